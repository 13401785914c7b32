package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

/**
 * One ad record: network;adUnit;delayMillis;showLimit;clickLimit;modulo;skip;limit, separated by ';'.
 * Fields the record lacks stay "" or 0, so an empty record passes no threshold and loads no ad.
 */
public class completes {

    public String network;
    public String adUnit;
    public long delayMillis, showLimit, clickLimit, modulo, skip, limit;

    public completes(String record) {

        String[] fields = record.split(";");
        network = fields[0];
        adUnit = fields.length > 1 ? fields[1] : "";
        delayMillis = number(fields, 2);
        showLimit = number(fields, 3);
        clickLimit = number(fields, 4);
        modulo = number(fields, 5);
        skip = number(fields, 6);
        limit = number(fields, 7);
    }

    private static long number(String[] fields, int index) {

        return fields.length > index ? Long.parseLong(fields[index].trim()) : 0;
    }
}
