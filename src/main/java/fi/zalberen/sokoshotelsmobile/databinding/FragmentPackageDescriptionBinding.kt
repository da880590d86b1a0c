/*
 * Gives the package description screen typed access to its views. inflate builds the layout, casts
 * its root and fills the constructor positionally from ID lookups. Each lookup's !! turns a
 * missing ID into an immediate NullPointerException.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView

/**
 * Hand-written view binding of layout/fragment_package_description.xml (PackageDescriptionFragment): the top bar
 * with back, the package image, title and description, one item per room (packageContainer) and OK.
 */
class FragmentPackageDescriptionBinding(
    private val rootView: ConstraintLayout,
    val topBar: TopGradientBarView,
    val imageView: DownloadableImageView,
    val titleView: TextView,
    val descriptionView: TextView,
    val packageContainer: LinearLayout,
    val okButton: OkButtonView,
) : ViewBinding {
    /**
     * Returns the cast root that inflate passed first.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Lets Java code call inflate as a static method on the class.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPackageDescriptionBinding {
            val view = inflater.inflate(R.layout.fragment_package_description, parent, attachToParent)
            // The view types come from the constructor parameters. The image lookup must find a
            // DownloadableImageView and the top bar lookup a TopGradientBarView, or the implied
            // cast throws ClassCastException.
            return FragmentPackageDescriptionBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.packageDescriptionTopBar)!!,
                view.findViewById(R.id.packageDescriptionImage)!!,
                view.findViewById(R.id.packageDescriptionTitle)!!,
                view.findViewById(R.id.packageDescriptionText)!!,
                view.findViewById(R.id.packageContainer)!!,
                view.findViewById(R.id.packageDescriptionOkButton)!!,
            )
        }
    }
}
