/*
 * Keeps app-wide static state for the text-on-video screens: font asset paths, text style values,
 * a shared context, bitmap and video list. It also offers one helper that turns
 * density-independent pixels into device pixels.
 */
package com.quabedor.writeonvideo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.quabedor.writeonvideo.model.VideoData;

import java.util.ArrayList;

public class Aone_deve_Utils {

    public static String appFontTitle = "AVENIRLTSTD-MEDIUM.OTF";
    /**
     * Static and null until some caller assigns it; readers must run after that assignment.
     */
    public static Context appContext;


    public static Boolean appflg = false;
    public static int textFont;

    public static int textcolor;
    /**
     * Paths are relative to the assets folder, and their mixed-case extensions must match the
     * stored file names exactly.
     */
    public static String[] fontFromAssetEng = new String[]{
            "font/f1.TTF",
            "font/f2.TTF",
            "font/f3.ttf",
            "font/f4.ttf",
            "font/f5.ttf",
            "font/f6.TTF",
            "font/f7.TTF",
            "font/f8.otf",
            "font/f9.TTF",
            "font/f10.TTF",
            "font/f11.TTF"
    };
    /**
     * Holds the same eleven paths, in the same order, as the English array.
     */
    public static String[] fontFromAssetHindi = new String[]{
            "font/f1.TTF",
            "font/f2.TTF",
            "font/f3.ttf",
            "font/f4.ttf",
            "font/f5.ttf",
            "font/f6.TTF",
            "font/f7.TTF",
            "font/f8.otf",
            "font/f9.TTF",
            "font/f10.TTF",
            "font/f11.TTF"
    };
    public static String[] fontFromAssetguj = new String[]{
            "font/f1.TTF",
            "font/f2.TTF",
            "font/f3.ttf",
            "font/f4.ttf",
            "font/f5.ttf",
            "font/f6.TTF",
            "font/f7.TTF",
            "font/f8.otf",
            "font/f9.TTF",
            "font/f10.TTF",
            "font/f11.TTF"
    };
    /**
     * Starts null, so readers must check it before drawing.
     */
    public static Bitmap txtimage = null;
    public static ArrayList<VideoData> videoList = new ArrayList<>();

    /**
     * Scales by the display density, then the int cast drops the fraction: at density 1.5, 3 dp
     * gives 4.5 and returns 4. Context must be non-null.
     */
    public static int DpToPx(Context context, int Dp) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Dp, r.getDisplayMetrics());
        return px;
    }


}
