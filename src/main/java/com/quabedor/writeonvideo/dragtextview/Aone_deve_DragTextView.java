/*
 * A FrameLayout that places an auto-resizing text view, a resize button and a delete button in an
 * inner frame, and attaches a touch listener to each of the three. Most public methods pass
 * styling and size changes straight to the text view. intializeview must run before any other
 * method, because it creates the child views that those methods use. Layout changes reposition the
 * two buttons, sometimes at once and sometimes through a refresh posted on the handler, by
 * rotating the text view's corners about its centre.
 */
package com.quabedor.writeonvideo.dragtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Hosts the text view with a resize button and a delete button.
 */
public class Aone_deve_DragTextView extends FrameLayout{
    Context fcontext;
    ImageView mPushView;
    ImageView mDeleteView;
    Aone_deve_AutoResizeTextView1 ftvView;
    private Aone_deve_Point mViewCenter;
    /**
     * Converts the text view's rotation from degrees to radians in getAnglePoint.
     */
    private static final double PI = 3.14159265359;
    Aone_deve_TextTouchListener onTouchView;
    Aone_deve_PushTouchListener onPushTouch;
    /**
     * Font name saved by SetTextFontStyle and returned by both getTextFontStyle and getTypeface;
     * it stays empty until a font is set.
     */
    String fontstring = "";
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view.
     */
    Handler handler = new Handler();
    TextManagerListener listener;
    String hinttext = "DOUBLE TAP TO EDIT TEXT HERE...";
    public Aone_deve_DragTextView(Context context, String hinttext) {
        super(context);
        fcontext = context;
        // The context must implement TextManagerListener, or this cast throws ClassCastException.
        listener = (TextManagerListener) context;
        this.hinttext = hinttext;
    }
    public String getTextString(){
        // Removes every occurrence of the hint text, so text that was never edited returns an
        // empty string.
        return ftvView.getText().toString().replace(hinttext,"");
    }
    public int getTextColor(){return ftvView.getPaint().getColor();}
    public String getTextFontStyle(){return fontstring;}
    public String getTypeface(){return fontstring;}
    public String getTextOpacity(){return String.valueOf(ftvView.getAlpha());}
    public String getTextGravity(){return String.valueOf(ftvView.getGravity());}
    public float getTextSize(){return ftvView.getTextSize();}
    /**
     * The one-argument TextView setter treats the value as sp, but getTextSize returns pixels, so
     * one can't be fed back into the other unchanged.
     */
    public void setTextSize(float textsize){ftvView.setTextSize(textsize);}
    public void TextMargineAllSide(int texpadding){ftvView.setPadding(texpadding, texpadding, texpadding, texpadding);}

    /**
     * Turns the pixel size back into sp, the same unit setTextCustomSize takes; for example, 48 px
     * at a scaledDensity of 3.0 gives 16.
     */
    public String getTextCustomSize(){return String.valueOf(Math.round(ftvView.getTextSize()/getResources().getDisplayMetrics().scaledDensity));}
    public FrameLayout.LayoutParams getTextParams(){return (LayoutParams) ftvView.getLayoutParams();}
    @SuppressLint("NewApi")
    public float getTextRotation(){ return ftvView.getRotation();}

