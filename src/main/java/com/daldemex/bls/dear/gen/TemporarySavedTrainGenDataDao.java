/*
 * Maps TemporarySavedTrainGenData objects to rows of the TempSavedTrainData SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The
 * two bindValues methods write an entity into an insert or update statement, and readEntity and
 * readKey turn a cursor row back into an entity or its key. All of them share one column order,
 * fixed by the ordinals in Properties: column n is read at cursor offset + n and bound at index n
 * + 1. After an insert, updateKeyAfterInsert copies the generated row id into the entity so that
 * later updates and deletes can find the row.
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
 * DAO for table "TempSavedTrainData".
*/
public class TemporarySavedTrainGenDataDao extends AbstractDao<TemporarySavedTrainGenData, Long> {

    /**
     * The CREATE and DROP statements below quote this same name, so the literals there must stay
     * equal to this value.
     */
    public static final String TABLENAME = "TempSavedTrainData";

    /**
     * Properties of entity TemporarySavedTrainGenData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. readEntity uses it as the cursor
         * offset, and bindValues uses it plus one as the bind index. Adding or reordering a column
         * means changing this list, createTable, both bindValues and both readEntity together. Id
         * is the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveFileName = new Property(1, String.class, "saveFileName", false, "SAVE_FILE_NAME");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property StrStartTime = new Property(4, String.class, "strStartTime", false, "STR_START_TIME");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column: it is written as 1 or 0, and any
         * non-zero value reads back as true.
         */
        public final static Property IsSaved = new Property(5, boolean.class, "isSaved", false, "IS_SAVED");
        public final static Property UserId = new Property(6, int.class, "userId", false, "USER_ID");
        public final static Property ActionType = new Property(7, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property CourseType = new Property(8, String.class, "courseType", false, "COURSE_TYPE");
        public final static Property Wid = new Property(9, int.class, "wid", false, "WID");
        public final static Property Cid = new Property(10, int.class, "cid", false, "CID");
        public final static Property Timestampoffset = new Property(11, long.class, "timestampoffset", false, "TIMESTAMPOFFSET");
        public final static Property TrainData = new Property(12, String.class, "trainData", false, "TRAIN_DATA");
        public final static Property Ftp = new Property(13, int.class, "ftp", false, "FTP");
    }


    public TemporarySavedTrainGenDataDao(DaoConfig config) {
        super(config);
    }
    
    public TemporarySavedTrainGenDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing. Object and String columns
        // are nullable, and primitive fields get NOT NULL, which matches bindValues binding them
        // unconditionally.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TempSavedTrainData\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_FILE_NAME\" TEXT," + // 1: saveFileName
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"STR_START_TIME\" TEXT," + // 4: strStartTime
                "\"IS_SAVED\" INTEGER NOT NULL ," + // 5: isSaved
                "\"USER_ID\" INTEGER NOT NULL ," + // 6: userId
                "\"ACTION_TYPE\" TEXT," + // 7: actionType
                "\"COURSE_TYPE\" TEXT," + // 8: courseType
                "\"WID\" INTEGER NOT NULL ," + // 9: wid
                "\"CID\" INTEGER NOT NULL ," + // 10: cid
                "\"TIMESTAMPOFFSET\" INTEGER NOT NULL ," + // 11: timestampoffset
                "\"TRAIN_DATA\" TEXT," + // 12: trainData
                "\"FTP\" INTEGER NOT NULL );"); // 13: ftp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TempSavedTrainData\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemporarySavedTrainGenData entity) {
        // The statement can be reused for many entities, so old bindings are cleared first. Any
        // null field below is then left unbound, which SQLite stores as NULL, instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key column receives a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(2, saveFileName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(4, entity.getStartTime());
 
        String strStartTime = entity.getStrStartTime();
        if (strStartTime != null) {
            stmt.bindString(5, strStartTime);
        }
        // Stored as 1L for true and 0L for false.
        stmt.bindLong(6, entity.getIsSaved() ? 1L: 0L);
        stmt.bindLong(7, entity.getUserId());
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(8, actionType);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(9, courseType);
        }
        stmt.bindLong(10, entity.getWid());
        stmt.bindLong(11, entity.getCid());
        stmt.bindLong(12, entity.getTimestampoffset());
 
        String trainData = entity.getTrainData();
        if (trainData != null) {
            stmt.bindString(13, trainData);
        }
        stmt.bindLong(14, entity.getFtp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemporarySavedTrainGenData entity) {
        // Binds exactly as the DatabaseStatement version does, but for Android's SQLiteStatement.
        // The two must be changed together, or the two statement paths would write different
        // columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(2, saveFileName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getStartTime());
 
        String strStartTime = entity.getStrStartTime();
        if (strStartTime != null) {
            stmt.bindString(5, strStartTime);
        }
        stmt.bindLong(6, entity.getIsSaved() ? 1L: 0L);
        stmt.bindLong(7, entity.getUserId());
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(8, actionType);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(9, courseType);
        }
        stmt.bindLong(10, entity.getWid());
        stmt.bindLong(11, entity.getCid());
        stmt.bindLong(12, entity.getTimestampoffset());
 
        String trainData = entity.getTrainData();
        if (trainData != null) {
            stmt.bindString(13, trainData);
        }
        stmt.bindLong(14, entity.getFtp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, and a NULL there yields null rather than
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TemporarySavedTrainGenData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 13 in Properties order, which
        // must also be the order of the entity constructor's parameters. Nullable columns are
        // checked with isNull before being read, and NOT NULL columns are read directly. The
        // offset lets these columns start anywhere in the cursor's row.
        TemporarySavedTrainGenData entity = new TemporarySavedTrainGenData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // saveFileName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // strStartTime
            cursor.getShort(offset + 5) != 0, // isSaved
            cursor.getInt(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actionType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseType
            cursor.getInt(offset + 9), // wid
            cursor.getInt(offset + 10), // cid
            cursor.getLong(offset + 11), // timestampoffset
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // trainData
            cursor.getInt(offset + 13) // ftp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TemporarySavedTrainGenData entity, int offset) {
        // Overwrites every field of an existing entity from the same columns as the constructor
        // form, so an object that is already held can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setStrStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSaved(cursor.getShort(offset + 5) != 0);
        entity.setUserId(cursor.getInt(offset + 6));
        entity.setActionType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWid(cursor.getInt(offset + 9));
        entity.setCid(cursor.getInt(offset + 10));
        entity.setTimestampoffset(cursor.getLong(offset + 11));
        entity.setTrainData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFtp(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TemporarySavedTrainGenData entity, long rowId) {
        // Receives the row id SQLite assigned during insert. Writing it into the entity makes
        // hasKey true and lets getKey find the row; for example, a new entity with a null id
        // inserted as row 7 now has id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TemporarySavedTrainGenData entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemporarySavedTrainGenData entity) {
        // Unlike getKey, this expects a non-null entity. A false result means the entity's id was
        // never set, for example before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements against this table.
        return true;
    }
    
}
