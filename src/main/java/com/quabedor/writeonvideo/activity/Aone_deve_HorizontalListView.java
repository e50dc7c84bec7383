/*
 * Lays out every adapter item in one horizontal row and scrolls the row by dragging. A data
 * change, reported through the observer, sets mDataChanged and requests a layout. onLayout then
 * rebuilds all children from the adapter and places them left to right. Every touch is intercepted
 * and handed to a GestureDetector. Its scroll callback moves the scroll offset, clamped to the
 * content. Its tap callback hit-tests the children at the scrolled x and reports an item click.
 */
package com.quabedor.writeonvideo.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of all the adapter's views, side by side, scrolled by dragging. A tap on an item reaches
 * the OnItemClickListener. Items keep whatever LayoutParams their adapter gives them: only their
 * width and height are read.
 */
public class Aone_deve_HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged;

	/**
	 * Only marks the children stale and asks for a layout, so several changes before the next pass
	 * cost one rebuild in onLayout.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// This true is what onTouchEvent returns for ACTION_DOWN, so the view keeps receiving
			// the gesture's later events.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The last child's right edge includes the left padding. Example: five 200 px children
			// with no padding give 1000, so a 600 px wide view can scroll up to 400.
			int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
			// distanceX is positive when the finger moves left. The max with 0 is applied last, so
			// content narrower than the view gives 0. Example: scrollX 350 and distance 100 give
			// 450, clamped to 400.
			scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, contentWidth - getWidth())), 0);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Children sit in content coordinates, so the scroll offset is added. Example: a tap
			// at 50 with scroll 400 hits x 450, which is the third child of 200 px.
			int x = (int) e.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					// The child index is the adapter position, because onLayout adds one child per
					// position in order.
					return performItemClick(child, i, mAdapter.getItemId(i));
				}
			}
			return false;
		}
	});

	public Aone_deve_HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Two quick taps are two item clicks, not a double tap.
		mGestures.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detaches from the old adapter so its changes no longer rebuild this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		// Runs even for a null adapter, so the next layout clears the row.
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Other layout passes keep the existing children and only re-measure and re-place them.
		if (mDataChanged) {
			mDataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				// The true stops this call from requesting another layout while one is running.
				addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
			}
		}
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A fixed width is measured exactly. Wrap and match widths are measured unbounded, so
			// such a child takes its natural width.
			int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			child.measure(widthSpec, heightSpec);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is the list's: items are tapped or dragged as a whole.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestures.onTouchEvent(event);
	}
}
