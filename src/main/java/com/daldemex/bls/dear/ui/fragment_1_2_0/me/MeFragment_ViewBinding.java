/*
 * Binds MeFragment's eleven view fields to their layout ids, then clears them again. The
 * constructor finds each view in source and casts it to the field's type. unbind nulls every field
 * and drops the target, so the pair must run in that order, once each.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to detect a repeat call.
   */
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.btnSettingUserInfo = Utils.findRequiredViewAsType(source, R.id.btn_setting_user_info, "field 'btnSettingUserInfo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvFtp = Utils.findRequiredViewAsType(source, R.id.tv_ftp, "field 'tvFtp'", TextView.class);
    target.tvTrainTimeM = Utils.findRequiredViewAsType(source, R.id.tv_train_time_m, "field 'tvTrainTimeM'", TextView.class);
    target.btnAllTrainData = Utils.findRequiredViewAsType(source, R.id.btn_all_train_data, "field 'btnAllTrainData'", ConstraintLayout.class);
    target.btnDeviceManage = Utils.findRequiredViewAsType(source, R.id.btn_device_manage, "field 'btnDeviceManage'", RelativeLayout.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", RelativeLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSettingUserInfo = null;
    target.tvName = null;
    target.ivHeader = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvFtp = null;
    target.tvTrainTimeM = null;
    target.btnAllTrainData = null;
    target.btnDeviceManage = null;
    target.btnSetting = null;
    target.clRoot = null;
  }
}
