/*
 * Recycler adapter for the header cells of the training details screen: each TopBean supplies a
 * name and a value, which convert writes into the cell layout's tv_name and tv_value.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;

import java.util.List;

/**
 * Header cells of the training details (km, time, NP, TSS, IF, VI, W/kg, kcal): value over name.
 */
public class TopAdapter extends BaseQuickAdapter<TopAdapter.TopBean, BaseViewHolder> {

    public TopAdapter(@Nullable List<TopBean> data) {
        super(R.layout.item_adapter_train_data_details_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopBean item) {
        // Both texts are set on every bind because a recycled cell still shows the previous item's
        // text.
        helper.setText(R.id.tv_value, item.getValue());
        helper.setText(R.id.tv_name, item.getName());
    }

    /**
     * Name is fixed at construction and only value can change; after setValue the adapter must be
     * notified to redraw the cell.
     */
    public static class TopBean {
        private String name;
        private String value;

        public TopBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
