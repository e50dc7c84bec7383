package com.quabedor.writeonvideo.dragtextview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Touch listener of the text view. A drag moves the text by the finger's travel (margins of its
 * FrameLayout.LayoutParams), a single tap and a double tap are handed to the listener.
 */
public class Aone_deve_TextTouchListener implements View.OnTouchListener {
    TextManagerListener listener;
    GestureDetector gestureDetector;
    float downRawX, downRawY;
    int downLeftMargin, downTopMargin;

    // The buttons are placed by the listener (DragTextView.setPushButtons), not here.
    public Aone_deve_TextTouchListener(Context context, TextManagerListener listener, ImageView push, ImageView delete) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Aone_deve_TextTouchListener.this.listener.onSingleTapOnTextView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Aone_deve_TextTouchListener.this.listener.onDoubleTapOnTextView();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees screen coordinates: in the view's own ones a drag stands still,
        // because the view moves with the finger, and would count as a tap.
        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.setLocation(event.getRawX(), event.getRawY());
        gestureDetector.onTouchEvent(screenEvent);
        screenEvent.recycle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw (screen) coordinates: the view moves and may be rotated under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downLeftMargin = params.leftMargin;
                downTopMargin = params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams moved = new FrameLayout.LayoutParams(params);
                moved.leftMargin = downLeftMargin + (int) (event.getRawX() - downRawX);
                moved.topMargin = downTopMargin + (int) (event.getRawY() - downRawY);
                // Places the view now, so the buttons set from its bounds follow without waiting
                // for the next layout pass.
                v.layout(moved.leftMargin, moved.topMargin, moved.leftMargin + v.getWidth(), moved.topMargin + v.getHeight());
                listener.onLayoutParamsTvModified(moved);
                break;
        }
        return true;
    }
}
