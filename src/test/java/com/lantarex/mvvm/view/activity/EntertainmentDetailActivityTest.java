/*
 * Walks one offer's detail screen through each action a signed-in user has on it. The screen is
 * reached from the offers list by tapping a merchant row and then the offer row. The test opens
 * the fine print, closes the help menu by tapping outside it, reads the rules page, files a
 * not-honored report and checks the support mail, and toggles saving. It then redeems the
 * single-use offer twice to see the second attempt refused. The redeem helper holds the
 * confirm-dialog step that both redemptions share.
 */
package com.lantarex.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.view.fragment.OfferFragment;
import com.lantarex.mvvm.view.fragment.OfferFragmentTest;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EntertainmentDetailActivityTest {
    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    @Test
    public void savesReportsAndRedeemsAnOfferOnce() throws Exception {
        TestUser.signedIn();
        OfferFragment offers = OfferFragmentTest.open();
        Rows.click(offers.requireView(), "Luigi's Pizza");
        Activity store = Screens.settle(offers.requireActivity());
        Rows.click(store.getWindow().getDecorView(), "2 for 1 pizza");
        Screens.settle(store);
        // The offer allows one use, which is why the second redemption below must fail.
        assertTrue(Screens.text(store), Screens.text(store).contains("1 of 1 usage remaining"));
        View disclaimer = store.findViewById(R.id.tv_title_disclaimer);
        assertFalse(disclaimer.isShown());
        store.findViewById(R.id.constr_fine_print).performClick(); // the fine print opens
        assertTrue(disclaimer.isShown());

        store.findViewById(R.id.btn_help).performClick();
        Screens.settle(store);
        int[] menu = new int[2];
        store.findViewById(R.id.layout_menu).getLocationInWindow(menu);
        // The menu's top edge in window pixels is menu[1], so tapping 20 pixels above it lands
        // outside the menu. The menu view must then be gone from the hierarchy, not just hidden.
        Screens.tap(store, 100, menu[1] - 20); // above the menu: it closes
        assertTrue(store.findViewById(R.id.layout_menu) == null);
        store.findViewById(R.id.btn_help).performClick();
        Screens.settle(store);
        store.findViewById(R.id.tv_rule_of_use).performClick();
        Activity rules = Screens.settle(store);
        // The rules open in a separate activity whose web view is loaded from data rather than
        // from a URL, so the check reads the last data passed to it.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_view_content)).getLastLoadDataWithBaseURL().data.contains("redeemed once"));
        rules.findViewById(R.id.main_back_arrow).performClick();
        Screens.settle(rules);
        store.findViewById(R.id.tv_not_honor_offer).performClick();
        Screens.settle(store);
        // Confirming the report in the dialog sends it. A second dialog then appears, and it is
        // closed only after the mail has been checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Screens.settle(store);
        assertTrue(CashCard.mails("support@app.example").toString().contains("Offer report: NOT_HONOR"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();

        // Each tap on the star flips the saved state, so the expected toasts alternate. Ending on
        // a save leaves the offer saved for the Saved offers check at the end.
        for (String toast : new String[] {"Save offer", "Unsave offer", "Save offer"}) { // save, unsave, save again
            store.findViewById(R.id.main_img_start).performClick();
            Screens.settle(store);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        Activity voucher = redeem(store);
        // A successful redemption opens a voucher screen whose web view loads a barcode URL.
        assertTrue(shadowOf((WebView) voucher.findViewById(R.id.webView)).getLastLoadedUrl().contains("/barcode/"));
        voucher.onBackPressed();
        Screens.settle(voucher);
        // With the one use spent, confirming again opens no new screen: settle returns the store
        // itself and an error dialog is shown.
        assertEquals(store, redeem(store)); // the same offer again
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Offer redeemed error"));

        // The store screen is finished so that the offers list is in front again for the filter
        // tap.
        store.finish();
        Screens.settle(store);
        ((RecyclerView) offers.requireView().findViewById(R.id.rcv_filter)).getChildAt(5).performClick(); // Saved offers
        Screens.settle(offers.requireActivity());
        assertTrue(Screens.text(offers.requireView()), Screens.text(offers.requireView()).contains("Luigi's Pizza"));
    }

    /**
     * Taps the redeem button, accepts the confirmation alert with its positive button, and returns
     * whichever activity ends up in front. That is a voucher screen on success, or the offer
     * screen itself when the redemption is refused.
     */
    private static Activity redeem(Activity offer) throws Exception {
        offer.findViewById(R.id.update).performClick();
        Screens.settle(offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Screens.settle(offer);
    }
}
