/*
 * Butter Knife binding for the ride details screen: the constructor finds the title bar and nine
 * text views by id in the given view tree and assigns them to the activity's package-visible
 * fields, and unbind sets every one of those fields back to null. The one-argument form searches
 * the window's decor view, so it needs the content view already set.
 */
package com.daldemex.bls.dear.ui.activity.riding_record_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;

public class RidingRecordDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; clearing it marks the binding as released.
   */
  private RidingRecordDetailsActivity target;

  @UiThread
  public RidingRecordDetailsActivity_ViewBinding(RidingRecordDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingRecordDetailsActivity_ViewBinding(RidingRecordDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in its message, if the
    // id is missing from the layout or the view found has another type.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvAvgPower = Utils.findRequiredViewAsType(source, R.id.tv_avg_power, "field 'tvAvgPower'", TextView.class);
    target.tvMaxPower = Utils.findRequiredViewAsType(source, R.id.tv_max_power, "field 'tvMaxPower'", TextView.class);
    target.tvAvgHeart = Utils.findRequiredViewAsType(source, R.id.tv_avg_heart, "field 'tvAvgHeart'", TextView.class);
    target.tvMaxHeart = Utils.findRequiredViewAsType(source, R.id.tv_max_heart, "field 'tvMaxHeart'", TextView.class);
    target.tvAvgCadence = Utils.findRequiredViewAsType(source, R.id.tv_avg_cadence, "field 'tvAvgCadence'", TextView.class);
    target.tvMaxCadence = Utils.findRequiredViewAsType(source, R.id.tv_max_cadence, "field 'tvMaxCadence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingRecordDetailsActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.tvName = null;
    target.tvStartTime = null;
    target.tvDuration = null;
    target.tvAvgPower = null;
    target.tvMaxPower = null;
    target.tvAvgHeart = null;
    target.tvMaxHeart = null;
    target.tvAvgCadence = null;
    target.tvMaxCadence = null;
  }
}
