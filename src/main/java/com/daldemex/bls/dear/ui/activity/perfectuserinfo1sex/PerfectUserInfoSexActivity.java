/*
 * Collects the user's sex and birthday on the second profile step and stores each choice in
 * AccountUtils as soon as it is made, then opens PerfectUserInfoHeightActivity. A tap on a sex
 * button updates both icons and switches the finish button to its active look. A tap on the
 * birthday button asks the presenter to show a picker, and the picker reports back through
 * viewGetSelectBirthday. The finish button will not continue until a sex is chosen, and it asks
 * for confirmation when the birthday was never picked.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo2height.PerfectUserInfoHeightActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PerfectUserInfoSexActivity extends MVPBaseActivity<PerfectUserInfoSexContract.View, PerfectUserInfoSexPresenter>
        implements PerfectUserInfoSexContract.View{
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sex_man)
    LinearLayout btnSexMan;
    @BindView(R.id.btn_sex_woman)
    LinearLayout btnSexWoman;
    @BindView(R.id.btn_select_birthday)
    TextView btnSelectBirthday;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;
    @BindView(R.id.iv_sex_man)
    ImageView ivSexMan;
    @BindView(R.id.iv_sex_woman)
    ImageView ivSexWoman;

    private Resources resources;

    private String nickName;
    /**
     * 2 means no sex chosen yet. onSexSelectClicked sets 1 for the man button and 0 for the woman
     * button, and onBtnOverClicked blocks while the value is still 2.
     */
    int selectSex = 2;
    String selectBirthday = "1990-06-01";
    /**
     * Stays false until the picker returns a date. While it is false, onBtnOverClicked shows a
     * confirm dialog instead of going straight to the next step.
     */
    boolean isSelectBirthday = false;
    boolean isNext = false;

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_perfect_user_info_sex;
    }

    @Override
    protected void initView() {
        super.initView();

        // Cached here because onSexSelectClicked reads colours from it later.
        resources = getActivity().getResources();

        // Builds the step title so that the step number and the total are tinted in different
        // colours.
        SpanUtils tvSpan = new SpanUtils()
                .append("完善资料 ")
                .append("2")
                .setForegroundColor(resources.getColor(R.color.colorFFD123))
                .append("/3")
                .setForegroundColor(resources.getColor(R.color.colorB2B2B2));

        tvTitle.setText(tvSpan.create());

        // Stores the default birthday up front, so the saved profile has a birth value even if the
        // picker is never used. It matches the initial value of selectBirthday.
        AccountUtils.setUserInfo_Birth("1990-06-01");
    }


    @OnClick({R.id.btn_back})
    public void onBtnBackClicked() {
        getActivity().finish();
    }

    @OnClick({R.id.btn_select_birthday})
    public void onBtnSelectBirthdayClicked() {
        // The presenter shows the picker and hands the chosen date to viewGetSelectBirthday.
        mPresenter.getSelectBirthday(getActivity());
    }

    @OnClick({R.id.btn_over})
    public void onBtnOverClicked() {
        LogUtils.i(isSelectBirthday);

        // Sex is required: a tip is shown and nothing else happens.
        if (selectSex == 2) {
            mTips.setTitles(0, "请选择性别", null).showTipsPopupWindow();
            return;
        } else {
            // Birthday is optional, but skipping it must be confirmed. Only the dialog's positive
            // button calls onNext; the negative one just closes it.
            if (!isSelectBirthday) {
                new MaterialDialog.Builder(getContext())
                        .content("以上信息将作为计算某些重要数据的依据，确认信息无误吗？")
                        .positiveText("确认")
                        .negativeText("修改")
                        .positiveColor(mResources.getColor(R.color.color333333))
                        .negativeColor(mResources.getColor(R.color.color3086FF))
                        .onPositive((dialog, which) -> {
                            onNext();
                        })
                        .show();
                return;
            } else {
                onNext();
            }
        }



    }

    /**
     * Only starts the next step. This activity stays on the back stack, so pressing back returns
     * here.
     */
    private void onNext() {
        Intent intent = new Intent(getActivity(), PerfectUserInfoHeightActivity.class);
        getActivity().startActivity(intent);
    }


    @OnClick({R.id.btn_sex_man, R.id.btn_sex_woman})
    public void onSexSelectClicked(View view) {
        // Any sex tap gives the finish button and its text their active look.
        btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
        tvBtnOverText.setTextColor(resources.getColor(R.color.color333333));
        switch (view.getId()) {
            case R.id.btn_sex_man:
                selectSex = 1;
                break;
            case R.id.btn_sex_woman:
                selectSex = 0;
                break;
        }
        // Refreshes both icons for the new choice.
        selectSex(selectSex);

        // Saved on every tap, so the last choice wins.
        AccountUtils.setUserInfo_Sex(selectSex);

    }

    /**
     * Only 1 gets the first icon pair; 0 and every other value get the second pair.
     */
    private void selectSex(int sex) {
        if (sex == 1) {
            ivSexMan.setImageResource(R.mipmap.icon_18);
            ivSexWoman.setImageResource(R.mipmap.icon_15);
        } else {
            ivSexMan.setImageResource(R.mipmap.icon_16);
            ivSexWoman.setImageResource(R.mipmap.icon_17);
        }
    }


    @Override
    public void viewGetSelectBirthday(Date date) {
        isSelectBirthday = true;
        // Formats as year-month-day. For example, 7 March 1995 becomes "1995-03-07", and the split
        // below yields 1995, 03 and 07 for the display text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        selectBirthday = df.format(date);

        String[] split = selectBirthday.split("-");
        btnSelectBirthday.setText(String.format("%s年%s月%s日", split[0], split[1], split[2]));

        // Saved in the same yyyy-MM-dd form that initView used for the default.
        AccountUtils.setUserInfo_Birth(selectBirthday);
    }
}
