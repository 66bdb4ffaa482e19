/*
 * Binds the login screen's views to LoginActivity's fields, routes their clicks to its handler
 * methods, and undoes both on unbind. Each button is looked up once and cast to its field type. It
 * is then kept in a private field and given a debouncing click listener that calls the matching
 * onBtn...Clicked method. unbind nulls the activity's fields, detaches every listener, and may run
 * only once.
 */
package com.daldemex.bls.dear.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private LoginActivity target;

  /**
   * Views that received click listeners are kept here so unbind can detach those listeners after
   * nulling the activity's fields.
   */
  private View btnBackView;
  private View btnDelView;
  private View btnDelPwdView;
  private View btnShowPwdView;
  private View btnOverView;
  private View btnForgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing, naming both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the current click
    // has been handled on the main thread, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    // The text fields and the label only bind to fields; they get no click listener, so no view
    // reference is kept for them.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onBtnDelClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDelClicked();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_del_pwd, "field 'btnDelPwd' and method 'onBtnDelPwdClicked'");
    target.btnDelPwd = Utils.castView(view, R.id.btn_del_pwd, "field 'btnDelPwd'", ImageView.class);
    btnDelPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDelPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_pwd, "field 'btnShowPwd' and method 'onBtnShowPwdClicked'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_show_pwd, "field 'btnShowPwd'", ImageView.class);
    btnShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShowPwdClicked();
      }
    });
    target.tvBtnOverText = Utils.findRequiredViewAsType(source, R.id.tv_btn_over_text, "field 'tvBtnOverText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'onBtnOverClicked'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", RelativeLayout.class);
    btnOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A submit tap runs input checks and the login request in the activity.
        target.onBtnOverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onBtnForgetPwdClicked'");
    target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", TextView.class);
    btnForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnForgetPwdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, which also keeps the listener fields below from being used after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etAccount = null;
    target.btnDel = null;
    target.etPwd = null;
    target.btnDelPwd = null;
    target.btnShowPwd = null;
    target.tvBtnOverText = null;
    target.btnOver = null;
    target.btnForgetPwd = null;

    // Clearing each listener releases its anonymous class, which holds the activity as target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnDelPwdView.setOnClickListener(null);
    btnDelPwdView = null;
    btnShowPwdView.setOnClickListener(null);
    btnShowPwdView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
  }
}
