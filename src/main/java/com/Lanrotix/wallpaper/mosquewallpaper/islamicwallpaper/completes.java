package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

/**
 * One ad record: network;unit;blaster;polly;kansas;maggie;erie;generating, separated by ';'.
 * Fields the record lacks stay "" or 0, so an empty record passes no threshold and loads no ad.
 */
public class completes {

    public String statistics;
    public String heroic;
    public long watering, polly, kansas, maggie, erie, generating;

    public completes(String record) {

        String[] fields = record.split(";");
        statistics = fields[0];
        heroic = fields.length > 1 ? fields[1] : "";
        watering = number(fields, 2);
        polly = number(fields, 3);
        kansas = number(fields, 4);
        maggie = number(fields, 5);
        erie = number(fields, 6);
        generating = number(fields, 7);
    }

    private static long number(String[] fields, int index) {

        return fields.length > index ? Long.parseLong(fields[index].trim()) : 0;
    }
}
