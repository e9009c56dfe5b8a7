package com.lantarex.tt;

/**
 * Plays a video sent in a chat; the message body is its address.
 */
public class ChatVideoActivity extends WatchVideoActivity {
}
