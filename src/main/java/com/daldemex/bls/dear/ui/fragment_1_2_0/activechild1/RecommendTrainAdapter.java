/*
 * Binds each recommended class to one row, showing its name, type and difficulty label. The row's
 * thumbnail is loaded asynchronously with Glide.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.response.AppMainRidingRes;

public class RecommendTrainAdapter extends BaseQuickAdapter<AppMainRidingRes.DataBean.ClassesBean, BaseViewHolder> {
    /**
     * Starts with no data, the same as the other adapter.
     */
    RecommendTrainAdapter() {
        super(R.layout.item_adapter_recommend_train, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMainRidingRes.DataBean.ClassesBean bean) {
            helper.setText(R.id.tv_name, bean.getClassname());
            // Appending "" turns the type into text whatever its declared type, so a number is not
            // mistaken for a string resource id in setText.
            helper.setText(R.id.tv_type, bean.getType() + "");
            // The difficulty value is used as a key into Const.CourseDifficultyLevel, and whatever
            // that lookup returns is appended to the prefix.
            helper.setText(R.id.tv_difficulty, "难度: " + Const.CourseDifficultyLevel.get(bean.getDifficulty()));

            // These options are rebuilt for each row. The same placeholder image covers both
            // loading and failure, and images are scaled to fit inside the view without cropping.
            RequestOptions DearOptions = new RequestOptions()
                    .centerInside()
                    .priority(Priority.HIGH)
                    .placeholder(R.mipmap.placeholder_2)
                    .error(R.mipmap.placeholder_2);
            // Loading into a recycled row's ImageView replaces any load still pending for that
            // view, so a thumbnail meant for an earlier item does not appear in the new row.
            Glide.with(mContext)
                    .load(bean.getThumbs().getRecommend())
                    .apply(DearOptions)
                    .into((ImageView) helper.getView(R.id.iv_image));

    }
}
