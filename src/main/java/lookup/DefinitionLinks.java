package lookup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarofen.articuli.common.activity.WebViewActivity;

import model.Noun;

/**
 * The intent that opens a noun's entry in the German Wiktionary. The mode opens the same page.
 */
public final class DefinitionLinks {
    public static Intent definitionIntent(Noun noun, Activity activity, int mode) {
        String word = noun.getWord();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("EXTRA_PARAM_URL", "https://de.wiktionary.org/wiki/" + Uri.encode(word));
        intent.putExtra("EXTRA_PARAM_TITLE", word);
        return intent;
    }
}
