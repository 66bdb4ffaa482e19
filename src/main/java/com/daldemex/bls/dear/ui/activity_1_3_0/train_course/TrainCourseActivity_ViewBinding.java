/*
 * Looks up the training course screen's nine views by resource id under a root view and stores
 * them in the activity's fields, then clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a root the
 * caller passes in. Unbind may run only once, because the stored target is cleared and a second
 * call throws.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.BottomView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.CourseTrainTitleBar;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.StartView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpBottomView;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view.VpTopView;

public class TrainCourseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private TrainCourseActivity target;

  @UiThread
  public TrainCourseActivity_ViewBinding(TrainCourseActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainCourseActivity_ViewBinding(TrainCourseActivity target, View source) {
    this.target = target;

    // Every lookup is required: a view missing from the layout, or of another class, makes the
    // library throw with the quoted field name in its message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", CourseTrainTitleBar.class);
    target.llChildRoot = Utils.findRequiredViewAsType(source, R.id.ll_child_root, "field 'llChildRoot'", LinearLayout.class);
    target.rvTopDatas = Utils.findRequiredViewAsType(source, R.id.rv_top_datas, "field 'rvTopDatas'", RecyclerView.class);
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
    target.viewStart = Utils.findRequiredViewAsType(source, R.id.view_start, "field 'viewStart'", StartView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.vpTopView = Utils.findRequiredViewAsType(source, R.id.vp_top_view, "field 'vpTopView'", VpTopView.class);
    target.vpBottomView = Utils.findRequiredViewAsType(source, R.id.vp_bottom_view, "field 'vpBottomView'", VpBottomView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", BottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // From here on, the activity's view fields are null and must not be used.
    target.tbTitle = null;
    target.llChildRoot = null;
    target.rvTopDatas = null;
    target.tvTopTips = null;
    target.viewStart = null;
    target.clRoot = null;
    target.vpTopView = null;
    target.vpBottomView = null;
    target.bottomView = null;
  }
}
