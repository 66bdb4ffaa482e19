/*
 * Connects RegisterPwdActivity's view fields and click handlers by id, and releases them in
 * unbind. The constructor finds each required view under the given root, assigns the activity's
 * fields, and sets a DebouncingOnClickListener on the four clickable views that calls the matching
 * @OnClick method. Those four views are kept so that unbind can remove their listeners. unbind
 * works once; a second call throws.
 */
package com.daldemex.bls.dear.ui.activity.register2pwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class RegisterPwdActivity_ViewBinding implements Unbinder {
  private RegisterPwdActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View btnBackView;
  private View btnDelPwdView;
  private View btnShowPwdView;
  private View btnOverView;

  @UiThread
  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPwdActivity_ViewBinding(final RegisterPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that the library reports if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    // The debouncing listener ignores a second tap that comes right after the first, so a double
    // tap does not submit twice.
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
    RegisterPwdActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etPwd = null;
    target.btnDelPwd = null;
    target.btnShowPwd = null;
    target.tvBtnOverText = null;
    target.btnOver = null;
    target.llRoot = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelPwdView.setOnClickListener(null);
    btnDelPwdView = null;
    btnShowPwdView.setOnClickListener(null);
    btnShowPwdView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
