/*
 * Connects RegisterCodeActivity's annotated fields and click handlers to the views in its layout,
 * and detaches them again. The constructor looks up each required view by id and casts it to the
 * field's type. For the three buttons it also keeps the view so that unbind can clear its
 * listener. unbind nulls every field and listener and throws if it is called a second time.
 */
package com.daldemex.bls.dear.ui.activity.register1code;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.VerificationCodeView;

public class RegisterCodeActivity_ViewBinding implements Unbinder {
  private RegisterCodeActivity target;

  private View btnBackView;

  private View btnSendCodeView;

  private View btnOverView;

  @UiThread
  public RegisterCodeActivity_ViewBinding(RegisterCodeActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCodeActivity_ViewBinding(final RegisterCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing or wrongly typed view fails
    // with a readable error from Utils.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener forwards the click to onBtnBackClicked and drops further clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onBtnSendCodeClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendCodeClicked();
      }
    });
    target.tvBtnOverText = Utils.findRequiredViewAsType(source, R.id.tv_btn_over_text, "field 'tvBtnOverText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'onBtnOverClicked'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", RelativeLayout.class);
    btnOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCodeActivity target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvUsername = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.tvBtnOverText = null;
    target.btnOver = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
