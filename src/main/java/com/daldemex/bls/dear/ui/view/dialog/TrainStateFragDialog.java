/*
 * Shows a full-screen dialog over the training screen with up to three action buttons, and passes
 * their taps to a TrainStateDialogInterface supplied by the caller. The dialog cannot be
 * cancelled. Callers choose which buttons appear through showBtnState before calling show. The
 * flags are kept in fields and applied to the views in onStart, because the views only exist after
 * onCreate has inflated the layout. show and dismiss also hide and restore an optional pause
 * button owned by the training activity, and keep the public isShow flag in step. The right button
 * only fires its callback once a long press has run the progress view to completion.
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

public class TrainStateFragDialog extends Dialog {
    private ImageView btnBack;
    private TextView tvText;
    private Button btnLeft;
    private Button btnMiddle;
    private CircleProgressView btnRight;
    private RelativeLayout rlTitle;
    private ImageButton btnTitleRight;
    private Context context;
    /**
     * Refers to this same instance. Methods use it interchangeably with this, and showBtnState
     * returns it for chaining.
     */
    private TrainStateFragDialog dialog;
    private TrainStateDialogInterface dialogInterface;
    private ImageButton btnTrainActivityLeftPause = null;//训练页面左侧暂停按钮，写这里 方便控制
    /**
     * Copies the middle-button flag from showBtnState. onStart also uses it for the back icon, so
     * the back icon is visible exactly when the middle button is.
     */
    public boolean isShowedMiddelBtn = true;
    /**
     * show sets this to true and dismiss sets it to false.
     * dismissIsDelayGoneBtnTrainActivityLeftPause calls super.dismiss directly, so it leaves this
     * flag unchanged.
     */
    public boolean isShow = false;// 是否在显示

    /**
     * Both constructors make the dialog non-cancelable, so the back key does not close it. Only
     * dismiss calls close it.
     */
    public TrainStateFragDialog(@NonNull Context context, TrainStateDialogInterface dialogInterface) {
        super(context, R.style.dialog_train_state);
        this.context = context;
        this.dialog = this;
        this.dialogInterface = dialogInterface;
        dialog.setCancelable(false);
    }

    /**
     * Also takes the training activity's pause button, so the dialog can hide it while shown and
     * restore it on dismiss. The other constructor leaves the button null, and those steps are
     * skipped.
     */
    public TrainStateFragDialog(@NonNull Context context, TrainStateDialogInterface dialogInterface, ImageButton btn) {
        super(context, R.style.dialog_train_state);
        this.context = context;
        this.dialog = this;
        this.dialogInterface = dialogInterface;
        dialog.setCancelable(false);
        this.btnTrainActivityLeftPause = btn;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_train_state);
        // Sizing runs once the content is set. initView must run before initListener because the
        // listeners attach to the views that initView looks up.
        initDialogSize();
        initView();
        initListener();
    }

    private void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only closes the host when the dialog was built with a
                // TrainActivity context. For any other context a tap does nothing.
                if (context instanceof TrainActivity) {
                    ((TrainActivity) context).finish();
                } else if (context instanceof HomeActivity) {
                }
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.onLeftClick();
            }
        });
        btnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.onMiddleClick();
            }
        });
        btnRight.setMaxTime(2000);
        // A plain tap does not trigger the right action. It only reveals tvText, which initView
        // starts hidden.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvText.setVisibility(View.VISIBLE);
            }
        });
        // Returning true consumes the long press, so the tap listener above does not also run. The
        // hint is hidden again.
        btnRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvText.setVisibility(View.GONE);
                return true;
            }
        });
        // The right action reaches the caller through onRightClick only when the long-press
        // progress finishes. The start and cancel events are ignored.
        btnRight.setTrainStateLongBtnListener(new CircleProgressView.TrainStateLongBtnListener() {
            @Override
            public void onBtnLongStart() {

            }

            @Override
            public void onTextCancel() {

            }

            @Override
            public void onBtnLongFinish() {
                dialogInterface.onRightClick();
            }
        });
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BleDeviceManageActivity through ActivityUtils, which takes no context
                // from this dialog.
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
        tvText.setVisibility(View.GONE);
        rlTitle = findViewById(R.id.rl_title);
        btnTitleRight = findViewById(R.id.btn_title_right);
    }

    /**
     * Stretches the window to the full screen width and height in pixels, centred. If there is no
     * window, the default size is kept.
     */
    private void initDialogSize() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ScreenUtils.getScreenHeight();
            dialogWindow.setAttributes(lp);
        }
    }

    private boolean btnLeftShow;
    private boolean btnMiddleShow;
    private boolean btnRightShow;

    /**
     * Stores which buttons to show and returns this dialog for chaining, for example
     * showBtnState(true, false, true).show(). The flags reach the views in onStart, which runs on
     * each show. The overridden show re-shows even a dialog that is already open, so the new flags
     * take effect there.
     */
    public TrainStateFragDialog showBtnState(boolean btnLeft, boolean btnMiddle, boolean btnRight) {
        this.btnLeftShow = btnLeft;
        this.btnMiddleShow = btnMiddle;
        this.btnRightShow = btnRight;
        this.isShowedMiddelBtn = btnMiddle;
        return dialog;
    }

    @Override
    public void show() {
        // A dialog that is already showing is dismissed first; this also briefly re-shows the
        // pause button before it is hidden again below. isShow is set after that dismiss clears it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        isShow = true;
        if (btnTrainActivityLeftPause != null) {
            btnTrainActivityLeftPause.setVisibility(View.GONE);
        }
        super.show();
    }

    /**
     * Always clears isShow. The pause button is restored and the window closed only while the
     * dialog is showing, so a second call has no further effect.
     */
    @Override
    public void dismiss() {
        isShow = false;
        if (dialog.isShowing()) {
            if (btnTrainActivityLeftPause != null) {
                btnTrainActivityLeftPause.setVisibility(View.VISIBLE);
            }
            super.dismiss();
        }
    }


    /**
     * Works like dismiss, but restores the pause button after 1000 ms instead of at once. It calls
     * super.dismiss directly, so isShow stays true. new Handler() binds to the calling thread's
     * looper, so the caller needs a looper thread such as the main thread.
     */
    public void dismissIsDelayGoneBtnTrainActivityLeftPause() {
        if (dialog.isShowing()) {
            if (btnTrainActivityLeftPause != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        btnTrainActivityLeftPause.setVisibility(View.VISIBLE);

                    }
                }, 1000);
            }
            super.dismiss();
        }
    }

    /**
     * Applies the stored flags each time the dialog starts. Before any showBtnState call the three
     * button flags are false and isShowedMiddelBtn is true, so all three buttons are gone and only
     * the back icon shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        btnLeft.setVisibility(btnLeftShow ? View.VISIBLE : View.GONE);
        btnMiddle.setVisibility(btnMiddleShow ? View.VISIBLE : View.GONE);
        btnRight.setVisibility(btnRightShow ? View.VISIBLE : View.GONE);
        btnBack.setVisibility(isShowedMiddelBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * onRightClick arrives only after a completed long press, never on a plain tap.
     */
    public interface TrainStateDialogInterface {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }
}
