/*
 * Lists Gujarati font names, each drawn in its own typeface. Row 0 uses the default font, and
 * other rows load the asset at the same index of Aone_deve_Utils.fontFromAssetguj. The row
 * matching Aone_deve_Utils.textFont is highlighted and the rest are black. No view is reused, so
 * every getView inflates a row and reads a font file.
 */
package com.quabedor.writeonvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.util.Aone_deve_Utils;

import java.util.ArrayList;

public class Aone_deve_FontListAdapterGuj extends BaseAdapter {
	/**
	 * Sets the row count, while fonts come from fontFromAssetguj by index, so that array must
	 * cover every position in this list.
	 */
	ArrayList<String> fontitems;
	private LayoutInflater infalter;
	Context mContext = null;
	int colorSize;
	int id;
	/**
	 * Reassigned on each non-zero row and read back at once; it keeps no per-row state.
	 */
	Typeface typeface;
	@SuppressLint("WrongConstant")
	public Aone_deve_FontListAdapterGuj(Context context, ArrayList<String> items) {
		mContext = context;
		fontitems = items;
		infalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return fontitems.size();
	}

	public Object getItem(int position) {
		return fontitems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		// The row is always inflated anew and convertView is ignored, which also repeats
		// createFromAsset for every row shown.
		view = infalter.inflate(R.layout.aone_font_list_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.text = (TextView) view.findViewById(R.id.Text);
		viewHolder.selected = (ImageView) view.findViewById(R.id.selected);
		viewHolder.fontitem=(FrameLayout)view.findViewById(R.id.font_item_view);
		view.setTag(viewHolder);
		final ViewHolder holder = (ViewHolder) view.getTag();
		// Row 0 always shows Typeface.DEFAULT, so fontFromAssetguj[0] is never loaded.
		if(position==0){
			holder.text.setTypeface(Typeface.DEFAULT);
		} else	{
			 typeface = Typeface.createFromAsset(mContext.getAssets(),

					Aone_deve_Utils.fontFromAssetguj[position]);
		holder.text.setTypeface(typeface);
		}

		// The selected font is a shared global index, so this highlight matches whichever row
		// Aone_deve_Utils.textFont names when drawing happens.
		if (Aone_deve_Utils.textFont==position) {
			holder.text.setTextColor(Color.parseColor("#f45678"));
		} else {
			holder.text.setTextColor(Color.parseColor("#000000"));
		}


		return view;  

	}

	private class ViewHolder { 
		TextView text; 	
	ImageView selected;
		FrameLayout fontitem;
	} 
	
}
