package app.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.BackStackRecord;

import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.tentato.R;

import data.DictionaryRepository;
import model.Noun;

/**
 * Click listeners. Types 4 and 5 leave the activity (toolbar navigation), 6 starts a game with the
 * chosen level and word count, and 8 shows a random noun on the search's selected-noun page.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 4:
            case 5:
                ((Activity) target).finish();
                break;
            case 6: {
                GameFragment game = (GameFragment) target;
                Intent intent = new Intent(game.requireActivity(), GameContainerActivity.class);
                intent.putExtra("game_level_extra", game.level);
                intent.putExtra("game_word_count_extra", game.wordCount);
                // The game tab shows the result of this game once it is back.
                game.showResult = true;
                game.startActivity(intent);
                break;
            }
            case 8: {
                SearchFragment search = ((SearchStartFragment) target).host.searchFragment;
                Noun noun = DictionaryRepository.getInstance().getRandomNoun(0);
                search.selectedNounFragment.setNoun(noun);
                search.selectedNoun = noun;
                BackStackRecord transaction = new BackStackRecord(search.fragmentManager);
                transaction.replace(R.id.search_content, search.selectedNounFragment);
                transaction.commitInternal(false);
                search.currentFragment = search.selectedNounFragment;
                break;
            }
        }
    }
}
