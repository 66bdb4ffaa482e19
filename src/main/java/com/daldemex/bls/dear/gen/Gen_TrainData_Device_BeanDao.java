/*
 * Maps Gen_TrainData_Device_Bean objects to rows of the train_data_device table for greenDAO's
 * AbstractDao, which runs the statements and cursors and calls back into this class. createTable
 * and dropTable issue the schema SQL. The two bindValues methods copy an entity's ten fields into
 * a prepared statement, and readEntity and readKey turn a cursor row back into an entity or its
 * key. The column order fixed in Properties ties them together: property ordinal n is cursor
 * column offset + n and statement parameter n + 1. After an insert, updateKeyAfterInsert writes
 * the new row id back into the entity.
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
 * DAO for table "train_data_device".
*/
public class Gen_TrainData_Device_BeanDao extends AbstractDao<Gen_TrainData_Device_Bean, Long> {

    /**
     * Must stay equal to the table name spelled out in the SQL of createTable and dropTable;
     * renaming the table means changing every one of them together.
     */
    public static final String TABLENAME = "train_data_device";

    /**
     * Properties of entity Gen_TrainData_Device_Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is also the cursor column relative to offset in readEntity, and ordinal + 1 is
         * the bind index in bindValues, so inserting or reordering a property shifts both.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property File_name = new Property(1, String.class, "file_name", false, "FILE_NAME");
        public final static Property Device_mac = new Property(2, String.class, "device_mac", false, "DEVICE_MAC");
        public final static Property Device_name = new Property(3, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property Device_record = new Property(4, String.class, "device_record", false, "DEVICE_RECORD");
        public final static Property Device_type = new Property(5, String.class, "device_type", false, "DEVICE_TYPE");
        /**
         * ManufacturerID and ModelNo are primitive ints, so their columns are declared NOT NULL
         * and the code binds and reads them without any null check.
         */
        public final static Property ManufacturerID = new Property(6, int.class, "manufacturerID", false, "MANUFACTURER_ID");
        public final static Property ModelNo = new Property(7, int.class, "modelNo", false, "MODEL_NO");
        public final static Property StrDevice = new Property(8, String.class, "strDevice", false, "STR_DEVICE");
        public final static Property StrBleDevice = new Property(9, String.class, "strBleDevice", false, "STR_BLE_DEVICE");
    }


    public Gen_TrainData_Device_BeanDao(DaoConfig config) {
        super(config);
    }
    
    public Gen_TrainData_Device_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "train_data_device"
        // (...), so calling it against an existing table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a row with a NULL id makes
        // SQLite pick a new id that is never reused. The TEXT columns accept NULL, while the two
        // INTEGER NOT NULL columns reject it.
        db.execSQL("CREATE TABLE " + constraint + "\"train_data_device\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: file_name
                "\"DEVICE_MAC\" TEXT," + // 2: device_mac
                "\"DEVICE_NAME\" TEXT," + // 3: device_name
                "\"DEVICE_RECORD\" TEXT," + // 4: device_record
                "\"DEVICE_TYPE\" TEXT," + // 5: device_type
                "\"MANUFACTURER_ID\" INTEGER NOT NULL ," + // 6: manufacturerID
                "\"MODEL_NO\" INTEGER NOT NULL ," + // 7: modelNo
                "\"STR_DEVICE\" TEXT," + // 8: strDevice
                "\"STR_BLE_DEVICE\" TEXT);"); // 9: strBleDevice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error; either way,
        // every stored device row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"train_data_device\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Gen_TrainData_Device_Bean entity) {
        // A statement can be reused for many entities, and a null field below is skipped rather
        // than bound. Without this clear, a value left from the previous entity would be written
        // into this row; after it, every unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the key; a non-null id
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(2, file_name);
        }
 
        String device_mac = entity.getDevice_mac();
        if (device_mac != null) {
            stmt.bindString(3, device_mac);
        }
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String device_record = entity.getDevice_record();
        if (device_record != null) {
            stmt.bindString(5, device_record);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(6, device_type);
        }
        // Both ints are bound unconditionally, matching their NOT NULL columns; parameters 7 and 8
        // correspond to ordinals 6 and 7.
        stmt.bindLong(7, entity.getManufacturerID());
        stmt.bindLong(8, entity.getModelNo());
 
        String strDevice = entity.getStrDevice();
        if (strDevice != null) {
            stmt.bindString(9, strDevice);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(10, strBleDevice);
        }
    }

    /**
     * Does the same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Any change to one overload's indices or null handling must be copied to the other, or rows
     * written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gen_TrainData_Device_Bean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(2, file_name);
        }
 
        String device_mac = entity.getDevice_mac();
        if (device_mac != null) {
            stmt.bindString(3, device_mac);
        }
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String device_record = entity.getDevice_record();
        if (device_record != null) {
            stmt.bindString(5, device_record);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(6, device_type);
        }
        stmt.bindLong(7, entity.getManufacturerID());
        stmt.bindLong(8, entity.getModelNo());
 
        String strDevice = entity.getStrDevice();
        if (strDevice != null) {
            stmt.bindString(9, strDevice);
        }
 
        String strBleDevice = entity.getStrBleDevice();
        if (strBleDevice != null) {
            stmt.bindString(10, strBleDevice);
        }
    }

    /**
     * Reads only the _id column at offset. isNull is checked first, so a NULL _id comes back as
     * null rather than as whatever getLong returns for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gen_TrainData_Device_Bean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // a row that has other columns before them. Column offset + n feeds the nth constructor
        // argument, so this order must match both Properties and the bean's constructor. Text and
        // id columns are null-checked; the two int columns are read directly, since NOT NULL
        // guarantees they hold a value.
        Gen_TrainData_Device_Bean entity = new Gen_TrainData_Device_Bean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // file_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_record
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // device_type
            cursor.getInt(offset + 6), // manufacturerID
            cursor.getInt(offset + 7), // modelNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // strDevice
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // strBleDevice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gen_TrainData_Device_Bean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column positions
        // as the other readEntity. No field keeps its earlier value: a NULL text column sets its
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFile_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_mac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_record(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setManufacturerID(cursor.getInt(offset + 6));
        entity.setModelNo(cursor.getInt(offset + 7));
        entity.setStrDevice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrBleDevice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Gen_TrainData_Device_Bean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it in the entity lets later calls
        // made with the same object find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gen_TrainData_Device_Bean entity) {
        // A null entity gives a null key, and so does an entity whose id is still null because it
        // has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Gen_TrainData_Device_Bean entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be passed null; it
        // returns false for an entity whose id has not yet been assigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares entities of this type updatable, so existing rows can be changed
        // through this DAO and are not insert-only.
        return true;
    }
    
}
