/*
 * Shows one row per device-type slot in the BLE device manager list; each slot holds either no
 * device or a remembered device. For a row with a device, the display name is built from the
 * device's advertising data. When the live record can't be parsed, a scan record stored in the
 * local database under the device's MAC is used instead. The connect button's text and colour
 * follow the live connection check of the app's BLE helper. Rows are bound through the annotated
 * ViewHolder, whose fields are filled by the generated binding class.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.ScanRecord;
import com.daldemex.bls.dear.constant.ConstDeviceModel;
import com.daldemex.bls.dear.gen.AppDaoOperation;
import com.daldemex.bls.dear.gen.GenBleDeviceTypeBean;

import java.util.List;
import java.util.Objects;

/**
 * 蓝牙设备管理列表
 */
public class DeviceManageAdapter extends BaseQuickAdapter<DeviceManageAdapter.DeviceManageBean, DeviceManageAdapter.ViewHolder> {
    /**
     * Used only to look up button text colours.
     */
    private Resources resources;

    public DeviceManageAdapter(@Nullable List<DeviceManageBean> data, Resources resources) {
        super(R.layout.item_adapter_device_manager, data);
        this.resources = resources;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder helper, DeviceManageBean item) {
        // The message for a device type holds two parts joined by "=====": for "A=====B", A is the
        // type label and B is the hint for an empty slot. A type missing from the map throws
        // NullPointerException here.
        String[] strings = Objects.requireNonNull(BLEConst.BleDeviceTypeMessageMap.get(item.getBleDeviceType())).split("=====");
        helper.tvDeviceType.setText(strings[0]);
        // An empty slot, or a device with no name, shows the hint and a connect button, and the
        // second message line is hidden.
        if (item.getBleDevice() == null || item.getBleDevice().getDevice().getName() == null) {
            helper.btnConnect.setTextColor(resources.getColor(R.color.color_ffcd00));
            helper.btnConnect.setText("连接");
            helper.tvBleConnectMsg.setText(strings[1]);
            helper.tvBleConnectMsg2.setVisibility(View.GONE);
        } else {
            // The live advertising record is tried first. When it can't be parsed, the hex string
            // saved for this MAC is decoded and parsed instead; with no saved entry, the plain
            // name is shown.
            ScanRecord scanRecord = ScanRecord.parseFromBytes(item.getBleDevice().getScanRecord());// 根据bleDevice解析
            if (scanRecord == null) {
                GenBleDeviceTypeBean daoDeviceInfo = AppDaoOperation.getDaoDeviceInfo(item.getBleDevice().getMac());
                if (daoDeviceInfo == null) {
                    scanRecord = null;
                } else {
                    byte[] scanRecordBytes = ConvertUtils.hexString2Bytes(daoDeviceInfo.getStrScanRecord());
                    scanRecord = ScanRecord.parseFromBytes(scanRecordBytes);//根据存储的 ScanRecord解析
                }
            }
            if (scanRecord == null || scanRecord.getManufacturerSpecificData() == null) {
                helper.tvBleConnectMsg.setText(item.getBleDevice().getName());
            } else {
                helper.tvBleConnectMsg.setText(item.getBleDevice().getName());
                // A name containing this model string, in any case, gets a fixed prefix; the brand
                // rule below may still overwrite it.
                if (item.getBleDevice().getName().toLowerCase().contains("kickr core")) {
                    helper.tvBleConnectMsg.setText("Wahoo " + item.getBleDevice().getName());
                }
                // Only the first manufacturer entry is examined.
                byte[] manufacturerSpecificDataByte = scanRecord.getManufacturerSpecificData().valueAt(0);
                // 判断是不是美格纳设备
                String idString = ConvertUtils.bytes2HexString(manufacturerSpecificDataByte).toLowerCase();
                // A payload whose hex starts with "6b00" gets a brand prefix, and a payload of
                // seven bytes or more can also get a model name from the lookup table.
                if (idString.startsWith("6b00")) {
                    helper.tvBleConnectMsg.setText(String.format("Magene %s", item.getBleDevice().getName()));
                    if (manufacturerSpecificDataByte.length >= 7) {// 查找匹配设备名称
                        // Bytes 6 and 5 are read in that order: with byte 5 = 0x12 and byte 6 =
                        // 0x34 the key is "3412". An unknown key leaves the brand-prefixed name.
                        String key = ConvertUtils.bytes2HexString(new byte[]{manufacturerSpecificDataByte[6], manufacturerSpecificDataByte[5]}).toLowerCase();
                        if (ConstDeviceModel.deviceModelMap.containsKey(key)) {
                            helper.tvBleConnectMsg.setText(String.format("Magene %s %s", ConstDeviceModel.deviceModelMap.get(key), item.getBleDevice().getName()));
                        }
                    }
                }
            }

            // Connection state comes from the BLE helper, not from the bean's stored status, so
            // the row shows the link as it is at bind time.
            if (App.getBLEUtil().isConnectedDevice(item.getBleDevice().getMac())) {
                helper.btnConnect.setTextColor(resources.getColor(R.color.color_999999));
                helper.btnConnect.setText("点击断开");
                helper.tvBleConnectMsg2.setVisibility(View.GONE);
            } else {
                helper.btnConnect.setTextColor(resources.getColor(R.color.color_ffcd00));
                helper.btnConnect.setText("连接");
                // The second message line appears only for a known device that is not connected.
                helper.tvBleConnectMsg2.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fields are package-visible so the generated binding class can assign them.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_device_type)
        TextView tvDeviceType;
        @BindView(R.id.btn_connect)
        TextView btnConnect;
        @BindView(R.id.tv_ble_connect_msg)
        TextView tvBleConnectMsg;
        @BindView(R.id.tv_ble_connect_msg_2)
        TextView tvBleConnectMsg2;
        @BindView(R.id.cl_ble_connect)
        ConstraintLayout clBleConnect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One list entry: a device-type slot, the device remembered for it if any, and a connection
     * status. Row binding reads only the type and the device.
     */
    public static class DeviceManageBean {
        private int index;
        private BLEConst.BleDeviceType bleDeviceType;//设备类型
        private BleDevice bleDevice;
        private BLEConst.BleDeviceConnectStatue connectStatue;//连接状态

        public DeviceManageBean(int index, BLEConst.BleDeviceType bleDeviceType, BleDevice bleDevice, BLEConst.BleDeviceConnectStatue connectStatue) {
            this.index = index;
            this.bleDeviceType = bleDeviceType;
            this.bleDevice = bleDevice;
            this.connectStatue = connectStatue;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public BLEConst.BleDeviceType getBleDeviceType() {
            return bleDeviceType;
        }

        public void setBleDeviceType(BLEConst.BleDeviceType bleDeviceType) {
            this.bleDeviceType = bleDeviceType;
        }

        public BLEConst.BleDeviceConnectStatue getConnectStatue() {
            return connectStatue;
        }

        public void setConnectStatue(BLEConst.BleDeviceConnectStatue connectStatue) {
            this.connectStatue = connectStatue;
        }

        public BleDevice getBleDevice() {
            return bleDevice;
        }

        public void setBleDevice(BleDevice bleDevice) {
            this.bleDevice = bleDevice;
        }
    }
}
