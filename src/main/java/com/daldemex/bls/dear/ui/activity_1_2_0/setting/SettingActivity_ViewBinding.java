/*
 * Binds SettingActivity's six view fields by resource id and clears them again. The constructor
 * type-checks each lookup in a source view and assigns the field. unbind nulls the target first,
 * then every field.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws IllegalStateException naming the quoted field.
    target.viewTitleBarBg = Utils.findRequiredViewAsType(source, R.id.view_title_bar_bg, "field 'viewTitleBarBg'", ImageView.class);
    target.btnIvBack = Utils.findRequiredViewAsType(source, R.id.btn_iv_back, "field 'btnIvBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnAccountManager = Utils.findRequiredViewAsType(source, R.id.btn_account_manager, "field 'btnAccountManager'", TextView.class);
    target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's click streams hold these views; after this, the fields read as null.
    target.viewTitleBarBg = null;
    target.btnIvBack = null;
    target.tvTitle = null;
    target.btnAccountManager = null;
    target.btnLoginOut = null;
    target.btnFeedback = null;
  }
}
