/*
 * Holds process-wide static state: a font asset file name and a shared, mutable list of media
 * objects.
 */
package com.quabedor.writeonvideo.util;

import com.quabedor.writeonvideo.model.Aone_deve_MediaObject;

import java.util.ArrayList;

public class Aone_deve_FileUtils {
    public static String appFontTitle = "AVENIRLTSTD-MEDIUM.OTF";
    public static ArrayList<Aone_deve_MediaObject> cursorData= new ArrayList<>();
}
