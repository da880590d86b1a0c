/*
 * Groups the date picker screen's root and eight child views. inflate builds the layout, casts its
 * root and fills the constructor through id lookups made in parameter order. No view is looked up
 * later, so every reference is fixed once inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R
import ru.cleverpumpkin.calendar.CalendarView

/**
 * View binding of layout/fragment_date_picker.xml (DatePickerFragment imports it under the shared name
 * databinding.CustomTextInputBinding): the calendar, the chosen start and end, the hint, back and confirm.
 */
class FragmentDatePickerBinding(
    private val rootView: ConstraintLayout,
    val backButton: ImageView,
    val calendarContainer: ConstraintLayout,
    val datePickerCalendar: CalendarView,
    val selectedRangeLayout: LinearLayout,
    val startDateText: TextView,
    val endDateText: TextView,
    val hintText: TextView,
    val confirmButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDatePickerBinding {
            // Throws ClassCastException if the returned view is not a ConstraintLayout. When
            // attachToParent is true and parent is non-null, the returned view is parent, not the
            // layout's own root.
            val root = inflater.inflate(R.layout.fragment_date_picker, parent, attachToParent) as ConstraintLayout
            // An id missing from the layout makes its !! throw NullPointerException, so a binding
            // is never built with some views bound and others not. Each lookup's view type is
            // inferred from the parameter it fills.
            return FragmentDatePickerBinding(
                root,
                root.findViewById(R.id.backButton)!!,
                root.findViewById(R.id.calendarContainer)!!,
                root.findViewById(R.id.datePickerCalendar)!!,
                root.findViewById(R.id.selectedRangeLayout)!!,
                root.findViewById(R.id.startDateText)!!,
                root.findViewById(R.id.endDateText)!!,
                root.findViewById(R.id.hintText)!!,
                root.findViewById(R.id.confirmButton)!!,
            )
        }
    }
}
