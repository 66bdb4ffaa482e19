/*
 * Binds each saved workout to one row of the my-train list. A row shows the name, a completion
 * status, the formatted duration, TSS rounded to one decimal, and IF as plain text.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.response.AppMainRidingRes;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.FormatUtil;

public class MyTrainAdapter extends BaseQuickAdapter<AppMainRidingRes.DataBean.MyWorkoutsBean, BaseViewHolder> {
    /**
     * Passing null data makes BaseQuickAdapter start with an empty list, which is filled later
     * through its data methods.
     */
    MyTrainAdapter() {
        super(R.layout.item_adapter_my_train, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMainRidingRes.DataBean.MyWorkoutsBean bean) {
        helper.setText(R.id.tv_name, bean.getName());
        // A finish count of 0 shows a fixed not-started text. Any other count is embedded in the
        // message, so 3 appears as "已完成3次".
        helper.setText(R.id.tv_state, bean.getFinish_num() == 0 ? "还未进行" : "已完成" + bean.getFinish_num() + "次");
        helper.setText(R.id.tv_time, FormatUtil.timeTransform(bean.getTime()));
        // TSS is boxed as a Double and rounded to one decimal, not truncated.
        helper.setText(R.id.tv_tss, ConvertUtil.convertNum(Double.valueOf(bean.getTSS()), 1, ConvertUtil.ChildConvertUtil.ConvertNumType.round));
        helper.setText(R.id.tv_if, String.valueOf(bean.getIF()));
    }
}
