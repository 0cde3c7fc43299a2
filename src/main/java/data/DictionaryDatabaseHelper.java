package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * The dictionary database, filled once from assets/dictionary.tsv when it is created. A line
 * starting with # is a setting: name, value. Every other line is a noun: level, article, word,
 * adjective, meaning, playable, favorite. An empty adjective or meaning is stored as NULL.
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    public static final List<String> ARTICLES = Arrays.asList("der", "die", "das");
    public final Context context;

    public DictionaryDatabaseHelper(Context context) {
        super(context, "dictionary.db", null, 1);
        this.context = context;
    }

    // Opening the database runs onCreate when the file is new.
    public void createDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE noun (_id INTEGER PRIMARY KEY, article INTEGER, word TEXT, adjective TEXT, meaning TEXT, level INTEGER, playable INTEGER, favorite INTEGER)");
        db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("dictionary.tsv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t", -1);
                ContentValues values = new ContentValues();
                if (line.startsWith("#")) {
                    values.put("name", f[0].substring(1));
                    values.put("value", f[1]);
                    db.insert("settings", null, values);
                    continue;
                }
                values.put("level", Integer.parseInt(f[0]));
                // der, die, das give the masks 1, 2, 4.
                values.put("article", 1 << ARTICLES.indexOf(f[1]));
                values.put("word", f[2]);
                values.put("adjective", f[3].isEmpty() ? null : f[3]);
                values.put("meaning", f[4].isEmpty() ? null : f[4]);
                values.put("playable", Integer.parseInt(f[5]));
                values.put("favorite", Integer.parseInt(f[6]));
                db.insert("noun", null, values);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
