package com.quabedor.writeonvideo.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Callbacks from the text watermark views to the screen that hosts them.
 */
public interface TextManagerListener {
    void onTapListener(View v);
    void onSingleTapOnTextView();
    void onAddViewListener(Aone_deve_DragTextView forces);
    void onDoubleTapOnTextView();
    void onTextDeleteTapListener();
    // New layout params of the text view, after a drag or a resize.
    void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams);
    boolean onSizeLessExceed(boolean valid);
}
