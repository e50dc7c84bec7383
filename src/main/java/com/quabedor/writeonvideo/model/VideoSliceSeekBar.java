/*
 * Holds a left, a right and a playing progress in 0..maxValue. Each is drawn at an x between
 * thumbRadius and the width minus thumbRadius. A touch down near a thumb selects it, and moves
 * then set that thumb, kept at least progressMinDiff from the other. Each change is redrawn and
 * reported. The playing marker is drawn only while playingProgress is at least 0 and is never
 * reported.
 */
package com.quabedor.writeonvideo.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A trim bar over 0..max: a left and a right thumb that bound the selected slice, and a marker for
 * the playing position. Dragging a thumb, setLeftProgress and setRightProgress all report the
 * slice through the SeekBarChangeListener.
 */
public class VideoSliceSeekBar extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	public static final int SELECT_THUMB_NONE = 0, SELECT_THUMB_LEFT = 1, SELECT_THUMB_RIGHT = 2;

	/**
	 * playingProgress -1 means no marker is drawn.
	 */
	private int maxValue = 100, progressMinDiff, leftProgress, rightProgress, playingProgress = -1;
	private int selectedThumb = SELECT_THUMB_NONE;
	private boolean blocked;
	private SeekBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Sets the thumb size, the grab distance and the track's end margins.
	 */
	private final float thumbRadius;

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = 10 * getResources().getDisplayMetrics().density;
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	/** 1 while the left thumb is dragged, 2 while the right one is, else 0. */
	public int getSelectedThumb() {
		return selectedThumb;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setLeftProgress(int progress) {
		// Clamped into 0..maxValue only. Unlike a drag, this does not check the other thumb or
		// progressMinDiff.
		leftProgress = Math.max(0, Math.min(progress, maxValue));
		notifyChanged();
	}

	public void setRightProgress(int progress) {
		rightProgress = Math.max(0, Math.min(progress, maxValue));
		notifyChanged();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	/** While blocked, the thumbs don't follow touches. */
	public void setSliceBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void removeVideoStatusThumb() {
		playingProgress = -1;
		invalidate();
	}

	public void videoPlayingProgress(int progress) {
		playingProgress = progress;
		invalidate();
	}

	private void notifyChanged() {
		invalidate();
		if (listener != null) {
			listener.SeekBarValueChanged(leftProgress, rightProgress);
		}
	}

	private float toX(int progress) {
		// Example: width 220, radius 10 and max 100 put progress 50 at 10 + 200 * 50 / 100 = 110.
		// Math.max keeps a zero max from dividing by zero.
		return thumbRadius + (getWidth() - 2 * thumbRadius) * progress / Math.max(maxValue, 1);
	}

	private int toProgress(float x) {
		// The inverse of toX, clamped so that touches past either end give 0 or maxValue. Example:
		// x 60 gives (60 - 10) / 200 = 0.25, which is progress 25.
		float fraction = (x - thumbRadius) / Math.max(getWidth() - 2 * thumbRadius, 1);
		return Math.round(Math.max(0, Math.min(fraction, 1)) * maxValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch go to other views.
		if (blocked || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float left = toX(leftProgress), right = toX(rightProgress);
			// The nearer thumb is taken; where they meet, the side of the touch decides.
			if (Math.abs(x - left) > 2 * thumbRadius && Math.abs(x - right) > 2 * thumbRadius) {
				// A down far from both thumbs is declined, so the rest of that gesture is not seen
				// here.
				return false;
			}
			// Example: thumbs at 110 and 130 with a touch at 118 take the left one. Stacked thumbs
			// can still be pulled apart either way.
			boolean takeLeft = left == right ? x < left : Math.abs(x - left) < Math.abs(x - right);
			selectedThumb = takeLeft ? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (selectedThumb == SELECT_THUMB_LEFT) {
				// Example: with right at 60 and a minimum difference of 10, a drag to 80 stops the
				// left thumb at 50.
				leftProgress = Math.max(0, Math.min(toProgress(x), rightProgress - progressMinDiff));
			} else if (selectedThumb == SELECT_THUMB_RIGHT) {
				rightProgress = Math.min(maxValue, Math.max(toProgress(x), leftProgress + progressMinDiff));
			} else {
				return false;
			}
			notifyChanged();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Moves after this, until a new down, are ignored.
			selectedThumb = SELECT_THUMB_NONE;
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f, left = toX(leftProgress), right = toX(rightProgress);
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.GRAY);
		// The grey track is drawn first and the selected slice over it. The marker and the thumbs
		// come last, so they sit on top.
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0, 172, 193));
		canvas.drawLine(left, y, right, y, paint);
		if (playingProgress >= 0) {
			paint.setColor(Color.RED);
			float p = toX(playingProgress);
			canvas.drawLine(p, y - thumbRadius, p, y + thumbRadius, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawCircle(left, y, thumbRadius, paint);
		canvas.drawCircle(right, y, thumbRadius, paint);
	}
}
