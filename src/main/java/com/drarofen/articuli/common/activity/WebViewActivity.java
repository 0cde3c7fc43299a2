package com.drarofen.articuli.common.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import base.AppHost;

import boundary.BoundaryReflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.drarofen.articuli.tentato.R;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.game.ActionClickListener;
import storage.SettingsStorage;
import util.WebUtils;

import webkit.WebFeatures;
import webkit.WebViewProvider;

import app.ui.LoadingWebViewClient;
import app.ui.ProgressChromeClient;

/**
 * Shows either HTML passed in the intent or a URL. When a Google Translate page is closed, its
 * target language is kept in the settings.
 */
public class WebViewActivity extends AppHost {

    public static final int DEFAULT_VALUE = 0;
    public WebView webView;
    public SettingsStorage settingsWrapper;

    // Hlavná metóda, ktorá sa spustí pri otvorení Activity
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inicializuje nastavenia appky
        this.settingsWrapper = new SettingsStorage(getBaseContext(), 29);
        // Nastaví obrazovku webovej stránky
        setContentView(R.layout.web_page);

        // Nastaví top bar s nadpisom
        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(5, this));
        String header = getIntent().getStringExtra("EXTRA_PARAM_TITLE");
        // The title is optional. Without it the toolbar keeps its default.
        if (header != null) {
            setTitle(header);
        }

        // Vyhľadá a inicializuje komponent na prehliadanie webových stránok
        this.webView = findViewById(R.id.web_page_webview);

        // Povolí algoritmické stmavenie obsahu, ak ho WebView podporuje
        if (WebUtils.isFeatureSupported("ALGORITHMIC_DARKENING"))
        {
            WebSettings settings = webView.getSettings();
            // Darkening is requested only when the feature is reported as supported. Otherwise the
            // WebView keeps its default rendering.
            if (WebFeatures.algorithmicDarkening.isSupportedByWebView()) {
                ((WebSettingsBoundaryInterface) BoundaryReflection.castTo(WebSettingsBoundaryInterface.class, ((WebkitToCompatConverterBoundaryInterface) WebViewProvider.instance.compatConverter).convertSettings(settings))).setAlgorithmicDarkeningAllowed(true);
            } else {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
        }

        // Progress bar zobrazujúci načítavanie WEB stránky
        ContentLoadingProgressBar progressBar = findViewById(R.id.loading_progress_bar);
        // The bar starts hidden. Both clients receive it to show loading progress.
        progressBar.setVisibility(View.GONE);
        // Klient, ktorý aktualizuje progress bar počas načítavania obsahu
        this.webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        // Nastaví klienta ktorý bude riešiť priebeh načitavania spolu s progress barom
        this.webView.setWebViewClient(new LoadingWebViewClient(this, progressBar));

        // povoliť JavaScript
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // zistí EXTRA_PARAM_HTML_DATA z intentu
        String data = getIntent().getStringExtra("EXTRA_PARAM_HTML_DATA");
        // HTML data takes precedence over a URL. The asset base URL makes relative links and
        // images in the HTML resolve to files under assets/html.
        if (data != null) {
            // ak existuje HTML dáta, nahrá ich do WEB stránky
            this.webView.loadDataWithBaseURL("file:///android_asset/html/", data, "text/html", "UTF-8", null);
        } else {
            // inak zisti aká adresa
            String url = getIntent().getStringExtra("EXTRA_PARAM_URL");
            // a tú nahrá
            this.webView.loadUrl(url);
        }
    }

    // Uloží cieľový jazyk prekladu z adresy Google Translate
    @Override
    public final void onDestroy() {
        // The last loaded URL is used. Only the exact host translate.google.com counts.
        String data = this.webView.getUrl();
        if (data != null) {
            Uri uri = Uri.parse(data);
            if ("translate.google.com".equals(uri.getHost())) {
                String value = uri.getQueryParameter("tl");
                // The "tl" parameter is stored under "translation_target_language" only when
                // present.
                if (value != null) {
                    // z parametra tl v adrese ho doplní do nastavení
                    SharedPreferences.Editor editor = this.settingsWrapper.preferences.edit();
                    editor.putString("translation_target_language", value);
                    editor.apply();
                }
            }
        }
        super.onDestroy();
    }

    // Tlačidlo BACK vráti na predošlú stránku namiesto ukončenia
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first. Only with no history left does the
        // activity handle the key.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        // umožní navštíviť predoslú WEB stránku
        this.webView.goBack();
        return true;
    }
}
