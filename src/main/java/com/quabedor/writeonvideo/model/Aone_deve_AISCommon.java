package com.quabedor.writeonvideo.model;

import android.app.Activity;

/**
 * Common screen helper that the editor creates for its activity.
 */
public class Aone_deve_AISCommon {

    Activity activity;

    public Aone_deve_AISCommon(Activity activity) {
        this.activity = activity;
    }
}
