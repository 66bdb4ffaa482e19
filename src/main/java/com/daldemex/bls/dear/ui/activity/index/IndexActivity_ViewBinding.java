/*
 * Connects IndexActivity's views to its fields and routes taps on the register, WeChat login and
 * password login buttons to its click methods. The clicked views are kept in fields so unbind can
 * remove their listeners. unbind then nulls every field and may run only once.
 */
package com.daldemex.bls.dear.ui.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  /**
   * Kept only so unbind can detach the listener. The next two fields serve the same purpose.
   */
  private View btnRegisterView;

  private View btnLoginWxView;

  private View btnLoginView;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split so the same view can serve both the field and the listener.
    // Each step throws if the id is absent or the type is wrong.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegisterClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not start the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_wx, "field 'btnLoginWx' and method 'onBtnLoginWxClicked'");
    target.btnLoginWx = Utils.castView(view, R.id.btn_login_wx, "field 'btnLoginWx'", TextView.class);
    btnLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginWxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", VideoView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.btnLoginWx = null;
    target.btnLogin = null;
    target.vvVideo = null;
    target.llLogin = null;
    target.ivIcon = null;
    target.tvText = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginWxView.setOnClickListener(null);
    btnLoginWxView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
