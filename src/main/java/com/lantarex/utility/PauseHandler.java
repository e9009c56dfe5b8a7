package com.lantarex.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread handler that can be paused (e.g. while its screen is in the background): messages
 * arriving meanwhile are kept when storeMessage says so and handled on resume, in order.
 */
public abstract class PauseHandler extends Handler {

    private final List<Message> buffer = new ArrayList<>();
    private boolean paused;

    public PauseHandler() {
        super(Looper.getMainLooper());
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        while (!buffer.isEmpty()) {
            sendMessage(buffer.remove(0));
        }
    }

    /** Whether a message that arrives while paused is kept for resume. */
    protected abstract boolean storeMessage(Message message);

    protected abstract void processMessage(Message message);

    @Override
    public final void handleMessage(Message msg) {
        if (!paused) {
            processMessage(msg);
        } else if (storeMessage(msg)) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            buffer.add(copy);
        }
    }
}
