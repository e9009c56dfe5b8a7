/*
 * Plays one clip through MusicService under Robolectric's fake media player. It checks that the
 * phone's call state pauses and resumes playback and that destroying the service releases the
 * player. The create listener captures the player the service makes, since the test has no other
 * handle on it.
 */
package com.lantarex.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.tt.AppTestRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppTestRunner.class)
public class MusicServiceTest {
    @Test
    public void playsTheClipAndPausesDuringACall() {
        String clip = "http://localhost/files/1";
        // Registers the clip URL with the fake player as 3000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ArrayList<String> songs = new ArrayList<>();
        songs.add(clip);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MusicService.class).putExtra("list_song_name", songs);
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        // Runs the queued main-thread work so the service finishes setting up its player; the
        // player stays paused until doPlay(true) is called.
        ShadowLooper.idleMainLooper();
        MediaPlayer player = players.get(0);
        assertFalse(player.isPlaying());
        controller.get().doPlay(true);
        assertTrue(player.isPlaying());

        TelephonyManager phone = ApplicationProvider.getApplicationContext().getSystemService(TelephonyManager.class);
        // A ringing call must pause playback, and the return to idle must resume it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        controller.destroy();
        // END is the fake player's state after release, so destroying the service must release its
        // player.
        assertTrue(shadowOf(player).getState() == ShadowMediaPlayer.State.END);
    }
}
