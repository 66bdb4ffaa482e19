/*
 * Reads and writes three greenDAO tables through the single session held by DaoManager: temporary
 * training records keyed by save file name, a per-address record of device type and scan data, and
 * one connection row per device type. Every lookup ends in unique(), so each key is expected to
 * match at most one row; greenDAO throws if more than one matches. The device-type and connection
 * writers update a found row or insert a new one. The connection writer and getDaoBleConnectData
 * round-trip a BleDevice through Gson JSON plus the status enum's name. DaoManager.init must run
 * first, because getDaoSession returns null until then.
 */
package com.daldemex.bls.dear.gen;

import android.bluetooth.BluetoothDevice;

import com.blankj.utilcode.util.ConvertUtils;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.ble.BLEConst;

public class AppDaoOperation {


    /**
     * Inserts the row as given without checking for an existing row with the same save file name;
     * a duplicate name would make the unique() lookups below throw.
     */
    public static void addTemporarySavedTrainData(TemporarySavedTrainGenData temporarySavedTrainGenData) {
        DaoManager.getInstance().getDaoSession()
                .getTemporarySavedTrainGenDataDao()
                .insert(temporarySavedTrainGenData);
    }

    /**
     * Serialises the whole list to JSON with Gson and overwrites the train data of the row whose
     * save file name matches. An unknown name writes nothing and creates no row.
     */
    public static void updateTemporarySavedTrainDataSaveStatue(String save_file_name, TemporarySavedTrainDataList temporarySavedTrainDataList) {
        TemporarySavedTrainGenDataDao temporarySavedTrainGenDataDao = DaoManager.getInstance().getDaoSession()
                .getTemporarySavedTrainGenDataDao();
        TemporarySavedTrainGenData temporarySavedTrainGenData
                = temporarySavedTrainGenDataDao.queryBuilder()
                .where(TemporarySavedTrainGenDataDao.Properties.SaveFileName.eq(save_file_name))
                .unique();
        if (null != temporarySavedTrainGenData) {
            temporarySavedTrainGenData.setTrainData(new Gson().toJson(temporarySavedTrainDataList));
            temporarySavedTrainGenDataDao.update(temporarySavedTrainGenData);
        }
    }

    /**
     * Overload that changes only the saved flag of the matching row and leaves its train data
     * untouched; an unknown name is ignored.
     */
    public static void updateTemporarySavedTrainDataSaveStatue(String save_file_name, boolean isSave) {
        TemporarySavedTrainGenDataDao temporarySavedTrainGenDataDao = DaoManager.getInstance().getDaoSession()
                .getTemporarySavedTrainGenDataDao();
        TemporarySavedTrainGenData temporarySavedTrainGenData
                = temporarySavedTrainGenDataDao.queryBuilder()
                .where(TemporarySavedTrainGenDataDao.Properties.SaveFileName.eq(save_file_name))
                .unique();
        if (null != temporarySavedTrainGenData) {
            temporarySavedTrainGenData.setIsSaved(isSave);
            temporarySavedTrainGenDataDao.update(temporarySavedTrainGenData);
        }
    }

    /**
     * Returns the single matching row, or null when none has this save file name.
     */
    public static TemporarySavedTrainGenData getTemporarySavedTrainData(String save_file_name) {
        return DaoManager.getInstance().getDaoSession()
                .getTemporarySavedTrainGenDataDao()
                .queryBuilder()
                .where(TemporarySavedTrainGenDataDao.Properties.SaveFileName.eq(save_file_name))
                .unique();
    }


