/*
 * Binds the four header views of the training-details screen onto a ViewHolder. The constructor
 * looks each view up by id in the inflated header and casts it. unbind later nulls the same fields
 * so the holder no longer refers to the views.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainDataDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
  private TrainDataDetailsActivity.ViewHolder target;

  @UiThread
  public TrainDataDetailsActivity$ViewHolder_ViewBinding(TrainDataDetailsActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view there has another type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'tvTrainTime'", TextView.class);
    target.rvDetailData = Utils.findRequiredViewAsType(source, R.id.rv_detail_data, "field 'rvDetailData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDataDetailsActivity.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.tvTrainTime = null;
    target.rvDetailData = null;
  }
}
