/*
 * Checks the rules and info tabs of the main activity, including the ads and consent entries the
 * info list can offer. The rules page is checked through the WebView's last loaded URL and scroll
 * offset, and the info list through item clicks, the activity Robolectric recorded as started, and
 * the analytics log lines. Consent behaviour is set through static fields on
 * UserMessagingPlatform, which consentEntry changes. reset sets them back to not-required with no
 * form and clears the consent manager, so the next test starts from those values.
 */
package app.game;

import static app.AppTestSupport.idle;
import static app.AppTestSupport.startMain;
import static app.AppTestSupport.tab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.preference.Preference;

import app.ads.ConsentManager;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.tentato.R;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.UserMessagingPlatform;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import prefs.PreferenceNames;

@RunWith(RobolectricTestRunner.class)
public class RulesInfoTabsTest {
    /**
     * Asset URL the rules WebView loads; each anchor button must load it again with "#anchorN"
     * appended.
     */
    static final String RULES = "file:///android_asset/html/rules.html";

    @After
    public void reset() {
        UserMessagingPlatform.consentStatus = ConsentStatus.NOT_REQUIRED;
        UserMessagingPlatform.consentFormAvailable = false;
        ConsentManager.instance = null;
    }

    static ListView info(MainActivity a) {
        tab(a, R.id.action_info);
        // The info fragment's root view is the ListView of entries, so its adapter count equals
        // the number of entries shown.
        return (ListView) a.infoFragment.mView;
    }

