// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind, not served): only the members this app calls, over android.widget.NumberPicker.
package com.contrarywind.view;

/**
 * Only the divider type enum is used by the app; the wheels themselves are NumberPickers.
 */
public final class WheelView {

    private WheelView() {
    }

    public enum DividerType {
        /**
         * The library also defines FILL.
         */
        WRAP
    }
}
