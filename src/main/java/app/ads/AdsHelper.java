package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.drarofen.articuli.tentato.R;

import prefs.PreferenceNames;
import util.AnalyticsHelper;

/**
 * Central component for showing ads.
 */
public abstract class AdsHelper
{
    /**
     * Stores the key for the preference that controls whether ads may be shown.
     */
    public static String adsPreferenceKey;

    /**
     * Initializes ads for the target platform, if possible.
     *
     * <p><em>Idea:</em> A one-time initialization has to be done for getting ads displayed.
     *
     * @param context The context used for the initialization.
     */
    public static void initializeAds(final Context context)
    {
        try
        {
            if (!isAdMobAvailable()) return;

            // loadBannerAd reads this key, so initializeAds must run before banners are loaded.
            adsPreferenceKey = context.getResources().getString(R.string.preference_ads_display);

            var preferenceManager = context.getSharedPreferences(PreferenceNames.getSharedPreferencesName(context), Context.MODE_PRIVATE);

            // Enable ads by default
            if (!preferenceManager.contains(adsPreferenceKey))
            {
                // Only written when absent, so a choice the user already stored is kept.
                var adDisplayIsDefault = true;
                // apply writes asynchronously; the in-memory value is visible at once.
                preferenceManager.edit().putBoolean(adsPreferenceKey, adDisplayIsDefault).apply();
            }

            // Initialize integrated ads SDK
            MobileAds.initialize(context);

            // Configure ad targeting
            RequestConfiguration targetingConfig = new RequestConfiguration.Builder().build();

            // Built with no options, so the SDK's default request configuration is applied.
            MobileAds.setRequestConfiguration(targetingConfig);
        }
        catch (RuntimeException e)
        {
            // Only runtime exceptions are caught; the preference default may already have been
            // written.
            Log.e("Ads", "AdMob initialization failed", e);
        }
    }

    /**
     * Prepares a banner ad at the bottom of the specified parent view.
     *
     * @param parentView The layout to add a banner to.
     * @param adUnitId The ad unit ID to use for the banner.
     * @return A prepared banner ad.
     */
    public static AdView createBannerAd(final View parentView, final String adUnitId)
    {
        // parentView must be a RelativeLayout, or the cast below throws ClassCastException after
        // the AdView is built.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        AdView bannerAd = new AdView(parentView.getContext());
        bannerAd.setLayoutParams(layoutParams);
        // Size and unit ID are set before any loadAd call; loadBannerAd keeps that order.
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(adUnitId);

        // Put the ad in the view to control
        ((RelativeLayout) parentView).addView(bannerAd);

        return bannerAd;
    }

    /**
     * Determines whether the library for ads is available for use.
     *
     * @return True if the AdMob classes are on the class path, otherwise false.
     */
    public static boolean isAdMobAvailable()
    {
        try
        {
            // The lookup isn't cached, so every caller repeats it and may log the message again.
            Class.forName("com.google.android.gms.ads.MobileAds");

            return true;
        }
        catch (ClassNotFoundException e)
        {
            Log.i("Ads", "AdMob not present on class path. No ads will be shown.");

            return false;
        }
    }

    /**
     * Requests showing a banner at the bottom of the specified view, if ads are enabled in the settings.
     *
     * @param parentView The view to add the banner to.
     * @param adUnitId The ad unit ID to use for the banner.
     */
    public static void loadBannerAd(final View parentView, final String adUnitId)
    {
        try
        {
            if (!isAdMobAvailable()) return;

            // Check settings
            Context context = parentView.getContext();
            SharedPreferences preferenceManager = context.getSharedPreferences(PreferenceNames.getSharedPreferencesName(context), Context.MODE_PRIVATE);

            // Default true matches the value initializeAds writes, so ads show when the key is
            // absent.
            if (!preferenceManager.getBoolean(adsPreferenceKey, true)) return;

            // Constructed only for its side effects
            new AnalyticsHelper(parentView.getContext());

            // Finally display an ad
            AdView bannerAd = createBannerAd(parentView, adUnitId);

            // Add the necessary listener
            AdListener loader = new SilentAdListener();
            // Set before loadAd so events from this request reach the listener.
            bannerAd.setAdListener(loader);

            // Request and show ad
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
        catch (RuntimeException e)
        {
            // This also catches the ClassCastException from createBannerAd, so a wrong parent
            // layout is only logged.
            Log.e("Ads", "Setup for loading ads failed", e);
        }
    }
}
