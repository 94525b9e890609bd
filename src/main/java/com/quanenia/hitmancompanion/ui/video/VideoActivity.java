/*
 * Plays a video full screen: onCreate puts a VideoView in the window, attaches playback controls,
 * loads the URI parsed from the "video" extra and starts playback at once.
 */
package com.quanenia.hitmancompanion.ui.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quanenia.hitmancompanion.ui.BaseActivity;

/**
 * Plays the video at the URL given in the "video" extra.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        videoView.start();
    }
}
