// Stand-in for the LitePal ORM's connector: opens the app's one database in the Context given to
// LitePal.initialize (reopened when that Context changes). Tables are created on first use.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class Connector {

    private static SQLiteDatabase database;
    private static Context openedFor;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (database == null || openedFor != context || !database.isOpen()) {
            // The file name is fixed in this stub, whereas LitePal itself takes it from
            // litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            openedFor = context;
        }
        return database;
    }
}
