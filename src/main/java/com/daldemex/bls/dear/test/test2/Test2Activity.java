/*
 * Shows the activity_test2 layout, then inflates a separate child layout and binds the child1
 * views, btn1 and llRoot from that detached view rather than from the activity window. The
 * presenter adds no behaviour of its own.
 */
package com.daldemex.bls.dear.test.test2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.warkiz.widget.IndicatorSeekBar;

public class Test2Activity extends MVPBaseActivity<Test2Contract.View, Test2Presenter>
        implements Test2Contract.View {




    private View vpChild1;
    @BindView(R.id.child1_tv_heart_rate)
    TextView child1TvHeartRate;
    @BindView(R.id.child1_tv_tread)
    TextView child1TvTread;
    @BindView(R.id.child1_tv_train_time_length)
    TextView child1TvTrainTimeLength;
    @BindView(R.id.child1_tv_kcal)
    TextView child1TvKcal;
    @BindView(R.id.child1_tv_resistance)
    TextView child1TvResistance;
    @BindView(R.id.child1_btn_resistance_desc)
    ImageView child1BtnResistanceDesc;
    @BindView(R.id.child1_btn_resistance_add)
    ImageView child1BtnResistanceAdd;
    @BindView(R.id.child1_sb_resistance)
    IndicatorSeekBar child1SbResistance;
    @BindView(R.id.child1_btn_start)
    TextView child1BtnStart;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    protected void initFvb() {
        super.initFvb();

        // A null parent means the root's layout params are not resolved against any container, and
        // the view stays unattached.
        vpChild1 = LayoutInflater.from(getContext()).inflate(R.layout.child_view_train_vp_item1, null);
        // The two-argument bind resolves each R.id under vpChild1 only, so any id that exists just
        // in activity_test2 will not be found here.
        ButterKnife.bind(this, vpChild1);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int initLayoutId() {
        // The layout that the base activity sets as content, separate from vpChild1.
        return R.layout.activity_test2;
    }

}
