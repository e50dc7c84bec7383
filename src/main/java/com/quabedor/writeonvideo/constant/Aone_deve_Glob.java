/*
 * Holds app-wide static settings: the app's display name, a group of external links, a numeric app
 * ID, and a mutable font language value that defaults to 0.
 */
package com.quabedor.writeonvideo.constant;

public class Aone_deve_Glob {

    public static String app_name = "Write On Video";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en";
    public static String privacy_link = "https://privacy.example/";
    public static String GSM_link = "http://gcm.example/service/storeGCM/sample_developer";
    public static int appID = 562;
    public static int font_lang;
}
