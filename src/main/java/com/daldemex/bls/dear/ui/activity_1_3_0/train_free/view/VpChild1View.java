/*
 * A scrollable page that shows live ride figures in two grids and passes three button taps to the
 * TrainFreeListener given to the constructor. The constructor inflates the layout, builds two
 * fixed-order lists of "--" placeholder beans, and hands each list to its adapter on a
 * three-column or a four-column grid. Each setter writes into a bean at a fixed list index and
 * then calls notifyDataSetChanged on that list's adapter, so the indices the setters use must
 * match the order in which the beans are added. The target power and gradient percentage labels
 * are separate TextViews that are set directly.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalmeno.blslib.view.ScrollRecyclerView;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter.VpChild1ViewAdapter0;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter.VpChild1ViewAdapter1;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes a listener, so
 * this view can be built in code but cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class VpChild1View extends NestedScrollView {
    private TrainFreeListener trainFreeListener;
    private final TextView tvTargetPower;
    private final TextView tvGradient;
    private final TextView btnStart;

    /**
     * Beans for the first grid in index order: 0 live heart rate, 1 target power, 2 cadence, 3
     * speed, 4 duration, 5 distance; the setters below address them by these numbers.
     */
    private final List<VpChild1ViewAdapter0.VpChild1ViewBean0> vpChild1ViewBean0List;
    /**
     * Beans for the second grid in index order: 0 average power, 1 average heart rate, 2 training
     * stress, 3 intensity factor.
     */
    private final List<VpChild1ViewAdapter1.VpChild1ViewBean1> vpChild1ViewBean1List;
    private final VpChild1ViewAdapter0 viewAdapter0;
    private final VpChild1ViewAdapter1 viewAdapter1;

    public VpChild1View(Context context, TrainFreeListener trainFreeListener) {
        super(context);
        // attachToRoot is true, so the inflated layout becomes this view's child and the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_free_vp_1, this, true);
        ScrollRecyclerView rv1 = findViewById(R.id.rv_1);
        ScrollRecyclerView rv2 = findViewById(R.id.rv_2);
        RelativeLayout btnChangePower = findViewById(R.id.btn_power_change);
        RelativeLayout btnChangeGradient = findViewById(R.id.btn_gradient_change);
        this.tvTargetPower = findViewById(R.id.tv_target_power);
        this.tvGradient = findViewById(R.id.tv_gradient);
        this.btnStart = findViewById(R.id.btn_start);

        // The double-brace initializer makes an anonymous ArrayList subclass, which is why it
        // declares its own serialVersionUID; every value starts as "--" until a setter replaces
        // it.
        vpChild1ViewBean0List = new ArrayList<VpChild1ViewAdapter0.VpChild1ViewBean0>() {
            private static final long serialVersionUID = -6827165119965017178L;

            {
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "实时心率BPM", false));
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "目标功率W", true));
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "实时踏频RPM", false));
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "速度(公里/时)", false));
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "运动时长", false));
                add(new VpChild1ViewAdapter0.VpChild1ViewBean0("--", "里程(公里)", false));
            }
        };

        vpChild1ViewBean1List = new ArrayList<VpChild1ViewAdapter1.VpChild1ViewBean1>() {
            private static final long serialVersionUID = 654160105725646525L;

            {
                add(new VpChild1ViewAdapter1.VpChild1ViewBean1("--", "平均功率", false));
                add(new VpChild1ViewAdapter1.VpChild1ViewBean1("--", "平均心率", false));
                add(new VpChild1ViewAdapter1.VpChild1ViewBean1("--", "训练压力", false));
                add(new VpChild1ViewAdapter1.VpChild1ViewBean1("--", "强度因子", true));
            }
        };

        this.viewAdapter0 = new VpChild1ViewAdapter0(context, vpChild1ViewBean0List);
        this.viewAdapter1 = new VpChild1ViewAdapter1(vpChild1ViewBean1List);
        // With no custom span lookup, the six beans fill two rows of three and the four beans fill
        // one row of four.
        rv1.setLayoutManager(new GridLayoutManager(context, 3));
        rv2.setLayoutManager(new GridLayoutManager(context, 4));
        rv1.setAdapter(viewAdapter0);
        rv2.setAdapter(viewAdapter1);

        // The lambdas call the constructor parameter, so clicks reach the listener passed in here.
        btnChangePower.setOnClickListener(v -> trainFreeListener.onClickChangeTargetPower());
        btnChangeGradient.setOnClickListener(v -> trainFreeListener.onClickChangeSlop());
        btnStart.setOnClickListener(v -> trainFreeListener.onBtnStart());
    }

    /**
     * 设置实时心率
     *
     * @param value 心率值
     */
    public void setRealTimeHeart(String value) {
        if (vpChild1ViewBean0List != null) {
            // Index 0 is heart rate; the whole first grid is redrawn, not just that cell.
            vpChild1ViewBean0List.get(0).setValue(value);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置实时踏频
     *
     * @param value 踏频值
     */
    public void setRealTimeCadence(String value) {
        if (vpChild1ViewBean0List != null) {
            // Index 2 is cadence.
            vpChild1ViewBean0List.get(2).setValue(value);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置实时速度
     *
     * @param value 速度值
     */
    public void setRealTimeSpeed(String value) {
        if (vpChild1ViewBean0List != null) {
            // Index 3 is speed.
            vpChild1ViewBean0List.get(3).setValue(value);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置运动时长
     *
     * @param value 时长值
     */
    public void setRealTime(String value) {
        if (vpChild1ViewBean0List != null) {
            // Index 4 is the workout duration, shown as the given text.
            vpChild1ViewBean0List.get(4).setValue(value);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置实时里程
     *
     * @param value 里程值
     */
    public void setRealTimeDistance(String value) {
        if (vpChild1ViewBean0List != null) {
            // Index 5 is distance, which setRv1Data also writes.
            vpChild1ViewBean0List.get(5).setValue(value);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置RV1数据（目标功率，里程）
     *
     * @param dataList 数据集合
     */
    public void setRv1Data(Object... dataList) {
        if (vpChild1ViewBean0List != null) {
            // Needs at least two arguments or get on the array throws; [0] becomes target power
            // and [1] distance, e.g. setRv1Data(150, 2.5) shows "150" and "2.5", and a null
            // element shows "null".
            vpChild1ViewBean0List.get(1).setValue(String.valueOf(dataList[0]));
            vpChild1ViewBean0List.get(5).setValue(String.valueOf(dataList[1]));
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 用户修改目标功率后刷新界面
     *
     * @param targetPower 目标功率
     */
    public void setRv1TargetPower(String targetPower) {
        if (vpChild1ViewBean0List != null) {
            // Only index 1 changes, so other live figures keep their current text.
            vpChild1ViewBean0List.get(1).setValue(targetPower);
            if (viewAdapter0 != null) {
                viewAdapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置RV2数据
     *
     * @param dataList 数据集合
     */
    public void setRv2Data(Object... dataList) {
        // Needs four arguments in the order average power, average heart rate, stress, intensity;
        // fewer throws ArrayIndexOutOfBoundsException.
        vpChild1ViewBean1List.get(0).setValue(String.valueOf(dataList[0]));
        vpChild1ViewBean1List.get(1).setValue(String.valueOf(dataList[1]));
        vpChild1ViewBean1List.get(2).setValue(String.valueOf(dataList[2]));
        vpChild1ViewBean1List.get(3).setValue(String.valueOf(dataList[3]));
        viewAdapter1.notifyDataSetChanged();
    }

    /**
     * 设置Tss/If数据
     *
     * @param dataList 数据集合
     */
    public void setRv2Data_Tss_If(Object... dataList) {
        // Writes only stress (index 2) and intensity (index 3), leaving both averages as they
        // were.
        vpChild1ViewBean1List.get(2).setValue(String.valueOf(dataList[0]));
        vpChild1ViewBean1List.get(3).setValue(String.valueOf(dataList[1]));
        viewAdapter1.notifyDataSetChanged();
    }

    /**
     * 开始训练隐藏开始按钮
     */
    public void onStartTrain() {
        if (btnStart != null) {
            // GONE also removes the button from layout, so the views below it move up.
            btnStart.setVisibility(GONE);
        }
    }

    /**
     * 设置目标功率，坡度
     *
     * @param targetPower_percent 功率百分比
     * @param showSlop_percent    坡度百分比
     */
    public void setShowTargetPower_ShowSlop(Object targetPower_percent, Object showSlop_percent) {
        if (tvTargetPower != null) {
            // A value whose text is "--" is shown as is and anything else gets a percent sign,
            // e.g. 80 shows "80%"; a null argument becomes "null" and so shows "null%".
            tvTargetPower.setText(String.valueOf(targetPower_percent).equals("--") ? "--" : targetPower_percent + "%");
        }
        if (tvGradient != null) {
            tvGradient.setText(String.valueOf(showSlop_percent).equals("--") ? "--" : showSlop_percent + "%");
        }
    }
}
