package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import android.app.Activity;

/**
 * The screen the primary button opens when the publisher link does not apply. Nothing says what
 * it shows, so it is a plain empty screen.
 */
public class lookup extends Activity {
}
