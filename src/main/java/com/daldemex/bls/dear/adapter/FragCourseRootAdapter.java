/*
 * Renders the course catalog, one row per section, choosing the layout from how many courses the
 * section holds. One course shows a single card. Two or more show a horizontal strip of at most
 * three, plus a "more" button when there are over three. The last row also shows a "my training"
 * heading. When that last row holds zero or one course, its card opens the personal training list
 * instead. Whether a row is last is decided by comparing bean.getIndex() with the adapter's data
 * size, so each bean's index must equal its adapter position.
 */
package com.daldemex.bls.dear.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.response.WorkoutCatalogRes;
import com.daldemex.bls.dear.ui.activity.course_list.CourseListActivity;
import com.daldemex.bls.dear.ui.activity.course_list.CourseListAdapter;
import com.daldemex.bls.dear.ui.activity.my_train_list.MyTrainListActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;

import java.util.List;

public class FragCourseRootAdapter extends BaseQuickAdapter<WorkoutCatalogRes.DataBean, FragCourseRootAdapter.ViewHolder> {

    /**
     * Starts with no data; sections are supplied later through the base adapter.
     */
    public FragCourseRootAdapter() {
        super(R.layout.item_adapter_frag_course_root, null);
    }

    @Override
    protected void convert(final ViewHolder holder, final WorkoutCatalogRes.DataBean bean) {
        holder.tvTitle.setText(bean.getName());
        // With zero courses the single card shows only on the last row; other empty rows show no
        // card.
        int len = bean.getContent().size();
        holder.tvMyTrainingContent.setVisibility(View.GONE);
        holder.tvMyTrainingTitle.setVisibility(View.GONE);
        // The child strip is shown only for two or more courses; a single course uses the card
        // instead.
        holder.rvChild.setVisibility(len > 1 ? View.VISIBLE : View.GONE);
        holder.clRoot.setVisibility(len == 1 || (len == 0 && bean.getIndex() == mData.size() - 1) ? View.VISIBLE : View.GONE);
        holder.btnMoreFreeCourse.setVisibility(len > 3 ? View.VISIBLE : View.GONE);
        // These two lines override the GONE set just above, so the heading shows on the last row
        // whatever its course count.
        holder.tvMyTrainingContent.setVisibility(bean.getIndex() == mData.size() - 1 ? View.VISIBLE : View.GONE);
        holder.tvMyTrainingTitle.setVisibility(bean.getIndex() == mData.size() - 1 ? View.VISIBLE : View.GONE);
        // The last-row check runs before the one-course check. As a result, a last row with
        // exactly one course shows the personal-training card rather than that course.
        if (len == 0 || len == 1) {
            if (bean.getIndex() == mData.size() - 1) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerInside()
                        .priority(Priority.HIGH)
                        .placeholder(R.mipmap.placeholder_3)
                        .error(R.mipmap.placeholder_3);
                Glide.with(mContext)
                        .load(R.mipmap.icon_63)
                        .apply(requestOptions)
                        .into(holder.ivImage);
                holder.tvSpecialTrainingLabel.setVisibility(View.GONE);
                // The texts are cleared because a recycled holder may still carry a course title
                // and description from an earlier row.
                holder.tvSpecialTrainingTitle.setText("");
                holder.tvSpecialTrainingContent.setText("");
                holder.clRoot.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, MyTrainListActivity.class);
                    intent.putExtra("Personal_Id", String.valueOf(bean.getPersonal()));
                    mContext.startActivity(intent);
                });
            } else if (len == 1) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerInside()
                        .priority(Priority.HIGH)
                        .placeholder(R.mipmap.placeholder_3)
                        .error(R.mipmap.placeholder_3);
                Glide.with(mContext)
                        .load(bean.getContent().get(0).getThumbs().getList())
                        .apply(requestOptions)
                        .into(holder.ivImage);
                holder.tvSpecialTrainingLabel.setVisibility(bean.getContent().get(0).getPrice() > 0 ? View.VISIBLE : View.GONE);
                holder.tvTitle.setText(bean.getName());
                holder.tvSpecialTrainingTitle.setText(bean.getContent().get(0).getClassname());
                // The difficulty value is used as a key into Const.CourseDifficultyLevel to get
                // its display text.
                holder.tvSpecialTrainingContent.setText(bean.getContent().get(0).getType() + "" + "  难度：" + Const.CourseDifficultyLevel.get(bean.getContent().get(0).getDifficulty()));
                holder.clRoot.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, CourseDetail2Activity.class);
                    intent.putExtra("Price_1", bean.getContent().get(0).getPrice());
                    intent.putExtra("Image_1", bean.getContent().get(0).getThumbs().getDetail());
                    intent.putExtra("Course_Detail_List_Data", bean.getContent().get(0).getClassid());
                    mContext.startActivity(intent);
                });
            }
        } else {
            // This repeats the visibility set earlier, so in this branch the button shows only
            // when more than three courses exist.
            holder.btnMoreFreeCourse.setVisibility(len > 3 ? View.VISIBLE : View.GONE);
            holder.btnMoreFreeCourse.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CourseListActivity.class);
                intent.putExtra("Course_Data", bean);
                mContext.startActivity(intent);
            });

            List<WorkoutCatalogRes.DataBean.ContentBean> contentBeanList;
            // subList is a view of the section's own list, not a copy. Example: with 5 courses,
            // items 0–2 appear in the strip and the button opens the full section.
            if (len > 3) {
                contentBeanList = bean.getContent().subList(0, 3);
            } else {
                contentBeanList = bean.getContent();
            }
            // A new child adapter and layout manager are attached on every bind, so a recycled
            // strip never shows a previous section's courses.
            CourseListAdapter fragCourseChildAdapter = new CourseListAdapter(contentBeanList);
            holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            holder.rvChild.setAdapter(fragCourseChildAdapter);

            List<WorkoutCatalogRes.DataBean.ContentBean> finalContentBeanList = contentBeanList;
            // position indexes the same list that was handed to the child adapter, so it stays in
            // range even when the section was cut to three.
            fragCourseChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(mContext, CourseDetail2Activity.class);
                intent.putExtra("Price_1", finalContentBeanList.get(position).getPrice());
                intent.putExtra("Image_1", finalContentBeanList.get(position).getThumbs().getDetail());
                intent.putExtra("Course_Detail_List_Data", finalContentBeanList.get(position).getClassid());
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which the binding class does
     * before convert ever runs.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_more_free_course)
        TextView btnMoreFreeCourse;
        @BindView(R.id.rv_child)
        RecyclerView rvChild;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_special_training_label)
        TextView tvSpecialTrainingLabel;
        @BindView(R.id.tv_special_training_title)
        TextView tvSpecialTrainingTitle;
        @BindView(R.id.tv_special_training_content)
        TextView tvSpecialTrainingContent;
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.tv_my_training_title)
        TextView tvMyTrainingTitle;
        @BindView(R.id.tv_my_training_content)
        TextView tvMyTrainingContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
