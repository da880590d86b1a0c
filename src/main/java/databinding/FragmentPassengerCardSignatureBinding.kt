/*
 * Binds the signature step of the passenger card. inflate builds the layout and hands its root to
 * the private constructor, whose property initializers look up fourteen views through find in
 * declaration order. The scroll view is a LockableScrollView and the pad a SignaturePaintView, so
 * those ids must name views of exactly those classes, or construction fails with
 * ClassCastException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.SignaturePaintView
import fi.zalberen.sokoshotelsmobile.utils.LockableScrollView

/**
 * Hand-written view binding of layout/fragment_passenger_card_signature.xml (PassengerCardSignatureFragment): the
 * signature pad, its texts for portrait and landscape, the price view with the send button and the upload overlay.
 */
class FragmentPassengerCardSignatureBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Non-null assertion: a missing id throws NullPointerException during construction, before any
     * caller can use the binding.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)!!

    val navigationBar: NavigationBarView = find(R.id.passengercardSignatureNavigationBar)
    val passengercardScrollview: LockableScrollView = find(R.id.passengercardScrollview)
    val contentLayout: ConstraintLayout = find(R.id.passengercardSignatureContentLayout)
    val iconView: ImageView = find(R.id.passengercardSignatureIcon)
    val titleView: TextView = find(R.id.passengercardSignatureTitle)
    val subtitleView: TextView = find(R.id.passengercardSignatureSubtitle)
    val detailView: TextView = find(R.id.passengercardSignatureDetail)
    val iconTwo: ImageView = find(R.id.passengercardSignatureIconTwo)
    val valueView: TextView = find(R.id.passengercardSignatureValue)
    val signaturePaintView: SignaturePaintView = find(R.id.signaturePaintView)
    val actionButton: TextView = find(R.id.passengercardSignatureActionButton)
    val iconThree: ImageView = find(R.id.passengercardSignatureIconThree)
    val priceView: PriceView = find(R.id.priceView)
    val uploadOverlay: ConstraintLayout = find(R.id.passengercardSignatureUploadOverlay)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * As with the other inflate methods, attachToParent true with a non-null parent returns
         * parent, and parent is then what gets cast and searched. A non-ConstraintLayout result
         * throws ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPassengerCardSignatureBinding =
            FragmentPassengerCardSignatureBinding(inflater.inflate(R.layout.fragment_passenger_card_signature, parent, attachToParent) as ConstraintLayout)
    }
}
