/*
 * Connects TrainDetailActivity's view fields to views found by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root. Each lookup is required, so a missing id or wrong view class throws at
 * bind time, naming the field in the message. Binding must follow the layout being set, and unbind
 * may run only once per binding.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.title_bar.MyToolbar;

public class TrainDetailActivity_ViewBinding implements Unbinder {
  private TrainDetailActivity target;

  @UiThread
  public TrainDetailActivity_ViewBinding(TrainDetailActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDetailActivity_ViewBinding(TrainDetailActivity target, View source) {
    this.target = target;

    // Each call throws with the quoted field description if the id is absent under source or the
    // found view is not of the given class.
    target.tbToolBar = Utils.findRequiredViewAsType(source, R.id.tb_tool_bar, "field 'tbToolBar'", MyToolbar.class);
    target.rlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTopTitle'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.btnStartTrain = Utils.findRequiredViewAsType(source, R.id.btn_start_train, "field 'btnStartTrain'", TextView.class);
    target.btnAddTrain = Utils.findRequiredViewAsType(source, R.id.btn_add_train, "field 'btnAddTrain'", LinearLayout.class);
    target.btnBack2 = Utils.findRequiredViewAsType(source, R.id.btn_back2, "field 'btnBack2'", ImageView.class);
    target.rlTemp1 = Utils.findRequiredViewAsType(source, R.id.rl_temp_1, "field 'rlTemp1'", RelativeLayout.class);
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.tv_join_train, "field 'joinTv'", TextView.class);
    // vTitleBarEmpty is a plain View, so it is looked up with no class check.
    target.vTitleBarEmpty = Utils.findRequiredView(source, R.id.v_title_bar_empty, "field 'vTitleBarEmpty'");
    target.vTitleBarBack = Utils.findRequiredViewAsType(source, R.id.v_title_bar_back, "field 'vTitleBarBack'", ImageView.class);
    target.vTitleBtn2 = Utils.findRequiredViewAsType(source, R.id.v_title_btn_2, "field 'vTitleBtn2'", ImageView.class);
    target.vTitleBarText = Utils.findRequiredViewAsType(source, R.id.v_title_bar_text, "field 'vTitleBarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared at once so this binding
    // stops referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it was bound to.
    target.tbToolBar = null;
    target.rlTopTitle = null;
    target.appbar = null;
    target.rvList = null;
    target.btnStartTrain = null;
    target.btnAddTrain = null;
    target.btnBack2 = null;
    target.rlTemp1 = null;
    target.joinTv = null;
    target.vTitleBarEmpty = null;
    target.vTitleBarBack = null;
    target.vTitleBtn2 = null;
    target.vTitleBarText = null;
  }
}
