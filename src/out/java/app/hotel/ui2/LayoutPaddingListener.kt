// Branches of app/hotel/ui2/LayoutPaddingListener.kt kept out of the build (their views are not built), with the file's imports.
// In the when (kind) of onGlobalLayout:
            0 -> {
                // Each branch starts by removing this listener, so its body runs once, on the
                // first global layout; otherwise the padding and size changes below would cause
                // further layouts and call back here again.
                val vto = view.viewTreeObserver
                vto?.removeOnGlobalLayoutListener(this)
                val obj = group as CustomTextInputView
                // Kind 0 posts a ViewPostAction with kind 1 to the text field, so that work runs
                // after the current layout pass instead of inside it.
                obj.textField.post(ViewPostAction(1, obj))
            }

            1 -> {
                val vto2 = view.viewTreeObserver
                vto2?.removeOnGlobalLayoutListener(this)
                val navBar = group as NavigationBarView
                val safeAreaInsets = navBar.getSafeAreaInsets()
                // Kinds 1 and 2 take the same steps for the two navigation bar views: top padding
                // equal to the top safe-area inset, then a measured size of the root layout's
                // height plus that inset, e.g. a 56 px root and a 24 px inset give 80.
                navBar.binding.rootLayout.setPadding(
                    0,
                    safeAreaInsets.top,
                    0,
                    0
                )
                // height comes from the last completed layout, since setPadding only requests a
                // new one; the inset is added to it explicitly.
                val measuredHeight = navBar.binding.rootLayout.height
                val topInset = safeAreaInsets.top
                NavigationBarView.applyMeasuredSize(
                    navBar,
                    navBar.measuredWidth,
                    measuredHeight + topInset
                )
            }

            2 -> {
                val vto3 = view.viewTreeObserver
                vto3?.removeOnGlobalLayoutListener(this)
                val navBarWhite = group as NavigationBarWhiteView
                val safeAreaInsets2 = navBarWhite.getSafeAreaInsets()
                navBarWhite.binding.rootLayout.setPadding(
                    0,
                    safeAreaInsets2.top,
                    0,
                    0
                )
                val measuredHeight2 = navBarWhite.binding.rootLayout.height
                val topInset2 = safeAreaInsets2.top
                NavigationBarWhiteView.applyMeasuredSize(
                    navBarWhite,
                    navBarWhite.measuredWidth,
                    measuredHeight2 + topInset2
                )
            }

            3 -> {
                val vto4 = view.viewTreeObserver
                vto4?.removeOnGlobalLayoutListener(this)
                val expandableImage = group as ExpandableImageView
                // Kind 3 stores the content height before the content may be set to GONE below, so
                // the measured height is kept while it is hidden; expanded then picks the
                // visibility and the matching image.
                expandableImage.originalHeight = expandableImage.binding.contentLayout.measuredHeight
                if (expandableImage.expanded) {
                    expandableImage.binding.contentLayout.visibility = View.VISIBLE
                    expandableImage.expandImage.setImageDrawable(expandableImage.expandedAsset)
                } else {
                    expandableImage.binding.contentLayout.visibility = View.GONE
                    expandableImage.expandImage.setImageDrawable(expandableImage.collapsedAsset)
                }
            }

package app.hotel.ui2

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView
import utils.getSafeAreaInsets
import v1.ViewPostAction

