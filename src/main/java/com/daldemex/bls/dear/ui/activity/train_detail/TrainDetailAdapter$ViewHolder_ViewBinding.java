/*
 * Fills a TrainDetailAdapter.ViewHolder's row fields from the given item view and clears them in
 * unbind; the holder's own constructor runs this through ButterKnife.bind. A missing id or wrong
 * view type throws when the row is created, and a second unbind throws IllegalStateException.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainDetailAdapter.ViewHolder target;

  @UiThread
  public TrainDetailAdapter$ViewHolder_ViewBinding(TrainDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFtp = Utils.findRequiredViewAsType(source, R.id.tv_ftp, "field 'tvFtp'", TextView.class);
    // vLine is a plain View, so it is found without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvFtp = null;
    target.vLine = null;
  }
}
