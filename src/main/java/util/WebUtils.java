package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarofen.articuli.common.activity.WebViewActivity;

import model.Noun;
import webkit.WebFeatures;

/**
 * WebView feature checks and the intent that opens a noun's translation.
 */
public final class WebUtils {

    /**
     * Only "ALGORITHMIC_DARKENING" is known; any other name is unsupported.
     */
    public static boolean isFeatureSupported(String name) {
        if ("ALGORITHMIC_DARKENING".equals(name)) {
            return WebFeatures.algorithmicDarkening.isSupportedByWebView();
        }
        return false;
    }

    /**
     * Opens Google Translate from German into the last target language the user picked there
     * (English until one is saved). The mode (1 from the search page, 2 from the favorites sheet)
     * opens the same page; 3, from a game card, leaves out the article that the card hides.
     */
    public static Intent translationIntent(Noun noun, Activity activity, int mode) {
        String language = activity.getSharedPreferences("settings_storage", 0)
                .getString("translation_target_language", "en");
        String text = mode == 3 ? noun.getWord() : noun.getDisplayText();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("EXTRA_PARAM_URL", "https://translate.google.com/?sl=de&tl=" + language
                + "&text=" + Uri.encode(text) + "&op=translate");
        intent.putExtra("EXTRA_PARAM_TITLE", text);
        return intent;
    }
}
