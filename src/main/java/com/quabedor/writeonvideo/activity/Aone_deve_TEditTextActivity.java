/*
 * Lets the user edit one piece of text received under the "stringtext" extra, either with the
 * system soft keyboard or with custom Hindi and Gujarati keyboards shown in an
 * Aone_deve_CustomKeyboardView. A spinner picks the input mode. selectKeyboard records the choice
 * in Aone_deve_Glob.font_lang, shows or hides the keyboards, and wires a
 * BasicOnKeyboardActionListener that inserts key text at the cursor and switches keyboard pages.
 * Confirming returns the edited text and its longest line with RESULT_OK. Cancelling or closing
 * finishes without data.
 */
package com.quabedor.writeonvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.constant.Aone_deve_CustomKeyboardView;
import com.quabedor.writeonvideo.constant.Aone_deve_Glob;
import com.quabedor.writeonvideo.constant.Aone_deve_Utill;
import com.quabedor.writeonvideo.util.Aone_deve_Utils;

public class Aone_deve_TEditTextActivity extends Activity {
    /**
     * Shared by every listener and by hideSoftKeyboard, so it must be assigned in onCreate before
     * any of them runs.
     */
    EditText edText;
    private ImageButton btncancel, btnclear, btndone;
    /**
     * Holds the last Keyboard that selectKeyboard built; the view only shows it after setKeyboard
     * is called.
     */
    private Keyboard mKeyboard;
    public Aone_deve_CustomKeyboardView mKeyboardView;

    private View dailog_close;
    private ArrayAdapter<CharSequence> langAdapter;
    public Button setText_inStickerView;
    Spinner switchLang;
    Typeface typefaceTitle;

