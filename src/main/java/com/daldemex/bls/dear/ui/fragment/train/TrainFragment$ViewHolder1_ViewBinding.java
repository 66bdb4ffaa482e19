/*
 * Binds the nine views of TrainFragment.ViewHolder1 by resource id and releases them again. The
 * constructor finds each id under source, checks its type and stores it in the holder's field;
 * unbind clears this object's reference to the holder and every one of those fields. unbind can
 * succeed only once per binding object.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.warkiz.widget.IndicatorSeekBar;

public class TrainFragment$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null.
   */
  private TrainFragment.ViewHolder1 target;

  @UiThread
  public TrainFragment$ViewHolder1_ViewBinding(TrainFragment.ViewHolder1 target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing under source or the view
    // is not the given class, and puts the quoted field name into that error.
    target.child1TvHeartRate = Utils.findRequiredViewAsType(source, R.id.child1_tv_heart_rate, "field 'child1TvHeartRate'", TextView.class);
    target.child1TvTread = Utils.findRequiredViewAsType(source, R.id.child1_tv_tread, "field 'child1TvTread'", TextView.class);
    target.child1TvTrainTimeLength = Utils.findRequiredViewAsType(source, R.id.child1_tv_train_time_length, "field 'child1TvTrainTimeLength'", TextView.class);
    target.child1TvKcal = Utils.findRequiredViewAsType(source, R.id.child1_tv_kcal, "field 'child1TvKcal'", TextView.class);
    target.child1TvResistance = Utils.findRequiredViewAsType(source, R.id.child1_tv_resistance, "field 'child1TvResistance'", TextView.class);
    target.child1BtnResistanceDesc = Utils.findRequiredViewAsType(source, R.id.child1_btn_resistance_desc, "field 'child1BtnResistanceDesc'", ImageView.class);
    target.child1BtnResistanceAdd = Utils.findRequiredViewAsType(source, R.id.child1_btn_resistance_add, "field 'child1BtnResistanceAdd'", ImageView.class);
    target.child1SbResistance = Utils.findRequiredViewAsType(source, R.id.child1_sb_resistance, "field 'child1SbResistance'", IndicatorSeekBar.class);
    target.child1BtnStart = Utils.findRequiredViewAsType(source, R.id.child1_btn_start, "field 'child1BtnStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFragment.ViewHolder1 target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the old view tree alive after unbind.
    target.child1TvHeartRate = null;
    target.child1TvTread = null;
    target.child1TvTrainTimeLength = null;
    target.child1TvKcal = null;
    target.child1TvResistance = null;
    target.child1BtnResistanceDesc = null;
    target.child1BtnResistanceAdd = null;
    target.child1SbResistance = null;
    target.child1BtnStart = null;
  }
}
