/*
 * Binds the four views of a course section row (title, arrow icon, clickable header and nested
 * list) into the outer adapter's holder, and clears them on unbind.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.adapter;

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

public class CourseDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailAdapter.ViewHolder target;

  @UiThread
  public CourseDetailAdapter$ViewHolder_ViewBinding(CourseDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'tvItem1Title'", TextView.class);
    target.ivItem1Arrow = Utils.findRequiredViewAsType(source, R.id.iv_item1_arrow, "field 'ivItem1Arrow'", ImageView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    // The nested list; the adapter gives it a new child adapter on every bind and shows or hides
    // it when the header is tapped.
    target.rlChild = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rlChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem1Title = null;
    target.ivItem1Arrow = null;
    target.clTop = null;
    target.rlChild = null;
  }
}