    // OnclickListener for Cancel ImageButton that calls finish to close activity
    View.OnClickListener onclickCancel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Setting RESULT_CANCELED explicitly lets the caller tell this apart from a confirmed
            // edit, which always carries RESULT_OK and extras.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    // OnclickListener for Clear ImageButton that set text to "" to clear
    // EditText
    View.OnClickListener onclickClear = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            edText.setText("");

        }
    };

    // OnclickListener for Done ImageButton; does nothing
    View.OnClickListener onclickDone = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };


    /**
     * Uses edText's window token whatever activity is passed, so this fails if called before
     * onCreate has found edText.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework throws if a window feature is requested after content is added, so this
        // must stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.aone_activity_edittext);

        // STATE_VISIBLE opens the system keyboard on entry, and ADJUST_RESIZE shrinks the layout
        // so the editor and the custom keyboard area stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), Aone_deve_Utils.appFontTitle);
        Intent returnIntent = getIntent();
        // A missing extra gives null, and TextView.setText treats null as empty text.
        String stringtext = returnIntent.getStringExtra("stringtext");

        edText = (EditText) findViewById(R.id.ed_text_new);
        (btnclear = (ImageButton) findViewById(R.id.btnclear)).setOnClickListener(onclickClear);
        // Finishing here without setResult leaves the activity's default result, RESULT_CANCELED,
        // with no data.
        dailog_close = findViewById(R.id.dailog_close);
        dailog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Aone_deve_TEditTextActivity.this.finish();
            }
        });
        setText_inStickerView = (Button) findViewById(R.id.setText_inStickerView);
        setText_inStickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tview = new TextView(Aone_deve_TEditTextActivity.this);
                tview.setText(edText.getText());
                // rectstring is the longest line of the current text, for example "ab\ncdef" gives
                // "cdef".
                String rectstring = getLines(tview);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("stringtext", edText.getText().toString());
                returnIntent.putExtra("rectstring", rectstring);
                Aone_deve_TEditTextActivity.this.setResult(Activity.RESULT_OK, returnIntent);
                Aone_deve_TEditTextActivity.this.finish();
            }
        });
        switchLang = (Spinner) findViewById(R.id.switchLang);
        mKeyboardView = (Aone_deve_CustomKeyboardView) findViewById(R.id.keyboardView);
        // The spinner positions 0 to 3 come from this array and are read by index in
        // selectKeyboard, so the order of entries matters.
        langAdapter = ArrayAdapter.createFromResource(this,
                R.array.switchLangArr, android.R.layout.simple_spinner_item);
        langAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        switchLang.setAdapter(langAdapter);
        switchLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                selectKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        edText.setText(stringtext);
        // With horizontal scrolling the text does not wrap, so each newline-separated piece is
        // exactly one layout line; the touch handling below relies on this.
        edText.setHorizontallyScrolling(true);
        edText.setHorizontalScrollBarEnabled(true);
        //set cursor position at the end of line
        edText.setSelection(edText.getText().length());
        edText.setTypeface(typefaceTitle);

    }

    /**
     * Position 0 hides both keyboards. Position 1 uses the system keyboard. Position 2 shows the
     * custom Hindi keyboard. Position 3 shows the custom Gujarati keyboard, or falls back to the
     * system keyboard and resets the spinner when the support check fails.
     */
    public void selectKeyboard() {
        mKeyboardView.setPreviewEnabled(false);
        if (switchLang.getSelectedItemPosition() != 0) {
            // The system keyboard is hidden first for any non-zero choice; only position 1 and the
            // Gujarati fallback show it again.
            hideSoftKeyboard(Aone_deve_TEditTextActivity.this);
            if (switchLang.getSelectedItemPosition() == 1) {
                Aone_deve_Glob.font_lang = 1;
                InputMethodManager inputMethodManager = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.showSoftInput(edText, 0);
                // For every non-zero position the touch listener is installed again after this
                // branch.
                edText.setOnTouchListener(null);
                mKeyboardView.setVisibility(View.GONE);

            } else if (switchLang.getSelectedItemPosition() == 2) {
                Aone_deve_Glob.font_lang = 2;
                mKeyboard = new Keyboard(this,R.xml.kbd_hin1);
                // This must run before setVisibility(VISIBLE), because the animation only plays
                // while the view is still GONE.
                showKeyboardWithAnimation();
                mKeyboardView.setVisibility(View.VISIBLE);
                mKeyboardView.setKeyboard(mKeyboard);
            } else if (switchLang.getSelectedItemPosition() == 3) {
                Aone_deve_Glob.font_lang = 3;
                // The Gujarati layout is used only if Aone_deve_Utill.isLangSupported accepts this
                // sample string. Otherwise an alert is shown and the mode drops back to the system
                // keyboard.
                if (Aone_deve_Utill.isLangSupported(Aone_deve_TEditTextActivity.this, "ગુજરાતી")) {
                    mKeyboard = new Keyboard(this, R.xml.kbd_guj1);
                    showKeyboardWithAnimation();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                } else {
                    Aone_deve_Utill.displayAlert(Aone_deve_TEditTextActivity.this, getResources().getString(R.string.app_name), "Gujarati keyboard is not supported by your device");
                    switchLang.setSelection(0);
                    // The Hindi layout is loaded into mKeyboard here, but the view stays hidden,
                    // so it is not shown.
                    mKeyboard = new Keyboard(this, R.xml.kbd_hin1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputMethodManager.showSoftInput(edText, 0);
                    edText.setOnTouchListener(null);
                }

            }
            // A new listener is built on each call and is bound to the current edText and keyboard
            // view.
            mKeyboardView.setOnKeyboardActionListener(
                    new BasicOnKeyboardActionListener(Aone_deve_TEditTextActivity.this, edText, mKeyboardView));
            edText.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // Set up again only while the custom keyboard is hidden, so a shown page stays.
                    if (mKeyboardView.getVisibility() != View.VISIBLE)
                        selectKeyboard();

                    // Because the listener returns true, EditText never sees the touch, so the
                    // cursor is placed by hand on ACTION_UP.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // place the cursor at the touched character
                            EditText editText = ((EditText) v);
                            Layout layout = editText.getLayout();
                            // Adding the scroll offsets turns view coordinates into layout
                            // coordinates, which matters once a long line has scrolled sideways.
                            float x = event.getX() + edText.getScrollX();
                            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() + edText.getScrollY())), x);
                            // The else pairs with the inner if, so offset 0 changes nothing.
                            // Tapping past the end of "abc" gives offset 3, and since x is beyond
                            // getLineMax the selection becomes 3. A tap inside the line selects
                            // offset minus one.
                            if (offset > 0)
                                if (x > layout.getLineMax(layout.getLineForOffset(offset)))
                                    edText.setSelection(offset);
                                else
                                    edText.setSelection(offset - 1);
                            edText.setCursorVisible(true);
                    }


                    // Consuming every touch keeps the system keyboard from opening when the custom
                    // keyboard is in use.
                    return true;
                }
            });
        } else {
            // Position 0 turns off both the custom keyboard and the system one.
            mKeyboardView.setVisibility(View.GONE);
            hideSoftKeyboard(Aone_deve_TEditTextActivity.this);

        }
    }


    /**
     * Turns key events from the custom keyboard into edits on the given EditText and into page
     * switches on the given keyboard view.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        EditText editText;
        Aone_deve_CustomKeyboardView displayKeyboardView;

        private Activity mTargetActivity;

        public BasicOnKeyboardActionListener(Activity targetActivity, EditText edittext, Aone_deve_CustomKeyboardView kewboardView) {
            mTargetActivity = targetActivity;
            this.editText = edittext;
            this.displayKeyboardView = kewboardView;
        }


        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            switch (primaryCode) {
                // Enter and delete are dispatched as real key-down events so the focused EditText
                // handles line breaks and deletion. No matching key-up is sent.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    // Down time and event time are the same instant because this is one synthetic
                    // press.
                    long eventTime = System.currentTimeMillis();
                    KeyEvent keyEvent = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0,
                            0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    mTargetActivity.dispatchKeyEvent(keyEvent);
                    break;
                // These negative codes switch pages: -109 and -108 load Gujarati pages 1 and 2,
                // and -107 and -106 load Hindi pages 1 and 2. A new Keyboard is inflated on each
                // press.
                case -109:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity,R.xml.kbd_guj1));
                    break;
                case -108:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity,R.xml.kbd_guj2));
                    break;
                case -107:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity,R.xml.kbd_hin1));
                    break;
                case -106:
                    displayKeyboardView.setKeyboard(new Keyboard(mTargetActivity,R.xml.kbd_hin2));
                    break;

                // Other codes are ignored; in this listener only onText inserts characters.
                default:
                    break;
            }
        }

        @Override
        public void onPress(int arg0) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            // Text is inserted at the selection end, and the whole text is rebuilt and set again.
            // For "ab|c" with the cursor at 2 and text "x", the result is "abxc" with the cursor
            // at 3.
            final int cursorPos = editText.getSelectionEnd();
            final String strLeft = editText.getText().toString()
                    .substring(0, cursorPos);

            editText.setText(strLeft
                    + text
                    + editText.getText().toString()
                    .substring(cursorPos));
            editText.setSelection(cursorPos + 1);
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    }

    private void showKeyboardWithAnimation() {
        // Checking for GONE keeps an already visible keyboard from sliding in again when the same
        // mode is picked twice.
        if (mKeyboardView.getVisibility() == View.GONE) {

            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_from_bottom);
            mKeyboardView.showWithAnimation(animation);
        }

    }
    /**
     * Splits edText's text on "\n" and keeps the first line of greatest length, so ties go to the
     * earlier line. "hi\nhello\nhey" gives "hello", and empty text gives "".
     */
    public String getLines(TextView tview) {
        String[] linestring = edText.getText().toString().split("\n");

        String maxstring = "";
        int max = 0;
        for (String str : linestring) {
            if (str.length() > max) {
                max = str.length();
                maxstring = str;
            }


        }

        return maxstring;
    }
}
