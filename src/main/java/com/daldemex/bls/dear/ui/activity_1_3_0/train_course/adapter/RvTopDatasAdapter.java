/*
 * Shows the training screen's top data cells in a RecyclerView: each TopDataBean becomes one row
 * with a value, a label and, for types 0 and 1, an intensity grade badge. The constructor reads
 * the user's FTP and birth date once to fix the reference values, and resolves two row heights and
 * two text sizes. convert then gives type 3 the smaller size and colours the grade by comparing
 * the reading with the maximum heart rate (type 0) or FTP (type 1). Values arrive as strings, with
 * "--" meaning no reading.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RvTopDatasAdapter extends BaseQuickAdapter<RvTopDatasAdapter.TopDataBean, RvTopDatasAdapter.ViewHolder> {

    //最大心率
    private int maxHeart;
    //用户FTP
    private int ftp;

    private Context context;

    /**
     * height1 and textSize1 serve every type except 3, and height2 and textSize2 serve type 3.
     */
    private int height1;
    private int height2;
    private float textSize1;
    private float textSize2;

    public RvTopDatasAdapter(Context context, @Nullable List<TopDataBean> data) {
        super(R.layout.item_adapter_train_course_top_datas, data);
        ftp = AccountUtils.getUserInfo_Ftp();
        //获取年龄（通过生日得到年龄）
        try {
            // The birth date must be in year-month-day form, or parsing lands in the catch.
            // Example: an age of 30 gives maxHeart 190.
            Date birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(AccountUtils.getUserInfo_Birth());
            int age = TimeUtil.getAgeByBirthday(birthday);
            maxHeart = 220 - age;
        } catch (ParseException e) {
            e.printStackTrace();
            maxHeart = 200;
        }

        // Dimensions are resolved to whole pixels here, so convert can set sizes in px with no
        // further conversion.
        int dp_120 = context.getResources().getDimensionPixelSize(R.dimen.dp_120_720p);
        int dp_86 = context.getResources().getDimensionPixelSize(R.dimen.dp_86_720p);

        height1 = dp_120;
        height2 = dp_86;

        int sp_100 = context.getResources().getDimensionPixelSize(R.dimen.sp_100_720p);
        int sp_72 = context.getResources().getDimensionPixelSize(R.dimen.sp_72_720p);

        textSize1 = sp_100;
        textSize2 = sp_72;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, TopDataBean item) {

        //动态设置高度
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) helper.tvValue.getLayoutParams());


        // The cast needs tv_value to sit directly in a ConstraintLayout. Height and text size are
        // reset on every bind because recycled holders move between types.
        layoutParams.height = (item.getType() == 3 ? height2 : height1);
        helper.tvValue.setLayoutParams(layoutParams);

        //设置数值字号
        helper.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getType() == 3 ? textSize2 : textSize1);

        //其他数据设置
        helper.tvValue.setText(item.getValue());
        helper.tvKey.setText(item.getKey());

        //设置强度挡位
        switch (item.getType()) {
            // Heart rate: ratio = reading / maxHeart. Below 50%, 60%, 70%, 80% and 90% select
            // marks 0 to 4, otherwise mark 5 stays. Example: 152 with maxHeart 190 gives 0.8,
            // which is not below 0.8, so mark 4, shown as 80%.
            case 0:
                //心率
                helper.tvGrade.setVisibility(item.getValue().equals("--") ? View.INVISIBLE : View.VISIBLE);

                if (!item.getValue().equals("--")) {
                    // Any value other than "--" must parse as a number, or Float.valueOf throws
                    // NumberFormatException.
                    float myHeart = Float.valueOf(item.getValue());
                    float ratio = myHeart / maxHeart;

                    //默认背景色
                    int intervalMarker = R.drawable.shape_interval_mark_5;

                    if (ratio < 0.5) intervalMarker = R.drawable.shape_interval_mark_0;
                    else if (ratio < 0.6) intervalMarker = R.drawable.shape_interval_mark_1;
                    else if (ratio < 0.7) intervalMarker = R.drawable.shape_interval_mark_2;
                    else if (ratio < 0.8) intervalMarker = R.drawable.shape_interval_mark_3;
                    else if (ratio < 0.9) intervalMarker = R.drawable.shape_interval_mark_4;
                    helper.tvGrade.setBackgroundResource(intervalMarker);
                    // The percentage is the ratio times 100, rounded to no decimals through
                    // ConvertUtil, followed by a literal percent sign.
                    helper.tvGrade.setText(String.format("%s%%", ConvertUtil.convertNum(ratio * 100f, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                }

                break;
            case 1:
                //功率
                helper.tvGrade.setVisibility(item.getValue().equals("--") ? View.INVISIBLE : View.VISIBLE);
                if (!item.getValue().equals("--")) {
                    float myPower = Float.valueOf(item.getValue());
                    // ftp is read once in the constructor. With an ftp of zero the float division
                    // yields infinity or NaN, and both fail every "<" test, so they reach mark 6.
                    float ratio = myPower / ftp;
                    //默认背景色
                    int intervalMarker = R.drawable.shape_interval_mark_5;

                    // Power bands: below 56%, 76%, 91%, 106% and 121% select marks 0 to 4. From
                    // 121% up to below 151% the default mark 5 stays, and 151% or more gives mark
                    // 6. Example: 250 with FTP 200 is 1.25, so mark 5, shown as 125%.
                    if (ratio < 0.56) intervalMarker = R.drawable.shape_interval_mark_0;
                    else if (ratio < 0.76) intervalMarker = R.drawable.shape_interval_mark_1;
                    else if (ratio < 0.91) intervalMarker = R.drawable.shape_interval_mark_2;
                    else if (ratio < 1.06) intervalMarker = R.drawable.shape_interval_mark_3;
                    else if (ratio < 1.21) intervalMarker = R.drawable.shape_interval_mark_4;
                    else if (!(ratio < 1.51)) intervalMarker = R.drawable.shape_interval_mark_6;

                    helper.tvGrade.setBackgroundResource(intervalMarker);
                    helper.tvGrade.setText(String.format("%s%%", ConvertUtil.convertNum(ratio * 100f, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round)));
                }
                break;
            case 2:
                // INVISIBLE keeps the grade's space in the row, while type 3 below uses GONE to
                // remove it.
                helper.tvGrade.setVisibility(View.INVISIBLE);
                break;
            case 3:
                helper.tvGrade.setVisibility(View.GONE);
                break;
            // Other types leave tvGrade as the recycled holder last set it.
            default:
                break;
        }

    }

    /**
     * Its three text views are filled by ButterKnife in the constructor, so they are ready before
     * convert runs.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_grade)
        TextView tvGrade;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * type selects the behaviour in convert: 0 and 1 get a computed grade, 2 a hidden grade, and 3
     * the smaller height and text with no grade space. For types 0 and 1, value must be numeric or
     * "--".
     */
    public static class TopDataBean {

        //  type ==0 心率  type==1 功率  type==2 普通 type==3 时间
        private int type;
        //value的值
        private String value;
        //key的值
        private String key;
        //心率与功率的强度挡位显示
        private boolean gradeShow;
        //显示强度的值
        private String gradeValue;

        public TopDataBean(int type, String value, String key, boolean gradeShow, String gradeValue) {
            this.type = type;
            this.value = value;
            this.key = key;
            this.gradeShow = gradeShow;
            this.gradeValue = gradeValue;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isGradeShow() {
            return gradeShow;
        }

        public void setGradeShow(boolean gradeShow) {
            this.gradeShow = gradeShow;
        }

        public String getGradeValue() {
            return gradeValue;
        }

        public void setGradeValue(String gradeValue) {
            this.gradeValue = gradeValue;
        }
    }

}
