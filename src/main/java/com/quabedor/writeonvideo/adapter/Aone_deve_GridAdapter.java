/*
 * Backs a grid of media objects, each cell showing an image that the shared ImageLoader loads
 * asynchronously from the object's video URI. getView inflates a new cell on each call and passes
 * the URI and display options to the loader, which caches in memory and on disk. Two static
 * helpers query MediaStore through an Activity: getFileId reads the _ID of the row at a content
 * URI, and getThumbnailPathForLocalFile looks up the thumbnail file path for a video id. An id
 * from the first can be passed to the second.
 */
package com.quabedor.writeonvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.model.Aone_deve_MediaObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Aone_deve_GridAdapter extends BaseAdapter {
    final int THUMBSIZE = 128;
    LayoutInflater inflater = null;
    ImageLoader imageLoader;
    Context context;
    ArrayList<Aone_deve_MediaObject> arrayList;

    String[] projection = {MediaStore.Images.Media._ID};
    /**
     * Column lists for the static queries below: the video _ID, and the file path of a thumbnail.
     */
    public static String[] mediaColumns = {MediaStore.Video.Media._ID};
    public static String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};


    public Aone_deve_GridAdapter(Context context, ArrayList<Aone_deve_MediaObject> arrayList, ImageLoader imgLoader) {
        this.context = context;
        this.arrayList = arrayList;
        this.imageLoader = imgLoader;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.aone_gridtem, null);
        holder.imageViewCategory = rowView.findViewById(R.id.imageViewCategory);
        holder.linearlayout = rowView.findViewById(R.id.linearlayout);

        // resetViewBeforeLoading clears the cell before loading so it does not show a stale image.
        // showImageForEmptyUri puts the transparent drawable in place when the URI is null or
        // empty. Power-of-two sampling shrinks decoded bitmaps toward the view size.
        imageLoader.displayImage(arrayList.get(position).getvideouri(), holder.imageViewCategory,
                new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.trans).cacheInMemory(true)
                        .cacheOnDisk(true).resetViewBeforeLoading(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
                        .displayer(new SimpleBitmapDisplayer()).build());

        return rowView;
    }

    /**
     * Builds the selection as text from fileId, so id 42 gives "video_id = 42". Returns the DATA
     * path of the first matching thumbnail row, or null when MediaStore holds no thumbnail for
     * that video. The result rests on fileId alone.
     */
    public static String getThumbnailPathForLocalFile(Activity context, Uri fileUri, int fileId) {
        Cursor thumbCursor = context.managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);
        return thumbCursor.moveToFirst() ? thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)) : null;
    }

    /**
     * Returns 0 when the query yields no rows. getColumnIndexOrThrow raises
     * IllegalArgumentException if _ID is absent from the result. managedQuery leaves the cursor to
     * the Activity to manage, so it is not closed here.
     */
    public static long getFileId(Activity context, Uri fileUri) {
        Cursor cursor = context.managedQuery(fileUri, mediaColumns, null, null, null);
        return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)) : 0;
    }

    public class Holder {
        ImageView imageViewCategory;
        LinearLayout linearlayout;
    }

}
