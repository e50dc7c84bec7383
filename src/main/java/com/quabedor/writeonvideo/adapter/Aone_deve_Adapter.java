package com.quabedor.writeonvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabedor.writeonvideo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Aone_deve_Adapter extends BaseAdapter {

    /**
     * resetViewBeforeLoading clears a recycled cell before its new image arrives.
     * IN_SAMPLE_POWER_OF_2 decodes at a downscale of 2, 4 or 8. ARGB_4444 uses 2 bytes per pixel
     * instead of the 4 used by ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    static Activity context;
    private String[] items;
    private String folderName;

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public Aone_deve_Adapter(Activity context, String[] items,
                        String folderName) {
        super();
        this.items = items;
        this.folderName = folderName;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The library singleton must have been initialised with ImageLoader.init before
        // displayImage is called, or it throws.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {

        return items.length;

    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers must identify
        // items by position.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (vi == null) {
            // Only a new view is inflated and given a holder; a recycled convertView already has
            // its holder in its tag.
            vi = inflater.inflate(R.layout.aone_custom_data_view_1, null);
            ViewHolder holder1 = new ViewHolder();
            holder1.rl_item = (RelativeLayout) vi.findViewById(R.id.rl_item);
            holder1.image = (ImageView) vi.findViewById(R.id.ivImage);
            holder1.itbg1 = (ImageView) vi.findViewById(R.id.ivBackground);
            vi.setTag(holder1);
        }
        final ViewHolder holder = (ViewHolder) vi.getTag();
        imageLoader.displayImage("assets://" + folderName + "/" + items[position], holder.image, options);
        // The file name is stored as the image's tag, so whoever handles the cell can read which
        // asset it shows.
        holder.image.setTag(items[position]);
        // Using the parent's height for both sides makes each cell square: a 120 px tall parent
        // gives 120 by 120 cells.
        int width = parent.getHeight();
        holder.rl_item.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
        return vi;
    }


    static class ViewHolder {
        public ImageView image, itbg1;

        public Button btn_unFav;
        public RelativeLayout rl_item;
    }
}
