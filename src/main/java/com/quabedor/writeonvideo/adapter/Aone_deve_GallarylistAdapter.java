/*
 * Fills a list with one row per photo album entry. Each row shows the album's bucket name, its
 * total count and a video thumbnail decoded from the entry's data path, on a background that
 * alternates between two drawables by row parity. The constructor loads the title typeface from
 * assets once and gets the inflater, and getView uses both for every row. Each getView call
 * inflates a new row rather than filling the view passed in.
 */
package com.quabedor.writeonvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.model.Aone_deve_GalleryPhotoAlbum;
import com.quabedor.writeonvideo.util.Aone_deve_Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Aone_deve_GallarylistAdapter extends BaseAdapter {
    final int THUMBSIZE = 128;
    LayoutInflater inflater = null;
    ImageLoader imageLoader;
    Typeface typefaceTitle;
    Context context;
    ArrayList<Aone_deve_GalleryPhotoAlbum> arrayList;

    public Aone_deve_GallarylistAdapter(Context context, ArrayList<Aone_deve_GalleryPhotoAlbum> arrayList, ImageLoader imgLoader) {
        this.context = context;
        this.arrayList = arrayList;
        this.imageLoader = imgLoader;

        // Built once here and shared by the two text views of every row.
        typefaceTitle = Typeface.createFromAsset(context.getAssets(), Aone_deve_Utils.appFontTitle);

        // getView relies on this inflater, so the context must be able to supply the layout
        // inflater service.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position itself, boxed, not the album, so callers read arrayList by index.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();

        final View rowView;
        rowView = inflater.inflate(R.layout.aone_listitem, null);
        holder.textViewTitle = rowView.findViewById(R.id.textViewList);
        holder.textViewTotal = rowView.findViewById(R.id.textViewTotal);

        holder.imageViewTitle = rowView.findViewById(R.id.imageViewTitle);
        holder.layList2 = rowView.findViewById(R.id.layList2);

        // Together the two checks cover every int, including negatives where i % 2 is -1, so
        // exactly one background is set: rows 0 and 2 get divider_1, rows 1 and 3 get divider_2.
        if (i % 2 == 0) {
            holder.layList2.setBackgroundResource(R.drawable.divider_1);
        }
        if (i % 2 != 0) {
            holder.layList2.setBackgroundResource(R.drawable.divider_2);
        }

        holder.textViewTitle.setText(arrayList.get(i).getbucket());
        // Appending an empty string turns the count into text; setText with a bare int would treat
        // it as a string resource id.
        holder.textViewTotal.setText(arrayList.get(i).getTotalCount() + "");

        holder.textViewTitle.setTypeface(typefaceTitle);
        holder.textViewTotal.setTypeface(typefaceTitle);

        // Decodes a MINI_KIND thumbnail from the file path on the calling thread each time a row
        // is built; when the file cannot be decoded the call yields null and the image view shows
        // no image.
        holder.imageViewTitle.setImageBitmap(ThumbnailUtils.createVideoThumbnail(arrayList.get(i).getdata(), MediaStore.Video.Thumbnails.MINI_KIND));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.trans).cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer()).build();

        return rowView;
    }

    /**
     * Groups the views looked up in one inflated row for the binding steps in getView.
     */
    public class Holder {
        TextView textViewTitle, textViewTotal;
        ImageView imageViewTitle;
        LinearLayout layList2;
    }
}
