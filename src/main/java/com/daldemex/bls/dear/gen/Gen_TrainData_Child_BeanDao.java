/*
 * Maps Gen_TrainData_Child_Bean objects to rows of the SQLite table train_data_child through
 * greenDAO's AbstractDao, with the Long id as key. Properties lists the 26 mapped fields with
 * their ordinals and column names, and createTable and dropTable manage the table. bindValues
 * copies a bean into a prepared statement for insert or update, and readEntity builds or refills a
 * bean from a cursor row. Property ordinals, the column order in CREATE TABLE, the bind positions
 * and the cursor offsets all follow one order, and every method here depends on them staying
 * aligned.
 */
package com.daldemex.bls.dear.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class Gen_TrainData_Child_BeanDao extends AbstractDao<Gen_TrainData_Child_Bean, Long> {

    /**
     * The quoted literals in createTable and dropTable spell the same table name, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "train_data_child";

    /**
     * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
     * column name.
     */
    public static class Properties {
        /**
         * Only this property is flagged as primary key, and it maps to the column _id rather than
         * to an upper-case name like the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");                               // 自动增长
        public final static Property Time_index = new Property(1, long.class, "time_index", false, "TIME_INDEX");
        public final static Property File_name = new Property(2, String.class, "file_name", false, "FILE_NAME");
        public final static Property Power_switch = new Property(3, boolean.class, "power_switch", false, "POWER_SWITCH");
        public final static Property Power_switch_percent = new Property(4, int.class, "power_switch_percent", false, "POWER_SWITCH_PERCENT");
        public final static Property Ftp = new Property(5, int.class, "ftp", false, "FTP");
        public final static Property Ftp_percent = new Property(6, int.class, "ftp_percent", false, "FTP_PERCENT");
        public final static Property Real_heart = new Property(7, int.class, "real_heart", false, "REAL_HEART");
        public final static Property Real_power = new Property(8, int.class, "real_power", false, "REAL_POWER");
        public final static Property Real_cadence = new Property(9, int.class, "real_cadence", false, "REAL_CADENCE");
        public final static Property Target_power = new Property(10, int.class, "target_power", false, "TARGET_POWER");
        public final static Property Target_cadence = new Property(11, int.class, "target_cadence", false, "TARGET_CADENCE");
        public final static Property Current_slop = new Property(12, int.class, "current_slop", false, "CURRENT_SLOP");
        public final static Property Ap_30_4 = new Property(13, float.class, "ap_30_4", false, "AP_30_4");
        public final static Property Total_ap_30_4 = new Property(14, float.class, "total_ap_30_4", false, "TOTAL_AP_30_4");
        public final static Property TotalPower = new Property(15, int.class, "totalPower", false, "TOTAL_POWER");
        public final static Property TotalHeart = new Property(16, int.class, "totalHeart", false, "TOTAL_HEART");
        public final static Property NumHeart = new Property(17, int.class, "numHeart", false, "NUM_HEART");
        public final static Property Speed = new Property(18, float.class, "speed", false, "SPEED");
        public final static Property Train_distance = new Property(19, float.class, "train_distance", false, "TRAIN_DISTANCE");
        public final static Property Np = new Property(20, float.class, "np", false, "NP");
        public final static Property Tss = new Property(21, float.class, "tss", false, "TSS");
        public final static Property Vi = new Property(22, float.class, "vi", false, "VI");
        /**
         * In createTable this column is double-quoted like every other, which lets IF serve as a
         * column name even though SQLite treats IF as a keyword.
         */
        public final static Property IF = new Property(23, float.class, "IF", false, "IF");
        public final static Property Send_type = new Property(24, int.class, "send_type", false, "SEND_TYPE");
        public final static Property Send_value = new Property(25, int.class, "send_value", false, "SEND_VALUE");
    }


    public Gen_TrainData_Child_BeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors only pass their arguments on to AbstractDao; this one also supplies the
     * DaoSession.
     */
    public Gen_TrainData_Child_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表格
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, running it on an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order 0 to 25. Every column except _id and FILE_NAME is
        // NOT NULL, matching the only two object-typed fields, Long id and String file_name.
        // Booleans are stored as INTEGER and floats as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"train_data_child\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_INDEX\" INTEGER NOT NULL ," + // 1: time_index
                "\"FILE_NAME\" TEXT," + // 2: file_name
                "\"POWER_SWITCH\" INTEGER NOT NULL ," + // 3: power_switch
                "\"POWER_SWITCH_PERCENT\" INTEGER NOT NULL ," + // 4: power_switch_percent
                "\"FTP\" INTEGER NOT NULL ," + // 5: ftp
                "\"FTP_PERCENT\" INTEGER NOT NULL ," + // 6: ftp_percent
                "\"REAL_HEART\" INTEGER NOT NULL ," + // 7: real_heart
                "\"REAL_POWER\" INTEGER NOT NULL ," + // 8: real_power
                "\"REAL_CADENCE\" INTEGER NOT NULL ," + // 9: real_cadence
                "\"TARGET_POWER\" INTEGER NOT NULL ," + // 10: target_power
                "\"TARGET_CADENCE\" INTEGER NOT NULL ," + // 11: target_cadence
                "\"CURRENT_SLOP\" INTEGER NOT NULL ," + // 12: current_slop
                "\"AP_30_4\" REAL NOT NULL ," + // 13: ap_30_4
                "\"TOTAL_AP_30_4\" REAL NOT NULL ," + // 14: total_ap_30_4
                "\"TOTAL_POWER\" INTEGER NOT NULL ," + // 15: totalPower
                "\"TOTAL_HEART\" INTEGER NOT NULL ," + // 16: totalHeart
                "\"NUM_HEART\" INTEGER NOT NULL ," + // 17: numHeart
                "\"SPEED\" REAL NOT NULL ," + // 18: speed
                "\"TRAIN_DISTANCE\" REAL NOT NULL ," + // 19: train_distance
                "\"NP\" REAL NOT NULL ," + // 20: np
                "\"TSS\" REAL NOT NULL ," + // 21: tss
                "\"VI\" REAL NOT NULL ," + // 22: vi
                "\"IF\" REAL NOT NULL ," + // 23: IF
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 24: send_type
                "\"SEND_VALUE\" INTEGER NOT NULL );"); // 25: send_value
    }

    /**
     * 删除表格
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"train_data_child\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Gen_TrainData_Child_Bean entity) {
        // A null id or file name is handled by leaving its slot unbound. If the statement is
        // reused, clearing first keeps a value from the previous bean from being written again
        // into such a slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so it goes in as NULL and the INTEGER PRIMARY KEY
        // AUTOINCREMENT column receives a new row id; a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are one-based, one above the property ordinal: time_index has ordinal 1
        // and binds at 2, and send_value has ordinal 25 and binds at 26.
        stmt.bindLong(2, entity.getTime_index());
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }
        // The boolean becomes 1 or 0 for the NOT NULL INTEGER column; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(4, entity.getPower_switch() ? 1L : 0L);
        stmt.bindLong(5, entity.getPower_switch_percent());
        stmt.bindLong(6, entity.getFtp());
        stmt.bindLong(7, entity.getFtp_percent());
        stmt.bindLong(8, entity.getReal_heart());
        stmt.bindLong(9, entity.getReal_power());
        stmt.bindLong(10, entity.getReal_cadence());
        stmt.bindLong(11, entity.getTarget_power());
        stmt.bindLong(12, entity.getTarget_cadence());
        stmt.bindLong(13, entity.getCurrent_slop());
        stmt.bindDouble(14, entity.getAp_30_4());
        stmt.bindDouble(15, entity.getTotal_ap_30_4());
        stmt.bindLong(16, entity.getTotalPower());
        stmt.bindLong(17, entity.getTotalHeart());
        stmt.bindLong(18, entity.getNumHeart());
        stmt.bindDouble(19, entity.getSpeed());
        stmt.bindDouble(20, entity.getTrain_distance());
        stmt.bindDouble(21, entity.getNp());
        stmt.bindDouble(22, entity.getTss());
        stmt.bindDouble(23, entity.getVi());
        stmt.bindDouble(24, entity.getIF());
        stmt.bindLong(25, entity.getSend_type());
        stmt.bindLong(26, entity.getSend_value());
    }

    /**
     * 绑定数据
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gen_TrainData_Child_Bean entity) {
        // Performs the same bindings in the same positions as the DatabaseStatement overload, but
        // against the Android statement type; a change to one overload has to be mirrored in the
        // other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime_index());
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }
        stmt.bindLong(4, entity.getPower_switch() ? 1L : 0L);
        stmt.bindLong(5, entity.getPower_switch_percent());
        stmt.bindLong(6, entity.getFtp());
        stmt.bindLong(7, entity.getFtp_percent());
        stmt.bindLong(8, entity.getReal_heart());
        stmt.bindLong(9, entity.getReal_power());
        stmt.bindLong(10, entity.getReal_cadence());
        stmt.bindLong(11, entity.getTarget_power());
        stmt.bindLong(12, entity.getTarget_cadence());
        stmt.bindLong(13, entity.getCurrent_slop());
        stmt.bindDouble(14, entity.getAp_30_4());
        stmt.bindDouble(15, entity.getTotal_ap_30_4());
        stmt.bindLong(16, entity.getTotalPower());
        stmt.bindLong(17, entity.getTotalHeart());
        stmt.bindLong(18, entity.getNumHeart());
        stmt.bindDouble(19, entity.getSpeed());
        stmt.bindDouble(20, entity.getTrain_distance());
        stmt.bindDouble(21, entity.getNp());
        stmt.bindDouble(22, entity.getTss());
        stmt.bindDouble(23, entity.getVi());
        stmt.bindDouble(24, entity.getIF());
        stmt.bindLong(25, entity.getSend_type());
        stmt.bindLong(26, entity.getSend_value());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, so the key is the
        // first of them; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * 获取对象
     */
    @Override
    public Gen_TrainData_Child_Bean readEntity(Cursor cursor, int offset) {
        // Reads columns by position from offset, in constructor argument order: with offset 0,
        // column 0 is id, 2 is file_name and 25 is send_value. Only id and file_name are
        // null-checked, because every other column is NOT NULL.
        Gen_TrainData_Child_Bean entity = new Gen_TrainData_Child_Bean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time_index
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_name
                cursor.getShort(offset + 3) != 0, // power_switch
                cursor.getInt(offset + 4), // power_switch_percent
                cursor.getInt(offset + 5), // ftp
                cursor.getInt(offset + 6), // ftp_percent
                cursor.getInt(offset + 7), // real_heart
                cursor.getInt(offset + 8), // real_power
                cursor.getInt(offset + 9), // real_cadence
                cursor.getInt(offset + 10), // target_power
                cursor.getInt(offset + 11), // target_cadence
                cursor.getInt(offset + 12), // current_slop
                cursor.getFloat(offset + 13), // ap_30_4
                cursor.getFloat(offset + 14), // total_ap_30_4
                cursor.getInt(offset + 15), // totalPower
                cursor.getInt(offset + 16), // totalHeart
                cursor.getInt(offset + 17), // numHeart
                cursor.getFloat(offset + 18), // speed
                cursor.getFloat(offset + 19), // train_distance
                cursor.getFloat(offset + 20), // np
                cursor.getFloat(offset + 21), // tss
                cursor.getFloat(offset + 22), // vi
                cursor.getFloat(offset + 23), // IF
                cursor.getInt(offset + 24), // send_type
                cursor.getInt(offset + 25) // send_value
        );
        return entity;
    }

    /**
     * 获取对象
     */
    @Override
    public void readEntity(Cursor cursor, Gen_TrainData_Child_Bean entity, int offset) {
        // Refills an existing bean instead of creating one, using the same offsets as the
        // constructor path; every field is overwritten, including file_name with null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime_index(cursor.getLong(offset + 1));
        entity.setFile_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getShort followed by != 0 maps the stored 1 to true and 0 to false, mirroring the 1L and
        // 0L written in bindValues.
        entity.setPower_switch(cursor.getShort(offset + 3) != 0);
        entity.setPower_switch_percent(cursor.getInt(offset + 4));
        entity.setFtp(cursor.getInt(offset + 5));
        entity.setFtp_percent(cursor.getInt(offset + 6));
        entity.setReal_heart(cursor.getInt(offset + 7));
        entity.setReal_power(cursor.getInt(offset + 8));
        entity.setReal_cadence(cursor.getInt(offset + 9));
        entity.setTarget_power(cursor.getInt(offset + 10));
        entity.setTarget_cadence(cursor.getInt(offset + 11));
        entity.setCurrent_slop(cursor.getInt(offset + 12));
        entity.setAp_30_4(cursor.getFloat(offset + 13));
        entity.setTotal_ap_30_4(cursor.getFloat(offset + 14));
        entity.setTotalPower(cursor.getInt(offset + 15));
        entity.setTotalHeart(cursor.getInt(offset + 16));
        entity.setNumHeart(cursor.getInt(offset + 17));
        entity.setSpeed(cursor.getFloat(offset + 18));
        entity.setTrain_distance(cursor.getFloat(offset + 19));
        entity.setNp(cursor.getFloat(offset + 20));
        entity.setTss(cursor.getFloat(offset + 21));
        entity.setVi(cursor.getFloat(offset + 22));
        entity.setIF(cursor.getFloat(offset + 23));
        entity.setSend_type(cursor.getInt(offset + 24));
        entity.setSend_value(cursor.getInt(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(Gen_TrainData_Child_Bean entity, long rowId) {
        // Copies the new row id into the bean so later updates and deletes can find the row, and
        // returns the same value as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Gen_TrainData_Child_Bean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Gen_TrainData_Child_Bean entity) {
        // Requires a non-null entity; returns true once an id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }
}
