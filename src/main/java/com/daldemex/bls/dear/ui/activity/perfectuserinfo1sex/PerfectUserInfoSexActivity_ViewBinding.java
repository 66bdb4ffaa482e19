/*
 * Connects the activity's @BindView fields and @OnClick methods to views in its layout, and later
 * undoes that wiring. The constructor finds each view by id under the given root, casts it to the
 * field's type and assigns it. Each clickable view also gets a listener that forwards to the
 * matching handler and is kept in a view field so that unbind can detach it. unbind clears every
 * field and listener, and it can run only once per binding.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex;

import android.view.View;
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

public class PerfectUserInfoSexActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private PerfectUserInfoSexActivity target;

  /**
   * These fields keep the clickable views only so that unbind can remove their listeners. Views
   * without a click handler are not kept here.
   */
  private View view7f0a0056;

  private View view7f0a009b;

  private View view7f0a009c;

  private View view7f0a0092;

  private View view7f0a0086;

  @UiThread
  public PerfectUserInfoSexActivity_ViewBinding(PerfectUserInfoSexActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectUserInfoSexActivity_ViewBinding(final PerfectUserInfoSexActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error. castView likewise fails if the view has a different type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0a0056 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackClicked();
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both sex buttons route to the same method, which tells them apart by the id of the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_sex_man, "field 'btnSexMan' and method 'onSexSelectClicked'");
    target.btnSexMan = Utils.castView(view, R.id.btn_sex_man, "field 'btnSexMan'", LinearLayout.class);
    view7f0a009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSexSelectClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sex_woman, "field 'btnSexWoman' and method 'onSexSelectClicked'");
    target.btnSexWoman = Utils.castView(view, R.id.btn_sex_woman, "field 'btnSexWoman'", LinearLayout.class);
    view7f0a009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSexSelectClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_birthday, "field 'btnSelectBirthday' and method 'onBtnSelectBirthdayClicked'");
    target.btnSelectBirthday = Utils.castView(view, R.id.btn_select_birthday, "field 'btnSelectBirthday'", TextView.class);
    view7f0a0092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnSelectBirthdayClicked();
      }
    });
    target.tvBtnOverText = Utils.findRequiredViewAsType(source, R.id.tv_btn_over_text, "field 'tvBtnOverText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "field 'btnOver' and method 'onBtnOverClicked'");
    target.btnOver = Utils.castView(view, R.id.btn_over, "field 'btnOver'", RelativeLayout.class);
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnOverClicked();
      }
    });
    target.ivSexMan = Utils.findRequiredViewAsType(source, R.id.iv_sex_man, "field 'ivSexMan'", ImageView.class);
    target.ivSexWoman = Utils.findRequiredViewAsType(source, R.id.iv_sex_woman, "field 'ivSexWoman'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectUserInfoSexActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its references to the views.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSexMan = null;
    target.btnSexWoman = null;
    target.btnSelectBirthday = null;
    target.tvBtnOverText = null;
    target.btnOver = null;
    target.ivSexMan = null;
    target.ivSexWoman = null;

    // Listeners are removed so the views no longer hold callbacks that refer to the activity.
    view7f0a0056.setOnClickListener(null);
    view7f0a0056 = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
    view7f0a009c.setOnClickListener(null);
    view7f0a009c = null;
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
