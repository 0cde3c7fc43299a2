/*
 * Passes the WebView's load progress, which WebChromeClient reports from 0 to 100, straight to the
 * progress bar.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    public final ContentLoadingProgressBar progressBar;

    public ProgressChromeClient(ContentLoadingProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView wikiWebView, int progress) {
        progressBar.setProgress(progress);
    }
}
