/*
 * Looks up five views of the activity's layout by resource id, stores them in the activity's
 * fields, and sets those fields back to null on unbind. Each lookup throws if the id is missing or
 * the view is not of the requested class, so a bad layout fails here instead of leaving a null
 * field.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail;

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

public class CourseDetail2Activity_ViewBinding implements Unbinder {
  private CourseDetail2Activity target;

  @UiThread
  public CourseDetail2Activity_ViewBinding(CourseDetail2Activity target) {
    // Searches the window's decor view, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetail2Activity_ViewBinding(CourseDetail2Activity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleStatueBar = Utils.findRequiredView(source, R.id.title_statue_bar, "field 'titleStatueBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetail2Activity target = this.target;
    // The first unbind nulls target below, so any second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleStatueBar = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.titleRoot = null;
  }
}
