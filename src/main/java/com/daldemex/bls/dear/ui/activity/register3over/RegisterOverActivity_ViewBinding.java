/*
 * Wires RegisterOverActivity's annotated view fields and its finish-button click to views found
 * under a root view, and later undoes that wiring. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.daldemex.bls.dear.ui.activity.register3over;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class RegisterOverActivity_ViewBinding implements Unbinder {
  private RegisterOverActivity target;

  private View btnOverView;

  @UiThread
  public RegisterOverActivity_ViewBinding(RegisterOverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOverActivity_ViewBinding(final RegisterOverActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp_1, "field 'temp1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'onViewClicked'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", TextView.class);
    btnOverView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOverActivity target = this.target;
    // The first call nulls target, so a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.temp1 = null;
    target.btnOver = null;
    target.llRoot = null;

    // Removing the listener stops the button from holding a reference back to the activity.
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
