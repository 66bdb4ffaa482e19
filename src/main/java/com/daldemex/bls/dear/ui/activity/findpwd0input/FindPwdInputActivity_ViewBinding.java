/*
 * Connects FindPwdInputActivity to its views: it fills the five view fields and routes clicks on
 * the back, delete and submit views to their @OnClick methods. It keeps the three clickable views
 * so that unbind can remove their listeners as well as null the fields. Each listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks, so the submit handler is not run
 * twice by a double tap.
 */
package com.daldemex.bls.dear.ui.activity.findpwd0input;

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

public class FindPwdInputActivity_ViewBinding implements Unbinder {
  private FindPwdInputActivity target;

  /**
   * Stored only so that unbind can detach this view's listener.
   */
  private View btnBackView;

  private View btnDelView;

  private View btnOverView;

  @UiThread
  public FindPwdInputActivity_ViewBinding(FindPwdInputActivity target) {
    // Lookups start from the decor view, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdInputActivity_ViewBinding(final FindPwdInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming both the field and the handler that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    // castView fails if the view at this id is not an ImageView.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The listener captures the final target, so clicks call straight into the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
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
    FindPwdInputActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etAccount = null;
    target.btnDel = null;
    target.tvBtnOverText = null;
    target.btnOver = null;

    // The listeners must be removed as well, or the views would keep a reference to the activity
    // through them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
