/*
 * Runs the app's ad mediation. fetchSettings posts to a remote config endpoint and caches the JSON
 * reply in SharedPreferences. applyCachedSettings or parseStoredSettings then copy its placement
 * ids and on/off switches into static fields and initialise each enabled ad SDK. Each banner,
 * native, native-banner and interstitial request builds a queue of platform names from the
 * configured comma-separated sequence and tries its head. When a platform is disabled or fails,
 * that name is popped and the next is tried. The shared adCallback hands control back to the
 * caller and is cleared after one call. Every public load method reloads prefs and reparses the
 * cached reply when prefs is null, so ads still work in a process where fetchSettings never ran.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dream.cricket.predition.match.score.live.free.AppOpenManager;
import com.dream.cricket.predition.match.score.live.free.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

    /**
     * Preloaded by loadAdmobInterstitial and shown by showInterstitialPlatform. Its close listener
     * requests a new ad, so a later show can find it already loaded.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    public Interstitial appNextInterstitial;
    /**
     * Full-screen native ad preloaded by loadFacebookNative. It is shown only when the applicable
     * full-screen type is native, and it is destroyed and replaced each time its dialog is
     * dismissed.
     */
    public NativeAd facebookNativeAd;
    public InterstitialAd facebookInterstitial;

    /**
     * Created by loadAppOpenAd. appOpenLoaded and appOpenPending decide whether it is shown from
     * the load callback or from applyCachedSettings, whichever runs second.
     */
    public AppOpenManager appOpenManager;
    /**
     * Lazily created by getInstance. Nothing stops other code from constructing further instances
     * with the public constructor, but the static fields below are shared by all of them.
     */
    public static AdManager instance;
    /**
     * Each counter starts at -1, so its first increment gives 0. That makes the first alternate
     * pick use index 0, and lets the first interstitial pass any frequency check (0 % n == 0).
     */
    public static int bannerCounter = -1;
    public static int nativeCounter = -1;
    public static int interstitialCounter = -1;
    public static int alternateInterstitialCounter = -1;
    public static int bannerSequenceCounter = -1;
    public static String admobPlatform = "Admob";
    public static String softagPlatform = "Softag";
    /**
     * Set to 0 by the config to turn ads off. Every load and show method then returns early, and
     * interstitial requests still call the caller's callback so the flow continues.
     */
    public static int adShowStatus = 1;
    public static String privacyPolicyLink = "";
    /**
     * Read from APP_SETTINGS and written back to prefs under their own keys. This class does not
     * otherwise act on them.
     */
    public static int mainClickCount = 0, innerClickCount = 0;
    public String admobBannerUnitId, facebookBannerUnitId, admobNativeUnitId, admobBannerUnitId2, facebookNativeBannerUnitId;

    /**
     * fullScreenType holds the Facebook placement's ad_fullScreen value. showInterstitialPlatform
     * compares it with "interstitial" and "alternate" to choose between the Facebook interstitial
     * and the full-screen native dialog.
     */
    public static String nativeAdId="", nativeAdId2="", fullScreenType = "interstitial";

    public Activity activity;
    /**
     * Working list of platform names for the banner request in progress. loadBannerAds replaces it
     * on each call, and showNextBanner consumes it from index 0.
     */
    public ArrayList<String> bannerQueue = new ArrayList<>();
    /**
     * Shared by the native display path and the full-screen native preload. loadNativeAds and
     * loadNativeAdsByType overwrite it with their argument, which loadInterstitialAds later uses.
     */
    public String facebookNativeUnitId = "";
    public ArrayList<String> nativeQueue = new ArrayList<>();
    public ArrayList<String> interstitialQueue = new ArrayList<>();
    public ArrayList<String> nativeBannerQueue = new ArrayList<>();
    /**
     * Caller's continuation for the current startup or full-screen flow. It is set to null after
     * its one call, so a later close event cannot fire it twice.
     */
    public AdCallback adCallback;
    /**
     * Static, so it is shared across activities. A null value is the signal for the load methods
     * to rebuild it and reparse the cached reply.
     */
    public static SharedPreferences prefs;
    public String configUrl = "";
    public Dialog progressDialog;
    /**
     * Counts shows on the two Facebook full-screen branches. When fullScreenType is "alternate",
     * its parity chooses interstitial on even counts and native on odd counts.
     */
    public int alternateShowCount = 0;
    /**
     * Length of the countdown shown before an AdMob or Facebook interstitial when
     * app_dialogBeforeAdShow is 1.
     */
    public int progressDurationSeconds = 2;
    /**
     * Promoted apps filtered from MORE_APP by pickMoreAppItem. It is filled only while empty, so a
     * later reply does not change it within the same instance.
     */
    public List<MoreAppItem> softagAdList = new ArrayList<>();
    /**
     * appOpenLoaded becomes true once the app open load ends, whether it succeeded or failed.
     * appOpenPending marks that startup is waiting to show the ad as soon as the load ends.
     */
    public boolean appOpenLoaded = false;
    public boolean appOpenPending = false;

    /**
     * Placement ids and enable switches filled from the PLACEMENT object. They keep these defaults
     * until a cached reply has been parsed in this process.
     */
    public static String admobAppId = "";
    public static int admobEnabled = 1;
    public static String admobInterstitial1 = "";
    public static String admobInterstitial2 = "";
    public static String admobInterstitial3 = "";
    public static String admobInterstitial4 = "";
    public static String admobInterstitial5 = "";
    public static String admobBanner1 = "";
    public static String admobNative1 = "";
    public static String admobNative2 = "";

    public static int facebookEnabled = 1;
    public static String facebookInterstitial1 = "";
    public static String facebookInterstitial2 = "";
    public static String facebookInterstitial3 = "";
    public static String facebookInterstitial4 = "";
    public static String facebookInterstitial5 = "";
    public static String facebookBanner1 = "";
    public static String facebookNativeBanner1 = "";

    public static int appNextEnabled = 0;
    public static int startAppEnabled = 0;
    public static int softagEnabled = 0;

    /**
     * Returns the single shared instance, creating it on first use. No locking is done, so the
     * first call is expected on one thread.
     */
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * Continuation the caller passes in. onFinished is called once an ad closes or the flow
     * decides no ad will be shown.
     */
    public interface AdCallback {
        void onFinished();
    }

    public AdManager() {
    }

    /**
     * Tapping OK finishes the passed activity. When checkInternetRequired returns false,
     * fetchSettings stops at that point and does not call the callback.
     */
    public static void showNoInternetDialog(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Internet Alert");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage("You need to internet connection");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Reads app_needInternet as stored by an earlier config parse. On a first run the default 0
     * lets startup go ahead offline. Only when the flag is 1 and no network is connected does it
     * show the dialog and return false.
     */
    public final boolean checkInternetRequired(Activity activity) {
        if (prefs.getInt("app_needInternet", 0) == 1) {
            boolean isNetworkAvailable = isNetworkAvailable(activity);
            if (!isNetworkAvailable) {
                showNoInternetDialog(activity);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * True only when the update-dialog flag is 1 and the installed versionCode appears in the
     * comma-separated app_versionCode list. Reads the activity field, so fetchSettings must have
     * set it first.
     */
    public final boolean isUpdateRequired() {
        if (prefs.getInt("app_updateAppDialogStatus", 0) == 1) {
            // For example "12,13" splits to ["12","13"], and an installed versionCode of 13
            // matches as "13". An empty stored value splits to [""], which never matches.
            String[] versionCode = prefs.getString("app_versionCode", "").split(",");
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                        activity.getPackageName(), 0);
                int currentCode = info.versionCode;
                if (Arrays.asList(versionCode).contains("" + currentCode))
                    return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Startup entry point. It stores the callback and activity, applies the offline gate, may
     * preload the app open ad, and tags the request with an install/first-open-of-day flag. It
     * then posts the config request. Both the success and failure listeners end in
     * applyCachedSettings, which finally calls the callback or shows a blocking dialog.
     */
    public void fetchSettings(Activity activity, AdCallback adCallback) {
        this.adCallback = adCallback;
        this.activity = activity;
        // prefs must be set before checkInternetRequired, because that method reads the static
        // field and would otherwise find it null on a fresh process.
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean mayProceed = checkInternetRequired(activity);
        if (!mayProceed) {
            return;
        }
        prefs = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE);
        // Uses the switches cached from the previous reply so the app open ad can start loading in
        // parallel with the config request. applyCachedSettings repeats this same test to know
        // that a load is already under way.
        boolean isAppOpenStatus = prefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = prefs.getString("AppOpenID", "");
        if (isAppOpenStatus && !appOpenId.isEmpty()) {
            if (isNetworkAvailable(activity)) {
                loadAppOpenAd(activity, adCallback);
            }
        }
        // appDownload is 1 on the very first run, 2 on the first run of a new calendar day, and 3
        // for a repeat run on the same day. For example, a stored "04-Mar-2024" and today
        // "05-Mar-2024" give 2.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        String firsttime = prefs.getString("firsttime", "true");

        int appType = 0;
        SharedPreferences.Editor editor = prefs.edit();
        if (firsttime.equals("true")) {
            editor.putString("date", formattedDate);
            editor.putString("firsttime", "false");
            appType = 1;
        } else {
            String prevDate = prefs.getString("date", "");
            if (!formattedDate.equals(prevDate))
                appType = 2;
            else
                appType = 3;
            editor.putString("date", formattedDate);
        }
        // Committed synchronously so the stored date is updated even if the request below never
        // returns.
        editor.commit();
        try {
            // The endpoint is stored encrypted and decrypted by StringEncrypter. On failure the
            // error is logged and the query parameters are still appended.
            configUrl = StringEncrypter.decrypt(activity,
                    "7712E370A450338345D272D7BC538AE09BF0EBD4EB0BF25F37CDF029C0B57A8E15B0C3A67A02B9731FD568853FDEF02F420E561510263068FB09CC4677DC7768");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        configUrl += "?packageName=" + activity.getPackageName();
        // getSignatureHash returns null on failure, in which case the text "null" is appended.
        configUrl += "&apikey=" + getSignatureHash(activity);
        configUrl += "&appDownload=" + appType;
        configUrl += "&debug=false";
        // Sent as a POST with no JSON body; all parameters travel in the query string built above.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, configUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Only a reply with STATUS true replaces the cached response.
                            // Otherwise the previously cached reply stays in force.
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("response", response.toString());
                                editor.commit();
                            } else {
                                Log.e("statuss", "Pass Wrong Data");
                            }
                        } catch (Exception e) {
                            Log.e("e", "" + e.getMessage());
                        }
                        // Runs after success, a false STATUS, or a parse error alike, so startup
                        // always continues from whatever reply is cached.
                        applyCachedSettings();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also falls back to the cached reply, which keeps an offline
                // start working once a reply has been cached.
                applyCachedSettings();
                Log.e("Volley Fail : ", "" + error.getMessage());
            }
        });
        // A new Volley request queue is created for this single request.
        Volley.newRequestQueue(activity).add(jsonRequest);
    }

    /**
     * Hashes the first signing certificate of a hard-coded package name, not the running package,
     * to form the apikey query value.
     */
    public final String getSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo
                    ("com.dream.cricket.predition.match.score.live.free", PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // "SHA" selects SHA-1, so the 20-byte digest encodes to 28 Base64 characters with
                // no line break. Only '+' is swapped for '*'; '/' and '=' are left as they are.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Reached when the package is not found, has no signatures, or hashing throws.
        return null;
    }


    /**
     * Builds MoreAppItem objects from the cached reply's MORE_APP array. It returns an empty list
     * when nothing is cached.
     */
    public List<MoreAppItem> parseMoreApps(Context context) {
        List<MoreAppItem> moreAppItemList = new ArrayList<>();
        // Allows calls before fetchSettings has run in this process.
        if (prefs == null)
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String response = prefs.getString("response", "");
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("MORE_APP");
                // Each entry needs all seven keys. A missing key or wrong type throws, ends the
                // loop, and leaves only the items parsed before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String appName = obj.getString("app_name");
                    String logo = obj.getString("app_logo");
                    String packageName = obj.getString("app_packageName");
                    String banner = obj.getString("app_banner");
                    String shortDecription = obj.getString("app_shortDecription");
                    String fullDecription = obj.getString("app_fullDecription");
                    int adMarketing = obj.getInt("app_adMarketing");
                    MoreAppItem moreAppItem = new MoreAppItem();
                    moreAppItem.setAppName(appName);
                    moreAppItem.setLogo(logo);
                    moreAppItem.setPackageName(packageName);
                    moreAppItem.setBanner(banner);
                    moreAppItem.setShortDescription(shortDecription);
                    moreAppItem.setFullDescription(fullDecription);
                    moreAppItem.setAdMarketing(adMarketing);
                    moreAppItemList.add(moreAppItem);
                }
            } catch (Exception e) {
                Log.e("moreapp", e.getMessage());
            }
        }
        return moreAppItemList;
    }

    /**
     * One-shot release used by the ad close listeners and by the exhausted interstitial queue. The
     * null check makes a repeated close event harmless.
     */
    public void clearAdCallback() {
        if (adCallback != null) {
            adCallback.onFinished();
            adCallback = null;
        }
    }

    /**
     * Applies the cached reply. It copies settings into statics and prefs, then either blocks with
     * a redirect or update dialog or initialises the SDKs. In the last case it finishes startup by
     * showing the app open ad or calling the callback. In the redirect and update branches the
     * callback is left uncalled.
     */
    public final void applyCachedSettings() {
        // Read before the reply is parsed, so these hold the previous run's values. They match the
        // test fetchSettings used when deciding to preload.
        boolean isAppOpenStatus = prefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = prefs.getString("AppOpenID", "");
        String response = prefs.getString("response", "");
        SharedPreferences.Editor editor = prefs.edit();
        // With nothing cached, the statics keep their defaults, and only the stored flags below
        // decide what happens.
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject appSettings = jsonObject.getJSONObject("APP_SETTINGS");

                privacyPolicyLink = appSettings.getString("app_privacyPolicyLink");
                adShowStatus = appSettings.getInt("app_adShowStatus");
                mainClickCount = appSettings.getInt("app_mainClickCntSwAd");
                innerClickCount = appSettings.getInt("app_innerClickCntSwAd");
                // The reply sends the app open switch as an int; 1 becomes true.
                boolean isAppOpen = appSettings.getInt("app_AppOpenAdStatus") == 1;


                editor.putString("app_accountName", appSettings.getString("app_accountName"));
                editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor.putInt("app_needInternet", appSettings.getInt("app_needInternet"));
                editor.putInt("app_updateAppDialogStatus", appSettings.getInt("app_updateAppDialogStatus"));
                editor.putString("app_versionCode", appSettings.getString("app_versionCode"));
                editor.putInt("app_redirectOtherAppStatus", appSettings.getInt("app_redirectOtherAppStatus"));
                editor.putString("app_newPackageName", appSettings.getString("app_newPackageName"));
                editor.putInt("app_dialogBeforeAdShow", appSettings.getInt("app_dialogBeforeAdShow"));
                editor.putInt("app_adShowStatus", adShowStatus);
                editor.putInt("app_howShowAd", appSettings.getInt("app_howShowAd"));
                editor.putString("app_adPlatformSequence", appSettings.getString("app_adPlatformSequence"));
                editor.putString("app_alernateAdShow", appSettings.getString("app_alernateAdShow"));
                editor.putInt("app_mainClickCntSwAd", mainClickCount);
                editor.putInt("app_innerClickCntSwAd", innerClickCount);
                editor.putBoolean("app_AppOpenAdStatus", isAppOpen);
                editor.putString("app_gamezopId", appSettings.getString("app_gamezopId"));


                // PLACEMENT must contain all five platform objects with every key read here. A
                // missing key throws and skips the commit, but statics assigned before that key
                // keep their new values.
                JSONObject admobJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobEnabled = admobJson.getInt("ad_showAdStatus");
                admobAppId = admobJson.getString("AppID");
                admobBanner1 = admobJson.getString("Banner1");
                admobInterstitial1 = admobJson.getString("Interstitial1");
                admobInterstitial2 = admobJson.getString("Interstitial2");
                admobInterstitial3 = admobJson.getString("Interstitial3");
                admobInterstitial4 = admobJson.getString("Interstitial4");
                admobInterstitial5 = admobJson.getString("Interstitial5");
                admobNative1 = admobJson.getString("Native1");
                admobNative2 = admobJson.getString("Native2");
                // The value is discarded, but the key must still be present or parsing stops here.
                admobJson.getString("RewardedVideo1");
                editor.putString("AppOpenID", admobJson.getString("AppOpen"));

                JSONObject facebookJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookEnabled = facebookJson.getInt("ad_showAdStatus");
                fullScreenType = facebookJson.getString("ad_fullScreen");
                facebookBanner1 = facebookJson.getString("Banner1");
                facebookNativeBanner1 = facebookJson.getString("NativeBanner1");
                facebookInterstitial1 = facebookJson.getString("Interstitial1");
                facebookInterstitial2 = facebookJson.getString("Interstitial2");
                facebookInterstitial3 = facebookJson.getString("Interstitial3");
                facebookInterstitial4 = facebookJson.getString("Interstitial4");
                facebookInterstitial5 = facebookJson.getString("Interstitial5");
                nativeAdId = facebookJson.getString("Native1");
                // Until loadNativeAds passes its own id, the full-screen native preload uses
                // Native1 from this reply.
                facebookNativeUnitId = nativeAdId;
                nativeAdId2 = facebookJson.getString("Native2");
                facebookJson.getString("RewardedVideo1");

                JSONObject startAppJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("StartApp");
                startAppEnabled = startAppJson.getInt("ad_showAdStatus");
                editor.putString("STARTAPP_ID", startAppJson.getString("AppID"));

                JSONObject appNextJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appNextEnabled = appNextJson.getInt("ad_showAdStatus");
                editor.putString("APPNEXT_I1", appNextJson.getString("Interstitial1"));

                JSONObject softagJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Softag");
                softagEnabled = softagJson.getInt("ad_showAdStatus");

                // Commit happens only after every key was read, so prefs never hold a partly
                // applied reply.
                editor.commit();
            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }
        // Order of precedence: the redirect to another package comes first, then the forced
        // update, then normal ad setup.
        if (prefs.getInt("app_redirectOtherAppStatus", 0) == 1) {
            String newPackageName = prefs.getString("app_newPackageName", "");
            showInstallDialog(newPackageName);
        } else {
            // For example a flag of 1 and app_versionCode "7" with installed versionCode 7 shows
            // the update dialog for this app's own package.
            if (prefs.getInt("app_updateAppDialogStatus", 0) == 1 && isUpdateRequired()) {
                showInstallDialog("" + activity.getPackageName());
            } else {
                // SDKs are initialised only on the normal path, not while a blocking dialog is
                // shown.
                initSdks();
                boolean isAppOpenStatusNew = prefs.getBoolean("app_AppOpenAdStatus", false);
                String appOpenIdNew = prefs.getString("AppOpenID", "");
                boolean isEarlyAppOpen = false;
                // Same condition as the preload in fetchSettings, so true here means loadAppOpenAd
                // was already called.
                if (isAppOpenStatus && !appOpenId.isEmpty() && isNetworkAvailable(activity)) {
                    isEarlyAppOpen = true;
                    // If the preload has already ended, the ad is shown now. Both outcomes call
                    // the startup callback once and clear it.
                    if (appOpenLoaded) {
                        appOpenManager.showAd(new AppOpenManager.AppOpenCallback() {
                            @Override
                            public void onFinished() {
                                if (adCallback != null) {
                                    adCallback.onFinished();
                                    adCallback = null;
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (adCallback != null) {
                                    adCallback.onFinished();
                                    adCallback = null;
                                }
                            }
                        });
                    } else {
                        // shown once the app open ad has finished loading
                        appOpenPending = true;
                    }
                }

                // Covers an app open switch enabled by this reply only: the load starts now, with
                // the show queued for when it ends.
                if (!isEarlyAppOpen && isAppOpenStatusNew && !appOpenIdNew.isEmpty()) {
                    if (isNetworkAvailable(activity)) {
                        appOpenPending = true;
                        loadAppOpenAd(activity, adCallback);
                    } else {
                        // Offline with nothing preloaded: startup continues without an app open
                        // ad.
                        if (adCallback != null) {
                            adCallback.onFinished();
                            adCallback = null;
                        }
                    }
                } else {
                    // No app open ad on either run: startup continues immediately.
                    if (!isEarlyAppOpen) {
                        if (adCallback != null) {
                            adCallback.onFinished();
                            adCallback = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Quiet variant of applyCachedSettings for when prefs was null. It fills statics and prefs
     * from the cache with no dialogs and no app open handling, and touches no callback.
     */
    public final void parseStoredSettings() {
        String response = prefs.getString("response", "");
        SharedPreferences.Editor editor = prefs.edit();
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject appSettings = jsonObject.getJSONObject("APP_SETTINGS");

                privacyPolicyLink = appSettings.getString("app_privacyPolicyLink");
                adShowStatus = appSettings.getInt("app_adShowStatus");
                mainClickCount = appSettings.getInt("app_mainClickCntSwAd");
                innerClickCount = appSettings.getInt("app_innerClickCntSwAd");
                boolean isAppOpen = appSettings.getInt("app_AppOpenAdStatus") == 1;


                editor.putString("app_accountName", appSettings.getString("app_accountName"));
                editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor.putInt("app_needInternet", appSettings.getInt("app_needInternet"));
                editor.putInt("app_updateAppDialogStatus", appSettings.getInt("app_updateAppDialogStatus"));
                editor.putString("app_versionCode", appSettings.getString("app_versionCode"));
                editor.putInt("app_redirectOtherAppStatus", appSettings.getInt("app_redirectOtherAppStatus"));
                editor.putString("app_newPackageName", appSettings.getString("app_newPackageName"));
                editor.putInt("app_dialogBeforeAdShow", appSettings.getInt("app_dialogBeforeAdShow"));
                editor.putInt("app_adShowStatus", adShowStatus);
                editor.putInt("app_howShowAd", appSettings.getInt("app_howShowAd"));
                editor.putString("app_adPlatformSequence", appSettings.getString("app_adPlatformSequence"));
                editor.putString("app_alernateAdShow", appSettings.getString("app_alernateAdShow"));
                editor.putInt("app_mainClickCntSwAd", mainClickCount);
                editor.putInt("app_innerClickCntSwAd", innerClickCount);
                editor.putBoolean("app_AppOpenAdStatus", isAppOpen);
                editor.putString("app_gamezopId", appSettings.getString("app_gamezopId"));


                JSONObject admobJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Admob");
                admobEnabled = admobJson.getInt("ad_showAdStatus");
                admobAppId = admobJson.getString("AppID");
                admobBanner1 = admobJson.getString("Banner1");
                admobInterstitial1 = admobJson.getString("Interstitial1");
                admobInterstitial2 = admobJson.getString("Interstitial2");
                admobInterstitial3 = admobJson.getString("Interstitial3");
                admobInterstitial4 = admobJson.getString("Interstitial4");
                admobInterstitial5 = admobJson.getString("Interstitial5");
                admobNative1 = admobJson.getString("Native1");
                admobNative2 = admobJson.getString("Native2");
                admobJson.getString("RewardedVideo1");
                editor.putString("AppOpenID", admobJson.getString("AppOpen"));

                JSONObject facebookJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                facebookEnabled = facebookJson.getInt("ad_showAdStatus");
                fullScreenType = facebookJson.getString("ad_fullScreen");
                facebookBanner1 = facebookJson.getString("Banner1");
                facebookNativeBanner1 = facebookJson.getString("NativeBanner1");
                facebookInterstitial1 = facebookJson.getString("Interstitial1");
                facebookInterstitial2 = facebookJson.getString("Interstitial2");
                facebookInterstitial3 = facebookJson.getString("Interstitial3");
                facebookInterstitial4 = facebookJson.getString("Interstitial4");
                facebookInterstitial5 = facebookJson.getString("Interstitial5");
                nativeAdId = facebookJson.getString("Native1");
                facebookNativeUnitId = nativeAdId;
                nativeAdId2 = facebookJson.getString("Native2");
                facebookJson.getString("RewardedVideo1");

                JSONObject startAppJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("StartApp");
                startAppEnabled = startAppJson.getInt("ad_showAdStatus");
                editor.putString("STARTAPP_ID", startAppJson.getString("AppID"));

                JSONObject appNextJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("AppNext");
                appNextEnabled = appNextJson.getInt("ad_showAdStatus");
                editor.putString("APPNEXT_I1", appNextJson.getString("Interstitial1"));

                JSONObject softagJson = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Softag");
                softagEnabled = softagJson.getInt("ad_showAdStatus");

                editor.commit();
                // SDKs are initialised only when the whole reply parsed. After a parse failure no
                // SDK is started here.
                initSdks();
            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }
    }


    /**
     * True when an active network reports itself connected; a null network info counts as offline.
     */
    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Shows a banner in completeLayout by walking a platform queue. showBannerPlatform tries the
     * head, and a failed or disabled platform pops itself through showNextBanner. When the queue
     * runs out, the layout is left empty.
     */
    public void loadBannerAds(Activity activity, ViewGroup completeLayout, String admobBannerUnitId, String facebookBannerUnitId) {
        this.activity = activity;
        this.admobBannerUnitId = admobBannerUnitId;
        this.facebookBannerUnitId = facebookBannerUnitId;
        // Covers a process restored without fetchSettings: prefs is rebuilt and the cached reply
        // reparsed so the unit switches are set.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }
        boolean isNetworkAvailable = isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            return;
        }
        if (adShowStatus == 0)
            return;
        // Incremented only after the network and ad-status gates, so only banner requests that got
        // past those gates advance the alternate rotation.
        bannerCounter++;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alernateAdShow = prefs.getString("app_alernateAdShow", "");
        bannerQueue = new ArrayList<>();
        // howShowAd 0 uses app_adPlatformSequence in its stored order. Any other value besides 0
        // or 1 leaves the queue empty and shows nothing.
        if (howShowAd == 0) {
            if (!adPlatformSequence.isEmpty()) {
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    bannerQueue.add(adPlatformSequenceArray[i]);
                }
            }
        } else if (howShowAd == 1) {
            // howShowAd 1 puts one alternate platform first, then the regular sequence. For
            // example alternate "Admob,Facebookaudiencenetwork" with counter 3 gives index 1
            // (Facebookaudiencenetwork). A sequence "Admob,Facebookaudiencenetwork" then appends
            // Admob and skips the duplicate head.
            if (!alernateAdShow.isEmpty()) {
                String[] alternateAdPlatformSequenceArray = alernateAdShow.split(",");
                // The index counter % length is taken only if it is at most 10, so only the first
                // eleven alternate entries can be chosen.
                for (int i = 0; i <= 10; i++) {
                    if (bannerCounter % alternateAdPlatformSequenceArray.length == i) {
                        bannerQueue.add(alternateAdPlatformSequenceArray[i]);
                    }
                }
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    // Entries equal to the chosen head are skipped so it is not tried twice; other
                    // repeats in the sequence are kept.
                    if (bannerQueue.size() != 0 && !bannerQueue.get(0).equals(adPlatformSequenceArray[i]))
                        bannerQueue.add(adPlatformSequenceArray[i]);
                }
            }
        }
        // Starts the chain; success is reported only by the ad view appearing in the layout.
        if (bannerQueue.size() != 0) {
            showBannerPlatform(bannerQueue.get(0), completeLayout);
        }
    }

    /**
     * Shows an interstitial on every call (frequency 0) using the configured sequence.
     */
    public void showInterstitial(Activity activity, AdCallback adCallback) {
        showInterstitialSequence(activity, adCallback, 0, "");
    }

    /**
     * A nonzero adFrequency shows an ad only on calls where the running counter is a multiple of
     * it.
     */
    public void showInterstitial(Activity activity, AdCallback adCallback, int adFrequency) {
        showInterstitialSequence(activity, adCallback, adFrequency, "");
    }

    /**
     * A non-empty sequence overrides the configured platforms and forces plain sequence mode.
     */
    public void showInterstitial(Activity activity, AdCallback adCallback, int adFrequency, String sequence) {
        showInterstitialSequence(activity, adCallback, adFrequency, sequence);
    }

    /**
     * Preloads full-screen ads for later showInterstitial calls. showInterstitialPlatform only
     * shows ads that are already loaded and skips to the next platform otherwise, so this must run
     * ahead of time.
     */
    public void loadInterstitialAds(Activity activity, String admobInterstitialUnitId, String facebookInterstitialUnitId) {
        this.activity = activity;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }
        if (!isNetworkAvailable(activity)) {
            return;
        }
        if (adShowStatus == 0)
            return;
        // An empty unit id skips the AdMob preload, leaving admobInterstitialAd as it was (null on
        // first use), which makes the show path skip AdMob.
        if (admobEnabled == 1 && !admobInterstitialUnitId.isEmpty()) {
            loadAdmobInterstitial(activity, admobInterstitialUnitId);
        }
        if (facebookEnabled == 1) {
            if (!facebookInterstitialUnitId.isEmpty()) {
                loadFacebookInterstitial(activity, facebookInterstitialUnitId);
            }
            // the native ad is only needed when full screen ads may be shown as native
            if (!facebookNativeUnitId.isEmpty() && !fullScreenType.equals("interstitial")) {
                loadFacebookNative(activity, facebookNativeUnitId);
            }
        }
        // The AppNext id comes from prefs, not from a parameter, because applyCachedSettings
        // stores it there.
        String appNextInterstitialId = prefs.getString("APPNEXT_I1", "");
        if (appNextEnabled == 1 && !appNextInterstitialId.isEmpty()) {
            loadAppNextInterstitial(activity, appNextInterstitialId);
        }
    }

    /**
     * Same queue logic as loadBannerAds for native ads, with the mode taken from app_howShowAd. It
     * also sets the shared Facebook native id used by the full-screen preload.
     */
    public void loadNativeAds(Activity activity, ViewGroup completeLayout, String admobNativeUnitId, String facebookNativeUnitId) {
        this.activity = activity;
        this.admobNativeUnitId = admobNativeUnitId;
        this.facebookNativeUnitId = facebookNativeUnitId;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }

        boolean isNetworkAvailable = isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            return;
        }
        if (adShowStatus == 0)
            return;
        // nativeCounter is shared with loadNativeAdsByType, so calls to either method advance the
        // same rotation.
        nativeCounter++;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alernateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeQueue = new ArrayList<>();
        if (howShowAd == 0) {
            if (!adPlatformSequence.isEmpty()) {
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    nativeQueue.add(adPlatformSequenceArray[i]);
                }
            }
        } else if (howShowAd == 1) {

            if (!alernateAdShow.isEmpty()) {
                String[] alternateAdPlatformSequenceArray = alernateAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (nativeCounter % alternateAdPlatformSequenceArray.length == i) {
                        nativeQueue.add(alternateAdPlatformSequenceArray[i]);
                    }
                }
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(adPlatformSequenceArray[i]))
                        nativeQueue.add(adPlatformSequenceArray[i]);
                }
            }
        }
        if (nativeQueue.size() != 0) {
            showNativePlatform(nativeQueue.get(0), completeLayout);
        }
    }

    /**
     * Same queue logic as loadBannerAds for small native-banner slots. It uses a second AdMob
     * banner id and a Facebook native banner id, and can also show a Softag card.
     */
    public void loadNativeBannerAds(Activity activity, ViewGroup completeLayout, String admobBannerUnitId2, String facebookNativeBannerUnitId) {
        this.activity = activity;
        this.admobBannerUnitId2 = admobBannerUnitId2;
        this.facebookNativeBannerUnitId = facebookNativeBannerUnitId;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }
        boolean isNetworkAvailable = isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            return;
        }
        if (adShowStatus == 0)
            return;
        // Has its own counter, so native-banner rotation is independent of regular banner
        // rotation.
        bannerSequenceCounter++;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alernateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeBannerQueue = new ArrayList<>();
        if (howShowAd == 0) {
            if (!adPlatformSequence.isEmpty()) {
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    nativeBannerQueue.add(adPlatformSequenceArray[i]);
                }
            }
        } else if (howShowAd == 1) {
            if (!alernateAdShow.isEmpty()) {
                String[] alternateAdPlatformSequenceArray = alernateAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (bannerSequenceCounter % alternateAdPlatformSequenceArray.length == i) {
                        nativeBannerQueue.add(alternateAdPlatformSequenceArray[i]);
                    }
                }
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    if (nativeBannerQueue.size() != 0 && !nativeBannerQueue.get(0).equals(adPlatformSequenceArray[i]))
                        nativeBannerQueue.add(adPlatformSequenceArray[i]);
                }
            }
        }
        if (nativeBannerQueue.size() != 0) {
            showNativeBannerPlatform(nativeBannerQueue.get(0), completeLayout);
        }
    }

    /**
     * Like loadNativeAds, but the caller's type argument chooses the mode instead of
     * app_howShowAd. Any type other than 0 or 1 shows nothing.
     */
    public void loadNativeAdsByType(final Activity activity, final ViewGroup completeLayout, String admobNativeUnitId, String
            facebookNativeUnitId, int type) {
        this.activity = activity;
        this.admobNativeUnitId = admobNativeUnitId;
        this.facebookNativeUnitId = facebookNativeUnitId;
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }

        boolean isNetworkAvailable = isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            return;
        }
        if (adShowStatus == 0)
            return;

        nativeCounter++;
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alernateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeQueue = new ArrayList<>();

        // type 0: platform sequence, type 1: alternating platforms
        if (type == 0) {
            if (!adPlatformSequence.isEmpty()) {
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    nativeQueue.add(adPlatformSequenceArray[i]);
                }
            }
        } else if (type == 1) {

            if (!alernateAdShow.isEmpty()) {
                String[] alternateAdPlatformSequenceArray = alernateAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (nativeCounter % alternateAdPlatformSequenceArray.length == i) {
                        nativeQueue.add(alternateAdPlatformSequenceArray[i]);
                    }
                }
                String[] adPlatformSequenceArray = adPlatformSequence.split(",");
                for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                    if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(adPlatformSequenceArray[i]))
                        nativeQueue.add(adPlatformSequenceArray[i]);
                }
            }
        }

        if (nativeQueue.size() != 0) {
            showNativePlatform(nativeQueue.get(0), completeLayout);
        }
    }

    public void openStoreListing(Activity context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * Initialises each SDK whose switch is 1. It reads the activity field, so a load or fetch
     * method must have set that first.
     */
    public final void initSdks() {
        if (admobEnabled == 1) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {

                }
            });
            MobileAds.initialize(activity, admobAppId);
        }
        if (facebookEnabled == 1) {
            AudienceNetworkAds.initialize(activity);
            AdSettings.addTestDevice("283b8901-e9d1-4310-9d3a-403c5caa2460");
        }
        if (appNextEnabled == 1) {
            Appnext.init(activity);
        }
        // StartApp also needs its stored app id; with an empty id the SDK is not initialised even
        // when enabled.
        String startappid = prefs.getString("STARTAPP_ID", "");
        if (startAppEnabled == 1) {
            if (!startappid.isEmpty()) {
                StartAppSDK.init(activity, startappid, false);
            }
        }
    }

    /**
     * First AdMob step of the banner chain. An empty id or disabled switch skips straight to the
     * next platform; otherwise the loaded view replaces the layout's contents.
     */
    public final void showAdmobBanner(final ViewGroup completeLayout) {
        if (admobBannerUnitId.isEmpty() || admobEnabled == 0) {
            showNextBanner(completeLayout);
        } else {
            final AdView adView = new AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(admobBannerUnitId);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // The layout is cleared before the next platform runs, so a failed attempt
                    // leaves nothing behind.
                    completeLayout.removeAllViews();
                    showNextBanner(completeLayout);
                }

                @Override
                public void onAdLoaded() {
                    completeLayout.removeAllViews();
                    completeLayout.addView(adView);
                }
            });
        }
    }

    /**
     * Creates a new AppOpenManager and loads it. Both load outcomes set appOpenLoaded, so
     * applyCachedSettings never waits for a load that has ended. If startup is already waiting
     * (appOpenPending), the ad is shown here and the startup callback is called once after it.
     */
    public final void loadAppOpenAd(Activity activity, AdCallback adCallback) {
        appOpenManager = new AppOpenManager(activity);
        appOpenManager.loadAd(new AppOpenManager.AppOpenCallback() {
            @Override
            public void onFinished() {
                appOpenLoaded = true;
                if (appOpenPending) {
                    appOpenManager.showAd(new AppOpenManager.AppOpenCallback() {
                        @Override
                        public void onFinished() {
                            if (AdManager.this.adCallback != null) {
                                AdManager.this.adCallback.onFinished();
                                AdManager.this.adCallback = null;
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (AdManager.this.adCallback != null) {
                                AdManager.this.adCallback.onFinished();
                                AdManager.this.adCallback = null;
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // A failed load still counts as ended; the show is attempted and the callback is
                // released by either show outcome.
                appOpenLoaded = true;
                if (appOpenPending) {
                    appOpenManager.showAd(new AppOpenManager.AppOpenCallback() {
                        @Override
                        public void onFinished() {
                            if (AdManager.this.adCallback != null) {
                                AdManager.this.adCallback.onFinished();
                                AdManager.this.adCallback = null;
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (AdManager.this.adCallback != null) {
                                AdManager.this.adCallback.onFinished();
                                AdManager.this.adCallback = null;
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * AdMob step of the native chain. A loaded ad is rendered by populateAdmobNative, and a failed
     * load hands over to showNextNative.
     */
    public final void showAdmobNative(final ViewGroup completeLayout) {
        if (admobNativeUnitId.isEmpty() || admobEnabled == 0) {
            showNextNative(completeLayout);
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    populateAdmobNative(nativeAd, completeLayout);
                }
            });
            // Video creatives start muted.
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            nativeAdOptionsBuilder.setVideoOptions(videoOptions);
            builder.withNativeAdOptions(nativeAdOptionsBuilder.build());
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    showNextNative(completeLayout);
                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Inflates the AdMob native layout into completeLayout and binds each asset. The body, call to
     * action, icon, rating and advertiser views are hidden when the ad lacks them. The price and
     * store views are registered but never filled.
     */
    public final void populateAdmobNative(UnifiedNativeAd nativeAd, ViewGroup completeLayout) {
        completeLayout.setVisibility(View.VISIBLE);
        // Inflated without a parent, so the layout's root parameters are not applied until it is
        // added below.
        View adView = LayoutInflater.from(activity).inflate(R.layout.ads_native_admob, null);
        completeLayout.removeAllViews();
        completeLayout.addView(adView);
        UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.uadview);

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);

        // Set the media view.
        nativeAdView.setMediaView(mediaView);

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is called after every asset view is registered and filled, so the SDK binds
        // clicks and impressions to the finished views.
        nativeAdView.setNativeAd(nativeAd);
        nativeAd.getVideoController();
    }

    /**
     * Renders a Facebook native ad into completeLayout. unregisterView comes first so the ad can
     * be bound to the freshly inflated views.
     */
    public final void populateFacebookNative(NativeAd nativeAd, ViewGroup completeLayout) {
        completeLayout.setVisibility(View.VISIBLE);
        nativeAd.unregisterView();
        View adView = LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, null);
        completeLayout.removeAllViews();
        completeLayout.addView(adView);
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is placed first in its container, which is cleared of any earlier one.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);
        // Only these five views, plus the media view, respond to clicks on the ad.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Facebook step of the banner chain, using a 50dp-high banner. On error it moves to the next
     * platform without clearing the layout.
     */
    public final void showFacebookBanner(final ViewGroup completeLayout) {
        if (facebookBannerUnitId.isEmpty() || facebookEnabled == 0) {
            showNextBanner(completeLayout);
        } else {
            final com.facebook.ads.AdView bannerAdView = new com.facebook.ads.AdView(activity,
                    facebookBannerUnitId,
                    AdSize.BANNER_HEIGHT_50);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    showNextBanner(completeLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    completeLayout.removeAllViews();
                    completeLayout.addView(bannerAdView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
    }

    /**
     * Facebook step of the native chain. The ad is rendered as soon as it loads, and an error
     * moves to the next platform.
     */
    public final void showFacebookNative(final ViewGroup completeLayout) {
        if (facebookNativeUnitId.isEmpty() || facebookEnabled == 0) {
            showNextNative(completeLayout);
        } else {
            final NativeAd nativeAd = new NativeAd(activity, facebookNativeUnitId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showNextNative(completeLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Callbacks for any other ad object are ignored, so only this request's ad is
                    // rendered.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    populateFacebookNative(nativeAd, completeLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // Request an ad
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Preloads the Facebook interstitial into the shared field. Its dismiss listener releases the
     * caller's callback, so the flow continues only after the user closes the ad.
     */
    public final void loadFacebookInterstitial(final Activity activity, String facebookInterstitialUnitId) {
        facebookInterstitial = new InterstitialAd(activity, facebookInterstitialUnitId);

        // Reloads the interstitial once it has been dismissed.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(new AbstractAdListener() {
                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                super.onAdLoaded(ad);
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                super.onError(ad, adError);
                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                super.onInterstitialDismissed(ad);
                                // The reload is requested before the callback runs, so the next
                                // show request may find an ad ready.
                                facebookInterstitial.loadAd();
                                clearAdCallback();
                            }
                        }).build());
    }

    /**
     * Preloads the native ad used by showFacebookNativeFullScreen. Nothing is rendered here, and
     * the show path checks isAdLoaded itself. Any exception is swallowed and leaves the previous
     * field value.
     */
    public final void loadFacebookNative(final Activity activity, String facebookNativeUnitId) {
        try {
            if (!facebookNativeUnitId.isEmpty()) {

                facebookNativeAd = new NativeAd(activity, facebookNativeUnitId);

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("eooeoeo", "" + adError.getErrorMessage());

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // No action on load; the stored ad simply becomes loaded.
                        if (facebookNativeAd != null && facebookNativeAd != ad) {
                            return;
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                // Request an ad
                facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Preloads the AdMob interstitial into the shared field. Its close listener reloads it and
     * releases the caller's callback.
     */
    public final void loadAdmobInterstitial(Activity activity, String admobInterstitialUnitId) {
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitialAd.setAdUnitId(admobInterstitialUnitId);
        admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloaded before the callback runs, so the next show request may find an ad
                // ready.
                admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                clearAdCallback();
            }
        });
    }

    /**
     * Preloads the AppNext interstitial. The back button may close it, and creative type and
     * orientation are left to the SDK.
     */
    public final void loadAppNextInterstitial(Activity activity, String appNextInterstitialUnitId) {
        InterstitialConfig config = new InterstitialConfig();
        config.backButtonCanClose = Boolean.TRUE;
        config.creativeType = "managed";
        config.orientation = "automatic";
        appNextInterstitial = new Interstitial(activity, appNextInterstitialUnitId, config);
        appNextInterstitial.loadAd();
        appNextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });
        appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reload first, then let the caller continue.
                appNextInterstitial.loadAd();
                clearAdCallback();
            }
        });
        appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });
    }

    /**
     * Drops the failed head and tries the next native platform. When the list runs out, nothing is
     * shown and nothing is reported.
     */
    public final void showNextNative(ViewGroup completeLayout) {
        if (nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if (nativeQueue.size() != 0) {
                showNativePlatform(nativeQueue.get(0), completeLayout);
            }
        }
    }

    /**
     * Native-banner counterpart of showNextNative; an exhausted list ends silently.
     */
    public final void showNextNativeBanner(ViewGroup completeLayout) {
        if (nativeBannerQueue.size() != 0) {
            nativeBannerQueue.remove(0);
            if (nativeBannerQueue.size() != 0) {
                showNativeBannerPlatform(nativeBannerQueue.get(0), completeLayout);
            }
        }
    }

    /**
     * Drops the head and tries the next full-screen platform. Unlike the banner and native chains,
     * running out calls the caller's callback so the waiting flow continues.
     */
    public final void showNextInterstitial(Activity activity) {
        if (interstitialQueue.size() != 0) {
            interstitialQueue.remove(0);
            if (interstitialQueue.size() != 0) {
                showInterstitialPlatform(interstitialQueue.get(0), activity);
            } else {
                clearAdCallback();
            }
        } else {
            clearAdCallback();
        }
    }

    /**
     * Banner counterpart of showNextNative; an exhausted list ends silently.
     */
    public final void showNextBanner(ViewGroup completeLayout) {
        if (bannerQueue.size() != 0) {
            bannerQueue.remove(0);
            if (bannerQueue.size() != 0) {
                showBannerPlatform(bannerQueue.get(0), completeLayout);
            }
        }
    }

    /**
     * Banners exist only for AdMob and Facebook. Any other name, or a disabled platform, moves on
     * to the next entry.
     */
    public void showBannerPlatform(String platform, ViewGroup completeLayout) {
        if (platform.equals("Admob") && admobEnabled == 1) {
            showAdmobBanner(completeLayout);
        } else if (platform.equals("Facebookaudiencenetwork") && facebookEnabled == 1) {
            showFacebookBanner(completeLayout);
        } else {
            showNextBanner(completeLayout);
        }
    }

    /**
     * Chooses the native renderer by platform name. Unknown or disabled names move on to the next
     * entry.
     */
    public final void showNativePlatform(String platform, ViewGroup completeLayout) {
        if (platform.equals("Admob") && admobEnabled == 1) {
            showAdmobNative(completeLayout);
        } else if (platform.equals("Facebookaudiencenetwork") && facebookEnabled == 1) {
            showFacebookNative(completeLayout);
        } else if (platform.equals("Softag") && softagEnabled == 1) {
            showSoftagNative(completeLayout);
        } else {
            showNextNative(completeLayout);
        }
    }

    /**
     * On AdMob this slot shows a standard banner with the second banner id; Facebook uses a native
     * banner and Softag a small promo card.
     */
    public void showNativeBannerPlatform(String platform, ViewGroup completeLayout) {
        if (platform.equals("Admob") && admobEnabled == 1) {
            showAdmobNativeBanner(completeLayout);
        } else if (platform.equals("Facebookaudiencenetwork") && facebookEnabled == 1) {
            showFacebookNativeBanner(completeLayout);
        } else if (platform.equals("Softag") && softagEnabled == 1) {
            showSoftagSmallBanner(completeLayout);
        } else {
            showNextNativeBanner(completeLayout);
        }
    }

    /**
     * AdMob step of the native-banner chain; it behaves like showAdmobBanner with the second unit
     * id.
     */
    public final void showAdmobNativeBanner(final ViewGroup completeLayout) {
        if (admobBannerUnitId2.isEmpty() || admobEnabled == 0) {
            showNextNativeBanner(completeLayout);
        } else {
            final AdView adView = new AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(admobBannerUnitId2);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    completeLayout.removeAllViews();
                    showNextNativeBanner(completeLayout);
                }

                @Override
                public void onAdLoaded() {
                    completeLayout.removeAllViews();
                    completeLayout.addView(adView);
                }
            });
        }
    }

    /**
     * Facebook step of the native-banner chain. Loading and media download happen in two stages,
     * and the view is built only after the media has arrived.
     */
    public final void showFacebookNativeBanner(final ViewGroup completeLayout) {
        if (facebookNativeBannerUnitId.isEmpty() || facebookEnabled == 0) {
            showNextNativeBanner(completeLayout);
        } else {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity,
                    facebookNativeBannerUnitId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Rendering waits for the media download; the layout is cleared here because
                    // populateFacebookNativeBanner only adds.
                    completeLayout.removeAllViews();
                    completeLayout.setVisibility(View.VISIBLE);
                    populateFacebookNativeBanner(nativeBannerAd, completeLayout);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showNextNativeBanner(completeLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Starts the media download only for this request's own ad; onMediaDownloaded
                    // then renders it.
                    nativeBannerAd.downloadMedia();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // Request an ad
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
    }

    /**
     * Adds a native-banner view to completeLayout without clearing it first, so the caller must
     * empty the layout beforehand.
     */
    public final void populateFacebookNativeBanner(NativeBannerAd nativeBannerAd, ViewGroup completeLayout) {
        nativeBannerAd.unregisterView();
        View adView = LayoutInflater.from(activity).inflate(R.layout.ads_nb_fb, null);
        completeLayout.addView(adView);
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        com.facebook.ads.MediaView nativeIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adView.findViewById(R.id.b_name);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdBodyText());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeIconView);
        clickableViews.add(nativeAdSocialContext);
        // The icon doubles as the media view; title, call to action, icon and body text respond to
        // clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeIconView, clickableViews);
    }

    /**
     * Blocking dialog that sends the user to a store page. With this app's own package it asks for
     * an update; with another package it asks to install that app.
     */
    public void showInstallDialog(final String packageName) {
        final Dialog dialog = new Dialog(activity);
        // Not cancelable, so back cannot dismiss it, and no button in it dismisses it either.
        dialog.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        TextView update = view.findViewById(R.id.update);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_decription = view.findViewById(R.id.txt_decription);
        if (activity.getPackageName().equals(packageName)) {
            update.setText("Update Now");
            txt_title.setText("Update our new app now and enjoy");
            txt_decription.setText("");
            txt_decription.setVisibility(View.GONE);
        } else {
            update.setText("Install Now");
            txt_title.setText("Install our new app now and enjoy");
            txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The store page opens through the web URL. If no activity handles it, the tap
                    // does nothing and the dialog stays.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {

                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        // The window is sized full-width and given a transparent background after show.
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Entry point for full-screen ads. It passes the offline, ads-off and frequency gates, then
     * builds interstitialQueue and hands the head to showInterstitialPlatform. Every early exit
     * calls the callback once. After that, the callback is released by an ad's close listener or
     * by an exhausted queue.
     */
    public void showInterstitialSequence(final Activity activity,
                                          AdCallback adCallback, int frequency,
                                          String sequence) {
        this.adCallback = adCallback;
        AdManager.getInstance();
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }
        // Counted before the network check, so offline calls still move the frequency cycle
        // forward.
        interstitialCounter++;
        boolean isNetworkAvailable = isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            if (this.adCallback != null) {
                this.adCallback.onFinished();
                this.adCallback = null;
            }
            return;
        }
        if (adShowStatus == 0) {
            if (this.adCallback != null) {
                this.adCallback.onFinished();
                this.adCallback = null;
            }
            return;
        }
        // With frequency 3 the counter reads 0,1,2,3,... on successive calls, so ads show on the
        // 1st, 4th and 7th calls and the others return straight away.
        if (frequency != 0) {
            if (interstitialCounter % frequency != 0) {
                if (this.adCallback != null) {
                    this.adCallback.onFinished();
                    this.adCallback = null;
                }
                return;
            }
        }
        // Advances only for calls that passed every gate, so the alternate rotation counts real
        // show attempts.
        alternateInterstitialCounter++;
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alernateAdShow = prefs.getString("app_alernateAdShow", "");
        // A caller-supplied sequence replaces the stored one and forces plain sequence mode.
        if (!sequence.isEmpty()) {
            howShowAd = 0;
            adPlatformSequence = sequence;
        }
        interstitialQueue = new ArrayList<>();
        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                interstitialQueue.add(adPlatformSequenceArray[i]);
            }
        } else if (howShowAd == 1 && !alernateAdShow.isEmpty()) {
            String[] alternateAdPlatformSequenceArray = alernateAdShow.split(",");
            for (int i = 0; i <= 10; i++) {
                if (alternateInterstitialCounter % alternateAdPlatformSequenceArray.length == i) {
                    interstitialQueue.add(alternateAdPlatformSequenceArray[i]);
                }
            }
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                if (interstitialQueue.size() != 0 && !interstitialQueue.get(0).equals(adPlatformSequenceArray[i]))
                    interstitialQueue.add(adPlatformSequenceArray[i]);
            }
        } else {
            // No usable sequence for the current mode: the caller continues at once and the queue
            // stays empty.
            if (this.adCallback != null) {
                this.adCallback.onFinished();
                this.adCallback = null;
            }
        }
        if (interstitialQueue.size() != 0) {
            showInterstitialPlatform(interstitialQueue.get(0), activity);
        }
    }

    /**
     * Shows the full-screen ad of one platform, or hands over to showNextInterstitial when that
     * platform is disabled, not created or not yet loaded. Optionally shows a countdown dialog
     * first.
     */
    public final void showInterstitialPlatform(String platform, final Activity activity) {
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            if (!prefs.getString("response", "").isEmpty()) {
                parseStoredSettings();
            }
        }
        // When 1, a countdown dialog of progressDurationSeconds comes before the AdMob and
        // Facebook interstitials.
        int dialog = prefs.getInt("app_dialogBeforeAdShow", 0);
        // The dialog is built on every call but shown only on the countdown paths below.
        progressDialog = new Dialog(activity);
        View progressView = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With "alternate", alternateShowCount 0 gives interstitial; after that show the count is
        // 1, so the next Facebook turn gives native.
        String applicableType = fullScreenType;
        if (fullScreenType.equals("alternate")) {
            if (alternateShowCount % 2 == 0)
                applicableType = "interstitial";
            else
                applicableType = "native";
        }

        // Requires a preloaded AdMob interstitial; a null field means loadInterstitialAds did not
        // load one, so the platform is skipped.
        if (platform.equals("Admob") && admobEnabled == 1 && admobInterstitialAd != null) {
            if (admobInterstitialAd.isLoaded()) {
                if (dialog == 1 && !activity.isFinishing()) {
                    progressDialog.show();
                    final CircularProgressIndicator circularProgressBarlocal = progressView.findViewById(R.id.circular_progress);
                    circularProgressBarlocal.setProgress(0, 100d);
                    // The countdown ticks every 10 ms, and the ad is shown when it reaches zero.
                    new CountDownTimer(progressDurationSeconds * 1000, 10) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division happens before widening to double. With 2 seconds
                            // and 1990 ms left, 1990/10 = 199 and 199/2 = 99, so the ring falls
                            // from 100 to 0.
                            double percentage = millisUntilFinished / 10 / progressDurationSeconds;
                            circularProgressBarlocal.setProgress(percentage, 100);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            admobInterstitialAd.show();
                        }
                    }.start();
                } else {
                    admobInterstitialAd.show();
                }
            } else {
                // Requests a fresh ad for next time and moves on without waiting for it.
                admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                showNextInterstitial(activity);
            }
        } else if (platform.equals("Facebookaudiencenetwork") && facebookEnabled == 1 && facebookInterstitial != null &&
                applicableType.equals("interstitial")) {
            // Counted before the loaded check, so a skipped Facebook turn still flips the
            // alternate parity.
            alternateShowCount++;
            if (facebookInterstitial.isAdLoaded()) {
                if (dialog == 1 && !activity.isFinishing()) {
                    progressDialog.show();
                    final CircularProgressIndicator circularProgressBarlocal = progressView.findViewById(R.id.circular_progress);
                    circularProgressBarlocal.setProgress(0, 100d);
                    new CountDownTimer(progressDurationSeconds * 1000, 10) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            double percentage = millisUntilFinished / 10 / progressDurationSeconds;
                            circularProgressBarlocal.setProgress(percentage, 100);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            facebookInterstitial.show();
                        }
                    }.start();
                } else {
                    facebookInterstitial.show();
                }
            } else {
                facebookInterstitial.loadAd();
                showNextInterstitial(activity);
            }
        } else if (platform.equals("Facebookaudiencenetwork") && facebookEnabled == 1 && facebookNativeAd != null &&
                applicableType.equals("native")) {
            // Without a loaded native ad, a loaded interstitial is shown instead. If neither is
            // ready, both are requested again for next time (the interstitial only when it has a
            // unit id) and the queue moves on.
            alternateShowCount++;
            // The activity must still be alive before a dialog is attached to it.
            if (facebookNativeAd.isAdLoaded() && !activity.isFinishing()) {
                showFacebookNativeFullScreen(activity);
            } else {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded())
                        facebookInterstitial.loadAd();
                    if (!facebookNativeAd.isAdLoaded())
                        loadFacebookNative(activity, facebookNativeUnitId);
                    showNextInterstitial(activity);
                }
            }
        } else if (platform.equals("AppNext") && appNextEnabled == 1 && appNextInterstitial != null) {
            // Shows only an already loaded AppNext ad; otherwise it requests one for next time and
            // moves on.
            if (appNextInterstitial.isAdLoaded()) {
                appNextInterstitial.showAd();
            } else {
                appNextInterstitial.loadAd();
                showNextInterstitial(activity);
            }
        } else if (platform.equals("Softag") && softagEnabled == 1) {
            // Softag is skipped when the activity is finishing, since its ad is a dialog.
            if (!activity.isFinishing())
                showSoftagInterstitial(activity);
            else
                showNextInterstitial(activity);
        } else if (platform.equals("StartApp") && startAppEnabled == 1) {
            // A new StartAppAd is created per show. Hiding it releases the callback, and a failed
            // display moves to the next platform.
            StartAppAd startAppAd = new StartAppAd(activity);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    clearAdCallback();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    showNextInterstitial(activity);
                }
            });
        } else {
            // Unknown names, disabled platforms and unloaded SDK objects all fall through to the
            // next entry.
            showNextInterstitial(activity);
        }
    }

    /**
     * Shows the preloaded Facebook native ad in a full-screen dialog. Closing it destroys that ad,
     * starts loading a replacement and releases the caller's callback. If building the dialog
     * throws, the next platform is tried.
     */
    public final void showFacebookNativeFullScreen(final Activity activity) {
        try {
            final Dialog dialog;
            dialog = new Dialog(activity, R.style.interstitial_full_screen_theme);
            dialog.setContentView(R.layout.interstitial_dialog);

            ImageView ImgClose = dialog.findViewById(R.id.ImgClose);
            NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
            populateFacebookCustomNative(activity, nativeAdLayout);
            ImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A destroyed native ad cannot be shown again, so a new one is loaded straight
                    // away into the same field.
                    facebookNativeAd.destroy();
                    loadFacebookNative(activity, facebookNativeUnitId);
                    clearAdCallback();
                }
            });
            dialog.show();
        } catch (Exception e) {
            showNextInterstitial(activity);
        }
    }

    /**
     * Binds facebookNativeAd into the dialog's NativeAdLayout. Errors are only printed, which may
     * leave the dialog partly filled.
     */
    public void populateFacebookCustomNative(Activity activity, NativeAdLayout nativeAdLayout) {
        try {
            nativeAdLayout.setVisibility(View.VISIBLE);
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
            }
            // Inflated against the container for its layout parameters, but attached by the
            // explicit addView below.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.in_fb_netive_add_cusom, nativeAdLayout, false);
            nativeAdLayout.addView(adView);
            com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, facebookNativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
            ((TextView) adView.findViewById(R.id.native_ad_body)).setText(facebookNativeAd.getAdBodyText());
            ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(facebookNativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
            sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

            // Clickable areas of the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and call-to-action button respond to clicks here.
            facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////SOFTAG
    public final void showSoftagInterstitial(final Activity activity) {
        // Softag ads promote the app's own listed apps from the cached MORE_APP data. With none
        // available, the next platform is tried.
        final MoreAppItem item = pickMoreAppItem(activity);
        if (item != null) {
            final Dialog alertdialog = new Dialog(activity, R.style.Theme_Dialog);
            alertdialog.setContentView(R.layout.cust_int);
            Glide.with(activity).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) alertdialog.findViewById(R.id.native_ad_icon));
            Glide.with(activity).load(item.getBanner()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) alertdialog.findViewById(R.id.native_ad_media));
            ((TextView) alertdialog.findViewById(R.id.native_ad_title)).setText(item.getAppName());
            ((TextView) alertdialog.findViewById(R.id.native_ad_social_context)).setText(item.getShortDescription());
            alertdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Any dismissal, by the close icon or by back, releases the caller's callback.
                    clearAdCallback();
                }
            });
            alertdialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStoreListing(activity, item.getPackageName());
                }
            });
            alertdialog.findViewById(R.id.ImgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertdialog.dismiss();
                }
            });
            // Advancing the shared count makes the next Softag pick rotate to the following app.
            adShownCount++;
            alertdialog.show();
        } else {
            showNextInterstitial(activity);
        }
    }

    /**
     * Shared rotation index for all three Softag formats; pickMoreAppItem takes it modulo the list
     * size.
     */
    public static int adShownCount = 0;

    /**
     * Softag step of the native chain. It inflates a large promo card and adds it at once, before
     * images load. If the banner image fails, the card is removed and the next platform is tried.
     */
    public final void showSoftagNative(final ViewGroup completeLayout) {
        final MoreAppItem item = pickMoreAppItem(activity);
        if (item != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.cust_large, completeLayout, false);
            ImageView iv = view.findViewById(R.id.media_view);
            ImageView icon = view.findViewById(R.id.icon);
            TextView txttitle = view.findViewById(R.id.primary);
            TextView txtdecription = view.findViewById(R.id.body);
            txttitle.setText(item.getAppName());
            txtdecription.setText(item.getShortDescription());
            view.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStoreListing(activity, item.getPackageName());
                }
            });
            Glide.with(activity).load(item.getBanner()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Clearing first prevents the half-filled card from staying next to the next
                    // platform's ad.
                    completeLayout.removeAllViews();
                    showNextNative(completeLayout);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(iv);
            Glide.with(activity).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStoreListing(activity, item.getPackageName());
                }
            });
            completeLayout.removeAllViews();
            completeLayout.addView(view);
            adShownCount++;
        } else {
            showNextNative(completeLayout);
        }
    }


    /**
     * Softag step of the native-banner chain. A small card whose icon load failure hands over to
     * the next platform.
     */
    public final void showSoftagSmallBanner(final ViewGroup completeLayout) {
        final MoreAppItem item = pickMoreAppItem(activity);
        if (item != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.cust_small, completeLayout, false);
            ImageView icon = view.findViewById(R.id.icon);
            TextView txttitle = view.findViewById(R.id.primary);
            TextView txtdecription = view.findViewById(R.id.secondary);
            Glide.with(activity).load(item.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    completeLayout.removeAllViews();
                    showNextNativeBanner(completeLayout);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(icon);

            txttitle.setText(item.getAppName());
            txtdecription.setText(item.getShortDescription());
            view.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStoreListing(activity, item.getPackageName());
                }
            });
            completeLayout.removeAllViews();
            completeLayout.addView(view);
            adShownCount++;
        } else {
            showNextNativeBanner(completeLayout);
        }
    }

    /**
     * Returns the promoted app for the current rotation step, or null when there are no apps with
     * app_adMarketing equal to 1. The filtered list is built once from parseMoreApps and reused
     * afterwards.
     */
    public final MoreAppItem pickMoreAppItem(Context context) {
        MoreAppItem moreAppItem = null;
        if (softagAdList.size() == 0) {
            List<MoreAppItem> list = parseMoreApps(context);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAdMarketing() == 1) {
                    softagAdList.add(list.get(i));
                }
            }
        }
        // rotates through the promoted apps by the number of ads already shown
        if (softagAdList.size() != 0)
            for (int i = 0; i <= softagAdList.size(); i++) {
                // With 3 promoted apps and adShownCount 4, 4 % 3 = 1 picks the second app. The
                // loop's last pass (i equal to the size) never matches.
                if (adShownCount % softagAdList.size() == i) {
                    moreAppItem = softagAdList.get(i);
                }
            }
        return moreAppItem;
    }
}
