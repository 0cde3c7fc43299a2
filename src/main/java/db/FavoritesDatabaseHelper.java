/*
 * Creates favorites.db with its single favorite_noun table the first time the database is opened,
 * at schema version 1.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites database. A missing meaning is stored as NULL.
 */
public class FavoritesDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;

    public FavoritesDatabaseHelper(Context context) {
        super(context, "favorites.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps new ids above every id ever used, so ordering by _id follows the
        // order of adding even after deletes.
        db.execSQL("CREATE TABLE favorite_noun (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_mask INTEGER, word TEXT, adjective TEXT, meaning TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
