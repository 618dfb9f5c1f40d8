// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.OptionsPickerView (not served):
// one to three linked wheels (second and third follow the first); returnData hands the chosen
// positions to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items == null ? null : addWheel();
        wheel3 = options3Items == null ? null : addWheel();
        fill(wheel1, options1Items);
        wheel1.setOnValueChangedListener((p, o, n) -> linkWheels());
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> linkWheels());
        linkWheels();
    }

    private void linkWheels() {
        int o1 = wheel1.getValue();
        if (wheel2 != null) fill(wheel2, o1 < options2Items.size() ? options2Items.get(o1) : null);
        if (wheel3 != null) {
            List<List<T>> level = o1 < options3Items.size() ? options3Items.get(o1) : null;
            int o2 = wheel2 == null ? 0 : wheel2.getValue();
            fill(wheel3, level != null && o2 < level.size() ? level.get(o2) : null);
        }
    }

    private void fill(NumberPicker wheel, List<T> items) {
        int size = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            Object item = items == null || items.isEmpty() ? null : items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(size - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    public void returnData() {
        // The chosen positions reach the listener with a null view in this stub, unlike
        // Android-PickerView, which passes the view that was clicked.
        if (options.optionsSelectListener == null || wheel1 == null) return;
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), null);
    }
}
