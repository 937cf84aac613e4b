/*
 * Keeps events as JSON text rows in one SQLite table so they can be read back oldest first and
 * deleted by row id once handled. insertEvent writes one row per map, loadEvents returns up to a
 * given number of rows in _id order, and deleteByIds removes the listed rows.
 */
package com.calbedor.ta.proguard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

import org.json.JSONObject;

import com.calbedor.ta.proguard.utils.LogUtil;

import com.calbedor.ta.proguard.database.DbHelper;

public class SqliteDataStore implements EventStore {

    private static final String DB_TABLE_NAME = "data_20180323";

    private SQLiteOpenHelper dbHelper;

	SqliteDataStore(Context context) {
		dbHelper = new DbHelper(context);
	}

	@Override
	public long insertEvent(Map<String, Object> event) throws Exception {
		// A null or empty map returns -1 without touching the database, the same value
		// SQLiteDatabase.insert returns on failure.
		if(event == null || event.isEmpty()) {
			return -1;
		}

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues(1);
		String data = new JSONObject(event).toString();
		values.put("data", data);
		
		long id = writableDatabase.insert(DB_TABLE_NAME, null, values);

		LogUtil.debug("ta data has stored in database."
				+ " data: " + data + " id: " + id);

		return id;
	}

	@Override
	public StoredEvent[] loadEvents(int count) throws Exception {
		Cursor c = null;

		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			//SELECT * FROM data_20180323 ORDER BY _id LIMIT count
			c = writableDatabase.query(DB_TABLE_NAME, null,
					null, null, null, null, "_id", "" + count);

			int size = c.getCount();
			// Returns null rather than an empty array when no rows match, which includes a count
			// of 0.
			if(size <= 0) {
				return null;
			}

			StoredEvent[] items = new StoredEvent[size];
			while (c.moveToNext()) {
				long id = c.getLong(c.getColumnIndex("_id"));
				String eventJson = c.getString(c.getColumnIndex("data"));
				// The cursor position indexes the array, so items stay in ascending _id order.
				items[c.getPosition()] = new StoredEvent(id, eventJson);
				
			}

			return items;
		} finally {
			if(c != null) {
				c.close();
			}
		}
	}

	@Override
	public int deleteByIds(long[] ids) throws Exception {
		if(ids == null || ids.length == 0) {
			return 0;
		}

		// Ids are joined as in "3,7,9", which gives the clause _id in (3,7,9).
		StringBuilder buf = new StringBuilder();
		for(int i = 0; i < ids.length; i ++) {
			buf.append(ids[i]);
			if(i < ids.length - 1) {
				buf.append(",");
			}
		}

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		int  count = writableDatabase.delete(DB_TABLE_NAME, 
				String.format("_id in (%s)", buf.toString()), 
				null);
		
		LogUtil.debug(count + " items were removed from db.");

		return count;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
