// Stand-in for LitePal (not served): opens the app's SQLite database, which holds one table a DataSupport model class.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

public class Connector {
    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteDatabase database;
    private static Context openedFor;

    /**
     * The database of the running application, opened on first use (and again for a new application object).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen() || openedFor != context) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            openedFor = context;
        }
        return database;
    }
}
