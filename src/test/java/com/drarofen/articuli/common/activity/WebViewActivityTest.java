/*
 * Robolectric tests of the in-app browser screen. Each test builds an intent, either directly or
 * through DefinitionLinks and WebUtils for a noun, and starts WebViewActivity with it. It then
 * inspects Robolectric's ShadowWebView for what was loaded, the back history and the installed
 * WebViewClient. Small helpers make a fixed noun, a plain host activity for building intents, a
 * back key press and a main-frame GET request.
 */
package com.drarofen.articuli.common.activity;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toolbar;
import com.drarofen.articuli.tentato.R;

import java.util.Map;
import lookup.DefinitionLinks;
import model.Noun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import util.WebUtils;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * This noun appears as der%20Hund in the translation URL checked below.
     */
    private static Noun noun() {
        Noun n = new Noun();
        n.article = 1;
        n.word = "Hund";
        return n;
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ActivityController<WebViewActivity> start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static ShadowWebView web(WebViewActivity a) {
        return shadowOf(a.webView);
    }

    /**
     * Activity treats back as pressed on the key-up, so both the down and the up event are sent.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_BACK));
    }

    /**
     * A request whose URL is the given string; every other answer is fixed, and the headers are
     * null.
     */
    private static WebResourceRequest req(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    // HTML loads on the assets base, else the URL; the title shows; navigation closes
    @Test
    public void showsHtmlOrUrl() {
        Intent html = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("EXTRA_PARAM_HTML_DATA", "<p>Hi</p>").putExtra("EXTRA_PARAM_TITLE", "About");
        WebViewActivity a = start(html).get();
        ShadowWebView.LoadDataWithBaseURL d = web(a).getLastLoadDataWithBaseURL();
        // The HTML is loaded against the app's assets html folder, so relative links and images
        // resolve there.
        assertEquals("file:///android_asset/html/", d.baseUrl);
        assertEquals("<p>Hi</p>", d.data);
        Toolbar bar = a.findViewById(R.id.topAppBar);
        assertEquals("About", bar.getTitle());
        // The toolbar's navigation icon is an ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());

        // A definition intent opens the noun's Wiktionary page by URL and uses the word as the
        // title.
        WebViewActivity w = start(DefinitionLinks.definitionIntent(noun(), host(), 1)).get();
        assertEquals("https://de.wiktionary.org/wiki/Hund", web(w).getLastLoadedUrl());
        assertEquals("Hund", ((Toolbar) w.findViewById(R.id.topAppBar)).getTitle());
    }

    // Back steps through the page history, then closes the screen
    @Test
    public void backGoesThroughHistory() {
        WebViewActivity a = start(DefinitionLinks.definitionIntent(noun(), host(), 1)).get();
        // With canGoBack forced true, back must call goBack once and keep the screen; with no
        // history, the second press finishes it and the count stays 1.
        web(a).setCanGoBack(true);
        back(a);
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        back(a);
        assertEquals(1, web(a).getGoBackInvocations());
        assertTrue(a.isFinishing());
    }

    // Closing a translation page keeps its target language for the next translation
    @Test
    public void closingTranslationKeepsLanguage() {
        Activity host = host();
        ActivityController<WebViewActivity> c = start(WebUtils.translationIntent(noun(), host, 1));
        // Loading a translation URL with tl=fr acts as the user changing the target language;
        // closing the screen keeps it.
        c.get().webView.loadUrl("https://translate.google.com/?sl=de&tl=fr");
        c.pause().stop().destroy();
        // A dictionary page carrying tl=it must not overwrite that language, so the next
        // translation intent still targets fr.
        c = start(DefinitionLinks.definitionIntent(noun(), host, 1));
        c.get().webView.loadUrl("https://de.wiktionary.org/wiki/Hund?tl=it");
        c.pause().stop().destroy();
        assertEquals("https://translate.google.com/?sl=de&tl=fr&text=der%20Hund&op=translate",
                WebUtils.translationIntent(noun(), host, 2).getStringExtra("EXTRA_PARAM_URL"));
    }

    // Dictionary, translation and consent-to-translation links stay; others leave; consent is scrolled once
    @Test
    public void linksStayOrLeave() {
        WebViewActivity a = start(WebUtils.translationIntent(noun(), host(), 1)).get();
        WebViewClient client = web(a).getWebViewClient();
        View bar = a.findViewById(R.id.loading_progress_bar);
        String consent = "https://consent.google.com/ml?continue=https://translate.google.com/?tl%3Dfr";
        for (String u : new String[] {"https://de.wiktionary.org/wiki/Katze", "https://translate.google.com/?tl=de", consent}) {
            // Allowed links return false so the WebView loads them itself, and each must make the
            // hidden progress bar visible again.
            bar.setVisibility(View.GONE);
            assertFalse(client.shouldOverrideUrlLoading(a.webView, req(u)));
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        // Links off those sites, including a consent page that continues elsewhere, are handed to
        // an ACTION_VIEW intent with the same URL.
        for (String u : new String[] {"https://example.com", "https://consent.google.com/ml?continue=https://example.com"}) {
            assertTrue(client.shouldOverrideUrlLoading(a.webView, req(u)));
            Intent out = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(u, out.getDataString());
        }
        // checkActivities(true) makes startActivity fail when no activity resolves the intent;
        // tel:123 must still be consumed without closing the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(a.webView, req("tel:123")));
        assertFalse(a.isFinishing());

        SharedPreferences p = a.getSharedPreferences("settings_storage", 0);
        // A finished translation page leaves the scrolled flag unset; the finished consent page
        // sets it and hides the progress bar.
        client.onPageFinished(a.webView, "https://translate.google.com/?tl=de");
        assertFalse(p.getBoolean("translation_scrolled_once", false));
        client.onPageFinished(a.webView, consent);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(p.getBoolean("translation_scrolled_once", false));
    }
}
