// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind, not served): only the members this app calls, over android.widget.NumberPicker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * The settings both pickers share; each setter returns the concrete builder for chaining.
 */
abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    protected final PickerOptions options = new PickerOptions();

    BasePickerBuilder(Context context) {
        options.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return self();
    }

    /**
     * NumberPicker draws its own selection divider and has no public API to recolour it.
     */
    public B setDividerColor(int dividerColor) {
        return self();
    }

    /**
     * See setDividerColor.
     */
    public B setDividerType(WheelView.DividerType dividerType) {
        return self();
    }

    public B setSubmitColor(int submitColor) {
        options.submitColor = submitColor;
        return self();
    }

    public B setCancelColor(int cancelColor) {
        options.cancelColor = cancelColor;
        return self();
    }
}
