/*
 * Lists devices found during a BLE scan, one row per result, each with a status icon and a display
 * name. The icon is chosen from each entry's connection status and loaded with Glide. The name is
 * derived from the device's advertising record by the same rules as in the device manager list,
 * but with no stored fallback. The presenter sets the device type field each time the connect
 * panel is shown or hidden, just before the list is cleared.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.ScanRecord;
import com.daldemex.bls.dear.constant.ConstDeviceModel;

import java.util.List;

/**
 * 蓝牙扫描
 */
public class DeviceScanAdapter extends BaseQuickAdapter<DeviceScanAdapter.DeviceScanBean, BaseViewHolder> {
    /**
     * Row binding does not consult this field; it is only set and read through the accessors.
     */
    private BLEConst.BleDeviceType bleDeviceType;

    public DeviceScanAdapter(@Nullable List<DeviceScanBean> data) {
        super(R.layout.item_ble_device_scan, data);
    }

    public BLEConst.BleDeviceType getBleDeviceType() {
        return bleDeviceType;
    }

    public void setBleDeviceType(BLEConst.BleDeviceType bleDeviceType) {
        this.bleDeviceType = bleDeviceType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceScanBean item) {
        ConstraintLayout clItem = helper.getView(R.id.cl_item);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivStatue = helper.getView(R.id.iv_statue);
        // A null status hides the icon, though the fallback image below is still loaded into it.
        ivStatue.setVisibility(item.getConnectStatue() == null ? View.GONE : View.VISIBLE);
        // Connecting shows a centred animation loaded at high priority. Success gets its own fixed
        // image, and every other status gets another.
        if (item.getConnectStatue() == BLEConst.BleDeviceConnectStatue.onConnectStart) {
            RequestOptions requestOptions = new RequestOptions().centerInside().priority(Priority.HIGH);
            Glide.with(mContext).load(R.mipmap.icon_50).apply(requestOptions).into(ivStatue);
        } else if (item.getConnectStatue() == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
            Glide.with(mContext).load(R.mipmap.ble_3).into(ivStatue);
        } else {
            Glide.with(mContext).load(R.mipmap.ble_4).into(ivStatue);
        }
        // Every entry must carry a device. Only its live advertising record is parsed, so an
        // unparsable record leaves the plain name.
        ScanRecord scanRecord = ScanRecord.parseFromBytes(item.getBleDevice().getScanRecord());
        if (scanRecord == null || scanRecord.getManufacturerSpecificData() == null) {
            tvName.setText(item.getBleDevice().getName());
        } else {
            tvName.setText(item.getBleDevice().getName());
            // A name containing this model string, in any case, gets a fixed prefix, which the
            // brand rule below may overwrite.
            if (item.getBleDevice().getName().toLowerCase().contains("kickr core"))
                tvName.setText("Wahoo " + item.getBleDevice().getName());
            byte[] manufacturerSpecificDataByte = scanRecord.getManufacturerSpecificData().valueAt(0);
            // 判断是不是美格纳设备
            String idString = ConvertUtils.bytes2HexString(manufacturerSpecificDataByte).toLowerCase();
            // This is the same rule as in the device manager list: a payload whose hex starts with
            // "6b00" gets a brand prefix. With seven or more bytes, bytes 6 and 5, in that order,
            // form the model key, so 0x12 at index 5 and 0x34 at index 6 give "3412".
            if (idString.startsWith("6b00")) {
                tvName.setText(String.format("Magene %s", item.getBleDevice().getName()));
                if (manufacturerSpecificDataByte.length >= 7) {// 查找匹配设备名称
                    String key = ConvertUtils.bytes2HexString(new byte[]{manufacturerSpecificDataByte[6], manufacturerSpecificDataByte[5]}).toLowerCase();
                    if (ConstDeviceModel.deviceModelMap.containsKey(key)) {
                        tvName.setText(String.format("Magene %s %s", ConstDeviceModel.deviceModelMap.get(key), item.getBleDevice().getName()));
                    }
                }
            }
        }
    }

    /**
     * One scan result, with its list position and connection status; a null status hides the row's
     * icon.
     */
    public static class DeviceScanBean {
        private int index;
        private BleDevice bleDevice;
        private BLEConst.BleDeviceConnectStatue connectStatue;

        public DeviceScanBean(int index, BleDevice bleDevice, BLEConst.BleDeviceConnectStatue connectStatue) {
            this.index = index;
            this.bleDevice = bleDevice;
            this.connectStatue = connectStatue;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public BleDevice getBleDevice() {
            return bleDevice;
        }

        public void setBleDevice(BleDevice bleDevice) {
            this.bleDevice = bleDevice;
        }

        public BLEConst.BleDeviceConnectStatue getConnectStatue() {
            return connectStatue;
        }

        public void setConnectStatue(BLEConst.BleDeviceConnectStatue connectStatue) {
            this.connectStatue = connectStatue;
        }
    }
}
