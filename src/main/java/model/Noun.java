package model;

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
