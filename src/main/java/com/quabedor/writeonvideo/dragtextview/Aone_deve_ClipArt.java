/*
 * A square sticker, 100 dp on each side, holding the image and a delete button in its top-right
 * corner. Edit mode shows a white border and the delete button. A touch turns edit mode on and
 * disableAll turns it off. Drags use raw screen coordinates, so the sticker follows the finger
 * while it moves. A touch that ends within 10 px of its start counts as a click.
 */
package com.quabedor.writeonvideo.dragtextview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A sticker on the editor's frame: shows imageUri through ImageLoader and follows a drag. While it
 * is being edited it shows its controls, a border and a delete button; disableAll hides them.
 */
public class Aone_deve_ClipArt extends RelativeLayout {
    ImageView image, delete;
    GradientDrawable border = new GradientDrawable();
    /**
     * dx and dy are the offsets from the finger to the sticker's x and y at touch down. downX and
     * downY are the finger's raw position then, used for the click test.
     */
    float dx, dy, downX, downY;

    public Aone_deve_ClipArt(Activity activity, DisplayImageOptions options, String imageUri) {
        super(activity);
        // Example: at density 3 the side is 300 px.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        image = new ImageView(activity);
        // Each edge is inset by an eighth of the side, 37 px at 300 px, which leaves room for the
        // border and the button.
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(imageUri, image, options);
        delete = new ImageView(activity);
        delete.setImageResource(android.R.drawable.ic_delete);
        // The delete button is a quarter of the side, 75 px at 300 px.
        LayoutParams dp = new LayoutParams(size / 4, size / 4);
        dp.addRule(ALIGN_PARENT_TOP);
        dp.addRule(ALIGN_PARENT_RIGHT);
        addView(delete, dp);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(Aone_deve_ClipArt.this);
            }
        });
        border.setStroke(2, Color.WHITE);
        setInEdit(true);
    }

    /** Shows or hides the edit controls. */
    public void setInEdit(boolean inEdit) {
        setBackground(inEdit ? border : null);
        delete.setVisibility(inEdit ? VISIBLE : GONE);
    }

    public void disableAll() {
        setInEdit(false);
    }

    /** A drag moves the sticker; a touch without a move is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setInEdit(true);
                // Keeping an offset makes each move set x to raw plus dx, so the sticker keeps its
                // distance to the finger. Example: x 100 with raw 150 gives dx -50, and a move to
                // raw 210 sets x to 160.
                dx = getX() - event.getRawX();
                dy = getY() - event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + dx);
                setY(event.getRawY() + dy);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10)
                    performClick();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
