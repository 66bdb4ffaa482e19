/*
 * Binds the twenty views of TrainFragment.ViewHolder2 by resource id and releases them again. The
 * constructor looks up each id under source, checks that the view has the class given for that
 * field, and stores it on the holder; unbind drops the holder reference and sets each of those
 * fields back to null. The views include the live-figure texts, the target power and gradient
 * labels with their change buttons, four summary texts, a more-message container and a start
 * button. A second unbind on the same object throws.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainFragment$ViewHolder2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a repeated call.
   */
  private TrainFragment.ViewHolder2 target;

  @UiThread
  public TrainFragment$ViewHolder2_ViewBinding(TrainFragment.ViewHolder2 target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or has a different class,
    // naming the quoted field in the message, so each class argument must match the field's
    // declared type.
    target.child2TvRealTimeHeartRate = Utils.findRequiredViewAsType(source, R.id.child2_tv_real_time_heart_rate, "field 'child2TvRealTimeHeartRate'", TextView.class);
    target.child2TvTargetPower1 = Utils.findRequiredViewAsType(source, R.id.child2_tv_target_power_1, "field 'child2TvTargetPower1'", TextView.class);
    target.child2TvRealTimeTread = Utils.findRequiredViewAsType(source, R.id.child2_tv_real_time_tread, "field 'child2TvRealTimeTread'", TextView.class);
    target.child2TvSpeed = Utils.findRequiredViewAsType(source, R.id.child2_tv_speed, "field 'child2TvSpeed'", TextView.class);
    target.child2TvTrainTimeLength = Utils.findRequiredViewAsType(source, R.id.child2_tv_train_time_length, "field 'child2TvTrainTimeLength'", TextView.class);
    target.child2TvKm = Utils.findRequiredViewAsType(source, R.id.child2_tv_km, "field 'child2TvKm'", TextView.class);
    // The temp fields mix types: child2Temp1 and child2Temp3 are ImageViews, child2Temp2 and
    // child2Temp4 are TextViews.
    target.child2Temp1 = Utils.findRequiredViewAsType(source, R.id.child2_temp_1, "field 'child2Temp1'", ImageView.class);
    target.child2Temp2 = Utils.findRequiredViewAsType(source, R.id.child2_temp_2, "field 'child2Temp2'", TextView.class);
    target.child2TvTargetPower2 = Utils.findRequiredViewAsType(source, R.id.child2_tv_target_power_2, "field 'child2TvTargetPower2'", TextView.class);
    target.child2BtnPowerChange = Utils.findRequiredViewAsType(source, R.id.child2_btn_power_change, "field 'child2BtnPowerChange'", RelativeLayout.class);
    target.child2Temp3 = Utils.findRequiredViewAsType(source, R.id.child2_temp_3, "field 'child2Temp3'", ImageView.class);
    target.child2Temp4 = Utils.findRequiredViewAsType(source, R.id.child2_temp_4, "field 'child2Temp4'", TextView.class);
    target.child2TvGradient = Utils.findRequiredViewAsType(source, R.id.child2_tv_gradient, "field 'child2TvGradient'", TextView.class);
    target.child2BtnGradientChange = Utils.findRequiredViewAsType(source, R.id.child2_btn_gradient_change, "field 'child2BtnGradientChange'", RelativeLayout.class);
    target.child2TvAp = Utils.findRequiredViewAsType(source, R.id.child2_tv_ap, "field 'child2TvAp'", TextView.class);
    target.child2TvIf = Utils.findRequiredViewAsType(source, R.id.child2_tv_if, "field 'child2TvIf'", TextView.class);
    target.child2TvTss = Utils.findRequiredViewAsType(source, R.id.child2_tv_tss, "field 'child2TvTss'", TextView.class);
    target.child2TvArh = Utils.findRequiredViewAsType(source, R.id.child2_tv_arh, "field 'child2TvArh'", TextView.class);
    // The id here is child_2_ll_more_message while the field is child2LlMoreMessage, so renaming
    // either side means changing this line.
    target.child2LlMoreMessage = Utils.findRequiredViewAsType(source, R.id.child_2_ll_more_message, "field 'child2LlMoreMessage'", LinearLayout.class);
    target.child2BtnStart = Utils.findRequiredViewAsType(source, R.id.child2_btn_start, "field 'child2BtnStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFragment.ViewHolder2 target = this.target;
    // Throws IllegalStateException if unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    // Each field bound in the constructor is set back to null, so the holder no longer references
    // these views.
    target.child2TvRealTimeHeartRate = null;
    target.child2TvTargetPower1 = null;
    target.child2TvRealTimeTread = null;
    target.child2TvSpeed = null;
    target.child2TvTrainTimeLength = null;
    target.child2TvKm = null;
    target.child2Temp1 = null;
    target.child2Temp2 = null;
    target.child2TvTargetPower2 = null;
    target.child2BtnPowerChange = null;
    target.child2Temp3 = null;
    target.child2Temp4 = null;
    target.child2TvGradient = null;
    target.child2BtnGradientChange = null;
    target.child2TvAp = null;
    target.child2TvIf = null;
    target.child2TvTss = null;
    target.child2TvArh = null;
    target.child2LlMoreMessage = null;
    target.child2BtnStart = null;
  }
}
