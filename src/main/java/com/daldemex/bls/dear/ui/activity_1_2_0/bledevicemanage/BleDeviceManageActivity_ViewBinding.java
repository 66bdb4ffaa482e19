/*
 * Binds BleDeviceManageActivity's ten view fields. The one-argument constructor searches the
 * activity's decor view, the two-argument one any given root. Each lookup by id throws an
 * exception naming the field if the view is missing or has the wrong type. unbind nulls the same
 * fields and drops the target, so a second call throws IllegalStateException.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;

public class BleDeviceManageActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private BleDeviceManageActivity target;

    @UiThread
    public BleDeviceManageActivity_ViewBinding(BleDeviceManageActivity target) {
        // Delegates with the window's decor view, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleDeviceManageActivity_ViewBinding(BleDeviceManageActivity target, View source) {
        this.target = target;

        target.btnIvBack = Utils.findRequiredViewAsType(source, R.id.btn_iv_back, "field 'btnIvBack'", ImageButton.class);
        target.titleBtnRight1 = Utils.findRequiredViewAsType(source, R.id.title_btn_right_1, "field 'titleBtnRight1'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvDeviceManagerList = Utils.findRequiredViewAsType(source, R.id.rv_device_manager_list, "field 'rvDeviceManagerList'", RecyclerView.class);
        // Looked up as a plain View with no cast, matching the field's View type.
        target.btnGoneDeviceConnect = Utils.findRequiredView(source, R.id.btn_gone_device_connect, "field 'btnGoneDeviceConnect'");
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.llDeviceConnect = Utils.findRequiredViewAsType(source, R.id.ll_device_connect, "field 'llDeviceConnect'", LinearLayout.class);
        target.llDeviceList = Utils.findRequiredViewAsType(source, R.id.ll_device_list, "field 'llDeviceList'", LinearLayout.class);
        target.headerBtnSearchDevice = Utils.findRequiredViewAsType(source, R.id.btn_search_device, "field 'headerBtnSearchDevice'", ImageView.class);
        target.headerBtnSearchDevice1 = Utils.findRequiredViewAsType(source, R.id.btn_search_device_1, "field 'headerBtnSearchDevice1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BleDeviceManageActivity target = this.target;
        // Reads the target into a local first, so the check and the clearing act on one reference;
        // a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnIvBack = null;
        target.titleBtnRight1 = null;
        target.tvTitle = null;
        target.rvDeviceManagerList = null;
        target.btnGoneDeviceConnect = null;
        target.rvDeviceList = null;
        target.llDeviceConnect = null;
        target.llDeviceList = null;
        target.headerBtnSearchDevice = null;
        target.headerBtnSearchDevice1 = null;
    }
}
