/*
 * Main free-training page: a two-column grid of four live readings, a resistance control from 0 to
 * 100 percent, and a start button. currentResistance drives the resistance label, the button
 * states and the seek bar. Dragging the bar, minus and plus each update it and report it through
 * the listener. The public setters write one reading into a fixed list slot and refresh the grid.
 * resetResistance is called by the slope and power dialogs before they report a new value.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.adapter.VpChild0ViewAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener.TrainFreeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class VpChild0View extends NestedScrollView {

    private final TextView tvResistance;
    /**
     * Resistance percent, kept within 0 to 100 by the button checks and the seek bar range.
     */
    private int currentResistance = 0;
    private final ImageView btnResistanceDesc;
    private final ImageView btnResistanceAdd;
    private final IndicatorSeekBar sbResistance;
    private final TextView btnStart;
    /**
     * Four items in a fixed order: slots 0 to 3 are heart rate, cadence, elapsed time and
     * calories, and the setters below index into them directly.
     */
    private final List<VpChild0ViewAdapter.VpChild0ViewBean> vpChild0ViewBeanList;
    private final VpChild0ViewAdapter vpChild0ViewAdapter;

    public VpChild0View(Context context, TrainFreeListener trainFreeListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_free_vp_0, this, true);
        RecyclerView recyclerView = findViewById(R.id.rv_view);
        tvResistance = findViewById(R.id.tv_resistance);
        btnResistanceDesc = findViewById(R.id.btn_resistance_desc);
        btnResistanceAdd = findViewById(R.id.btn_resistance_add);
        sbResistance = findViewById(R.id.sb_resistance);
        btnStart = findViewById(R.id.btn_start);
        // An anonymous ArrayList subclass whose initializer block adds the four rows with "--" as
        // a placeholder value; it declares serialVersionUID because ArrayList is Serializable.
        vpChild0ViewBeanList = new ArrayList<VpChild0ViewAdapter.VpChild0ViewBean>() {
            private static final long serialVersionUID = 5287246810893474171L;

            {
                add(new VpChild0ViewAdapter.VpChild0ViewBean("--", "实时心率BPM"));
                add(new VpChild0ViewAdapter.VpChild0ViewBean("--", "实时踏频RPM"));
                add(new VpChild0ViewAdapter.VpChild0ViewBean("--", "运动时长"));
                add(new VpChild0ViewAdapter.VpChild0ViewBean("--", "消耗Kcal"));
            }
        };
        vpChild0ViewAdapter = new VpChild0ViewAdapter(vpChild0ViewBeanList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(vpChild0ViewAdapter);
        // The page starts at 0 percent, so minus is disabled and plus is enabled.
        tvResistance.setText(currentResistance + "%");
        sbResistance.setMin(0);
        sbResistance.setMax(100);
        btnResistanceDesc.setEnabled(currentResistance > 0);
        btnResistanceAdd.setEnabled(currentResistance < 100);

        sbResistance.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                currentResistance = seekParams.progress;
                tvResistance.setText(currentResistance + "%");
                btnResistanceDesc.setEnabled(currentResistance > 0);
                btnResistanceAdd.setEnabled(currentResistance < 100);
                // Every drag step is reported, so the listener may get many values during a single
                // gesture.
                trainFreeListener.setCurrentResistance(currentResistance);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // At a bound the value is left unchanged, but the listener is still called with it and the
        // buttons are refreshed.
        btnResistanceDesc.setOnClickListener(v -> {
            if (currentResistance > 0) {
                currentResistance--;
                tvResistance.setText(currentResistance + "%");
                sbResistance.setProgress(currentResistance);
            }
            trainFreeListener.setCurrentResistance(currentResistance);
            btnResistanceDesc.setEnabled(currentResistance > 0);
            btnResistanceAdd.setEnabled(currentResistance < 100);
        });

        // Mirrors the minus handler: one step up, capped at 100.
        btnResistanceAdd.setOnClickListener(v -> {
            if (currentResistance < 100) {
                currentResistance++;
                tvResistance.setText(currentResistance + "%");
                sbResistance.setProgress(currentResistance);
            }
            trainFreeListener.setCurrentResistance(currentResistance);
            btnResistanceDesc.setEnabled(currentResistance > 0);
            btnResistanceAdd.setEnabled(currentResistance < 100);
        });
        btnStart.setOnClickListener(v -> trainFreeListener.onBtnStart());
    }

    //心率
    public void setRealTimeHeart(String value) {
        if (vpChild0ViewBeanList != null) {
            // Slot 0 holds heart rate; notifyDataSetChanged rebinds all four rows, not only this
            // one.
            vpChild0ViewBeanList.get(0).setValue(value);
            if (vpChild0ViewAdapter != null) {
                vpChild0ViewAdapter.notifyDataSetChanged();
            }
        }
    }

    //踏频
    public void setRealTimeCadence(String value) {
        if (vpChild0ViewBeanList != null) {
            // Slot 1 holds cadence.
            vpChild0ViewBeanList.get(1).setValue(value);
            if (vpChild0ViewAdapter != null) {
                vpChild0ViewAdapter.notifyDataSetChanged();
            }
        }
    }

    //时间
    public void setRealTime(String value) {
        if (vpChild0ViewBeanList != null) {
            // Slot 2 holds elapsed time, shown as the caller formatted it.
            vpChild0ViewBeanList.get(2).setValue(value);
            if (vpChild0ViewAdapter != null) {
                vpChild0ViewAdapter.notifyDataSetChanged();
            }
        }
    }

    //消耗卡路里
    public void setRealTimeKcal(String value) {
        if (vpChild0ViewBeanList != null) {
            // Slot 3 holds calories.
            vpChild0ViewBeanList.get(3).setValue(value);
            if (vpChild0ViewAdapter != null) {
                vpChild0ViewAdapter.notifyDataSetChanged();
            }
        }
    }

    //开始骑行
    public void onStartTrain() {
        if (btnStart != null) {
            // GONE also removes the button's space from the layout, and nothing in this class
            // shows it again.
            btnStart.setVisibility(GONE);
        }
    }

    //重置阻力
    public void resetResistance() {
        // Unlike the drag and button paths, a reset does not call setCurrentResistance; the
        // confirming dialog reports its own value right after.
        currentResistance = 0;
        tvResistance.setText(currentResistance + "%");
        btnResistanceDesc.setEnabled(currentResistance > 0);
        btnResistanceAdd.setEnabled(currentResistance < 100);
        sbResistance.setProgress(0);
    }

}
