/*
 * Binds the view fields of a TrainFragment to the views inside an inflated layout and clears them
 * again. The constructor looks up each view by id, stores it in the matching fragment field, and
 * gives the three title buttons click listeners that all forward to the fragment's
 * onTitleBtnClicked. unbind must run after the constructor, and only once per binding: it nulls
 * every field it set, detaches the three listeners, and throws if it is called a second time. The
 * fragment, this object and the views share no other state.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmeno.blslib.view.ControlScrollViewPager;
import com.daldemex.bls.dear.R;
import com.warkiz.widget.IndicatorSeekBar;

public class TrainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, and a null value is what marks the
   * bindings as already cleared.
   */
  private TrainFragment target;

  /**
   * The three title-button views are kept here as well as in the fragment, so unbind can still
   * reach them to remove their listeners after it has nulled the fragment's own fields.
   */
  private View viewBtnTitleLeft;

  private View viewBtnTitleBack;

  private View viewBtnTitleRight;

  @UiThread
  public TrainFragment_ViewBinding(final TrainFragment target, View source) {
    // Must be called on the main thread with a source view whose layout contains every id below,
    // since all lookups are required ones.
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source or the view is of another type;
    // the quoted string names the field so the error says which binding failed.
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ControlScrollViewPager.class);
    target.vIndicator1 = Utils.findRequiredView(source, R.id.v_indicator_1, "field 'vIndicator1'");
    target.vIndicator2 = Utils.findRequiredView(source, R.id.v_indicator_2, "field 'vIndicator2'");
    target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rlIndicator'", RelativeLayout.class);
    // Each title button is looked up once and then cast, so the same view object fills the field,
    // is kept for unbind and receives the listener; the description names both the field and the
    // method, because either could be the cause of a failed lookup.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft' and method 'onTitleBtnClicked'");
    target.btnTitleLeft = Utils.castView(view, R.id.btn_title_left, "field 'btnTitleLeft'", ImageButton.class);
    viewBtnTitleLeft = view;
    // A debouncing listener filters out rapid repeat clicks before doClick runs, so a quick double
    // tap does not reach the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed along, which lets one fragment method serve all three title
        // buttons.
        target.onTitleBtnClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left_2, "field 'btnTitleBack' and method 'onTitleBtnClicked'");
    target.btnTitleBack = Utils.castView(view, R.id.btn_title_left_2, "field 'btnTitleBack'", ImageButton.class);
    viewBtnTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleBtnClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight' and method 'onTitleBtnClicked'");
    target.btnTitleRight = Utils.castView(view, R.id.btn_title_right, "field 'btnTitleRight'", ImageButton.class);
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleBtnClicked(clickedView);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // From here on the lookups only fill fields and attach no listeners, so none of these views
    // needs to be kept for unbind.
    target.dialogGradientTvGradient = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_tv_gradient, "field 'dialogGradientTvGradient'", TextView.class);
    target.dialogGradientLlTvGradientView1 = Utils.findRequiredView(source, R.id.dialog_gradient_ll_tv_gradient_view_1, "field 'dialogGradientLlTvGradientView1'");
    target.dialogGradientLlTvGradientView2 = Utils.findRequiredView(source, R.id.dialog_gradient_ll_tv_gradient_view_2, "field 'dialogGradientLlTvGradientView2'");
    target.dialogGradientSbGradient = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_sb_gradient, "field 'dialogGradientSbGradient'", IndicatorSeekBar.class);
    target.dialogGradientBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_btn_cancel, "field 'dialogGradientBtnCancel'", TextView.class);
    target.dialogGradientBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_btn_confirm, "field 'dialogGradientBtnConfirm'", TextView.class);
    target.dialogGradient = Utils.findRequiredViewAsType(source, R.id.dialog_gradient, "field 'dialogGradient'", RelativeLayout.class);
    target.dialogPowerTvPower = Utils.findRequiredViewAsType(source, R.id.dialog_power_tv_power, "field 'dialogPowerTvPower'", TextView.class);
    target.dialogPowerTvPowerPercent = Utils.findRequiredViewAsType(source, R.id.dialog_power_tv_power_percent, "field 'dialogPowerTvPowerPercent'", TextView.class);
    target.dialogPowerTvPowerPercentView1 = Utils.findRequiredView(source, R.id.dialog_power_tv_power_percent_view1, "field 'dialogPowerTvPowerPercentView1'");
    target.dialogPowerTvPowerPercentView2 = Utils.findRequiredView(source, R.id.dialog_power_tv_power_percent_view2, "field 'dialogPowerTvPowerPercentView2'");
    target.dialogPowerSbPower = Utils.findRequiredViewAsType(source, R.id.dialog_power_sb_power, "field 'dialogPowerSbPower'", IndicatorSeekBar.class);
    target.dialogPowerMyFtp = Utils.findRequiredViewAsType(source, R.id.dialog_power_my_ftp, "field 'dialogPowerMyFtp'", TextView.class);
    target.dialogPowerBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_power_btn_cancel, "field 'dialogPowerBtnCancel'", TextView.class);
    target.dialogPowerBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_power_btn_confirm, "field 'dialogPowerBtnConfirm'", TextView.class);
    target.dialogPower = Utils.findRequiredViewAsType(source, R.id.dialog_power, "field 'dialogPower'", RelativeLayout.class);
    target.tvRealTimePower = Utils.findRequiredViewAsType(source, R.id.tv_real_time_power, "field 'tvRealTimePower'", TextView.class);
    target.dialogGradientBtnDesc = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_btn_desc, "field 'dialogGradientBtnDesc'", ImageView.class);
    target.dialogGradientBtnAdd = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_btn_add, "field 'dialogGradientBtnAdd'", ImageView.class);
    target.dialogGradientLlTvGradient = Utils.findRequiredViewAsType(source, R.id.dialog_gradient_ll_tv_gradient, "field 'dialogGradientLlTvGradient'", LinearLayout.class);
    target.dialogPowerLlPowerPercent = Utils.findRequiredViewAsType(source, R.id.dialog_power_ll_power_percent, "field 'dialogPowerLlPowerPercent'", LinearLayout.class);
    target.dialogPowerBtnDesc = Utils.findRequiredViewAsType(source, R.id.dialog_power_btn_desc, "field 'dialogPowerBtnDesc'", ImageView.class);
    target.dialogPowerBtnAdd = Utils.findRequiredViewAsType(source, R.id.dialog_power_btn_add, "field 'dialogPowerBtnAdd'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that the fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else, so a second
    // call to unbind reaches the throw instead of clearing the fields twice.
    TrainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment keeps no reference to any view from the bound layout; code in
    // the fragment that runs later must expect these fields to be null.
    target.vpView = null;
    target.vIndicator1 = null;
    target.vIndicator2 = null;
    target.rlIndicator = null;
    target.btnTitleLeft = null;
    target.btnTitleBack = null;
    target.tvTitle = null;
    target.btnTitleRight = null;
    target.rlTitle = null;
    target.dialogGradientTvGradient = null;
    target.dialogGradientLlTvGradientView1 = null;
    target.dialogGradientLlTvGradientView2 = null;
    target.dialogGradientSbGradient = null;
    target.dialogGradientBtnCancel = null;
    target.dialogGradientBtnConfirm = null;
    target.dialogGradient = null;
    target.dialogPowerTvPower = null;
    target.dialogPowerTvPowerPercent = null;
    target.dialogPowerTvPowerPercentView1 = null;
    target.dialogPowerTvPowerPercentView2 = null;
    target.dialogPowerSbPower = null;
    target.dialogPowerMyFtp = null;
    target.dialogPowerBtnCancel = null;
    target.dialogPowerBtnConfirm = null;
    target.dialogPower = null;
    target.tvRealTimePower = null;
    target.dialogGradientBtnDesc = null;
    target.dialogGradientBtnAdd = null;
    target.dialogGradientLlTvGradient = null;
    target.dialogPowerLlPowerPercent = null;
    target.dialogPowerBtnDesc = null;
    target.dialogPowerBtnAdd = null;

    // Detaching the listeners matters because each anonymous listener captures target; without
    // this step the views would still hold the fragment after unbind.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
  }
}
