/*
 * Opens the greenDAO database through DaoMaster.OpenHelper and, when the schema version rises,
 * hands the collection, receiver and browse DAO tables to MigrationHelper.
 */
package com.ralrara.framework.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.BrowseDao;
import com.ralrara.database.CollectionDao;
import com.ralrara.database.DaoMaster;
import com.ralrara.database.ReceiverBeanDao;

public class NewsDatabaseHelper extends DaoMaster.OpenHelper {

    public NewsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * The same three migrations run in the listed order, whatever oldVersion and newVersion are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 所有更新的表都要写上去
        MigrationHelper.migrate(db,CollectionDao.class);
        MigrationHelper.migrate(db,ReceiverBeanDao.class);
        MigrationHelper.migrate(db,BrowseDao.class);

    }
}
