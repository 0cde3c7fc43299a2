/*
 * Builds the info preferences screen and attaches an action to each entry. The about and privacy
 * pages are HTML assets with placeholders filled in. The publisher, support and app details
 * entries get view intents. The share entry gets a plain-text send intent and a listener that logs
 * an analytics event. When ads are available, an ads section is inflated into the same screen, and
 * its consent entry either gets a click listener or is hidden. Entries are looked up by keys read
 * from string resources, and a missing key throws.
 */
package app.game;

import static java.util.Map.entry;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.tentato.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.ads.AdsHelper;
import app.ads.ConsentManager;
import app.ads.Strings;
import consent.ConsentClickListener;
import prefs.BasePreferenceFragment;
import prefs.PreferenceChangeNotifier;
import prefs.PreferenceNames;
import util.AnalyticsHelper;

/**
 * Preference fragment whose entries are wired in onCreatePreferences, which needs the preference
 * manager to exist already.
 */
public class InfoFragment extends BasePreferenceFragment {

    /**
     * Zero, used as the flags argument to getPackageInfo and as the byte-count threshold when
     * reading a template.
     */
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreatePreferences(String rootKey) {
        PreferenceNames preferenceManager = this.preferenceManager;
        // Fails fast when the manager is absent, which the message ties to the base onCreate not
        // having run yet.
        if (preferenceManager == null) throw new RuntimeException("This should be called after super.onCreate.");
        PreferenceScreen mainScreen = preferenceManager.inflateFromResource(requireContext(),
                R.xml.info, null);
        Preference preference = mainScreen;
        // With a root key, only the nested PreferenceScreen under that key is shown; a key that
        // names another preference type, or nothing, throws IllegalArgumentException.
        if (rootKey != null) {
            preference = mainScreen.findPreference(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(Strings.concat("Preference object with key ", rootKey,
                        " is not a PreferenceScreen"));
            }
        }
        setPreferenceScreen((PreferenceScreen) preference);

        Resources resources = getResources();
        AnalyticsHelper analytics = new AnalyticsHelper(requireContext());

        // Asset path of the about page; for example, a resource value of about gives
        // html/about.html.
        String html_about_file_template = String.format("html/%s.html",
                resources.getString(R.string.about_file_name));
        String pref_about = resources.getString(R.string.preference_about);
        String info_about = resources.getString(R.string.info_about);
        String linkTitle = info_about;

        String version = getVersionName();

        // APP_VERSION in the about template is replaced with the installed version name, or with
        // an empty string if that name could not be read.
        Map<String, String> map =
                Map.ofEntries(
                        entry("APP_VERSION", version)
                );
        Intent linkIntent = buildHtmlIntent(html_about_file_template, info_about, map);
        setPreferenceIntent(pref_about, linkIntent);

        String androidPublisherUriTemplate = resources.getString(R.string.android_publisher_uri);
        String androidPublisherName = resources.getString(R.string.publisher_name);

        // The publisher URI template takes the publisher name as its only format argument.
        String publisherUri = String.format(androidPublisherUriTemplate, androidPublisherName);

        linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(publisherUri));
        String pref_more_apps = resources.getString(R.string.preference_more_apps);
        setPreferenceIntent(pref_more_apps, linkIntent);

        String html_privacy_file = resources.getString(R.string.privacy_policy_file_name);
        String info_privacy_policy = resources.getString(R.string.info_privacy_policy);
        linkTitle = info_privacy_policy;

        String appName = resources.getString(R.string.app_name);

        map =
                Map.ofEntries(
                        entry("APP_NAME", appName)
                );
        // Unlike the about page, the privacy file name is used as the asset path as it stands,
        // with no html/ prefix or extension added, and APP_NAME is filled with the app name.
        linkIntent = buildHtmlIntent(html_privacy_file, linkTitle, map);
        String pref_privacy_policy = resources.getString(R.string.preference_privacy_policy);
        setPreferenceIntent(pref_privacy_policy, linkIntent);

        String supportUrlTemplate = "http://www.publisher.example/apps/%s/support?version=%s";
        String slug = resources.getString(R.string.passion4teq_slug);

        // The support link gets the slug resource and the current version name as its two format
        // arguments, and the version is read again here.
        String url = String.format(supportUrlTemplate, slug, getVersionName());

        linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        String pref_support = resources.getString(R.string.preference_support);
        setPreferenceIntent(pref_support, linkIntent);

        androidPublisherUriTemplate = resources.getString(R.string.android_app_details_uri);
        String appPackageName = requireActivity().getPackageName();

        // The app details URI is formatted with this app's own package name.
        publisherUri = String.format(androidPublisherUriTemplate, appPackageName);

        linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(publisherUri));
        String pref_rate = resources.getString(R.string.preference_rate);
        setPreferenceIntent(pref_rate, linkIntent);

        String shareUrl = resources.getString(R.string.play_store_app_url);
        String shareMessage = resources.getString(R.string.social_media_message);
        String shareAppName = resources.getString(R.string.app_name);

        String packageName = requireActivity().getPackageName();

        // The share text is built in two steps: first the store URL is formatted with the package
        // name, then the message template takes the app name and that URL.
        String applicationUrl = String.format(shareUrl, packageName);
        String message = String.format(shareMessage, shareAppName, applicationUrl);

        linkIntent = new Intent(Intent.ACTION_SEND);
        linkIntent.setType("text/plain");
        linkIntent.putExtra(Intent.EXTRA_TEXT, message);

        String pref_share = resources.getString(R.string.preference_share);
        setPreferenceIntent(pref_share, linkIntent);

        // The share entry keeps its send intent and also gets a listener that logs a share event
        // when clicked.
        Preference sharePreference = findPreference(pref_share);
        sharePreference.mOnClickListener = new ShareAnalyticsListener(analytics);

        if (AdsHelper.isAdMobAvailable()) {
            PreferenceNames adsPreferenceManager = this.preferenceManager;
            if (adsPreferenceManager == null)
                throw new RuntimeException("This should be called after super.onCreate.");
            // Inflates the ads entries with the current screen passed as root, then sets the
            // returned screen so the added entries are shown.
            PreferenceScreen preferenceScreen = adsPreferenceManager.inflateFromResource(requireContext(),
                    R.xml.info_ads, this.preferenceManager.preferenceScreen);
            setPreferenceScreen(preferenceScreen);

            String pref_ads_display = resources.getString(R.string.preference_ads_display);

            Preference displayAdsPreference = findPreference(pref_ads_display);
            displayAdsPreference.mOnChangeListener = new ShareAnalyticsListener(analytics);

            Preference consentPreference = findPreference(
                    resources.getString(R.string.preference_ads_consent));
            ConsentManager consentManager;
            // The consent manager singleton is read under the class lock and may be null if it has
            // not been created.
            synchronized (ConsentManager.class) {
                consentManager = ConsentManager.instance;
            }
            // The consent entry is clickable only when a manager exists and its form is ready;
            // otherwise a visible entry is hidden, and an entry that is already hidden is left
            // alone.
            if (consentManager != null && consentManager.isConsentFormReady()) {
                consentPreference.mOnClickListener = new ConsentClickListener(consentManager, analytics);
            } else if (consentPreference.mVisible) {
                // Hide the consent preference and have the list refreshed
                consentPreference.mVisible = false;
                PreferenceChangeNotifier notifier = consentPreference.mListener;
                if (notifier != null) {
                    Handler handler = notifier.handler;
                    Runnable update = notifier.updateRunnable;
                    // Removing any pending copy of the update before posting it means repeated
                    // hides from this path queue a single refresh.
                    handler.removeCallbacks(update);
                    handler.post(update);
                }
            }
        }
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails; the
     * failure is logged, not thrown.
     */
    public final String getVersionName() {
        try {
            PackageManager manager = requireActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    requireActivity().getPackageName(), DEFAULT_INT
            );
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("InfoFragment", "Error retrieving version name", e);
        }

        return "";
    }

    /**
     * Reads an asset file into a string, replaces each map key with its value, and puts the result
     * and the title into an intent for WebViewActivity. A read error or a zero-byte read leaves
     * the template empty, so the page still opens, but blank.
     */
    public final Intent buildHtmlIntent(String templateFileName, String title, Map<String, String> htmlReplacements) {
        String template = "";
        try (InputStream stream = requireActivity().getAssets().open(templateFileName)) {
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset only when read returned more than zero bytes.
            byte[] buffer = new byte[stream.available()];
            int length = stream.read(buffer);
            if (length > DEFAULT_INT) template = new String(buffer);
        } catch (IOException e) {
            Log.e("InfoFragment", "Error reading template '" + templateFileName + "'", e);
            template = "";
        }
        for (Map.Entry<String, String> entry : htmlReplacements.entrySet()) {
            // replaceAll treats each key as a regular expression and each value as a replacement
            // string, so a $ or \ in a value is interpreted rather than copied; the iteration
            // order of Map.ofEntries is unspecified.
            template = template.replaceAll(entry.getKey(), entry.getValue());
        }

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("EXTRA_PARAM_HTML_DATA", template);
        intent.putExtra("EXTRA_PARAM_TITLE", title);

        return intent;
    }

    /**
     * Sets the intent the entry opens; findPreference throws if the key is absent.
     */
    public final void setPreferenceIntent(String key, Intent intent) {
        Preference preference = findPreference(key);
        preference.mIntent = intent;
    }

    /**
     * Looks the key up in the current preference screen and throws IllegalStateException instead
     * of returning null when there is no manager, no screen or no match, so callers can use the
     * result directly.
     */
    public final Preference findPreference(String key) {
        PreferenceNames manager = preferenceManager;
        Preference p = null;
        if (manager != null) {
            PreferenceGroup screen = manager.preferenceScreen;
            if (screen != null) {
                p = screen.findPreference(key);
            }
        }
        if (p == null) throw new IllegalStateException(Strings.concat("Preference for key ", key, " does not exist."));
        return p;
    }
}
