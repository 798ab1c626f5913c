/*
 * Holds shared string values: two word lists, a file provider authority, folder and file names,
 * and policy and ad identifiers. The two word arrays are plain static fields whose entries can be
 * changed at run time; every other field is final.
 */
package com.ixvevo.bucketlist.constants;

public class Constants {

    // publisher
    public static final String PUBLISHER_EMAIL = "publisher@mail.example";
    /**
     * Entries are lower case, and some hold a space, so joined and spaced spellings such as
     * "blowjob" and "blow job" are separate entries.
     */
    public static String[] SENSITIVE_WORDS = new String[]{"sex", "blowjob", "blow job", "handjob", "hand job", "nake", "nude", "fuck", "tit job", "titjob"};
    /**
     * Short English articles and prepositions in lower case; "next to" is the only entry with two
     * words.
     */
    public static String[] NON_QUERY_WORDS = new String[]{"a", "an", "the", "to", "of", "at", "in", "on", "above",
            "over", "inside", "outside", "near", "by", "beside", "next to", "between", "until",
            "til", "since", "from", "before", "after", "along", "across", "about", "into", "through", "around"};


    // for file provider
    public static final String AUTHORITIES = "com.ixvevo.bucketlist.fileprovider";

    // for backup
    public static final String DIR_EVLENIA = "Evlenia";

    /**
     * These folder names are bare names with no path separator.
     */
    public static final String DIR_LOG = "evlenia_logs";
    public static final String DIR_OFFLINE_REPORT_LOG = "offline_report_logs";
    public static final String DIR_BUCKETS = "Buckets";
    public static final String DIR_CATEGORIES = "Categories";

    public static final String DIR_PROFILES = "Profiles";

    public static final String DIR_SHARE = "Share";


    /**
     * File names keep the .json extension inside the string itself.
     */
    public static final String BACKUP_FILE_BUCKETS = "buckets.json";
    public static final String BACKUP_FILE_CATEGORIES = "categories.json";

    public static final String BACKUP_FILE_PREVIEW = "preview.json";
    public static final String PRIVACY_URL = "http://privacy.example/privacy-policy/evlenia-privacy-policy.html";
    public static final String AD_NATIVE_DASHBOARD = "YOUR_AD_UNIT_ID_DASHBOARD";
    public static final String AD_NATIVE_INSPIRATION = "YOUR_AD_UNIT_ID_INSPIRATION";
}
