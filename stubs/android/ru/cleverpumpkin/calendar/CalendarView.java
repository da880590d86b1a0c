// Stand-in for CrunchyCalendar's ru.cleverpumpkin.calendar.CalendarView (the calendar library is not served by a
// registry reached here): a scrollable month grid with only the members the app calls - setupCalendar (days from the
// minimum to the maximum date, a preselected range), range selection (first tap starts a range, a later day ends it,
// an earlier day or a tap after a finished range starts anew), the date selection filter (days it refuses are shown
// disabled and ignore taps) and the date click listener. Each day cell is tagged with its date (yyyy-MM-dd).
package ru.cleverpumpkin.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CalendarView extends FrameLayout {

    public enum SelectionMode { NONE, SINGLE, MULTIPLE, RANGE }

    private final LinearLayout months;
    private final List<CalendarDate> selection = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private Function1<? super CalendarDate, Boolean> dateSelectionFilter;
    private Function1<? super CalendarDate, Unit> onDateClickListener;
    private SelectionMode selectionMode = SelectionMode.NONE;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(months);
        addView(scroll);
    }

    public void setDateSelectionFilter(Function1<? super CalendarDate, Boolean> filter) {
        dateSelectionFilter = filter;
        refresh();
    }

    public void setOnDateClickListener(Function1<? super CalendarDate, Unit> listener) {
        onDateClickListener = listener;
    }

    /** The selected days in order: one day, or every day of the selected range. */
    public List<CalendarDate> getSelectedDates() {
        return Collections.unmodifiableList(new ArrayList<>(selection));
    }

    /** Shows the months from [minDate] to [maxDate]; [selectedDates] preselects the range from its first to its last day. */
    public void setupCalendar(CalendarDate initialDate, CalendarDate minDate, CalendarDate maxDate,
                              SelectionMode selectionMode, List<CalendarDate> selectedDates) {
        this.selectionMode = selectionMode;
        selection.clear();
        if (!selectedDates.isEmpty()) {
            fillRange(selectedDates.get(0), selectedDates.get(selectedDates.size() - 1));
        }
        months.removeAllViews();
        cells.clear();
        Calendar month = minDate.getCalendar();
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        while (new CalendarDate(month.getTime()).dayKey() <= maxDate.dayKey()) {
            TextView header = new TextView(getContext());
            header.setText(title.format(month.getTime()));
            header.setTextColor(Color.BLACK);
            months.addView(header);
            Calendar day = (Calendar) month.clone();
            LinearLayout week = null;
            int thisMonth = day.get(Calendar.MONTH);
            while (day.get(Calendar.MONTH) == thisMonth) {
                int column = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
                if (week == null || column == 0) {
                    week = new LinearLayout(getContext());
                    months.addView(week);
                    if (week.getChildCount() == 0 && day.get(Calendar.DAY_OF_MONTH) == 1) {
                        for (int i = 0; i < column; i++) week.addView(blank());
                    }
                }
                CalendarDate date = new CalendarDate(day.getTime());
                if (date.dayKey() >= minDate.dayKey() && date.dayKey() <= maxDate.dayKey()) {
                    week.addView(cell(date, day.get(Calendar.DAY_OF_MONTH)));
                } else {
                    week.addView(blank());
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            month.add(Calendar.MONTH, 1);
        }
        refresh();
    }

    private TextView blank() {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private TextView cell(final CalendarDate date, int dayOfMonth) {
        TextView view = blank();
        view.setText(String.valueOf(dayOfMonth));
        view.setGravity(Gravity.CENTER);
        view.setTag(date.toString());
        view.setOnClickListener(v -> onDayClicked(date));
        cells.add(view);
        return view;
    }

    private boolean selectable(CalendarDate date) {
        return dateSelectionFilter == null || Boolean.TRUE.equals(dateSelectionFilter.invoke(date));
    }

    private void onDayClicked(CalendarDate date) {
        if (!selectable(date)) return;
        if (selectionMode == SelectionMode.RANGE && selection.size() == 1 && date.dayKey() > selection.get(0).dayKey()) {
            fillRange(selection.get(0), date);
        } else {
            selection.clear();
            selection.add(date);
        }
        refresh();
        if (onDateClickListener != null) onDateClickListener.invoke(date);
    }

    private void fillRange(CalendarDate start, CalendarDate end) {
        selection.clear();
        Calendar day = start.getCalendar();
        while (new CalendarDate(day.getTime()).dayKey() <= end.dayKey()) {
            selection.add(new CalendarDate(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void refresh() {
        for (TextView view : cells) {
            CalendarDate date = dateOf(view);
            boolean enabled = selectable(date);
            view.setEnabled(enabled);
            view.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
            view.setBackgroundColor(selection.contains(date) ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
        }
    }

    private static CalendarDate dateOf(TextView view) {
        String[] p = ((String) view.getTag()).split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2])); // the day's start, as a calendar day begins
        return new CalendarDate(c.getTime());
    }
}
