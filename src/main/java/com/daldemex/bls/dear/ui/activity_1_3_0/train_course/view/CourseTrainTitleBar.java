/*
 * A title bar inflated from a layout, with a status-bar-height spacer, a title, two left image
 * buttons, a right text button and a right image button. Each button click goes to a single
 * OnClickBtnListener, and is dropped while none is set. The setters return this so several calls
 * can be chained. Only the two-argument constructor inflates the layout and finds the child views.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.daldemex.bls.dear.R;

/**
 * 右侧按钮 btnRight1 是文字
 */

public class CourseTrainTitleBar extends ConstraintLayout {


    /**
     * These stay null when the one-argument constructor is used. setRightButton and setVisibleMode
     * check for that; setTitleText does not.
     */
    private ImageView btnLeft1, btnLeft2;
    private TextView btnRight1, tvTitle;
    private ImageView btnRight2;

    private OnClickBtnListener onClickBtnListener;


    public interface OnClickBtnListener {
        void onLeft1();

        void onLeft2();

        void onRight1();

        void onRight2();
    }

    /**
     * Calls super without inflating, so no child views or click handlers exist for an instance
     * built this way.
     */
    public CourseTrainTitleBar(Context context) {
        super(context, null, 0);
    }

    public CourseTrainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.view_normal_title_bar, this, true);

        View viewBar = findViewById(R.id.view_bar);
        tvTitle = findViewById(R.id.tv_title);
        btnLeft1 = findViewById(R.id.btn_left_1);
        btnLeft2 = findViewById(R.id.btn_left_2);
        btnRight1 = findViewById(R.id.btn_right_1);
        btnRight2 = findViewById(R.id.btn_right_2);

        // The spacer is sized to the status bar height, so the title row starts below a gap as
        // tall as the status bar.
        LayoutParams layoutParams = (LayoutParams) viewBar.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        viewBar.setLayoutParams(layoutParams);

        // Each handler checks the listener on every click, so a listener set after construction is
        // still picked up.
        btnLeft1.setOnClickListener(view -> {
            if (onClickBtnListener != null) {
                onClickBtnListener.onLeft1();
            }
        });

        btnLeft2.setOnClickListener(view -> {
            if (onClickBtnListener != null) {
                onClickBtnListener.onLeft2();
            }
        });

        btnRight1.setOnClickListener(view -> {
            if (onClickBtnListener != null) {
                onClickBtnListener.onRight1();
            }
        });

        btnRight2.setOnClickListener(view -> {
            if (onClickBtnListener != null) {
                onClickBtnListener.onRight2();
            }
        });
    }

    public CourseTrainTitleBar setTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    /**
     * type 1 targets the text button btnRight1 and type 2 the image button btnRight2; any other
     * type changes nothing. visibility is a View constant such as View.GONE.
     */
    public CourseTrainTitleBar setRightButton(int type, int visibility) {
        if (type == 1 && btnRight1 != null) {
            btnRight1.setVisibility(visibility);
        } else if (type == 2 && btnRight2 != null) {
            btnRight2.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Mode 0 shows btnLeft1 and removes btnLeft2; any other value does the reverse. After the call
     * only one left button takes up space.
     */
    public CourseTrainTitleBar setVisibleMode(int mode) {
        if (mode == 0) {
            if (btnLeft1 != null) {
                btnLeft1.setVisibility(View.VISIBLE);
            }
            if (btnLeft2 != null) {
                btnLeft2.setVisibility(View.GONE);
            }
        } else {

            if (btnLeft1 != null) {
                btnLeft1.setVisibility(View.GONE);
            }
            if (btnLeft2 != null) {
                btnLeft2.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }
}
