/*
 * Clears the selected reservation on the fragment's view model and puts back the default
 * background image.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import fi.zalberen.sokoshotelsmobile.R

class ClearHotelBackground(private val fragment: HotelMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.selectedReservationId = null
        fragment.binding.backgroundImage.setImageResource(R.drawable.taustakuva)
    }
}
