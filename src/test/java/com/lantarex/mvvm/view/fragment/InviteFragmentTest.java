/*
 * Runs the invite flow from the home menu through to mailed invites. The DeviceContacts provider
 * stands in for the address book that the contact picker reads. The first test switches between
 * friend and business tabs, picks a contact, refuses a mistyped address and mails two typed ones.
 * The second test checks that the choice dialog survives a device turn and still marks a business
 * invite. The third test removes two typed addresses with two quick taps.
 */
package com.lantarex.mvvm.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.mvvm.repository.model.InvitationBonusModel;
import com.lantarex.mvvm.view.dialog.SelectInviteFriendDialog;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.CashCard;
import com.lantarex.tt.InviteMailActivity;
import com.lantarex.tt.InviteSelectContactsActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.TestUser;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InviteFragmentTest {
    /** The device's address book: two people, each with a phone number and an email. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Each row is an id, a name and an email. An email query matches the id against its first
         * selection argument.
         */
        private static final String[][] PEOPLE = {{"1", "Joy Park", "joy.park@example.com"}, {"2", "Max Dale", "max.dale@example.com"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The email table is told apart from the others by URI prefix. Any other URI gets the
            // contact columns.
            boolean emails = uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString());
            // Email queries return the address and display name. Other queries return the id and
            // the has-phone flag.
            MatrixCursor cursor = new MatrixCursor(emails ? new String[] {ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.Contacts.DISPLAY_NAME}
                    : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] p : PEOPLE) {
                // Every person is listed with HAS_PHONE_NUMBER set to 1. An email query returns
                // only the person whose id equals args[0], and no rows when args is null.
                if (!emails) cursor.addRow(new Object[] {p[0], 1});
                else if (args != null && args[0].equals(p[0])) cursor.addRow(new Object[] {p[2], p[1]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI; writes below change nothing and report zero
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void clean() {
        Constant.resetDataLogOut();
    }

    private static void type(Activity mail, String address) {
        ((EditText) mail.findViewById(R.id.edt_search)).setText(address);
        // Pressing add either puts the typed address in the list or shows an error dialog.
        mail.findViewById(R.id.btn_add_mail).performClick();
    }

    @Test
    public void invitesTwoTypedAddressesAfterRefusingAMistypedOne() throws Exception {
        // Registers DeviceContacts under the contacts authority, so contact queries made during
        // the test reach it.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        TestUser.signedIn();
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_invite_friend).performClick();
        Screens.settle(home);
        View invite = Screens.fragment(home, InviteFragment.class).requireView();
        assertTrue(Screens.text(invite).contains(home.getString(R.string.for_your_friend)));
        Screens.tap(invite, home.getString(R.string.invite_businesses));
        Screens.settle(home);
        // Switching to businesses swaps the friend text for the business text; the test then
        // switches back to users.
        assertTrue(Screens.text(invite).contains(home.getString(R.string.for_new_businesses)));
        assertFalse(Screens.text(invite).contains(home.getString(R.string.for_your_friend)));
        Screens.tap(invite, home.getString(R.string.invite_users));
        Screens.settle(home);
        Screens.tap(invite, home.getString(R.string.invite));
        Screens.settle(home);
        // The invite choice dialog must show the $5.00 bonus.
        assertTrue(Screens.text(home).contains("$5.00"));
        Screens.fragment(home, SelectInviteFriendDialog.class).requireView().findViewById(R.id.ln_mail_invite).performClick();
        Activity mail = Screens.settle(home);
        assertTrue(mail.getClass().getName(), mail instanceof InviteMailActivity);

        // Contacts permission is granted before the tap, so the contacts screen can read the
        // provider.
        Shadows.shadowOf(mail.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        mail.findViewById(R.id.txt_my_contacts).performClick();
        Activity contacts = Screens.settle(mail);
        assertTrue(contacts.getClass().getName(), contacts instanceof InviteSelectContactsActivity);
        assertTrue(Screens.text(contacts).contains("joy.park@example.com"));
        assertTrue(Screens.text(contacts).contains("max.dale@example.com"));
        Rows.click(contacts.getWindow().getDecorView(), "joy.park@example.com");
        // Picking one contact makes the add label count it, as in label_add followed by (1).
        assertTrue(Screens.text(contacts).contains(contacts.getString(R.string.label_add) + " (1)"));
        contacts.finish();
        Screens.settle(contacts);

        // Random parts make both addresses new on every run, so each mailbox holds only the one
        // invite sent here.
        String a = "amy" + UUID.randomUUID().toString().substring(0, 6) + "@example.com", b = "bob" + UUID.randomUUID().toString().substring(0, 6) + "@example.com";
        // An address with no @ must be refused with the invalid-email dialog, which is dismissed
        // before more typing.
        type(mail, "amy.example.com");
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(mail.getString(R.string.error_invalid_email)));
        ShadowDialog.getLatestDialog().dismiss();
        type(mail, a);
        type(mail, b);
        mail.findViewById(R.id.txt_send_mail).performClick();
        Screens.settle(mail);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending and confirming must finish both invite screens and bring home back to the front.
        assertTrue(Screens.settle(mail) == home);
        assertEquals(1, CashCard.mails(a).length());
        assertEquals(1, CashCard.mails(b).length());
    }

    /** The device turns while the invite choices are shown: they are shown again and mail the business invite. */
    @Test
    public void theInviteChoicesMailAfterTheDeviceTurns() throws Exception {
        TestUser.signedIn();
        // A bare FragmentActivity hosts the dialog on its own, away from the home screen.
        FragmentActivity screen = (FragmentActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), FragmentActivity.class));
        // The model's last field marks a business invite; the final check expects
        // IS_INVITE_BUSINESS to be true in the mail intent.
        new SelectInviteFriendDialog(screen, new InvitationBonusModel(1L, 5.0, 5.0, 0.0, false, 100L, "INVITE_BUSINESS")).show(screen.getSupportFragmentManager(), null);
        // Screens.turn rotates the settled activity and returns the recreated one, in which the
        // dialog must be found again.
        FragmentActivity turned = (FragmentActivity) Screens.turn(Screens.settle(screen));
        Screens.fragment(turned, SelectInviteFriendDialog.class).requireView().findViewById(R.id.ln_mail_invite).performClick();
        Activity mail = Screens.settle(turned);
        assertTrue(mail.getClass().getName(), mail instanceof InviteMailActivity && mail.getIntent().getBooleanExtra("IS_INVITE_BUSINESS", false));
    }

    @Test
    public void twoQuickTapsOnRemoveTakeOffBothTypedAddresses() throws Exception {
        TestUser.signedIn();
        // Opens the mail screen directly, with no home screen behind it.
        Activity mail = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), InviteMailActivity.class));
        type(mail, "amy@example.com");
        type(mail, "bob@example.com");
        // Settling lays out both rows before the taps.
        Screens.settle(mail);
        // the newest address is on top; both taps land before the list is laid out again
        Rows.click(mail.getWindow().getDecorView(), "bob@example.com", R.id.imv_remove_mail);
        Rows.click(mail.getWindow().getDecorView(), "amy@example.com", R.id.imv_remove_mail);
        Screens.settle(mail);
        // No address text may be left on screen, so both removals must have taken effect.
        assertFalse(Screens.text(mail).contains("@example.com"));
    }
}
