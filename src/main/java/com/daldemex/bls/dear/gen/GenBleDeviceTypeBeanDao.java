/*
 * Maps GenBleDeviceTypeBean, a per-address record of a device's type with its BleDevice JSON and
 * hex scan record, to the GEN_BLE_DEVICE_TYPE_BEAN table for greenDAO. Writes go through the
 * bindValues pair into slots 1 to 6, and reads come through readKey and the readEntity pair from
 * columns offset to offset + 5. After an insert, the new row id is handed back through
 * updateKeyAfterInsert. One ordinal order runs through Properties, the CREATE TABLE text, the
 * binds and the reads.
 */
package com.daldemex.bls.dear.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GEN_BLE_DEVICE_TYPE_BEAN".
*/
public class GenBleDeviceTypeBeanDao extends AbstractDao<GenBleDeviceTypeBean, Long> {

    public static final String TABLENAME = "GEN_BLE_DEVICE_TYPE_BEAN";

    /**
     * Properties of entity GenBleDeviceTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here DEVICE_NAME is ordinal 1 and DEVICE_ADDRESS ordinal 2, the reverse of
         * GenBleConnectBeanDao, so index code cannot be copied between the two DAOs unchanged.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceAddress = new Property(2, String.class, "deviceAddress", false, "DEVICE_ADDRESS");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property StrBleDevice = new Property(4, String.class, "strBleDevice", false, "STR_BLE_DEVICE");
        public final static Property StrScanRecord = new Property(5, String.class, "strScanRecord", false, "STR_SCAN_RECORD");
    }


    public GenBleDeviceTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GenBleDeviceTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing to an existing table and leaves its
        // columns as they were; with false, creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nothing here makes DEVICE_ADDRESS unique, so one row per address holds only if callers
        // keep it that way.
        db.execSQL("CREATE TABLE " + constraint + "\"GEN_BLE_DEVICE_TYPE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_NAME\" TEXT," + // 1: deviceName
                "\"DEVICE_ADDRESS\" TEXT," + // 2: deviceAddress
                "\"DEVICE_TYPE\" TEXT," + // 3: deviceType
                "\"STR_BLE_DEVICE\" TEXT," + // 4: strBleDevice
                "\"STR_SCAN_RECORD\" TEXT);"); // 5: strScanRecord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; all rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEN_BLE_DEVICE_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GenBleDeviceTypeBean entity) {
        // Clears the previous entity's values from the reused statement, so a null field goes in
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(3, deviceAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(5, strBleDevice);
        }
 
        // A null strScanRecord leaves slot 6 unbound, so the column is NULL and reads back as
        // null.
        String strScanRecord = entity.getStrScanRecord();
        if (strScanRecord != null) {
            stmt.bindString(6, strScanRecord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GenBleDeviceTypeBean entity) {
        // Must bind the same six slots as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(3, deviceAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(5, strBleDevice);
        }
 
        String strScanRecord = entity.getStrScanRecord();
        if (strScanRecord != null) {
            stmt.bindString(6, strScanRecord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new object for each row; for example, a row with NULL in STR_SCAN_RECORD gives an
     * entity whose getStrScanRecord() is null.
     */
    @Override
    public GenBleDeviceTypeBean readEntity(Cursor cursor, int offset) {
        // Argument order must follow the entity constructor, which takes the fields in ordinal
        // order.
        GenBleDeviceTypeBean entity = new GenBleDeviceTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // strBleDevice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // strScanRecord
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, so no old value is left behind.
     */
    @Override
    public void readEntity(Cursor cursor, GenBleDeviceTypeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStrBleDevice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStrScanRecord(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GenBleDeviceTypeBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GenBleDeviceTypeBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GenBleDeviceTypeBean entity) {
        // Throws NullPointerException for a null entity; a null id means no row id is known for
        // the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, so the entity can be refreshed in place.
        return true;
    }
    
}
