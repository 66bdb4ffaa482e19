/*
 * Connects PerfectUserInfoHeightActivity to its layout. The constructor looks up the back button,
 * title text, height and weight selectors, finish-button text and finish button by id, and stores
 * each one in the activity's fields. It also attaches click listeners that forward to the
 * activity's handlers. unbind reverses all of this, so it runs once after binding; the View fields
 * kept here exist so their listeners can be detached at that point.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo2height;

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

public class PerfectUserInfoHeightActivity_ViewBinding implements Unbinder {
  private PerfectUserInfoHeightActivity target;

  private View btnBackView;

  private View btnSelectHeightView;

  private View btnSelectWeightView;

  private View btnOverView;

  @UiThread
  public PerfectUserInfoHeightActivity_ViewBinding(PerfectUserInfoHeightActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectUserInfoHeightActivity_ViewBinding(final PerfectUserInfoHeightActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails at
    // bind time rather than leaving a null field for later.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores repeat clicks made before the previous click has finished
    // dispatching, so a fast double tap on back calls onBtnBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_height, "field 'btnSelectHeight' and method 'onBtnSelectHeightWeightClicked'");
    target.btnSelectHeight = Utils.castView(view, R.id.btn_select_height, "field 'btnSelectHeight'", TextView.class);
    btnSelectHeightView = view;
    // Height and weight both call onBtnSelectHeightWeightClicked with the clicked view, so the
    // activity must tell them apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectHeightWeightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_weight, "field 'btnSelectWeight' and method 'onBtnSelectHeightWeightClicked'");
    target.btnSelectWeight = Utils.castView(view, R.id.btn_select_weight, "field 'btnSelectWeight'", TextView.class);
    btnSelectWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectHeightWeightClicked(p0);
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
    PerfectUserInfoHeightActivity target = this.target;
    // Clearing target first makes any further unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSelectHeight = null;
    target.btnSelectWeight = null;
    target.tvBtnOverText = null;
    target.btnOver = null;

    // Each listener is removed because the anonymous listeners capture target; a view that
    // outlives the activity would otherwise keep it reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSelectHeightView.setOnClickListener(null);
    btnSelectHeightView = null;
    btnSelectWeightView.setOnClickListener(null);
    btnSelectWeightView = null;
    btnOverView.setOnClickListener(null);
    btnOverView = null;
  }
}
