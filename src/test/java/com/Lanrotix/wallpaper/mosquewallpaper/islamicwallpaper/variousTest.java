/*
 * Drives the exit screen, various, from launch through its three buttons, its ad paths and coming
 * back to it, checking texts, visibility, started intents and the counters and "stamps" value kept
 * in the "sharepoint" preferences. The static helpers are shared with AdHelperTest: prefs() opens
 * that file, extracted() writes the settings JSON, open() runs a full start-up and text() reads a
 * TextView. Each test writes its settings before the open() they should affect; without
 * extracted() the screen runs on the shipped settings.
 */
package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The exit screen's jobs, started as the launcher starts it, on the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class variousTest {

    /**
     * Package name of the Play Store app, used to register a store activity for the market link.
     */
    static final String STORE = "com.android.vending";

    /**
     * The same preferences file the app reads and writes; Robolectric clears it between tests.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharepoint", Context.MODE_PRIVATE);
    }

    /** The "extracted" JSON with the shipped blocks and warner. */
    static void extracted(String martha31, String martha32, String prostate) {
        // Keys match shaving's fields, so Gson fills martha31, martha32 and prostate from the
        // arguments, with blocks fixed at "wallpaper" and warner at 3; arguments go in unescaped,
        // so they must hold no quote or backslash.
        prefs().edit().putString("extracted", "{\"martha31\":\"" + martha31 + "\",\"martha32\":\"" + martha32
                + "\",\"blocks\":\"wallpaper\",\"prostate\":\"" + prostate + "\",\"warner\":3}").commit();
    }

    static ActivityController<various> open() {
        // setup() runs create, start, postCreate and resume and makes the window visible, so
        // onCreate's ad work has already run when the controller returns.
        return Robolectric.buildActivity(various.class).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheShippedSettingsWithTheRatingBranch() {
        // No "extracted" value is written, so this open runs on the shipped settings.
        various activity = open().get();

        assertEquals("Rate us", text(activity, R.id.fees));
        assertEquals("Exit", text(activity, R.id.natwar));
        assertEquals("Cancel", text(activity, R.id.dependence));
        assertEquals("More wallpapers", text(activity, R.id.chithayu));
        assertEquals("Privacy policy", text(activity, R.id.champaign));
        assertEquals("Enjoying the wallpapers? Please rate us five stars.", text(activity, R.id.trait));
        // sketches stays visible on the rating branch, and the secondary button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sketches).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.natwar).getVisibility());
        // The first open counts one shouldShowAd call for "open", too few to show; "preload" is
        // loaded for the secondary button.
        assertEquals(1, prefs().getLong("jerusalemopen", 0));
        assertTrue(AdHelper.isAdReady(activity));
    }

    @Test
    public void anAdShownOnOpenGivesTheVivoTextAndPassesThroughChapman() {
        // Opening record: AdMob with delay 1500 ms, modulo 0 and skip 1, so the ad is due on the
        // first open and the delay sends it through chapman.
        extracted("admob;unit;1500;3;3;0;1;10", "admob;unit;0;3;3;0;1;10", "More");
        ActivityController<various> controller = open();
        various activity = controller.get();

        assertEquals("Thank you for using the app. Do you want to exit?", text(activity, R.id.trait));
        assertEquals(View.GONE, activity.findViewById(R.id.sketches).getVisibility());
        assertEquals(1, AdHelper.getConfidenceCount(activity, "open"));
        assertEquals(1, AdHelper.getConfidenceCount(activity, "all"));
        // chapman is started for a result with the record's delay as "blaster" and the loading
        // text as "lantern"; until it answers, the stamp is "interlude".
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(chapman.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1500, started.intent.getLongExtra("blaster", 0));
        assertEquals("Loading ad…", started.intent.getStringExtra("lantern"));
        assertEquals("interlude", prefs().getString("stamps", ""));

        // RESULT_OK from chapman lets the ad show and moves the stamp to "shown".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("shown", prefs().getString("stamps", ""));

        // Coming back after the "open" ad keeps the screen and puts the baseline stamp back.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertEquals("baseline", prefs().getString("stamps", ""));
    }

    @Test
    public void hideSecondaryCentresThePrimaryButtonAndFiveHidesEndTheRatingBranch() {
        // With "bdsm" at 4 the open hides the secondary button, centres the primary one and raises
        // "upside" from 0 to 1.
        prefs().edit().putLong("bdsm", 4).commit();
        various activity = open().get();

        assertEquals(View.GONE, activity.findViewById(R.id.natwar).getVisibility());
        // getRules() is indexed by verb and 0 means unset, so the button lost its right alignment
        // and is centred instead.
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.fees).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("upside", 0));

        // With "upside" at 5 the rating branch is over: sketches is gone and the exit text shows.
        prefs().edit().putLong("upside", 5).commit();
        activity = open().get();
        assertEquals(View.GONE, activity.findViewById(R.id.sketches).getVisibility());
        assertEquals("Thank you for using the app. Do you want to exit?", text(activity, R.id.trait));
    }

    @Test
    public void firstPrimaryClickRatesOnTheWebElseInTheStoreApp() {
        // Without ads the second open is a first click again once "tavish" is cleared.
        prefs().edit().putBoolean("enya", false).commit();
        various activity = open().get();
        String page = "market://details?id=" + activity.getPackageName();
        // Nothing resolves the market link yet, so the first click falls back to the web page and
        // sets "tavish" to 1.
        activity.findViewById(R.id.fees).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
        assertEquals(1, prefs().getLong("tavish", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = STORE + ".Details";
        store.activityInfo.packageName = STORE;
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = STORE;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        prefs().edit().putLong("tavish", 0).commit();
        activity = open().get();
        activity.findViewById(R.id.fees).performClick();
        rate = shadowOf(activity).getNextStartedActivity();
        // Now the intent keeps the market URI and is aimed at the store package.
        assertEquals(page, rate.getDataString());
        assertEquals(STORE, rate.getComponent().getPackageName());
    }

    @Test
    public void laterPrimaryClicksFollowTheProstateAndParityRule() {
        // "tavish" at 1 makes this a later click.
        prefs().edit().putLong("tavish", 1).commit();
        various activity = open().get();
        activity.findViewById(R.id.fees).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The developer link opens in a new task and sets the stamp to "publisher", which the last
        // test shows makes coming back close the screen.
        assertEquals("https://play.google.com/store/apps/developer?id=Publisher", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("publisher", prefs().getString("stamps", ""));

        // An odd sum needs prostate to match "decision".
        prefs().edit().putLong("mcdonald", 1).commit();
        activity = open().get();
        activity.findViewById(R.id.fees).performClick();
        // With "mcdonald" at 1 and the shipped prostate the click opens lookup instead.
        assertEquals(lookup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "mcdonald" is not rewritten, and with prostate "Publisher" the click starts an
        // ACTION_VIEW intent again.
        extracted("", "", "Publisher");
        activity = open().get();
        activity.findViewById(R.id.fees).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void secondaryButtonShowsThePreloadedAdThroughChapmanWhenAllowedAndReady() {
        ActivityController<various> controller = open();
        various activity = controller.get();
        // The shipped preload is AdMob with a 2000 ms delay, so the click goes through chapman
        // instead of closing.
        activity.findViewById(R.id.natwar).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(1, AdHelper.getConfidenceCount(activity, "preload"));
        assertEquals(1, AdHelper.getConfidenceCount(activity, "all"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2000, started.intent.getLongExtra("blaster", 0));

        // Neither RESULT_CANCELED nor an OK under another request code shows the ad, so
        // admobAdSecond stays loaded.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        AdHelper.handleActivityResult(started.requestCode + 1, Activity.RESULT_OK, null);
        assertTrue(AdHelper.admobAdSecond.isLoaded());
        // Only OK on chapman's own request code shows it, using it up.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(AdHelper.admobAdSecond.isLoaded());
        assertEquals("shown", prefs().getString("stamps", ""));

        // Coming back after the "preload" ad closes the screen.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondaryButtonClosesWhenNotAllowedOrNoAdIsReady() {
        // With empty records nothing is loaded, and the click just closes the screen.
        extracted("", "", "More");
        various activity = open().get();
        activity.findViewById(R.id.natwar).performClick();
        assertTrue(activity.isFinishing());

        // An unknown network name loads nothing either; the screen closes without starting
        // chapman.
        extracted("", "nonetwork;unit;0;3;3;0;1;10", "More");
        activity = open().get();
        activity.findViewById(R.id.natwar).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void thirdButtonCloses() {
        various activity = open().get();
        // The third button closes the screen with no ad step.
        activity.findViewById(R.id.dependence).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackStaysOnlyForTheOpenAdOrTheStrictStampAndReloadsTheUsedPreload() {
        ActivityController<various> controller = open();
        // destroyAds drops the loaded preload, so isAdReady is false before coming back.
        AdHelper.destroyAds(controller.get());
        assertFalse(AdHelper.isAdReady(controller.get()));
        // "interlude", the stamp held while chapman is pending, keeps the screen on resume and
        // reloads the preload.
        prefs().edit().putString("stamps", "interlude").commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertTrue(AdHelper.isAdReady(controller.get()));

        // "publisher" makes resume close the screen.
        prefs().edit().putString("stamps", "publisher").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        prefs().edit().putString("stamps", "publisher").commit();
        // Destroying the screen puts the stamp back to "baseline".
        controller.destroy();
        assertEquals("baseline", prefs().getString("stamps", ""));
    }
}
