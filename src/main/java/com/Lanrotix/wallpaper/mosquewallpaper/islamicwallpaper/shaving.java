package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

/**
 * Plain mutable holder that Gson fills from the "extracted" JSON: fields are public and have no
 * checks. martha31 and martha32 are completes records.
 */
public class shaving {

    public String martha31;
    public String martha32;
    public String blocks;
    public String prostate;
    public long warner;
}
