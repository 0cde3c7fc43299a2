package app.game;

import model.Noun;

/**
 * Receives the card's translation request.
 */
public interface GameListener {
    void startDialog(NounCardFragment card, Noun noun);
}
