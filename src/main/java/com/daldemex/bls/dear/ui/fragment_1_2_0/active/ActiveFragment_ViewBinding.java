/*
 * Looks up the fragment's four views by id in the given root view and stores them in its fields. A
 * view that is missing or of the wrong type makes the lookup fail. unbind later clears the same
 * fields.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.active;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.ChildFragSlidingTabLayout;
import com.daldemex.bls.dear.R;
import com.zalmeno.blslib.view.ControlScrollViewPager;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  @UiThread
  public ActiveFragment_ViewBinding(ActiveFragment target, View source) {
    this.target = target;

    target.vTitleBarEmpty = Utils.findRequiredView(source, R.id.v_title_bar_empty, "field 'vTitleBarEmpty'");
    target.vTitleBarText = Utils.findRequiredViewAsType(source, R.id.v_title_bar_text, "field 'vTitleBarText'", TextView.class);
    target.tlTopBar = Utils.findRequiredViewAsType(source, R.id.tl_top_bar, "field 'tlTopBar'", ChildFragSlidingTabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ControlScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveFragment target = this.target;
    // Because target is nulled just below, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is detected.
    this.target = null;

    target.vTitleBarEmpty = null;
    target.vTitleBarText = null;
    target.tlTopBar = null;
    target.vpView = null;
  }
}
