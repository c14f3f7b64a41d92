/*
 * Robolectric tests of AdManager against StandInBackend, a JUnit rule that serves the settings
 * answer from a local HTTP server; the ad SDK classes used here expose noFill and initialized
 * flags that the tests set and read. Each test either stores the backend's settings as the cached
 * "response" in the package-named preferences, so AdManager works from them without a request, or
 * calls launch, which resets the singleton and fetches them. Loads finish asynchronously, so
 * assertions wait with idleUntil, and released counts how often AdManager hands control back
 * through AdCallback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandInBackend.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appnext.base.Appnext;
import com.dream.cricket.predition.match.score.live.free.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule
    public final StandInBackend backend = new StandInBackend();

    private Activity activity;
    private AdManager ads;
    private SharedPreferences prefs;
    private FrameLayout container;
    private int released;
    /**
     * Every AdCallback release lands here; tests compare it with the number of calls that should
     * have returned control by that point.
     */
    private final AdManager.AdCallback callback = () -> released++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AdManager.getInstance();
        prefs = activity.getSharedPreferences(StandInBackend.PACKAGE, Context.MODE_PRIVATE);
        container = new FrameLayout(activity);
    }

    /** Stores the settings as the answer cached by an earlier launch. */
    private void cacheSettings() {
        // commit writes synchronously, so the answer is stored before the next AdManager call
        // reads it.
        prefs.edit().putString("response", backend.settings.toString()).commit();
    }

    /** A new launch (a new process): fetches the settings from the backend. */
    private String launch() throws Exception {
        // Dropping the singleton gives each launch a new AdManager, as a new process would. Static
        // fields such as admobBanner1 and prefs survive, which is why tests reset them by hand.
        AdManager.instance = null;
        ads = AdManager.getInstance();
        ads.configUrl = backend.server.url("/settings").toString();
        ads.fetchSettings(activity, callback);
        // takeRequest blocks until the settings request arrives, so launch returns only once
        // AdManager has sent it, and the caller can then inspect its query.
        return backend.server.takeRequest().getPath();
    }

    @Test
    public void fetchSettingsSendsLaunchTypeCachesAndAppliesTheAnswer() throws Exception {
        // A first launch with nothing stored sends appDownload=1, caches the answer, applies its
        // ids, and then releases the callback.
        String path = launch();
        assertTrue(path.contains("packageName=" + StandInBackend.PACKAGE));
        assertTrue(path.contains("appDownload=1"));
        idleUntil(() -> released == 1);
        assertTrue(prefs.getString("response", "").contains("admob-banner-1"));
        assertEquals("admob-banner-1", AdManager.admobBanner1);

        // Blanked so the assertion below proves the value came back from the cache while the
        // backend answers 500; the callback is still released.
        AdManager.admobBanner1 = "";
        backend.settingsCode = 500;
        // A relaunch, with the first launch's data already stored, sends appDownload=3.
        assertTrue(launch().contains("appDownload=3"));
        idleUntil(() -> released == 2);
        assertEquals("admob-banner-1", AdManager.admobBanner1);

        // Backdating the stored "date" changes the launch type to appDownload=2.
        prefs.edit().putString("date", "01-Jan-2000").commit();
        assertTrue(launch().contains("appDownload=2"));
    }

    @Test
    public void internetRequiredAndOfflineShowsAlertWhoseOkFinishes() {
        // When internet is required and no network is active, an Internet Alert appears, no
        // request is sent and the callback is not released; pressing OK finishes the activity.
        prefs.edit().putInt("app_needInternet", 1).commit();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads.fetchSettings(activity, callback);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Alert", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, backend.server.getRequestCount());
        assertEquals(0, released);
    }

    @Test
    public void redirectAndUpdateDialogsOpenTheStorePage() throws Exception {
        // With redirect on, the dialog button reads Install Now and opens the store page for
        // app_newPackageName.
        backend.setting("APP_SETTINGS.app_redirectOtherAppStatus", 1).setting("APP_SETTINGS.app_newPackageName", "com.example.newapp");
        launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals("Install Now", button.getText().toString());
        button.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With redirect off, the update dialog on and these version codes, the dialog reads Update
        // Now and points at the app's own package.
        backend.setting("APP_SETTINGS.app_redirectOtherAppStatus", 0).setting("APP_SETTINGS.app_updateAppDialogStatus", 1)
                .setting("APP_SETTINGS.app_versionCode", "1,7");
        // Kept so the wait below can tell a new dialog apart from the redirect one, which is still
        // listed as latest.
        Dialog redirect = ShadowDialog.getLatestDialog();
        launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != redirect);
        button = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals("Update Now", button.getText().toString());
        button.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + StandInBackend.PACKAGE,
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Neither dialog releases the callback.
        assertEquals(0, released);
    }

    @Test
    public void appOpenAdLoadedBeforeOrAfterSettingsReleasesTheCallback() throws Exception {
        // No settings are cached yet, so appOpenManager appears only once the answer arrives,
        // ahead of the release.
        launch();
        assertNull(ads.appOpenManager);
        idleUntil(() -> released == 1);
        assertNotNull(ads.appOpenManager);

        // The second launch finds the first answer cached, so appOpenManager exists as soon as the
        // request is sent.
        launch();
        assertNotNull(ads.appOpenManager);
        idleUntil(() -> released == 2);

        // An app-open ad that fails to load still releases the callback.
        MobileAds.noFill = true;
        launch();
        idleUntil(() -> released == 3);
    }

    @Test
    public void bannerFallsBackFromAdmobToFacebook() {
        cacheSettings();
        // The banner is added as the container's first child; once AdMob has no fill, the Facebook
        // banner is added instead.
        ads.loadBannerAds(activity, container, "admob-banner", "fb-banner");
        idleUntil(() -> container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        MobileAds.noFill = true;
        ads.loadBannerAds(activity, container, "admob-banner", "fb-banner");
        idleUntil(() -> container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void alternateOrderHeadFollowsEachCountedCall() throws Exception {
        // app_howShowAd 1 alternates which network is tried first, one step per call: AdMob, then
        // Facebook, then AdMob again.
        backend.setting("APP_SETTINGS.app_howShowAd", 1);
        cacheSettings();
        for (Class<?> expected : new Class<?>[]{com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class,
                com.google.android.gms.ads.AdView.class}) {
            // Emptied so that a child count of 1 can only mean this call's banner.
            container.removeAllViews();
            ads.loadBannerAds(activity, container, "admob-banner", "fb-banner");
            idleUntil(() -> container.getChildCount() == 1);
            assertEquals(expected, container.getChildAt(0).getClass());
        }
    }

    @Test
    public void nativeAdsFallBackFromAdmobToFacebookToSoftag() {
        cacheSettings();
        // The views tell the source apart: uadview for AdMob, nativview for Facebook, and primary
        // for the Softag house ad, whose first app is Cricket Quiz.
        ads.loadNativeAds(activity, container, "admob-native", "fb-native");
        idleUntil(() -> container.findViewById(R.id.uadview) != null);
        MobileAds.noFill = true;
        ads.loadNativeAds(activity, container, "admob-native", "fb-native");
        idleUntil(() -> container.findViewById(R.id.nativview) != null);
        AudienceNetworkAds.noFill = true;
        ads.loadNativeAds(activity, container, "admob-native", "fb-native");
        idleUntil(() -> container.findViewById(R.id.primary) != null);
        assertEquals("Cricket Quiz", ((TextView) container.findViewById(R.id.primary)).getText().toString());

        MobileAds.noFill = AudienceNetworkAds.noFill = false;
        // With both networks filling, type 1 goes straight to the Facebook layout and type 0 to
        // the AdMob one.
        ads.loadNativeAdsByType(activity, container, "admob-native", "fb-native", 1);
        idleUntil(() -> container.findViewById(R.id.nativview) != null);
        ads.loadNativeAdsByType(activity, container, "admob-native", "fb-native", 0);
        idleUntil(() -> container.findViewById(R.id.uadview) != null);
    }

    @Test
    public void nativeBannersFallBackFromAdmobToFacebookToSoftag() {
        cacheSettings();
        // Native banners fall back in three steps: an AdMob banner, then a Facebook native banner
        // titled with its placement id, then the Softag layout with a secondary view.
        ads.loadNativeBannerAds(activity, container, "admob-banner", "fb-native-banner");
        idleUntil(() -> container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        MobileAds.noFill = true;
        ads.loadNativeBannerAds(activity, container, "admob-banner", "fb-native-banner");
        idleUntil(() -> container.findViewById(R.id.nativview) != null);
        assertEquals("fb-native-banner", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        AudienceNetworkAds.noFill = true;
        ads.loadNativeBannerAds(activity, container, "admob-banner", "fb-native-banner");
        idleUntil(() -> container.findViewById(R.id.secondary) != null);
    }

    @Test
    public void interstitialShowsAfterCountdownAndFallsBackFromAdmobToFacebook() {
        cacheSettings();
        ads.loadInterstitialAds(activity, "admob-interstitial", "fb-interstitial");
        // The countdown test needs a loaded AdMob interstitial before it asks to show one.
        idleUntil(() -> ads.admobInterstitialAd.isLoaded());
        ads.showInterstitial(activity, callback);
        // A progress dialog shows first; advancing the main looper by three seconds lets the ad
        // show and the callback be released.
        assertTrue(ads.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> released == 1);
        assertFalse(ads.progressDialog.isShowing());
        // alternateShowCount is 0 after the AdMob show and 1 after the Facebook show below.
        assertEquals(0, ads.alternateShowCount);

        MobileAds.noFill = true;
        ads.loadInterstitialAds(activity, "admob-interstitial", "fb-interstitial");
        idleUntil(() -> ads.facebookInterstitial.isAdLoaded());
        ads.showInterstitial(activity, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> released == 2);
        assertEquals(1, ads.alternateShowCount);
    }

    @Test
    public void frequencyThreeShowsOnFirstAndFourthCallsAndAlwaysReleases() throws Exception {
        // With the pre-show dialog off, frequency 3 shows the ad on calls 1 and 4 and releases
        // after it, while calls 2 and 3 release before showInterstitial returns.
        backend.setting("APP_SETTINGS.app_dialogBeforeAdShow", 0);
        cacheSettings();
        ads.loadInterstitialAds(activity, "admob-interstitial", "fb-interstitial");
        idleUntil(() -> ads.admobInterstitialAd.isLoaded());
        for (int call = 1; call <= 4; call++) {
            int before = released;
            ads.showInterstitial(activity, callback, 3);
            // Each call must release exactly once; this assertion checks only whether the release
            // happened synchronously.
            assertEquals(call == 2 || call == 3, released == before + 1);
            idleUntil(() -> released == before + 1);
        }
    }

    @Test
    public void sequenceArgumentShowsEachNetworkAndReleasesTheCaller() throws Exception {
        // Each named sequence shows one network and then releases. AppNext, StartApp and the first
        // Facebook call use no app dialog, while the second Facebook call and Softag each show a
        // dialog with the listed view.
        backend.setting("APP_SETTINGS.app_dialogBeforeAdShow", 0);
        cacheSettings();
        ads.loadInterstitialAds(activity, "admob-interstitial", "fb-interstitial");
        // The AppNext interstitial, the Facebook interstitial and the Facebook native ad must all
        // be loaded before the sequences run.
        idleUntil(() -> ads.appNextInterstitial.isAdLoaded() && ads.facebookInterstitial.isAdLoaded()
                && ads.facebookNativeAd.isAdLoaded());
        String[] sequences = {"AppNext", "StartApp", "Facebookaudiencenetwork", "Facebookaudiencenetwork", "Softag"};
        int[] dialogViews = {0, 0, 0, R.id.native_ad_container, R.id.native_ad_media};
        for (int i = 0; i < sequences.length; i++) {
            int before = released;
            Dialog previous = ShadowDialog.getLatestDialog();
            ads.showInterstitial(activity, callback, 0, sequences[i]);
            // A new dialog holding the listed view must be showing, and dismissing it lets the
            // release happen.
            if (dialogViews[i] != 0) {
                Dialog shown = ShadowDialog.getLatestDialog();
                assertTrue(shown != previous && shown.findViewById(dialogViews[i]) != null);
                shown.dismiss();
            }
            idleUntil(() -> released == before + 1);
        }
        // A StartApp show with no fill still releases the caller, making the sixth release.
        StartAppSDK.noFill = true;
        ads.showInterstitial(activity, callback, 0, "StartApp");
        idleUntil(() -> released == 6);
    }

    @Test
    public void nativeFullScreenWithoutNativeOrInterstitialMovesOn() throws Exception {
        // With native full screen set, Facebook unfilled and no ad ids, the call releases before
        // it returns.
        backend.setting("PLACEMENT.Facebookaudiencenetwork.ad_fullScreen", "native");
        cacheSettings();
        AudienceNetworkAds.noFill = true;
        ads.loadInterstitialAds(activity, "", "");
        ads.showInterstitial(activity, callback, 0, "Facebookaudiencenetwork");
        assertEquals(1, released);
    }

    @Test
    public void softagRotatesOnlyMarketedApps() throws Exception {
        // With only Softag in the sequence, three calls show Cricket Quiz, Fantasy Team Maker and
        // then Cricket Quiz again, taking turns among the marketed apps only.
        backend.setting("APP_SETTINGS.app_adPlatformSequence", "Softag");
        cacheSettings();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ads.loadNativeBannerAds(activity, container, "", "");
            shown.add(((TextView) container.findViewById(R.id.primary)).getText().toString());
        }
        assertEquals(Arrays.asList("Cricket Quiz", "Fantasy Team Maker", "Cricket Quiz"), shown);
    }

    @Test
    public void storeListingOpensMarketLinkOrWebLinkWithoutStoreApp() {
        // Without an activity check, the market link is started first.
        ads.openStoreListing(activity, "com.example.app");
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.example.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser resolves only the web URL, and checkActivities makes Robolectric fail any
        // start that no activity resolves, so the market link fails and the web link is started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        ads.openStoreListing(activity, "com.example.app");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void initSdksStartsOnlyEnabledNetworks() throws Exception {
        // AdMob and AppNext start, while Facebook and StartApp, both set to status 0, do not, so
        // no StartApp app id is set.
        backend.setting("PLACEMENT.Facebookaudiencenetwork.ad_showAdStatus", 0).setting("PLACEMENT.StartApp.ad_showAdStatus", 0);
        cacheSettings();
        ads.loadBannerAds(activity, container, "", "");
        assertTrue(MobileAds.initialized);
        assertFalse(AudienceNetworkAds.initialized);
        assertTrue(Appnext.initialized);
        assertNull(StartAppSDK.appId);

        backend.setting("PLACEMENT.StartApp.ad_showAdStatus", 1);
        cacheSettings();
        // Clearing the static prefs makes the next load use the changed cache, which turns
        // StartApp on with its app id.
        AdManager.prefs = null;
        ads.loadBannerAds(activity, container, "", "");
        assertEquals("startapp-1", StartAppSDK.appId);
    }

    @Test
    public void cachedAnswerMissingAKeyCommitsNoStoredValue() throws Exception {
        // The cached answer lacks PLACEMENT.Softag, so the stored app_howShowAd keeps 0 instead of
        // 1 and AdMob does not start, though admobBanner1 holds the id.
        prefs.edit().putInt("app_howShowAd", 0).commit();
        backend.setting("APP_SETTINGS.app_howShowAd", 1);
        backend.settings.getJSONObject("PLACEMENT").remove("Softag");
        cacheSettings();
        ads.loadBannerAds(activity, container, "", "");
        assertEquals(0, prefs.getInt("app_howShowAd", -1));
        assertEquals("admob-banner-1", AdManager.admobBanner1);
        assertFalse(MobileAds.initialized);
    }
}
