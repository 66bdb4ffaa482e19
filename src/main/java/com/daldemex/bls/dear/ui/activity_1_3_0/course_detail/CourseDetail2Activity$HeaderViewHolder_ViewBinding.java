/*
 * Fills the eight header view fields of CourseDetail2Activity.HeaderViewHolder from a given root
 * view, and nulls them again on unbind. HeaderViewHolder's constructor creates it through
 * ButterKnife.bind(this, view) on the inflated header layout. Unlike an activity binding, it has
 * no single-argument constructor, because a holder has no window of its own to search. Each lookup
 * fails at bind time if the id is missing from the header layout or the view has a different type.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class CourseDetail2Activity$HeaderViewHolder_ViewBinding implements Unbinder {
  private CourseDetail2Activity.HeaderViewHolder target;

  @UiThread
  public CourseDetail2Activity$HeaderViewHolder_ViewBinding(CourseDetail2Activity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerBtnBack = Utils.findRequiredViewAsType(source, R.id.header_btn_back, "field 'headerBtnBack'", ImageView.class);
    target.headerTvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'headerTvTitle'", TextView.class);
    target.headerLabel1 = Utils.findRequiredViewAsType(source, R.id.header_label_1, "field 'headerLabel1'", TextView.class);
    target.headerLabel2 = Utils.findRequiredViewAsType(source, R.id.header_label_2, "field 'headerLabel2'", TextView.class);
    target.headerLabel3 = Utils.findRequiredViewAsType(source, R.id.header_label_3, "field 'headerLabel3'", TextView.class);
    target.headerRlTop = Utils.findRequiredViewAsType(source, R.id.header_rl_top, "field 'headerRlTop'", ConstraintLayout.class);
    target.headerTvIntroduce = Utils.findRequiredViewAsType(source, R.id.header_tv_introduce, "field 'headerTvIntroduce'", TextView.class);
    target.headerClIntroduce = Utils.findRequiredViewAsType(source, R.id.header_cl_introduce, "field 'headerClIntroduce'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetail2Activity.HeaderViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBtnBack = null;
    target.headerTvTitle = null;
    target.headerLabel1 = null;
    target.headerLabel2 = null;
    target.headerLabel3 = null;
    target.headerRlTop = null;
    target.headerTvIntroduce = null;
    target.headerClIntroduce = null;
  }
}
