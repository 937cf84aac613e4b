/*
 * Moves one DAO's table to that DAO's current schema without losing rows. migrate asks getColumns
 * whether the table exists, copies it into a snapshot table, and calls the DAO class's static
 * dropTable and createTable through invoke. It then builds the column and value lists from the
 * DAO's properties, joins them with join, and copies the snapshot back in one INSERT ... SELECT.
 */
package com.ralrara.framework.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the table of a DAO for a new schema and keeps its rows: the rows are copied to a
 * temporary table, the table is dropped and created again, and the columns both tables share are
 * copied back.
 */
public class MigrationHelper {

    /**
     * Added to the table name to name the snapshot, so a table NEWS is copied to NEWS_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        Database database = new StandardDatabase(db);
        DaoConfig daoConfig = new DaoConfig(database, daoClass);
        String tableName = daoConfig.tablename;
        String tempTableName = tableName + TEMP_SUFFIX;
        // getColumns returns an empty list when the query fails, so an empty list here means there
        // is no table to keep.
        boolean hasTable = getColumns(database, tableName).size() > 0;

        // Any table already using the snapshot name is dropped first, because CREATE ... AS fails
        // on an existing name.
        database.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
        if (hasTable) {
            database.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
        // dropTable gets true (only if it exists) and createTable gets false, since the table has
        // just been dropped and must be created fresh.
        invoke(daoClass, "dropTable", database, true);
        invoke(daoClass, "createTable", database, false);
        if (hasTable) {
            List<String> tempColumns = getColumns(database, tempTableName);
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Example: snapshot columns _id and TITLE, with new properties _id, TITLE and READ
            // (int), give columns "_id","TITLE","READ" and values "_id","TITLE",0. A new property
            // of a non-primitive type is left out of both lists, so it gets the column default.
            for (Property property : daoConfig.properties) {
                // A new NOT NULL column of a primitive property starts at 0 for the old rows.
                if (tempColumns.contains(property.columnName)) {
                    columns.add("\"" + property.columnName + "\"");
                    values.add("\"" + property.columnName + "\"");
                } else if (property.type.isPrimitive()) {
                    columns.add("\"" + property.columnName + "\"");
                    values.add("0");
                }
            }
            if (tempColumns.size() > 0) {
                database.execSQL("INSERT INTO \"" + tableName + "\" (" + join(columns) + ") SELECT " + join(values) + " FROM \"" + tempTableName + "\"");
            }
            // The snapshot is dropped only after the copy back has run.
            database.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    /**
     * Looks up the public static method taking (Database, boolean) and calls it with a null
     * target; a missing method or any exception it throws becomes a RuntimeException naming the
     * method and the DAO class.
     */
    private static void invoke(Class<? extends AbstractDao<?, ?>> daoClass, String methodName, Database db, boolean flag) {
        try {
            daoClass.getMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException(methodName + " failed for " + daoClass.getSimpleName(), e);
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still reports the column names, so only the schema is
            // read.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            columns.addAll(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // The table does not exist yet.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * Joins with commas and no spaces: ["a","b","c"] gives "a,b,c", and an empty list gives an
     * empty string.
     */
    private static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
