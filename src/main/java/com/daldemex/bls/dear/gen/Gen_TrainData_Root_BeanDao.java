/*
 * Maps Gen_TrainData_Root_Bean objects to rows of train_data_root for greenDAO's AbstractDao,
 * which runs the statements and cursors and calls back into this class. createTable builds the
 * table together with a unique index on FILE_NAME. bindValues writes the thirteen fields into a
 * statement, and readEntity rebuilds a bean from a cursor row that starts at a given offset.
 * Throughout, property ordinal n is cursor column offset + n and bind parameter n + 1. Booleans
 * are stored as INTEGER 0 or 1, and updateKeyAfterInsert copies the row id SQLite assigns back
 * into the bean.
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
 * DAO for table "train_data_root".
*/
public class Gen_TrainData_Root_BeanDao extends AbstractDao<Gen_TrainData_Root_Bean, Long> {

    /**
     * Must match the table name written into the SQL of createTable and dropTable and into the
     * index name; all of them change together.
     */
    public static final String TABLENAME = "train_data_root";

    /**
     * Properties of entity Gen_TrainData_Root_Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 fix both the cursor column offset + ordinal in readEntity and the bind
         * index ordinal + 1 in bindValues. Adding or reordering a property shifts every later
         * index in both places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StrAccount = new Property(1, String.class, "strAccount", false, "STR_ACCOUNT");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Ftp = new Property(3, int.class, "ftp", false, "FTP");
        public final static Property Start_riding_time = new Property(4, long.class, "start_riding_time", false, "START_RIDING_TIME");
        public final static Property Cid = new Property(5, int.class, "cid", false, "CID");
        public final static Property Wid = new Property(6, int.class, "wid", false, "WID");
        public final static Property Train_duration_time = new Property(7, long.class, "train_duration_time", false, "TRAIN_DURATION_TIME");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns, as 1 for true and 0 for
         * false.
         */
        public final static Property Is_finished = new Property(8, boolean.class, "is_finished", false, "IS_FINISHED");
        public final static Property Course_base_data = new Property(9, String.class, "course_base_data", false, "COURSE_BASE_DATA");
        public final static Property Is_active_finish = new Property(10, boolean.class, "is_active_finish", false, "IS_ACTIVE_FINISH");
        public final static Property IsUpload = new Property(11, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property File_name = new Property(12, String.class, "file_name", false, "FILE_NAME");
    }


    public Gen_TrainData_Root_BeanDao(DaoConfig config) {
        super(config);
    }
    
