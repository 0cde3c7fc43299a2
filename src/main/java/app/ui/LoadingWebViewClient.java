/*
 * Controls a WebView that shows dictionary and translation pages. Wiktionary and Google Translate
 * links stay in the WebView, while other links go to outside apps, and a progress bar tracks each
 * load. When a page finishes, a consent page that continues to Google Translate is scrolled to its
 * bottom once, and a preference flag stops that from repeating.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import com.drarofen.articuli.common.activity.WebViewActivity;

public final class LoadingWebViewClient extends WebViewClient {
    public final WebViewActivity activity;
    public final ContentLoadingProgressBar progressBar;

    public LoadingWebViewClient(WebViewActivity activity, ContentLoadingProgressBar progressBar) {
        super();
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        progressBar.setVisibility(View.GONE);
        WebViewActivity activity = this.activity;
        // The flag is read from the "settings_storage" file of settingsWrapper.context and written
        // through settingsWrapper.preferences.
        boolean translationScrolled = activity.settingsWrapper.context
                .getSharedPreferences("settings_storage", Context.MODE_PRIVATE)
                .getBoolean("translation_scrolled_once", false);

        if (!translationScrolled && url != null) {
            Uri pageUri = Uri.parse(url);

            // The continue value is read only after its name is found, so contains is never called
            // on a missing parameter.
            if ("consent.google.com".equals(pageUri.getHost()) &&
                    pageUri.getQueryParameterNames().contains("continue") &&
                    (pageUri.getQueryParameter("continue")).
                            contains("translate.google.com")) {
                webView.scrollTo(0, webView.getContentHeight());
                SharedPreferences.Editor editor =
                        activity.settingsWrapper.preferences.edit();
                editor.putBoolean("translation_scrolled_once", true);
                editor.apply();
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (request.getUrl() != null) {
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            String domain = uri.getHost();

            if (scheme != null && domain != null) {
                // The condition groups as (an http scheme with a host ending in wiktionary.org) or
                // (an https scheme with a host of exactly translate.google.com). Such links load
                // in the WebView.
                if (!(scheme.startsWith("http") && (domain.endsWith("wiktionary.org")) ||
                        scheme.startsWith("https") && (domain.equals("translate.google.com")))) {
                    // A link elsewhere still stays in the WebView when its continue parameter
                    // points to translate.google.com, as consent redirects do.
                    String continueParameter = uri.getQueryParameter("continue");

                    if (continueParameter != null && continueParameter.contains("translate.google.com")) {
                        // Resetting the bar to 0 restarts it for the new load, and onPageFinished
                        // hides it again.
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                        return false;
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    return false;
                }
            }

            // Any other link is opened by an outside app, and returning true stops the WebView
            // loading it. This includes links without a scheme or host; for example, a mailto link
            // has no host and ends up here.
            Context context = webView.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            // A link that no app can open is ignored.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else {
            return false;
        }
    }
}
