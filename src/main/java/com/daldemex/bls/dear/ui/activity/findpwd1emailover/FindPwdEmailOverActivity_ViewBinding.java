/*
 * ButterKnife binding for FindPwdEmailOverActivity. The constructor finds each annotated view
 * under the given root, stores it in the activity's fields, and wires clicks on the back and over
 * buttons to their handler methods through debouncing listeners. Both clickable views are also
 * kept here so that unbind can detach their listeners. unbind clears every field and may run only
 * once.
 */
package com.daldemex.bls.dear.ui.activity.findpwd1emailover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class FindPwdEmailOverActivity_ViewBinding implements Unbinder {
  private FindPwdEmailOverActivity target;

  private View backView;

  private View overView;

  @UiThread
  public FindPwdEmailOverActivity_ViewBinding(FindPwdEmailOverActivity target) {
    // The activity form uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdEmailOverActivity_ViewBinding(final FindPwdEmailOverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in the message,
    // when the id is absent from the layout. castView throws when the view has a different type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the main
    // thread runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp_1, "field 'temp1'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'onBtnOverClicked'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", TextView.class);
    overView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOverClicked();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdEmailOverActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of on the already-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.temp1 = null;
    target.tvMessage = null;
    target.btnOver = null;
    target.llRoot = null;

    // Removing the listeners stops the views from keeping references to the target through the
    // anonymous classes.
    backView.setOnClickListener(null);
    backView = null;
    overView.setOnClickListener(null);
    overView = null;
  }
}
