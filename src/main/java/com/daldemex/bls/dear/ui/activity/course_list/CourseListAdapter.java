/*
 * Binds each course from a catalog entry to an item_course_list row. Each row shows the course's
 * list thumbnail, its name, a line combining type and difficulty, and a pay badge. Tapping the row
 * opens CourseDetail2Activity with the price, the detail image and the class id as extras.
 */
package com.daldemex.bls.dear.ui.activity.course_list;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.response.WorkoutCatalogRes;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<WorkoutCatalogRes.DataBean.ContentBean, BaseViewHolder> {

    private final int marginBottom;

    public CourseListAdapter(@Nullable List<WorkoutCatalogRes.DataBean.ContentBean> data) {
        super(R.layout.item_course_list, data);

        marginBottom = (int) ActivityUtils.getTopActivity().getResources().getDimension(R.dimen.dp_40_750);

    }

    @Override
    protected void convert(BaseViewHolder helper, WorkoutCatalogRes.DataBean.ContentBean item) {

        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tv1 = helper.getView(R.id.tv_1);
        TextView tv2 = helper.getView(R.id.tv_2);
        TextView tvPay = helper.getView(R.id.tv_pay);

        // centerInside scales the image down to fit without cropping. The same placeholder appears
        // while loading and after a failed load.
        RequestOptions options = new RequestOptions().centerInside().
                priority(Priority.HIGH).
                placeholder(R.mipmap.placeholder_3).
                error(R.mipmap.placeholder_3);
        // The list-size thumbnail goes here, while the click handler passes the detail-size image
        // on.
        Glide.with(mContext).load(item.getThumbs().getList()).apply(options).into(ivImage);

        tv1.setText(item.getClassname());
        // Difficulty arrives as a string and is parsed to an Integer to key the level lookup. For
        // example, type "X" with difficulty "2" gives "X训练  难度：" followed by
        // CourseDifficultyLevel.get(2).
        tv2.setText(String.format("%s  难度：%s", item.getType() + "训练", Const.CourseDifficultyLevel.get(Integer.valueOf(item.getDifficulty()))));


        // Only a positive price shows the badge, so 0 hides it.
        tvPay.setVisibility(item.getPrice() > 0 ? View.VISIBLE : View.GONE);

        // Row views are recycled, so the listener is set again on every bind to capture the
        // current item.
        rlRoot.setOnClickListener(v -> {
            Intent intentCourseDetail = new Intent(mContext, CourseDetail2Activity.class);
            intentCourseDetail.putExtra("Price_1", item.getPrice());
            intentCourseDetail.putExtra("Image_1", item.getThumbs().getDetail());
            // The detail screen receives only the class id under this key, not the list data.
            intentCourseDetail.putExtra("Course_Detail_List_Data", item.getClassid());
            mContext.startActivity(intentCourseDetail);
        });


    }
}
