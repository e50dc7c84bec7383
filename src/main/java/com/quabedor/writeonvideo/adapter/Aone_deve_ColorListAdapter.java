/*
 * Turns each int in dialogColors into a circular swatch. A circle drawable is tinted to the color,
 * and a second image on top shows an arrow when Aone_deve_Utils.textcolor equals the position.
 * Position 0 is never marked. Every call builds new views, and both images are sized to 50 dp.
 */
package com.quabedor.writeonvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.util.Aone_deve_Utils;

public class Aone_deve_ColorListAdapter extends BaseAdapter {
    int[] dialogColors;
    Context mContext = null;
    int id;
    int colorSize;

    public Aone_deve_ColorListAdapter(Context context, int[] colors,int layid) {
        mContext = context;
        dialogColors = colors;
        id=layid;
        // Converts 50 dp to pixels once; the same size is used for every swatch and marker.
        colorSize= Aone_deve_Utils.DpToPx(context,50);
    }

    public int getCount() {
        return dialogColors.length;
    }

    public Object getItem(int position) {
        return dialogColors[position];
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NewApi", "ResourceType"})
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh layout is built on each call and convertView is ignored, so rows are never
        // reused.
        RelativeLayout fl = new RelativeLayout(mContext);

        fl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        fl.setPadding(10, 10, 10, 10);


        ImageView icon = new ImageView(mContext);
        ImageView selectedfontcolor=new ImageView(mContext);
        // mutate() gives this row its own drawable state, so setColor does not recolour other
        // circles loaded from the same resource.
        GradientDrawable d = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.circle_shape).mutate();
        d.setColor((Integer) getItem(position));
        // setBackground only exists from API 16, so older devices use the older setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            icon.setBackground(d);
        } else {
            icon.setBackgroundDrawable(d);
        }
        // Both id values apply the same rule; for any other id the marker image is left empty.
        if(id==0) {
            if (Aone_deve_Utils.textcolor==position&&position!=0) {
                selectedfontcolor.setImageResource(R.drawable.select_font_arrow);
            } else {
                selectedfontcolor.setImageResource(android.R.color.transparent);
            }
        }else if(id==1){
            if (Aone_deve_Utils.textcolor==position&&position!=0) {
                selectedfontcolor.setImageResource(R.drawable.select_font_arrow);
            } else {
                selectedfontcolor.setImageResource(android.R.color.transparent);
            }
        }

        // Both views share these params and have no placement rules, so the marker sits exactly
        // over the circle.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(colorSize,colorSize);

        icon.setLayoutParams(lp);
        selectedfontcolor.setScaleType(ImageView.ScaleType.CENTER);
        selectedfontcolor.setLayoutParams(lp);

        // Adding the marker last draws it on top of the swatch.
        fl.addView(icon);
        fl.addView(selectedfontcolor);

        return fl;
    }


}
