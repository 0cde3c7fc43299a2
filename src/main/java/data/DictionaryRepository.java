package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;

import model.Noun;

/**
 * Reads nouns and settings from the dictionary database. Each query opens the database through
 * the helper, because MainActivity closes the one it opened and leaves database null.
 */
public class DictionaryRepository {
    public static final String COLUMNS = "SELECT _id, article, word, adjective, meaning, level, playable FROM noun ";
    public static DictionaryRepository instance;
    public DictionaryDatabaseHelper helper;
    public SQLiteDatabase database;
    // Settings by name. A value made of digits is kept as an Integer, such as number_of_articles.
    public final HashMap<String, Object> settings = new HashMap<>();

    public static DictionaryRepository getInstance() {
        return instance;
    }

    // False until createDatabase has made the file, and while it can't be read. The settings are
    // loaded on the first true call.
    public boolean isReady() {
        if (!helper.context.getDatabasePath("dictionary.db").isFile()) {
            return false;
        }
        if (settings.isEmpty()) {
            try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT name, value FROM settings", null)) {
                while (c.moveToNext()) {
                    String value = c.getString(1);
                    settings.put(c.getString(0), value.matches("\\d+") ? (Object) Integer.valueOf(value) : value);
                }
            } catch (SQLiteException e) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<Noun> getDefaultFavorites() {
        return query(COLUMNS + "WHERE favorite != 0 ORDER BY _id");
    }

    // Null when no noun of that level has the id.
    public Noun getNoun(long id, int level) {
        ArrayList<Noun> nouns = query(COLUMNS + "WHERE _id = ? AND level = ?", String.valueOf(id), String.valueOf(level));
        return nouns.isEmpty() ? null : nouns.get(0);
    }

    // Playable or not: the game skips the ones that are not.
    public Noun getRandomNoun(int level) {
        ArrayList<Noun> nouns = query(COLUMNS + "WHERE level = ? ORDER BY RANDOM() LIMIT 1", String.valueOf(level));
        return nouns.isEmpty() ? null : nouns.get(0);
    }

    // Nouns whose word starts with the prefix, ignoring case. No prefix, no nouns.
    public ArrayList<Noun> findByPrefix(String prefix) {
        if (prefix.isEmpty()) {
            return new ArrayList<>();
        }
        return query(COLUMNS + "WHERE substr(word, 1, length(?1)) = ?1 COLLATE NOCASE ORDER BY word", prefix);
    }

    public ArrayList<Noun> query(String sql, String... args) {
        ArrayList<Noun> nouns = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            Noun noun = Noun.fromCursor(c);
            noun.level = c.getInt(5);
            noun.playable = c.getInt(6);
            nouns.add(noun);
        }
        c.close();
        return nouns;
    }
}
