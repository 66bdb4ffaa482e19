/*
 * A bottom bar with a target-power switch and a percentage label. Tapping the label area opens a
 * PowerDialog seeded with the label's number; each +1/−1 step in the dialog is written back to the
 * label and passed to the listener as an int. The switch passes its checked state to the listener,
 * and the first time this happens a one-time notice is shown, tracked by a stored preference flag.
 * Only the two-argument constructor inflates the layout and wires up these handlers.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.daldemex.bls.dear.R;

import java.util.Objects;

public class BottomView extends ConstraintLayout {

    private WXSwitchButton switchButton;//目标功率
    private TextView txt;//目标功率百分比
    private BottomViewListener listener;
    private PowerDialog powerDialog;

    public interface BottomViewListener {
        void onOpenTargetPowerMode(boolean b);

        void onOpenTargetPowerSelect(int percent);
    }

    /**
     * Skips inflation, so switchButton, txt and powerDialog stay null; resetView checks for this
     * with its null guards.
     */
    public BottomView(Context context) {
        super(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_bottom, this, true);
        switchButton = findViewById(R.id.btn);
        ConstraintLayout btnOpen = findViewById(R.id.btn_open);
        txt = findViewById(R.id.txt);

        // Gets the percent as digits without "%". PowerDialog only sends String.valueOf results,
        // so parseInt gets a plain integer. Both the label update and the callback are skipped
        // while no listener is set.
        powerDialog = new PowerDialog(context, s -> {
            if (listener != null && txt != null) {
                txt.setText(String.format("%s%%", s));
                listener.onOpenTargetPowerSelect(Integer.parseInt(s));
            }
        });

        // The notice sits inside the listener check, so toggling before setListener neither
        // notifies anyone nor uses up the one-time notice.
        switchButton.setOnCheckedChangeListener((switchButton, isChecked) -> {
            if (listener != null) {
                listener.onOpenTargetPowerMode(isChecked);
                // The flag is written before the dialog is built, so the notice appears at most
                // once for as long as the stored preference lasts, even if showing it fails.
                if(!SPUtils.getInstance().getBoolean("SP_Show_Training_TargetPower_Tips",false)){
                    SPUtils.getInstance().put("SP_Show_Training_TargetPower_Tips",true);
                    MaterialDialog confirmDialog = new MaterialDialog.Builder(context)
                            .content("目标功率模式关闭，阻力固定为1%坡度。")
                            .positiveText("我知道了")
                            .positiveColor(context.getResources().getColor(R.color.color_4E9BF4))
                            .build();
                    confirmDialog.show();
                }
            }
        });

        btnOpen.setOnClickListener(view -> {
            if (powerDialog != null) {
                // Strips "%" so a label of "100%" is passed as "100". The dialog's txt is only
                // created in onCreate, which runs during the first show, so on the first opening
                // this setText has no effect and the layout's own text is shown.
                powerDialog.setText(txt.getText().toString().replace("%", ""))
                        .show();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void resetView() {
        if (txt != null) {
            txt.setText("100%");
        }
        if (switchButton != null) {
            switchButton.resetView();
        }
    }

    public void setListener(BottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * A dialog anchored to the bottom of the window that steps a percentage by 1 between 0 and 200
     * and reports each new value as a string.
     */
    public static class PowerDialog extends Dialog {
        public interface PowerDialogListener {
            void onPowerChange(String power);
        }

        private Context context;
        private PowerDialogListener listener;
        private ImageView btn1;//加1%
        private ImageView btn2;//减1%
        private TextView txt;//功率

        PowerDialog(@NonNull Context context, PowerDialogListener listener) {
            super(context);
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
            View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_activity_train_course_dialog_power_select, null);
            setContentView(contentView);
            btn1 = contentView.findViewById(R.id.btn_1);
            btn2 = contentView.findViewById(R.id.btn_2);
            txt = contentView.findViewById(R.id.txt);

            btn1.setOnClickListener(view -> {
                // Reads the current label, for example "100%" → 100, which becomes 101; the label
                // then shows "101%" and the listener gets "101".
                int v = Integer.parseInt(txt.getText().toString().replace("%", ""));
                // At 200 nothing changes, so 200 is the highest value reachable. With no listener
                // the label does not change either.
                if (v < 200 && listener != null) {
                    String s = String.valueOf(v + 1);
                    txt.setText(String.format("%s%%", s));
                    listener.onPowerChange(s);
                }
            });

            btn2.setOnClickListener(view -> {
                int v = Integer.parseInt(txt.getText().toString().replace("%", ""));
                // At 0 nothing changes, so values never go below 0 through this button.
                if (v > 0 && listener != null) {
                    String s = String.valueOf(v - 1);
                    txt.setText(String.format("%s%%", s));
                    listener.onPowerChange(s);
                }
            });
        }

        /**
         * Returns this so the call can be chained with show(); it does nothing while txt is still
         * null.
         */
        public PowerDialog setText(String power) {
            if (txt != null) {
                txt.setText(String.format("%s%%", power));
            }
            return this;
        }

    }

}
