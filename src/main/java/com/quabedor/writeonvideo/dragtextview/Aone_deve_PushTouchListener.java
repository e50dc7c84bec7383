package com.quabedor.writeonvideo.dragtextview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Touch listener of the resize button. Dragging it scales the text's frame by the finger's
 * distance from the text's centre and turns the text by the finger's angle about that centre;
 * the centre stays where it is.
 */
public class Aone_deve_PushTouchListener implements View.OnTouchListener {
    Aone_deve_AutoResizeTextView1 tvView;
    ImageView deleteView;
    TextManagerListener listener;
    float centerX, centerY, offsetX, offsetY, downDistance, downAngle, downRotation;
    int downWidth, downHeight;

    public Aone_deve_PushTouchListener(Aone_deve_AutoResizeTextView1 tvView, ImageView deleteView, TextManagerListener listener) {
        this.tvView = tvView;
        this.deleteView = deleteView;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates plus this offset give the touch in the parent's coordinates,
                // which the text's bounds use; the button itself moves during the drag.
                offsetX = v.getLeft() + event.getX() - event.getRawX();
                offsetY = v.getTop() + event.getY() - event.getRawY();
                centerX = tvView.getLeft() + tvView.getWidth() / 2f;
                centerY = tvView.getTop() + tvView.getHeight() / 2f;
                downDistance = (float) Math.hypot(event.getRawX() + offsetX - centerX, event.getRawY() + offsetY - centerY);
                downAngle = angle(event);
                downRotation = tvView.getRotation();
                downWidth = tvView.getWidth();
                downHeight = tvView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downDistance == 0 || downWidth == 0 || downHeight == 0) break;
                float scale = (float) Math.hypot(event.getRawX() + offsetX - centerX, event.getRawY() + offsetY - centerY) / downDistance;
                // The frame never gets smaller than a button, so it stays in reach.
                int min = deleteView.getWidth();
                scale = Math.max(scale, Math.max((float) min / downWidth, (float) min / downHeight));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) tvView.getLayoutParams());
                params.width = Math.round(downWidth * scale);
                params.height = Math.round(downHeight * scale);
                params.leftMargin = Math.round(centerX - params.width / 2f);
                params.topMargin = Math.round(centerY - params.height / 2f);
                tvView.setRotation(downRotation + angle(event) - downAngle);
                // Places the view now, so the buttons set from its bounds follow at once.
                tvView.layout(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
                listener.onLayoutParamsTvModified(params);
                break;
        }
        return true;
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() + offsetY - centerY, event.getRawX() + offsetX - centerX));
    }
}
