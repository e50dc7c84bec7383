package com.quabedor.writeonvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quabedor.writeonvideo.R;

/**
 * Plays the video given as the extra "videourl"; opened without one, it has nothing to play. When
 * "isfrommain" is true (the editor opens it after an export), back leads to the saved videos.
 */
public class Aone_deve_VideoViewActivity extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aone_activity_videoview);
        videoView = (VideoView) findViewById(R.id.videoView);
        String videourl = getIntent().getStringExtra("videourl");
        if (videourl != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(videourl);
            videoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isfrommain", false))
            startActivity(new Intent(this, Aone_deve_MyVideoActivity.class));
        finish();
    }
}
