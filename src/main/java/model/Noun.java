package model;

import android.database.Cursor;

/**
 * One noun of the dictionary or of the favorites. article is the article mask: 1 der, 2 die,
 * 4 das. The game draws only nouns whose playable is not 0.
 */
public class Noun {
    public long id;
    public int article;
    public String word;
    public String adjective;
    public String meaning;
    public int level;
    public int playable;

    // Reads _id, article, word, adjective and meaning from the cursor's first five columns.
    public static Noun fromCursor(Cursor c) {
        Noun noun = new Noun();
        noun.id = c.getLong(0);
        noun.article = c.getInt(1);
        noun.word = c.getString(2);
        noun.adjective = c.getString(3);
        noun.meaning = c.getString(4);
        return noun;
    }

    public String getArticle() {
        return ArticleMasks.getLabel(article);
    }

    public String getWord() {
        return word;
    }

    public String getAdjective() {
        return adjective;
    }

    public String getMeaning() {
        return meaning;
    }

    // An empty meaning counts as missing, as the favorites table stores it as NULL.
    public String getMeaningOrNull() {
        return meaning == null || meaning.isEmpty() ? null : meaning;
    }

    // Every card offers all three articles: der, die and das.
    public int getGenderMask() {
        return 7;
    }

    public String getName() {
        return word;
    }

    public String getDisplayText() {
        return getArticle() + " " + word;
    }
}
