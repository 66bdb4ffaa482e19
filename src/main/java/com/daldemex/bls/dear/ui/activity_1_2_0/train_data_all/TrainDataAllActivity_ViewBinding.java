/*
 * Butter Knife binding for the total-training-data screen: it assigns the back button, the title
 * and the two time text views to the activity, and attaches a debounced click listener to the back
 * button that calls onBtnIvBackClicked. unbind nulls the fields and then detaches that listener.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class TrainDataAllActivity_ViewBinding implements Unbinder {
  private TrainDataAllActivity target;

  /**
   * Kept apart from target.btnIvBack so unbind can still remove the click listener after the
   * activity's field has been nulled.
   */
  private View btnIvBackView;

  @UiThread
  public TrainDataAllActivity_ViewBinding(TrainDataAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDataAllActivity_ViewBinding(final TrainDataAllActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_iv_back, "field 'btnIvBack' and method 'onBtnIvBackClicked'");
    target.btnIvBack = Utils.castView(view, R.id.btn_iv_back, "field 'btnIvBack'", ImageButton.class);
    btnIvBackView = view;
    // The debouncing listener drops clicks that come before its main-thread re-enable after a
    // handled click, so a rapid double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTrainAllTime = Utils.findRequiredViewAsType(source, R.id.tv_train_all_time, "field 'tvTrainAllTime'", TextView.class);
    target.tvTrainTimeM = Utils.findRequiredViewAsType(source, R.id.tv_train_time_m, "field 'tvTrainTimeM'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDataAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIvBack = null;
    target.tvTitle = null;
    target.tvTrainAllTime = null;
    target.tvTrainTimeM = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    btnIvBackView.setOnClickListener(null);
    btnIvBackView = null;
  }
}
