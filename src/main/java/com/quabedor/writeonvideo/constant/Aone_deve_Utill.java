package com.quabedor.writeonvideo.constant;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;

/**
 * Script support check and a plain alert.
 */
public class Aone_deve_Utill {

    // True when the device's fonts have a glyph for every character of text.
    public static boolean isLangSupported(Context context, String text) {
        Paint paint = new Paint();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (!paint.hasGlyph(new String(Character.toChars(text.codePointAt(i)))))
                return false;
        }
        return true;
    }

    public static void displayAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
