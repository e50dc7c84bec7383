/*
 * Static defaults for text editing: the current text, its size and opacity slider values, and a
 * shared context.
 */
package com.quabedor.writeonvideo.util;

import android.content.Context;

public class Aone_deve_UtilsText {

    /**
     * Starts at -1, outside any zero-based position.
     */
    public static int posclick = -1;
    public static String TextUpdate = "Do not dwell in the past, do not dream of the future, concentrate the mind on the present moment.- Buddha";
    public static int TextSizeProgsVal = 30;
    public static int TextOpaProgsVal = 3;
    public static Context mContext;
}
