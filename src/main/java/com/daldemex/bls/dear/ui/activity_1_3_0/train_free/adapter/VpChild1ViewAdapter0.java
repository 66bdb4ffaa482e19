/*
 * Shows a list of value and key text pairs, one per row, using the item_1 layout. BaseQuickAdapter
 * inflates that layout and calls convert each time a row is bound. The row's value text is
 * coloured by the item's other flag. Both colours are looked up once in the constructor, so
 * binding a row never goes back to the resources.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;

import java.util.List;

public class VpChild1ViewAdapter0 extends BaseQuickAdapter<VpChild1ViewAdapter0.VpChild1ViewBean0, BaseViewHolder> {
    /**
     * Value colour for items whose other flag is true; color2 is used for every item whose flag is
     * false.
     */
    private int color;
    private int color2;

    public VpChild1ViewAdapter0(Context context,
                                @Nullable List<VpChild1ViewBean0> data) {
        super(R.layout.view_activity_train_free_item_1, data);
        color = context.getResources().getColor(R.color.color_58D289);
        color2 = context.getResources().getColor(R.color.color_333333);
    }

    @Override
    protected void convert(BaseViewHolder helper, VpChild1ViewBean0 item) {
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_key, item.getKey());
        // Both branches set a colour because rows are recycled, so each bind must overwrite
        // whatever colour the row's previous item left behind.
        if (item.isOther()) {
            helper.setTextColor(R.id.tv_value, color);
        } else {
            helper.setTextColor(R.id.tv_value, color2);
        }
    }

    /**
     * Mutable holder for one row: value, key label and colour flag; a changed field shows only
     * after the adapter is notified.
     */
    public static class VpChild1ViewBean0 {
        private String value;
        private String key;
        private boolean other;

        public VpChild1ViewBean0(String value, String key, boolean other) {
            this.value = value;
            this.key = key;
            this.other = other;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isOther() {
            return other;
        }

        public void setOther(boolean other) {
            this.other = other;
        }

    }
}
