package com.quabedor.writeonvideo.dragtextview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the delete button: a tap (finger lifted over the button) deletes the text.
 */
public class Aone_deve_DeleteTouchListener implements View.OnTouchListener {
    TextManagerListener listener;

    public Aone_deve_DeleteTouchListener(TextManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getY() >= 0
                && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
            listener.onTextDeleteTapListener();
        }
        return true;
    }
}
