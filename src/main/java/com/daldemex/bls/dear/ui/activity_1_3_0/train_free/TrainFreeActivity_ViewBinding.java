/*
 * Binds TrainFreeActivity's view fields, as ButterKnife does. The constructor looks up eight views
 * by id in a source view and assigns them to the activity's fields, and unbind sets those fields
 * back to null. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. Each lookup throws IllegalStateException if its id is not found, or if the view
 * has the wrong type.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmeno.blslib.view.ControlScrollViewPager;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.CourseTrainTitleBar;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.StartView;

public class TrainFreeActivity_ViewBinding implements Unbinder {
  private TrainFreeActivity target;

  @UiThread
  public TrainFreeActivity_ViewBinding(TrainFreeActivity target) {
    // Uses the whole window as the source, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainFreeActivity_ViewBinding(TrainFreeActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", CourseTrainTitleBar.class);
    target.tvRealTimePower = Utils.findRequiredViewAsType(source, R.id.tv_real_time_power, "field 'tvRealTimePower'", TextView.class);
    // The two indicator views are taken as plain View, so there is no type check.
    target.vIndicator1 = Utils.findRequiredView(source, R.id.v_indicator_1, "field 'vIndicator1'");
    target.vIndicator2 = Utils.findRequiredView(source, R.id.v_indicator_2, "field 'vIndicator2'");
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ControlScrollViewPager.class);
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
    target.viewStart = Utils.findRequiredViewAsType(source, R.id.view_start, "field 'viewStart'", StartView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFreeActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so the binding no longer holds the activity.
    this.target = null;

    target.tbTitle = null;
    target.tvRealTimePower = null;
    target.vIndicator1 = null;
    target.vIndicator2 = null;
    target.vpView = null;
    target.tvTopTips = null;
    target.viewStart = null;
    target.root = null;
  }
}
