/*
 * Moves rows out of an older on-device database. It reads them in batches of up to 100, turns each
 * row into a JSON object, posts the array through HttpApi.fetchConfig, and deletes the rows once
 * the server accepts them. A static running flag, checked and set under a class lock, keeps later
 * calls from starting while it is true. The loop stops when the table is empty, when the reply is
 * not 200 with body "ok", or when nothing is deleted. Any exception ends the run, and the finally
 * block closes the cursor and the database.
 */
package com.calbedor.ta.proguard.runnables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ta.proguard.SdkContext;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兼容之前的数据
 */

public class CompatDataUploadTask implements Runnable {

    /**
     * Read and written together inside a lock on the class, so two threads cannot both pass the
     * check.
     */
    public static volatile boolean running;

    /**
     * Deletes the given ids from TASDKData in one statement and returns how many rows were
     * removed. Null or empty input returns 0 without touching the database.
     */
    public int deleteRows(SQLiteDatabase db, long[] ids) throws Exception {
        if (ids == null || ids.length == 0) {
            return 0;
        }

        // Builds the id list that goes into the SQL, so ids {4, 9, 12} give "id in (4,9,12)". The
        // values are longs, so only digits and minus signs appear.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < ids.length; i++) {
            builder.append(ids[i]);
            if (i < ids.length - 1) {
                builder.append(",");
            }
        }

