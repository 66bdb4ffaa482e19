package com.daldemex.bls.dear.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.daldemex.bls.dear.R;

/**
 * 验证码倒计时，倒计时期间按钮不可点击
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millisecond in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division drops the partial second, so 59,900 ms remaining shows "59s".
        mTextView.setText((int) (millisUntilFinished / 1000) + "s");
        // Colour comes from whichever Activity is on top when the tick fires, not from the
        // TextView's own context.
        mTextView.setTextColor(ActivityUtils.getTopActivity().getResources().getColor(R.color.color888888));
    }

    @Override
    public void onFinish() {
        // Clickable is restored only here; cancelling the timer before it finishes leaves the view
        // unclickable.
        mTextView.setText("重新发送");
        mTextView.setClickable(true);
        mTextView.setTextColor(ActivityUtils.getTopActivity().getResources().getColor(R.color.color3086FF));
    }
}
