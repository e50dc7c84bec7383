/*
 * Reads the file names in VideoWaterMark/MyProjects on external storage into videoList and shows
 * them in a grid. callVideo opens the chosen file in the player.
 */
package com.quabedor.writeonvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.adapter.Aone_deve_VideoGridAdapter;
import com.quabedor.writeonvideo.model.MP3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos: every file in VideoWaterMark/MyProjects, shown by name and thumbnail.
 */
public class Aone_deve_MyVideoActivity extends Activity {

    File folder = new File(Environment.getExternalStorageDirectory(), "VideoWaterMark/MyProjects");
    ArrayList<MP3> videoList = new ArrayList<MP3>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aone_activity_myvideo);
        // listFiles returns null when the folder is missing or unreadable, and the grid then stays
        // empty. Otherwise its order is not sorted.
        File[] files = folder.listFiles();
        if (files != null)
            for (File f : files)
                videoList.add(new MP3(f.getName(), "file://" + f.getAbsolutePath()));
        GridView gridVideos = (GridView) findViewById(R.id.gridVideos);
        gridVideos.setAdapter(new Aone_deve_VideoGridAdapter(this, videoList, ImageLoader.getInstance()));
    }

    /** Plays the video at position in the player. */
    public void callVideo(int position) {
        Intent i = new Intent(this, Aone_deve_VideoViewActivity.class);
        // The path is rebuilt from the folder and the stored name. position must index videoList,
        // the list the grid adapter was built from.
        i.putExtra("videourl", new File(folder, videoList.get(position).getName()).getAbsolutePath());
        startActivity(i);
    }
}
