/*
 * Butter Knife binding for the riding record screen: the constructor finds the title bar and the
 * list in the given view tree and assigns them to the activity's fields, and unbind clears them
 * again. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.ui.view.title_bar.TitleView;
import com.daldemex.bls.dear.R;

public class RidingRecordActivity_ViewBinding implements Unbinder {
  private RidingRecordActivity target;

  @UiThread
  public RidingRecordActivity_ViewBinding(RidingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingRecordActivity_ViewBinding(RidingRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from the layout or the view has another type.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingRecordActivity target = this.target;
    // A second unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.rvList = null;
  }
}
