/*
 * Tests the editor's text watermark through window-level touches on a 640x960 dp screen, with
 * native graphics so that text is really measured. One test adds a text box and takes it through
 * drag, resize-and-turn by its corner button, the colour and font pickers with done and close,
 * opacity, single and double taps, delete and a second add. The other checks the auto-resizing
 * text view on its own. The helpers share the activity field a. swipe() sends down, up to five
 * moves and up, each 50 ms apart through touch(). tap() waits 400 ms first, and center() maps a
 * view's centre through its matrix into window coordinates.
 */
package com.quabedor.writeonvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;

import com.quabedor.writeonvideo.activity.Aone_deve_TEditTextActivity;
import com.quabedor.writeonvideo.activity.Aone_deve_ViewVideo;
import com.quabedor.writeonvideo.constant.Aone_deve_Glob;
import com.quabedor.writeonvideo.dragtextview.Aone_deve_AutoResizeTextView1;
import com.quabedor.writeonvideo.dragtextview.Aone_deve_DragTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h960dp")
public class TextWatermarkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Aone_deve_ViewVideo a;

    @Test
    public void addMoveResizeColourFontFadeDeleteAndAddAgain() throws Exception {
        Aone_deve_Glob.font_lang = 1;
        // An empty file is enough: the text tools need only a path, not a playable video.
        File video = tmp.newFile("clip.mp4");
        a = Robolectric.buildActivity(Aone_deve_ViewVideo.class, new Intent(RuntimeEnvironment.getApplication(),
                Aone_deve_ViewVideo.class).putExtra("videopath", video.getPath())).setup().visible().get();
        a.findViewById(R.id.iv_AddText).performClick();
        idle(0);
        // The new text box is the first auto-resize text view in a depth-first walk of the window.
        TextView tv = find(a.getWindow().getDecorView());
        ViewGroup fm = (ViewGroup) tv.getParent();
        // The resize and delete buttons are the text frame's second and third children.
        View push = fm.getChildAt(1), del = fm.getChildAt(2);
        assertEquals("Tap To\n Add Text", tv.getText().toString());
        assertTrue(tv.getBackground() instanceof GradientDrawable);
        assertFits(tv);

        // a drag moves the text and the buttons follow its corners
        int left = tv.getLeft(), top = tv.getTop();
        float[] c = center(tv);
        // The text moves by the same -30, +300 as the finger, and a drag does not open the text
        // screen.
        swipe(c[0], c[1], c[0] - 30, c[1] + 300);
        assertEquals(left - 30, tv.getLeft());
        assertEquals(top + 300, tv.getTop());
        assertButtonsOnCorners(tv, push, del);
        assertNull(shadowOf(a).getNextStartedActivity());

        // the resize button: 1.5 times as far from the centre and a quarter turn round it
        float size = tv.getTextSize(), w = tv.getWidth();
        c = center(tv);
        float[] p = center(push);
        // Target = centre + 1.5 times the button's offset turned a quarter: (dx, dy) becomes (-dy,
        // dx). For a button 40 px right and 20 px below the centre, the finger ends 30 px left and
        // 60 px below it. The text should end up turned 90 degrees and 1.5 times as wide, with its
        // centre fixed.
        swipe(p[0], p[1], c[0] - 1.5f * (p[1] - c[1]), c[1] + 1.5f * (p[0] - c[0]));
        assertEquals(90, tv.getRotation(), 1);
        assertEquals(1.5f * w, tv.getWidth(), 2);
        assertArrayEquals(c, center(tv), 2);
        assertTrue(tv.getTextSize() > size);
        assertFits(tv);
        assertButtonsOnCorners(tv, push, del);

        // colours: a tap colours and marks, done confirms, close goes back to the confirmed one
        a.findViewById(R.id.iv_AddColor).performClick();
        idle(0);
        ViewGroup colours = a.findViewById(R.id.color_scrooll_View);
        assertTrue(colours.isShown() && a.findViewById(R.id.iv_back).isShown());
        tap(colours.getChildAt(3));
        int third = -2818048; // dialogColors[3]
        assertEquals(third, tv.getCurrentTextColor());
        assertEquals(-16728155, ((GradientDrawable) ((ViewGroup) colours.getChildAt(0)).getChildAt(0).getBackground()).getColor().getDefaultColor());
        // The tapped swatch's second child shows a bitmap mark.
        assertTrue(((ImageView) ((ViewGroup) colours.getChildAt(3)).getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        a.findViewById(R.id.iv_colorDone).performClick();
        a.findViewById(R.id.iv_AddColor).performClick();
        idle(0);
        // An unconfirmed pick is undone by close, back to the colour confirmed with done.
        tap(colours.getChildAt(1));
        assertNotEquals(third, tv.getCurrentTextColor());
        a.findViewById(R.id.iv_colorclose).performClick();
        assertEquals(third, tv.getCurrentTextColor());

        // fonts: f3 is a monospace font, f1 and f4 are not
        a.findViewById(R.id.iv_AddFont).performClick();
        idle(0);
        ViewGroup fonts = a.findViewById(R.id.font_list_view);
        assertTrue(fonts.isShown() && a.findViewById(R.id.iv_back).isShown());
        // mono() says fixed width when "iiii" and "MMMM" measure the same.
        assertTrue(mono((TextView) fonts.getChildAt(2).findViewById(R.id.Text)));
        tap(fonts.getChildAt(2));
        assertTrue(mono(tv));
        a.findViewById(R.id.iv_fontDone).performClick();
        a.findViewById(R.id.iv_AddFont).performClick();
        idle(0);
        tap(fonts.getChildAt(3));
        assertFalse(mono(tv));
        a.findViewById(R.id.iv_fontclose).performClick();
        assertTrue(mono(tv));

        // opacity in text mode: progress 5 of 9 is alpha 0.5
        a.findViewById(R.id.iv_AddOpacity).performClick();
        ((SeekBar) a.findViewById(R.id.seekbarOpacity)).setProgress(5);
        assertEquals(0.5f, tv.getAlpha(), 0.001f);
        assertEquals("55%", ((TextView) a.findViewById(R.id.tv_current)).getText().toString());

        // a double tap shows the hidden border again, a single tap opens the text screen
        Aone_deve_DragTextView first = (Aone_deve_DragTextView) fm.getParent();
        // With the border hidden, two quick taps are a double tap and show the buttons again. The
        // 500 ms idle lets any pending single-tap action fall due before the check.
        first.HideBorderView();
        c = center(tv);
        swipe(c[0], c[1], c[0], c[1]);
        swipe(c[0], c[1], c[0], c[1]);
        idle(500);
        assertEquals(View.VISIBLE, push.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A lone tap after the pause opens the text screen once its 500 ms have passed.
        swipe(c[0], c[1], c[0], c[1]);
        idle(500);
        assertEquals(Aone_deve_TEditTextActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        tap(del);
        // Delete detaches the text view from the window.
        assertFalse(tv.isAttachedToWindow());
        // with no text left, the opacity slider has nothing to fade and does not fail
        a.findViewById(R.id.iv_AddOpacity).performClick();
        ((SeekBar) a.findViewById(R.id.seekbarOpacity)).setProgress(2);

        // back leads from the text tools to the first tools, where Text adds a new text
        View back = a.findViewById(R.id.iv_back);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(a.findViewById(R.id.layoutlogo).isShown());
        a.findViewById(R.id.iv_AddText).performClick();
        idle(0);
        TextView second = find(a.getWindow().getDecorView());
        assertNotSame(tv, second);
        // each text box keeps its own views: the old one's text does not land in the new one
        first.SetTextString("old");
        assertEquals("Tap To\n Add Text", second.getText().toString());
    }

    @Test
    public void autoResizeShrinksTheTextIntoItsFrameWithoutSplittingWords() {
        Aone_deve_AutoResizeTextView1 tv = new Aone_deve_AutoResizeTextView1(RuntimeEnvironment.getApplication(), null);
        // Starts at 1280 px, far too large for a 200x150 frame, so the view has to shrink it.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1280);
        tv.setText("Watermark on video");
        tv.layout(0, 0, 200, 150);
        assertFits(tv);
        // Shrunk, but not to a tiny size.
        assertTrue(tv.getTextSize() > 20);
    }

    // Every line of the text lies inside the frame and no word is cut across two lines.
    private static void assertFits(TextView tv) {
        @SuppressWarnings("deprecation")
        StaticLayout l = new StaticLayout(tv.getText(), tv.getPaint(), tv.getWidth(), android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        assertTrue(l.getHeight() <= tv.getHeight());
        // Each word measured alone fits the width, so no word needs breaking across lines.
        for (String word : tv.getText().toString().trim().split("\\s+")) {
            assertTrue(word, tv.getPaint().measureText(word) <= tv.getWidth());
        }
        // Below the 1280 px start, so some shrinking took place.
        assertTrue(tv.getTextSize() < 1280);
    }

    private static void assertButtonsOnCorners(TextView tv, View push, View del) {
        // Bottom-right (w, h) and bottom-left (0, h) corners, mapped through the view's matrix so
        // that rotation and scale about the pivot count.
        float[] corners = {tv.getWidth(), tv.getHeight(), 0, tv.getHeight()};
        tv.getMatrix().mapPoints(corners);
        // Each button's top-left lies 20 px up and left of its corner, within 2 px.
        assertEquals(tv.getLeft() + corners[0] - 20, push.getLeft(), 2);
        assertEquals(tv.getTop() + corners[1] - 20, push.getTop(), 2);
        assertEquals(tv.getLeft() + corners[2] - 20, del.getLeft(), 2);
        assertEquals(tv.getTop() + corners[3] - 20, del.getTop(), 2);
    }

    private static boolean mono(TextView t) {
        return t.getPaint().measureText("iiii") == t.getPaint().measureText("MMMM");
    }

    private static TextView find(View v) {
        if (v instanceof Aone_deve_AutoResizeTextView1) return (TextView) v;
        // The loop ends at once for a view that is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    // Centre of the view as the window shows it (rotation included).
    private static float[] center(View v) {
        // The matrix turns and scales about the pivot in the view's own space; adding the view's
        // left and top and its parent's window position gives window coordinates.
        float[] p = {v.getWidth() / 2f, v.getHeight() / 2f};
        v.getMatrix().mapPoints(p);
        int[] loc = new int[2];
        ((View) v.getParent()).getLocationInWindow(loc);
        return new float[]{loc[0] + v.getLeft() + p[0], loc[1] + v.getTop() + p[1]};
    }

    // Late enough not to make a double tap with the last one.
    private void tap(View v) {
        // 400 ms after the last touch, so this tap does not pair with it into a double tap.
        idle(400);
        float[] p = center(v);
        swipe(p[0], p[1], p[0], p[1]);
    }

    // Finger down at (x0,y0), five moves to (x1,y1), up; 50 ms apart.
    private void swipe(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x0, y0);
        // Skipped when start and end match, so a tap is just down and up.
        for (int i = 1; i <= 5 && (x0 != x1 || y0 != y1); i++) {
            touch(t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        touch(t, MotionEvent.ACTION_UP, x1, y1);
    }

    private void touch(long down, int action, float x, float y) {
        // The down time is fixed for the whole gesture while the event time follows the clock;
        // idle(50) moves the clock on, spacing the events 50 ms apart.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        idle(50);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
