/*
 * Shows one video, lets the user lay a text, picked-image or sticker watermark over it, and
 * renders the result with a bundled ffmpeg binary. onCreate copies that binary into the app's data
 * directory and wires every toolbar button. It then restores the video state or reads the video
 * path, and initVideoView lets the slice seek bar set the start and stop times kept in
 * videoPlayerState. When the trim button is tapped, the overlay is captured as a bitmap, scaled
 * from screen pixels to video pixels and written to a temporary PNG by store. WatermarkTask then
 * runs ffmpeg off the main thread and opens the output in Aone_deve_VideoViewActivity. Fields such
 * as editor_image, editor_text, selectview and Aone_deve_Utils.appflg are shared flags that the
 * handlers set and later read, so the order of taps decides which path runs.
 */
package com.quabedor.writeonvideo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.adapter.Aone_deve_Adapter;
import com.quabedor.writeonvideo.adapter.Aone_deve_ColorListAdapter;
import com.quabedor.writeonvideo.adapter.Aone_deve_FontListAdapter;
import com.quabedor.writeonvideo.adapter.Aone_deve_FontListAdapterGuj;
import com.quabedor.writeonvideo.adapter.Aone_deve_FontListAdapterHindi;
import com.quabedor.writeonvideo.constant.Aone_deve_Glob;
import com.quabedor.writeonvideo.constant.Aone_deve_MoverD;
import com.quabedor.writeonvideo.constant.Aone_deve_ViewHolder;
import com.quabedor.writeonvideo.dragtextview.Aone_deve_ClipArt;
import com.quabedor.writeonvideo.dragtextview.Aone_deve_DragTextView;
import com.quabedor.writeonvideo.dragtextview.TextManagerListener;
import com.quabedor.writeonvideo.model.Aone_deve_AISCommon;
import com.quabedor.writeonvideo.model.VideoPlayerState;
import com.quabedor.writeonvideo.model.VideoSliceSeekBar;
import com.quabedor.writeonvideo.util.Aone_deve_TimeUtils;
import com.quabedor.writeonvideo.util.Aone_deve_Utils;
import com.quabedor.writeonvideo.util.Aone_deve_UtilsText;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the touch listener for the picked image (newimage) and as the TextManagerListener that
 * Aone_deve_DragTextView calls back into; the View.OnClickListener method itself is empty.
 */
public class Aone_deve_ViewVideo extends Activity implements OnClickListener, OnTouchListener, TextManagerListener
{
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	private static final int MY_NOTIFICATION_ID=1;

