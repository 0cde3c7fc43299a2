package storage;

import android.content.Context;

/**
 * Holds the context whose "game_result_storage" preferences keep the last game result.
 */
public final class GameResultStorage {
    public final Context context;

    public GameResultStorage(Context context) {
        this.context = context;
    }
}
