/*
 * Shows a course as a list of sections, each with a tappable header over a nested list of
 * workouts. On every section bind the outer adapter builds a new child adapter over that section's
 * workouts. The child adapter adds up each workout's duration from its steps, stores the total on
 * the item, draws a target graph when there is timed content, and opens TrainDetailActivity on
 * tap. The course id and price on the outer adapter are read only when a workout is clicked, so
 * setCid and setPrice can still be called after the list is shown.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.class_train.StepsBean;
import com.daldemex.bls.dear.response.CourseDetailListRes_1_2_0;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.view.TrainTargetPaintView;
import com.daldemex.bls.dear.utils.CommonUtils;

import java.util.List;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseDetailListRes_1_2_0.DataBean.ContentBean, CourseDetailAdapter.ViewHolder> {

    /**
     * When true, headers are hidden and every section's workouts are shown; when false, only the
     * section at adapter position 1 starts expanded.
     */
    private boolean isSingle = false;
    private AdapterCallback adapterCallback;
    /**
     * Course price and id, sent as extras to the detail screen. The inner adapter reads them at
     * click time, so the latest values set here are the ones sent.
     */
    private double price = 0;
    private int cid = 0;

    /**
     * Every section row uses item_course_detail_0; the list may be null.
     */
    public CourseDetailAdapter(@Nullable List<CourseDetailListRes_1_2_0.DataBean.ContentBean> data) {
        super(R.layout.item_course_detail_0, data);
    }


    /**
     * Runs on each bind of a section row and resets its expansion state, title and nested list, so
     * nothing from a recycled holder carries over.
     */
    @Override
    protected void convert(ViewHolder helper, CourseDetailListRes_1_2_0.DataBean.ContentBean item) {
        if (isSingle) {
            helper.clTop.setVisibility(View.GONE);
            helper.rlChild.setVisibility(View.VISIBLE);
        } else {
            helper.clTop.setVisibility(View.VISIBLE);
            // Only adapter position 1 starts expanded. Because this runs on every bind, a section
            // the user toggled goes back to this default when its row is bound again.
            if (helper.getAdapterPosition() == 1) {
                helper.ivItem1Arrow.setImageResource(R.mipmap.icon_12_2);
                helper.rlChild.setVisibility(View.VISIBLE);
            } else {
                helper.ivItem1Arrow.setImageResource(R.mipmap.icon_12);
                helper.rlChild.setVisibility(View.GONE);
            }
        }
        helper.tvItem1Title.setText(item.getName());

        // A new child adapter on each bind keeps a recycled holder from showing the previous
        // section's workouts, at the cost of rebuilding the inner list every time.
        CourseDetailChildAdapter childAdapter = new CourseDetailChildAdapter(item.getWorkouts());
        childAdapter.setPreLoadNumber(10);
        helper.rlChild.setLayoutManager(new LinearLayoutManager(mContext));
        helper.rlChild.setAdapter(childAdapter);


        // Toggles based on the nested list's current visibility and swaps the arrow to match; the
        // callback then receives the whole row view.
        helper.clTop.setOnClickListener(v -> {
            if (helper.rlChild.getVisibility() == View.GONE) {
                helper.rlChild.setVisibility(View.VISIBLE);
                helper.ivItem1Arrow.setImageResource(R.mipmap.icon_12_2);
            } else {
                helper.rlChild.setVisibility(View.GONE);
                helper.ivItem1Arrow.setImageResource(R.mipmap.icon_12);
            }
            // An exception from the callback is caught and printed, so it cannot escape the click
            // handler after the toggle has already been applied.
            try {
                if (adapterCallback!=null) {
                    adapterCallback.onClickPosition(helper.getConvertView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Holder for one section row; its constructor binds the four annotated fields before convert
     * uses them.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item1_title)
        TextView tvItem1Title;
        @BindView(R.id.iv_item1_arrow)
        ImageView ivItem1Arrow;
        @BindView(R.id.cl_top)
        ConstraintLayout clTop;
        @BindView(R.id.rl_child)
        RecyclerView rlChild;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }


    /**
     * Can be left unset, because the header click checks for null before calling it.
     */
    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }


    public interface AdapterCallback {
        void onClickPosition(View view);
    }

    /**
     * An inner, non-static class, so each child adapter can read the enclosing adapter's cid and
     * price when a row is clicked.
     */
    public class CourseDetailChildAdapter extends BaseQuickAdapter<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean, CourseDetailChildAdapter.ViewHolder> {

        CourseDetailChildAdapter(List<CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean> data) {
            super(R.layout.item_course_detail_1, data);
        }

        @Override
        protected void convert(ViewHolder helper, CourseDetailListRes_1_2_0.DataBean.ContentBean.WorkoutsBean item) {

            // total duration in seconds, counting repeated sub-steps once per repeat
            int time = 0;
            // Becomes true once any step with duration type 0 has a positive value; drawing the
            // graph needs both this flag and a positive total.
            boolean isTPrint = false;

            // One full-size layout params object, used by the graph view added below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < item.getSteps().size(); i++) {
                // A step with repeat above 0 is a group: its sub-steps are counted once per repeat
                // and its own duration is ignored. Example: repeat 3 over sub-steps of 30 s and 2
                // min adds 3 × (30 + 120) = 450 seconds.
                if (item.getSteps().get(i).getRepeat() > 0) {
                    for (int j = 0; j < item.getSteps().get(i).getRepeat(); j++) {
                        for (int k = 0; k < item.getSteps().get(i).getSteps().size(); k++) {
                            // Only duration type 0 adds to the time; steps of any other type add
                            // nothing.
                            if (item.getSteps().get(i).getSteps().get(k).getDuration().getType() == 0) {
                                // Any unit other than "s" is treated as minutes and multiplied by
                                // 60.
                                time = time + (item.getSteps().get(i).getSteps().get(k).getDuration().getUnit().equals("s") ? item.getSteps().get(i).getSteps().get(k).getDuration().getValue() : item.getSteps().get(i).getSteps().get(k).getDuration().getValue() * 60);
                                if (item.getSteps().get(i).getSteps().get(k).getDuration().getValue() > 0) {
                                    isTPrint = true;
                                }
                            }
                        }
                    }
                } else {
                    // A plain step counts once and follows the same type and unit rules as a
                    // sub-step.
                    if (item.getSteps().get(i).getDuration().getType() == 0) {
                        time = time + (item.getSteps().get(i).getDuration().getUnit().equals("s") ? item.getSteps().get(i).getDuration().getValue() : item.getSteps().get(i).getDuration().getValue() * 60);
                        if (item.getSteps().get(i).getDuration().getValue() > 0) {
                            isTPrint = true;
                        }
                    }
                }

            }
            // The total is written back to the item so that the graph view and the time label
            // below both read the same value.
            item.setTime(time);

            // Cleared before the branch, so a holder recycled from a timed workout drops its old
            // graph even when the new workout gets none.
            helper.rlPrintRoot.removeAllViews();
            // Without timed content only the background image is shown.
            if ((item.getTime() <= 0) || !isTPrint) {
                helper.rlPrintRoot.setBackgroundResource(R.mipmap.icon_48);
            } else {
                // A new graph view is added on every bind; graphs from the previous bind are
                // removed above, so a recycled holder shows only one graph.
                TrainTargetPaintView tPrint = new TrainTargetPaintView(mContext, item.getTime(), item.getSteps());
                tPrint.setLayoutParams(layoutParams);
                helper.rlPrintRoot.addView(tPrint);
                helper.rlPrintRoot.setBackgroundResource(R.mipmap.icon_48);
            }


            // Hides the divider for the item whose index position is 0.
            if (item.getIndexPosition() == 0) {
                helper.vLine.setVisibility(View.GONE);
            }
            helper.tvItem2Title.setText(item.getName());
            // Formats the computed total in seconds, such as the 450 from the repeat example
            // above.
            helper.tvItem2Time.setText(CommonUtils.secToTime2(item.getTime()));
            helper.tvItem2Tss.setText(CommonUtils.getADecimal45(item.getTSS(), 1));
            helper.tvItem2If.setText(String.valueOf(item.getIF()));
            // Opens the workout detail screen with the workout id and name, plus the outer
            // adapter's course id and price as they are at click time.
            helper.rlItem2Root.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TrainDetailActivity.class);
                intent.putExtra("W_ID", item.getWid());
                intent.putExtra("T_Name", item.getName());
                intent.putExtra("C_ID", getOuterAdapter().cid);
                intent.putExtra("Course_Detail_List_Data_Price", getOuterAdapter().price);
                mContext.startActivity(intent);
            });
        }

        /**
         * Holder for one workout row; the bind in its constructor fills the ten fields that
         * convert uses.
         */
        class ViewHolder extends BaseViewHolder {

            @BindView(R.id.v_line)
            View vLine;
            @BindView(R.id.rl_print_root)
            RelativeLayout rlPrintRoot;
            @BindView(R.id.tv_item2_title)
            TextView tvItem2Title;
            @BindView(R.id.tv_item2_time)
            TextView tvItem2Time;
            @BindView(R.id.rl_item2_time)
            RelativeLayout rlItem2Time;
            @BindView(R.id.tv_item2_tss)
            TextView tvItem2Tss;
            @BindView(R.id.rl_item2_tss)
            RelativeLayout rlItem2Tss;
            @BindView(R.id.tv_item2_if)
            TextView tvItem2If;
            @BindView(R.id.rl_item2_if)
            RelativeLayout rlItem2If;
            @BindView(R.id.rl_item2_root)
            RelativeLayout rlItem2Root;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Returns the enclosing adapter, so the click handler can read its cid and price.
         */
        private CourseDetailAdapter getOuterAdapter() {
            return CourseDetailAdapter.this;
        }
    }
}
