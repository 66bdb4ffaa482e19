/*
 * Maps RealTimeTrainingDataUploadBean objects to a four-column SQLite table for greenDAO.
 * AbstractDao calls bindValues to fill insert and update statements, readEntity to turn cursor
 * rows into beans, and updateKeyAfterInsert to copy the new row id back into the bean. The column
 * order appears four times: the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * indexes and the 0-based cursor offsets. All four must change together, or values land in the
 * wrong column.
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
 * DAO for table "REAL_TIME_TRAINING_DATA_UPLOAD_BEAN".
*/
public class RealTimeTrainingDataUploadBeanDao extends AbstractDao<RealTimeTrainingDataUploadBean, Long> {

    public static final String TABLENAME = "REAL_TIME_TRAINING_DATA_UPLOAD_BEAN";

    /**
     * Properties of entity RealTimeTrainingDataUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, is stored in the column "_id", so reads use cursor offset +
         * 0 and writes use bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveFileName = new Property(1, String.class, "saveFileName", false, "SAVE_FILE_NAME");
        public final static Property TrainData = new Property(2, String.class, "trainData", false, "TRAIN_DATA");
        /**
         * Declared as a primitive boolean, so the column is NOT NULL and holds 0 or 1.
         */
        public final static Property IsUpload = new Property(3, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public RealTimeTrainingDataUploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RealTimeTrainingDataUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_TIME_TRAINING_DATA_UPLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_FILE_NAME\" TEXT," + // 1: saveFileName
                "\"TRAIN_DATA\" TEXT," + // 2: trainData
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 3: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_TIME_TRAINING_DATA_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealTimeTrainingDataUploadBean entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a null name or data would keep the previous entity's bound value instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, that is NULL, so SQLite assigns the next
            // AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(2, saveFileName);
        }
 
        String trainData = entity.getTrainData();
        if (trainData != null) {
            stmt.bindString(3, trainData);
        }
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealTimeTrainingDataUploadBean entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two bodies must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(2, saveFileName);
        }
 
        String trainData = entity.getTrainData();
        if (trainData != null) {
            stmt.bindString(3, trainData);
        }
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new bean from the row starting at column offset; any nonzero IS_UPLOAD value, not
     * only 1, reads back as true.
     */
    @Override
    public RealTimeTrainingDataUploadBean readEntity(Cursor cursor, int offset) {
        // Argument order must follow the entity constructor, which takes the fields in ordinal
        // order.
        RealTimeTrainingDataUploadBean entity = new RealTimeTrainingDataUploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // saveFileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainData
            cursor.getShort(offset + 3) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RealTimeTrainingDataUploadBean entity, int offset) {
        // Refreshes an existing bean in place using the same column order, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUpload(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RealTimeTrainingDataUploadBean entity, long rowId) {
        // Writes the row id SQLite assigned into the bean, so inserting a bean with a null id that
        // gets row 7 leaves getId() returning 7 and hasKey returning true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RealTimeTrainingDataUploadBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealTimeTrainingDataUploadBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
