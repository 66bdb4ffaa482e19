/*
 * Shows the user's accumulated training time as whole hours and remaining minutes, read from the
 * user info passed in the intent. initParams reads the seconds total, and initView writes the two
 * text views, so it must run after initParams and after ButterKnife.bind in initFvb.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstIntent;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.AppUserInfoRes;

/**
 * 全部训练数据：累计训练时长
 */
public class TrainDataAllActivity extends MVPBaseActivity<TrainDataAllContract.View, TrainDataAllPresenter> implements TrainDataAllContract.View {

    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_train_all_time)
    TextView tvTrainAllTime;
    @BindView(R.id.tv_train_time_m)
    TextView tvTrainTimeM;

    /**
     * 总训练时长，单位秒
     */
    private int allTime;

    @Override
    protected void initParams() {
        super.initParams();
        AppUserInfoRes.DataBeanX.DataBean data = (AppUserInfoRes.DataBeanX.DataBean) getIntent().getSerializableExtra(ConstIntent.AllTrainData);
        if (data != null && data.getAll() != null) {
            allTime = data.getAll().getTime();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_train_data_all;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("全部训练数据");
    }

    @Override
    protected void initView() {
        super.initView();
        // For example, 7325 seconds gives 2 hours and 125 % 60 leftover, that is 2 minutes;
        // leftover seconds are dropped.
        int hour = allTime / 3600;
        int minute = allTime % 3600 / 60;
        // 不足一分钟按一分钟显示
        if (allTime > 0 && allTime < 60) {
            // For example, 45 seconds shows 0 hours 1 minute, while exactly 0 seconds still shows
            // 0 minutes.
            minute = 1;
        }
        tvTrainAllTime.setText(String.valueOf(hour));
        tvTrainTimeM.setText(String.valueOf(minute));
    }

    @OnClick(R.id.btn_iv_back)
    public void onBtnIvBackClicked() {
        getActivity().finish();
    }
}