    public void SetTextColor(int color){ftvView.setTextColor(color);}
    public void setTypeface(Typeface tp){ftvView.setTypeface(tp);}
    @SuppressLint("NewApi")
    public void setTextOpacity(float opacity){ftvView.setAlpha(opacity);}
    public void setTextGravity(int gravity){ftvView.setGravity(gravity);}
    public void SetTextNormal(){ftvView.setTypeface(null,Typeface.NORMAL);}
    public void setTextCustomSize(int userpixelsize){ftvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, userpixelsize);}
    public void SetTextType(boolean isbold,boolean isitalic) {
        // Each branch keeps the current typeface family and changes only its style, so a font
        // chosen earlier is kept.
        if(isbold && isitalic){ftvView.setTypeface(ftvView.getTypeface(), Typeface.BOLD_ITALIC);}
        else if(isbold){ftvView.setTypeface(ftvView.getTypeface(), Typeface.BOLD);}
        else if(isitalic){ftvView.setTypeface(ftvView.getTypeface(), Typeface.ITALIC);}
        else{ftvView.setTypeface(ftvView.getTypeface(), Typeface.NORMAL);}
    }
    public void SetTextUnderline(boolean isset){
        // OR sets the underline bit and AND-NOT clears it, and both leave the other paint flags as
        // they were.
        if(isset){ftvView.setPaintFlags(ftvView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);}
        else{ftvView.setPaintFlags(ftvView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);}
    }
    public void SetTextTexture(Shader shader){
        Paint paint = ftvView.getPaint();
        paint.setShader(shader);
    }
    @SuppressLint("NewApi")
    public void SetTextEmbossMaskTexture(){
        // Light direction (1,5,1), ambient 0.6, specular 11 and blur radius 7.2.
        EmbossMaskFilter _embossMaskFilter = new EmbossMaskFilter(new float[]{1,5,1}, 0.6f, 11, 7.2f);
        // Mask filters are not drawn under hardware acceleration, so the text view is switched to
        // a software layer first.
        ftvView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ftvView.getPaint().setMaskFilter(_embossMaskFilter);
    }
    @SuppressLint("NewApi")
    public void RemoveEmbossTextTexture(){
        // Puts an emboss filter with all-zero parameters in place of the one set by
        // SetTextEmbossMaskTexture.
        EmbossMaskFilter _embossMaskFilter = new EmbossMaskFilter(new float[]{0,0,0}, 0, 0, 0);
        ftvView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ftvView.getPaint().setMaskFilter(_embossMaskFilter);
    }
    public void RemoveTextTexture1(int co1,int co2){
        float cellStartX=0;
        float cellStartY = 0;
        float cellEndX = 0;
        float cellEndY = 30;
        // A vertical gradient from co1 at y=0 to co2 at y=30; MIRROR repeats it back and forth
        // every 30 px down the text.
        ftvView.getPaint().setShader(new LinearGradient(cellStartX,cellStartY,cellEndX,cellEndY,new int[] { co1,co2 }, null, Shader.TileMode.MIRROR));
    }
    public void RemoveTextTexture(){
        Paint paint = ftvView.getPaint();
        // Replaces any gradient or texture shader with a base Shader instance.
        paint.setShader(new Shader());
    }
    public void SetTextFontStyle(Typeface tpfont,String fontstring){
        ftvView.setTypeface(tpfont);
        this.fontstring = fontstring;
    }
    public void SetTextString(String tetxString){
        ftvView.setText(tetxString);
    }

    @SuppressLint("WrongConstant")
    public void SetTextString(String text_string, String standard_text_string_for_auto_landscape_mode){
        // The width comes from the reference string and the height from the actual text, both
        // measured at the current paint size.
        FrameLayout.LayoutParams ftparams = (LayoutParams) ftvView.getLayoutParams();
        float textsize = ftvView.getPaint().getTextSize();
        ftvView.setText(text_string);
        Rect bound=new Rect();
        TextPaint textPaint=ftvView.getPaint();
        textPaint.setTextSize(textsize);
        textPaint.getTextBounds(standard_text_string_for_auto_landscape_mode, 0, standard_text_string_for_auto_landscape_mode.length(), bound);
        // left plus width equals the right edge of the bounds, so the width includes any left
        // offset of the glyphs.
        int ftvViewWidth=bound.left+bound.width();
        textPaint.getTextBounds(text_string, 0, text_string.length(), bound);
        int ftvViewHeight = bound.bottom+bound.height();
        ftvView.measure(0, 0);
        // UNSPECIFIED makes the sizes hints and not limits.
        ftvView.measure(View.MeasureSpec.makeMeasureSpec(ftvViewWidth, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ftvViewHeight, View.MeasureSpec.UNSPECIFIED));
        int statictextwidth = ftvView.getMeasuredWidth();
        int statictextheight = ftvView.getMeasuredHeight();
        ftparams.width = statictextwidth;
        ftparams.height = statictextheight;
        ftvView.setLayoutParams(ftparams);
        // Posted with a delay so that the buttons are placed after layout has applied the new size
        // to getLeft, getTop, getWidth and getHeight.
        handler.postDelayed(refreshRunnable, 100);
        invalidate();
    }

    @SuppressLint("NewApi")
    public void setLayoutParmasExistView(LayoutParams ftparams,float rotate){
        ftvView.setLayoutParams(ftparams);
        ftvView.setRotation(rotate);
        handler.postDelayed(refreshRunnable, 100);
    }
    public void setLayoutParmasExistView(LayoutParams ftparams){
        ftvView.setLayoutParams(ftparams);
        setPushButtons();
    }
    @SuppressLint("WrongConstant")
    public void HideBorderView(){
        // GONE is the state that ShowBorderView checks for, so it brings the buttons back only
        // after this call, not after setControlItemsHidden(true), which uses INVISIBLE.
        mPushView.setVisibility(GONE);
        mDeleteView.setVisibility(GONE);
        ftvView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setControlItemsHidden(boolean hidden) {
        if (hidden) {
            mPushView.setVisibility(INVISIBLE);
            mDeleteView.setVisibility(INVISIBLE);
        } else {
            mPushView.setVisibility(VISIBLE);
            mDeleteView.setVisibility(VISIBLE);
        }
  }

    @SuppressLint("WrongConstant")
    public void ShowBorderView(int textborderid){
        if(mPushView.getVisibility()==GONE) {
            // Restores the border background that HideBorderView cleared to transparent.
            ftvView.setBackgroundResource(textborderid);
            mPushView.setVisibility(VISIBLE);
            mDeleteView.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives the new text view its first size from text bounds at a 50 px paint size, plus 32 px of
     * height, at a (100,100) margin. For bounds 600 wide, 40 high with bottom 10, the view is
     * 600x82, the resize button sits at (676,158) and the delete button at (76,158).
     */
    private void setInitParams(String string) {
        Rect bound=new Rect();
        TextPaint textPaint=ftvView.getPaint();
        textPaint.setTextSize(50);
        textPaint.getTextBounds(string, 0, string.length(), bound);
        int ftvViewHeight = bound.bottom+bound.height()+32;
        int ftvViewWidth=bound.left+bound.width();
        LayoutParams ftparams = new LayoutParams(ftvViewWidth, ftvViewHeight);
        ftparams.leftMargin = 100;
        ftparams.topMargin = 100;
        ftvView.setLayoutParams(ftparams);
        LayoutParams pushparams = (LayoutParams) mPushView.getLayoutParams();
        pushparams.leftMargin = ftparams.leftMargin+(ftvViewWidth-24);
        pushparams.topMargin = ftparams.topMargin+(ftvViewHeight-24);
        mPushView.setLayoutParams(pushparams);
        LayoutParams deleteparams = (LayoutParams) mDeleteView.getLayoutParams();
        deleteparams.leftMargin = ftparams.leftMargin-24;
        deleteparams.topMargin = ftparams.topMargin+(ftvViewHeight-24);
        mDeleteView.setLayoutParams(deleteparams);

    }
    public void refreshImageCenter(){
        // Uses the laid-out position and integer halves, so the result is valid only after a
        // layout pass.
        mViewCenter = new Aone_deve_Point(ftvView.getLeft()+ftvView.getWidth()/2,ftvView.getTop()+ftvView.getHeight()/2);
    }
    /**
     * Moves the text view back to the (100,100) start position and places the buttons beside it.
     */
    public void viewCenteradjust(){
        LayoutParams ftparams = (LayoutParams) ftvView.getLayoutParams();
        ftparams.leftMargin=100;
        ftparams.topMargin=100;
        ftvView.setLayoutParams(ftparams);
        setPushButtons();
    }

    // Places the resize and delete buttons at the rotated bottom-right and top-left corners of the text view
    @SuppressLint("NewApi")
    private void setPushButtons() {
        refreshImageCenter();
        Aone_deve_Point c = mViewCenter;
        float r_t = ftvView.getRotation();
        Aone_deve_Point p3 = getAnglePoint(c, new Aone_deve_Point(ftvView.getLeft()+ftvView.getWidth(), ftvView.getTop()+ftvView.getHeight()), r_t);
        LayoutParams pushparams = (LayoutParams) mPushView.getLayoutParams();
        // Subtracting 20 moves the button's top-left corner up and left, away from the rotated
        // corner point.
        pushparams.leftMargin = (int) (p3.x -20);
        pushparams.topMargin = (int) (p3.y -20);
        mPushView.setLayoutParams(pushparams);
        Aone_deve_Point p4 = getAnglePoint(c,new Aone_deve_Point(ftvView.getLeft(), ftvView.getTop()), r_t);
        LayoutParams pushparams2 = (LayoutParams) mDeleteView.getLayoutParams();
        pushparams2.leftMargin = (int) (p4.x -20);
        pushparams2.topMargin = (int) (p4.y -20);
        mDeleteView.setLayoutParams(pushparams2);
    }
    private float getDistance(Aone_deve_Point p1,Aone_deve_Point p2){
        // Truncates to two decimals; for example, 3.14159 becomes 3.14.
        return (int) (Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y))*100)/100f;
    }
    /**
     * Rotates p3 about c by r_t degrees, taking its starting angle from acos of the x offset over
     * the distance. For c=(100,100), p3=(200,200) and 90°, the distance is 141.42, the start angle
     * is 45°, and the result is (0,200). If p3 equals c, the distance is 0 and the division gives
     * NaN, which the int cast turns into 0.
     */
    private Aone_deve_Point getAnglePoint(Aone_deve_Point c,Aone_deve_Point p3,float r_t){
        float dOA = getDistance(c, p3);
        double tmpRotation = r_t * PI / 180;
        int p4x = (int) (c.x + dOA * Math.cos(Math.acos((p3.x - c.x) / dOA) + tmpRotation));
        int p4y = (int) (c.y + dOA * Math.sin(Math.acos((p3.x - c.x) / dOA) + tmpRotation));
        return new Aone_deve_Point(p4x,p4y);
    }

    /**
     * Must run before any other method, because it creates the views those methods use.
     */
    public void intializeview(int btnresize,int btndelete,int border,int button_sizes){
        // This view fills its parent, so child margins are measured from the parent's top-left
        // corner.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        FrameLayout fm = new FrameLayout(fcontext);
        fm.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        ftvView = new Aone_deve_AutoResizeTextView1(fcontext, listener);
        // The hint text is shown at first; getTextString strips it back out.
        ftvView.setText(hinttext);
        ftvView.setTextColor(Color.WHITE);
        // Starts at 1280 px; setInitParams then sets the paint size to 50 before it measures.
        ftvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,1280);
        ftvView.setMaxLines(300);
        ftvView.setBackgroundResource(border);
        ftvView.setGravity(Gravity.CENTER);
        ftvView.setClickable(true);
        ftvView.setFocusable(true);
        ftvView.setFocusableInTouchMode(true);
        fm.addView(ftvView);
        mPushView = new ImageView(fcontext);
        mPushView.setLayoutParams(new LayoutParams(button_sizes, button_sizes, Gravity.TOP|Gravity.LEFT));
        mPushView.setBackgroundResource(btnresize);
        mPushView.setClickable(true);
        mPushView.setFocusable(true);
        mPushView.setFocusableInTouchMode(true);
        fm.addView(mPushView);
        mDeleteView = new ImageView(fcontext);
        mDeleteView.setLayoutParams(new LayoutParams(button_sizes, button_sizes, Gravity.TOP|Gravity.LEFT));
        mDeleteView.setBackgroundResource(btndelete);
        mDeleteView.setClickable(true);
        mDeleteView.setFocusable(true);
        mDeleteView.setFocusableInTouchMode(true);
        fm.addView(mDeleteView);
        // Runs after every child has FrameLayout params, because setInitParams casts and edits
        // them.
        setInitParams(hinttext);
        // This listener is given both buttons so that it can act on them while the text view is
        // touched.
        onTouchView = new Aone_deve_TextTouchListener(fcontext, listener, mPushView, mDeleteView);
        ftvView.setOnTouchListener(onTouchView);
        onPushTouch = new Aone_deve_PushTouchListener(ftvView, mDeleteView, listener);
        mPushView.setOnTouchListener(onPushTouch);
        mDeleteView.setOnTouchListener(new Aone_deve_DeleteTouchListener(listener));
        addView(fm);
        // Runs last, once the whole view tree exists, so the listener receives a fully built view.
        listener.onAddViewListener(this);
    }
    /**
     * One shared instance, so removeCallbacks can match every post of it.
     */
    Runnable refreshRunnable = new RefreshRunnable();
    class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            setPushButtons();
            // After one run, this drops any copies still queued, so a burst of posts moves the
            // buttons fewer times.
            handler.removeCallbacks(refreshRunnable);
        }

    }
}
