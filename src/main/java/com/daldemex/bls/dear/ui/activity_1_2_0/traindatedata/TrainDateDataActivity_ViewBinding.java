/*
 * Butter Knife binding for the sports data screen: it assigns the back button, title, tab strip
 * and pager to the activity and wires a debounced back click to onBtnIvBackClicked. unbind nulls
 * the four fields, then detaches the listener through the separately kept button reference.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.ChildFragSlidingTabLayout;
import com.daldemex.bls.dear.R;
import com.zalmeno.blslib.view.ControlScrollViewPager;

public class TrainDateDataActivity_ViewBinding implements Unbinder {
  private TrainDateDataActivity target;

  /**
   * Separate reference so unbind can remove the listener even though target.btnIvBack is nulled
   * first.
   */
  private View btnIvBackView;

  @UiThread
  public TrainDateDataActivity_ViewBinding(TrainDateDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDateDataActivity_ViewBinding(final TrainDateDataActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View and then cast, because the same view serves both the field
    // and the click binding; a wrong type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_iv_back, "field 'btnIvBack' and method 'onBtnIvBackClicked'");
    target.btnIvBack = Utils.castView(view, R.id.btn_iv_back, "field 'btnIvBack'", ImageButton.class);
    btnIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlTopBar = Utils.findRequiredViewAsType(source, R.id.tl_top_bar, "field 'tlTopBar'", ChildFragSlidingTabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ControlScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDateDataActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIvBack = null;
    target.tvTitle = null;
    target.tlTopBar = null;
    target.vpView = null;

    btnIvBackView.setOnClickListener(null);
    btnIvBackView = null;
  }
}
