/*
 * Shows the sports data screen as four tabbed fragments for riding, running, free aerobics and
 * spinning bike, with swiping disabled so only the tab strip changes pages. initParams builds the
 * fragments and their titles, initFvb binds the views, and initListener then hands both lists to
 * the tab layout, so setViewPager needs the lists built and the views bound first.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.ChildFragSlidingTabLayout;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstIntent;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_bicycle.TrainDateDataBicycleFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_free.TrainDateDataFreeFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding.TrainDateDataRidingFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_run.TrainDateDataRunFragment;
import com.zalmeno.blslib.view.ControlScrollViewPager;

import java.util.ArrayList;

/**
 * 运动数据：骑行 / 跑步 / 自由有氧 / 动感单车
 */
public class TrainDateDataActivity extends MVPBaseActivity<TrainDateDataContract.View, TrainDateDataPresenter> implements TrainDateDataContract.View {

    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_top_bar)
    ChildFragSlidingTabLayout tlTopBar;
    @BindView(R.id.vp_view)
    ControlScrollViewPager vpView;

    /**
     * Order must match titleArrayList: index 0 riding, 1 running, 2 free aerobics, 3 spinning
     * bike.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private String[] titleArrayList;

    /**
     * 骑行页默认选中的时间段：0 日 1 周 2 月 3 年 4 全部
     */
    private int topBarIndex;

    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to 0 when the extra is absent; only the riding fragment receives it, converted
        // to a string.
        topBarIndex = getIntent().getIntExtra(ConstIntent.TopBarIndex, 0);
        // Anonymous ArrayList subclass filled in an instance initializer; it is Serializable
        // through ArrayList, hence its own serialVersionUID.
        fragmentArrayList = new ArrayList<Fragment>() {
            private static final long serialVersionUID = 4211871907311568364L;

            {
                add(TrainDateDataRidingFragment.newInstance(String.valueOf(topBarIndex), ""));
                // The other three fragments get empty strings for both arguments.
                add(TrainDateDataRunFragment.newInstance("", ""));
                add(TrainDateDataFreeFragment.newInstance("", ""));
                add(TrainDateDataBicycleFragment.newInstance("", ""));
            }
        };
        titleArrayList = new String[]{"骑行", "跑步", "自由有氧", "动感单车"};
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_train_date_data;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("运动数据");
    }

    @Override
    protected void initView() {
        super.initView();
        // 只能通过顶部标签切换页面
        vpView.setCanScroll(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the activity's support fragment manager, so the four fragments are added to this
        // activity.
        tlTopBar.setViewPager(vpView, titleArrayList, getSupportFragmentManager(), fragmentArrayList);
    }

    @OnClick(R.id.btn_iv_back)
    public void onBtnIvBackClicked() {
        getActivity().finish();
    }
}
