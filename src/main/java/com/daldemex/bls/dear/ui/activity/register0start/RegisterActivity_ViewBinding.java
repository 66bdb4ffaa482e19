/*
 * Connects RegisterActivity's view fields and click methods to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * activity. For the six clickable views it also keeps the view in a field of its own and attaches
 * a debouncing listener that calls the matching activity method. unbind reverses this, clearing
 * the activity's fields and detaching those listeners, and it may run only once.
 */
package com.daldemex.bls.dear.ui.activity.register0start;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity's fields are cleared
   * separately.
   */
  private View btnBackView;
  private View btnDelUsernameView;
  private View btnCheckOutView;
  private View btnServiceAgreementView;
  private View btnServiceAgreement2View;
  private View btnOverView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView fails
    // if the view is not an ImageView; the same pattern repeats for each clickable field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // A DebouncingOnClickListener drops a click that arrives right after one it has just handled,
    // so rapid taps do not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    // Views without a click method are looked up and cast in one call and get no stored reference.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_del_username, "field 'btnDelUsername' and method 'onBtnDelUsernameClicked'");
    target.btnDelUsername = Utils.castView(view, R.id.btn_del_username, "field 'btnDelUsername'", ImageView.class);
    btnDelUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDelUsernameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_out, "field 'btnCheckOut' and method 'onBtnCheckOutClicked'");
    target.btnCheckOut = Utils.castView(view, R.id.btn_check_out, "field 'btnCheckOut'", ImageView.class);
    btnCheckOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCheckOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_agreement, "field 'btnServiceAgreement' and method 'onBtnServiceAgreementClicked'");
    target.btnServiceAgreement = Utils.castView(view, R.id.btn_service_agreement, "field 'btnServiceAgreement'", TextView.class);
    btnServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnServiceAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_agreement_2, "field 'btnServiceAgreement2' and method 'onBtnServiceAgreement2Clicked'");
    target.btnServiceAgreement2 = Utils.castView(view, R.id.btn_service_agreement_2, "field 'btnServiceAgreement2'", TextView.class);
    btnServiceAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnServiceAgreement2Clicked();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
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
    RegisterActivity target = this.target;
    // The target is cleared before anything else, so a second call throws instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etUsername = null;
    target.btnDelUsername = null;
    target.btnCheckOut = null;
    target.btnServiceAgreement = null;
    target.btnServiceAgreement2 = null;
    target.llRoot = null;
    target.tvBtnOverText = null;
    target.btnOver = null;

    // Listeners are removed so the views no longer hold references that reach the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelUsernameView.setOnClickListener(null);
    btnDelUsernameView = null;
    btnCheckOutView.setOnClickListener(null);
    btnCheckOutView = null;
    btnServiceAgreementView.setOnClickListener(null);
    btnServiceAgreementView = null;
    btnServiceAgreement2View.setOnClickListener(null);
    btnServiceAgreement2View = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
