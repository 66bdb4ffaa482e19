/*
 * Wires the views of a device-manager list row into its holder's fields and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class DeviceManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceManageAdapter.ViewHolder target;

  @UiThread
  public DeviceManageAdapter$ViewHolder_ViewBinding(DeviceManageAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can clear the same holder; null marks the binding as released.
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a different view type.
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", TextView.class);
    target.tvBleConnectMsg = Utils.findRequiredViewAsType(source, R.id.tv_ble_connect_msg, "field 'tvBleConnectMsg'", TextView.class);
    target.tvBleConnectMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_ble_connect_msg_2, "field 'tvBleConnectMsg2'", TextView.class);
    target.clBleConnect = Utils.findRequiredViewAsType(source, R.id.cl_ble_connect, "field 'clBleConnect'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceType = null;
    target.btnConnect = null;
    target.tvBleConnectMsg = null;
    target.tvBleConnectMsg2 = null;
    target.clBleConnect = null;
  }
}
