/*
 * Robolectric tests, run at a fixed 411x891dp screen with camera and storage permissions granted,
 * for the level-2 identity verification flow. The main path starts at the home screen's verify
 * item, opens the agreement link, accepts the policy checkbox, starts the flow and fills the
 * KycCollectInputFragment form. It then chooses a document type in a dialog, picks a picture with
 * Library.pickPicture, and sends it from the preview screen, which leads through a thank-you
 * dialog back home, with the server status checked through Kyc. The other tests cover the
 * birth-date wheels when the month is shorter, the form surviving a rotation, and resending
 * documents that a notification asks for again.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.KycCollectInputFragment;
import com.lantarex.fragments.NotificationListFragment;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.activity.ResubmitManualKYCActivity;
import com.lantarex.utility.Utils;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import ui.DatePicker;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KardVerifyLv2FlowActivityTest {
    /**
     * The application context builds the intents, supplies expected strings, and grants
     * permissions through its shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void clean() {
        Constant.resetDataLogOut();
        // Granting camera and storage before every test lets the photo steps run without
        // permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendsPersonalDataAndAPassportPhotoOnceTheAgreementIsAccepted() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        home.findViewById(R.id.home_navigation_verify_level2).performClick();
        Activity flow = Screens.settle(home);
        assertTrue(flow.getClass().getName(), flow instanceof KardVerifyLv2FlowActivity);
        // The intro text must include the hold-up message formatted with the amount "10000.00";
        // the whole screen text is the failure message.
        assertTrue(Screens.text(flow), Screens.text(flow).contains(app.getString(R.string.level2_hold_up, "10000.00")));
        TextView policy = flow.findViewById(R.id.policy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        Activity agreement = Screens.settle(flow);
        // The agreement is loaded with loadDataWithBaseURL, and its HTML must contain the user's
        // first name.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("Ann"));
        agreement.findViewById(R.id.back).performClick();
        Screens.settle(agreement);

        // The policy is accepted before the flow starts, as the test's name describes.
        flow.findViewById(R.id.cb_policy).performClick();
        flow.findViewById(R.id.btn_start_verify_lv2).performClick();
        Screens.settle(flow);
        // The form is the view of the KycCollectInputFragment now in the flow activity.
        View form = Screens.fragment((KardVerifyLv2FlowActivity) flow, KycCollectInputFragment.class).requireView();
        ((EditText) form.findViewById(R.id.edt_street_address_kyc)).setText("1 Main St");
        ((EditText) form.findViewById(R.id.edt_city_kyc)).setText("New York");
        ((EditText) form.findViewById(R.id.edt_zip_code_kyc)).setText("10001");
        ((EditText) form.findViewById(R.id.edt_tax_id_number_kyc)).setText("123-45-6789");
        // the form's fields sit in its scroll view: the last one is laid out and scrolled to
        View last = form.findViewById(R.id.edt_tax_id_number_kyc);
        ViewGroup scroll = form.findViewById(R.id.scroll_view);
        // Asks the scroll parents to bring the field's whole rectangle on screen at once; passing
        // true skips the animation.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        Rect at = new Rect(0, 0, last.getWidth(), last.getHeight());
        // Converts the rectangle to the scroll view's content coordinates. For example, a field at
        // 1200 with a height of 48, in a scroll view 700 tall scrolled to 560, spans 1200 to 1248,
        // inside 560 to 1260, so the check passes.
        scroll.offsetDescendantRectToMyCoords(last, at);
        assertTrue(at.height() > 0 && at.top >= scroll.getScrollY() && at.bottom <= scroll.getScrollY() + scroll.getHeight());
        form.findViewById(R.id.btn_continue).performClick();
        // The phone field was left empty, so continue shows the empty-phone toast instead of
        // moving on.
        assertEquals(app.getString(R.string.msg_empty_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_phone_number_kyc)).setText("2125550100");
        form.findViewById(R.id.btn_continue).performClick();
        Screens.settle(flow);
        Dialog types = ShadowDialog.getLatestDialog();
        // The passport row in the type dialog is picked by its text before the scan button is
        // pressed.
        Rows.click(types.getWindow().getDecorView(), app.getString(R.string.kyc_txt_passport_type_dialog));
        types.findViewById(R.id.btn_select_type_scan_kyc).performClick();
        // Supplies a 40x30 picture to whatever settles after the scan choice and returns the next
        // screen, which must be the preview.
        Activity preview = Library.pickPicture(Screens.settle(flow), 40, 30);
        assertTrue(preview.getClass().getName(), preview instanceof ImagePreviewKycPTActivity);
        preview.findViewById(R.id.btn_scan_side_kyc).performClick();
        Screens.settle(preview);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The thank-you dialog must carry the sent-for-verification message.
        assertTrue(Screens.text(thanks.getWindow().getDecorView()).contains(app.getString(R.string.kyc_message_sent_verify_lv2)));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.settle(preview) instanceof MainNewActivity);
        // Once sent, the server reports the verification as PENDING.
        assertEquals("PENDING", Kyc.status());
    }

    /** A user born on 31 January turns the month of birth to February: the form takes the 28th it shows. */
    @Test
    public void theBirthDateTakesTheDayShownWhenTheMonthIsShorter() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        // Set after home opens but before the flow starts, so the date picker starts at 31 January
        // 1990.
        Constant.birthday = "1990-01-31";
        home.findViewById(R.id.home_navigation_verify_level2).performClick();
        Activity flow = Screens.settle(home);
        flow.findViewById(R.id.cb_policy).performClick();
        flow.findViewById(R.id.btn_start_verify_lv2).performClick();
        Screens.settle(flow);
        DatePicker born = Screens.fragment((KardVerifyLv2FlowActivity) flow, KycCollectInputFragment.class).requireView().findViewById(R.id.dp_date_of_birth);
        // one step of the month wheel, as a flick gives, run to its end
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, born.getMonthPicker(), "changeValueByOne",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // One second of main-looper time lets the scroller run out; computeScroll then applies its
        // final position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        born.getMonthPicker().computeScroll();
        assertEquals(2, born.getMonthPicker().getValue());
        // February 1990 has 28 days, so day 31 falls to 28 instead of spilling into March.
        assertEquals(28, born.getDayPicker().getValue());
        // The picker's calendar, formatted in local time, must give the clamped date.
        assertEquals("1990-02-28", Utils.getStringDateLocal(born.getCalendar().getTimeInMillis(), "yyyy-MM-dd"));
    }

    /** The device turns while the address form shows: the form, with its country part, shows again. */
    @Test
    public void theAddressFormShowsAgainWhenTheDeviceTurns() throws Exception {
        TestUser.signedIn();
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        home.findViewById(R.id.home_navigation_verify_level2).performClick();
        Activity flow = Screens.settle(home);
        flow.findViewById(R.id.cb_policy).performClick();
        flow.findViewById(R.id.btn_start_verify_lv2).performClick();
        Screens.settle(flow);
        // Rotation recreates the activity, so flow is replaced with the new instance; views of the
        // old one would be stale.
        flow = Screens.turn(flow);
        View form = Screens.fragment((KardVerifyLv2FlowActivity) flow, KycCollectInputFragment.class).requireView();
        // isShown also requires every ancestor to be visible, so this proves the form itself is
        // displayed again; the form text is the failure message.
        assertTrue(Screens.text(form), form.findViewById(R.id.edt_street_address_kyc).isShown());
    }

    @Test
    public void documentsTheVendorAsksForAgainAreSentAgain() throws Exception {
        TestUser.signedIn();
        // Submits a driver's license through the Kyc helper; the server answers that the documents
        // need checking.
        assertEquals("PENDING_DOCUMENT_CHECK", Kyc.submit("drivers_license", true));
        // its notification in the inbox tells to view the verification
        Activity home = Screens.open(new Intent(app, MainNewActivity.class));
        home.findViewById(R.id.home_notification_list).performClick();
        Screens.settle(home);
        // Clicks the notification row with this text, through its content view.
        Rows.click(Screens.fragment((MainNewActivity) home, NotificationListFragment.class).requireView(), "Verification received", R.id.ll_notification_content);
        Activity detail = Screens.settle(home);
        detail.findViewById(R.id.btn_view_your_kyc).performClick();
        Screens.settle(detail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity asked = Screens.settle(detail);
        assertTrue(asked.getClass().getName(), asked instanceof ResubmitManualKYCActivity);
        // The resubmission screen must show the reason given for asking again.
        assertTrue(Screens.text(asked), Screens.text(asked).contains("the back side repeats the front side"));

        asked.findViewById(R.id.tv_get_verify_again).performClick();
        Activity flow = Screens.settle(asked);
        flow.findViewById(R.id.cb_policy).performClick();
        flow.findViewById(R.id.btn_start_verify_lv2).performClick();
        Screens.settle(flow);
        Dialog types = ShadowDialog.getLatestDialog();
        Rows.click(types.getWindow().getDecorView(), app.getString(R.string.kyc_txt_driver_type_dialog));
        types.findViewById(R.id.btn_select_type_scan_kyc).performClick();
        // The front side is a 40x30 picture.
        Activity preview = Library.pickPicture(Screens.settle(flow), 40, 30);
        preview.findViewById(R.id.btn_scan_side_kyc).performClick();
        // After the first side, a second pick of 60x40 must return to the same preview activity
        // for the back side.
        assertTrue(Library.pickPicture(Screens.settle(preview), 60, 40) == preview);
        preview.findViewById(R.id.btn_scan_side_kyc).performClick();
        Screens.settle(preview);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.settle(preview) instanceof MainNewActivity);
        // After resending, the status returns to PENDING.
        assertEquals("PENDING", Kyc.status());
    }
}
