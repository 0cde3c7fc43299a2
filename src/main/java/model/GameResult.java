package model;

import java.util.Set;

/**
 * A stored game result. incorrectNounIds holds the ids, as strings, of the nouns answered wrongly.
 */
public final class GameResult {
    public final int totalNouns;
    public final int correctNouns;
    public final long totalDuration;
    public final int level;
    public final Set incorrectNounIds;

    public GameResult(int totalNouns, int correctNouns, long totalDuration, int level, Set incorrectNounIds) {
        this.totalNouns = totalNouns;
        this.correctNouns = correctNouns;
        this.totalDuration = totalDuration;
        this.level = level;
        this.incorrectNounIds = incorrectNounIds;
    }
}