    static Intent tap(MainActivity a, ListView list, int row) {
        // The row is passed as both position and id. Idling lets posted work run, and the result
        // is the activity the row started, or null when it started none, as with the ads and
        // consent rows.
        list.performItemClick(null, row, row);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static int ads(View v) {
        // Counts AdView instances in the whole tree recursively; a matching view is counted once
        // and, being a ViewGroup, its children are still searched.
        int n = v instanceof AdView ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += ads(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    static boolean logged(String event) {
        // Requiring "event: NAME " with the trailing space keeps "share" from matching a longer
        // event name that only begins with it.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("event: " + event + " "));
    }

    // Rules tab: the rules page loads from assets and the three buttons jump to its anchors.
    @Test
    public void rulesPageAndAnchors() throws Exception {
        MainActivity a = startMain().get();
        tab(a, R.id.action_rules);
        WebView web = a.findViewById(R.id.webview);
        assertEquals(RULES, shadowOf(web).getLastLoadedUrl());
        String html;
        // Reads the packaged page to prove all three anchor ids exist, so each "#anchorN" load
        // points at a real element.
        try (InputStream in = a.getAssets().open("html/rules.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int[] buttons = {R.id.button_anchor_1, R.id.button_anchor_2, R.id.button_anchor_3};
        for (int i = 1; i <= 3; i++) {
            assertTrue(html.contains("id=\"anchor" + i + "\""));
            a.findViewById(buttons[i - 1]).performClick();
            assertEquals(RULES + "#anchor" + i, shadowOf(web).getLastLoadedUrl());
        }
    }

    // Rules tab: the scroll position is kept when the user leaves the tab and returns.
    @Test
    public void rulesScrollKept() {
        MainActivity a = startMain().get();
        tab(a, R.id.action_rules);
        WebView web = a.findViewById(R.id.webview);
        // Scrolls to 420 pixels. Leaving the tab and coming back builds a new WebView, and it must
        // come back at 420, so the offset has to be kept outside the discarded view.
        web.setScrollY(420);
        tab(a, R.id.action_info);
        tab(a, R.id.action_rules);
        WebView again = a.findViewById(R.id.webview);
        assertNotSame(web, again);
        assertEquals(420, again.getScrollY());
    }

    // Info tab: each entry of R.xml.info starts its intent; share also logs "share".
    @Test
    public void infoEntriesStartIntents() throws Exception {
        MainActivity a = startMain().get();
        ListView list = info(a);
        String pkg = a.getPackageName();
        String version = a.getPackageManager().getPackageInfo(pkg, 0).versionName;
        String name = a.getString(R.string.app_name);

        // Rows follow R.xml.info: 0 about, 1 publisher page, 2 privacy, 3 support, 4 store page, 5
        // share.
        Intent about = tap(a, list, 0);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about HTML must show the installed versionName directly followed by "<", so the
        // version is not followed by extra text.
        assertTrue(about.getStringExtra("EXTRA_PARAM_HTML_DATA").contains("Version " + version + "<"));
        assertEquals(a.getString(R.string.info_about), about.getStringExtra("EXTRA_PARAM_TITLE"));
        assertEquals(a.getString(R.string.android_publisher_uri, a.getString(R.string.publisher_name)),
                tap(a, list, 1).getDataString());
        String privacy = tap(a, list, 2).getStringExtra("EXTRA_PARAM_HTML_DATA");
        assertTrue(privacy.contains(name + " does not"));
        // The privacy text must have its APP_NAME placeholder replaced by the app name.
        assertFalse(privacy.contains("APP_NAME"));
        assertTrue(tap(a, list, 3).getDataString().endsWith("/support?version=" + version));
        assertEquals("market://details?id=" + pkg, tap(a, list, 4).getDataString());

        // The event must be absent before the tap, so the check at the end proves that this tap is
        // what logged it.
        assertFalse(logged("share"));
        Intent share = tap(a, list, 5);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(a.getString(R.string.social_media_message, name,
                "https://play.google.com/store/apps/details?id=" + pkg), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("share"));
    }

    // Ads entries: the display-ads switch turned off stops banners on the search pages.
    @Test
    public void adsSwitchStopsBanners() {
        MainActivity a = startMain().get();
        View root = a.getWindow().getDecorView();
        // With ads on, the freshly started activity holds exactly one banner.
        assertEquals(1, ads(root));
        ListView list = info(a);
        // Seven entries when no consent entry applies; row 6 is the display-ads switch, which
        // starts nothing and turns the stored preference off. The true default means a missing key
        // would fail the check.
        assertEquals(7, list.getAdapter().getCount());
        Preference display = (Preference) list.getAdapter().getItem(6);
        assertEquals(a.getString(R.string.info_title_ads_display), display.title.toString());
        assertNull(tap(a, list, 6));
        assertFalse(a.getSharedPreferences(PreferenceNames.getSharedPreferencesName(a), 0)
                .getBoolean(a.getString(R.string.preference_ads_display), true));
        // Once the switch is off, neither the search start page nor a random noun's page may hold
        // any banner.
        tab(a, R.id.action_search);
        assertEquals(0, ads(root));
        a.findViewById(R.id.show_random_noun).performClick();
        idle();
        assertEquals(0, ads(root));
    }

    // Consent entry: shown only when a form is required or obtained and available; a tap shows it.
    @Test
    public void consentEntry() {
        UserMessagingPlatform.consentFormAvailable = true;
        // An available form with the status still NOT_REQUIRED, set by reset, leaves 7 entries,
        // and REQUIRED without a form also leaves 7; only REQUIRED together with an available form
        // adds an eighth.
        assertEquals(7, info(startMain().get()).getAdapter().getCount());
        UserMessagingPlatform.consentStatus = ConsentStatus.REQUIRED;
        UserMessagingPlatform.consentFormAvailable = false;
        assertEquals(7, info(startMain().get()).getAdapter().getCount());
        UserMessagingPlatform.consentFormAvailable = true;
        MainActivity a = startMain().get();
        ListView list = info(a);
        assertEquals(8, list.getAdapter().getCount());
        // The consent row starts no activity; instead it shows the form as a dialog and logs
        // ads_consent.
        assertNull(tap(a, list, 7));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form != null && form.isShowing());
        assertTrue(logged("ads_consent"));
    }
}
