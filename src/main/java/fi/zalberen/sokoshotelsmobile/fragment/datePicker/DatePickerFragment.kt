/*
 * Shows a range-selection calendar for choosing stay dates and preselects the range held in the
 * reservation manager's stay-dates source. onCreateView creates the binding and shows the bottom
 * navigation, and onViewCreated then reads that binding to set up the calendar, its filter and its
 * listeners. Each date click rewrites the start and end labels and switches the confirm button's
 * look and the hint or range views, depending on whether a full range is chosen. Back and confirm
 * clicks go to ClickListenerAdapter with codes 0 and 1.
 */
package fi.zalberen.sokoshotelsmobile.fragment.datePicker

import ru.cleverpumpkin.calendar.CalendarDate as a_2
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2 as DateUtils
import app.connectivity.HotelUtils
import databinding.FragmentDatePickerBinding as CustomTextInputBinding
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import listeners.ClickListenerAdapter
import androidx.core.content.ContextCompat as ContextDrawables
import ru.cleverpumpkin.calendar.CalendarView

class DatePickerFragment : BaseAnimationFragment() {

    private val TAG = "DatePickerFragment"

    /**
     * Assigned in onCreateView, so it can only be read from onViewCreated onward.
     */
    lateinit var binding: CustomTextInputBinding

    private lateinit var calendarView: CalendarView
    private lateinit var calendar: Calendar

    private val pickerName = "DatePicker"

    companion object {

        const val ZERO_FLAG = 0
    }

    override val viewName: String
        get() = pickerName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CustomTextInputBinding.inflate(inflater, container, false)

        val mainActivity = activity as? MainActivity
        mainActivity?.setBottomNavVisible(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendarView = binding.datePickerCalendar
        // EET here matches the zone name used when the stored dates are formatted further down.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("EET"))
        val today = calendar.clone() as Calendar
        // Moves the date to the 1st of the current month and keeps the time of day; on the 17th,
        // for example, this gives the 1st of the same month.
        calendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1)
        val minCalendarDate = a_2(calendar.time)
        // Each bound starts from a fresh clone of today because set() changes the Calendar in
        // place. As a result, the minimum and the default month are the same date.
        calendar = today.clone() as Calendar
        calendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1)
        val defaultCalendarDate = a_2(calendar.time)
        calendar = today.clone() as Calendar
        // The maximum is the same month and day one year later, and this calendar value also
        // serves as the fallback below.
        calendar.set(Calendar.YEAR, today.get(Calendar.YEAR) + 1)
        val maxCalendarDate = a_2(calendar.time)

        // Falls back to the date one year ahead when no range is stored yet
        val startDate = stateController.reservationManager.stayDatesSource.value?.start ?: calendar.time
        val endDate = stateController.reservationManager.stayDatesSource.value?.endInclusive ?: calendar.time

        // If no range is stored, both entries fall back to the same date, one year ahead.
        val selectedDates = listOf(a_2(startDate), a_2(endDate))

        calendarView.setupCalendar(defaultCalendarDate, minCalendarDate, maxCalendarDate,
            CalendarView.SelectionMode.RANGE, selectedDates
        )

        // Builds "yesterday" at the current time in the device zone. On the 1st, a day value of 0
        // rolls back to the last day of the previous month, because Calendar is lenient by
        // default. Only dates after that instant can be picked, so yesterday and earlier are
        // blocked.
        calendarView.setDateSelectionFilter {
            val date = Calendar.getInstance()
            date.set(
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH) - 1,
            )
            val yesterday = Date(date.timeInMillis)
            it.date.after(yesterday)
        }

        binding.backButton.setOnClickListener(ClickListenerAdapter(this, 0))

        calendarView.setOnDateClickListener {
            Log.i(TAG, "Selected dates ${calendarView.selectedDates}")
            val selectedDates = calendarView.selectedDates

            binding.startDateText.text =
                DateUtils.formatDayMonth(
                    selectedDates.first().date,
                    it.calendar.timeZone.id
                )

            // One selected date means the range is not finished yet, so the end label is cleared
            // and the hint is shown instead.
            if (selectedDates.size < 2) {
                binding.confirmButton.background = ContextDrawables.getDrawable(
                    requireContext(),
                    R.drawable.custom_text_input_confirm_nodates_button_rounded
                )
                binding.endDateText.text = ""
                binding.hintText.visibility = View.VISIBLE
                binding.selectedRangeLayout.visibility = View.GONE

            } else {
                binding.endDateText.text =
                    DateUtils.formatDayMonth(
                        selectedDates.last().date, it.calendar.timeZone.id
                    )
                binding.confirmButton.background = ContextDrawables.getDrawable(
                    requireContext(),
                    R.drawable.custom_text_input_confirm_button_rounded
                )
                binding.hintText.visibility = View.GONE
                binding.selectedRangeLayout.visibility = View.VISIBLE
            }
        }

        binding.confirmButton.setOnClickListener(ClickListenerAdapter(this, 1))

        // The labels start from the stored range, not from the fallback dates used for the
        // calendar's selection.
        val startText =
            DateUtils.formatDayMonth(stateController.reservationManager.stayDatesSource.value?.start, "EET")
        val endText =
            DateUtils.formatDayMonth(stateController.reservationManager.stayDatesSource.value?.endInclusive, "EET")

        binding.startDateText.text = startText
        binding.endDateText.text = endText

        // Posting waits until the view is laid out, so the insets can be read. The top inset is
        // then added to the container height, and the params are assigned again so the change
        // takes effect.
        view.post {
            val insets = HotelUtils.getSafeAreaInsets(view)

            (binding.calendarContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                height += insets.top
            }.also { binding.calendarContainer.layoutParams = it }
        }
    }
}
