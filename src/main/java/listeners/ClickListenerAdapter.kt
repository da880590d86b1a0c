package listeners

import android.view.View
import fi.zalberen.sokoshotelsmobile.fragment.datePicker.DatePickerFragment
import navigation.NavigationHelper

/**
 * The date picker's buttons: [kind] 0 back (dates unchanged), 1 confirm - a chosen range (two or more days) becomes
 * the booking's dates and the picker closes; with only a start day nothing happens.
 */
class ClickListenerAdapter(val fragment: DatePickerFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            else -> {
                val selected = fragment.binding.datePickerCalendar.selectedDates
                if (selected.size >= 2) {
                    fragment.stateController.reservationManager.stayDatesSource.value = selected.first().date..selected.last().date
                    NavigationHelper.findNavController(fragment).navigateUp()
                }
            }
        }
    }
}
