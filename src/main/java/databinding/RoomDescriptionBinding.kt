/*
 * Looks up the room description screen's views when the binding is built from its root. The
 * property initializers run in declaration order inside the constructor. inflate creates the
 * layout without attaching it and wraps its root. The class does not implement ViewBinding, and
 * root is a plain property.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView

/** RoomDescriptionFragment's binding (layout room_description). */
class RoomDescriptionBinding(val root: ConstraintLayout) {
    /**
     * Initializers run during construction, so a missing id throws through !! before any caller
     * gets the binding.
     */
    val scrollView: NestedScrollView = root.findViewById<NestedScrollView>(R.id.roomDescriptionScrollview)!!
    val titleView: TextView = root.findViewById<TextView>(R.id.roomDescriptionTitle)!!
    val descriptionView: TextView = root.findViewById<TextView>(R.id.roomDescriptionText)!!
    val expandIcon: ImageView = root.findViewById<ImageView>(R.id.roomDescriptionExpandButton)!!
    val topGradientBar: TopGradientBarView = root.findViewById<TopGradientBarView>(R.id.roomDescriptionTopGradientBar)!!
    val navigationBar: NavigationBarWhiteView = root.findViewById<NavigationBarWhiteView>(R.id.roomDescriptionNavigationBar)!!

    companion object {
        /**
         * Passing false keeps the view out of parent, so inflate returns the layout's own root,
         * which must be a ConstraintLayout for the cast. Parent still supplies the layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            RoomDescriptionBinding(inflater.inflate(R.layout.room_description, parent, false) as ConstraintLayout)
    }
}
