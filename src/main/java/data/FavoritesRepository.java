package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import db.FavoritesDatabaseHelper;
import model.Noun;

/**
 * The favorite nouns, kept in the order they were added. A missing meaning is stored as NULL and
 * matched with IS NULL, as in SearchSelectedNounFragment.updateFavoriteButtons.
 */
public class FavoritesRepository {
    public static FavoritesRepository instance;
    public FavoritesDatabaseHelper helper;
    public SQLiteDatabase database;

    public void addFavorite(Noun noun) {
        ContentValues values = new ContentValues();
        values.put("article_mask", noun.article);
        values.put("word", noun.word);
        values.put("adjective", noun.adjective);
        values.put("meaning", noun.getMeaningOrNull());
        database.insert("favorite_noun", null, values);
    }

    // Deletes every row of the noun.
    public void removeFavorite(Noun noun) {
        database.delete("favorite_noun", noun.getMeaningOrNull() == null
                ? "article_mask = ? AND word = ? AND meaning IS NULL"
                : "article_mask = ? AND word = ? AND meaning = ?", selectionArgs(noun));
    }

    // The row id becomes the noun's id.
    public ArrayList<Noun> getFavorites() {
        ArrayList<Noun> nouns = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT _id, article_mask, word, adjective, meaning FROM favorite_noun ORDER BY _id", null);
        while (c.moveToNext()) {
            nouns.add(Noun.fromCursor(c));
        }
        c.close();
        return nouns;
    }

    // One value per placeholder: article mask and word, then the meaning when there is one.
    public static String[] selectionArgs(Noun noun) {
        String meaning = noun.getMeaningOrNull();
        return meaning == null
                ? new String[] {String.valueOf(noun.article), noun.word}
                : new String[] {String.valueOf(noun.article), noun.word, meaning};
    }
}
