/*
 * Quick adapter that renders each bean as a value over its key. Each bind writes both texts from
 * the bean, so a recycled cell never keeps the previous item's text. To update a reading, call
 * setValue and then notify the adapter for that position.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;

import java.util.List;

/**
 * Binds the live-reading items of the first page: value over key, from
 * view_activity_train_free_item_1.
 */
public class VpChild0ViewAdapter extends BaseQuickAdapter<VpChild0ViewAdapter.VpChild0ViewBean, BaseViewHolder> {

    public VpChild0ViewAdapter(@Nullable List<VpChild0ViewBean> data) {
        super(R.layout.view_activity_train_free_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VpChild0ViewBean item) {
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_key, item.getKey());
    }

    /**
     * Row model; value is shown in tv_value and key in tv_key.
     */
    public static class VpChild0ViewBean {
        private String value;
        private String key;

        /**
         * Arguments are value first, then key; swapping them would put the key in tv_value.
         */
        public VpChild0ViewBean(String value, String key) {
            this.value = value;
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Both fields are mutable and may be null; a null reaches TextView.setText, which then
         * shows empty text.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
