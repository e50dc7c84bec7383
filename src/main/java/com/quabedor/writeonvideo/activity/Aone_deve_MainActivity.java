/*
 * Groups the MediaStore's videos by bucket name into albums, counts them, and lists the albums. A
 * tap on an album runs showAlbum. It fills the shared list Aone_deve_FileUtils.cursorData with
 * that album's videos and replaces the album list with the grid. A tap on a grid cell reads
 * cursorData at the tapped position, so the grid's order must match that list. It then opens the
 * video's path in Aone_deve_ViewVideo.
 */
package com.quabedor.writeonvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.quabedor.writeonvideo.R;
import com.quabedor.writeonvideo.adapter.Aone_deve_GallarylistAdapter;
import com.quabedor.writeonvideo.adapter.Aone_deve_GridAdapter;
import com.quabedor.writeonvideo.model.Aone_deve_GalleryPhotoAlbum;
import com.quabedor.writeonvideo.model.Aone_deve_MediaObject;
import com.quabedor.writeonvideo.util.Aone_deve_FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Start screen: lists the device's video albums; a tap on an album shows its videos, and a tap on a
 * video opens it in the editor.
 */
public class Aone_deve_MainActivity extends Activity {
    ListView albumList;
    GridView videoGrid;
    ArrayList<Aone_deve_GalleryPhotoAlbum> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aone_activity_main);
        // The ImageLoader singleton is set up before it is handed to the adapters below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        albumList = (ListView) findViewById(R.id.albumList);
        videoGrid = (GridView) findViewById(R.id.videoGrid);
        // The map finds an album already seen. albums keeps first-seen order, which follows the
        // query's sort by bucket name.
        LinkedHashMap<String, Aone_deve_GalleryPhotoAlbum> byBucket = new LinkedHashMap<>();
        // Column 0 is the bucket name and column 1 the file path.
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA},
                null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // A null cursor skips the loop and leaves the album list empty.
        while (c != null && c.moveToNext()) {
            Aone_deve_GalleryPhotoAlbum album = byBucket.get(c.getString(0));
            if (album == null) {
                // The first row of a bucket gives the album its thumbnail path. Example: rows
                // (Camera, a.mp4), (Camera, b.mp4), (Downloads, c.mp4) give Camera with a.mp4 and
                // count 2, and Downloads with c.mp4 and count 1.
                album = new Aone_deve_GalleryPhotoAlbum(c.getString(0), c.getString(1));
                byBucket.put(c.getString(0), album);
                albums.add(album);
            }
            album.setTotalCount(album.getTotalCount() + 1);
        }
        if (c != null)
            c.close();
        albumList.setAdapter(new Aone_deve_GallarylistAdapter(this, albums, ImageLoader.getInstance()));
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes albums directly, because the adapter was built from the same
                // list.
                showAlbum(albums.get(position).getbucket());
            }
        });
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Aone_deve_MainActivity.this, Aone_deve_ViewVideo.class);
                i.putExtra("videopath", Uri.parse(Aone_deve_FileUtils.cursorData.get(position).getvideouri()).getPath());
                startActivity(i);
            }
        });
        findViewById(R.id.btnMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Aone_deve_MainActivity.this, Aone_deve_MyVideoActivity.class));
            }
        });
    }

    /**
     * Fills Aone_deve_FileUtils.cursorData with the album's videos and shows them in the grid.
     */
    void showAlbum(String bucket) {
        // Cleared first, so the list holds only the chosen album's videos.
        Aone_deve_FileUtils.cursorData.clear();
        // Selects the rows whose bucket name equals the bound argument, sorted by file path.
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{bucket}, MediaStore.Video.Media.DATA);
        while (c != null && c.moveToNext()) {
            Aone_deve_FileUtils.cursorData.add(new Aone_deve_MediaObject(Uri.fromFile(new File(c.getString(0))).toString()));
        }
        if (c != null)
            c.close();
        videoGrid.setAdapter(new Aone_deve_GridAdapter(this, Aone_deve_FileUtils.cursorData, ImageLoader.getInstance()));
        // The grid takes the album list's place on screen.
        albumList.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);
    }
}
