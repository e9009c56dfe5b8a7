/*
 * Tests the tag flow of the kollection tab against the app's server helpers. A signed-in user with
 * a run-specific family name trades kards with two new users and adds a tag. The UI then selects
 * both traded kards into that tag, first trying with none selected. Finally a long press and a
 * confirmed delete remove the tag, and each step is checked through the deck data that
 * MyKardRequestUtils returns.
 */
package com.lantarex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.requestutils.KollectionRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.tt.AppTestRunner;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.Rows;
import com.lantarex.tt.Screens;
import com.lantarex.tt.SelectKardsToAddToTag;
import com.lantarex.tt.TestUser;
import java.util.UUID;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KollectionFragmentNewTest {
    @Before
    public void clean() {
        // Each test starts signed out so the sign-in below makes a fresh session.
        Constant.resetDataLogOut();
    }

    @Test
    public void putsTwoTradedKardsIntoATagThenDeletesTheTag() throws Exception {
        // A six-character random suffix makes the family name differ on each run, so the row texts
        // clicked later, such as "Kim " + family, match only this run's users.
        String family = "Roe" + UUID.randomUUID().toString().substring(0, 6);
        TestUser.signedIn("Una", family);
        for (String name : new String[] {"Kim", "Lou"}) {
            TestUser friend = TestUser.create(name, family);
            ItemFullProperKard kard = new ItemFullProperKard();
            kard.setFkUser(friend.uid);
            kard.setFkKard(friend.kardId);
            // Trades each new user's kard with the signed-in user's kard, so both appear in the
            // selection list.
            KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), kard);
        }
        // Created before the main screen opens, so the deck list already shows the tag.
        KollectionRequestUtils.addNewTag(Constant.uid, "Climbing");
        MainNewActivity home = (MainNewActivity) Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        home.findViewById(R.id.home_navigation_home_kollection).performClick();
        Screens.settle(home);
        View decks = Screens.fragment(home, KollectionFragmentNew.class).requireView();
        assertFalse(Screens.text(decks).contains(home.getString(R.string.post_new_status)));
        Rows.click(decks, "Climbing");
        Activity select = Screens.settle(home);
        assertTrue(select.getClass().getName(), select instanceof SelectKardsToAddToTag);
        // Pressing done with nothing chosen should leave the screen with a toast asking for at
        // least one kard.
        select.findViewById(R.id.select_kard_traded_done).performClick();
        Screens.settle(select);
        assertEquals(select.getString(R.string.please_select_at_least_one_kard), ShadowToast.getTextOfLatestToast());
        Rows.click(select.getWindow().getDecorView(), "Kim " + family);
        Rows.click(select.getWindow().getDecorView(), "Lou " + family);
        select.findViewById(R.id.select_kard_traded_done).performClick();
        // With both kards chosen, done closes the selection and returns to home.
        assertTrue(Screens.settle(select) == home);
        // The first deck entry should now count the two kards.
        assertEquals(2, new JSONArray(MyKardRequestUtils.getKollectionDeck()).getJSONObject(0).getInt("countNumKard"));

        // a long press shows the delete mark; the tag goes once confirmed
        RecyclerView list = decks.findViewById(R.id.deck_kards_grid);
        // A long press on the first grid item reveals the delete mark on the tags.
        list.getChildAt(0).performLongClick();
        Screens.settle(home);
        // The extra id makes Rows.click press that child view inside the row showing "Climbing".
        Rows.click(decks, "Climbing", R.id.image_item_tag_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(home);
        // After the delete is confirmed, the deck list is empty.
        assertEquals(0, new JSONArray(MyKardRequestUtils.getKollectionDeck()).length());
    }
}
