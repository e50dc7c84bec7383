/*
 * Covers export from the editor to the saved-videos list. editor() makes a real blue clip with
 * ffmpeg under external storage and registers its size and duration with the Robolectric shadows.
 * It then opens the editor and fires its prepared callback. export() clicks the export button and
 * blocks on the editor's static task field, read by reflection, so ffprobe can inspect the written
 * file. The test follows the output path through the player, its back action and the saved-videos
 * grid, then checks that export without a watermark only shows a toast. ImageStickerTest reuses
 * editor, idle, export and run.
 */
package com.quabedor.writeonvideo;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quabedor.writeonvideo.activity.Aone_deve_MyVideoActivity;
import com.quabedor.writeonvideo.activity.Aone_deve_VideoViewActivity;
import com.quabedor.writeonvideo.activity.Aone_deve_ViewVideo;
import com.quabedor.writeonvideo.model.VideoSliceSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportTest {

    /** Opens the editor, as the main screen does, on a blue 5 s 320x240 video made here. */
    static Aone_deve_ViewVideo editor() throws Exception {
        String p = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4").getPath();
        new File(p).getParentFile().mkdirs();
        // -y overwrites, since a second editor() call in the same test writes the same path.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=blue:size=320x240:rate=10:duration=5", "-pix_fmt", "yuv420p", p);
        // The shadow retriever does not read the file, so the width and height the editor asks for
        // are registered by path.
        ShadowMediaMetadataRetriever.addMetadata(p, METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(p, METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // ImageLoader is a process-wide singleton; destroying it first lets editor() run more than
        // once and bind the loader to the current application.
        ImageLoader il = ImageLoader.getInstance();
        if (il.isInited())
            il.destroy();
        il.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Aone_deve_ViewVideo.class).putExtra("videopath", p);
        Aone_deve_ViewVideo a = Robolectric.buildActivity(Aone_deve_ViewVideo.class, i).setup().visible().get();
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(p);
        mp.prepare();
        shadowOf((VideoView) a.findViewById(R.id.videoView1)).getOnPreparedListener().onPrepared(mp);
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's export task, the last one started. */
    static AsyncTask<?, ?, ?> task() throws Exception {
        // The field is static, read with a null receiver, so it holds the last task any editor
        // started; the check at the end of the test relies on this.
        Field task = Aone_deve_ViewVideo.class.getDeclaredField("task");
        task.setAccessible(true);
        return (AsyncTask<?, ?, ?>) task.get(null);
    }

    /** Taps export and waits for the export task to end. */
    static void export(Aone_deve_ViewVideo a) throws Exception {
        a.findViewById(R.id.but).performClick();
        // Blocks on the background work and fails the test if it takes over 60 s. idle() then runs
        // what the task posted back to the main thread, such as starting the player.
        task().get(60, TimeUnit.SECONDS);
        idle();
    }

    /** Runs cmd and gives its standard output. */
    static byte[] run(String... cmd) throws Exception {
        // Standard error is dropped, so only standard output comes back. Reading all of it before
        // waitFor keeps a full pipe from stalling the process.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        // A nonzero exit code fails the test.
        assertEquals(0, p.waitFor());
        return out;
    }

    @Test
    public void textWatermarkExportsTheSliceOpensItAndListsIt() throws Exception {
        Aone_deve_ViewVideo a = editor();
        VideoSliceSeekBar bar = a.findViewById(R.id.seek_bar);
        // Slice from 1000 to 4000 ms, so the output should last 3 s, as checked with a 0.2 s
        // margin below.
        bar.setLeftProgress(1000);
        bar.setRightProgress(4000);
        // Adds the text watermark; without one, export only shows a toast, as the end of the test
        // checks.
        a.findViewById(R.id.iv_AddText).performClick();
        idle();
        export(a);

        Intent play = shadowOf(a).getNextStartedActivity();
        String out = play.getStringExtra("videourl");
        assertEquals(Aone_deve_VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoWaterMark/MyProjects"), new File(out).getParentFile());
        // ffprobe prints just the container duration in seconds, as a bare number.
        float seconds = Float.parseFloat(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out)).trim());
        assertEquals(3, seconds, 0.2);
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // Notification 0's content intent carries the same output path as the started player.
        assertEquals(out, shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getStringExtra("videourl"));

        Aone_deve_VideoViewActivity player = Robolectric.buildActivity(Aone_deve_VideoViewActivity.class, play).setup().get();
        assertEquals(out, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        // Back from the player opens the saved-videos screen.
        player.onBackPressed();
        Intent mine = shadowOf(player).getNextStartedActivity();
        assertEquals(Aone_deve_MyVideoActivity.class.getName(), mine.getComponent().getClassName());

        Aone_deve_MyVideoActivity list = Robolectric.buildActivity(Aone_deve_MyVideoActivity.class, mine).setup().visible().get();
        idle();
        GridView grid = list.findViewById(R.id.gridVideos);
        // The exported file is the only entry in the grid, and it is named after the output file.
        assertEquals(1, grid.getChildCount());
        assertEquals(new File(out).getName(), ((TextView) grid.getChildAt(0).findViewById(R.id.tvVideoTitle)).getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(out, shadowOf(list).getNextStartedActivity().getStringExtra("videourl"));

        // Back on the editor with another video and no watermark: export only asks for one.
        Aone_deve_ViewVideo b = editor();
        // Kept so assertSame can prove the click without a watermark started no task.
        AsyncTask<?, ?, ?> last = task();
        b.findViewById(R.id.but).performClick();
        assertEquals("Please Add Watermark!", ShadowToast.getTextOfLatestToast());
        assertSame(last, task());
    }
}
