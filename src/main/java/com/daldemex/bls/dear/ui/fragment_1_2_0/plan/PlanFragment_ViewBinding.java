/*
 * Binds the views of PlanFragment. The constructor looks up seven views by id in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null. The
 * target reference is the state the two share, so unbind can run only once.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.daldemex.bls.dear.R;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  @UiThread
  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout mismatch shows up at bind time.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_plan_frag, "field 'relativeLayout'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_plan, "field 'tvDate'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.cl_plan_frag, "field 'linearLayout'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rv'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.tv_today_plan, "field 'todayTv'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.tvDate = null;
    target.linearLayout = null;
    target.rv = null;
    target.calendarView = null;
    target.todayTv = null;
    target.calendarLayout = null;
  }
}
