// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.TimePickerView (not served):
// wheels for the fields switched on by setType (year, month, day, hour, minute, second), starting
// at setDate and kept within setRangDate; returnData hands the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        current = (Calendar) (options.date == null ? Calendar.getInstance() : options.date).clone();
        start = options.startDate;
        end = options.endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            NumberPicker wheel = addWheel();
            wheel.setWrapSelectorWheel(options.cyclic);
            pickers[i] = wheel;
            int field = FIELDS[i];
            if (field == Calendar.YEAR) {
                wheel.setMinValue(start == null ? 1900 : start.get(Calendar.YEAR));
                wheel.setMaxValue(end == null ? 2100 : end.get(Calendar.YEAR));
            } else {
                // Only the year wheel follows startDate and endDate here, while the library also
                // narrows the month, day and time wheels at the range ends; this stub instead
                // clamps the result in returnData.
                wheel.setMinValue(field == Calendar.DAY_OF_MONTH ? 1 : 0);
                wheel.setMaxValue(current.getActualMaximum(field));
            }
            wheel.setFormatter(field == Calendar.MONTH ? v -> String.valueOf(v + 1) : null);
            wheel.setValue(current.get(field));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(field, newVal);
                if (pickers[2] != null) {
                    pickers[2].setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
                    current.set(Calendar.DAY_OF_MONTH, pickers[2].getValue());
                }
            });
        }
    }

    @Override
    public void returnData() {
        Calendar chosen = (Calendar) current.clone();
        if (start != null && chosen.before(start)) chosen = start;
        if (end != null && chosen.after(end)) chosen = end;
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(chosen.getTime(), null);
    }
}
