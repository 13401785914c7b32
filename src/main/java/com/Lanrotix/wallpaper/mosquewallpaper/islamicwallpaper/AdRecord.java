/*
 * Holds a public mutable timestamp paired with a shaving config value.
 */
package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

public class AdRecord {

    public long timestamp;
    public shaving config;
}
