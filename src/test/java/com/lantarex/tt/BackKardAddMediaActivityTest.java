/*
 * Posts to the timeline of the home screen. The home field holds the MainNewActivity each test
 * opens, and timeline must only run after it is set. timeline switches HomeMainContent to its
 * timeline tab and returns the TimelineMainFragment view, so the result of each post is checked
 * against text found again. The first test posts a status, a photo and a video, and runs by hand
 * the upload service the video post started. The second test checks the cross-post toggles for
 * Twitter and Facebook.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.HomeMainContent;
import com.lantarex.fragments.TimelineMainFragment;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.services.VideoUploadService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BackKardAddMediaActivityTest {
    private MainNewActivity home;

    private View timeline() throws Exception {
        // Each call clicks the tab and settles before reading the fragment, so text checks run on
        // the tab as it stands after the last post.
        Screens.fragment(home, HomeMainContent.class).requireView().findViewById(R.id.tab_time_line).performClick();
        Screens.settle(home);
        return Screens.fragment(home, TimelineMainFragment.class).requireView();
    }

    /** Timeline › Status, Photo and Video: each posted, each then shown in the timeline; an empty status is refused. */
    @Test
    public void postsAStatusAPhotoAndAVideo() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        // Camera and storage access are granted up front so the photo and video pickers open
        // without a permission prompt.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));

        timeline().findViewById(R.id.rel_status).performClick();
        Activity post = Screens.settle(home);
        // Posting with no text keeps the screen open and shows the empty-status toast.
        post.findViewById(R.id.txt_post).performClick();
        assertTrue(Screens.settle(post) == post);
        assertEquals(post.getString(R.string.invalid_status_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.new_backkard_post_status)).setText("Out for a walk");
        post.findViewById(R.id.txt_post).performClick();
        assertTrue(Screens.settle(post) == home);
        assertTrue(Screens.text(timeline()).contains("Out for a walk"));

        timeline().findViewById(R.id.rel_photo).performClick();
        // Library.pickPhoto takes the screen the photo row opened and returns the screen to post
        // from.
        post = Library.pickPhoto(Screens.settle(home));
        ((EditText) post.findViewById(R.id.bk_media_description)).setText("At the lake");
        post.findViewById(R.id.txt_post).performClick();
        assertTrue(Screens.settle(post) == home);
        assertTrue(Screens.text(timeline()).contains("At the lake"));

        timeline().findViewById(R.id.rel_video).performClick();
        // The video pick is given the bytes of the clip's file.
        post = Library.pickVideo(Screens.settle(home), "a clip".getBytes());
        ((EditText) post.findViewById(R.id.bk_media_description)).setText("Waves");
        post.findViewById(R.id.txt_post).performClick();
        assertTrue(Screens.settle(post) == home);
        // the service the screen started uploads the clip
        Intent upload = shadowOf(home.getApplication()).getNextStartedService();
        Robolectric.buildService(VideoUploadService.class, upload).create().startCommand(0, 1);
        // Polls the server's timeline for the user's kard, up to 200 times with 50 ms pauses
        // (about 10 s), until the clip's description appears.
        for (int i = 0; i < 200 && !BackkardRequestUtils.getBackkardTimeLine(Constant.uid, Constant.idKard, 1, 10, 0).contains("Waves"); i++) {
            Thread.sleep(50);
        }
        assertTrue(Screens.text(timeline()).contains("Waves"));
    }

    /** A status cross-posted: with nothing typed the toggles refuse; the sign-ins then answer that no account is connected, so each toggle goes off. */
    @Test
    public void crossPostingRunsToTheSignInServicesAnswer() throws Exception {
        Constant.resetDataLogOut();
        TestUser.signedIn();
        home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        timeline().findViewById(R.id.rel_status).performClick();
        Activity post = Screens.settle(home);
        // With no status typed, the Twitter toggle refuses and shows a dialog.
        post.findViewById(R.id.new_photo_add_content_post_btn_twitter).performClick();
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(post.getString(R.string.twitter_fail_status_upload)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) post.findViewById(R.id.new_backkard_post_status)).setText("Out for a walk");
        // Each pair holds a toggle and the grey icon it must show once the sign-in answers that no
        // account is connected.
        int[][] toggles = {{R.id.new_photo_add_content_post_btn_twitter, R.drawable.icon_twitter_grey}, {R.id.new_photo_add_content_post_btn_facebook, R.drawable.icon_facebook_grey}};
        for (int[] toggle : toggles) {
            post.findViewById(toggle[0]).performClick();
            // The toggle never leaves the post screen.
            assertTrue(Screens.settle(post) == post);
            // getCreatedFromResId gives the drawable resource the icon was loaded from; the grey
            // one means the toggle is off.
            assertEquals(toggle[1], shadowOf(((ImageView) post.findViewById(toggle[0])).getDrawable()).getCreatedFromResId());
        }
    }
}
