/*
 * Drives the text entry screen and its in-app keyboard view. start() opens the screen with initial
 * text and keeps the activity and keyboard in fields for the other helpers. choose() picks an
 * entry of the language spinner and idles so its listener runs. press() finds a key by output text
 * or first code and touches its centre. The tests cover typing, page keys, hiding for the system
 * keyboard, the unsupported-script dialog, the returned extras and the clear button.
 */
package com.quabedor.writeonvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.quabedor.writeonvideo.activity.Aone_deve_TEditTextActivity;
import com.quabedor.writeonvideo.constant.Aone_deve_CustomKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {

    private Aone_deve_TEditTextActivity a;
    private Aone_deve_CustomKeyboardView kv;

    private Aone_deve_TEditTextActivity start(String text) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Aone_deve_TEditTextActivity.class);
        a = Robolectric.buildActivity(Aone_deve_TEditTextActivity.class, i.putExtra("stringtext", text)).setup().get();
        kv = a.findViewById(R.id.keyboardView);
        return a;
    }

    private void choose(int position) {
        ((Spinner) a.findViewById(R.id.switchLang)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Touches the key (found by its output text or code) as a finger would.
    private void press(String text, int code) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (text != null ? text.equals(k.text) : k.codes[0] == code) {
                // Key coordinates are relative to the keyboard's content, so the view's padding is
                // added.
                float x = k.x + k.width / 2f + kv.getPaddingLeft(), y = k.y + k.height / 2f + kv.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Up 50 ms after down, a short press.
                kv.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no key matched; the message names the text or code searched for.
        throw new AssertionError("no key " + text + code);
    }

    /**
     * Joins every key label in order, a fingerprint that tells which keyboard page is shown.
     */
    private static String labels(Keyboard kb) {
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key k : kb.getKeys()) sb.append(k.label);
        return sb.toString();
    }

    @Test
    public void typesHindiAndReturnsTextAndLongestLine() {
        start("ab");
        EditText ed = a.findViewById(R.id.ed_text_new);
        assertEquals("ab", ed.getText().toString());
        // The in-app keyboard stays hidden until a language entry shows it.
        assertEquals(View.GONE, kv.getVisibility());

        // Entry 2 shows the Hindi keyboard.
        choose(2);
        assertEquals(View.VISIBLE, kv.getVisibility());
        ed.setSelection(1);
        press("क", 0);
        assertEquals("aकb", ed.getText().toString());
        // Code -106 switches to the kbd_hin2 page.
        press(null, -106);
        assertEquals(labels(new Keyboard(a, R.xml.kbd_hin2)), labels(kv.getKeyboard()));
        // a touch on the field keeps the page shown
        long t = SystemClock.uptimeMillis();
        ed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(labels(new Keyboard(a, R.xml.kbd_hin2)), labels(kv.getKeyboard()));
        ed.setSelection(2);
        press("ा", 0);
        assertEquals("aकाb", ed.getText().toString());
        // 67 is Android's delete key code and removes the ा before the cursor; 66 is enter and
        // inserts a newline at the cursor, giving "aक\nb".
        press(null, 67);
        press(null, 66);
        assertEquals("aक\nb", ed.getText().toString());

        // the system keyboard hides the Hindi one
        choose(1);
        assertEquals(View.GONE, kv.getVisibility());
        choose(0);
        assertEquals(View.GONE, kv.getVisibility());
        // Robolectric's legacy graphics draw no script, so Gujarati is unsupported on every machine.
        choose(3);
        assertEquals("Gujarati keyboard is not supported by your device",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, ((Spinner) a.findViewById(R.id.switchLang)).getSelectedItemPosition());
        assertEquals(View.GONE, kv.getVisibility());

        a.findViewById(R.id.setText_inStickerView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("aक\nb", shadowOf(a).getResultIntent().getStringExtra("stringtext"));
        // The longest line: "aक" is two characters against one for "b".
        assertEquals("aक", shadowOf(a).getResultIntent().getStringExtra("rectstring"));
    }

    @Test
    public void gujaratiPageKeysSwitchPages() {
        start("");
        choose(2);
        // The Gujarati page is set directly, since choosing its entry is refused; -108 moves to
        // page 2 and -109 back to page 1.
        kv.setKeyboard(new Keyboard(a, R.xml.kbd_guj1));
        press(null, -108);
        assertEquals(labels(new Keyboard(a, R.xml.kbd_guj2)), labels(kv.getKeyboard()));
        press(null, -109);
        assertEquals(labels(new Keyboard(a, R.xml.kbd_guj1)), labels(kv.getKeyboard()));
    }

    @Test
    public void clearEmptiesField() {
        // start() returns the activity, so the clear button is clicked on the freshly opened
        // screen.
        start("ab").findViewById(R.id.btnclear).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.ed_text_new)).getText().toString());
    }
}
