/*
 * Builds an in-memory SQLite database holding a RECEIVER_BEAN table in its older shape with one
 * read row. It runs NewsDatabaseHelper.onUpgrade from version 1 to 2 on it and reads the result
 * back through DaoMaster. The row must survive with its title and read flag, the added has_show
 * column must read false, and the Browse table must exist and be empty.
 */
package com.ralrara.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.DaoMaster;
import com.ralrara.database.ReceiverBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upgrade of the news database keeps the stored pushes. */
@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseUpgradeTest {

    @Test
    public void upgradeKeepsStoredPushesAndAddsNewColumns() {
        // create(null) opens a database that lives only in memory, so no file from another test
        // can interfere.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE \"RECEIVER_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TITLE\" TEXT,"
                + " \"PUSH_SOURCE\" TEXT, \"HAS_READ\" INTEGER NOT NULL)");
        db.execSQL("INSERT INTO \"RECEIVER_BEAN\" (\"TITLE\", \"PUSH_SOURCE\", \"HAS_READ\") VALUES ('kept', '1', 1)");

        new NewsDatabaseHelper(RuntimeEnvironment.getApplication(), "news_data", null).onUpgrade(db, 1, 2);

        List<ReceiverBean> rows = new DaoMaster(db).newSession().getReceiverBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).getTitle());
        // HAS_READ was stored as 1 and must come back as true.
        assertEquals(true, rows.get(0).getHas_read());
        assertFalse(rows.get(0).getHas_show());
        assertEquals(0, new DaoMaster(db).newSession().getBrowseDao().loadAll().size());
    }
}
