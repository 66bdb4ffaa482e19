/*
 * Covers the whole screen with a non-cancelable panel over a training screen, with up to three
 * action buttons, a back button and a title button. Call showBtnState before show: onStart reads
 * its flags on every show to set which buttons are visible, and the middle flag also controls the
 * back button. Left and middle taps go straight to the interface. The right button is a
 * CircleProgressView: a short tap reveals the hint text, and only its long-press finish calls
 * onRightClick. When built with the host's pause button, show hides that button and both dismiss
 * paths restore it, one at once and one after a second, while isShow records whether show was the
 * last call.
 */
package com.daldemex.bls.dear.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.test.CircleProgressView;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.train.TrainActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;

public class TrainStateDialog extends Dialog {
    private Context context;

    private TrainStateDialog dialog;

    private TrainStateDialogInterface dialogInterface;

    /**
     * Default false, so all three buttons stay hidden unless showBtnState sets them.
     */
    private boolean btnLeftShow;
    private boolean btnMiddleShow;
    private boolean btnRightShow;

    private TextView tvText;

    private Button btnLeft;
    private Button btnMiddle;
    /**
     * Its long-press finish event, not a click, triggers the right action.
     */
    private CircleProgressView btnRight;
    private ImageView btnBack;

    private RelativeLayout rlTitle;

    //按钮点击监听
    public interface TrainStateDialogInterface {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }

    public TrainStateDialog(@NonNull Context context,
                            TrainStateDialogInterface dialogInterface) {
        super(context, R.style.dialog_train_state);
        this.context = context;
        this.dialog = this;
        this.dialogInterface = dialogInterface;
        // Blocks the back key from closing the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Stays null with the first constructor; every use checks for null, so the pause-button
     * handling is skipped then.
     */
    private ImageButton btnTrainActivityLeftPause = null;

    /**
     * @param context
     * @param dialogInterface 点击接口
     * @param btnLeftPause    【暂停训练】 - 按钮, 显示时隐藏, 隐藏时恢复显示
     */
    public TrainStateDialog(@NonNull Context context,
                            TrainStateDialogInterface dialogInterface, ImageButton btnLeftPause) {
        super(context, R.style.dialog_train_state);
        this.context = context;
        this.dialog = this;
        this.dialogInterface = dialogInterface;
        dialog.setCancelable(false);
        btnTrainActivityLeftPause = btnLeftPause;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_train_state);

        // Sizes the window before the views are looked up, matching the full-screen style.
        initDialogSize();

        initView();

        initListener();
    }

    private void initListener() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a TrainActivity host is finished; in any other context the tap has no
                // visible effect.
                if (context instanceof TrainActivity) {
                    ((TrainActivity) context).finish();
                } else if (context instanceof HomeActivity) {
                }
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.onLeftClick();
            }
        });

        btnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.onMiddleClick();
            }
        });

        btnRight.setMaxTime(2000);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the hint text, which initView hides at first.
                tvText.setVisibility(View.VISIBLE);
            }
        });

        btnRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                tvText.setVisibility(View.GONE);
                // Returning true consumes the long press, so the click listener does not also run
                // and re-show the hint.
                return true;
            }
        });

        btnRight.setTrainStateLongBtnListener(new CircleProgressView.TrainStateLongBtnListener() {
            @Override
            public void onBtnLongStart() {
            }

            @Override
            public void onBtnLongFinish() {
                // This is the only path to onRightClick; short taps never reach it.
                dialogInterface.onRightClick();
            }

            @Override
            public void onTextCancel() {
            }

        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device screen without dismissing this dialog.
                ActivityUtils.startActivity(BleDeviceManageActivity.class);
            }
        });
    }

    private void initView() {

        tvText = findViewById(R.id.tv_text);
        btnLeft = findViewById(R.id.btn_left);
        btnMiddle = findViewById(R.id.btn_middle);
        btnRight = findViewById(R.id.btn_right);
        btnBack = findViewById(R.id.btn_back);
        // Starts hidden; only a short tap on the right button shows it.
        tvText.setVisibility(View.GONE);
        rlTitle = findViewById(R.id.rl_title);
        // Declared further down, but it must be found here because initListener uses it right
        // after.
        btnTitleRight = findViewById(R.id.btn_title_right);
    }

    private void initDialogSize() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            // Full screen size in pixels, so the dialog covers the whole display.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenHeight();

            window.setAttributes(layoutParams);
        }
    }

    private ImageButton btnTitleRight;

    /**
     * Returns the dialog for chaining, for example showBtnState(true, false, true).show(), which
     * shows the left and right buttons and hides both the middle and back buttons.
     */
    public TrainStateDialog showBtnState(boolean btnLeft,
                                         boolean btnMiddle,
                                         boolean btnRight) {
        this.btnLeftShow = btnLeft;
        this.btnMiddleShow = btnMiddle;
        this.btnRightShow = btnRight;
        // Also drives the back button's visibility in onStart.
        this.isShowedMiddelBtn = btnMiddle;
        return dialog;
    }

    /**
     * 中间按钮是否显示
     */
    public boolean isShowedMiddelBtn = true;


    /**
     * 是否通过 show 展示
     */
    public boolean isShow = false;

    /**
     * 显示
     */
    @Override
    public void show() {
        // Any exception from showing is printed and not rethrown, so the caller gets no signal
        // that the dialog failed to appear.
        try {
            // Dismissing first means a repeat call re-shows the dialog instead of stacking; the
            // overridden dismiss also restores the pause button, which is then hidden again just
            // below. isShow is set after that dismiss clears it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            isShow = true;
            if (btnTrainActivityLeftPause != null) {

                // Hides the host's pause button while the dialog covers the screen.
                btnTrainActivityLeftPause.setVisibility(View.GONE);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏
     */
    @Override
    public void dismiss() {
        // Cleared even when the dialog is not showing.
        isShow = false;
        // Dismissing a hidden dialog leaves the pause button untouched.
        if (dialog.isShowing()) {

            if (btnTrainActivityLeftPause != null) {

                btnTrainActivityLeftPause.setVisibility(View.VISIBLE);
            }

            super.dismiss();
        }
    }

    /**
     * 隐藏
     */
    public void dismissIsDelayGoneBtnTrainActivityLeftPause() {
        // Skips the overridden dismiss, so isShow stays true after this call.
        if (dialog.isShowing()) {
            if (btnTrainActivityLeftPause != null) {

                // The no-argument Handler posts on the calling thread's looper and restores the
                // pause button 1000 ms after the dialog closes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //启动后一秒钟执行的代码
                        btnTrainActivityLeftPause.setVisibility(View.VISIBLE);
                    }
                }, 1000);//延迟运行的时间
            }
            super.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on each show, so flag changes from showBtnState take effect on the next
        // show.
        btnLeft.setVisibility(btnLeftShow ? View.VISIBLE : View.GONE);
        btnMiddle.setVisibility(btnMiddleShow ? View.VISIBLE : View.GONE);
        btnRight.setVisibility(btnRightShow ? View.VISIBLE : View.GONE);
        btnBack.setVisibility(isShowedMiddelBtn ? View.VISIBLE : View.GONE);
    }

}
