/*
 * A VideoView that calls a listener after each start or pause.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that tells a listener when playback starts or pauses.
 */
public class CustomVideoView extends VideoView {
    private PlayPauseListener mListener;

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        // Passing null removes the listener; both calls below check for it.
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // Called after super.start, so the player is already starting.
        if (mListener != null) mListener.onPlay();
    }

    @Override
    public void pause() {
        super.pause();
        // Also runs only after the pause itself.
        if (mListener != null) mListener.onPause();
    }
}
