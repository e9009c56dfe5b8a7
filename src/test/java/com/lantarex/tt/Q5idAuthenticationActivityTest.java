/*
 * Tests of Q5id enrolment and payment verification, which end in the palm engine's license error.
 * send posts directly to the backend with the session token and device id as headers, and enrolled
 * uses it to register face and palm data and set q5id as the payment method. frontCameras signs
 * in, grants the scan's permissions and registers front cameras with ShadowCamera. Other tests
 * cover sign-in reading the method, the camera enrolment path, a payment verified by Q5id,
 * repeated PIN checks, camera choice and camera release.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.Q5idAuthenticationActivity;
import com.lantarex.mvvm.view.activity.Q5idScanFaceActivity;
import com.lantarex.mvvm.view.activity.Q5idStartingRegisterActivity;
import com.lantarex.mvvm.viewmodel.SettingViewModel;
import com.lantarex.visipay.VisipayController;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import rrb.palm_sdk_core.helpers.BaseUtil;
import rrb.palm_sdk_core.ui.fragments.PalmIdFragment;

@RunWith(AppTestRunner.class)
public class Q5idAuthenticationActivityTest {
    /**
     * Application context used for permissions, intents and string lookups.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
        // Every test gets the camera permission, so the screens open their cameras without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** What the user's device sent to the backend (the payment screen of this version offers no Q5id). */
    private static void send(String path, String type, String body) throws Exception {
        // The backend address comes from the lantarex.baseUrl system property, and path is
        // appended to it.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("lantarex.baseUrl") + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("token", Constant.token);
        // Sends an empty deviceId header when no device id is set.
        http.setRequestProperty("deviceId", Constant.deviceId == null ? "" : Constant.deviceId);
        http.setRequestProperty("Content-Type", type);
        http.setDoOutput(true);
        // try-with-resources closes the body stream before the response code is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes());
        }
        // Any status other than 200 fails the calling test.
        assertEquals(HttpURLConnection.HTTP_OK, http.getResponseCode());
    }

    /** Enrolled in Q5id, which verifies the user's payments. */
    private static void enrolled() throws Exception {
        send("lantarex/api/q5id", "application/json", "{\"faceBytes\":\"AQID\",\"palmBytes\":\"BAUG\"}");
        // Saves q5id as paymentMobile, the same field the payment method test reads back from the
        // server.
        send("lantarex/v1/paymentVerification/save", "application/x-www-form-urlencoded", "paymentMobile=q5id");
    }

    /** A signed-in user whose phone has front cameras with these ids, and lets the face scan store and record. */
    private void frontCameras(int... ids) throws Exception {
        TestUser.signedIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        // One CameraInfo marked front-facing is registered under every given id.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (int id : ids) {
            ShadowCamera.addCameraInfo(id, front);
        }
    }

    @Test
    public void theSignInChecksQ5idIsOnSoTheSettingsNameIt() throws Exception {
        TestUser user = TestUser.signedIn();
        enrolled();
        // Clearing the session makes the sign-in below start fresh and read the payment method
        // from the server.
        Constant.resetDataLogOut();
        Activity home = PaymentMethodActivityTest.settings(KardSignInActivityTest.signIn(user.email, TestUser.PASSWORD));

        assertEquals(app.getString(R.string.txt_q5id), PaymentMethodActivityTest.paymentStatus(home));
    }

    @Test
    public void enrolsWithAFaceFromTheCameraToThePalmEnginesError() throws Exception {
        frontCameras(0); // the phone's front camera
        Activity screen = PaymentMethodActivityTest.paymentMethod();
        // the account check whose answer the payment method screen observes (nothing in this version asks it)
        ((SettingViewModel) ReflectionHelpers.getField(screen, "mViewModel")).getStatusQ5idAccountExistedAsync();
        // Settling lets the account check's answer arrive, which moves the app on to the register
        // screen.
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof Q5idStartingRegisterActivity);
        screen.findViewById(R.id.btn_create_q5id_account).performClick();
        screen = Screens.settle(screen);
        assertTrue(screen.getClass().getName(), screen instanceof Q5idScanFaceActivity);
        screen.findViewById(R.id.btn_take_picture).performClick();
        // The fragment keeps its Camera in mCamera; the shadow drives its callbacks.
        Camera camera = ReflectionHelpers.getField(Screens.fragment((Q5idScanFaceActivity) screen, CameraXFragment.class), "mCamera");
        // A successful focus lets the picture step go on, and settling then carries the app to the
        // authentication screen.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        screen = Screens.settle(screen);

        assertTrue(screen.getClass().getName(), screen instanceof Q5idAuthenticationActivity);
        // The palm engine's license error is reported as a toast.
        assertEquals(app.getString(R.string.common_error_license), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentVerifiedByQ5idEndsInThePalmEnginesError() throws Exception {
        TestUser.signedIn();
        // funded returns the card's id, whose balance must still be 50 at the end.
        String card = CashCard.funded(50);
        // as the sign-in screen then reads
        enrolled();
        // Asks the server for the payment method in the background; the loop idles the main looper
        // up to 250 times, 20 ms apart (5 seconds), until the static status reads q5id.
        VisipayController.getPaymentMethodSetting();
        for (int i = 0; i < 250 && !"q5id".equals(Constant.statusPaymentMethod); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Starts an in-store withdrawal of 20, which asks for Q5id verification.
        Activity screen = WithdrawActivityTest.withdrawInStore("20");

        assertTrue(screen.getClass().getName(), screen instanceof Q5idAuthenticationActivity);
        // the engine has no valid handle: the SDK reports its init failed, the screen drops its loader and no palm scan starts
        assertTrue(ShadowLog.getLogsForTag(BaseUtil.LOG_TAG).stream().anyMatch(log -> log.msg.equals("Sdk init failure")));
        // The latest dialog is the loader, which must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.common_error_license), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.fragment((Q5idAuthenticationActivity) screen, PalmIdFragment.class));
        // The failed verification leaves the balance at 50.
        assertEquals(50, CashCard.balance(card), 0.001);
    }

    /** Two PIN checks, one after the other: each ends in failure at its third wrong PIN. */
    @Test
    public void aSecondPinCheckAlsoFailsAtItsThirdWrongPin() throws Exception {
        Activity screen = Screens.open(new Intent(app, Q5idAuthenticationActivity.class));
        List<PalmIdFragment.ResultType> results = new ArrayList<>();
        // Two checks run one after the other on the same screen, each with a fresh fragment.
        for (int check = 0; check < 2; check++) {
            ((Q5idAuthenticationActivity) screen).setFragment(PalmIdFragment.newBuilder()
                    .setTargetType(PalmIdFragment.TargetType.CHECK_EXISTING.setPalmList(new ArrayList<>()).setPIN("1234").enablePINCheck())
                    .setResultHandler(results::add).build());
            Screens.settle(screen);
            View palmId = Screens.fragment((Q5idAuthenticationActivity) screen, PalmIdFragment.class).getView();
            // modeButton switches the fragment to PIN entry.
            palmId.findViewById(R.id.modeButton).performClick();
            // With a four-digit PIN, 12 taps of 0 enter 0000 three times, each different from
            // 1234, so each check hits its third wrong PIN.
            for (int digit = 0; digit < 12; digit++) {
                // Finds the key labelled 0 inside the PIN pad view.
                Rows.find(palmId.findViewById(R.id.pinInputView), "0", true).performClick();
            }
        }

        // Each check reports exactly one failure through the handler.
        assertEquals(List.of(PalmIdFragment.ResultType.USER_CHECK_FAILURE, PalmIdFragment.ResultType.USER_CHECK_FAILURE), results);
    }

    /** A phone with two front cameras: the face scan opens the first one only. */
    @Test
    public void theFaceScanOpensOnlyTheFirstOfTwoFrontCameras() throws Exception {
        frontCameras(0, 1);
        Screens.open(new Intent(app, Q5idScanFaceActivity.class));
        // Only id 0 is opened, even though id 1 is also a front camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    /** The user leaves the face scan while its photo is being taken: once the photo is in, the camera is let go. */
    @Test
    public void leavingTheFaceScanDuringItsPhotoReleasesTheCamera() throws Exception {
        frontCameras(0);
        Activity screen = Screens.open(new Intent(app, Q5idScanFaceActivity.class));
        screen.findViewById(R.id.btn_take_picture).performClick();
        Camera camera = ReflectionHelpers.getField(Screens.fragment((Q5idScanFaceActivity) screen, CameraXFragment.class), "mCamera");
        // Leaves the screen while the photo is still waiting for focus.
        Screens.leave(screen);
        // The focus result arrives after the screen is gone, and the camera must still be
        // released.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        assertTrue(shadowOf(camera).isReleased());
    }
}
