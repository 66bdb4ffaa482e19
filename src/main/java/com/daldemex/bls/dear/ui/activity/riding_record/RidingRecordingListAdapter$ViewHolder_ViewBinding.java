/*
 * Assigns the row holder's five annotated view fields from a row view by id and clears them again
 * in unbind. Every lookup is required, so a row layout that lacks any of these ids fails at bind
 * time. With no click wiring, unbind only nulls fields.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class RidingRecordingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RidingRecordingListAdapter.ViewHolder target;

  @UiThread
  public RidingRecordingListAdapter$ViewHolder_ViewBinding(RidingRecordingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // vLine is kept as a plain View, so no type cast is checked for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTimeYMD = Utils.findRequiredViewAsType(source, R.id.tv_time_y_m_d, "field 'tvTimeYMD'", TextView.class);
    target.tvTimeHMS = Utils.findRequiredViewAsType(source, R.id.tv_time_h_m_s, "field 'tvTimeHMS'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingRecordingListAdapter.ViewHolder target = this.target;
    // The first call nulls target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.tvName = null;
    target.tvTimeYMD = null;
    target.tvTimeHMS = null;
    target.rlRoot = null;
  }
}
