/*
 * A KeyboardView whose showWithAnimation makes it visible and then runs the given animation on it.
 */
package com.quabedor.writeonvideo.constant;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * KeyboardView for layouts that can also slide itself in.
 */
public class Aone_deve_CustomKeyboardView extends KeyboardView {

    public Aone_deve_CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithAnimation(Animation animation) {
        // Made visible before the animation starts, since an animation on a hidden view is not
        // seen.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
}