	/**
	 * Handles the size spinner built in onCreate. "Custom" opens openDialog; the other entries are
	 * split on "X", so "100X100" gives width 100 and height 100, which resize the editor ImageView
	 * and set wt, ht and selectedSize.
	 */
	private AdapterView.OnItemSelectedListener itemSelectListner = new AdapterView.OnItemSelectedListener()
	{
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
		{
			String size = parent.getItemAtPosition(position).toString();

			if(size.equals("Custom"))
			{
				openDialog();

			}else if(!size.equals("Custom "))
			{
				// Reached for the three fixed sizes only; the trailing-space "Custom " entry is
				// hidden from the dropdown by getDropDownView and fails the test above, so
				// selecting it resizes nothing.
				String[] sides =size.split("X");
				editor.setImageBitmap(selectedImage);
				parameter = new FrameLayout.LayoutParams(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]));
				editor.setLayoutParams(parameter);
				editor.setX(0);editor.setY(0);
				wt=Integer.parseInt(sides[0]);
				ht=Integer.parseInt(sides[1]);
				selectedSize=wt+"X"+ht;
			}
			// Every selection clears the render flag, so store must write a watermark again before
			// the trim button can start WatermarkTask.
			Aone_deve_Utils.appflg=false;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	};

	/**
	 * Asset names copied by addLibraryCode; onCreate opens only the first of them as the source
	 * stream.
	 */
	String []libraryAssets = {"ffmpeg"};
	/**
	 * Copies each named asset into the app's private data directory with Aone_deve_MoverD, then
	 * runs chmod on the copied ffmpeg. IO failures are logged and not thrown, so chmod still runs
	 * after a failed copy, and the problem only shows when addWatermarkToVideo tries to start the
	 * binary and logs the caught IOException.
	 */
	public static void addLibraryCode(String []libraryAssets, InputStream src){
		for(String assetName:libraryAssets){

			try {
				Aone_deve_MoverD md = new Aone_deve_MoverD(src, "/data/data/com.quabedor.writeonvideo/" +assetName);
				md.moveIt();
			} catch (IOException e) {
				Log.e("IOException1",e.getMessage());
			}
		}
		try {
			// The copy must come before this chmod. Mode 750 makes the file executable, which the
			// ProcessBuilder call in addWatermarkToVideo needs to launch it.
			ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/chmod", "750","/data/data/com.quabedor.writeonvideo/ffmpeg");

			Process process = processBuilder.start();
			// waitFor blocks until chmod exits, so the mode is set before onCreate continues;
			// destroy then releases the finished process.
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			process.destroy();
		} catch (IOException e) {
			Log.e("IOException2",e.getMessage());
		}
	}
	/**
	 * Static so other classes can read them; they are overwritten from the VideoView size in
	 * several handlers and halved by the add-text button.
	 */
	public static float videowidth;
	public static int videohight;
	/**
	 * On-screen VideoView height, the divisor when overlay heights are mapped to video pixels in
	 * trimClickListener.
	 */
	private float videoviewheight;
	FrameLayout flTextManager,flTextManager2;
	private Button getImage;
	public ImageView imageView2;
	LinearLayout stricker;
	public RelativeLayout layoutToolbar;

	private MediaController mediacontroller;
	View layoutlogo,layoutGallary,layoutOpacity,layoutFont,layoutFontStyle,layout_color,app = null;
	/**
	 * Request code for the text edit screen started by onSingleTapOnTextView.
	 */
	public static final int RESULT_FROM_EDIT_TEXT = 12;	  

	float startRotation = 0;
	private float newRot = 0f;
	public RelativeLayout frmlay;
	/**
	 * oldColor and oldtypaface hold the last confirmed color and font positions, newcolor and
	 * newtypeface the positions being previewed; the Done buttons copy new into old and the close
	 * buttons restore old.
	 */
	int oldColor,oldtypaface,newcolor,newtypeface;
	Aone_deve_ColorListAdapter localAonedeveColorListAdapter;
	Aone_deve_FontListAdapterGuj localAonedeveFontListAdapterGuj;
	Aone_deve_FontListAdapterHindi localAonedeveFontListAdapterHindi;
	Aone_deve_FontListAdapter localAonedeveFontListAdapter;
	/**
	 * textcolor turns true once a color is confirmed with iv_colorDone; until then cancelling or
	 * editing text falls back to white.
	 */
	boolean textcolor,newflg;
	private String[] list;
	/**
	 * ok is read by simpleAlertDialog: while it is false, pressing Ok there finishes the activity.
	 */
	boolean tmpdialogflg=true,ok;
	Dialog tmpdialog=null;
	ImageView iv_Addlogo,iv_Gallary,iv_imageOpacity,iv_opacityClose,iv_AddText,iv_back,iv_AddColor,iv_AddFont,iv_opacityDone,iv_colorDone,iv_colorclose,iv_fontclose,iv_fontDone,iv_AddOpacity,imageView1;
	ImageView editor;
	LinearLayout.LayoutParams lp=null;
	TextView tv_maxOpacity,textView1,textName,tv_current;
	SeekBar seekbarOpacity;
	public static int frameheight,frameWidth;
	Typeface typefaceTitle;
	Uri selectedImageUri;
	ArrayList<String> fontitems;
	Aone_deve_HorizontalListView font_list_view;
	Aone_deve_HorizontalListView color_scrooll_View;
	/**
	 * Colors listed in color_scrooll_View; an item click uses its list position as the index into
	 * this array, so order matters.
	 */
	final int dialogColors[] = new int[]{-16728155, -14606047, -16752540, -2818048, -16742021, -769226, -720809, -16540699, -16725933, -8708190, -10011977, -37120, -14983648, -12232092, -12756226,-2937041, -8825528, -6381922, -11922292, -10354454,-12434878, -16728876, -10453621, -13154481, -16757440,-16742021, -16611119, -8825528, -14273992, -10011977, -14575885, -12627531, -5552196, -1294214, -1092784, -14521120};
	/**
	 * Holds whichever bitmap is current: the picked gallery image after onActivityResult, then the
	 * captured overlay that store writes out. While it is non-null the add-text button does
	 * nothing.
	 */
	Bitmap selectedImage;
	/**
	 * Sticker currently in edit mode, set by setCurrentEdit and taken out of edit mode by
	 * removeBorder.
	 */
	private Aone_deve_ClipArt mCurrentView;
	ImageView newimage;
	BitmapDrawable bitmapDrawable;
	/**
	 * imgX and imgY are the overlay position in video pixels as strings and imgpath is the PNG
	 * written by store; all three go to ffmpeg. selectedSize records the chosen size as width X
	 * height.
	 */
	String folderNumber="1",imgX=null,imgY=null,imgpath=null,selectedSize="100X100";
	/**
	 * imageopa becomes 1 when an image is picked, which switches the opacity seek bar from text
	 * steps to image alpha; vvwt and vvht hold the custom size typed in openDialog.
	 */
	int imageopa=0,vvwt=0,vvht=0;
	/**
	 * editor_image and editor_text record which watermark kind is active and choose the capture
	 * branch in trimClickListener; plypush tracks whether the play button shows the pause icon.
	 */
	boolean editor_image = false,editor_text = false,plypush=false;
	/**
	 * Finger spacing when a pinch starts; the scale factor is the current spacing divided by this.
	 */
	private float oldDist = 1f;
	private Integer stickerId;
	/**
	 * Screen size in pixels from onCreate; widthnew also serves as the on-screen width when text
	 * positions are mapped to video pixels.
	 */
	int widthnew,heightnew;
	FrameLayout.LayoutParams parameter = null;
	private Aone_deve_Adapter stickerAdaptr;
	private ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * The most recently added text view; color and font changes are applied to it.
	 */
	Aone_deve_DragTextView tview;
	/**
	 * Text view reported through onAddViewListener; null while no text exists, which is what lets
	 * the add-text button create one.
	 */
	Aone_deve_DragTextView selectview = null;
	private PowerManager pm;

	/**
	 * Screen-dim wake lock held from onResume to onPause so the screen stays on while previewing.
	 */
	private PowerManager.WakeLock wl;
	/**
	 * Gesture modes for onTouch; they are only compared with each other.
	 */
	static final int DRAG = 6;
	static final int NONE = 5;
	static final int ZOOM = 7;
	/**
	 * matrix is the picked image's current transform and savedMatrix a snapshot taken when a
	 * gesture starts; each move rebuilds matrix from the snapshot so changes do not pile up across
	 * events.
	 */
	Matrix matrix = new Matrix();
	Matrix matrix1 = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * First finger position at ACTION_DOWN; drags translate by the offset from this point.
	 */
	PointF start = new PointF();
	/**
	 * Midpoint between the two fingers, the pivot for pinch scaling.
	 */
	PointF mid = new PointF();
	int mode = DRAG;
	/**
	 * Progress dialog created in the WatermarkTask constructor and dismissed in its onPostExecute.
	 */
	ProgressDialog pd;



	/**
	 * Fills the sticker strip with the file names found in the assets folder "Sticker". If listing
	 * throws, list keeps whatever it held before and the adapter is built from that.
	 */
	private void setArraylistForSticker2() 
	{
		String assets[] = new String[] {"Sticker"};

		Aone_deve_HorizontalListView horizontalView[] = new Aone_deve_HorizontalListView[] {sticker_list};
		for (int i = 0; i < assets.length; i++) 
		{
			try {
				list = getAssets().list(assets[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			horizontalView[i].setAdapter(new Aone_deve_Adapter(Aone_deve_ViewVideo.this, list, assets[i]));
		}
	}

	/**
	 * The text layer is sized to the full screen and centered inside frmlay.
	 */
	private void addTextManagerView(int width, int height)
	{
		flTextManager = new FrameLayout(this);
		// Refreshes the shared video size fields from the VideoView as it is laid out now.
		videowidth=videoView.getWidth();
		videohight=videoView.getHeight();
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(width, height);		
		Params.gravity = Gravity.CENTER;
		flTextManager.setLayoutParams(Params);
		// Each call adds another FrameLayout to frmlay; the add-text button only calls it while no
		// text view is selected.
		frmlay.addView(flTextManager);
	}

	/**
	 * Request code for the gallery image pick, handled in onActivityResult.
	 */
	protected static final int RESULT_FROM_PIP_GALLERY = 99;

	/**
	 * Image loader options for every Aone_deve_ClipArt sticker: cached in memory and on disk, EXIF
	 * orientation applied, decoded as ARGB_8888 so transparency is kept.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.build();

	

	ArrayAdapter<String> adapter=null;
	Aone_deve_HorizontalListView sticker_list;
	ArrayList<Integer> stikerlist2;
	/**
	 * Incremented for each sticker so each Aone_deve_ClipArt gets a distinct id; DisableAll later
	 * looks stickers up by that id.
	 */
	private int counter;
	Bitmap icon;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Rebuilds the sticker adapter and sets the item listener; it runs on every tap of
	 * iv_stricker, and each call replaces the previous listener rather than adding one.
	 */
	private void addStickerView() 
	{
		setArraylistForSticker2();
		sticker_list.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,long id)
			{
				sticker_list.setVisibility(View.GONE);
				ImageView imageview = (ImageView) v.findViewById(R.id.ivImage);
				final String filename = imageview.getTag().toString();

				// Takes every existing sticker out of edit mode before the new one is added on top
				// of them.
				DisableAll();
				counter++;

				final Aone_deve_ClipArt ca =new Aone_deve_ClipArt(Aone_deve_ViewVideo.this,options,"assets://Sticker/"+filename);
				ca.setId(counter);
				frmlay.addView(ca);
				// Tapping a sticker raises it above its siblings in frmlay.
				ca.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						ca.bringToFront();
					}
				});
			}
		});
	}



	/* switches edit mode to the given sticker */
	private void setCurrentEdit(Aone_deve_ClipArt newView) 
	{
		// Only one sticker is in edit mode at a time; newView is dereferenced, so it must not be
		// null.
		if (mCurrentView != null) 
		{
			mCurrentView.setInEdit(false);
		}
		mCurrentView = newView;
		mCurrentView.setInEdit(true);		
	}

	


	/**
	 * Slice bounds in H:MM:SS form, updated as the thumbs move; the render in WatermarkTask takes
	 * its times from videoPlayerState instead.
	 */
	String startTime="00";
	String endTime;
	int widthscreen;
	private TextView textViewLeft;
	private TextView detailView;
	ImageView videoControlBtn;
	private MediaMetadataRetriever metaRetriever;
	private String vheight;
	VideoSliceSeekBar videoSliceSeekBar;


	/**
	 * Holds the file path, slice start and stop, and playback position;
	 * onRetainNonConfigurationInstance returns it so a rotation keeps all of them.
	 */
	private VideoPlayerState videoPlayerState = new VideoPlayerState();

	public VideoView videoView;

	/**
	 * Polls playback to move the slice bar's marker and stop at the right thumb; see
	 * StateObserver.
	 */
	private StateObserver videoStateObserver = new StateObserver();

	private TextView textViewRight;

	/**
	 * Formats milliseconds as MM:SS, with seconds taken after whole minutes are removed: 125000 ms
	 * gives minutes 2 and seconds 125 - 120 = 5, so "02:05".
	 */
	public static String formatTimeUnit(long millis) throws ParseException 
	{
		return String.format("%02d:%02d",TimeUnit.MILLISECONDS.toMinutes(millis),TimeUnit.MILLISECONDS.toSeconds(millis) -TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}

	/**
	 * Converts dp to px with the horizontal physical dpi over the 160 baseline rather than the
	 * density bucket; at an xdpi of 320, dpToPx(28) is round(28 × 2) = 56.
	 */
	public int dpToPx(int dp)
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));       
		return px;
	}

	/**
	 * Creates a draggable text view with the placeholder text and the zoom, delete and border
	 * drawables, then adds it to the current text layer. flTextManager must already exist, so the
	 * add-text button calls addTextManagerView first.
	 */
	private void addText() {
		editor_text=true;
		editor_image=false;
		tview=new Aone_deve_DragTextView(this,"Tap To\n Add Text");
		tview.intializeview(R.drawable.dragtextzoom_change,R.drawable.dragtextdelete_change,R.drawable.border_textview,dpToPx(28));
		flTextManager.performLongClick();
		flTextManager.addView(tview);
	}

	/**
	 * Loads the video from videoPlayerState and, once the player is prepared, binds the slice seek
	 * bar and play button. These are set inside onPrepared because the slice maximum needs the
	 * real duration.
	 */
	private void initVideoView()
	{
		videoView.setOnPreparedListener(new OnPreparedListener() 
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener()
				{
					@Override
					public void SeekBarValueChanged(int leftThumb, int rightThumb)
					{
						// Only dragging the left thumb seeks the preview, so the frame shown is
						// the slice start.
						if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_THUMB_LEFT)
						{
							videoView.seekTo(videoSliceSeekBar.getLeftProgress());
						}
						try
						{
							textViewLeft.setText(formatTimeUnit(leftThumb));
							textViewRight.setText(formatTimeUnit(rightThumb));
							textViewLeft.setTypeface(typefaceTitle);
							textViewRight.setTypeface(typefaceTitle);
						}
						catch (ParseException e) 
						{
							e.printStackTrace();
						}
						// Both thumbs are stored in milliseconds in videoPlayerState; the render
						// later reads the start from there for ffmpeg's -ss.
						startTime=getTimeForTrackFormat(leftThumb, true);
						videoPlayerState.setStart(leftThumb);
						endTime=getTimeForTrackFormat(rightThumb, true);
						videoPlayerState.setStop(rightThumb);
					}
				});
				endTime=getTimeForTrackFormat(mp.getDuration(), true);
				// The bar covers the full duration in milliseconds.
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				// A slice kept over a rotation or a re-prepare stays; a new video gets all of it.
				int stop = videoPlayerState.getStop() > 0 ? videoPlayerState.getStop() : mp.getDuration();
				videoSliceSeekBar.setLeftProgress(videoPlayerState.getStart());
				videoSliceSeekBar.setRightProgress(stop);
				// A minimum gap of 0 lets the two thumbs meet.
				videoSliceSeekBar.setProgressMinDiff(0);
				videoControlBtn.setOnClickListener(new OnClickListener()
				{
					@SuppressLint({ "NewApi", "WrongConstant" })
					@Override
					public void onClick(View v)
					{
						// plypush only drives the icon; performVideoViewClick decides between play
						// and pause from isPlaying.
						if(plypush)
						{
							videoControlBtn.setImageResource(R.drawable.ic_play);
							videoControlBtn.setVisibility(View.VISIBLE);
							plypush=false;
						}else 
						{
							videoControlBtn.setVisibility(View.VISIBLE);
							videoControlBtn.setImageResource(R.drawable.ic_pause);
							// Clearing the thumbnail background uncovers the VideoView surface
							// before playback starts.
							videoView.setBackground(null);
							plypush = true;
						}
						performVideoViewClick();
					}
				});				
			}
		});
		// setVideoPath starts preparing; the onPrepared listener above fires once that completes.
		videoView.setVideoPath(videoPlayerState.getFilename());
		// Read before preparation completes; onPrepared overwrites endTime with the player's
		// duration.
		endTime=getTimeForTrackFormat(videoView.getDuration(), true);
	}

	/**
	 * Toggles playback. Starting always seeks back to the left thumb instead of resuming where it
	 * paused, then starts the observer that stops at the right thumb.
	 */
	private void performVideoViewClick() 
	{
		if (videoView.isPlaying())
		{
			videoView.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		}
		else 
		{
			videoView.seekTo(videoSliceSeekBar.getLeftProgress());
			videoView.start();
			videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
			videoStateObserver.startVideoProgressObserving();
		}
	}

	/**
	 * Formats milliseconds as H:MM:SS with zero padding; 65000 ms gives hours 0, minutes 1 and
	 * seconds 5, so "00:01:05".
	 */
	public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection)
	{
		String finalTimerString = "";
		String secondsString = "";
		int hours = timeInMills / (1000 * 60 * 60);
		int minutes = timeInMills / (1000 * 60);
		// Subtracting the total whole minutes keeps seconds in 0 to 59.
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

		// Minutes are printed modulo 60 after the hours.
		finalTimerString = finalTimerString + ((display2DigitsInMinsSection && hours < 10) ? "0" : "") + hours + ":" + ((display2DigitsInMinsSection && minutes < 10) ? "0" : "") + minutes % 60 + ":";
	
		if (seconds < 10)
		{
			secondsString += "0";
		}
		secondsString += seconds;
		finalTimerString += secondsString;
		return finalTimerString;
	} 

	/**
	 * Dialog id shared by onCreateDialog and the removeDialog calls.
	 */
	protected final int LOADING_DIALOG = 1;
	/**
	 * Main-thread handler that polls playback every 50 ms. startVideoProgressObserving sends one
	 * message; handleMessage moves the slice bar's play marker and, while playing and short of the
	 * right thumb, posts observerWork, which calls startVideoProgressObserving again. Once the
	 * right thumb or the end is reached, it pauses and resets the play button.
	 */
	private class StateObserver extends Handler
	{
		/**
		 * Stops a second polling chain from starting when play is tapped while one is pending; it
		 * is cleared at the top of handleMessage so the next scheduled run can send again.
		 */
		private boolean alreadyStarted = false;

		@SuppressLint("WrongConstant")
		@Override
		public void handleMessage(Message msg)
		{
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
			// With the right thumb at 10000 ms, a position of 10020 ms fails this test, so
			// playback pauses within about one 50 ms poll of the slice end.
			if (videoView.isPlaying() && videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress())
			{
				postDelayed(observerWork, 50);
			}
			else
			{
				if (videoView.isPlaying()) 
				{
					videoView.pause();
					plypush = false;
					videoControlBtn.setImageResource(R.drawable.ic_play);
					videoControlBtn.setVisibility(View.VISIBLE);
				}
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			}
		}

		private void startVideoProgressObserving() 
		{
			if (!alreadyStarted) 
			{
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		private Runnable observerWork = new Runnable() 
		{
			@Override
			public void run() 
			{
				startVideoProgressObserving();
			}
		};
	}

	/**
	 * True only when an active network exists and reports connected; a null NetworkInfo, as with
	 * no network, gives false.
	 */
	private boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
	/**
	 * Builds the whole editor: full-screen window, ffmpeg copy, view lookups and button listeners,
	 * then video state and playback. findViewByID must run before anything uses frmlay, and
	 * videoView must be found before initVideoView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Log.i("VideoView", "In on create");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		//Set FullScreen
		setContentView(R.layout.aone_activity_view_video);

		
		aonedeveAisCommon = new Aone_deve_AISCommon(this);

		// The ad is only requested with a connection; its listener shows it as soon as it loads.
		if (isOnline())
			showFullFbAd();

		//---------Language Choose---------------
		if(Aone_deve_Glob.font_lang==0)
			Aone_deve_Glob.font_lang=1;
		//----------copy ffmpeg--------------------
		try {
			// The binary is copied and made executable on every create, before any render can run.
			InputStream is = getAssets().open(libraryAssets[0]);
			addLibraryCode(libraryAssets, is);
		} catch (IOException e) {
			Log.e("IOException",e.getMessage());
		}

		typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(),Aone_deve_Utils.appFontTitle);
		DisplayMetrics mets = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mets);
		// Screen size, used for the text layer and as the on-screen width when text positions are
		// scaled.
		heightnew = mets.heightPixels;
		widthnew = mets.widthPixels;

		tv_maxOpacity = (TextView) findViewById(R.id.tv_maxOpacity);
		textView1 = (TextView) findViewById(R.id.textView1);
		textViewLeft = (TextView) findViewById(R.id.lefttime);
		getImage=(Button)findViewById(R.id.button1);
		iv_Addlogo=(ImageView)findViewById(R.id.iv_Addlogo);		
		iv_Gallary=(ImageView) findViewById(R.id.iv_Gallary);
		iv_imageOpacity=(ImageView) findViewById(R.id.iv_imageOpacity);		
		iv_opacityClose=(ImageView) findViewById(R.id.iv_opacityClose);
		iv_AddText=(ImageView) findViewById(R.id.iv_AddText);
		tv_current=(TextView) findViewById(R.id.tv_current);
		iv_AddOpacity=(ImageView) findViewById(R.id.iv_AddOpacity);
		iv_AddFont=(ImageView) findViewById(R.id.iv_AddFont);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		iv_AddColor=(ImageView) findViewById(R.id.iv_AddColor);
		iv_opacityDone=(ImageView) findViewById(R.id.iv_opacityDone);
		iv_colorclose=(ImageView) findViewById(R.id.iv_colorclose);
		iv_colorDone=(ImageView) findViewById(R.id.iv_colorDone);
		iv_fontclose=(ImageView) findViewById(R.id.iv_fontclose);
		iv_fontDone=(ImageView) findViewById(R.id.iv_fontDone);
		font_list_view=(Aone_deve_HorizontalListView) findViewById(R.id.font_list_view);
		color_scrooll_View=(Aone_deve_HorizontalListView) findViewById(R.id.color_scrooll_View);
		
		layoutlogo=findViewById(R.id.layoutlogo);
		layoutGallary=findViewById(R.id.layoutGallary);
		layoutOpacity=findViewById(R.id.layoutOpacity);
		layoutFont=findViewById(R.id.layoutFont);
		layoutFontStyle=findViewById(R.id.layoutFontStyle);
		layout_color=findViewById(R.id.layoutColorStyle);
		seekbarOpacity=(SeekBar) findViewById(R.id.seekbarOpacity);
		// newimage will show the picked gallery image inside flTextManager2; both are created here
		// but only added to frmlay after a pick.
		newimage = new ImageView(this);
		flTextManager2 = new FrameLayout(this);
		layoutToolbar=(RelativeLayout)findViewById(R.id.layoutToolbar);
		imageView2=(ImageView)findViewById(R.id.imageView2);
		stricker=(LinearLayout)findViewById(R.id.stricker);
		imageView2.setOnClickListener(new OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View v)
			{
				// Closes the sticker panel and brings the main toolbar back.
				stricker.setVisibility(View.GONE);
				layoutToolbar.setVisibility(View.VISIBLE);

			}
		});

		iv_back=(ImageView) findViewById(R.id.iv_back);		

		iv_back.setOnClickListener(new OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// Returns the bottom bar to the first-level logo panel and hides every sub-panel.
				layoutlogo.setVisibility(View.VISIBLE);
				layoutGallary.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.GONE);
				layoutFont.setVisibility(View.GONE);
				layoutFontStyle.setVisibility(View.GONE);
				layout_color.setVisibility(View.GONE);
			}
		});

		iv_colorclose.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0) 
			{
				// With no color ever confirmed, cancelling falls back to white.
				if(!textcolor)
				{
					if(selectview!=null)
						selectview.SetTextColor(Color.WHITE);
					tview.SetTextColor(Color.WHITE);
				}else
				{
					// Otherwise the color at the last confirmed position is restored.
					tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(oldColor));
				}

				layout_color.setVisibility(View.GONE);
				layoutFont.setVisibility(View.VISIBLE);
			}
		});

		sticker_list=(Aone_deve_HorizontalListView)findViewById(R.id.sticker_list);
		iv_stricker=(ImageView)findViewById(R.id.iv_stricker);
		iv_stricker.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Toggles the sticker strip, then rebuilds its adapter and listener either way.
				if (sticker_list.getVisibility() == View.VISIBLE)
				{
					sticker_list.setVisibility(View.GONE);
				} else
				{
					sticker_list.setVisibility(View.VISIBLE);
				}
				addStickerView();
			}
		});

		iv_colorDone.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// Confirms the previewed color: oldColor takes newcolor so a later cancel restores
				// this one, and the color at Aone_deve_Utils.textcolor is applied.
				textcolor=true;
				oldColor=newcolor;
				tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(Aone_deve_Utils.textcolor));
				layout_color.setVisibility(View.GONE);
				layoutFont.setVisibility(View.VISIBLE);
			}
		});

		iv_fontclose.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// Restores the last confirmed font; the array used depends on
				// Aone_deve_Glob.font_lang, which onCreate sets to 1 when it is 0.
				if(Aone_deve_Glob.font_lang==2)
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetHindi[oldtypaface]));
				else if(Aone_deve_Glob.font_lang==1)
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetEng[oldtypaface]));
				else if(Aone_deve_Glob.font_lang==3)
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetguj[oldtypaface]));
				layoutFontStyle.setVisibility(View.GONE);
				layoutFont.setVisibility(View.VISIBLE);
			}
		});

		iv_fontDone.setOnClickListener(new OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// Confirms the previewed font so a later cancel restores this one.
				oldtypaface=newtypeface;
				layoutFontStyle.setVisibility(View.GONE);
				layoutFont.setVisibility(View.VISIBLE);
			}
		});

		imageView1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		textView1.setTypeface(typefaceTitle);
		tv_maxOpacity.setTypeface(typefaceTitle);

		// Must run here because it sets frmlay and editor, which later handlers use.
		findViewByID();						//Initialize for Text and Image View

		
		// The listener is attached after this call, so the starting 100 does not reach
		// onProgressChanged; the maximum is set there on the first change.
		seekbarOpacity.setProgress(100);
		seekbarOpacity.setOnSeekBarChangeListener(seekBarOpacityOnSeekBarChangeListener);

		// Nine empty placeholder entries handed to whichever font adapter iv_AddFont builds.
		fontitems = new ArrayList<String>();
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");
		fontitems.add("");

		font_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view, final int position,long id) 
			{
				// The list position indexes the font array for the current language;
				// Aone_deve_Utils.textFont keeps it, and newtypeface keeps it until Done or close.
				Aone_deve_Utils.textFont = position;
				newtypeface=position;
				if (Aone_deve_Glob.font_lang == 2) 
				{
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetHindi[position]));
					// Relies on iv_AddFont having built the adapter for the same font_lang.
					localAonedeveFontListAdapterHindi.notifyDataSetChanged();
				} else if (Aone_deve_Glob.font_lang == 1)
				{
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetEng[position]));
					localAonedeveFontListAdapter.notifyDataSetChanged();
				} else if (Aone_deve_Glob.font_lang == 3) 
				{
					tview.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.fontFromAssetguj[position]));
					localAonedeveFontListAdapterGuj.notifyDataSetChanged();
				}
			}
		});

		iv_AddColor.setOnClickListener(new OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// A new color adapter is built on each tap and takes the same dialogColors array
				// that item clicks index.
				localAonedeveColorListAdapter = new Aone_deve_ColorListAdapter(Aone_deve_ViewVideo.this, dialogColors, 1);
				Aone_deve_ViewVideo.this.color_scrooll_View.setAdapter(Aone_deve_ViewVideo.this.localAonedeveColorListAdapter);
				layoutlogo.setVisibility(View.GONE);
				layoutGallary.setVisibility(View.GONE);
				layoutFont.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.GONE);
				layoutFontStyle.setVisibility(View.GONE);
				layout_color.setVisibility(View.VISIBLE);
			}
		});

		iv_AddFont.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View v) 
			{
				// The font adapter follows Aone_deve_Glob.font_lang: 2 uses the Hindi adapter, 1
				// the default one and 3 the Guj one.
				if (Aone_deve_Glob.font_lang == 2)
				{
					localAonedeveFontListAdapterHindi = new Aone_deve_FontListAdapterHindi(getApplicationContext(),fontitems);
					font_list_view.setAdapter(localAonedeveFontListAdapterHindi);

				} else if (Aone_deve_Glob.font_lang == 1)
				{
					localAonedeveFontListAdapter = new Aone_deve_FontListAdapter(getApplicationContext(), fontitems);
					font_list_view.setAdapter(localAonedeveFontListAdapter);
				} else if (Aone_deve_Glob.font_lang == 3) 
				{
					localAonedeveFontListAdapterGuj = new Aone_deve_FontListAdapterGuj(getApplicationContext(), fontitems);
					font_list_view.setAdapter(localAonedeveFontListAdapterGuj);
				}
				layoutlogo.setVisibility(View.GONE);
				layoutGallary.setVisibility(View.GONE);
				layoutFont.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.GONE);
				layoutFontStyle.setVisibility(View.VISIBLE);
			}
		});

		iv_AddOpacity.setOnClickListener(new OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0) 
			{					
				layoutlogo.setVisibility(View.GONE);
				layoutGallary.setVisibility(View.GONE);
				layoutFont.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.VISIBLE);
			}
		});

		iv_Addlogo.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View v) 
			{
				layoutlogo.setVisibility(View.GONE);
				layoutGallary.setVisibility(View.VISIBLE);

			}
		});		

		iv_Gallary.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// Switches to image mode, but opens the picker only while no text view has been
				// created; the result arrives in onActivityResult under RESULT_FROM_PIP_GALLERY.
				imageopa=1;
				editor_image=true;
				editor_text=false;
				if(tview==null)
				{
					Intent photoPickIntent = new Intent(Intent.ACTION_PICK);
					photoPickIntent.setType("image/*");
					// Passes mFileTemp as EXTRA_OUTPUT, while the result handler reads the picked
					// item's DATA path instead.
					photoPickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
					startActivityForResult(photoPickIntent, RESULT_FROM_PIP_GALLERY);
				}
			}
		});

		iv_imageOpacity.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0)
			{
				// Opacity can only be set once an image or text watermark has been chosen.
				if(editor_image==false && editor_text==false){
					Toast.makeText(getApplicationContext(), "Please Select Watermark" ,1000).show();
				}else{
					layoutlogo.setVisibility(View.GONE);
					layoutGallary.setVisibility(View.GONE);
					layoutOpacity.setVisibility(View.VISIBLE);
				}
			}
		});		

		iv_opacityDone.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View arg0) 
			{					
				// Returns to the sub-panel for the active watermark kind: the gallery panel for an
				// image, the font panel for text.
				if(editor_image==true)
				{
					layoutGallary.setVisibility(View.VISIBLE);
				}else
				{
					layoutFont.setVisibility(View.VISIBLE);
				}
				layoutlogo.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.GONE);
			}
		});

		iv_opacityClose.setOnClickListener(new OnClickListener() {

			@SuppressLint("WrongConstant") @Override
			public void onClick(View v) {

				// Same routing as Done; any opacity already applied by the seek bar stays.
				if(editor_image==true)
				{
					layoutGallary.setVisibility(View.VISIBLE);
				}else
				{
					layoutFont.setVisibility(View.VISIBLE);
				}

				layoutlogo.setVisibility(View.GONE);
				layoutOpacity.setVisibility(View.GONE);
			}
		});

		color_scrooll_View.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int position, long arg3) 
			{
				// Previews the tapped color; position indexes dialogColors because the adapter was
				// built from that array. The stored shared index is what iv_colorDone applies.
				tview.SetTextColor(dialogColors[position]);											
				Aone_deve_Utils.textcolor = position;
				newcolor=position;
				localAonedeveColorListAdapter.notifyDataSetChanged();
				tview.SetTextColor(dialogColors[Aone_deve_Utils.textcolor]);
			}
		});


		iv_AddText.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View v) 
			{
				// Sets the shared size fields to half the VideoView width: a width of 1080 gives
				// videowidth 540 and 540 for videohight, frameheight and frameWidth.
				videowidth=videoView.getWidth();
				videohight=videoView.getHeight();
				frameheight=frmlay.getHeight();
				frameWidth=frmlay.getWidth();
				videohight=((int)(videowidth/2));
				frameheight=((int)(videowidth/2));
				frameWidth=((int)(videowidth/2));
				videowidth=videowidth/2;
				editor_image=false;
				editor_text=true;
				// Text can be added only while no image has been picked and no text view exists;
				// deleting the text view sets selectview back to null and allows a new one.
				if (selectedImage == null && selectview==null) {
					addTextManagerView(widthnew,heightnew);
					addText();
					layoutlogo.setVisibility(View.GONE);
					layoutGallary.setVisibility(View.GONE);
					layoutOpacity.setVisibility(View.GONE);
					layoutFont.setVisibility(View.VISIBLE);
				}
			}
		});

		getImage.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Clears the render flag before offering a new image, so the trim button cannot
				// render until store writes again.
				Aone_deve_Utils.appflg=false;
				openMediaDialog();
			}

		});		


		// The fifth entry, "Custom ", is hidden in the dropdown by getDropDownView, so four
		// choices show.
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,new String[] { "50X50", "100X100", "200X200" , "Custom" ,"Custom "}) 
		{
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextColor(Color.WHITE);
				((TextView) v).setTextSize(20);
				return v;
			}

			@SuppressLint("WrongConstant") @Override
			public View getDropDownView(int position, View convertView,ViewGroup parent) 
			{
				// Position 4 gets a fresh TextView set to GONE, so that row does not appear.
				if(position==4)
				{
					View v = new TextView(this.getContext());
					v.setVisibility(View.VISIBLE);
					v.setMinimumHeight(0);
					v.setVisibility(View.GONE);
					parent.setVerticalScrollBarEnabled(false);
				
					return v;
				}else{

					View v = super.getDropDownView(position, null, parent);
					v.setBackgroundResource(R.drawable.popupbg);
					((TextView) v).setTextSize(20);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
					parent.setVerticalScrollBarEnabled(false);
					return v;
				}
			}
		};
		Spinner spinnerSize=(Spinner)findViewById(R.id.spinnerSize);
		spinnerSize.setAdapter(adapter);
		spinnerSize.setOnItemSelectedListener(itemSelectListner);

		// Temporary file on external storage, passed to the picker as its output target.
		mFileTemp = new File(Environment.getExternalStorageDirectory().toString(), TEMP_PHOTO_FILE_NAME);

		textViewRight = (TextView) findViewById(R.id.righttime);
		textName=(TextView) findViewById(R.id.tv_name);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		widthscreen = displaymetrics.widthPixels;
		int heightscreen = displaymetrics.heightPixels;
		videoControlBtn = (ImageView) findViewById(R.id.imageViewPlay);
		videoSliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Created here, acquired in onResume and released in onPause, so those two calls must stay
		// paired.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		// After a rotation the retained VideoPlayerState replaces the new one, keeping slice and
		// position; otherwise the path comes from the "videopath" extra, which must be present.
		Object data = getLastNonConfigurationInstance();
		if (data != null) {
			videoPlayerState = (VideoPlayerState) data;
		} else {
			Bundle bundle = getIntent().getExtras();
			videoPlayerState.setFilename(bundle.getString("videopath"));
			// The last path segment is shown as the name: "/sdcard/Movies/a.mp4" gives "a.mp4".
			String s[]=bundle.getString("videopath").split("/");
			textName.setText(s[s.length-1]);
			textName.setTypeface(typefaceTitle);
		}
		videoView = (VideoView) findViewById(R.id.videoView1);
		mediacontroller = new MediaController(this);
		mediacontroller.setAnchorView(videoView);
		// The video's mini thumbnail is the VideoView background until playback starts, and again
		// after completion.
		bitmapDrawable=new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(videoPlayerState.getFilename(), MediaStore.Images.Thumbnails.MINI_KIND));
		videoView.setBackgroundDrawable(bitmapDrawable);
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoView.setVisibility(View.VISIBLE);
				videoView.setBackground(bitmapDrawable);
				videoControlBtn.setImageResource(R.drawable.ic_play);
				videoControlBtn.setVisibility(View.VISIBLE);
				// At the end of the video the preview returns to the start, shows the thumbnail
				// and resets the play button and time.
				videoView.seekTo(0);
				textViewLeft.setText("00:00");
				plypush=false;
			}
		});

		// Runs after videoView is found and the completion listener is set.
		initVideoView();
		// The button with id but starts the render; btnStart records the current position as the
		// slice start.
		more = (ImageView) findViewById(R.id.but);
		more.setOnClickListener(trimClickListener());
		detailView = (TextView) findViewById(R.id.tv_detail);
		findViewById(R.id.btnStart).setOnClickListener(startClickListener());

	}

	ImageView more;

	@Override
	public Object onRetainNonConfigurationInstance() {
		Log.i("VideoView", "In on retain");
		return videoPlayerState;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Seeks back to the position saved in onPause.
		wl.acquire();
		Log.i("VideoView", "In on resume");
		videoView.seekTo(videoPlayerState.getCurrentTime());
	}

	@Override
	protected void onPause() 
	{
		wl.release();
		super.onPause();
		Log.i("VideoView", "In on pause");
		// Saves the position before the VideoView is torn down, for onResume to seek back to.
		videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
	}

	private InterstitialAd interstitialAd;

	/**
	 * Builds the render action. It pauses the preview, requires videoPlayerState.isValid, and
	 * branches on the watermark kind: the image or text is captured as a bitmap, scaled from view
	 * pixels to video pixels and written by store. store sets Aone_deve_Utils.appflg, and only
	 * that flag lets WatermarkTask start.
	 */
	private View.OnClickListener trimClickListener()
	{
		return new View.OnClickListener() 
		{
			@SuppressLint("WrongConstant") @Override
			public void onClick(View v)
			{
				videoView.pause();
				if (videoPlayerState.isValid())
				{
					if(editor_image==false && editor_text==false)
						Toast.makeText(Aone_deve_ViewVideo.this, "Please Add Watermark!", Toast.LENGTH_LONG).show();

					else if(editor_image==true && editor_text==false) 
					{
						// With no picked image, the image branch goes through storestricker
						// instead.
						if(selectedImage==null)

						{
							Toast.makeText(getApplicationContext(), "stricker is clicked",Toast.LENGTH_SHORT ).show();
							storestricker();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "imagepart", 2000).show();
							// The video's pixel size comes from the file's metadata, not from the
							// view.
							metaRetriever = new MediaMetadataRetriever();
							metaRetriever.setDataSource(videoPlayerState.getFilename());
							vheight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
							videowidth=Float.parseFloat(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
							videoviewheight=videoView.getHeight();
							// Scales the image view's size by the ratio of video to view size:
							// with a 1280-wide video in a 1080-wide view, a 540-px-wide image
							// becomes 640 px.
							int w11=(int) (videowidth*newimage.getWidth()/videoView.getWidth());
							int h11=(int) (Float.parseFloat(vheight)*newimage.getHeight()/videoviewheight);
							newimage.setDrawingCacheEnabled(false);
							selectedImage=null;
							// The drawing cache holds the image view as drawn, including the drag,
							// pinch and rotation matrix applied by onTouch.
							newimage.buildDrawingCache();
							selectedImage = newimage.getDrawingCache();
							selectedImage=Bitmap.createScaledBitmap(selectedImage, w11,h11,true);
							// The image branch always overlays at the video's top-left corner.
							imgX="0";
							imgY="0";
							store();
						}

					} 
					else
					{
						// Hides the text border so it is not captured along with the text.
						tview.HideBorderView();
						{
							metaRetriever = new MediaMetadataRetriever();
							metaRetriever.setDataSource(videoPlayerState.getFilename());

							vheight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
							String vwidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

							float ix=tview.getX();
							float iy=tview.getY();

							videowidth=Float.parseFloat(vwidth);
							float videoheight=Float.parseFloat(vheight);
							float videoviewwidth=widthnew;
							videoviewheight=videoView.getHeight();
							// With a 1280×720 video, a 1080-px-wide screen and a 608-px-high
							// VideoView, text at (540, 304) maps to x = 1280·540/1080 = 640 and y
							// = 720·304/608 = 360.
							int x=(int) (videowidth*ix/videoviewwidth);
							int y=(int) (videoheight*iy/videoviewheight);
							int w1=(int) (videowidth*tview.getWidth()/videoviewwidth);
							// The scaled height gets 2 extra pixels.
							int h1=(int) (tview.getHeight()*videoheight/videoviewheight)+2;
							tview.setDrawingCacheEnabled(false);
							// Calls disableAll on each sticker before frmlay is captured.
							DisableAll();
							frmlay.setDrawingCacheEnabled(true);
							selectedImage = null;
							frmlay.buildDrawingCache();
							// The capture is of the whole frmlay, scaled down to the text's size
							// in video pixels.
							selectedImage = frmlay.getDrawingCache();
							selectedImage=Bitmap.createScaledBitmap(selectedImage, w1,h1,true);
							imgX=x+"";
							imgY=y+"";
							store();

						}				
					}

					// appflg is true only if store has just written the PNG; it is reset after the
					// task starts, so another tap needs another successful store.
					if(Aone_deve_Utils.appflg==true)
					{
						task = new WatermarkTask();
						task.execute();
						Aone_deve_Utils.appflg=false;
					}
				}
			}

		};
	}

	/**
	 * Size chosen in the spinner or custom dialog, -1 until one is chosen; openDialog briefly
	 * holds the VideoView size here, which its error toast reports.
	 */
	int wt=-1,ht=-1;
	/**
	 * Takes the sticker tracked by setCurrentEdit out of edit mode, if there is one.
	 */
	public void removeBorder(){

		if (mCurrentView != null) 
		{
			mCurrentView.setInEdit(false);
		}	
	}

	/**
	 * Sets the slice start to the current playback position and refreshes the start and end text.
	 */
	private View.OnClickListener startClickListener() 
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				videoPlayerState.setStart(videoView.getCurrentPosition());
				refreshDetailView();
			}
		};
	}

	/**
	 * Builds the LOADING_DIALOG dialog: untitled, not cancelable, on a transparent window, with
	 * the wait layout's image shown; any other id gives null.
	 */
	@SuppressLint("ResourceType")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Log.i("VideoView", "In on create dialog");
		Dialog newDialog = null;
		Aone_deve_ViewHolder holder;
		switch (id) {
		case LOADING_DIALOG:
			newDialog = new Dialog(Aone_deve_ViewVideo.this);
			newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			newDialog.setCancelable(false);
			newDialog.setContentView(R.layout.aone_wait_custom);
			newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			holder=new Aone_deve_ViewHolder();
			holder.ivVideoThumb=(ImageView) newDialog.findViewById(R.id.image);
			holder.ivVideoThumb.setVisibility(View.VISIBLE);
			break;
		default:
			newDialog = null;
		}

		return newDialog;
	}

	/**
	 * Builds a cancelable message dialog whose Ok removes the loading dialog and, while ok is
	 * false, finishes the activity.
	 */
	private Dialog simpleAlertDialog(String x) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage( x).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@SuppressLint("NewApi") @Override
			public void onClick(DialogInterface dialog, int id)
			{
				removeDialog(LOADING_DIALOG);
				if(ok == false)
				{
					finish();
				}
			}
		});
		return builder.create();
	}

	/**
	 * Shows start and stop from videoPlayerState, formatted by Aone_deve_TimeUtils.
	 */
	private void refreshDetailView() 
	{
		detailView.setText("Start at " + Aone_deve_TimeUtils.toFormattedTime(videoPlayerState.getStart()) + "\nEnd at "+ Aone_deve_TimeUtils.toFormattedTime(videoPlayerState.getStop()));
	}

	/**
	 * Static reference to the last render task started by the trim button.
	 */
	static WatermarkTask task;
	private NotificationManager notificationManager;
	public Notification myNotification;
	/**
	 * Runs the render off the main thread. The constructor runs on the thread that creates the
	 * task and shows the progress dialog; doInBackground works out the times and output path and
	 * blocks in make until ffmpeg exits; onPostExecute, on the main thread, publishes the file and
	 * opens it.
	 */
	@SuppressLint("NewApi")
	private class WatermarkTask extends AsyncTask<Void, Void, Void>
	{
		private PendingIntent pendingIntent;
		private String outputformat;
		public WatermarkTask()
		{
			pd = new ProgressDialog(Aone_deve_ViewVideo.this);
			pd.setMessage("Video is Created Wait Sometime...");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setIndeterminate(true);
			pd.setProgress(0);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			// Moves the bar forward 5 every 200 ms up to 100, about 4 seconds over 20 steps, with
			// no link to ffmpeg's real progress.
			Thread t=new Thread()
			{
				@Override
				public void run()
				{
					int jumpTime = 0;
					while(jumpTime < 100)
					{
						try
						{
							sleep(200);
							jumpTime += 5;
							pd.setProgress(jumpTime);
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			};
			t.start();
		}

		String OutPath;
		String inputFileName;
		@Override
		protected Void doInBackground(Void... params) {

			// ffmpeg gets whole seconds here: a start of 12500 ms becomes "12", dropping the
			// fraction.
			String str1=String.valueOf(videoPlayerState.getStart()/1000);
			String str2=String.valueOf(videoPlayerState.getDuration()/1000);
			// The output keeps the source extension, so "clip.mp4" gives "mp4"; a path with no dot
			// yields the whole path, since lastIndexOf gives -1 and the substring starts at 0.
			outputformat = videoPlayerState.getFilename().substring(videoPlayerState.getFilename().lastIndexOf(".")+1);
			// currentTimeMillis in the name gives each render its own output file.
			OutPath=Environment.getExternalStorageDirectory()+ "/VideoWaterMark/MyProjects/watermark"+System.currentTimeMillis()+"."+outputformat;
			// Creates the output folder tree if it is missing, before ffmpeg writes there.
			new File(OutPath).getParentFile().mkdirs();
			make(videoPlayerState.getFilename(),OutPath,imgpath,str1,str2,imgX,imgY);
			Log.d("MyLog"," ======================" + OutPath.toString());
			return null;
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@SuppressLint("WrongConstant") @Override
		protected void onPostExecute(Void result)
		{
			pd.dismiss();
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			myNotification = new Notification(R.mipmap.ic_logo,"Notification!",System.currentTimeMillis());
			File f1 = new File(OutPath);
			// Registers the new file with the media scanner, both directly and through the scan
			// broadcast below.
			MediaScannerConnection.scanFile(Aone_deve_ViewVideo.this, new String[]{f1.getAbsolutePath()},new String[]{outputformat}, null);    
			Intent i1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			i1.setData(Uri.fromFile(new File(OutPath)));
			sendBroadcast(i1);
			removeDialog(LOADING_DIALOG);

			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, new Notification.Builder(Aone_deve_ViewVideo.this).setContentTitle("Video is Created... Tap To Open").setContentText("Completed").setSmallIcon(R.mipmap.ic_logo).setContentIntent(PendingIntent.getActivity(Aone_deve_ViewVideo.this, (int) System.currentTimeMillis(), new Intent(Aone_deve_ViewVideo.this, Aone_deve_VideoViewActivity.class).putExtra("videourl", OutPath), 0)).setAutoCancel(true).build());

			// Besides the tap-to-open notification, the player is opened directly; NEW_TASK is
			// needed because the start goes through the application context, and isfrommain is
			// passed along to it.
			Intent i = new Intent(getApplicationContext(), Aone_deve_VideoViewActivity.class);
			i.putExtra("videourl", OutPath);
			i.putExtra("isfrommain", true);
			Log.d("MyLog1","===================="+OutPath);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}	
	}

	/**
	 * Logs the paths and passes the arguments through to addWatermarkToVideo in its own order.
	 */
	void make(String sourcePath, String desPath,String imgname, String starttime, String duration, String X,String Y) 
	{
		Log.d("MyLog","sourcePath ===" + sourcePath);
		Log.d("MyLog","desPath ===" + desPath);
		addWatermarkToVideo(starttime, sourcePath,imgname, X,  Y,duration,desPath);
	}

	/**
	 * Picker output target, created in onCreate.
	 */
	private File mFileTemp;
	/**
	 * Offers two choices: the gallery uses RESULT_FROM_PIP_GALLERY, while the camera button opens
	 * Aone_deve_VideoViewActivity with request code 7, which no case in onActivityResult matches.
	 */
	@SuppressLint("ResourceType")
	void openMediaDialog()
	{
		final Dialog dialogx = new Dialog(this);
		dialogx.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing these flags lets the dialog window take focus and input-method focus.
		dialogx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogx.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogx.setContentView(R.layout.aone_dialog_media_select1);
		View dialogokk = dialogx.findViewById(R.id.btnGallery);
		dialogokk.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
				startActivityForResult(photoPickerIntent, RESULT_FROM_PIP_GALLERY);
				imageopa=1;
				dialogx.dismiss();
			}
		});
		View btnCamera = dialogx.findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				startActivityForResult(new Intent(Aone_deve_ViewVideo.this, Aone_deve_VideoViewActivity.class), 7);
				dialogx.dismiss();
			}
		});
		dialogx.show();
	}

	@Override
	public void onClick(View view)
	{
	}




	/**
	 * Only RESULT_OK results are handled, so a cancelled pick or edit changes nothing.
	 */
	@SuppressLint("WrongConstant")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
			case RESULT_FROM_EDIT_TEXT:

				if(selectview!=null)
				{
					// The edit screen returns the text and a second string, and both go to the
					// selected view.
					selectview.SetTextString(data.getStringExtra("stringtext"),data.getStringExtra("rectstring"));
					Aone_deve_UtilsText.TextUpdate = selectview.getTextString();

					// A confirmed color is reapplied; otherwise position 0 falls back to white and
					// any other position restores oldColor.
					if(textcolor==true)
						tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(Aone_deve_Utils.textcolor));
					else{
						if(oldColor==0){
							selectview.SetTextColor(Color.WHITE);
							tview.SetTextColor(Color.WHITE);
						}else
						{
							tview.SetTextColor((Integer) color_scrooll_View.getItemAtPosition(oldColor));
						}
					}
					selectview.viewCenteradjust();

					Log.d("selectedimgedit", String.valueOf(selectedImage));

					// An empty text is refused with a toast, and onBackPressed then finishes the
					// activity.
					if(selectview.getTextString().equals("")){
						Toast.makeText(getApplicationContext(), "ANOTHER TEXT PLEASE ENTER ",1000).show();
						onBackPressed();
					}
				}
				break;
			case RESULT_FROM_PIP_GALLERY:

				selectedImageUri=data.getData();
				try 
				{

					// Resolves the picked URI to a file path through the media store's DATA
					// column, then decodes at a quarter of each side: a 4000×3000 photo becomes
					// 1000×750, 1/16 of the pixels.
					String[] filePath = { MediaStore.Images.Media.DATA };
					Cursor c = getContentResolver().query(selectedImageUri,filePath, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePath[0]);
					String picturePath = c.getString(columnIndex);
					c.close();
					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = 4;	
					selectedImage = BitmapFactory.decodeFile(picturePath, o2);
					videowidth=videoView.getWidth();
					videohight=videoView.getHeight();

					frmlay.addView(flTextManager2);
					flTextManager2.addView(newimage);
				}
				catch (Exception ex)
				{
					// Any failure here, such as a null cursor, is only printed; selectedImage is
					// checked below before use.
					ex.printStackTrace();
				}
				// The image layer takes the VideoView size captured above and gets the pinch and
				// drag touch handling.
				if (selectedImage != null)
				{

					// The image layer is sized to the VideoView and laid over it at the layer's
					// top-left, so touch transforms happen in view coordinates.
					RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams((int)videowidth,videohight);		
					flTextManager2.setLayoutParams(Params);
					newimage.setImageBitmap(selectedImage);
					newimage.setOnTouchListener(this);
				}
				break;
			}
		}
	}


	OnSeekBarChangeListener seekBarOpacityOnSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


			// Image mode uses the full alpha range 0 to 255 on newimage.
			if(imageopa==1)
			{
				seekbarOpacity.setMax(255);
				int alpha = seekbarOpacity.getProgress();
				newimage.setAlpha(alpha);
				// Shown as a percentage: 128 gives 128·100/255 = 50%.
				tv_current.setText(String.valueOf(alpha*100/255)+"%");
				tv_current.setTypeface(typefaceTitle);
			}
			else{
			
				// Text mode uses steps 0 to 9 as alpha 0.0 to 0.9; progress 5 gives "0.5" and
				// 1000·0.5/9 = 55%, while 9 gives 100%.
				seekbarOpacity.setMax(9);
				Log.v("progressvideo", String.valueOf(progress));
				Log.v("progressvideo2", "progressvideo");
				Aone_deve_UtilsText.TextOpaProgsVal=progress;
				String alphanew = "0." +progress;
				tv_current.setText(String.valueOf((int) (1000f*Float.valueOf(alphanew)/9f))+"%");
				if(selectview!=null)
					selectview.setTextOpacity(Float.valueOf(alphanew));
			}
		}
	};

	OnSeekBarChangeListener OpacityTextSeek_changeListner = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};



	public ImageView iv_stricker;
	// dialog to enter a custom image size
	@SuppressLint("ResourceType")
	void openDialog() 
	{
		// tmpdialog keeps a reference to this dialog and tmpdialogflg records that one has been
		// opened.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.aone_size_input_dialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final EditText custWidth = (EditText) dialog.findViewById(R.id.editWidth);
		custWidth.requestFocus();
		final EditText custHeight = (EditText) dialog.findViewById(R.id.editHeigth);
		final Button dialogOk = (Button) dialog.findViewById(R.id.buttonokkk);
		tmpdialog = dialog;
		tmpdialogflg = false;

		custHeight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Input over five characters clears the field, which also keeps the later
				// Integer.parseInt inside int range.
				if(custHeight.getText().length()>5)
				{
					custHeight.setText("");
				}
			}
		});
		custWidth.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {
				if(custWidth.getText().length()>5)
				{
					custWidth.setText("");
				}
			}
		});

		dialogOk.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Both fields must be filled and the size must fit inside the VideoView's current
				// size: in a 1080×608 view, 1200×100 is refused and the fields are cleared.
				if((custWidth.getText().length()) > 0 && (custHeight.getText().length() > 0))
				{
					wt=videoView.getWidth();					
					ht=videoView.getHeight();
					vvwt=Integer.parseInt(custWidth.getText().toString());
					vvht=Integer.parseInt(custHeight.getText().toString());
					if (wt >= vvwt && ht >= vvht) {
						
						selectedSize ="Custom";
						editor.setImageBitmap(selectedImage);
						parameter = new FrameLayout.LayoutParams(vvwt, vvht);
						editor.setLayoutParams(parameter);
						editor.setX(0);editor.setY(0);
						wt=vvwt;
						ht=vvht;
						selectedSize=wt+"X"+ht;
						dialog.dismiss();
					}
					else
					{
						custWidth.setText("");
						custHeight.setText("");
						Toast.makeText(getApplicationContext(), "It allow only "+wt+" Width and "+ ht+" Hieght",Toast.LENGTH_LONG).show();
					}
				} else
				{
					Toast.makeText(getApplicationContext(), "It doesn't allow Blank!",Toast.LENGTH_LONG).show();
				}
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custWidth.getWindowToken(), 0);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custHeight.getWindowToken(), 0);
			}
		});
		dialog.show();
	}
	








	/**
	 * Looks up the editor image and the overlay container; tapping empty frmlay takes every
	 * sticker out of edit mode.
	 */
	private void findViewByID() 
	{
		editor = (ImageView) findViewById(R.id.ivEditImage);
		frmlay=(RelativeLayout) findViewById(R.id.flEditor);
		frmlay.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				DisableAll();
			}	    	
		});
	}

	/**
	 * Writes selectedImage to TMPIMG/tmp.png on external storage, replacing any earlier file, then
	 * sets imgpath and the render flag. With a null bitmap nothing is written and the flag is left
	 * as it was; PNG is lossless, so the quality value 90 has no effect.
	 */
	private void store() 
	{
		String dirPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoWaterMark/TMPIMG/";
		File f2 = new File(dirPath);
		if (!f2.exists())
			f2.mkdirs();
		String filename2 = "tmp.png";
		File outFile = new File(f2, filename2);
		if (outFile.exists())
			outFile.delete();
		try {
			if (selectedImage != null) {
				FileOutputStream out = new FileOutputStream(outFile);
				selectedImage.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				Aone_deve_Utils.appflg=true;
				imgpath=dirPath+filename2;
			}
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Watermark image could not be saved", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same steps and same output file as store, so each call overwrites the PNG the other wrote.
	 */
	private void storestricker() 
	{
		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoWaterMark/TMPIMG/";
		File f2 = new File(dirPath);
		if (!f2.exists())
			f2.mkdirs();
		String filename2 = "tmp.png";
		File outFile = new File(f2, filename2);
		if (outFile.exists())
			outFile.delete();
		try 
		{
			if (selectedImage != null)
			{
				FileOutputStream out = new FileOutputStream(outFile);
				selectedImage.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				Aone_deve_Utils.appflg=true;
				imgpath=dirPath+filename2;
			}
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Watermark image could not be saved", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the copied ffmpeg binary and waits for it: -y overwrites, -ss seeks to the start, the
	 * movie filter loads the PNG and overlay places it at X:Y in video pixels, audio is copied,
	 * video is encoded at 2500k, and -t limits the length. stderr is merged into stdout, and
	 * reading to end of stream blocks until ffmpeg closes its output, so WatermarkTask finishes
	 * only after ffmpeg does.
	 */
	public void addWatermarkToVideo(String starttime, String sourcePath, String imgname,String X, String Y,String duration,String desPath)
	{
		Process ffmpegProcess = null;
		try
		{		
			ffmpegProcess = new ProcessBuilder("/data/data/com.quabedor.writeonvideo/ffmpeg", "-y", "-ss", starttime, "-i",sourcePath,"-vf","movie="+imgname+" [watermark]; [in][watermark] overlay="+X+":"+Y+" [out]","-c:a","copy","-ab", "128k","-b:v", "2500k", "-strict", "experimental","-t",duration,desPath).redirectErrorStream(true).start();
		
			Log.d("MyLog","sourcePath ===" + sourcePath);
			OutputStream ffmpegOutStream = ffmpegProcess.getOutputStream();
			Log.d("MyLog","ffmpegOutStream ===" + ffmpegOutStream);
			BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));
			// drain the process output until it ends
			while(reader.readLine() != null){}
		}

		catch (IOException e)
		{
			e.printStackTrace();
			Log.d("MyLog","Catch ===" +e);
		}
		// Reached after an IOException too; destroy then runs if the process had started.
		if(ffmpegProcess != null)
			ffmpegProcess.destroy();
	}

	float[] lastEvent = null;
	/**
	 * Moves the picked image with a one-finger drag and a two-finger pinch and rotation; it always
	 * consumes the event and applies matrix at the end.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				// The MATRIX scale type is what makes setImageMatrix take effect.
				newimage.setScaleType(ImageView.ScaleType.MATRIX);
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Records the pinch baseline of spacing, midpoint and starting angle; both finger
				// positions go into lastEvent, whose non-null value enables rotation.
				oldDist = spacing(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				startRotation = rotation(event);
				break;

			// ACTION_UP falls through to the same reset as a lifted second finger.
			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				lastEvent = null;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM && event.getPointerCount() == 2)
				{
					float newDist = spacing(event);
					matrix.set(savedMatrix);
					// Spans of 10 px or less skip scaling; otherwise 100 px at pointer down and
					// 150 px now give a scale of 1.5 about the midpoint.
					if (newDist > 10f) {
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
					if (lastEvent != null)
					{						
						newRot = rotation(event);
						float r = newRot - startRotation;
						// Rotation is about the view's center rather than the finger midpoint, by
						// the change in finger angle since pointer down.
						matrix.postRotate(r, newimage.getMeasuredWidth() / 2,newimage.getMeasuredHeight() / 2);
						break;
					}
				}
				// any other move translates the image
				matrix.set(savedMatrix);
				// Reached by one-finger moves and by moves after a finger lifts, when mode is
				// NONE; the translation is relative to the ACTION_DOWN point.
				matrix.postTranslate(event.getX() - start.x, event.getY()- start.y);
				break;
		}
		view.setImageMatrix(matrix);
		return true;
	}
	Aone_deve_AISCommon aonedeveAisCommon;

	/**
	 * Distance between the first two pointers; offsets of 3 and 4 give 5.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of the first two pointers, written into point.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees of the line between the two fingers, from atan2 in the range -180 to 180;
	 * first finger at (100, 100) and second at (0, 0) gives 45.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Finishes without any confirmation; it also runs when an edited text comes back empty.
	 */
	@Override
	public void onBackPressed() 
	{
		finish();
	}

	@Override
	public void onTapListener(View v)
	{
	}

	/**
	 * Shows the border and opens the text editor with the selected view's text; the border call
	 * needs selectview, which onAddViewListener sets.
	 */
	@Override
	public void onSingleTapOnTextView() {
		selectview.ShowBorderView(R.drawable.border_textview);
		Intent intent = new Intent(this,Aone_deve_TEditTextActivity.class);
		String text = "";
		if(selectview!=null)
		text= selectview.getTextString();
		intent.putExtra("stringtext", text);
		startActivityForResult(intent, RESULT_FROM_EDIT_TEXT);
	}

	/**
	 * The text view reports itself when added, becoming the target of edits, deletes and opacity.
	 */
	@Override
	public void onAddViewListener(Aone_deve_DragTextView forces) {
		selectview=forces;
	}

	@Override
	public void onDoubleTapOnTextView() {
		if(selectview!=null){
			selectview.ShowBorderView(R.drawable.border_textview); 
		}
	}

	/**
	 * Removes the selected text from the text layer; clearing selectview lets the add-text button
	 * create a new one.
	 */
	@Override
	public void onTextDeleteTapListener() {
		if(selectview!=null){
			flTextManager.removeView(selectview);
			selectview=null;
		}
	}

	/**
	 * Passes updated layout params on to the selected text view.
	 */
	@Override
	public void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams) {
		if(selectview!=null){
			selectview.setLayoutParmasExistView(layoutParams);
		}
	}
	/**
	 * Returns false whatever valid is.
	 */
	@Override
	public boolean onSizeLessExceed(boolean valid) {
		return false;
	}

	/**
	 * Calls disableAll on each Aone_deve_ClipArt child of frmlay. The lookup goes through
	 * findViewById with the child's id, set from counter, so each sticker's id must be unique in
	 * the activity.
	 */
	private void DisableAll() 
	{
		for(int i = 0; i < frmlay.getChildCount(); i++)
		{
			if(frmlay.getChildAt(i) instanceof Aone_deve_ClipArt){
				Aone_deve_ClipArt ca =(Aone_deve_ClipArt)findViewById(frmlay.getChildAt(i).getId());
				ca.disableAll();

			}
		}
	}

	/**
	 * Loads a full-screen ad with the id from R.string.fb_interstitial and shows it as soon as it
	 * loads; errors are only logged.
	 */
	private void showFullFbAd()
	{
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
		// Set a listener to get notified on changes or when the user interact with the ad.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				interstitialAd.show();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e("errror",":"+adError.getErrorMessage());
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 1500);


			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
			}
		});

		interstitialAd.loadAd();
	}
}
