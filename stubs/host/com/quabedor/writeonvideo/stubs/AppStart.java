// The start command's host: stands in for the phone's launcher. It starts the app's launcher activity
// under Robolectric, with MediaStoreProvider serving the folder of videos given as -Dvideos=FOLDER,
// prints what the first screen holds and saves a picture of it as -Dshot (target/start-screen.png).
package com.quabedor.writeonvideo.stubs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.activity.Aone_deve_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String videos = System.getProperty("videos");
        if (videos == null)
            throw new IllegalArgumentException("name the folder of videos: -Dvideos=FOLDER");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(new File(videos));
        // Unlike a phone's launcher, which resolves the launcher activity from the manifest and
        // adds FLAG_ACTIVITY_NEW_TASK, this intent carries only the action and category, and
        // buildActivity names the activity class directly.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Aone_deve_MainActivity> controller =
                Robolectric.buildActivity(Aone_deve_MainActivity.class, launch).setup().visible();
        View root = controller.get().getWindow().getDecorView();
        ListView albums = controller.get().findViewById(R.id.albumList);
        System.out.println("Write On Video - first screen: [" + ((TextView) controller.get().findViewById(R.id.btnMyVideos)).getText() + "]");
        for (int i = 0; i < albums.getChildCount(); i++) {
            View row = albums.getChildAt(i);
            System.out.println("  album " + ((TextView) row.findViewById(R.id.textViewList)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.textViewTotal)).getText() + " videos");
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("shot", "target/start-screen.png"));
        try (FileOutputStream o = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  picture: " + out.getAbsolutePath());
    }
}