        int result = db.delete("TASDKData", String.format("id in (%s)", builder.toString()), null);
        LogUtil.logInfo(result + " items were removed from db.");
        return result;
    }

    @Override
    public void run() {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // The check and the set must be one step, or two threads could both see false and run
            // at once.
            synchronized (CompatDataUploadTask.class) {
                if (running) return;
                running = true;
            }

            LogUtil.logInfo("CompatDataUpload.");

            // The path is built from the bid entry of the device info map. A missing bid makes
            // toString throw, which the catch below handles.
            String database = "/data/data/" + SdkContext.getInstance().getDeviceAbout().get("bid").toString() + "/databases/TASDKBASE.db";
            // openDatabase throws if the file cannot be opened, which ends the run through the
            // catch block.
            db = SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READWRITE);

            if (db == null) {
                return;
            }

            // Only schema version 7 is read. Any other version returns and leaves the rows
            // untouched.
            if (db.getVersion() != 7) {
                //不兼容的版本
                return;
            }

            long[] ids = null;
            while (true) {
                // Each pass takes the 100 lowest ids. Sent rows are deleted before the next pass,
                // so repeating the same query moves forward through the table.
                c = db.query("TASDKData", null, null, null, null, null, "id", "100");
                int count = c.getCount();
                if (count <= 0) {
                    break;
                }

                JSONArray array = new JSONArray();
                // ids is sized to this batch and filled in cursor order, so ids[i] belongs to the
                // i-th object in the array.
                ids = new long[count];
                int i = 0;
                while(c.moveToNext()) {
                    JSONObject object = new JSONObject();
                    // putOpt skips a key whose value is null, so null columns are left out of the
                    // object instead of being written as null.
                    object.putOpt("ak", c.getString(c.getColumnIndex("ak")));
                    object.putOpt("av", c.getString(c.getColumnIndex("av")));
                    object.putOpt("an", c.getString(c.getColumnIndex("an")));
                    object.putOpt("bid", c.getString(c.getColumnIndex("bid")));
                    object.putOpt("channel", c.getString(c.getColumnIndex("channel")));
                    object.putOpt("country", c.getString(c.getColumnIndex("country")));
                    object.putOpt("carrier", c.getString(c.getColumnIndex("carrier")));
                    object.putOpt("dm", c.getString(c.getColumnIndex("dm")));
                    object.putOpt("dur", c.getString(c.getColumnIndex("dur")));
                    object.putOpt("e_key", c.getString(c.getColumnIndex("e_key")));
                    object.putOpt("e_type", c.getString(c.getColumnIndex("e_type")));
                    // e_dur is the only field read as a number. All the others are read as
                    // strings.
                    object.putOpt("e_dur", c.getLong(c.getColumnIndex("e_dur")));
                    object.putOpt("ip", c.getString(c.getColumnIndex("ip")));
                    object.putOpt("jp", c.getString(c.getColumnIndex("jb")));
                    object.putOpt("lat", c.getString(c.getColumnIndex("lat")));
                    object.putOpt("lng", c.getString(c.getColumnIndex("lng")));
                    object.putOpt("lang", c.getString(c.getColumnIndex("lang")));
                    object.putOpt("mpId", c.getString(c.getColumnIndex("mpId")));
                    object.putOpt("nt", c.getString(c.getColumnIndex("nt")));
                    object.putOpt("os", c.getString(c.getColumnIndex("os")));
                    object.putOpt("ov", c.getString(c.getColumnIndex("ov")));
                    object.putOpt("pv", c.getString(c.getColumnIndex("pv")));
                    object.putOpt("refer", c.getString(c.getColumnIndex("refer")));
                    object.putOpt("sv", c.getString(c.getColumnIndex("sv")));
                    object.putOpt("sh", c.getString(c.getColumnIndex("sh")));
                    object.putOpt("sw", c.getString(c.getColumnIndex("sw")));
                    object.putOpt("se_vt", c.getString(c.getColumnIndex("se_vt")));
                    object.putOpt("se_no", c.getString(c.getColumnIndex("se_no")));
                    object.putOpt("se_dur", c.getString(c.getColumnIndex("se_dur")));
                    object.putOpt("se_name", c.getString(c.getColumnIndex("se_name")));
                    object.putOpt("se_code", c.getString(c.getColumnIndex("se_code")));
                    object.putOpt("se_ac", c.getString(c.getColumnIndex("se_ac")));
                    object.putOpt("se_pt", c.getString(c.getColumnIndex("se_pt")));
                    object.putOpt("se_ot", c.getString(c.getColumnIndex("se_ot")));
                    object.putOpt("se_oid", c.getString(c.getColumnIndex("se_oid")));
                    object.putOpt("se_osn", c.getString(c.getColumnIndex("se_osn")));
                    object.putOpt("se_oids", c.getString(c.getColumnIndex("se_oids")));
                    object.putOpt("se_cid", c.getString(c.getColumnIndex("se_cid")));
                    object.putOpt("se_csn", c.getString(c.getColumnIndex("se_csn")));
                    object.putOpt("se_sw", c.getString(c.getColumnIndex("se_sw")));
                    object.putOpt("se_oam", c.getString(c.getColumnIndex("se_oam")));
                    object.putOpt("se_ono", c.getString(c.getColumnIndex("se_ono")));
                    object.putOpt("se_pp", c.getString(c.getColumnIndex("se_pp")));
                    object.putOpt("se_su", c.getString(c.getColumnIndex("se_su")));
                    object.putOpt("se_ex", c.getString(c.getColumnIndex("se_ex")));
                    object.putOpt("se_soid", c.getString(c.getColumnIndex("se_soid")));
                    object.putOpt("se_aoid", c.getString(c.getColumnIndex("se_aoid")));
                    object.putOpt("se_ost", c.getString(c.getColumnIndex("se_ost")));
                    object.putOpt("tz", c.getString(c.getColumnIndex("tz")));
                    object.putOpt("uid", c.getString(c.getColumnIndex("uid")));
                    object.putOpt("UUID", c.getString(c.getColumnIndex("UUID")));
                    object.putOpt("vt", c.getString(c.getColumnIndex("vt")));
                    // The row id is kept apart from the JSON and is used only to delete this batch
                    // after a successful upload.
                    ids[i] = c.getLong(c.getColumnIndex("id"));
                    i++;

                    array.put(object);
                }
                c.close();

                // The whole batch goes in one request. On failure, or on any reply other than
                // exactly "ok", the loop stops and the rows stay for a later run.
                Response response = ServiceLocator.getHttpApi().fetchConfig(array.toString());
                if (!response.isSuccessful() || !"ok".equals(response.getBody().string())) {
                    break;
                }

                // Stopping when nothing was deleted keeps the loop from sending the same batch
                // again and again.
                if (deleteRows(db, ids) <= 0) {
                    break;
                }
            }


        } catch (Exception e) {
            // Any failure, including JSON or database errors, ends the whole move, and rows not
            // yet deleted stay in the table.
            e.printStackTrace();
        } finally {
            // Closing both here covers every exit, including the early returns after the database
            // is opened.
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }
}
