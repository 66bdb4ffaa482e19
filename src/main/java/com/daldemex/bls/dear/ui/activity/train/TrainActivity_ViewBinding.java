/*
 * Connects TrainActivity's fields to views in its layout and wires the two title-bar buttons to
 * the activity's click handlers. The constructor looks each id up under a source view, checks its
 * class, and stores it on the activity. It keeps the two clickable views in its own fields, and
 * unbind reverses all of that. Lookups are required, so a missing id or wrong view class throws
 * during construction. The activity's bound fields must not be private, since they are assigned
 * directly from this class.
 */
package com.daldemex.bls.dear.ui.activity.train;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private TrainActivity target;

    /**
     * Held so unbind can remove the click listener from the exact view it was set on.
     */
    private View btnTitleLeftView;
    private View btnTitleRightView;

    @UiThread
    public TrainActivity_ViewBinding(TrainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainActivity_ViewBinding(final TrainActivity target, View source) {
        this.target = target;

        // Kept as a plain View with no class check, unlike the typed lookups below.
        target.viewTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'viewTitleBar'");
        View view;
        // The description names both the field and the click method, so a failure message covers
        // both uses of this id.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'onBtnTitleLeftClicked'");
        // castView checks that the view already found is an ImageButton and throws with the field
        // description if not.
        target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageButton.class);
        btnTitleLeftView = view;
        // The debouncing listener drops taps that arrive before its posted re-enable runs, so a
        // burst of taps within one frame calls onBtnTitleLeftClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTitleLeftClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Same pattern as the left button: one lookup serves both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight' and method 'onBtnTitleRightClicked'");
        target.btnTitleRight = Utils.castView(view, R.id.btn_title_right, "field 'btnTitleRight'", ImageButton.class);
        btnTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTitleRightClicked();
            }
        });
        // rlTitle and rlRoot are both read as RelativeLayout; a layout that changes either
        // container's class fails here.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvRealTimeHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_real_time_heart_rate, "field 'tvRealTimeHeartRate'", TextView.class);
        target.tvRealTimePower = Utils.findRequiredViewAsType(source, R.id.tv_real_time_power, "field 'tvRealTimePower'", TextView.class);
        target.tvRealTimeTread = Utils.findRequiredViewAsType(source, R.id.tv_real_time_tread, "field 'tvRealTimeTread'", TextView.class);
        target.childItem0 = Utils.findRequiredViewAsType(source, R.id.child_item_0, "field 'childItem0'", RelativeLayout.class);
        target.tvIntervalCountdown = Utils.findRequiredViewAsType(source, R.id.tv_interval_countdown, "field 'tvIntervalCountdown'", TextView.class);
        target.tvTargetPower = Utils.findRequiredViewAsType(source, R.id.tv_target_power, "field 'tvTargetPower'", TextView.class);
        target.tvTargetTread = Utils.findRequiredViewAsType(source, R.id.tv_target_tread, "field 'tvTargetTread'", TextView.class);
        target.childItem1 = Utils.findRequiredViewAsType(source, R.id.child_item_1, "field 'childItem1'", RelativeLayout.class);
        target.tvCurrentInterval = Utils.findRequiredViewAsType(source, R.id.tv_current_interval, "field 'tvCurrentInterval'", TextView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
        target.tvCurrentFtp = Utils.findRequiredViewAsType(source, R.id.tv_current_ftp, "field 'tvCurrentFtp'", TextView.class);
        target.tvNextInterval = Utils.findRequiredViewAsType(source, R.id.tv_next_interval, "field 'tvNextInterval'", TextView.class);
        target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'tvNextTime'", TextView.class);
        target.tvNextFtp = Utils.findRequiredViewAsType(source, R.id.tv_next_ftp, "field 'tvNextFtp'", TextView.class);
        target.childItem2 = Utils.findRequiredViewAsType(source, R.id.child_item_2, "field 'childItem2'", RelativeLayout.class);
        target.tvTargetTips = Utils.findRequiredViewAsType(source, R.id.tv_target_tips, "field 'tvTargetTips'", TextView.class);
        target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tvTrainTime'", TextView.class);
        target.tvTempFtp = Utils.findRequiredViewAsType(source, R.id.tv_temp_ftp, "field 'tvTempFtp'", TextView.class);
        // llTargetViewRight is the only LinearLayout; tvTargetTime1 to tvTargetTime6 after it are
        // six separate TextView fields, not an array, so adding a seventh needs a new field,
        // lookup and unbind line.
        target.llTargetViewRight = Utils.findRequiredViewAsType(source, R.id.ll_target_view_right, "field 'llTargetViewRight'", LinearLayout.class);
        target.tvTargetTime1 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_1, "field 'tvTargetTime1'", TextView.class);
        target.tvTargetTime2 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_2, "field 'tvTargetTime2'", TextView.class);
        target.tvTargetTime3 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_3, "field 'tvTargetTime3'", TextView.class);
        target.tvTargetTime4 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_4, "field 'tvTargetTime4'", TextView.class);
        target.tvTargetTime5 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_5, "field 'tvTargetTime5'", TextView.class);
        target.tvTargetTime6 = Utils.findRequiredViewAsType(source, R.id.tv_target_time_6, "field 'tvTargetTime6'", TextView.class);
        target.childItem5 = Utils.findRequiredViewAsType(source, R.id.child_item_5, "field 'childItem5'", RelativeLayout.class);
        target.tvBottomTss = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tss, "field 'tvBottomTss'", TextView.class);
        target.tvBottomIf = Utils.findRequiredViewAsType(source, R.id.tv_bottom_if, "field 'tvBottomIf'", TextView.class);
        target.tvBottomAp = Utils.findRequiredViewAsType(source, R.id.tv_bottom_ap, "field 'tvBottomAp'", TextView.class);
        target.tvBottomAhr = Utils.findRequiredViewAsType(source, R.id.tv_bottom_ahr, "field 'tvBottomAhr'", TextView.class);
        target.childItem3 = Utils.findRequiredViewAsType(source, R.id.child_item_3, "field 'childItem3'", RelativeLayout.class);
        // Each lookup is independent, so their order does not affect the result, but a failure
        // reports the first missing id in this order.
        target.rlTargetViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_target_view_root, "field 'rlTargetViewRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below can still reach
        // the activity.
        TrainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws instead of running
        // again.
        this.target = null;

        // Every field set in the constructor is nulled here, letting the views be collected once
        // the activity drops this binder; any field added to the constructor needs a matching
        // line.
        target.viewTitleBar = null;
        target.btnTitleLeft = null;
        target.tvTitle = null;
        target.btnTitleRight = null;
        target.rlTitle = null;
        target.rlRoot = null;
        target.tvRealTimeHeartRate = null;
        target.tvRealTimePower = null;
        target.tvRealTimeTread = null;
        target.childItem0 = null;
        target.tvIntervalCountdown = null;
        target.tvTargetPower = null;
        target.tvTargetTread = null;
        target.childItem1 = null;
        target.tvCurrentInterval = null;
        target.tvCurrentTime = null;
        target.tvCurrentFtp = null;
        target.tvNextInterval = null;
        target.tvNextTime = null;
        target.tvNextFtp = null;
        target.childItem2 = null;
        target.tvTargetTips = null;
        target.tvTrainTime = null;
        target.tvTempFtp = null;
        target.llTargetViewRight = null;
        target.tvTargetTime1 = null;
        target.tvTargetTime2 = null;
        target.tvTargetTime3 = null;
        target.tvTargetTime4 = null;
        target.tvTargetTime5 = null;
        target.tvTargetTime6 = null;
        target.childItem5 = null;
        target.tvBottomTss = null;
        target.tvBottomIf = null;
        target.tvBottomAp = null;
        target.tvBottomAhr = null;
        target.childItem3 = null;
        target.rlTargetViewRoot = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity
        // before the stored views are released.
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;
        btnTitleRightView.setOnClickListener(null);
        btnTitleRightView = null;
    }
}
