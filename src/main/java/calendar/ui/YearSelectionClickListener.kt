/*
 * YearSelectionClickListener handles clicks for one YearSelectionView. For kind 0, it passes h()
 * of the displayed date to onYearClickListener, if one is set. For other kinds, the clicked view's
 * id picks n(12) or r(12), and the result is clamped to the bounds of F. onYearChangeListener
 * fires only when h() differs from its value before the click.
 */
package calendar.ui

import android.view.View

import ru.cleverpumpkin.calendar.YearSelectionView

/**
 * Callback listener for YearSelectionView views.
 * Kind 0 reports the displayed year; any other kind moves the displayed date by 12
 * and keeps it inside the dates range.
 */
class YearSelectionClickListener(
        val yearSelectionView: YearSelectionView,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> with(yearSelectionView) {
                onYearClickListener?.invoke(displayedDate.h())
            }
            else -> with(yearSelectionView) {
                val calendarDatesRange = F
                val fromDate = calendarDatesRange.dateFrom
                val toDate = calendarDatesRange.dateTo
                val previousDate = displayedDate
                // Any view other than ib_next_year steps backward.
                val newDisplayedDate = if (view.id == calendar.R.id.ib_next_year) {
                    val nextDate = displayedDate.n(12)
                    when {
                        // When the stepped date passes toDate, toDate itself is used, so a step
                        // can stop short; fromDate clamps the backward step the same way. A null
                        // bound does not clamp.
                        toDate != null && toDate.a(nextDate) < 0 -> toDate
                        else -> nextDate
                    }
                } else {
                    val prevDate = displayedDate.r(12)
                    when {
                        fromDate != null && fromDate.a(prevDate) > 0 -> fromDate
                        else -> prevDate
                    }
                }
                displayedDate = newDisplayedDate

                // previousDate is captured before the assignment, so a step clamped to a date with
                // the same h() fires no callback.
                if (previousDate.h() != displayedDate.h()) {
                    onYearChangeListener?.invoke(displayedDate)
                }
            }
        }
    }
}
