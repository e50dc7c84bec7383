/*
 * Drives the video editor screen and two of its custom views under Robolectric with synthetic
 * touch events. The first test makes a real five-second clip with ffmpeg, which must be on the
 * path. It registers the clip's duration with the shadow media player and fires the prepared
 * callback by hand, because the shadow VideoView never prepares on its own. It then checks the
 * trim bar, the time labels, the start button, play and pause, and a recreate. The other two tests
 * lay out a bare trim bar and a bare horizontal list at fixed sizes and drag them with drag(),
 * whose static clock moves 100 ms forward for each gesture.
 */
package com.quabedor.writeonvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabedor.writeonvideo.activity.Aone_deve_HorizontalListView;
import com.quabedor.writeonvideo.activity.Aone_deve_ViewVideo;
import com.quabedor.writeonvideo.adapter.Aone_deve_ColorListAdapter;
import com.quabedor.writeonvideo.model.VideoSliceSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensPlaysPausesAndTrimsAVideo() throws Exception {
        String path = new File(tmp.getRoot(), "clip.mp4").getPath();
        // Generates a real file at the path the editor opens; -nostdin stops ffmpeg from reading
        // the test's input, and inheritIO shows its errors in the test output.
        Process ff = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=5:size=320x240:rate=25", "-pix_fmt", "yuv420p", path).inheritIO().start();
        assertEquals(0, ff.waitFor());
        // The shadow player knows a data source only through registered media info; 5000 is the
        // duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<Aone_deve_ViewVideo> c = Robolectric.buildActivity(Aone_deve_ViewVideo.class,
                new Intent(RuntimeEnvironment.getApplication(), Aone_deve_ViewVideo.class).putExtra("videopath", path))
                .setup().visible();
        Aone_deve_ViewVideo a = c.get();
        // Runs what the launch posted to the main looper without moving the clock forward.
        idle(0);
        assertEquals("clip.mp4", text(a, R.id.tv_name));

        // the player is prepared: the trim bar spans the whole video
        VideoView video = a.findViewById(R.id.videoView1);
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        // Hands the editor this prepared shadow player, so it reads the 5000 ms duration and sizes
        // the trim bar from it.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        VideoSliceSeekBar bar = a.findViewById(R.id.seek_bar);
        assertEquals(0, bar.getLeftProgress());
        assertEquals(5000, bar.getRightProgress());
        assertEquals("00:00", text(a, R.id.lefttime));
        assertEquals("00:05", text(a, R.id.righttime));

        // the left thumb dragged to the middle, through the screen's touch path
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // r is a quarter of the bar's height, so the press lands just inside the left end where
        // the left thumb sits at progress 0. y is the bar's vertical centre and mid its horizontal
        // centre, both in window coordinates.
        float r = bar.getHeight() / 4f, y = at[1] + bar.getHeight() / 2f, mid = at[0] + bar.getWidth() / 2f;
        touch(a, MotionEvent.ACTION_DOWN, at[0] + r, y);
        touch(a, MotionEvent.ACTION_MOVE, mid, y);
        touch(a, MotionEvent.ACTION_UP, mid, y);
        // The middle of 5000 ms, within 100 ms to allow for the thumb inset. 2500 ms shows as
        // "00:02" because toFormattedTime cuts 2.5 s down to 2.
        assertEquals(2500, bar.getLeftProgress(), 100);
        assertEquals("00:02", text(a, R.id.lefttime));
        // Dragging the left thumb also seeks the video to the new left progress.
        assertEquals(bar.getLeftProgress(), video.getCurrentPosition());

        // the start button takes the playing position
        tap(a, a.findViewById(R.id.btnStart));
        assertEquals("Start at 00:02\nEnd at 00:05", text(a, R.id.tv_detail));

        // play from the left thumb, stop at the right one, play again, pause
        ImageView play = a.findViewById(R.id.imageViewPlay);
        // Moving to 0 first shows that the play tap restarts from the left thumb, not from where
        // the video stands.
        video.seekTo(0);
        tap(a, play);
        assertTrue(video.isPlaying());
        assertEquals(bar.getLeftProgress(), video.getCurrentPosition());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Jumping to the right thumb's 5000 and giving the looper 50 ms is enough for the editor
        // to pause and put the play icon back.
        video.seekTo(5000);
        idle(50);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        tap(a, play);
        assertTrue(video.isPlaying());
        tap(a, play);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // a rotation keeps the file, the slice and the position
        c.recreate();
        a = c.get();
        idle(0);
        video = a.findViewById(R.id.videoView1);
        assertEquals(path, shadowOf(video).getVideoPath());
        assertEquals(bar.getLeftProgress(), video.getCurrentPosition());
        // The new VideoView needs its own prepared callback before the time labels are filled
        // again.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertEquals("00:02", text(a, R.id.lefttime));
        assertEquals("00:05", text(a, R.id.righttime));
        tap(a, a.findViewById(R.id.btnStart));
        assertEquals("Start at 00:02\nEnd at 00:05", text(a, R.id.tv_detail));
    }

    @Test
    public void thumbDragReportsItsThumbAndKeepsTheMinimumGap() {
        VideoSliceSeekBar bar = new VideoSliceSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.layout(0, 0, 220, 40); // thumbs 10 px in from each end: 1 px = 5 ms
        bar.setMaxValue(1000);
        bar.setRightProgress(1000);
        bar.setProgressMinDiff(100);
        // Holds the selected thumb, left and right progress from the latest listener call.
        int[] seen = new int[3];
        bar.setSeekBarChangeListener((left, right) -> {
            seen[0] = bar.getSelectedThumb();
            seen[1] = left;
            seen[2] = right;
        });
        // Starts on the right thumb at 1000 and pulls it to 0. Right is held at left 0 plus the
        // minimum gap of 100, and after the up no thumb stays selected.
        drag(bar, 210, 0);
        assertArrayEquals(new int[] {2, 0, 100}, seen);
        assertEquals(0, bar.getSelectedThumb());
        // 30 px is (30 - 10) * 5 = 100 ms, where the right thumb now is; 110 px moves it to (110 -
        // 10) * 5 = 500.
        drag(bar, 30, 110);
        assertArrayEquals(new int[] {2, 0, 500}, seen);
        // Grabs the left thumb at 0 and aims for (120 - 10) * 5 = 550. That is held at right 500
        // minus the gap 100, so left becomes 400.
        drag(bar, 10, 120);
        assertArrayEquals(new int[] {1, 400, 500}, seen);
    }

    @Test
    public void listTapsRightAfterADragReachTheItemsUnderTheFinger() {
        Aone_deve_HorizontalListView list = new Aone_deve_HorizontalListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new Aone_deve_ColorListAdapter(RuntimeEnvironment.getApplication(), new int[8], 1));
        list.layout(0, 0, 200, 70); // cells of 70 px
        List<Integer> taps = new ArrayList<>();
        // Records -1 when the view passed to the listener is not the list's child at that
        // position.
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(view == list.getChildAt(position) ? position : -1));
        drag(list, 190, 40); // scrolls by 150 px
        // After the 150 px scroll, x 35 is content 185, and 185 / 70 = 2.
        drag(list, 35, 35); // at 185: the third cell
        // x 105 is content 255, and 255 / 70 = 3. The drag clock puts this tap 100 ms after the
        // last one.
        drag(list, 105, 105); // 100 ms later, at 255: the fourth
        assertEquals(Arrays.asList(2, 3), taps);
    }

    /**
     * Event clock shared by every drag; it only grows, so gestures in one run never overlap in
     * time.
     */
    private static long time;

    private static void drag(View v, float from, float to) {
        time += 100;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one time, with y fixed at 20. DOWN goes at from, MOVE and UP
            // at to, so from equal to to makes a tap.
            MotionEvent e = MotionEvent.obtain(time, time, action, action == MotionEvent.ACTION_DOWN ? from : to, 20, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void tap(Aone_deve_ViewVideo a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(Aone_deve_ViewVideo a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // Entering at the decor view follows the same route as a screen touch: the view under (x,
        // y) in window coordinates gets it.
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        // Lets click handlers posted by the event run before the next event.
        idle(0);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Aone_deve_ViewVideo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
