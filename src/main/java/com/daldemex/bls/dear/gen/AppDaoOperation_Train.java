/*
 * Stores training sessions in three tables linked by file name: one root row per session, child
 * rows for it, and at most one device row per file name and MAC address. Root rows are filtered by
 * the current account from AccountUtils and by the active-finish and upload flags, which the
 * update methods set. The queries pair a root row with its children in a TrainRootChildBean.
 * deleteTrainData removes a file name from all three tables, and the unuploaded query calls it to
 * purge sessions it rejects.
 */
package com.daldemex.bls.dear.gen;

import android.util.SparseArray;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.clj.fastble.data.BleDevice;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.ScanRecord;
import com.daldemex.bls.dear.constant.ConstClass;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDaoOperation_Train {

    //********************************训练数据保存大项************************************************
    public static void insertTrainDataRootBean(Gen_TrainData_Root_Bean gen_trainData_root_bean) {
        //训练数据保存
        gen_trainData_root_bean.setStrAccount(AccountUtils.getUserInfo_Mobile());
        DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao().insert(gen_trainData_root_bean);
    }

    /**
     * Collects the current account's sessions that are active-finished but not uploaded. The last
     * child row decides each one: a train distance of 100 or more keeps the session with all its
     * children. A distance of 99, or no children at all, deletes the session from all three tables
     * while the query runs.
     */
    public static List<ConstClass.TrainRootChildBean> queryUnUploadTrainDataRootBeanList() {
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Child_BeanDao child_beanDao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Child_BeanDao();
        List<ConstClass.TrainRootChildBean> trainBeanList = new ArrayList<>();

        List<Gen_TrainData_Root_Bean> rootBeanList = gen_trainData_root_bean.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.StrAccount.eq(AccountUtils.getUserInfo_Mobile()),
                        Gen_TrainData_Root_BeanDao.Properties.Is_active_finish.eq(true),
                        Gen_TrainData_Root_BeanDao.Properties.IsUpload.eq(false))
                .list();
        if (!ObjectUtils.isEmpty(rootBeanList)) {
            int rootBeanListSize = rootBeanList.size();
            for (int j = 0; j < rootBeanListSize; j++) {
                Gen_TrainData_Root_Bean rootBean = rootBeanList.get(j);
                List<Gen_TrainData_Child_Bean> childBeanList = child_beanDao.queryBuilder()
                        .where(Gen_TrainData_Child_BeanDao.Properties.File_name.eq(rootBean.getFile_name()))
                        .list();
                if (!ObjectUtils.isEmpty(childBeanList)) {
                    // The child query has no order clause, so "last" means the last row the
                    // database returns.
                    Gen_TrainData_Child_Bean child_bean = childBeanList.get(childBeanList.size() - 1);
                    if (child_bean.getTrain_distance() >= 100) {
                        trainBeanList.add(new ConstClass.TrainRootChildBean(rootBean, childBeanList));
                    } else {
                        deleteTrainData(rootBean.getFile_name());
                    }
                } else {
                    deleteTrainData(rootBean.getFile_name());
                }
            }
        }
        return trainBeanList;
    }

    /**
     * Returns the first session in query order for the current account that is neither
     * active-finished nor uploaded and has at least five child rows. A session with four children
     * is skipped, and unlike the query above it is not deleted. Null means no session qualifies.
     */
    public static ConstClass.TrainRootChildBean queryUnFinishTrainDataRootBean() {
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Child_BeanDao gen_TrainData_child_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Child_BeanDao();
        List<Gen_TrainData_Root_Bean> rootBeanList = gen_trainData_root_bean_dao.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.StrAccount.eq(AccountUtils.getUserInfo_Mobile()),
                        Gen_TrainData_Root_BeanDao.Properties.Is_active_finish.eq(false),
                        Gen_TrainData_Root_BeanDao.Properties.IsUpload.eq(false))
                .list();
        if (ObjectUtils.isEmpty(rootBeanList)) {
            return null;
        } else {
            int rootBeanListSize = rootBeanList.size();
            for (int j = 0; j < rootBeanListSize; j++) {
                Gen_TrainData_Root_Bean rootBean = rootBeanList.get(j);
                List<Gen_TrainData_Child_Bean> child_beanList = gen_TrainData_child_bean_dao.queryBuilder()
                        .where(Gen_TrainData_Child_BeanDao.Properties.File_name.eq(rootBean.getFile_name()))
                        .list();
                if (!ObjectUtils.isEmpty(child_beanList)) {
                    if (child_beanList.size() >= 5) {
                        return new ConstClass.TrainRootChildBean(rootBean, child_beanList);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the pair for one file name with no account or flag filter. The root may be null and
     * the child list empty, but the returned pair is never null.
     */
    public static ConstClass.TrainRootChildBean queryTrainDataRootBean(String strFile_name) {
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Child_BeanDao gen_TrainData_child_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Child_BeanDao();

        Gen_TrainData_Root_Bean rootBean = gen_trainData_root_bean_dao.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.File_name.eq(strFile_name))
                .unique();
        List<Gen_TrainData_Child_Bean> child_beanList = gen_TrainData_child_bean_dao.queryBuilder()
                .where(Gen_TrainData_Child_BeanDao.Properties.File_name.eq(strFile_name))
                .list();
        return new ConstClass.TrainRootChildBean(rootBean, child_beanList);
    }

    /**
     * Sets only the active-finish flag. The file name must exist, since a missing row leaves
     * rootBean null and the setter call throws.
     */
    public static void updateTrainDataRootBean_ActiveTrainOver(String string) {
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Root_Bean rootBean = gen_trainData_root_bean_dao.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.File_name.eq(string))
                .unique();
        rootBean.setIs_active_finish(true);
        gen_trainData_root_bean_dao.update(rootBean);
    }

    /**
     * Sets both the finished and active-finish flags, so the session stops matching
     * queryUnFinishTrainDataRootBean and can be returned by queryUnUploadTrainDataRootBeanList.
     */
    public static void updateTrainDataRootBean_TrainOver(String string) {
        //训练数据保存
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Root_Bean rootBean = gen_trainData_root_bean_dao.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.File_name.eq(string))
                .unique();
        rootBean.setIs_finished(true);
        rootBean.setIs_active_finish(true);
        gen_trainData_root_bean_dao.update(rootBean);
    }

    /**
     * The upload flag removes the session from both account queries above; like the other
     * updaters, this needs an existing row.
     */
    public static void updateTrainDataRootBean_UploadOver(String string) {
        //训练数据保存
        Gen_TrainData_Root_BeanDao gen_trainData_root_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Root_Bean rootBean = gen_trainData_root_bean_dao.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.File_name.eq(string))
                .unique();
        rootBean.setIsUpload(true);
        gen_trainData_root_bean_dao.update(rootBean);
    }

    //********************************训练数据保存小项************************************************
    public static void insertTrainDataChildBean(Gen_TrainData_Child_Bean gen_trainData_child_bean) {
        DaoManager.getInstance().getDaoSession().getGen_TrainData_Child_BeanDao().insert(gen_trainData_child_bean);
    }

    /**
     * Returns every child row for the file name in the order the database returns them, possibly
     * empty.
     */
    public static List<Gen_TrainData_Child_Bean> queryTrainDataChildBeanList(String strFile_name) {
        List<Gen_TrainData_Child_Bean> child_beanList = DaoManager.getInstance().getDaoSession().getGen_TrainData_Child_BeanDao().queryBuilder()
                .where(Gen_TrainData_Child_BeanDao.Properties.File_name.eq(strFile_name))
                .list();
        return child_beanList;
    }

    //**********************************每个训练包含多个device***********************************************
    public static void insertTrainDataDeviceBean(String strFile_name, BLEConst.BleDeviceType device_type, BleDevice bleDevice) {
        Gen_TrainData_Device_BeanDao gen_trainData_device_bean_dao = DaoManager.getInstance().getDaoSession().getGen_TrainData_Device_BeanDao();
        Gen_TrainData_Device_Bean gen_trainData_device_bean = gen_trainData_device_bean_dao
                .queryBuilder()
                .where(Gen_TrainData_Device_BeanDao.Properties.File_name.eq(strFile_name),
                        Gen_TrainData_Device_BeanDao.Properties.Device_mac.eq(bleDevice.getMac()))
                .unique();
        if (null == gen_trainData_device_bean) {
            gen_trainData_device_bean = new Gen_TrainData_Device_Bean();
            gen_trainData_device_bean.setFile_name(strFile_name);
            gen_trainData_device_bean.setDevice_mac(bleDevice.getMac());
            gen_trainData_device_bean.setDevice_name(bleDevice.getName());
            gen_trainData_device_bean.setDevice_record(ConvertUtils.bytes2HexString(bleDevice.getScanRecord()));
            // name() is stored here, unlike the toString() form stored by AppDaoOperation.
            gen_trainData_device_bean.setDevice_type(device_type.name());

            if (null != bleDevice.getScanRecord()) {
                ScanRecord scanRecord = ScanRecord.parseFromBytes(bleDevice.getScanRecord());
                if (scanRecord != null) {
                    SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
                    // Only the first manufacturer data entry is read; a device without manufacturer
                    // data (null), such as a heart-rate strap, leaves ManufacturerID and ModelNo 0.
                    byte[] valueAt = manufacturerSpecificData == null ? null : manufacturerSpecificData.valueAt(0);
                    if (null != valueAt) {
                        String str_valueAt = ConvertUtils.bytes2HexString(valueAt);
                        // The hex text is lowercased so the prefix test does not depend on letter
                        // case. A match stores 0x6b00, which is 27392; any other prefix stores 0.
                        if (str_valueAt.toLowerCase().startsWith("6b00")) {
                            gen_trainData_device_bean.setManufacturerID(Integer.parseInt("6b00", 16));
                        } else {
                            gen_trainData_device_bean.setManufacturerID(0);
                        }

                        // ModelNo reads bytes 5 and 6 with byte 6 as the high byte. For byte 5 =
                        // 0x34 and byte 6 = 0x12 the hex is "1234", giving 4660. Values shorter
                        // than seven bytes give 0.
                        if (valueAt.length >= 7) {
                            String ff = ConvertUtils.bytes2HexString(new byte[]{valueAt[6], valueAt[5]});
                            gen_trainData_device_bean.setModelNo(Integer.parseInt(ff, 16));
                        } else {
                            gen_trainData_device_bean.setModelNo(0);
                        }
                    }
                } else {
                    gen_trainData_device_bean.setManufacturerID(0);
                    gen_trainData_device_bean.setModelNo(0);
                }
            } else {
                gen_trainData_device_bean.setManufacturerID(0);
                gen_trainData_device_bean.setModelNo(0);
            }
            gen_trainData_device_bean_dao.insert(gen_trainData_device_bean);
        }
    }

    /**
     * Returns every device row recorded for the file name, possibly empty.
     */
    public static List<Gen_TrainData_Device_Bean> queryTrainDataDeviceBeanList(String strFile_name) {
        List<Gen_TrainData_Device_Bean> trainData_device_beanList = DaoManager.getInstance().getDaoSession().getGen_TrainData_Device_BeanDao().queryBuilder()
                .where(Gen_TrainData_Device_BeanDao.Properties.File_name.eq(strFile_name))
                .list();
        return trainData_device_beanList;
    }

    /**
     * Deletes by file name from root, child and device tables with bulk delete queries. These
     * queries do not detach matching entities that were already loaded, so they stay in the
     * session's identity scope.
     */
    public static void deleteTrainData(String strFile_name) {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        Gen_TrainData_Root_BeanDao daoSession_gen_trainData_root_bean = daoSession.getGen_TrainData_Root_BeanDao();
        Gen_TrainData_Child_BeanDao daoSession_gen_trainData_child_bean = daoSession.getGen_TrainData_Child_BeanDao();
        Gen_TrainData_Device_BeanDao daoSession_gen_trainData_device_bean = daoSession.getGen_TrainData_Device_BeanDao();
        daoSession_gen_trainData_root_bean.queryBuilder()
                .where(Gen_TrainData_Root_BeanDao.Properties.File_name.eq(strFile_name))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession_gen_trainData_child_bean.queryBuilder()
                .where(Gen_TrainData_Child_BeanDao.Properties.File_name.eq(strFile_name))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession_gen_trainData_device_bean.queryBuilder()
                .where(Gen_TrainData_Device_BeanDao.Properties.File_name.eq(strFile_name))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
