package com.daldemex.bls.dear.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper used by DaoManager: when DaoMaster.SCHEMA_VERSION is raised it drops every table and
 * creates them again, so locally cached rows are lost on a schema upgrade.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // true adds IF EXISTS, so a table absent from the old schema does not make the upgrade
        // fail.
        DaoMaster.dropAllTables(db, true);
        // Recreates every table at the new schema, empty.
        onCreate(db);
    }
}
