/*
 * Connects the riding date-data fragment's view fields to its layout. The constructor looks up
 * each view by id and writes it into the fragment, and unbind clears every one of those fields
 * again. Each binding can be unbound only once, so each view lifecycle needs its own binding.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.scroll.BottomScrollView;

public class TrainDateDataRidingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private TrainDateDataRidingFragment target;

  @UiThread
  public TrainDateDataRidingFragment_ViewBinding(TrainDateDataRidingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message. The fields are assigned directly, so the fragment cannot declare them
    // private.
    target.topBarBtn0 = Utils.findRequiredViewAsType(source, R.id.top_bar_btn_0, "field 'topBarBtn0'", TextView.class);
    target.topBarBtn1 = Utils.findRequiredViewAsType(source, R.id.top_bar_btn_1, "field 'topBarBtn1'", TextView.class);
    target.topBarBtn2 = Utils.findRequiredViewAsType(source, R.id.top_bar_btn_2, "field 'topBarBtn2'", TextView.class);
    target.topBarBtn3 = Utils.findRequiredViewAsType(source, R.id.top_bar_btn_3, "field 'topBarBtn3'", TextView.class);
    target.topBarBtn4 = Utils.findRequiredViewAsType(source, R.id.top_bar_btn_4, "field 'topBarBtn4'", TextView.class);
    target.rvDetailDataList = Utils.findRequiredViewAsType(source, R.id.rv_detail_data_list, "field 'rvDetailDataList'", RecyclerView.class);
    target.topBarLl = Utils.findRequiredViewAsType(source, R.id.top_bar_ll, "field 'topBarLl'", LinearLayout.class);
    target.tvListTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_list_train_time, "field 'tvListTrainTime'", TextView.class);
    target.rvChartList = Utils.findRequiredViewAsType(source, R.id.rv_chart_list, "field 'rvChartList'", RecyclerView.class);
    target.llRvChartList = Utils.findRequiredViewAsType(source, R.id.ll_rv_chart_list, "field 'llRvChartList'", LinearLayout.class);
    target.tvDetailDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_title, "field 'tvDetailDataTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", BottomScrollView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDateDataRidingFragment target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulling these fields keeps the fragment from holding on to views after its layout is gone.
    target.topBarBtn0 = null;
    target.topBarBtn1 = null;
    target.topBarBtn2 = null;
    target.topBarBtn3 = null;
    target.topBarBtn4 = null;
    target.rvDetailDataList = null;
    target.topBarLl = null;
    target.tvListTrainTime = null;
    target.rvChartList = null;
    target.llRvChartList = null;
    target.tvDetailDataTitle = null;
    target.tvTime = null;
    target.tvKcal = null;
    target.tvDistance = null;
    target.tvNum = null;
    target.scrollView = null;
    target.tvDays = null;
    target.tvFooter = null;
  }
}
