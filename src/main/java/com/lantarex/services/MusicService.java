/*
 * Plays a list of song URLs through one MediaPlayer, preparing each asynchronously and reporting
 * progress to a client through OnServiceSend. A start intent supplies the list and the index to
 * play. doNextPrevious moves that index by shuffle or by playingMode and rebuilds the player, and
 * onCompletion either stops or advances. While isPlaying is true, loopSendPlayingInfo reposts
 * itself every 500 ms, sends position, length and URL, and starts an idle player; when it is false
 * the player is paused. A phone-state listener pauses playback for a call and resumes it
 * afterwards only if the call paused it.
 */
package com.lantarex.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lantarex.item.ItemMusicService;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Random;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    MediaPlayer mp;
    /**
     * Message.what codes for the listener: a progress tick, a track change, and the end of a track
     * in playingMode 0.
     */
    public static final int MUSIC_UPDATE_UI_PLAYING = 1;
    public static final int MUSIC_NEXT_PREVIOUS = 2;
    public static final int MUSIC_STOP = 3;
    int curPos = 0;
    String songUrl = "";
    boolean isPlaying = false;
    /**
     * Milliseconds as reported by MediaPlayer; curDuration is also the point playback resumes from
     * when the player is started again.
     */
    int curDuration = 0;
    int curTotalDuration = 0;
    int curBufferPercent = 0;
    boolean isShuffle = false;
    /**
     * 0 stops at either end of the list and after each song; 1 and 2 both wrap around and advance
     * on completion; any other value leaves curPos unchanged.
     */
    int playingMode = 0;

    //register  listenner
    public static interface OnServiceSend {
        /**
         * Messages are handed over directly rather than dispatched through the handler, and
         * msg.obj holds an ItemMusicService.
         */
        void onServiceSendToClient(Message msg);
    }

    OnServiceSend mListener;

    /**
     * Only the delayed MUSIC_UPDATE_UI_PLAYING tick is posted here, and handling it runs the next
     * round of the progress loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MUSIC_UPDATE_UI_PLAYING) {
                loopSendPlayingInfo();
            }
            super.handleMessage(msg);
        }
    };

    ArrayList<String> listSongs = new ArrayList<String>();
    /**
     * Set only when a call paused playback, so the end of a call resumes only music that was
     * playing before it.
     */
    boolean isCallInComming;
    TelephonyManager telephoneManager;
    PhoneStateListener phoneStateListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {

    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (isPlaying) {
                            isPlaying = !isPlaying;
                            isCallInComming = true;
                            doPlay(isPlaying);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (isPlaying) {
                            isPlaying = !isPlaying;
                            isCallInComming = true;
                            doPlay(isPlaying);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (isCallInComming) {
                            if (!isPlaying) {
                                isPlaying = !isPlaying;
                                doPlay(isPlaying);
                            }
                            isCallInComming = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        telephoneManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags,
                              int startId) {

        // The intent must carry list_song_name as a serializable ArrayList of URLs and
        // current_position as an index into it; a missing or empty list stops the service.
        curPos = intent.getIntExtra("current_position", 0);
        // list song    
        listSongs = (ArrayList<String>) intent.getSerializableExtra("list_song_name");
        if (listSongs == null || listSongs.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String newUrl = listSongs.get(curPos);
        // The same URL, compared ignoring case, keeps the current player and position and
        // re-applies the play state; a new URL gets a fresh player, which plays only once
        // onPrepared runs with isPlaying true.
        if (newUrl.equalsIgnoreCase(songUrl)) {
            doPlay(isPlaying);
        } else {
            resetDataService();
            songUrl = newUrl;
            mp = preparePlayer(songUrl);
        }

        return START_NOT_STICKY;
    }

    public void resetDataService() {
        // The pending tick is removed before the player is released, so the loop does not run
        // against a player being torn down.
        handler.removeMessages(MUSIC_UPDATE_UI_PLAYING);
        releasePlayer();
        curDuration = 0;
        curTotalDuration = 0;
        curBufferPercent = 0;
    }

    public void doPlay(boolean isPlaying) {
        this.isPlaying = isPlaying;
        loopSendPlayingInfo();
    }

    public void doNextPrevious(boolean isPrevious) {
        if (isShuffle) {
            // With more than one song the draw repeats until it differs from curPos; with one song
            // it returns 0.
            Random rand = new Random();
            int randomNum = rand.nextInt((listSongs.size()));
            while (randomNum == curPos && listSongs.size() > 1) {
                randomNum = rand.nextInt((listSongs.size()));
            }
            curPos = randomNum;
            songUrl = listSongs.get(curPos);
            ItemMusicService obj = new ItemMusicService();
            obj.setSongName(songUrl);
            Message msg = handler.obtainMessage(MUSIC_NEXT_PREVIOUS, obj);
            if (mListener != null)
                mListener.onServiceSendToClient(msg);
            resetDataService();
            mp = preparePlayer(songUrl);
        } else {
            // Example for a list of 3: in mode 0, next from index 2 stays at 2 and the same song
            // is prepared again; in modes 1 and 2, next from 2 goes to 0 and previous from 0 goes
            // to 2.
            if (playingMode == 0) {
                if (!isPrevious) {
                    if (curPos == listSongs.size() - 1) {
                    } else {
                        curPos = curPos + 1;
                    }
                } else {
                    if (curPos == 0) {

                    } else {
                        curPos = curPos - 1;
                    }
                }
            } else if (playingMode == 1 || playingMode == 2) {
                if (!isPrevious) {
                    if (curPos == listSongs.size() - 1) {
                        curPos = 0;
                    } else {
                        curPos = curPos + 1;
                    }
                } else {
                    if (curPos == 0) {
                        curPos = listSongs.size() - 1;
                    } else {
                        curPos = curPos - 1;
                    }
                }
            }
            songUrl = listSongs.get(curPos);
            ItemMusicService obj = new ItemMusicService();
            obj.setSongName(songUrl);
            Message msg = handler.obtainMessage(MUSIC_NEXT_PREVIOUS, obj);
            if (mListener != null)
                mListener.onServiceSendToClient(msg);
            // The client hears of the new song before the old player is released and the new one
            // prepared.
            resetDataService();
            mp = preparePlayer(songUrl);
        }

    }

    private void releasePlayer() {
        try {
            if (mp != null) {
                if (mp.isPlaying())
                    mp.stop();
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the source cannot be set, after releasing the half-built player; both
     * places that use mp check it for null.
     */
    private MediaPlayer preparePlayer(String url) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            //set url for media player
            mediaPlayer.setDataSource(url);
            //set listener for buffering updates
            mediaPlayer.setOnBufferingUpdateListener(this);
            // prepare the player for playback, asynchronously
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mediaPlayer != null)
                mediaPlayer.release();
            return null;
        }
        return mediaPlayer;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        mListener = null;

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        isPlaying = false;
        if (phoneStateListener != null) {
            telephoneManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnCompletionListener(MusicService.this);
        handler.removeMessages(MUSIC_UPDATE_UI_PLAYING);
        // The total length is only known after preparation; the loop call then starts playback if
        // isPlaying is already true.
        curTotalDuration = mp.getDuration();
        loopSendPlayingInfo();
    }

    public void loopSendPlayingInfo() {
        // A position of 0, as on a freshly prepared player, keeps the saved curDuration, which
        // resetDataService sets back to 0 for a new song.
        if (mp != null && mp.getCurrentPosition() > 0) {
            curDuration = mp.getCurrentPosition();
        }
        handler.removeMessages(MUSIC_UPDATE_UI_PLAYING);
        if (isPlaying) {
            ItemMusicService obj = new ItemMusicService();
            obj.setCurDuation(curDuration);
            obj.setTotalDuration(curTotalDuration);
            obj.setSongName(songUrl);
            Message msg = handler.obtainMessage(MUSIC_UPDATE_UI_PLAYING, obj);
            if (mListener != null)
                mListener.onServiceSendToClient(msg);
            // Start and seek happen only on a player that is not playing, so later ticks just
            // report progress.
            if (mp != null && !mp.isPlaying()) {
                mp.start();
                mp.seekTo(curDuration);
            }
            // removeMessages above keeps at most one tick pending, so repeated calls do not speed
            // up the loop.
            handler.sendEmptyMessageDelayed(MUSIC_UPDATE_UI_PLAYING, 500);
        } else {
            if (mp != null && mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playingMode == 0) {
            curDuration = 0;
            mp.seekTo(0);
            doPlay(false);
            ItemMusicService obj = new ItemMusicService();
            obj.setCurDuation(curDuration);
            obj.setTotalDuration(curTotalDuration);
            obj.setSongName(songUrl);
            Message msg = handler.obtainMessage(MUSIC_STOP, obj);
            if (mListener != null)
                mListener.onServiceSendToClient(msg);
        } else {
            doNextPrevious(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Utils.showToast(MusicService.this, R.string.media_error);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        curBufferPercent = percent;
    }

}
