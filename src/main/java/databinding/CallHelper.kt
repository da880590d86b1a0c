/*
 * Wraps the inflated main passenger form in typed view references. The private constructor takes
 * the root ConstraintLayout, and each property initializer looks up its view through find while
 * the object is built, top to bottom. Callers get an instance only through the companion's
 * inflate, which inflates fragment_passenger_card_main_passenger and casts its result. So every
 * view resolves once, up front, and a missing id makes construction fail.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.CheckBoxView
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView

/**
 * Hand-written view binding of layout/fragment_passenger_card_main_passenger.xml (PassengerCardMainPassengerFragment):
 * the main passenger's form. submitButton is the price view as a whole (its own button has its own listener).
 */
class CallHelper private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Searches anywhere under rootView and asserts the result non-null, so an id absent from the
     * layout throws NullPointerException. T is taken from the receiving property's declared type
     * and is not checked by the lookup, so a view of another class throws ClassCastException when
     * the property is assigned.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)!!

    val navBar: NavigationBarView = find(R.id.passengercardMainpassengerNavBar)
    val passengercardScrollview: ScrollView = find(R.id.passengercardScrollview)
    val passengercardMainpassengerSeparator: ListSeparatorView = find(R.id.passengercardMainpassengerSeparator)
    val passengercardMainpassengerName: CustomTextInputView = find(R.id.passengercardMainpassengerName)
    val passengercardMainpassengerPersonId: CustomTextInputView = find(R.id.passengercardMainpassengerPersonId)
    val passengercardMainpassengerNoFinnishPersonIdCheckboxContainer: ConstraintLayout = find(R.id.passengercardMainpassengerNoFinnishPersonIdCheckboxContainer)
    val passengercardMainpassengerNoFinnishPersonIdCheckbox: CheckBoxView = find(R.id.passengercardMainpassengerNoFinnishPersonIdCheckbox)
    val passengercardMainpassengerNoFinnishPersonIdCheckboxLabel: TextView = find(R.id.passengercardMainpassengerNoFinnishPersonIdCheckboxLabel)
    val passengercardMainpassengerBirthday: CustomTextInputView = find(R.id.passengercardMainpassengerBirthday)
    val passengercardMainpassengerAddressStreet: CustomTextInputView = find(R.id.passengercardMainpassengerAddressStreet)
    val passengercardMainpassengerAddressZipcode: CustomTextInputView = find(R.id.passengercardMainpassengerAddressZipcode)
    val passengercardMainpassengerAddressCity: CustomTextInputView = find(R.id.passengercardMainpassengerAddressCity)
    val passengercardMainpassengerAddressCountrySpinner: Spinner = find(R.id.passengercardMainpassengerAddressCountrySpinner)
    val passengercardMainpassengerCountryOfOriginContainer: ConstraintLayout = find(R.id.passengercardMainpassengerCountryOfOriginContainer)
    val passengercardMainpassengerCountryOfOriginSpinner: Spinner = find(R.id.passengercardMainpassengerCountryOfOriginSpinner)
    val passengercardMainpassengerNationalityContainer: ConstraintLayout = find(R.id.passengercardMainpassengerNationalityContainer)
    val passengercardMainpassengerNationalitySpinner: Spinner = find(R.id.passengercardMainpassengerNationalitySpinner)
    val passengercardMainpassengerTravelDocumentId: CustomTextInputView = find(R.id.passengercardMainpassengerTravelDocumentId)
    val priceView: PriceView = find(R.id.priceView)
    /**
     * Must stay below priceView, because property initializers run in declaration order and
     * priceView would still be null if read earlier. It reuses that instance rather than doing a
     * second lookup.
     */
    val submitButton: View = priceView

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, LayoutInflater.inflate returns parent
         * itself rather than the layout's root, so the cast and every lookup then apply to parent.
         * With false, the new root comes back unattached. Either way, a result that is not a
         * ConstraintLayout throws ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CallHelper =
            CallHelper(inflater.inflate(R.layout.fragment_passenger_card_main_passenger, parent, attachToParent) as ConstraintLayout)
    }
}
