/*
 * First of three profile steps: the user enters a nickname, which is saved to AccountUtils on
 * every edit and checked before moving on to the sex step. initView builds the step title.
 * initListener attaches a TextWatcher that strips spaces, sets isNext from the length and restyles
 * the confirm button, then prefills any stored nickname. onBtnOverClicked repeats the length and
 * character checks and only then starts PerfectUserInfoSexActivity.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo0name;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex.PerfectUserInfoSexActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

public class PerfectUserInfoActivity extends MVPBaseActivity<PerfectUserInfoContract.View, PerfectUserInfoPresenter> implements PerfectUserInfoContract.View {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_del)
    ImageView btnDel;
    @BindView(R.id.tv_btn_over_text)
    TextView tvBtnOverText;
    @BindView(R.id.btn_over)
    RelativeLayout btnOver;
    private Resources resources;
    private String strName;
    /**
     * True only while the current text is 2 to 14 characters long; the text watcher updates it.
     */
    boolean isNext = false;

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        resources = getActivity().getResources();

        // The step number and the total get separate colors, so the title reads as step 1 of 3.
        SpanUtils appendTitle = new SpanUtils()
                .append("完善资料 ")
                .append("1").setForegroundColor(resources.getColor(R.color.colorFFD123))
                .append("/3").setForegroundColor(resources.getColor(R.color.colorB2B2B2));
        tvTitle.setText(appendTitle.create());
    }

    @Override
    protected void initListener() {
        super.initListener();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                strName = etName.getText().toString();

                if (strName.contains(" ")) {
                    // Calling setText here fires this watcher again, but the second pass finds no
                    // spaces, so it does not loop. For example, "a b" becomes "ab", length 2,
                    // which enables the button.
                    strName = strName.replaceAll(" ", "");
                    etName.setText(strName);
                }

                int length = strName.length();
                // These 2 to 14 bounds match the length limit of the regex checked on confirm.
                if (length < 2 || length > 14) {
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_1);
                    tvBtnOverText.setTextColor(resources.getColor(R.color.colorWhite));
                    isNext = false;
                } else {
                    btnOver.setBackgroundResource(R.drawable.shape_btn1_2);
                    tvBtnOverText.setTextColor(resources.getColor(R.color.color333333));
                    isNext = true;
                }

                // Saved on every edit, including invalid ones, so the stored nickname can be empty
                // or too long.
                AccountUtils.setUserInfo_Nickname(strName);
            }
        });

        // Runs after the watcher is attached, so a prefilled name also sets isNext and the button
        // style.
        if (!ObjectUtils.isEmpty(AccountUtils.getUserInfo_Nickname())) {
            etName.setText(AccountUtils.getUserInfo_Nickname());
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_del)
    public void onBtnDelClicked() {
        // Clearing the text triggers the watcher, which disables the button and stores an empty
        // nickname.
        etName.setText(null);
    }

    @OnClick(R.id.btn_over)
    public void onBtnOverClicked() {
        // A disabled button still explains why: the length message comes first, and the character
        // message shows only when the length is acceptable.
        if (!isNext) {
            if (etName.getText().toString().length() < 2 || etName.getText().toString().length() > 14) {
                mTips.setTitles(0, "昵称长度为2—14个字符", null).showTipsPopupWindow();
            } else if (!RegexUtils.isMatch("^[\\u4E00-\\u9FA5a-zA-Z0-9_-]{2,14}$", etName.getText().toString())) {
                mTips.setTitles(0, "昵称由中英文、数字、横线和下划线组成", null).showTipsPopupWindow();
            }
            return;
        }

        if (etName.getText().toString().length() < 2 || etName.getText().toString().length() > 14) {
            mTips.setTitles(0, "昵称长度为2—14个字符", null).showTipsPopupWindow();
        } else if (!RegexUtils.isMatch("^[\\u4E00-\\u9FA5a-zA-Z0-9_-]{2,14}$", etName.getText().toString())) {
            mTips.setTitles(0, "昵称由中英文、数字、横线和下划线组成", null).showTipsPopupWindow();
        } else {
            Intent intent = new Intent(getActivity(), PerfectUserInfoSexActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_perfect_user_info;
    }
}
