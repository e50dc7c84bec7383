/*
 * Shows one row per MP3 entry, with a thumbnail that the shared ImageLoader loads from the entry's
 * content path and the entry's name as the title. Each getView call inflates a new row and binds
 * it. Tapping a row calls callVideo with that row's position on the hosting activity. The context
 * passed in must therefore be an Aone_deve_MyVideoActivity, or a tap throws ClassCastException.
 */
package com.quabedor.writeonvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.activity.Aone_deve_MyVideoActivity;
import com.quabedor.writeonvideo.model.MP3;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Aone_deve_VideoGridAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<MP3> arraylist;
    private LayoutInflater infalter;
    ImageLoader imageloader;

    @SuppressLint("WrongConstant")
    public Aone_deve_VideoGridAdapter(Context c, ArrayList<MP3> arrayList, ImageLoader imgloader) {
        this.mContext = c;
        this.imageloader = imgloader;
        this.arraylist = arrayList;
        this.infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the MP3 entry itself rather than its index.
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = infalter.inflate(R.layout.aone_row_video_listadapter, null);
        final ViewHolder holder = new ViewHolder();

        holder.ivVideoThumb = view.findViewById(R.id.ivVideoThumb);
        holder.tvVideoName = view.findViewById(R.id.tvVideoTitle);

        // The no-argument cacheInMemory() and cacheOnDisc() calls turn both caches on. Each load
        // starts 100 ms after it is requested.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer()).build();
        imageloader.displayImage(arraylist.get(position).getContentPath(),
                holder.ivVideoThumb, options);

        // position is captured at bind time; because every call inflates a fresh view, each
        // listener stays tied to the entry its row displays.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Aone_deve_MyVideoActivity) mContext).callVideo(position);
            }
        });

        String fullname = arraylist.get(position).getName();
        String lastname[] = fullname.split("_", 3);

        holder.tvVideoName.setText(arraylist.get(position).getName());

        return view;
    }

    /**
     * Reads a string column by name and throws IllegalArgumentException when the cursor has no
     * such column.
     */
    private String getString(Cursor cursor, String key) {

        return cursor.getString(cursor.getColumnIndexOrThrow(key));
    }

    /**
     * Holds the thumbnail and title views found in one freshly inflated row.
     */
    private class ViewHolder {

        ImageView ivVideoThumb;
        public TextView tvVideoName;
    }

}
