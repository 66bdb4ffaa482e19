/*
 * An overlay holding start, continue and stop controls. setVisibility(int, int) chooses whether it
 * shows the start button alone or continue with stop. Stop fires only after a long press on a
 * StopBtnView set to 2000 ms; a hint text is shown while it is held and hidden when the press
 * finishes or is cancelled. The root swallows every touch, so views behind the overlay receive
 * none while it is shown.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldemex.bls.dear.R;

public class StartView extends ConstraintLayout {

    private ConstraintLayout viewRoot;
    private TextView btnStart, btnContinue;
    private StopBtnView btnStop;
    private TextView btnStopText;

    public interface OnStartViewListener {
        void onStart();

        void onContinue();

        void onStop();
    }

    private OnStartViewListener listener;

    /**
     * Does not inflate, so the view fields stay null; getBottomViewVisibility handles this, but
     * setVisibility(int, int) has no null checks.
     */
    public StartView(Context context) {
        super(context, null, 0);
    }

    public StartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_start_dialog, this, true);
        viewRoot = findViewById(R.id.view_root);
        btnStart = findViewById(R.id.btn_start);
        btnContinue = findViewById(R.id.btn_continue);
        btnStop = findViewById(R.id.btn_stop);
        btnStopText = findViewById(R.id.btn_stop_text);

        // StopBtnView ticks every 2000/100 = 20 ms and finishes on the 101st tick, so the button
        // must be held for about two seconds.
        btnStop.setMaxTime(2000);

        // Returning true consumes every touch on the root, so nothing under the overlay reacts
        // while it is visible.
        viewRoot.setOnTouchListener((view, motionEvent) -> true);

        btnStart.setOnClickListener(view -> {
            if (listener != null) {
                listener.onStart();
            }
        });

        btnContinue.setOnClickListener(view -> {
            if (listener != null) {
                listener.onContinue();
            }
        });

        btnStop.setTrainStateLongBtnListener(new StopBtnView.TrainStateLongBtnListener() {
            @Override
            public void onBtnLongStart() {
                btnStopText.setVisibility(VISIBLE);
            }

            @Override
            public void onBtnLongFinish() {
                btnStopText.setVisibility(GONE);
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onTextCancel() {
                btnStopText.setVisibility(GONE);
            }
        });

    }

    /**
     * Reports the root's visibility, or VISIBLE if the root was never inflated.
     */
    public int getBottomViewVisibility() {
        if (viewRoot != null) {
            return viewRoot.getVisibility();
        } else {
            return VISIBLE;
        }
    }

    /**
     * An overload, not an override of View.setVisibility(int): it changes only the root and its
     * buttons, never this view itself. showView 0 shows start alone; any other value shows
     * continue and stop. The stop hint is hidden in every case.
     */
    public void setVisibility(int visibility, int showView) {
        if (visibility == GONE) {
            viewRoot.setVisibility(GONE);

            btnStart.setVisibility(GONE);
            btnContinue.setVisibility(GONE);
            btnStop.setVisibility(GONE);
            btnStopText.setVisibility(GONE);
        } else {
            viewRoot.setVisibility(VISIBLE);
            if (showView == 0) {
                btnStart.setVisibility(VISIBLE);
                btnContinue.setVisibility(GONE);
                btnStop.setVisibility(GONE);
                btnStopText.setVisibility(GONE);
            } else {
                btnStart.setVisibility(GONE);
                btnContinue.setVisibility(VISIBLE);
                btnStop.setVisibility(VISIBLE);
                btnStopText.setVisibility(GONE);
            }
        }
    }

    public void setStartViewListener(OnStartViewListener listener) {
        this.listener = listener;
    }
}
