/*
 * Holds the app's one greenDAO session. A lazily created singleton opens the database file in init
 * through MySQLiteOpenHelper and keeps one session for all DAO calls. Later init calls do nothing,
 * so the first Context is the one used. getDaoSession returns null until init has run.
 */
package com.daldemex.bls.dear.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoManager {
    private boolean isInited;
    private static final String DATABASE_NAME = "daldemex.db";
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return DaoManager.GreenDaoManagerHolder.sInstance;
    }

    private DaoManager() {
    }

    public void init(Context context) {
        if (!isInited) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DATABASE_NAME, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            // 注意：该数据库连接属于 DaoMaster,所以多个 Session 指的是相同的数据库连接
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
            isInited = true;
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static final class GreenDaoManagerHolder {
        private static final DaoManager sInstance = new DaoManager();
    }
}
