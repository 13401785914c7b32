/*
 * Loads and shows interstitial ads from the AdMob, Facebook or Unity SDK, picking one by comparing
 * the lowercased network name with three names that init reads from the "sharepoint" preferences.
 * All state is static: init and setNetworkName must run first, loadAd shows its ad as soon as it
 * loads, loadAdSecond preloads for a later recordAndShow, and showLoadedAd displays whichever
 * instance the last record call chose. Day-keyed counters track shows under "confidence" and
 * clicks, app exits and ended Unity views under "offended". A nonzero delay can route the show
 * through the chapman activity and handleActivityResult.
 */
package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    /**
     * Tag of the latest recordAndShow or recordAndShowLoaded call, set before the counters change
     * and kept even when the show itself goes through chapman.
     */
    public static String shownTag;
    /**
     * True when the show was started from a load callback (loadAd), false from recordAndShow.
     * showLoadedAd uses it to pick the instance: loadAd fills admobAd and facebookAd,
     * loadAdSecond fills admobAdSecond and facebookAdSecond.
     */
    private static boolean fromLoadCallback;
    /**
     * Application context taken in recordAndShow; isAdReady and showLoadedAd build their toasts
     * with it, so it stays null until recordAndShow has run once.
     */
    private static Context appContext;
    /**
     * Reassigned from the activity argument at the start of the load, record and count methods;
     * showLoadedAd and destroyAds use whatever handle was set last.
     */
    private static SharedPreferences prefs;

    /**
     * Tag of the latest loadAd call; the loadAd callbacks read this field when they fire, not a
     * tag captured at load time, so a newer loadAd changes the key an earlier ad's event is
     * counted under.
     */
    public static String adTag;
    /**
     * Same role as adTag, but for the loadAdSecond callbacks.
     */
    public static String adTagSecond;
    /**
     * Tag of whichever of loadAd or loadAdSecond ran most recently.
     */
    public static String lastAdTag;

    /**
     * Unity ids parsed from loadAd's "gameId#placementId" code; showLoadedAd shows this placement
     * when fromLoadCallback is true, and isAdReady clears both.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Counterpart ids filled by loadAdSecond; isAdReady checks and showLoadedAd shows this
     * placement for recordAndShow.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";

    /**
     * Compared with equals against the three configured names, which are not lowercased, so those
     * must be stored in lowercase to ever match.
     */
    private static String networkName;
    /**
     * Read once in init; a non-null value also marks that init has already run.
     */
    private static String facebookNetwork;
    private static String unityNetwork;
    private static String admobNetwork;

    /**
     * Preloaded instance from loadAdSecond; isAdReady reports on it and showLoadedAd shows it when
     * fromLoadCallback is false.
     */
    public static InterstitialAd admobAdSecond;
    /**
     * Instance from loadAd; its own load callback calls show on it.
     */
    private static  com.facebook.ads.InterstitialAd facebookAd;

    /**
     * Request code for the chapman launch, parsed from preferences in init; handleActivityResult
     * only acts on results carrying this code.
     */
    private static int activityRequestCode;

    /**
     * Number of load calls since init first ran; isAdReady returns false while it is zero.
     */
    private static int loadCount;

    /**
     * Instance from loadAd; showLoadedAd shows it when fromLoadCallback is true.
     */
    private static InterstitialAd admobAd;
    /**
     * Preloaded Facebook instance from loadAdSecond, the counterpart of admobAdSecond.
     */
    private static com.facebook.ads.InterstitialAd facebookAdSecond;
    /**
     * Shared by both load methods and rebuilt on every AdMob load.
     */
    private static AdRequest adRequest;
    /**
     * Fallback text for the "vista" preference, read from "motif"; it must parse as an int
     * whenever "vista" is absent.
     */
    private static String defaultVista ;

    /**
     * Used as every preference default and as the replacement when dashes are stripped from date
     * text; assigned in init.
     */
    private static String emptyString ;
    private static String dashSeparator;
    /**
     * Appended to logged error messages; read from preferences in init.
     */
    private static String errorSuffix;

    /**
     * Activity from the latest load call; load-path toasts and recordAndShowLoaded's chapman
     * intent use it.
     */
    private static  Context toastContext;

    /**
     * Activity that ran the latest load; recordAndShow and isAdReady proceed only when the
     * caller's class name matches this one, and Unity shows and delayed loadAd shows start from
     * it.
     */
    private static Activity hostActivity;
    /**
     * Activity passed to recordAndShow, which starts chapman from it for a delayed show.
     */
    private static Activity pendingActivity;


    /**
     * Uses String.toLowerCase with the default locale; a null argument throws NullPointerException
     * here, outside any try.
     */
    public static void setNetworkName(String networkNameToSet) {

        networkName = networkNameToSet.toLowerCase();

    }

    /**
     * The body runs only while facebookNetwork is null, so later calls keep the first
     * configuration and do not reset loadCount.
     */
    public static void init(Activity activity){
        if(AdHelper.facebookNetwork == null) {

            AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
            AdHelper.loadCount = 0;

            AdHelper.emptyString =  "";
            AdHelper.errorSuffix = AdHelper.prefs.getString("eclipse", AdHelper.emptyString);

            AdHelper.defaultVista = AdHelper.prefs.getString("motif", AdHelper.emptyString);

            AdHelper.facebookNetwork = AdHelper.prefs.getString("includes", AdHelper.emptyString);
            AdHelper.admobNetwork = AdHelper.prefs.getString("dolby", AdHelper.emptyString);
            AdHelper.unityNetwork = AdHelper.prefs.getString("trans", AdHelper.emptyString);

            // Integer.parseInt throws NumberFormatException, not caught here, when the "vista"
            // value or its "motif" fallback is not an integer.
            activityRequestCode = Integer.parseInt(AdHelper.prefs.getString("vista", AdHelper.defaultVista));
            // Together with emptyString this turns yyyy-mm-dd date text into eight digits for the
            // day-keyed counters.
            AdHelper.dashSeparator = "-";

        }

    }




    /**
     * Returns today's show count for tag as bumped by the record methods; a new day or an unseen
     * tag yields a fresh key and so 0.
     */
    public static long getConfidenceCount(Activity activity, String tag) {

        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone; removing the dashes
        // leaves eight digits, so tag "home" yields "confidence", eight digits, then "home".
        String key = "confidence" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + tag;

        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
        return AdHelper.prefs.getLong(key, 0);
    }

    /**
     * Returns today's "offended" count for tag, which the ad callbacks bump on clicks, app exits
     * and ended Unity views; 0 when nothing was recorded today.
     */
    public static long getOffendedCount(Activity activity, String tag) {

        String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + tag ;


        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
        return AdHelper.prefs.getLong(key,0);
    }

    // Counts this call; true once more than `modulo` calls were made, then on every `skip`-th call, while fewer than `limit` ads were shown.
    public static Boolean shouldShowAd(Activity activity, String tag, Long modulo, Long skip, Long limit) {

        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);


        final SharedPreferences.Editor editor;

        editor = AdHelper.prefs.edit();

        String key = "jerusalem" + tag;


        Long storedCountObj;


        // Lifetime call count for the tag, not per day; it is incremented and saved before the
        // decision, so calls that return false still count.
        storedCountObj = AdHelper.prefs.getLong(key, 0);


        storedCountObj += 1;

        editor.putLong(key,storedCountObj);
        editor.apply();


        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
        // Count of shown ads for the tag, compared against limit; its key has no date, so the
        // limit spans all time.
        String adsShownKey = "surgeons" + tag ;

        Long storedAdsShownCountObj = AdHelper.prefs.getLong(adsShownKey, 0);


        long currentCount = storedCountObj;


        // Offset so the first call past modulo gives zero: with modulo 2 and skip 3, counts 3, 6
        // and 9 give 0, 3 and 6 and return true, while counts 1, 2, 4 and 5 return false.
        currentCount -= modulo;

        currentCount -= 1;

        if (storedCountObj > modulo) {

            // skip must be nonzero; a zero skip throws ArithmeticException, which this method does
            // not catch.
            if (currentCount % skip == 0) {


                // Strict comparison: with limit 5 a stored shown count of 4 still returns true,
                // while 5 returns false.
                if (storedAdsShownCountObj < limit) {

                    return true;

                } else {

                    return false;
                }


            }

        }

        return false;
    }


    /**
     * Loads one interstitial and shows it as soon as it loads. A nonzero delayMillis routes the show
     * through chapman first, and the instance used is admobAd or facebookAd.
     */
    public static void loadAd(final String adUnitCode, Activity activityToSet, final Long delayMillis, final String tag) {

        // Done outside the try, so the catch block can read the "dorset" flag even when setup
        // below throws.
        AdHelper.prefs = activityToSet.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);


        String[] adUnitCodeData;
        try {


            // Load callbacks, recordAndShowLoaded and Unity show calls use this activity, so it is
            // set before any SDK work starts.
            AdHelper.hostActivity = activityToSet;


            toastContext = activityToSet;

            adTag = tag;
            lastAdTag = tag;

            // Counted before the load is attempted, so isAdReady sees a nonzero count even if
            // loading fails.
            loadCount += 1;

            // Branches are tried in the order AdMob, Facebook, Unity; when configured names are
            // equal the first wins, and an unmatched name loads nothing in this method.
            if (networkName.equals(admobNetwork)) {

                admobAd = new InterstitialAd(activityToSet);
                admobAd.setAdUnitId(adUnitCode);

                adRequest = new AdRequest.Builder()
                        .build();


                // This listener chains a successful load into recordAndShowLoaded, which counts
                // the show and shows at once or goes through chapman depending on delayMillis.
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        if(admobAd != null) {
                            // Passes hostActivity as it is when the callback fires, which a later
                            // load call may have replaced.
                            recordAndShowLoaded(hostActivity, delayMillis, tag);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Failure is printed to stdout with errorSuffix; a toast follows only when
                        // the "dorset" preference is true.
                        System.out.println(errorCode + AdHelper.errorSuffix);

                        if(AdHelper.prefs.getBoolean("dorset", false)) {
                            Toast.makeText(toastContext, errorCode + AdHelper.errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        final SharedPreferences.Editor editor;

                        editor = AdHelper.prefs.edit();

                        String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + adTag;


                        Long storedCountObj;


                        storedCountObj = AdHelper.prefs.getLong(key, 0);

                        storedCountObj += 1;

                        editor.putLong(key,storedCountObj);
                        // apply updates the in-memory preferences at once, so the read below sees
                        // this increment; if adTag equals the "harding" tag, that one key rises by
                        // 2.
                        editor.apply();


                        String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                        Long storedCountObj2;


                        storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                        storedCountObj2 += 1;

                        editor.putLong(key2,storedCountObj2);
                        editor.apply();


                        // Re-fetches the same "sharepoint" file through hostActivity.
                        AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                // Loading is asynchronous; the outcome arrives through the listener above.
                admobAd.loadAd(adRequest);


            } else if(networkName.equals(facebookNetwork))  {

                // Unlike the AdMob path, the load callback below shows the ad itself without
                // recordAndShowLoaded, so delayMillis is not used and no "confidence" count is
                // written.
                facebookAd = new com.facebook.ads.InterstitialAd(activityToSet, adUnitCode);

                com.facebook.ads.InterstitialAdListener facebookListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Logging Callback

                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback

                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println( adError.getErrorMessage());

                        if(AdHelper.prefs.getBoolean("dorset", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(facebookAd != null) {
                            facebookAd.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        final SharedPreferences.Editor editor;

                        editor = AdHelper.prefs.edit();

                        String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) +  adTag;


                        Long storedCountObj;


                        storedCountObj = AdHelper.prefs.getLong(key, 0);

                        storedCountObj += 1;

                        editor.putLong(key,storedCountObj);
                        editor.apply();


                        String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                        Long storedCountObj2;


                        storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                        storedCountObj2 += 1;

                        editor.putLong(key2,storedCountObj2);
                        editor.apply();


                        AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
                    }
                };

                facebookAd.setAdListener(facebookListener);

                // Loading starts here; display happens in onAdLoaded.
                facebookAd.loadAd();
            } else if(networkName.equals(unityNetwork))  {

                // ad unit code is "gameId#placementId"
                adUnitCodeData = adUnitCode.split("#");
                // Cleared first so a malformed code leaves no ids from an earlier call.
                unityGameId = AdHelper.emptyString;
                unityPlacementId = AdHelper.emptyString;


                // Exactly two parts are required: "a#b" is accepted, while "ab" or "a#b#c" fall
                // through to the toast below when "dorset" is on.
                if(adUnitCodeData.length == 2) {
                    unityGameId = adUnitCodeData[0];
                    unityPlacementId = adUnitCodeData[1];


                    // Initialization and its show-on-ready listener are set up only when the
                    // placement is not ready yet.
                    if(!UnityAds.isReady(unityPlacementId)) {

                        // The last argument is the SDK's test-mode flag, taken from the same
                        // "dorset" preference that gates the toasts.
                        UnityAds.initialize(AdHelper.hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for other placements; only the
                                // parsed placement is shown.
                                if (s.equals(unityPlacementId)) {

                                    UnityAds.show(AdHelper.hostActivity, unityPlacementId);

                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored views both bump the two "offended" keys;
                                // skipped views count nothing.
                                if (finishState.equals(UnityAds.FinishState.COMPLETED)) {


                                    final SharedPreferences.Editor editor;

                                    editor = AdHelper.prefs.edit();

                                    String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) +  adTag;


                                    Long storedCountObj;


                                    storedCountObj = AdHelper.prefs.getLong(key, 0);

                                    storedCountObj += 1;

                                    editor.putLong(key,storedCountObj);
                                    editor.apply();


                                    String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                                    Long storedCountObj2;


                                    storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                                    storedCountObj2 += 1;

                                    editor.putLong(key2,storedCountObj2);
                                    editor.apply();


                                    AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);

                                } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                                    // Player skipped middle of ad
                                }

                                else if (finishState.equals(UnityAds.FinishState.ERROR)) {

                                    final SharedPreferences.Editor editor;

                                    editor = AdHelper.prefs.edit();

                                    String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString)  +  adTag;


                                    Long storedCountObj;


                                    storedCountObj = AdHelper.prefs.getLong(key, 0);

                                    storedCountObj += 1;

                                    editor.putLong(key,storedCountObj);
                                    editor.apply();


                                    String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString)  + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                                    Long storedCountObj2;


                                    storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                                    storedCountObj2 += 1;

                                    editor.putLong(key2,storedCountObj2);
                                    editor.apply();


                                    AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);

                                if(AdHelper.prefs.getBoolean("dorset", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("dorset", false));


                    }

                } else if(AdHelper.prefs.getBoolean("dorset", false)) {
                    // Reached for a Unity code that does not split into two parts; it toasts the
                    // text stored under "meadow".
                    Toast.makeText(toastContext,  AdHelper.prefs.getString("meadow", AdHelper.emptyString), Toast.LENGTH_LONG).show();
                }


            }


        } catch (Exception e) {
            // Catches every failure in the load path, including a NullPointerException when
            // setNetworkName has not run.
            System.out.println(e.getMessage());

            if(AdHelper.prefs.getBoolean("dorset", false)) {

                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Preloads an interstitial without showing it. The ad appears later through recordAndShow, and
     * the instance used is admobAdSecond or facebookAdSecond.
     */
    public static void loadAdSecond(final String adUnitCode, Activity activityToSet, final String tag) {
        AdHelper.prefs = activityToSet.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);


        String[] adUnitCodeData;

        try {


            hostActivity = activityToSet;


            toastContext = activityToSet;

            // Only the second tag changes; adTag, read by loadAd's callbacks, keeps its value.
            adTagSecond = tag;

            lastAdTag = tag;

            loadCount += 1;


            if (networkName.equals(admobNetwork)) {

                // Preload only: this listener's onAdLoaded does nothing, and the ad waits in
                // admobAdSecond until isAdReady reports it and recordAndShow shows it.
                admobAdSecond = new InterstitialAd(activityToSet);
                admobAdSecond.setAdUnitId(adUnitCode);

                adRequest = new AdRequest.Builder()
                        .build();


                admobAdSecond.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("coatings", errorCode + AdHelper.errorSuffix);

                        if(AdHelper.prefs.getBoolean("dorset", false)) {

                            Toast.makeText(toastContext, errorCode + AdHelper.errorSuffix, Toast.LENGTH_LONG).show();
                        }



                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    // Same two "offended" increments as in loadAd, keyed by adTagSecond instead of
                    // adTag.
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.


                        final SharedPreferences.Editor editor;

                        editor = AdHelper.prefs.edit();

                        String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, emptyString) + adTagSecond;


                        Long storedCountObj;


                        storedCountObj = AdHelper.prefs.getLong(key, 0);

                        storedCountObj += 1;

                        editor.putLong(key,storedCountObj);
                        editor.apply();


                        String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                        Long storedCountObj2;


                        storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                        storedCountObj2 += 1;

                        editor.putLong(key2,storedCountObj2);
                        editor.apply();


                        AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });

                admobAdSecond.loadAd(adRequest);


            } else if(networkName.equals(facebookNetwork))  {

                // Facebook preload; showLoadedAd later calls show on this instance.
                facebookAdSecond = new com.facebook.ads.InterstitialAd(activityToSet, adUnitCode);

                com.facebook.ads.InterstitialAdListener facebookListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Logging Callback

                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback

                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("coatings", adError.getErrorMessage() + AdHelper.errorSuffix);

                        if(AdHelper.prefs.getBoolean("dorset", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        final SharedPreferences.Editor editor;

                        editor = AdHelper.prefs.edit();

                        String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + adTagSecond;


                        Long storedCountObj;


                        storedCountObj = AdHelper.prefs.getLong(key, 0);

                        storedCountObj += 1;

                        editor.putLong(key,storedCountObj);
                        editor.apply();


                        String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                        Long storedCountObj2;


                        storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                        storedCountObj2 += 1;

                        editor.putLong(key2,storedCountObj2);
                        editor.apply();


                        AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
                    }
                };

                facebookAdSecond.setAdListener(facebookListener);

                facebookAdSecond.loadAd();
            } else if(networkName.equals(unityNetwork))  {

                // ad unit code is "gameId#placementId"
                adUnitCodeData = adUnitCode.split("#");
                // Alt ids are cleared before parsing; a malformed code leaves them empty and,
                // unlike loadAd, raises no toast.
                unityGameIdAlt = AdHelper.emptyString;
                unityPlacementIdAlt = AdHelper.emptyString;


                if(adUnitCodeData.length == 2) {
                    unityGameIdAlt = adUnitCodeData[0];
                    unityPlacementIdAlt = adUnitCodeData[1];


                    if(!UnityAds.isReady(unityPlacementIdAlt)) {

                        // The ready callback here does nothing, so the Unity ad waits for
                        // showLoadedAd to show the Alt placement.
                        UnityAds.initialize(AdHelper.hostActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Counts completed and errored Unity views under adTagSecond, as
                                // loadAd does under adTag.
                                if (finishState.equals(UnityAds.FinishState.COMPLETED)) {


                                    final SharedPreferences.Editor editor;

                                    editor = AdHelper.prefs.edit();

                                    String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) +  adTagSecond;


                                    Long storedCountObj;


                                    storedCountObj = AdHelper.prefs.getLong(key, 0);

                                    storedCountObj += 1;

                                    editor.putLong(key,storedCountObj);
                                    editor.apply();


                                    String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString)  + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                                    Long storedCountObj2;


                                    storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                                    storedCountObj2 += 1;

                                    editor.putLong(key2,storedCountObj2);
                                    editor.apply();


                                    AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);


                                } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                                    // Player skipped middle of ad
                                }

                                else if (finishState.equals(UnityAds.FinishState.ERROR)) {


                                    final SharedPreferences.Editor editor;

                                    editor = AdHelper.prefs.edit();

                                    String key = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) +  adTagSecond;


                                    Long storedCountObj;


                                    storedCountObj = AdHelper.prefs.getLong(key, 0);

                                    storedCountObj += 1;

                                    editor.putLong(key,storedCountObj);
                                    editor.apply();


                                    String key2 = "offended" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString)  + AdHelper.prefs.getString("harding", AdHelper.emptyString);


                                    Long storedCountObj2;


                                    storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

                                    storedCountObj2 += 1;

                                    editor.putLong(key2,storedCountObj2);
                                    editor.apply();


                                    AdHelper.prefs = AdHelper.hostActivity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);



                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);

                                if(AdHelper.prefs.getBoolean("dorset", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("dorset", false));

                    }

                }


            } else  if(AdHelper.prefs.getBoolean("dorset", false)) {
                // Unmatched network name: toasts the "meadow" text when "dorset" is on, reading
                // preferences through toastContext.
                Toast.makeText(toastContext,  toastContext.getSharedPreferences("sharepoint", Context.MODE_PRIVATE).getString("meadow", AdHelper.emptyString), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Reported twice, once to stdout and once to the log.
            Log.e("coatings", e.getMessage() + AdHelper.errorSuffix);

            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Reports whether the preloaded second ad can be shown in activity; it loads nothing and
     * returns false on any mismatch, unknown network or exception.
     */
    public static boolean isAdReady(Activity activity) {


        if(AdHelper.hostActivity == null) {
            return false;
        } else if(activity == null) {
            return false;
        }

        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);


        // Compares class names relative to the package, so any instance of the activity class that
        // ran the latest load passes, not only that same object.
        if(!AdHelper.hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {

            return false;
        }



        try {

            // No load since init means there is nothing to show.
            if(loadCount == 0) {
                return false;
            }

            // Only the second instances are checked, because recordAndShow shows those.
            if(networkName.equals(admobNetwork)) {


                if(admobAdSecond == null) {
                    return false;
                } else {
                    return admobAdSecond.isLoaded();
                }



            } else if(networkName.equals(facebookNetwork)) {

                if(facebookAdSecond == null) {
                    return false;
                } else {
                    return facebookAdSecond.isAdLoaded();
                }

            } else if(networkName.equals(unityNetwork)) {

                // Clears loadAd's Unity ids as a side effect before checking the Alt placement.
                unityGameId = AdHelper.emptyString;
                unityPlacementId = AdHelper.emptyString;

                return UnityAds.isReady(unityPlacementIdAlt);

            } else  if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(appContext,  AdHelper.prefs.getString("meadow", AdHelper.emptyString), Toast.LENGTH_LONG).show();
                return false;

            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("coatings", e.getMessage() + AdHelper.errorSuffix);

            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }


    /**
     * Counts and shows the ad preloaded by loadAdSecond; a load must have run first so
     * hostActivity is set, otherwise the NullPointerException is caught and logged.
     */
    public static void recordAndShow(final Activity activity, final long delayMillis, final String tag) {

        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);

        // Set before anything can fail, so a later showLoadedAd, direct or after chapman, picks
        // admobAdSecond, facebookAdSecond or the Alt Unity placement.
        fromLoadCallback = false;


        try {



            pendingActivity = activity;





            appContext = activity.getApplicationContext();




            // Refuses a call from a different activity class than the one that loaded, returning
            // before any counting after an optional toast of the "openly" text.
            if(!AdHelper.hostActivity.getLocalClassName().equals(AdHelper.pendingActivity.getLocalClassName())) {

                if(AdHelper.prefs.getBoolean("dorset", false)) {
                    Toast.makeText(appContext, AdHelper.prefs.getString("openly", AdHelper.emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }


            AdHelper.shownTag = tag;

            final SharedPreferences.Editor editor;

            editor = AdHelper.prefs.edit();

            // The show is counted for today before it happens, so a delayed show that never
            // completes is still counted.
            String key = "confidence" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + tag;


            Long storedCountObj;


            storedCountObj = AdHelper.prefs.getLong(key, 0);

            storedCountObj += 1;

            editor.putLong(key,storedCountObj);
            editor.apply();


            // Second counter under the tag stored in "harding"; if tag equals that value, the same
            // key rises by 2.
            String key2 = "confidence" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


            Long storedCountObj2;


            storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

            storedCountObj2 += 1;

            editor.putLong(key2,storedCountObj2);
            editor.apply();


            AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);



            // A nonzero delay starts chapman for a result with delayMillis as "blaster" and the
            // "lantern" text, and showLoadedAd then runs only when handleActivityResult gets
            // RESULT_OK with this request code; a zero delay shows at once.
            if (delayMillis != 0 ) {


                Intent intent = new Intent(appContext, chapman.class);
                intent.putExtra("blaster", delayMillis );
                intent.putExtra("lantern", AdHelper.prefs.getString("lantern", AdHelper.emptyString));

                AdHelper.pendingActivity.startActivityForResult(intent, activityRequestCode);


            } else {
                showLoadedAd();
            }

        } catch (Exception e) {

            Log.e("coatings", e.getMessage() + AdHelper.errorSuffix);
            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Load-callback counterpart of recordAndShow: it skips the activity-class check and shows
     * loadAd's instance, through chapman when delayMillis is nonzero.
     */
    public static void recordAndShowLoaded(Activity activity, final long delayMillis, final String tag) {

        AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);

        // Tells showLoadedAd to use admobAd, facebookAd or loadAd's Unity placement; the flag
        // holds until the next record call.
        fromLoadCallback = true;



        try {


            AdHelper.shownTag = tag;



            final SharedPreferences.Editor editor;

            editor = AdHelper.prefs.edit();

            String key = "confidence" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + tag;


            Long storedCountObj;


            storedCountObj = AdHelper.prefs.getLong(key, 0);

            storedCountObj += 1;

            editor.putLong(key,storedCountObj);
            editor.apply();


            String key2 = "confidence" + (new Date(System.currentTimeMillis()).toString()).replace(AdHelper.dashSeparator, AdHelper.emptyString) + AdHelper.prefs.getString("harding", AdHelper.emptyString);


            Long storedCountObj2;


            storedCountObj2 = AdHelper.prefs.getLong(key2, 0);

            storedCountObj2 += 1;

            editor.putLong(key2,storedCountObj2);
            editor.apply();


            AdHelper.prefs = activity.getSharedPreferences("sharepoint", Context.MODE_PRIVATE);



            if (delayMillis != 0 ) {

                // Copies the "strict" value into "stamps" before the delayed launch; showLoadedAd
                // overwrites "stamps" with the "readiness" value at show time.
                AdHelper.prefs.edit().putString("stamps", AdHelper.prefs.getString("strict", AdHelper.emptyString)).apply();


                Intent intent = new Intent(toastContext, chapman.class);
                intent.putExtra("blaster", delayMillis );
                intent.putExtra("lantern", AdHelper.prefs.getString("lantern", AdHelper.emptyString));

                // Launched from hostActivity, the activity of the latest load, rather than from
                // the activity argument.
                AdHelper.hostActivity.startActivityForResult(intent, activityRequestCode);

            } else {
                showLoadedAd();
            }

        } catch (Exception e) {
            Log.e("coatings", e.getMessage() + AdHelper.errorSuffix);
            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Releases the current network's ads: AdMob references are only dropped, Facebook instances
     * get destroy() but stay referenced, and Unity gets nothing.
     */
    public static void destroyAds(Activity activity) {
        try {

            // Before setNetworkName has run, this method does nothing.
            if (networkName != null) {

                if (networkName.equals(admobNetwork)) {

                    if (admobAdSecond != null) {

                        admobAdSecond = null;
                    }

                    if (admobAd != null) {

                        admobAd = null;
                    }
                } else if (networkName.equals(facebookNetwork)) {
                    if (facebookAdSecond != null) {
                        facebookAdSecond.destroy();
                    }

                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!networkName.equals(unityNetwork) && AdHelper.prefs.getBoolean("dorset", false)) {

                    Toast.makeText(activity, AdHelper.prefs.getString("meadow", AdHelper.emptyString), Toast.LENGTH_LONG).show();

                }
            }




        } catch (Exception e) {
            Log.e("coatings", e.getMessage());
            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Takes the host activity's result arguments; only RESULT_OK with the request code from init
     * triggers showLoadedAd, so a cancelled chapman shows nothing.
     */
    static void handleActivityResult(final int requestCode, final int resultCode, Intent data) {

        if(requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {

            showLoadedAd();


        }

    }

    /**
     * Shows the instance chosen by fromLoadCallback, writing the "readiness" value into "stamps"
     * just before each show call; a null AdMob or Facebook instance is skipped without a message.
     */
    static void showLoadedAd() {
        try {



            // Read once up front so every branch writes the same value.
            String shownStamp = AdHelper.prefs.getString("readiness", AdHelper.emptyString);


            if (networkName.equals(admobNetwork)) {


                    // True after recordAndShowLoaded, meaning loadAd's instance; false after
                    // recordAndShow, meaning loadAdSecond's.
                    if (fromLoadCallback) {


                        if (admobAd != null) {

                            AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                            admobAd.show();

                        }
                    } else {
                        if (admobAdSecond != null) {

                            AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                            admobAdSecond.show();

                        }
                    }



            } else if (networkName.equals(facebookNetwork)) {


                    if (fromLoadCallback) {

                        if (facebookAd != null) {

                            AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                            facebookAd.show();


                        }
                    } else {
                        if (facebookAdSecond != null) {

                            AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                            facebookAdSecond.show();

                        }
                    }



            } else if (networkName.equals(unityNetwork)) {


                    if (fromLoadCallback) {

                        AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                        // Unity shows on hostActivity, the activity of the latest load call.
                        UnityAds.show(hostActivity, AdHelper.unityPlacementId);
                    } else {

                        AdHelper.prefs.edit().putString("stamps", shownStamp).apply();
                        UnityAds.show(hostActivity, AdHelper.unityPlacementIdAlt);
                    }


            } else if (AdHelper.prefs.getBoolean("dorset", false)) {

                Toast.makeText(appContext, AdHelper.prefs.getString("meadow", AdHelper.emptyString), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            // Toasts here use appContext, which only recordAndShow sets.
            Log.e("coatings", e.getMessage());
            if(AdHelper.prefs.getBoolean("dorset", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }


}
