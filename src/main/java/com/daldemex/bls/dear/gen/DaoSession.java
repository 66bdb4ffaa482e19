/*
 * Builds one greenDAO session over an open database. The constructor clones the shared config of
 * each of seven DAO classes, gives every clone an identity scope of the requested type, creates
 * the DAO over it and registers that DAO under its entity class. The DAOs and configs are fixed
 * for the life of the session, so the getters hand out the same instance each time, and clear()
 * acts on the very configs the DAOs use.
 */
package com.daldemex.bls.dear.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config. Each one carries the identity scope that clear()
     * empties, so they are kept as fields beside the DAOs.
     */
    private final DaoConfig genBleConnectBeanDaoConfig;
    private final DaoConfig genBleDeviceTypeBeanDaoConfig;
    private final DaoConfig gen_TrainData_Child_BeanDaoConfig;
    private final DaoConfig gen_TrainData_Device_BeanDaoConfig;
    private final DaoConfig gen_TrainData_Root_BeanDaoConfig;
    private final DaoConfig realTimeTrainingDataUploadBeanDaoConfig;
    private final DaoConfig temporarySavedTrainGenDataDaoConfig;

    private final GenBleConnectBeanDao genBleConnectBeanDao;
    private final GenBleDeviceTypeBeanDao genBleDeviceTypeBeanDao;
    private final Gen_TrainData_Child_BeanDao gen_TrainData_Child_BeanDao;
    private final Gen_TrainData_Device_BeanDao gen_TrainData_Device_BeanDao;
    private final Gen_TrainData_Root_BeanDao gen_TrainData_Root_BeanDao;
    private final RealTimeTrainingDataUploadBeanDao realTimeTrainingDataUploadBeanDao;
    private final TemporarySavedTrainGenDataDao temporarySavedTrainGenDataDao;

    /**
     * Each DaoConfig from DaoMaster is cloned, so every session gets its own identity scope of the
     * given type over the same database connection.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config must be cloned and scoped before its DAO is built, because the DAO
        // constructor takes the config. If daoConfigMap lacks a DAO class, get returns null and
        // clone throws NullPointerException.
        genBleConnectBeanDaoConfig = daoConfigMap.get(GenBleConnectBeanDao.class).clone();
        // With IdentityScopeType.Session, two loads of the same key in this session return the
        // same object; with IdentityScopeType.None, no scope is kept and each load builds a new
        // object.
        genBleConnectBeanDaoConfig.initIdentityScope(type);

        genBleDeviceTypeBeanDaoConfig = daoConfigMap.get(GenBleDeviceTypeBeanDao.class).clone();
        genBleDeviceTypeBeanDaoConfig.initIdentityScope(type);

        gen_TrainData_Child_BeanDaoConfig = daoConfigMap.get(Gen_TrainData_Child_BeanDao.class).clone();
        gen_TrainData_Child_BeanDaoConfig.initIdentityScope(type);

        gen_TrainData_Device_BeanDaoConfig = daoConfigMap.get(Gen_TrainData_Device_BeanDao.class).clone();
        gen_TrainData_Device_BeanDaoConfig.initIdentityScope(type);

        gen_TrainData_Root_BeanDaoConfig = daoConfigMap.get(Gen_TrainData_Root_BeanDao.class).clone();
        gen_TrainData_Root_BeanDaoConfig.initIdentityScope(type);

        realTimeTrainingDataUploadBeanDaoConfig = daoConfigMap.get(RealTimeTrainingDataUploadBeanDao.class).clone();
        realTimeTrainingDataUploadBeanDaoConfig.initIdentityScope(type);

        temporarySavedTrainGenDataDaoConfig = daoConfigMap.get(TemporarySavedTrainGenDataDao.class).clone();
        temporarySavedTrainGenDataDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach the session; the DAO takes its table, columns and scope
        // from the cloned config built above.
        genBleConnectBeanDao = new GenBleConnectBeanDao(genBleConnectBeanDaoConfig, this);
        genBleDeviceTypeBeanDao = new GenBleDeviceTypeBeanDao(genBleDeviceTypeBeanDaoConfig, this);
        gen_TrainData_Child_BeanDao = new Gen_TrainData_Child_BeanDao(gen_TrainData_Child_BeanDaoConfig, this);
        gen_TrainData_Device_BeanDao = new Gen_TrainData_Device_BeanDao(gen_TrainData_Device_BeanDaoConfig, this);
        gen_TrainData_Root_BeanDao = new Gen_TrainData_Root_BeanDao(gen_TrainData_Root_BeanDaoConfig, this);
        realTimeTrainingDataUploadBeanDao = new RealTimeTrainingDataUploadBeanDao(realTimeTrainingDataUploadBeanDaoConfig, this);
        temporarySavedTrainGenDataDao = new TemporarySavedTrainGenDataDao(temporarySavedTrainGenDataDaoConfig, this);

        // registerDao maps an entity class to its DAO. The session's generic methods, such as
        // insert(entity) and load(Class, key), use this map to pick the DAO, so an entity class
        // not listed here cannot go through them.
        registerDao(GenBleConnectBean.class, genBleConnectBeanDao);
        registerDao(GenBleDeviceTypeBean.class, genBleDeviceTypeBeanDao);
        registerDao(Gen_TrainData_Child_Bean.class, gen_TrainData_Child_BeanDao);
        registerDao(Gen_TrainData_Device_Bean.class, gen_TrainData_Device_BeanDao);
        registerDao(Gen_TrainData_Root_Bean.class, gen_TrainData_Root_BeanDao);
        registerDao(RealTimeTrainingDataUploadBean.class, realTimeTrainingDataUploadBeanDao);
        registerDao(TemporarySavedTrainGenData.class, temporarySavedTrainGenDataDao);
    }
    
    /**
     * Empties the identity scopes, so the next queries read the rows from the database again.
     */
    public void clear() {
        // Objects already handed out are not changed or detached by this. A later load of the same
        // key builds a new object, so the old and new copies can then differ.
        genBleConnectBeanDaoConfig.clearIdentityScope();
        genBleDeviceTypeBeanDaoConfig.clearIdentityScope();
        gen_TrainData_Child_BeanDaoConfig.clearIdentityScope();
        gen_TrainData_Device_BeanDaoConfig.clearIdentityScope();
        gen_TrainData_Root_BeanDaoConfig.clearIdentityScope();
        realTimeTrainingDataUploadBeanDaoConfig.clearIdentityScope();
        temporarySavedTrainGenDataDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO made in the constructor, which is bound to this session's scope.
     */
    public GenBleConnectBeanDao getGenBleConnectBeanDao() {
        return genBleConnectBeanDao;
    }

    public GenBleDeviceTypeBeanDao getGenBleDeviceTypeBeanDao() {
        return genBleDeviceTypeBeanDao;
    }

    public Gen_TrainData_Child_BeanDao getGen_TrainData_Child_BeanDao() {
        return gen_TrainData_Child_BeanDao;
    }

    public Gen_TrainData_Device_BeanDao getGen_TrainData_Device_BeanDao() {
        return gen_TrainData_Device_BeanDao;
    }

    public Gen_TrainData_Root_BeanDao getGen_TrainData_Root_BeanDao() {
        return gen_TrainData_Root_BeanDao;
    }

    public RealTimeTrainingDataUploadBeanDao getRealTimeTrainingDataUploadBeanDao() {
        return realTimeTrainingDataUploadBeanDao;
    }

    public TemporarySavedTrainGenDataDao getTemporarySavedTrainGenDataDao() {
        return temporarySavedTrainGenDataDao;
    }

}
