/*
 * Holds a row's video thumbnail and title views for adapter binding.
 */
package com.quabedor.writeonvideo.constant;

import android.widget.ImageView;
import android.widget.TextView;

public class Aone_deve_ViewHolder {

    public ImageView ivVideoThumb;
    public TextView tvVideoName;
}
