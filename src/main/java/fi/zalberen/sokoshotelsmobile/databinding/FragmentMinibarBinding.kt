/*
 * Collects the minibar screen's notice, item container, OK button and navigation bar into one
 * object. Only inflate builds it: it finds each view under the inflated root and fails with
 * NullPointerException on the first missing ID.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView

/**
 * View binding of layout/fragment_minibar.xml (MinibarFragment): the notice with its text and close button, the
 * items' container, OK and the navigation bar.
 */
class FragmentMinibarBinding(
    private val rootView: ConstraintLayout,
    val noticeLayout: ConstraintLayout,
    val noticeText: TextView,
    val noticeClose: Button,
    val itemsContainer: LinearLayout,
    val okButton: OkButtonView,
    val navigationBar: NavigationBarView,
) : ViewBinding {
    /**
     * Returns the root that inflate cast and passed in first.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMinibarBinding {
            // A root that is not a ConstraintLayout throws ClassCastException here, before any
            // lookup runs.
            val root = inflater.inflate(R.layout.fragment_minibar, parent, attachToParent) as ConstraintLayout
            // Explicit type arguments make each lookup's type visible at the call. The order must
            // still match the constructor's parameters one by one.
            return FragmentMinibarBinding(
                root,
                root.findViewById<ConstraintLayout>(R.id.minibarNoticeLayout)!!,
                root.findViewById<TextView>(R.id.minibarNoticeText)!!,
                root.findViewById<Button>(R.id.minibarNoticeClose)!!,
                root.findViewById<LinearLayout>(R.id.minibarItemsContainer)!!,
                root.findViewById<OkButtonView>(R.id.minibarOkButton)!!,
                root.findViewById<NavigationBarView>(R.id.minibarNavigationBar)!!,
            )
        }
    }
}
