/*
 * Exercises AdHelper's counting rules, its AdMob, Facebook and Unity paths, the chapman delay
 * screen and the parsing of completes records, mostly by driving the exit screen through
 * variousTest's helpers. Settings go into the "sharepoint" preferences through extracted() or
 * direct writes, and results come back through AdHelper's getters, raw counter keys and the
 * "stamps" string that marks the last ad step reached. Robolectric gives each test fresh
 * preferences, so counters only carry over between opens inside one test.
 */
package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import static com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper.variousTest.extracted;
import static com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper.variousTest.open;
import static com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper.variousTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** AdHelper's rules, the ad networks through it, and the pieces it starts, from the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void shouldShowAdAnswersAfterModuloEverySkipUntilTheLimitAndCountsEveryCall() {
        // This open counts its own call under "open", not "rule", so the "rule" counter below
        // starts from zero.
        various activity = open().get();
        boolean[] answers = new boolean[9];
        for (int call = 0; call < 9; call++) {
            // Before index 6 the "surgeonsrule" counter is set to the limit argument 1; index 8
            // would otherwise fit the pattern of 2 and 5, so its false answer comes from this
            // write.
            if (call == 6) {
                prefs().edit().putLong("surgeonsrule", 1).commit();
            }
            answers[call] = AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 1L);
        }
        // With modulo 2 and skip 3 the expected trues are at indices 2 and 5: the first two calls
        // pass, then every third call answers true.
        assertEquals("[false, false, true, false, false, true, false, false, false]", Arrays.toString(answers));
        // "jerusalemrule" counts all nine calls, the false ones after the limit included.
        assertEquals(9, prefs().getLong("jerusalemrule", 0));
    }

    @Test
    public void recordAndShowCountsTodayUnderTheTagAndHardingButNotFromAnotherScreen() {
        various activity = open().get();
        // recordAndShow with a screen of another class must leave the "preload" count at 0.
        Activity other = Robolectric.buildActivity(lookup.class).setup().get();
        AdHelper.recordAndShow(other, 0, "preload");
        assertEquals(0, AdHelper.getConfidenceCount(activity, "preload"));

        // From the exit screen the same call counts under its tag and "all", sets the stamp to
        // "shown" and uses up the ready ad, so isAdReady turns false.
        AdHelper.recordAndShow(activity, 0, "preload");
        assertEquals(1, AdHelper.getConfidenceCount(activity, "preload"));
        assertEquals(1, AdHelper.getConfidenceCount(activity, "all"));
        assertEquals("shown", prefs().getString("stamps", ""));
        assertFalse(AdHelper.isAdReady(activity));
    }

    @Test
    public void unityShowsGameIdHashPlacementAndCountsEachFinishedViewUnderItsTag() {
        // Both units are game id, '#', placement; delay 0, modulo 0 and skip 1 make the open ad
        // due on the first call, and UnityAds readies every placement asked about through isReady
        // once initialize runs, finishing it COMPLETED.
        extracted("unity;game#opening;0;3;3;0;1;10", "unity;game#preloading;0;3;3;0;1;10", "More");
        various activity = open().get();
        assertEquals(1, AdHelper.getOffendedCount(activity, "open"));
        assertEquals(1, AdHelper.getOffendedCount(activity, "all"));

        // The secondary button plays the preloaded placement; its finished view counts under
        // "preload" and raises "all" to 2.
        activity.findViewById(R.id.natwar).performClick();
        assertEquals(1, AdHelper.getConfidenceCount(activity, "preload"));
        assertEquals(1, AdHelper.getOffendedCount(activity, "preload"));
        assertEquals(2, AdHelper.getOffendedCount(activity, "all"));

        // A unit without '#' leaves unityPlacementId empty, and the "open" count stays at the 1
        // from the first open.
        extracted("unity;nohash;0;3;3;0;1;10", "", "More");
        activity = open().get();
        assertEquals("", AdHelper.unityPlacementId);
        assertEquals(1, AdHelper.getOffendedCount(activity, "open"));
    }

    @Test
    public void adMobAndFacebookShowOnLoadAndTheFacebookPreloadOnceThroughTheSecondaryButton() throws Exception {
        // With delay 0 the stamp is already "shown" right after open, with no chapman result
        // delivered.
        extracted("admob;unit;0;3;3;0;1;10", "", "More");
        open();
        assertEquals("shown", prefs().getString("stamps", ""));

        extracted("facebook;opening;0;3;3;0;1;10", "facebook;placement;0;3;3;0;1;10", "More");
        various activity = open().get();
        // A non-empty placement always loads, so an ad no longer loaded was shown.
        Field opening = AdHelper.class.getDeclaredField("facebookAd");
        opening.setAccessible(true);
        assertFalse(((com.facebook.ads.InterstitialAd) opening.get(null)).isAdLoaded());
        // The "placement" preload waits loaded for the secondary button; one click shows it and
        // leaves nothing ready.
        assertTrue(AdHelper.isAdReady(activity));
        activity.findViewById(R.id.natwar).performClick();
        assertEquals("shown", prefs().getString("stamps", ""));
        assertFalse(AdHelper.isAdReady(activity));
    }

    @Test
    public void aFailedLoadToastsOnlyWithDorset() {
        // An empty AdMob unit fails with ERROR_CODE_INVALID_REQUEST, which is 1; without "dorset"
        // no toast appears.
        extracted("admob;;0;3;3;0;1;10", "", "More");
        open();
        assertNull(ShadowToast.getTextOfLatestToast());

        // With "dorset" true the code and message are toasted; the flag stays set for the Facebook
        // case, whose toast is the AdError message for an empty placement.
        prefs().edit().putBoolean("dorset", true).commit();
        open();
        assertEquals("1: ad failed to load", ShadowToast.getTextOfLatestToast());

        extracted("facebook;;0;3;3;0;1;10", "", "More");
        open();
        assertEquals("No placement id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapmanShowsTheLanternForBlasterMillisecondsThenReturnsOk() {
        // With 2000 ms, the screen is still up at 1900 ms, and the remaining 100 ms fire the
        // posted Runnable, which sets RESULT_OK and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), chapman.class)
                .putExtra("blaster", 2000L).putExtra("lantern", "Loading ad…");
        chapman screen = Robolectric.buildActivity(chapman.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading ad…", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Back press finishes first, so when the delay fires isFinishing() is true and the result
        // stays RESULT_CANCELED.
        screen = Robolectric.buildActivity(chapman.class, intent).setup().get();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void completesReadsEightFieldsAndAnEmptyRecordAsZeros() {
        // Fields 2 to 7 go in order to delayMillis, showLimit, clickLimit, modulo, skip and limit.
        completes full = new completes("unity;game#placement;1;2;3;4;5;6");
        assertEquals("unity", full.network);
        assertEquals("game#placement", full.adUnit);
        assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(new long[] {
                full.delayMillis, full.showLimit, full.clickLimit, full.modulo, full.skip, full.limit}));

        // "".split(";") yields one empty field, so network is "" and every number defaults to 0.
        completes empty = new completes("");
        assertEquals("", empty.network);
        assertEquals("", empty.adUnit);
        assertEquals(0, empty.delayMillis + empty.showLimit + empty.clickLimit + empty.modulo + empty.skip + empty.limit);
    }
}
