// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind, not served): only the members this app calls, over android.widget.NumberPicker.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * One wheel per non-empty list (tags "options1".."options3"), showing each item's toString();
 * the wheels are independent of each other.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelsLayout.removeAllViews();
        setWheel(0, options1Items, options.option1);
        setWheel(1, options2Items, options.option2);
        setWheel(2, options3Items, 0);
    }

    private void setWheel(int index, List<T> items, int selected) {
        wheels[index] = null;
        if (items == null || items.isEmpty()) return;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        NumberPicker picker = addWheel("options" + (index + 1));
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(options.cyclic);
        // An index of -1 (item not found by the caller) selects the first item.
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        wheels[index] = picker;
    }

    @Override
    protected void onSubmit() {
        // Passes null as the view, where the library passes the clicked confirm button.
        options.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), null);
    }

    private int value(int index) {
        return wheels[index] == null ? 0 : wheels[index].getValue();
    }
}
