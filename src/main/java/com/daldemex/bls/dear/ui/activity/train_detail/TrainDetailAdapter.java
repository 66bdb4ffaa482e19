/*
 * Renders a list of course stages, one row per CourseDetailWorkBean, using the item_course_detail
 * layout. convert fills each row with a position number, an intensity name looked up by id, the
 * stage length converted to seconds and formatted, and an optional power or cadence target. Each
 * four-character label is followed by its value, tinted grey by one span shared across rows. The
 * row's bottom line is hidden when the holder's adapter position equals the data size.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.utils.CommonUtils;

import java.util.List;

public class TrainDetailAdapter extends BaseQuickAdapter<CourseDetailWorkBean, TrainDetailAdapter.ViewHolder> {

    private Context context;
    private final ForegroundColorSpan colorSpan;

    public TrainDetailAdapter(Context context, @Nullable List<CourseDetailWorkBean> data) {
        super(R.layout.item_course_detail, data);
        this.context = context;
        colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
    }

    @Override
    protected void convert(ViewHolder holder, CourseDetailWorkBean item) {
        // The number shown is the holder's adapter position as is, the same value the
        // line-visibility check compares against the data size.
        holder.tvIndex.setText(String.valueOf(holder.getAdapterPosition()));
        // A failure building the name is only printed, and tvName then keeps whatever text this
        // recycled view last showed.
        try {
            String name = String.valueOf(Const.IntensityMap.get(item.getIntensity()));
            holder.tvName.setText(name + "阶段");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int time;
        // Only "s" means seconds; any other unit is taken as minutes, e.g. time 5 with unit "min"
        // becomes 300 seconds.
        if (item.getTimeUnit().equals("s"))
            time = item.getTime();//秒，取原数据
        else
            time = item.getTime() * 60;//分钟 转 秒

        SpannableString spannable = new SpannableString("阶段时长  " + CommonUtils.secToTime5(time));
        // Start index 4 skips the four-character label, so the two spaces and the value are drawn
        // grey.
        spannable.setSpan(colorSpan, 4, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTime.setText(spannable);

        // Cleared first so a recycled row whose stage has neither target type shows no leftover
        // target text.
        holder.tvFtp.setText("");
        //功率目标
        if (item.getTargetType() == 4) {
            // A negative value shows "--" with no unit; otherwise "%" becomes "%FTP" and any other
            // unit "W", e.g. 80 with "%" gives "目标功率  80%FTP".
            String targetValue = item.getTargetValue() < 0 ? "--" : "" + item.getTargetValue();
            String unit;
            if (targetValue.equals("--"))
                unit = "";
            else unit = item.getTargetUnit().equals("%") ? "%FTP" : "W";

            SpannableString spannable2 = new SpannableString("目标功率  " + targetValue + unit);
            spannable2.setSpan(colorSpan, 4, spannable2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvFtp.setText(spannable2);
        }

        //踏频目标
        if (item.getTargetType() == 3) {
            // Cadence appends the stored unit text straight after the value, and a negative value
            // shows only "--".
            String targetValue = item.getTargetValue() < 0 ? "--" : (item.getTargetValue() + item.getTargetUnit());

            SpannableString spannable2 = new SpannableString("目标踏频" + "  " + targetValue);
            spannable2.setSpan(colorSpan, 4, spannable2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvFtp.setText(spannable2);
        }

        holder.vLine.setVisibility(holder.getAdapterPosition() == mData.size() ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_index)
        TextView tvIndex;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_ftp)
        TextView tvFtp;
        @BindView(R.id.v_line)
        View vLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
