/*
 * Ties the DAO classes of seven tables to one database connection and builds sessions over them.
 * The constructor registers each DAO's configuration, and newSession passes those configurations
 * to a DaoSession. The open helpers create every table when the database file is first created,
 * and DevOpenHelper rebuilds them empty when the stored version differs.
 */
package com.daldemex.bls.dear.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 29): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this value with the version stored in the database file, and a
     * higher value here triggers onUpgrade. A change to any table therefore needs this raised
     * together with matching upgrade handling in the helper in use.
     */
    public static final int SCHEMA_VERSION = 29;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GenBleConnectBeanDao.createTable(db, ifNotExists);
        GenBleDeviceTypeBeanDao.createTable(db, ifNotExists);
        Gen_TrainData_Child_BeanDao.createTable(db, ifNotExists);
        Gen_TrainData_Device_BeanDao.createTable(db, ifNotExists);
        Gen_TrainData_Root_BeanDao.createTable(db, ifNotExists);
        RealTimeTrainingDataUploadBeanDao.createTable(db, ifNotExists);
        TemporarySavedTrainGenDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GenBleConnectBeanDao.dropTable(db, ifExists);
        GenBleDeviceTypeBeanDao.dropTable(db, ifExists);
        Gen_TrainData_Child_BeanDao.dropTable(db, ifExists);
        Gen_TrainData_Device_BeanDao.dropTable(db, ifExists);
        Gen_TrainData_Root_BeanDao.dropTable(db, ifExists);
        RealTimeTrainingDataUploadBeanDao.dropTable(db, ifExists);
        TemporarySavedTrainGenDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Passes SCHEMA_VERSION to the platform helper in both constructors and creates all tables for
     * a new database file.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the named file with the dropping helper and returns a session with Session identity
     * scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
     * register the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * A DAO class gets a configuration in daoConfigMap, and so a DAO in new sessions, only if it
     * is registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GenBleConnectBeanDao.class);
        registerDaoClass(GenBleDeviceTypeBeanDao.class);
        registerDaoClass(Gen_TrainData_Child_BeanDao.class);
        registerDaoClass(Gen_TrainData_Device_BeanDao.class);
        registerDaoClass(Gen_TrainData_Root_BeanDao.class);
        registerDaoClass(RealTimeTrainingDataUploadBeanDao.class);
        registerDaoClass(TemporarySavedTrainGenDataDao.class);
    }
    
    /**
     * Session scope caches entities loaded through this session, so loading the same key again
     * returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope, for example None to turn entity caching off.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
