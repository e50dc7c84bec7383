/*
 * Runs the start screen over a stub media store scanned from a temporary folder: two album folders
 * holding three video files in all, plus a photo. The test checks that albums are listed with
 * their video counts and that tapping an album fills the video grid. It also checks that tapping a
 * video opens the editor with its absolute path and that the My Videos button opens the saved
 * list.
 */
package com.quabedor.writeonvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabedor.writeonvideo.activity.Aone_deve_MainActivity;
import com.quabedor.writeonvideo.activity.Aone_deve_MyVideoActivity;
import com.quabedor.writeonvideo.activity.Aone_deve_ViewVideo;
import com.quabedor.writeonvideo.stubs.MediaStoreProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void albumsOpenTheirVideosAndAVideoOpensTheEditor() throws Exception {
        File root = tmp.getRoot();
        for (String f : new String[]{"Camera/a.mp4", "Camera/b.3gp", "Camera/photo.jpg", "Movies/c.mp4"}) {
            new File(root, f).getParentFile().mkdirs();
            // Empty files are enough, since only names and folders feed the scan and the lists.
            new File(root, f).createNewFile();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(root);
        Aone_deve_MainActivity start = Robolectric.buildActivity(Aone_deve_MainActivity.class).setup().visible().get();

        ListView albums = start.findViewById(R.id.albumList);
        assertEquals(2, albums.getChildCount());
        // rowText joins album name and count with a space. Camera counts 2, a.mp4 and b.3gp;
        // photo.jpg is not counted.
        assertEquals("Camera 2", rowText(albums.getChildAt(0)));
        assertEquals("Movies 1", rowText(albums.getChildAt(1)));

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        GridView grid = start.findViewById(R.id.videoGrid);
        // Makes the grid create its item views, so getChildAt(1) below exists.
        shadowOf(grid).populateItems();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is b.3gp, the second video of Camera.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(Aone_deve_ViewVideo.class.getName(), editor.getComponent().getClassName());
        assertEquals(new File(root, "Camera/b.3gp").getAbsolutePath(), editor.getStringExtra("videopath"));
        // The editor shows the file name taken from the path, before any player is prepared.
        Aone_deve_ViewVideo opened = Robolectric.buildActivity(Aone_deve_ViewVideo.class, editor).setup().get();
        assertEquals("b.3gp", ((TextView) opened.findViewById(R.id.tv_name)).getText().toString());

        start.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(Aone_deve_MyVideoActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.textViewList)).getText() + " " + ((TextView) row.findViewById(R.id.textViewTotal)).getText();
    }
}
