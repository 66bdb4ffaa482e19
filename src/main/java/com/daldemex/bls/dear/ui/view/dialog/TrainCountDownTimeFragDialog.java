/*
 * Runs the same full-screen, non-cancelable 3, 2, 1, GO countdown as TrainCountDownTimeDialog, but
 * with three differences. The chain starts from initView inside onCreate, with no delay. The
 * animation is reset before each step. The finish callback takes no argument. Each message's obj
 * is an index into strCountTime; the handler shows that entry and schedules the next index one
 * lower after 1000 ms, and index -1 notifies the listener and dismisses.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalmeno.blslib.utils.HandleUtils;
import com.daldemex.bls.dear.R;

import java.util.Objects;

/**
 * 倒计时 dialog
 */
public class TrainCountDownTimeFragDialog extends Dialog {

    private Context context;

    /**
     * Always this; dismissed when the countdown reaches -1.
     */
    private TrainCountDownTimeFragDialog dialog;

    private TrainCountDownTimeFragDialog.TrainCountDownTimeDialogListener listener;

    /**
     * Unlike the other countdown dialog, completion carries no reference to the dialog.
     */
    public interface TrainCountDownTimeDialogListener {
        void onTrainCountDownTimeFinish();
    }


    public TrainCountDownTimeFragDialog(@NonNull Context context, TrainCountDownTimeFragDialog.TrainCountDownTimeDialogListener listener) {
        super(context, R.style.dialog_train_count_down_time);
        this.context = context;
        this.dialog = this;
        this.listener = listener;
    }

    /**
     * Reversed so counting the index down from 3 shows "3", "2", "1", then "GO".
     */
    private String[] strCountTime = new String[]{"GO", "1", "2", "3"};

    private Animation anim;
    private TextView tvText;

    private TrainCountDownTimeFragDialog.MyHandler myHandler = new TrainCountDownTimeFragDialog.MyHandler(this);

    private static class MyHandler extends HandleUtils<TrainCountDownTimeFragDialog> {

        public MyHandler(TrainCountDownTimeFragDialog object) {
            super(object);
        }

        @Override
        public void handler0Event(TrainCountDownTimeFragDialog trainCountDownTimeDialog, Message msg) {
            super.handler0Event(trainCountDownTimeDialog, msg);
            // Rewinds the animation so each step starts from its first frame. This also runs on
            // the final -1 message.
            trainCountDownTimeDialog.anim.reset();
            int timeCode = (int) msg.obj;
            if (timeCode < 0) {
                trainCountDownTimeDialog.listener.onTrainCountDownTimeFinish();
                trainCountDownTimeDialog.dialog.dismiss();
            } else {
                trainCountDownTimeDialog.tvText.setText(trainCountDownTimeDialog.strCountTime[timeCode]);
                trainCountDownTimeDialog.tvText.startAnimation(trainCountDownTimeDialog.anim);
                // Steps are about one second apart and only end when the index drops below 0.
                trainCountDownTimeDialog.myHandler.sendMessageDelayed(Message.obtain(trainCountDownTimeDialog.myHandler, 0, timeCode - 1), 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same layout and style as TrainCountDownTimeDialog.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_train_count_down_time, null));

        Objects.requireNonNull(getWindow()).setLayout(-1, -1); // 拉伸全屏

        setCancelable(false);

        // Must run before hideSystemUI, which needs tvText. The message it sends is queued rather
        // than handled inline, so tvText and anim are already set when it arrives.
        initView();

        initListener();


        //隐藏导航栏
        hideSystemUI(tvText);
    }

    private void hideSystemUI(View view) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older systems keep their bars.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        anim = AnimationUtils.loadAnimation(context, R.anim.train_count_down_time_big);
        tvText = findViewById(R.id.tv_text);
        // onCreate runs on the first show, so "3" appears at once. Trace: "2" at 1000 ms, "1" at
        // 2000, "GO" at 3000, and finish at 4000 ms.
        myHandler.sendMessage(Message.obtain(myHandler, 0, 3));

    }

    @Override
    public void show() {
        super.show();
    }

    private void initListener() {
    }
}
