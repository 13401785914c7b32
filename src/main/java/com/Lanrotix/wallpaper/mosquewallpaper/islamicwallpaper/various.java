/*
 * An exit-style screen that loads many strings, counters and a JSON blob from the "sharepoint"
 * preferences, then uses them to label its buttons and texts and to choose what to show. From
 * click counts, retry counts, the "enya" flag and AdHelper checks against the completes thresholds,
 * it picks between showing a rating bar, hiding the secondary button, and calling AdHelper routines.
 * The three click listeners read the activity's fields. The primary button opens a view intent or
 * the lookup screen, the secondary one calls AdHelper.recordAndShow or finishes, and the third finishes.
 * A "stamps" preference is rewritten around each departure, and onResume compares it on later
 * resumes to decide whether the screen stays open. onCreate must run before the listeners and
 * onResume, since they read the fields it fills.
 */
package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class various extends Activity
{
    /**
     * Five counters read from preferences in onCreate. The sums counterA+counterB and
     * counterC+counterD decide whether the secondary button is hidden, and the parity of
     * counterA+counterB steers the primary button's branch.
     */
    long counterA = 0;
    long counterB = 0;
    long counterC = 0;
    long counterD = 0;
    long counterE = 0;
    Button primaryButton;
    Button secondaryButton;

    SharedPreferences prefs;
    shaving fallbackConfig;

    String baselineStamp, openingAdTag, preloadAdTag, chapmanStamp, serviceA, serviceB, targetPackage, blank;
    SharedPreferences.Editor editor;

    String adShownStamp, publisherStamp, allAdsTag, storeUriPrefix, webStoreUriPrefix, publisherUriPrefix, kits, casa;
    /**
     * clickCount mirrors the "tavish" preference and retryCount mirrors "upside". resumeCount
     * counts onResume calls since the last onCreate.
     */
    long clickCount, resumeCount, retryCount;

    String eclipse, phillies, broadcast, waterways, thevan, brennan, isar, remover;

    /**
     * Parsed from "tomcat", falling back to the remover string, and added to the primary button's
     * view intent. The stored value must be a decimal integer, or Integer.parseInt throws and
     * onCreate stops.
     */
    int intentFlags;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The shipped settings fill the keys that nothing has stored yet.
        PreferenceManager.setDefaultValues(this, "sharepoint", MODE_PRIVATE, R.xml.sharepoint, false);
        // Resetting here makes the first onResume after creation count 1, so the stamp check only
        // runs on later returns.
        resumeCount = 0;

        fallbackConfig = new shaving();

        prefs = getSharedPreferences("sharepoint",MODE_PRIVATE);
        baselineStamp = prefs.getString("hectares", "");
        openingAdTag = prefs.getString("openness", "");
        preloadAdTag = prefs.getString("legion", "");
        chapmanStamp = prefs.getString("strict", "");

        adShownStamp = prefs.getString("readiness", "");
        publisherStamp = prefs.getString("storey", "");
        allAdsTag = prefs.getString("harding", "");
        serviceA = prefs.getString("services", "");
        serviceB = prefs.getString("decision", "");
        targetPackage = prefs.getString("social", "");
        blank = "";

        eclipse = prefs.getString("eclipse", "");
        phillies = prefs.getString("phillies", "");
        broadcast = prefs.getString("broadcast", "");
        waterways = prefs.getString("waterways", "");
        thevan = prefs.getString("thevan", "");
        brennan = prefs.getString("brennan", "");
        isar = prefs.getString("isar", "");
        storeUriPrefix = prefs.getString("amplified", "");
        webStoreUriPrefix = prefs.getString("huda", "");
        publisherUriPrefix = prefs.getString("adolescent", "");
        kits = prefs.getString("kits", "");
        remover = prefs.getString("remover", "");
        casa = prefs.getString("casa", "");

        intentFlags = Integer.parseInt(prefs.getString("tomcat", remover));
        // Sets the stamp to baselineStamp. A click that leaves the screen may overwrite it,
        // and onResume compares it when the user comes back.
        getSharedPreferences("sharepoint",MODE_PRIVATE).edit().putString("stamps", baselineStamp).apply();

        Gson gson = new Gson();
        String json = prefs.getString("extracted", "");
        // Parses the stored JSON into a shaving object whose fields supply thresholds and strings
        // for the checks below.
        shaving config = gson.fromJson(json,
                shaving.class);
        counterA = prefs.getLong("bdsm", 0);
        counterB = prefs.getLong("mcdonald", 0);
        counterC = prefs.getLong("ramakanta", 0);
        counterD = prefs.getLong("dying", 0);
        counterE = prefs.getLong("explained", 0);
        clickCount = prefs.getLong("tavish", 0);
        retryCount = prefs.getLong("upside", 0);

        setContentView(R.layout.dragging);
        primaryButton = this.findViewById(R.id.fees);
        primaryButton.setText(prefs.getString("incur",""));
        secondaryButton = this.findViewById(R.id.natwar);
        secondaryButton.setText(prefs.getString("guiding",""));

        primaryButton.setOnClickListener(new ActionListener(this));
        secondaryButton.setOnClickListener(new ProceedListener(this));

        Button finishButton = this.findViewById(R.id.dependence);
        RatingBar ratingBar = findViewById(R.id.sketches);
        ratingBar.setVisibility(View.GONE);

        finishButton.setOnClickListener(new FinishListener(this));

        // An empty string replaces null so the completes constructor always receives a value.
        if (config.martha31 == null)
            config.martha31 = "";

        AdHelper.init(this);
        completes openingAd = new completes(config.martha31);

        // showOpeningAd holds only when AdHelper.getConfidenceCount and AdHelper.getOffendedCount for
        // openingAdTag are below completes' showLimit and clickLimit, no "tavish" click is recorded, "enya"
        // is true, and AdHelper.shouldShowAd agrees. It later decides whether setNetworkName and
        // loadAd run.
        boolean showOpeningAd = AdHelper.getConfidenceCount(this, openingAdTag) < openingAd.showLimit
                && AdHelper.getOffendedCount(this, openingAdTag) < openingAd.clickLimit
                && prefs.getLong("tavish", 0) < 1
                && prefs.getBoolean("enya", false)
                && AdHelper.shouldShowAd(this, openingAdTag, openingAd.modulo, openingAd.skip, openingAd.limit);

        // The rating branch needs getConfidenceCount for allAdsTag to be zero, showOpeningAd false, no earlier click and
        // fewer than five retries.
        if ((AdHelper.getConfidenceCount(this, allAdsTag) == 0) && !showOpeningAd && clickCount < 1
                && retryCount < 5)
        {
            TextView area = findViewById(R.id.trait);
            area.setText(prefs.getString("daring", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("extracted", "");
            config = gson
                    .fromJson(json, shaving.class);

            if (config.martha32 == null)
                config.martha32 = "";

            new completes(config.martha32);

            // && binds tighter than ||, so either alternative alone hides the button. For example,
            // counterC=10 and counterD=6 give 16 > 15, and counterA=1 with counterB=1 gives 2 > 1,
            // so the button hides whatever the first alternative says.
            boolean hideSecondary = ((!prefs.getBoolean("enya", false) || AdHelper.getConfidenceCount(this, allAdsTag) == 0)
                    && counterA + counterB > config.warner && config.blocks.equals(casa))
                    || (counterC + counterD > 15 && counterA + counterB > 1);

            if (hideSecondary)
            {
                Button second = findViewById(R.id.natwar);
                second.setVisibility(View.GONE);

                Button rateButton = findViewById(R.id.fees);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rateButton
                        .getLayoutParams();
                // A value of 0 removes the right alignment and RelativeLayout.TRUE centres
                // the remaining button in its parent.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);

                editor = prefs.edit();
                // Each hide adds one to "upside". After five, retryCount reaches 5 and later
                // launches skip the rating branch entirely.
                editor.putLong("upside", prefs.getLong("upside", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("sharepoint",MODE_PRIVATE);

                retryCount = retryCount + 1;

            }
        }
        else
        {
            // When the rating branch is not taken, the "vivo" text is shown and the rating bar
            // stays hidden.
            TextView area = findViewById(R.id.trait);
            area.setText(prefs.getString("vivo", ""));
        }
        TextView moreAppsText = this.findViewById(R.id.chithayu);
        moreAppsText.setText(prefs.getString("cranberry", ""));
        TextView policyText = this.findViewById(R.id.champaign);
        policyText.setText(prefs.getString("deserve", ""));

        if (showOpeningAd) {
            AdHelper.setNetworkName(openingAd.network);
            AdHelper.loadAd(
                    openingAd.adUnit, this, openingAd.delayMillis, openingAdTag);
        }

        // blocks is the reparsed object if the rating branch ran, otherwise the one from the first
        // parse, so martha32 is defaulted again here.
        if (config.martha32 == null)
            config.martha32 = "";

        completes preloadAd = new completes(config.martha32);

        // The same test as showOpeningAd, but for preloadAdTag with martha32 thresholds and without the
        // shouldShowAd check.
        if (AdHelper.getConfidenceCount(this, preloadAdTag) < preloadAd.showLimit
                && AdHelper.getOffendedCount(this, preloadAdTag) < preloadAd.clickLimit
                && prefs.getLong("tavish", 0) < 1
                && prefs.getBoolean("enya", false)) {

            AdHelper.setNetworkName(preloadAd.network);
            AdHelper.loadAdSecond(
                    preloadAd.adUnit, this, preloadAdTag);
        }
    }

    /**
     * The field initialisers run when onCreate constructs this listener, so config holds the JSON
     * as stored at that moment, not at click time.
     */
    class ActionListener implements View.OnClickListener {

        various activity;
        Gson gson = new Gson();
        String json = prefs.getString("extracted", "");
        shaving config = gson.fromJson(json,
                shaving.class);

        ActionListener(various a) {

            this.activity = a;
        }

        @Override
        public void onClick(View source) {

            // Mirrors the rating branch condition without showOpeningAd, read from the activity's live
            // counters, so a first click takes this path and later clicks do not.
            boolean firstClick = (AdHelper.getConfidenceCount(activity, allAdsTag) == 0) && (activity.clickCount < 1)
                    && (activity.retryCount < 5);

            if (firstClick) {
                try {

                    // The counter is incremented only after openStorePage returns. If openStorePage throws
                    // ActivityNotFoundException, no click is recorded and the screen finishes.
                    openStorePage(activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("tavish",
                            activity.prefs.getLong("tavish", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("sharepoint",MODE_PRIVATE);

                    activity.clickCount = activity.clickCount + 1;

                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else {
                // This groups as (even counterA+counterB and prostate matches serviceA) or
                // (prostate matches serviceB). For example, a sum of 3 still passes when prostate
                // equals serviceB. Only prostate is lower-cased before the comparison.
                if (((activity.counterA + activity.counterB) % 2 == 0)
                        && (config.prostate.toLowerCase().equals(serviceA))
                        || (config.prostate.toLowerCase().equals(serviceB))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(publisherUriPrefix
                                    + activity.prefs.getString("thurs", "")));
                    intent.addFlags(intentFlags);
                    try {

                        // The stamp becomes publisherStamp before leaving, so onResume can tell this
                        // departure apart from the baseline.
                        getSharedPreferences("sharepoint",MODE_PRIVATE).edit().putString("stamps", publisherStamp).apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        activity.finish();
                    }

                } else {

                    // Every other case opens the lookup screen.
                    activity.startActivity(new Intent(activity, lookup.class));

                }

            }

        }

    }

    /**
     * Unlike ActionListener, this listener reparses the JSON on each click, so it sees the current
     * stored values.
     */
    class ProceedListener implements View.OnClickListener {
        various activity;

        ProceedListener(various a) {

            activity = a;
        }

        @Override
        public void onClick(View source) {

            Gson gson = new Gson();
            String json = prefs.getString("extracted", "");
            final shaving config = gson.fromJson(json,
                    shaving.class);

            if (config.martha32 == null)
                config.martha32 = "";

            completes preloadAd = new completes(config.martha32);

            // The same test as showOpeningAd, applied to preloadAdTag with the martha32 thresholds.
            boolean allowed = AdHelper.getConfidenceCount(activity, preloadAdTag) < preloadAd.showLimit
                    && AdHelper.getOffendedCount(activity, preloadAdTag) < preloadAd.clickLimit
                    && prefs.getLong("tavish", 0) < 1
                    && prefs.getBoolean("enya", false)
                    && AdHelper.shouldShowAd(
                    activity, preloadAdTag, preloadAd.modulo, preloadAd.skip,
                    preloadAd.limit);

            if (!allowed) {

                activity.finish();
            } else {
                // AdHelper.isAdReady chooses between calling AdHelper.recordAndShow and closing the
                // screen.
                if (AdHelper.isAdReady(activity)) {

                    AdHelper.recordAndShow(
                            activity,
                            preloadAd.delayMillis, preloadAdTag);

                } else {

                    activity.finish();
                }

            }

        }
    }

    /**
     * Closes the screen without touching preferences. onDestroy still resets the stamp afterwards.
     */
    class FinishListener implements View.OnClickListener {
        various activity;

        FinishListener(various a) {

            activity = a;
        }

        @Override
        public void onClick(View source) {

            activity.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Restores the baseline stamp so a stale departure value cannot carry over to the next
        // instance.
        getSharedPreferences("sharepoint",MODE_PRIVATE).edit().putString("stamps", baselineStamp).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        resumeCount += 1;

        // Skips the first resume, which directly follows onCreate.
        if (resumeCount > 1) {
            // The stored stamp decides whether this screen stays open after returning to it
            boolean staysOpen = (resumeCount > 1)
                    && (getSharedPreferences("sharepoint",MODE_PRIVATE).getString("stamps", "")
                    .equals(chapmanStamp)
                    || (getSharedPreferences("sharepoint",MODE_PRIVATE).getString("stamps", "")
                    .equals(adShownStamp)
                    ? AdHelper.shownTag.equals(openingAdTag)
                    : getSharedPreferences("sharepoint",MODE_PRIVATE).getString("stamps", "")
                    .equals(baselineStamp)));

            // Only when the screen stays open are the preloadAdTag thresholds checked again, with
            // AdHelper.isAdReady and AdHelper.lastAdTag deciding whether destroyAds runs first.
            if (staysOpen) {

                Gson gson = new Gson();
                String json = prefs.getString("extracted", "");
                shaving config = gson.fromJson(json,
                        shaving.class);

                if (config.martha32 == null)
                    config.martha32 = "";

                completes preloadAd = new completes(config.martha32);

                if (AdHelper.getConfidenceCount(this, preloadAdTag) < preloadAd.showLimit
                        && AdHelper.getOffendedCount(this, preloadAdTag) < preloadAd.clickLimit
                        && prefs.getLong("tavish", 0) < 1
                        && prefs.getBoolean("enya", false)) {
                    if (AdHelper.isAdReady(this)) {
                        // When isAdReady is true and lastAdTag equals preloadAdTag, none of the
                        // AdHelper calls run.
                        if (!AdHelper.lastAdTag.equals(preloadAdTag)) {
                            AdHelper.destroyAds(this);

                            AdHelper.setNetworkName(preloadAd.network);
                            AdHelper.loadAdSecond(
                                    preloadAd.adUnit, this, preloadAdTag);

                        }
                    } else {
                        AdHelper.setNetworkName(preloadAd.network);
                        AdHelper.loadAdSecond(preloadAd.adUnit,
                                this, preloadAdTag);
                    }
                }
            }

            // Either way the stamp is reset to baselineStamp so the next resume starts from the
            // baseline. A resume that fails the stamp check also closes the screen.
            if (!staysOpen) {
                getSharedPreferences("sharepoint",MODE_PRIVATE).edit().putString("stamps", baselineStamp).apply();
                finish();
            } else {

                getSharedPreferences("sharepoint",MODE_PRIVATE).edit().putString("stamps", baselineStamp).apply();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are passed straight to AdHelper.handleActivityResult. This screen does not read them
        // itself.
        AdHelper.handleActivityResult(requestCode,
                resultCode, data);

    }

    /**
     * Builds a view URI from storeUriPrefix plus the package name and launches the first
     * resolving activity that belongs to targetPackage. If none matches, it opens a view intent
     * built from webStoreUriPrefix. Either startActivity call can throw ActivityNotFoundException,
     * which the primary button's listener catches.
     */
    public void openStorePage(Context context, String packageName) {

        String uri = storeUriPrefix + packageName;
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        PackageManager packageManager = context.getPackageManager();

        boolean found = false;
        // With flags 0 the query returns every activity that can handle the intent, and the loop
        // stops at the first one from targetPackage.
        for (ResolveInfo info : packageManager.queryIntentActivities(
                storeIntent, 0)) {
            // Only the configured target package is launched directly
            if (info.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ComponentName component = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                // Launch in a new task, resetting the task if needed
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent
                        .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Clears activities above an existing instance
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so the chosen activity is
                // launched directly instead of through a chooser.
                storeIntent.setComponent(component);
                context.startActivity(storeIntent);
                found = true;
                break;
            }
        }
        // Reached when no resolving activity belongs to targetPackage, including when the query
        // returns an empty list.
        if (!found) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webStoreUriPrefix + packageName));
            context.startActivity(viewIntent);
        }

    }

}
