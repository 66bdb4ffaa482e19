/*
 * Maps GenBleConnectBean to the GEN_BLE_CONNECT_BEAN table for greenDAO. createTable and dropTable
 * manage the schema, and the bindValues pair writes the six fields into statement slots 1 to 6.
 * readKey and the readEntity pair read them back from cursor columns offset to offset + 5, and
 * updateKeyAfterInsert stores the new row id in the entity. Properties, the SQL, the binds and the
 * reads all share one column order, so adding or moving a column means changing every one of them.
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
 * DAO for table "GEN_BLE_CONNECT_BEAN".
*/
public class GenBleConnectBeanDao extends AbstractDao<GenBleConnectBean, Long> {

    /**
     * The table name is also written out in createTable and dropTable, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "GEN_BLE_CONNECT_BEAN";

    /**
     * Properties of entity GenBleConnectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal. It equals the cursor column that
         * readEntity reads and is one less than the bind slot; for example, DeviceType has ordinal
         * 2 and binds at slot 3. The key column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceAddress = new Property(1, String.class, "deviceAddress", false, "DEVICE_ADDRESS");
        public final static Property DeviceType = new Property(2, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property StrBleDevice = new Property(4, String.class, "strBleDevice", false, "STR_BLE_DEVICE");
        public final static Property StrBleDeviceConnectStatue = new Property(5, String.class, "strBleDeviceConnectStatue", false, "STR_BLE_DEVICE_CONNECT_STATUE");
    }


    public GenBleConnectBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GenBleConnectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no UNIQUE constraint on DEVICE_TYPE or DEVICE_ADDRESS, so nothing here
        // stops two rows for the same type. Because of AUTOINCREMENT, SQLite never reuses the id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GEN_BLE_CONNECT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ADDRESS\" TEXT," + // 1: deviceAddress
                "\"DEVICE_TYPE\" TEXT," + // 2: deviceType
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"STR_BLE_DEVICE\" TEXT," + // 4: strBleDevice
                "\"STR_BLE_DEVICE_CONNECT_STATUE\" TEXT);"); // 5: strBleDeviceConnectStatue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEN_BLE_CONNECT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GenBleConnectBean entity) {
        // Statements are reused across calls. Without this clear, a null field would keep the
        // previous entity's value instead of going in as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert passes NULL and SQLite picks the next row id;
        // an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(2, deviceAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(5, strBleDevice);
        }
 
        String strBleDeviceConnectStatue = entity.getStrBleDeviceConnectStatue();
        if (strBleDeviceConnectStatue != null) {
            stmt.bindString(6, strBleDeviceConnectStatue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GenBleConnectBean entity) {
        // Does the same binding as the DatabaseStatement overload, for the raw SQLite statement
        // type; the two must stay identical, slot for slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(2, deviceAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(5, strBleDevice);
        }
 
        String strBleDeviceConnectStatue = entity.getStrBleDeviceConnectStatue();
        if (strBleDeviceConnectStatue != null) {
            stmt.bindString(6, strBleDeviceConnectStatue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, so with offset 0 the id
        // comes from column 0. A NULL id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GenBleConnectBean readEntity(Cursor cursor, int offset) {
        // Argument order must follow the entity constructor, which takes the fields in ordinal
        // order.
        GenBleConnectBean entity = new GenBleConnectBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // strBleDevice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // strBleDeviceConnectStatue
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place, overwriting every field, with null wherever the
     * column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, GenBleConnectBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStrBleDevice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStrBleDeviceConnectStatue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * rowId is what SQLite returned for the insert; for example, the first insert into an empty
     * table gets 1, which becomes both the entity's id and the returned key.
     */
    @Override
    protected final Long updateKeyAfterInsert(GenBleConnectBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GenBleConnectBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not check entity for null and throws NullPointerException on it. An
     * entity with a null id counts as having no row yet.
     */
    @Override
    public boolean hasKey(GenBleConnectBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true; every column has a setter on the entity, which the in-place readEntity above
     * depends on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
