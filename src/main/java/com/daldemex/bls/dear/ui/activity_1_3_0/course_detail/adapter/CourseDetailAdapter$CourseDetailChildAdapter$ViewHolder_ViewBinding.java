/*
 * Fills the ten view fields of a workout row's holder from its row view, and nulls them again on
 * unbind. Construction expects every listed id to exist in the row layout with the stated class; a
 * missing id or wrong class makes the lookup throw instead of leaving a null field. Each binding
 * object can be unbound only once.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class CourseDetailAdapter$CourseDetailChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailAdapter.CourseDetailChildAdapter.ViewHolder target;

  @UiThread
  public CourseDetailAdapter$CourseDetailChildAdapter$ViewHolder_ViewBinding(CourseDetailAdapter.CourseDetailChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Looked up as a plain View because the adapter only changes its visibility.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.rlPrintRoot = Utils.findRequiredViewAsType(source, R.id.rl_print_root, "field 'rlPrintRoot'", RelativeLayout.class);
    target.tvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'tvItem2Title'", TextView.class);
    target.tvItem2Time = Utils.findRequiredViewAsType(source, R.id.tv_item2_time, "field 'tvItem2Time'", TextView.class);
    target.rlItem2Time = Utils.findRequiredViewAsType(source, R.id.rl_item2_time, "field 'rlItem2Time'", RelativeLayout.class);
    target.tvItem2Tss = Utils.findRequiredViewAsType(source, R.id.tv_item2_tss, "field 'tvItem2Tss'", TextView.class);
    target.rlItem2Tss = Utils.findRequiredViewAsType(source, R.id.rl_item2_tss, "field 'rlItem2Tss'", RelativeLayout.class);
    target.tvItem2If = Utils.findRequiredViewAsType(source, R.id.tv_item2_if, "field 'tvItem2If'", TextView.class);
    target.rlItem2If = Utils.findRequiredViewAsType(source, R.id.rl_item2_if, "field 'rlItem2If'", RelativeLayout.class);
    target.rlItem2Root = Utils.findRequiredViewAsType(source, R.id.rl_item2_root, "field 'rlItem2Root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAdapter.CourseDetailChildAdapter.ViewHolder target = this.target;
    // Guards against a double unbind: target is cleared on the next line, so a second call always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set; a binding added there must also be cleared here,
    // or the holder keeps a reference to the old view.
    target.vLine = null;
    target.rlPrintRoot = null;
    target.tvItem2Title = null;
    target.tvItem2Time = null;
    target.rlItem2Time = null;
    target.tvItem2Tss = null;
    target.rlItem2Tss = null;
    target.tvItem2If = null;
    target.rlItem2If = null;
    target.rlItem2Root = null;
  }
}