    /**
     * Upserts the type record keyed by the MAC address of device.getDevice(), which must be
     * non-null. A new row stores name, address, type, the Gson JSON of the whole BleDevice and the
     * scan record as hex. An existing row only gets its type and JSON refreshed, so its stored
     * name and scan record stay as first written.
     */
    public static void updateDaoDeviceType(BLEConst.BleDeviceType type, BleDevice device) {
        GenBleDeviceTypeBeanDao daoDeviceType = DaoManager.getInstance().getDaoSession().getGenBleDeviceTypeBeanDao();
        Gson gson = new Gson();
        String device_json = gson.toJson(device);
        // The toString() form is stored, and getDaoDeviceType reads it back with valueOf, so the
        // two must agree on the enum's name.
        String tartget_type = type.toString();

        BluetoothDevice bluetoothDevice = device.getDevice();
        GenBleDeviceTypeBean genBleDeviceTypeBean = daoDeviceType
                .queryBuilder()
                .where(GenBleDeviceTypeBeanDao.Properties.DeviceAddress.eq(bluetoothDevice.getAddress()))
                .unique();

        if (null == genBleDeviceTypeBean) {
            genBleDeviceTypeBean = new GenBleDeviceTypeBean();
            genBleDeviceTypeBean.setDeviceName(bluetoothDevice.getName());
            genBleDeviceTypeBean.setDeviceAddress(bluetoothDevice.getAddress());
            genBleDeviceTypeBean.setDeviceType(tartget_type);
            genBleDeviceTypeBean.setStrBleDevice(device_json);

            String str_scan_record = ConvertUtils.bytes2HexString(device.getScanRecord());
            genBleDeviceTypeBean.setStrScanRecord(str_scan_record);

            daoDeviceType.insert(genBleDeviceTypeBean);
        } else {
            genBleDeviceTypeBean.setDeviceType(tartget_type);
            genBleDeviceTypeBean.setStrBleDevice(device_json);
            daoDeviceType.update(genBleDeviceTypeBean);

        }
    }

    /**
     * Keeps one connection row per device type, keyed by type name rather than by address, so
     * saving a different device for a type replaces the earlier one. A null type returns without
     * touching the table.
     */
    public static void updateDaoBleConnectData(BLEConst.BleDeviceType type, BleDevice device, BLEConst.BleDeviceConnectStatue statue) {
        if (null == type) return;

        GenBleConnectBeanDao daoBleConnectData = DaoManager.getInstance().getDaoSession().getGenBleConnectBeanDao();
        String tartget_type = type.toString();

        // A null status takes the else branch below and clears device and status on the row for
        // this type, inserting such a row only when none exists yet.
        if (null != statue) {
            // The JSON is built before the device null check; Gson turns a null object into the
            // text "null", so the stored value is chosen by the device checks below rather than
            // taken from this string.
            String device_json = new Gson().toJson(device);
            GenBleConnectBean genBleConnectBean = daoBleConnectData
                    .queryBuilder()
                    .where(GenBleConnectBeanDao.Properties.DeviceType.eq(tartget_type))
                    .unique();
            // A null device with a non-null status stores the type with no device attached.
            if (null == genBleConnectBean) {
                genBleConnectBean = new GenBleConnectBean();
                genBleConnectBean.setDeviceAddress(null == device ? null : device.getMac());
                genBleConnectBean.setDeviceType(type.toString());
                genBleConnectBean.setStrBleDevice(null == device ? null : device_json);
                genBleConnectBean.setDeviceName(null == device ? null : device.getName());
                genBleConnectBean.setStrBleDeviceConnectStatue(statue.toString());
                daoBleConnectData.insert(genBleConnectBean);
            } else {
                // Both branches rewrite every column, so after an update the row reflects only the
                // latest call.
                if (null == device) {
                    genBleConnectBean.setDeviceAddress(null);
                    genBleConnectBean.setDeviceType(type.toString());
                    genBleConnectBean.setStrBleDevice(null);
                    genBleConnectBean.setDeviceName(null);
                    genBleConnectBean.setStrBleDeviceConnectStatue(statue.toString());
                } else {
                    genBleConnectBean.setDeviceAddress(device.getMac());
                    genBleConnectBean.setDeviceType(type.toString());
                    genBleConnectBean.setStrBleDevice(device_json);
                    genBleConnectBean.setDeviceName(device.getName());
                    genBleConnectBean.setStrBleDeviceConnectStatue(statue.toString());
                }
                daoBleConnectData.update(genBleConnectBean);
            }
        } else {
            GenBleConnectBean existingBean = daoBleConnectData
                    .queryBuilder()
                    .where(GenBleConnectBeanDao.Properties.DeviceType.eq(tartget_type))
                    .unique();
            // A fresh bean is created only when no row exists, and the same existingBean test then
            // picks insert or update.
            GenBleConnectBean genBleConnectBean = null == existingBean ? new GenBleConnectBean() : existingBean;
            genBleConnectBean.setDeviceAddress(null);
            genBleConnectBean.setDeviceName(null);
            genBleConnectBean.setDeviceType(type.toString());
            genBleConnectBean.setStrBleDevice(null);
            genBleConnectBean.setStrBleDeviceConnectStatue(null);
            if (null == existingBean) {
                daoBleConnectData.insert(genBleConnectBean);
            } else {
                daoBleConnectData.update(genBleConnectBean);
            }
        }
    }

