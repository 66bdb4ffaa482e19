/*
 * Fills the activity's view fields by finding each id under a root view and checking its class,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // The layout must already be set on the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted field
    // name goes into that error.
    target.viewTitleBarBg = Utils.findRequiredViewAsType(source, R.id.view_title_bar_bg, "field 'viewTitleBarBg'", ImageView.class);
    target.btnIvBack = Utils.findRequiredViewAsType(source, R.id.btn_iv_back, "field 'btnIvBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnAccount = Utils.findRequiredViewAsType(source, R.id.btn_account, "field 'btnAccount'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.btnBindWx = Utils.findRequiredViewAsType(source, R.id.btn_bind_wx, "field 'btnBindWx'", TextView.class);
    target.tvBindWx0 = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx_0, "field 'tvBindWx0'", TextView.class);
    target.tvBindWx1 = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx_1, "field 'tvBindWx1'", TextView.class);
    target.tvBindWx2 = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx_2, "field 'tvBindWx2'", ImageView.class);
    target.tvBindWx3 = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx_3, "field 'tvBindWx3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitleBarBg = null;
    target.btnIvBack = null;
    target.tvTitle = null;
    target.btnAccount = null;
    target.tvAccount = null;
    target.btnBindWx = null;
    target.tvBindWx0 = null;
    target.tvBindWx1 = null;
    target.tvBindWx2 = null;
    target.tvBindWx3 = null;
  }
}
