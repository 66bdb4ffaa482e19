// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind, not served): only the members this app calls, over android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels (tags "year", "month", "day"), each shown when its setType flag is
 * set. The month and day ranges follow the chosen year and month within the range dates.
 */
public class TimePickerView extends BasePickerView {

    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        startDate = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        endDate = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(startDate)) date = startDate;
        if (date.after(endDate)) date = endDate;

        yearWheel = addWheel("year");
        monthWheel = addWheel("month");
        dayWheel = addWheel("day");
        yearWheel.setFormatter(value -> value + "年");
        monthWheel.setFormatter(value -> value + "月");
        dayWheel.setFormatter(value -> value + "日");

        setRange(yearWheel, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
        yearWheel.setValue(date.get(Calendar.YEAR));
        updateRanges();
        monthWheel.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        dayWheel.setValue(date.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateRanges();
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);

        NumberPicker[] wheels = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
    }

    private void updateRanges() {
        int year = yearWheel.getValue();
        boolean startYear = year == startDate.get(Calendar.YEAR);
        boolean endYear = year == endDate.get(Calendar.YEAR);
        setRange(monthWheel, startYear ? startDate.get(Calendar.MONTH) + 1 : 1, endYear ? endDate.get(Calendar.MONTH) + 1 : 12);

        int month = monthWheel.getValue();
        int daysInMonth = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = startYear && month == startDate.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == endDate.get(Calendar.MONTH) + 1;
        setRange(dayWheel, startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1, endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : daysInMonth);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    protected void onSubmit() {
        updateRanges();
        Calendar selected = Calendar.getInstance();
        selected.clear();
        // The time of day stays cleared to midnight because this stub has no hour, minute or
        // second wheels, whereas the library reads those parts from its time wheels.
        selected.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        // The View argument is null here, where the library passes the clicked confirm button.
        options.timeSelectListener.onTimeSelect(selected.getTime(), null);
    }
}