    /**
     * Looks up the stored type text by MAC address and turns it back into the enum with valueOf. A
     * missing row or null type gives null; text that names no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public static BLEConst.BleDeviceType getDaoDeviceType(String device_address) {
        GenBleDeviceTypeBeanDao daoDeviceType = DaoManager.getInstance().getDaoSession().getGenBleDeviceTypeBeanDao();
        GenBleDeviceTypeBean genBleDeviceTypeBean = daoDeviceType
                .queryBuilder()
                .where(GenBleDeviceTypeBeanDao.Properties.DeviceAddress.eq(device_address))
                .unique();
        if (null == genBleDeviceTypeBean) return null;
        if (null == genBleDeviceTypeBean.getDeviceType()) return null;
        return BLEConst.BleDeviceType.valueOf(genBleDeviceTypeBean.getDeviceType());
    }

    /**
     * Returns the whole stored type row for the address, or null when none matches.
     */
    public static GenBleDeviceTypeBean getDaoDeviceInfo(String device_address) {
        GenBleDeviceTypeBeanDao daoDeviceType = DaoManager.getInstance().getDaoSession().getGenBleDeviceTypeBeanDao();
        GenBleDeviceTypeBean genBleDeviceTypeBean = daoDeviceType
                .queryBuilder()
                .where(GenBleDeviceTypeBeanDao.Properties.DeviceAddress.eq(device_address))
                .unique();
        if (null == genBleDeviceTypeBean) return null;
        return genBleDeviceTypeBean;
    }

    /**
     * Rebuilds the saved connection for a type. It returns null for a null type, a missing row, or
     * a row whose device JSON is null. Otherwise it deserialises the BleDevice from JSON and
     * parses the status by name.
     */
    public static BLEConst.BleTypeDeviceBean getDaoBleConnectData(BLEConst.BleDeviceType type) {
        if (null == type) return null;
        GenBleConnectBeanDao genBleConnectBeanDao = DaoManager.getInstance().getDaoSession().getGenBleConnectBeanDao();
        String tartget_type = type.toString();
        GenBleConnectBean genBleConnectBean = genBleConnectBeanDao
                .queryBuilder()
                .where(GenBleConnectBeanDao.Properties.DeviceType.eq(tartget_type))
                .unique();

        if (null == genBleConnectBean) return null;
        // A row saved with a status but no device has null JSON, so it also yields null here even
        // though its status is set.
        if (null == genBleConnectBean.getStrBleDevice()) return null;

        Gson gson = new Gson();
        String strBleDevice = genBleConnectBean.getStrBleDevice();
        BleDevice bleDevice = gson.fromJson(strBleDevice, BleDevice.class);
        String deviceAddress = genBleConnectBean.getDeviceAddress();
        String deviceName = genBleConnectBean.getDeviceName();
        String strBleDeviceConnectStatue = genBleConnectBean.getStrBleDeviceConnectStatue();
        // valueOf would throw NullPointerException on a null name. Rows cleared by a null status
        // also have null device JSON, so the check above returns before this point for them.
        BLEConst.BleDeviceConnectStatue bleDeviceConnectStatue = BLEConst.BleDeviceConnectStatue.valueOf(strBleDeviceConnectStatue);
        return new BLEConst.BleTypeDeviceBean(bleDevice, deviceAddress, deviceName, bleDeviceConnectStatue);
    }

}
