/*
 * Binds the form for one accompanying passenger. The private constructor takes the inflated root,
 * and each property resolves its view through find during construction, top to bottom. inflate is
 * the only way to build one from outside; it inflates the layout and casts its root. The scroll
 * view and price view use the same ids as the main passenger binding, while the other fields use
 * additional-passenger ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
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
 * Hand-written view binding of layout/fragment_passenger_card_additional_passenger.xml (PassengerCardAdditionalPassengerFragment):
 * one accompanying passenger.
 */
class FragmentPassengerCardAdditionalPassengerBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Asserts each lookup non-null, so a missing id throws NullPointerException while the object
     * is being built. The view type comes from the receiving property's declared type, so a view
     * of another class throws ClassCastException on assignment.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)!!

    val navigationBar: NavigationBarView = find(R.id.passengercardAdditionalpassengerNavBar)
    val passengercardScrollview: ScrollView = find(R.id.passengercardScrollview)
    val passengercardAdditionalpassengerSeparator: ListSeparatorView = find(R.id.passengercardAdditionalpassengerSeparator)
    val passengercardAdditionalpassengerName: CustomTextInputView = find(R.id.passengercardAdditionalpassengerName)
    val passengercardAdditionalpassengerPersonId: CustomTextInputView = find(R.id.passengercardAdditionalpassengerPersonId)
    val passengercardAdditionalpassengerNoFinnishPersonIdCheckboxContainer: ConstraintLayout = find(R.id.passengercardAdditionalpassengerNoFinnishPersonIdCheckboxContainer)
    val passengercardAdditionalpassengerNoFinnishPersonIdCheckbox: CheckBoxView = find(R.id.passengercardAdditionalpassengerNoFinnishPersonIdCheckbox)
    val passengercardAdditionalpassengerNoFinnishPersonIdCheckboxLabel: TextView = find(R.id.passengercardAdditionalpassengerNoFinnishPersonIdCheckboxLabel)
    val passengercardAdditionalpassengerBirthday: CustomTextInputView = find(R.id.passengercardAdditionalpassengerBirthday)
    val priceView: PriceView = find(R.id.priceView)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Casts the inflated view to ConstraintLayout, throwing ClassCastException otherwise. With
         * attachToParent true and a non-null parent, the view being cast is parent itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPassengerCardAdditionalPassengerBinding =
            FragmentPassengerCardAdditionalPassengerBinding(inflater.inflate(R.layout.fragment_passenger_card_additional_passenger, parent, attachToParent) as ConstraintLayout)
    }
}
