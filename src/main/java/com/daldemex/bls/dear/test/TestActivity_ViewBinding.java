/*
 * Wires TestActivity's two buttons: each is found by id under a source view, cast into its field,
 * and given a click listener that calls the matching handler. unbind clears the fields and
 * listeners.
 */
package com.daldemex.bls.dear.test;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View button1View;

  private View button2View;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the root for the lookups by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description in its message if the id is missing from the source.
    view = Utils.findRequiredView(source, R.id.btn_button1, "field 'btnButton1' and method 'onBtnButton1Clicked'");
    target.btnButton1 = Utils.castView(view, R.id.btn_button1, "field 'btnButton1'", Button.class);
    button1View = view;
    // The anonymous listener captures target, so the view refers to the activity until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_button2, "field 'btnButton2' and method 'onBtnButton2Clicked'");
    target.btnButton2 = Utils.castView(view, R.id.btn_button2, "field 'btnButton2'", Button.class);
    button2View = view;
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
    TestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnButton1 = null;
    target.btnButton2 = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners captured.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
  }
}
