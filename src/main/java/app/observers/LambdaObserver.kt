/*
 * Forwards each LiveData change, unchanged, to a callback supplied by the caller. The index fixed
 * at construction only decides which fragment class's companion member is read just before the
 * callback runs. The value itself is never inspected or altered.
 */
package app.observers

import androidx.lifecycle.Observer
import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckoutInvoicesFragment
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MakeCheckOutFragment
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailability
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits.HotelSCardBenefitsFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardAdditionalPassengerFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardMainPassengerFragment

/**
 * callback is typed to accept T?, so a callback written for nullable values can be passed even
 * when T is non-null. index stays fixed for the observer's lifetime.
 */
class LambdaObserver<T>(private val index: Int, private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * Runs on each dispatch from the observed LiveData, and every branch invokes the callback
     * exactly once per change.
     */
    override fun onChanged(value: T) {
        // Indices 0 to 27 are listed, but else catches all others, negative ones included, so no
        // index is rejected: 28 or -1 take the same path as 27.
        when (index) {
            0 -> {CheckoutInvoicesFragment.properties; callback(value)}
            1 -> {MakeCheckOutFragment.delegatedProperties; callback(value)}
            2 -> {MinibarFragment.propertyRefs; callback(value)}
            3 -> {MinibarFragment.propertyRefs; callback(value)}
            4 -> {MinibarFragment.propertyRefs; callback(value)}
            5 -> {MinibarFragment.propertyRefs; callback(value)}
            6 -> {MinibarFragment.propertyRefs; callback(value)}
            // Index 7 calls the callback without reading any fragment member first.
            7 -> {callback(value)}
            // Consecutive indices that name one class behave identically, such as 8 to 11 here
            // with HotelAvailability.
            8 -> {HotelAvailability.DEFAULT_FLAG; callback(value)}
            9 -> {HotelAvailability.DEFAULT_FLAG; callback(value)}
            10 -> {HotelAvailability.DEFAULT_FLAG; callback(value)}
            11 -> {HotelAvailability.DEFAULT_FLAG; callback(value)}
            12 -> {HotelMainFragment.requestCode; callback(value)}
            13 -> {HotelMainFragment.requestCode; callback(value)}
            14 -> {HotelMainFragment.requestCode; callback(value)}
            15 -> {HotelMainFragment.requestCode; callback(value)}
            16 -> {HotelMainFragment.requestCode; callback(value)}
            17 -> {HotelMainFragment.requestCode; callback(value)}
            // Like 7, index 18 reads nothing before calling back.
            18 -> {callback(value)}
            19 -> {HotelSCardBenefitsFragment.properties; callback(value)}
            20 -> {HotelSCardBenefitsFragment.properties; callback(value)}
            21 -> {MobileKeyInfoFragment.propertyDelegates; callback(value)}
            22 -> {MobileKeyInfoFragment.propertyDelegates; callback(value)}
            23 -> {MobileKeyInfoFragment.propertyDelegates; callback(value)}
            // Index 24 is the third index that calls back directly.
            24 -> {callback(value)}
            25 -> {PassengerCardAdditionalPassengerFragment.properties; callback(value)}
            26 -> {PassengerCardAdditionalPassengerFragment.properties; callback(value)}
            27 -> {PassengerCardMainPassengerFragment.propertyDelegates; callback(value)}
            else -> {PassengerCardMainPassengerFragment.propertyDelegates; callback(value)}
        }
    }
}
