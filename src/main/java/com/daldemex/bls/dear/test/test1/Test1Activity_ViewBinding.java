/*
 * Wires the activity's two buttons. It finds them in the view tree, stores them in the activity's
 * fields and routes their clicks to onBtnButton1Clicked and onBtnButton2Clicked. unbind reverses
 * this and may run only once.
 */
package com.daldemex.bls.dear.test.test1;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class Test1Activity_ViewBinding implements Unbinder {
  private Test1Activity target;

  private View btnButton1ClickedView;

  private View btnButton2ClickedView;

  @UiThread
  public Test1Activity_ViewBinding(Test1Activity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Test1Activity_ViewBinding(final Test1Activity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_button1, "field 'btnButton1' and method 'onBtnButton1Clicked'");
    target.btnButton1 = Utils.castView(view, R.id.btn_button1, "field 'btnButton1'", Button.class);
    btnButton1ClickedView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_button2, "field 'btnButton2' and method 'onBtnButton2Clicked'");
    target.btnButton2 = Utils.castView(view, R.id.btn_button2, "field 'btnButton2'", Button.class);
    btnButton2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnButton2Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Test1Activity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnButton1 = null;
    target.btnButton2 = null;

    // Removing the listeners drops their references to the activity.
    btnButton1ClickedView.setOnClickListener(null);
    btnButton1ClickedView = null;
    btnButton2ClickedView.setOnClickListener(null);
    btnButton2ClickedView = null;
  }
}
