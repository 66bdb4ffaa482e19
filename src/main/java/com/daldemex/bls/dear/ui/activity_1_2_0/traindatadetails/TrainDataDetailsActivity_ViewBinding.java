/*
 * Butter Knife binding for the training details screen: it finds the tips image and panel, the
 * list, and the title bar's back image, text and empty view in the given tree and assigns them to
 * the activity, and unbind nulls them all. No click listeners are registered here.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainDataDetailsActivity_ViewBinding implements Unbinder {
  private TrainDataDetailsActivity target;

  @UiThread
  public TrainDataDetailsActivity_ViewBinding(TrainDataDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDataDetailsActivity_ViewBinding(TrainDataDetailsActivity target, View source) {
    this.target = target;

    target.tipsBack = Utils.findRequiredViewAsType(source, R.id.tips_back, "field 'tipsBack'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", ConstraintLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.vTitleBarBack = Utils.findRequiredViewAsType(source, R.id.v_title_bar_back, "field 'vTitleBarBack'", ImageView.class);
    target.vTitleBarText = Utils.findRequiredViewAsType(source, R.id.v_title_bar_text, "field 'vTitleBarText'", TextView.class);
    // vTitleBarEmpty is looked up as a plain View without a type check, unlike the other fields,
    // so any view class with this id is accepted.
    target.vTitleBarEmpty = Utils.findRequiredView(source, R.id.v_title_bar_empty, "field 'vTitleBarEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDataDetailsActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsBack = null;
    target.tips = null;
    target.rvList = null;
    target.vTitleBarBack = null;
    target.vTitleBarText = null;
    target.vTitleBarEmpty = null;
  }
}
