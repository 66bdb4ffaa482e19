/*
 * Connects HomeActivity's bottom-bar views and content container to its fields by id, and clears
 * those fields again on unbind. It must be built after the layout is set, because each lookup
 * fails when its view is missing.
 */
package com.daldemex.bls.dear.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as already cleared.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error.
    target.btnBottomBar1 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_bar_1, "field 'btnBottomBar1'", TextView.class);
    target.btnBottomBar2 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_bar_2, "field 'btnBottomBar2'", TextView.class);
    target.btnBottomBar3 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_bar_3, "field 'btnBottomBar3'", TextView.class);
    target.btnBottomBar4 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_bar_4, "field 'btnBottomBar4'", TextView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBottomBar1 = null;
    target.btnBottomBar2 = null;
    target.btnBottomBar3 = null;
    target.btnBottomBar4 = null;
    target.llBottomBar = null;
    target.flContent = null;
  }
}
