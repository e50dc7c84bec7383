/*
 * Covers the editor's logo tools on the clip made by ExportTest.editor(). One test picks a gallery
 * image through a stub media store, drags it, exports, and checks the first frame's pixels where
 * it was placed. Another checks the size spinner's preset and its custom-size dialog, with the
 * toasts for blank and too-wide input. The last taps a sticker into the frame and checks that a
 * frame tap clears its border background.
 */
package com.quabedor.writeonvideo;

import static com.quabedor.writeonvideo.ExportTest.editor;
import static com.quabedor.writeonvideo.ExportTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.quabedor.writeonvideo.activity.Aone_deve_ViewVideo;
import com.quabedor.writeonvideo.dragtextview.Aone_deve_ClipArt;
import com.quabedor.writeonvideo.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageStickerTest {

    /**
     * Down and event times are 0, and the coordinates are in the given view's own space, since the
     * event goes straight to it and not through the window.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickedImageShowsAndIsExportedWherePlaced() throws Exception {
        Aone_deve_ViewVideo a = editor();
        File png = new File(Environment.getExternalStorageDirectory(), "Pictures/logo.png");
        png.getParentFile().mkdirs();
        // A 160x160 solid red PNG written under external storage, where the stub media store scan
        // finds it.
        Bitmap red = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Registers the stub under the "media" authority and indexes files under external storage;
        // uriOf later turns the file path into the content URI the editor resolves.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
                .scan(Environment.getExternalStorageDirectory());

        a.findViewById(R.id.iv_Addlogo).performClick();
        a.findViewById(R.id.iv_Gallary).performClick();
        // The pick intent is caught rather than launched; receiveResult hands the chosen URI back
        // to the editor as an activity result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.uriOf(png.getPath())));
        idle();
        ViewGroup frame = a.findViewById(R.id.flEditor);
        // The newest added view is the frame's last child, and the image is its first child.
        ImageView image = (ImageView) ((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
        // The 160 px source is shown 40 px wide.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A drag puts the 40x40 image at 100..140, 100..140 of the video view.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 110, 110);
        touch(image, MotionEvent.ACTION_UP, 110, 110);
        View video = a.findViewById(R.id.videoView1);
        ExportTest.export(a);

        String out = shadowOf(a).getNextStartedActivity().getStringExtra("videourl");
        // Decodes only the first frame to raw rgb24: 3 bytes per pixel, rows of 320 pixels.
        byte[] rgb = ExportTest.run("ffmpeg", "-v", "error", "-i", out, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Maps the image centre (120, 120) in view pixels into the 320x240 video. If the view were
        // 640x480: row 120*240/480 = 60, column 120*320/640 = 60, offset (60*320 + 60)*3 = 57780.
        int at = (120 * 240 / video.getHeight() * 320 + 120 * 320 / video.getWidth()) * 3;
        // Red byte high and blue byte low.
        assertTrue((rgb[at] & 0xff) > 200 && (rgb[at + 2] & 0xff) < 60); // red where placed
        assertTrue((rgb[at + 120] & 0xff) < 60); // the blue video 40 px to its right
    }

    @Test
    public void sizePresetsAndCustomSize() throws Exception {
        Aone_deve_ViewVideo a = editor();
        a.findViewById(R.id.iv_Addlogo).performClick();
        Spinner sizes = a.findViewById(R.id.spinnerSize);
        ImageView edit = a.findViewById(R.id.ivEditImage);
        // Entry 2 is the 200x200 preset.
        sizes.setSelection(2);
        idle();
        assertEquals(200, edit.getLayoutParams().width);
        assertEquals(200, edit.getLayoutParams().height);

        // Entry 3 opens the custom-size dialog.
        sizes.setSelection(3);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText w = d.findViewById(R.id.editWidth), h = d.findViewById(R.id.editHeigth);
        View ok = d.findViewById(R.id.buttonokkk);
        // Both fields are empty, so OK only shows a toast.
        ok.performClick();
        assertEquals("It doesn't allow Blank!", ShadowToast.getTextOfLatestToast());
        View video = a.findViewById(R.id.videoView1);
        // One pixel wider than the video view is refused, and the width field is cleared.
        w.setText(String.valueOf(video.getWidth() + 1));
        h.setText("10");
        ok.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It allow only " + video.getWidth() + " Width"));
        assertEquals("", w.getText().toString());
        w.setText("60");
        h.setText("40");
        // A valid size closes the dialog and applies 60x40 to the edit image.
        ok.performClick();
        assertFalse(d.isShowing());
        assertEquals(60, edit.getLayoutParams().width);
        assertEquals(40, edit.getLayoutParams().height);
    }

    @Test
    public void stickerTapPutsItOnTheFrameAndFrameTapHidesItsControls() throws Exception {
        Aone_deve_ViewVideo a = editor();
        a.findViewById(R.id.iv_Addlogo).performClick();
        a.findViewById(R.id.iv_stricker).performClick();
        idle();
        View list = a.findViewById(R.id.sticker_list);
        // A tap at (5, 5) hits the first sticker in the list, which then hides.
        touch(list, MotionEvent.ACTION_DOWN, 5, 5);
        touch(list, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, list.getVisibility());
        ViewGroup frame = a.findViewById(R.id.flEditor);
        Aone_deve_ClipArt sticker = (Aone_deve_ClipArt) frame.getChildAt(frame.getChildCount() - 1);
        // A freshly added sticker shows a border background.
        assertTrue(sticker.getBackground() != null);
        frame.performClick();
        assertEquals(null, sticker.getBackground());
    }
}
