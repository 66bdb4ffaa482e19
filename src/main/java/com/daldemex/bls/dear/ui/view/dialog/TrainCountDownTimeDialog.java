/*
 * Shows a full-screen, non-cancelable countdown of 3, 2, 1, GO, one step per second, each with a
 * scale animation, then reports completion and dismisses itself. show starts the chain 500 ms
 * after the dialog appears by sending a message whose obj is an index into strCountTime. Each
 * handled message displays that entry and schedules the next with the index lowered by one, until
 * -1 ends it. The handler reaches the dialog's text view, animation and listener through the
 * instance it was built with.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class TrainCountDownTimeDialog extends Dialog {

    private Context context;

    /**
     * Always this; passed to the listener and dismissed when the countdown ends.
     */
    private TrainCountDownTimeDialog dialog;

    private TrainCountDownTimeDialogListener listener;

    public interface TrainCountDownTimeDialogListener {
        void onTrainCountDownTimeFinish(TrainCountDownTimeDialog dialog);
    }


    public TrainCountDownTimeDialog(@NonNull Context context, TrainCountDownTimeDialogListener listener) {
        super(context, R.style.dialog_train_count_down_time);
        this.context = context;
        this.dialog = this;
        this.listener = listener;
    }

    /**
     * Stored in reverse so the falling index reads naturally: index 3 is "3" and index 0 is "GO".
     */
    private String[] strCountTime = new String[]{"GO", "1", "2", "3"};

    private Animation anim;
    private TextView tvText;

    /**
     * Created with the dialog itself, so handler0Event receives the dialog as its first argument
     * for each countdown message.
     */
    private MyHandler myHandler = new MyHandler(this);

    private static class MyHandler extends HandleUtils<TrainCountDownTimeDialog> {

        public MyHandler(TrainCountDownTimeDialog object) {
            super(object);
        }

        @Override
        public void handler0Event(TrainCountDownTimeDialog trainCountDownTimeDialog, Message msg) {
            super.handler0Event(trainCountDownTimeDialog, msg);
            // obj holds the boxed Integer given to Message.obtain; the cast unboxes it.
            int timeCode = (int) msg.obj;
            // Trace from show: index 3 at 500 ms, 2 at 1500, 1 at 2500, GO at 3500, and -1 at 4500
            // ms triggers the finish path.
            if (timeCode < 0) {
                // The listener runs before dismiss, so it receives a dialog that is still showing.
                trainCountDownTimeDialog.listener.onTrainCountDownTimeFinish(trainCountDownTimeDialog.dialog);
                trainCountDownTimeDialog.dialog.dismiss();
            } else {
                trainCountDownTimeDialog.tvText.setText(trainCountDownTimeDialog.strCountTime[timeCode]);
                // Restarting the same animation on every step replays it for each new number.
                trainCountDownTimeDialog.tvText.startAnimation(trainCountDownTimeDialog.anim);
                trainCountDownTimeDialog.myHandler.sendMessageDelayed(Message.obtain(trainCountDownTimeDialog.myHandler, 0, timeCode - 1), 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_train_count_down_time, null));

        // -1 is MATCH_PARENT for both width and height.
        Objects.requireNonNull(getWindow()).setLayout(-1, -1); // 拉伸全屏

        // The back key cannot close the countdown.
        setCancelable(false);

        // Must run before hideSystemUI, which needs tvText to be found first.
        initView();

        //隐藏导航栏
        hideSystemUI(tvText);
    }

    private void hideSystemUI(View view) {
        // Hides the navigation bar while keeping a stable layout; with IMMERSIVE_STICKY, a swipe
        // shows the bars briefly and they hide again.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        anim = AnimationUtils.loadAnimation(context, R.anim.train_count_down_time_big);
        tvText = findViewById(R.id.tv_text);
    }

    @Override
    public void show() {
        super.show();
        // The 500 ms wait gives the window time to appear before "3" is drawn. Each call to show
        // posts its own start message.
        myHandler.postDelayed(() -> myHandler.sendMessage(Message.obtain(myHandler, 0, 3)), 500);
    }
}
