/*
 * Binds the three text views of one top data row (value, key and grade) by id into a
 * RvTopDatasAdapter.ViewHolder, and nulls them again on unbind, which may run only once.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class RvTopDatasAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvTopDatasAdapter.ViewHolder target;

  @UiThread
  public RvTopDatasAdapter$ViewHolder_ViewBinding(RvTopDatasAdapter.ViewHolder target,
          View source) {
    this.target = target;

    // The lookups are required, so a row layout that lacks any of these ids, or holds another view
    // class under one, throws here.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTopDatasAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvKey = null;
    target.tvGrade = null;
  }
}
