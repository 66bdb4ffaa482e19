/*
 * Binds each workout of a course to one list row. For each row it sums the timed steps into a
 * total, writes that total back onto the item and draws a step chart when the total is above zero.
 * It then fills the title, time, TSS and IF texts. Tapping a row opens TrainDetailActivity with
 * the workout id, its name, the course id and the price. cid starts at 0 until setCid is called,
 * and price stays 0 when the two-argument constructor is used.
 */
package com.daldemex.bls.dear.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.response.CourseDetailListRes_1_2_0;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.view.TrainTargetPaintView;
import com.daldemex.bls.dear.utils.CommonUtils;

import java.util.List;

public class ActivityCourseDetailListAdapter extends BaseQuickAdapter<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean, BaseViewHolder> {

    private Context context;
    /**
     * Both fields are read when a row is clicked, not when it is bound, so calling setCid later
     * still changes the course id sent by rows that were already bound.
     */
    private int price, cid;


    /**
     * Leaves price at its default of 0, so rows built through this constructor send 0 as the price
     * extra.
     */
    public ActivityCourseDetailListAdapter(Context context, @Nullable List<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean> data) {
        super(R.layout.item_course_detail_list, data);
        this.cid = 0;
        this.context = context;
    }

    public ActivityCourseDetailListAdapter(Context context, @Nullable List<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean> data, int price) {
        super(R.layout.item_course_detail_list, data);
        this.cid = 0;
        this.context = context;
        this.price = price;
    }

    /**
     * Only the click handler reads this value; changing it needs no rebind.
     */
    public void setCid(int cid) {
        this.cid = cid;
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean item) {
        View vLine = helper.getView(R.id.v_line);
        TextView tvItem2Title = helper.getView(R.id.tv_item2_title);
        TextView tvItem2Time = helper.getView(R.id.tv_item2_time);
        TextView tvItem2Tss = helper.getView(R.id.tv_item2_tss);
        TextView tvItem2If = helper.getView(R.id.tv_item2_if);
        RelativeLayout rlItem2Time = helper.getView(R.id.rl_item2_time);
        RelativeLayout rlItem2Tss = helper.getView(R.id.rl_item2_tss);
        RelativeLayout rlItem2If = helper.getView(R.id.rl_item2_if);
        RelativeLayout rlItem2Root = helper.getView(R.id.rl_item2_root);
        RelativeLayout rlPrintRoot = helper.getView(R.id.rl_print_root);

        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The total is in seconds. A step with repeat > 0 counts its sub-steps repeat times and
        // skips its own duration, and only durations of type 0 add anything. Example: a repeat of
        // 3 over sub-steps of 30 "s" and 2 in another unit gives 3 × (30 + 120) = 450.
        int time = 0;
        for (int i = 0; i < item.getSteps().size(); i++) {
            if (item.getSteps().get(i).getRepeat() > 0) {
                for (int z = 0; z < item.getSteps().get(i).getRepeat(); z++) {
                    int len = item.getSteps().get(i).getSteps().size();
                    for (int y = 0; y < len; y++) {
                        if (item.getSteps().get(i).getSteps().get(y).getDuration().getType() == 0) {
                            // Any unit other than "s" is taken as minutes and multiplied by 60.
                            time = time + (item.getSteps().get(i).getSteps().get(y).getDuration().getUnit().equals("s") ? item.getSteps().get(i).getSteps().get(y).getDuration().getValue() : 60 * item.getSteps().get(i).getSteps().get(y).getDuration().getValue());
                        }
                    }
                }
            } else {
                if (item.getSteps().get(i).getDuration().getType() == 0) {
                    time = time + (item.getSteps().get(i).getDuration().getUnit().equals("s") ? item.getSteps().get(i).getDuration().getValue() : 60 * item.getSteps().get(i).getDuration().getValue());
                }
            }
        }
        // This overwrites any time the item already had, and every later line reads the recomputed
        // value.
        item.setTime(time);
        // A recycled row still holds the drawing of the workout it showed before.
        rlPrintRoot.removeAllViews();
        // A total of 0, for example when no step has a type-0 duration, leaves the area with no
        // chart but still sets the same background.
        if (item.getTime()>0) {
            TrainTargetPaintView trainTargetPaintView = new TrainTargetPaintView(context, item.getTime(), item.getSteps());
            trainTargetPaintView.setLayoutParams(layoutParams);
            rlPrintRoot.addView(trainTargetPaintView);
            rlPrintRoot.setBackgroundResource(R.mipmap.icon_48);
        } else {
            rlPrintRoot.setBackgroundResource(R.mipmap.icon_48);
        }


        // Set both ways, as a recycled holder may come from index zero.
        vLine.setVisibility(item.getIndexPosition() == 0 ? View.GONE : View.VISIBLE);//第一个条目隐藏上面的虚线
        tvItem2Title.setText(item.getName());
        tvItem2Time.setText(CommonUtils.secToTime2(item.getTime()));
        tvItem2Tss.setText(CommonUtils.getADecimal45(item.getTSS(), 1));
        tvItem2If.setText(String.valueOf(item.getIF()));

        // The listener is replaced on every bind, so a recycled row opens the workout it shows
        // now.
        rlItem2Root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TrainDetailActivity.class);
                intent.putExtra("W_ID", item.getWid());
                intent.putExtra("T_Name", item.getName());
                intent.putExtra("C_ID", cid);
                intent.putExtra("Course_Detail_List_Data_Price", price);
                context.startActivity(intent);
            }
        });


    }

}
