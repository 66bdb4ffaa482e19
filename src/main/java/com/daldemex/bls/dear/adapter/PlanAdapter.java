/*
 * Binds plan entries to rows. It shows the plan's name and its duration formatted by
 * CommonUtils.secToTime2. It also shows TSS rounded by CommonUtils.getADecimal45 and the IF value,
 * plus a finished or not-started status.
 */
package com.daldemex.bls.dear.adapter;

import android.annotation.SuppressLint;

import com.zalmeno.blslib.utils.ExtUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.PlanDetailsBean;
import com.daldemex.bls.dear.utils.CommonUtils;

public class PlanAdapter extends BaseQuickAdapter<PlanDetailsBean.DataBean, BaseViewHolder> {
    public PlanAdapter(int layoutResId) {
        super(layoutResId);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PlanDetailsBean.DataBean data) {
        holder.setText(R.id.tv_title_plan,data.getInfo().getName());
        holder.setText(R.id.tv_time_plan,"时长: "+ CommonUtils.secToTime2(data.getInfo().getDuration()));
        holder.setText(R.id.tv_tss_plan,"TSS: "+CommonUtils.getADecimal45(data.getInfo().getTSS(), 1));
        holder.setText(R.id.tv_if_plan,"IF: "+String.valueOf(data.getInfo().getIF()));

        // Both branches set the text and the color, so a recycled row never keeps the other
        // status's color.
        if (data.isIs_finished()){
           holder.setText(R.id.tv_status_plan,"已完成");
           holder.setTextColor(R.id.tv_status_plan, ExtUtils.getInstance().findColor(R.color.color_58D289));
        }else {
            holder.setText(R.id.tv_status_plan,"未开始");
            holder.setTextColor(R.id.tv_status_plan, ExtUtils.getInstance().findColor(R.color.colorB2B2B2));
        }

    }
}
