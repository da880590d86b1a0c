/*
 * Finds the S-Card screen's views once, while the binding is constructed from its root view. Each
 * field is a findViewById followed by !!, so a missing id throws a NullPointerException when the
 * binding is built, not at first use. The companion inflate inflates the layout and then wraps the
 * result. The class does not implement ViewBinding, and root is a plain public property.
 */
package app.mobile.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardGridItem

/** Hand-written view binding of layout/fragment_scard.xml (SCardFragment, DispatchClickListener 10, DispatchRunnable 7). */
class FragmentScardBinding(val root: View) {
    /**
     * The lookups run in declaration order during construction, and the first missing id stops the
     * constructor.
     */
    val Background: View = root.findViewById(R.id.Background)!!
    val bg1: ImageView = root.findViewById(R.id.bg1)!!
    val bg2: ImageView = root.findViewById(R.id.bg2)!!
    val nameTitle: TextView = root.findViewById(R.id.nameTitle)!!
    val premiumLabel: TextView = root.findViewById(R.id.premiumLabel)!!
    val cardInfo: TextView = root.findViewById(R.id.cardInfo)!!
    val membershipInfo: TextView = root.findViewById(R.id.membershipInfo)!!
    val loaderAnimation: View = root.findViewById(R.id.loaderAnimation)!!
    val expirationWarning: ConstraintLayout = root.findViewById(R.id.expirationWarning)!!
    val expirationWarningTitle: TextView = root.findViewById(R.id.expirationWarningTitle)!!
    val button: Button = root.findViewById(R.id.button)!!
    val premiumInfo: ConstraintLayout = root.findViewById(R.id.premiumInfo)!!
    val premiumInfoDetails: ConstraintLayout = root.findViewById(R.id.premiumInfoDetails)!!
    val stillToGoTitle: TextView = root.findViewById(R.id.stillToGoTitle)!!
    val stillToGoInfo: TextView = root.findViewById(R.id.stillToGoInfo)!!
    val expandArrow: ImageView = root.findViewById(R.id.expandArrow)!!
    /**
     * findViewById infers SCardGridItem from the declared type. A view of another class under the
     * same id therefore fails with a ClassCastException at construction.
     */
    val sPoints: SCardGridItem = root.findViewById(R.id.sPoints)!!
    val benefits: SCardGridItem = root.findViewById(R.id.benefits)!!
    val comingSoon: SCardGridItem = root.findViewById(R.id.comingSoon)!!
    val purchases: SCardGridItem = root.findViewById(R.id.purchases)!!
    val scardInfo: TextView = root.findViewById(R.id.scardInfo)!!
    val readMoreButton: Button = root.findViewById(R.id.readMoreButton)!!
    val messageCustomerServiceButton: Button = root.findViewById(R.id.messageCustomerServiceButton)!!
    val customerServicePhoneNumber: TextView = root.findViewById(R.id.customerServicePhoneNumber)!!
    val newsTitle: TextView = root.findViewById(R.id.newsTitle)!!
    val newsLinearLayout: LinearLayout = root.findViewById(R.id.newsLinearLayout)!!

    companion object {
        /**
         * When parent is non-null and attachToParent is true, LayoutInflater.inflate returns the
         * parent rather than the layout's root. root then holds the parent, and the lookups search
         * its descendants.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScardBinding =
            FragmentScardBinding(inflater.inflate(R.layout.fragment_scard, parent, attachToParent))
    }
}
