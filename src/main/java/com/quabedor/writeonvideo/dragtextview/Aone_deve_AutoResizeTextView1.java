package com.quabedor.writeonvideo.dragtextview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that fits its text into its frame: on every layout it draws with the largest size,
 * up to the size last set through setTextSize, at which the text's lines fit the frame's height
 * and no word is split across lines.
 */
public class Aone_deve_AutoResizeTextView1 extends TextView {
    float maxTextSize;

    // The screen hears of this view through the DragTextView's listeners, not from here.
    public Aone_deve_AutoResizeTextView1(Context context, TextManagerListener listener) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) return;
        TextPaint paint = new TextPaint(getPaint());
        float low = 1, high = maxTextSize;
        if (fits(text, paint, high, width, height)) {
            low = high;
        }
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, width, height)) low = mid; else high = mid;
        }
        // Only the drawing size changes; the size set by callers stays the upper bound.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getHeight() > height) return false;
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            int end = layout.getLineEnd(i);
            // A line that ends inside a word means the word is wider than the frame.
            if (!Character.isWhitespace(text.charAt(end - 1)) && !Character.isWhitespace(text.charAt(end))) return false;
        }
        return true;
    }
}