    public Gen_TrainData_Root_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the CREATE UNIQUE INDEX statement, so with ifNotExists
        // true, both the table and its FILE_NAME index are created only if they are missing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field maps to a NOT NULL column. Only the three TEXT columns accept
        // NULL, and a NULL _id on insert makes SQLite assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"train_data_root\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STR_ACCOUNT\" TEXT," + // 1: strAccount
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"FTP\" INTEGER NOT NULL ," + // 3: ftp
                "\"START_RIDING_TIME\" INTEGER NOT NULL ," + // 4: start_riding_time
                "\"CID\" INTEGER NOT NULL ," + // 5: cid
                "\"WID\" INTEGER NOT NULL ," + // 6: wid
                "\"TRAIN_DURATION_TIME\" INTEGER NOT NULL ," + // 7: train_duration_time
                "\"IS_FINISHED\" INTEGER NOT NULL ," + // 8: is_finished
                "\"COURSE_BASE_DATA\" TEXT," + // 9: course_base_data
                "\"IS_ACTIVE_FINISH\" INTEGER NOT NULL ," + // 10: is_active_finish
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 11: isUpload
                "\"FILE_NAME\" TEXT);"); // 12: file_name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_train_data_root_FILE_NAME" +
                " ON \"train_data_root\" (\"FILE_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its FILE_NAME index; with ifExists false, a missing
        // table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"train_data_root\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Gen_TrainData_Root_Bean entity) {
        // The statement may still hold values from the previous entity, and the null text fields
        // below are skipped rather than bound. Clearing first makes every skipped parameter NULL
        // instead of a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String strAccount = entity.getStrAccount();
        if (strAccount != null) {
            stmt.bindString(2, strAccount);
        }
        // Primitive fields are bound with no null check, with ints and longs widened to long; for
        // example, a new bean's type 1 and ftp 0 are stored as 1 and 0.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getFtp());
        stmt.bindLong(5, entity.getStart_riding_time());
        stmt.bindLong(6, entity.getCid());
        stmt.bindLong(7, entity.getWid());
        stmt.bindLong(8, entity.getTrain_duration_time());
        // true becomes 1L and false becomes 0L. readEntity reverses this with getShort != 0, so
        // any non-zero stored value reads back as true.
        stmt.bindLong(9, entity.getIs_finished() ? 1L: 0L);
 
        String course_base_data = entity.getCourse_base_data();
        if (course_base_data != null) {
            stmt.bindString(10, course_base_data);
        }
        stmt.bindLong(11, entity.getIs_active_finish() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
 
        // A null file_name is left as NULL, and SQLite's unique index treats NULLs as distinct, so
        // several rows may hold NULL. Two rows holding "" or any other equal string conflict, and
        // the insert fails.
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(13, file_name);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; indices and null
     * handling must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gen_TrainData_Root_Bean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String strAccount = entity.getStrAccount();
        if (strAccount != null) {
            stmt.bindString(2, strAccount);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getFtp());
        stmt.bindLong(5, entity.getStart_riding_time());
        stmt.bindLong(6, entity.getCid());
        stmt.bindLong(7, entity.getWid());
        stmt.bindLong(8, entity.getTrain_duration_time());
        stmt.bindLong(9, entity.getIs_finished() ? 1L: 0L);
 
        String course_base_data = entity.getCourse_base_data();
        if (course_base_data != null) {
            stmt.bindString(10, course_base_data);
        }
        stmt.bindLong(11, entity.getIs_active_finish() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUpload() ? 1L: 0L);
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(13, file_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset, checking isNull first so that a missing id comes back as null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gen_TrainData_Root_Bean readEntity(Cursor cursor, int offset) {
        // Arguments follow both the column order and the bean constructor's parameter order. NOT
        // NULL columns are read without isNull, while id and text columns fall back to null.
        // Booleans come from getShort(...) != 0, so a stored 1 gives true and a stored 0 gives
        // false.
        Gen_TrainData_Root_Bean entity = new Gen_TrainData_Root_Bean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // strAccount
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // ftp
            cursor.getLong(offset + 4), // start_riding_time
            cursor.getInt(offset + 5), // cid
            cursor.getInt(offset + 6), // wid
            cursor.getLong(offset + 7), // train_duration_time
            cursor.getShort(offset + 8) != 0, // is_finished
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // course_base_data
            cursor.getShort(offset + 10) != 0, // is_active_finish
            cursor.getShort(offset + 11) != 0, // isUpload
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // file_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gen_TrainData_Root_Bean entity, int offset) {
        // Overwrites all thirteen fields of an existing bean in place, with the same column
        // positions and conversions as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStrAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setFtp(cursor.getInt(offset + 3));
        entity.setStart_riding_time(cursor.getLong(offset + 4));
        entity.setCid(cursor.getInt(offset + 5));
        entity.setWid(cursor.getInt(offset + 6));
        entity.setTrain_duration_time(cursor.getLong(offset + 7));
        entity.setIs_finished(cursor.getShort(offset + 8) != 0);
        entity.setCourse_base_data(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_active_finish(cursor.getShort(offset + 10) != 0);
        entity.setIsUpload(cursor.getShort(offset + 11) != 0);
        entity.setFile_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Gen_TrainData_Root_Bean entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into the bean makes later updates
        // or deletes through the same object reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gen_TrainData_Root_Bean entity) {
        // Returns null both for a null entity and for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Gen_TrainData_Root_Bean entity) {
        // Dereferences entity directly, so callers must pass a non-null bean; the result is false
        // until an id has been set or assigned on insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true marks these entities as updatable, so an existing row can be changed through this
        // DAO rather than only inserted.
        return true;
    }
    
}
