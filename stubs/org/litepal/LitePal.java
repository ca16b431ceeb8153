// Stand-in for LitePal (org.litepal), which no registry serves: a small ORM over Android's SQLite.
// The database file "litepal.db" is opened from the Context given to initialize().
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    // every saved row of the class, in insertion order
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalSupport.findAll(modelClass);
    }
}
