/*
 * Shows a list of value and key text pairs using the item_2 layout, where the other flag can hide
 * a divider line in the row. BaseQuickAdapter calls convert for each row it binds, and the items
 * are plain mutable holders.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;

import java.util.List;

public class VpChild1ViewAdapter1 extends BaseQuickAdapter<VpChild1ViewAdapter1.VpChild1ViewBean1, BaseViewHolder> {

    public VpChild1ViewAdapter1(@Nullable List<VpChild1ViewBean1> data) {
        super(R.layout.view_activity_train_free_item_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VpChild1ViewBean1 item) {
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_key, item.getKey());
        // A true other flag hides this row's view_line divider, while a false flag leaves that
        // view's visibility as it is.
        if (item.isOther()) {
            helper.setVisible(R.id.view_line, false);
        }
    }

    /**
     * Holder for one row's value text, key label and divider flag.
     */
    public static class VpChild1ViewBean1 {
        private String value;
        private String key;
        private boolean other;

        public VpChild1ViewBean1(String value, String key, boolean other) {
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
