/*
 * Reads a video address from the starting intent, builds a full-screen VideoView with playback
 * controls, starts playing, and closes the screen when the video ends or when no address was
 * given.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video full screen, from a web address or a file path, and closes when it ends.
 */
public class WatchVideoActivity extends Activity {
    public static final String EXTRA_VIDEO_URL = "extra_video_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // With no address there is nothing to play, and the return keeps the player from being
        // built.
        if (url == null) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(player -> finish());
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
