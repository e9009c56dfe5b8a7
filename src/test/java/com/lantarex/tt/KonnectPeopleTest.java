/*
 * A single Robolectric test, run at a fixed screen size, for the people list reached from a
 * store's page. Kim and Sid share a random family name; each signs in and trades kards with the
 * first "Green Store" search result through direct requests. Una then signs in, browses the
 * market, opens the store, opens People, and checks the list mode. She selects Kim's kard and
 * checks that Trade does nothing before a drag, then drags it up and taps Trade to reach the
 * success screen. Finally Kim signs in, and the friends list filtered by the family name must hold
 * Una and not Sid.
 */
package com.lantarex.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KollectionListKardTradedRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KonnectPeopleTest {
    /** Two people follow the store; the user opens the people of its zone from its page and trades kards with one. */
    @Test
    public void listsThePeopleInTheStoresZoneAndTradesWithOne() throws Exception {
        Constant.resetDataLogOut();
        // A random six-character suffix keeps the family name unique for each run; the final
        // friends search filters by it.
        String family = "Dale" + UUID.randomUUID().toString().substring(0, 6);
        TestUser kim = null;
        for (String name : new String[] {"Kim", "Sid"}) {
            TestUser person = TestUser.signedIn(name, family);
            // Keeps the first person created, who is Kim, since the array is visited in order.
            kim = kim == null ? person : kim;
            // Takes the first "Green Store" result from the JSON array returned by the search,
            // made as the person just signed in.
            JSONObject store = new JSONArray(KonnectRequestUtils.searchPeopleBusinessKard(Constant.uid, "Green Store", 50, "", "", 1, 10)).getJSONObject(0);
            ItemFullProperKard kard = new ItemFullProperKard();
            kard.setFkUser(store.getLong("fkUser"));
            kard.setFkKard(store.getLong("idKards"));
            // Trades the signed-in person's own kard with the store's kard.
            KonnectRequestUtils.tradePeople(Constant.uid, String.valueOf(Constant.idKard), kard);
        }
        TestUser.signedIn("Una", family);
        Activity home = Screens.open(new Intent(ApplicationProvider.getApplicationContext(), MainNewActivity.class));
        // The market button is a static field of MainNavigationFragment, reachable without looking
        // up the fragment.
        MainNavigationFragment.btnMarketBrowse.performClick();
        Rows.click(Screens.settle(home).getWindow().getDecorView(), "Green Store");
        Activity page = Screens.settle(home);
        Rows.click(page.getWindow().getDecorView(), "People");
        Activity people = Screens.settle(page);
        assertTrue(people.getClass().getName(), people instanceof KonnectPeople);
        // No cancel text means neither the zip code box nor the share options are open yet.
        assertFalse("no zip code box nor share options at open", Screens.text(people).contains(people.getString(R.string.cancel)));
        // the list mode names the kards that the gallery shows
        people.findViewById(R.id.btn_mode).performClick();
        String shown = Screens.text(Screens.settle(people));
        assertTrue(shown, shown.contains("Kim " + family) && shown.contains("Sid " + family));
        // The second click switches back from the list mode to the gallery.
        people.findViewById(R.id.btn_mode).performClick();

        // the user flings the gallery to Kim's kard
        AdapterView<?> gallery = people.findViewById(R.id.konnect_gallery);
        // Selects Kim's kard by owner uid; if several items matched, the last one would stay
        // selected.
        for (int i = 0; i < gallery.getCount(); i++) {
            if (((VSKard) gallery.getItemAtPosition(i)).getFkUser() == kim.uid) gallery.setSelection(i);
        }
        Screens.settle(people);
        // a tap on Trade before the kard is dragged up trades nothing
        people.findViewById(R.id.rel_trade).performClick();
        // Trade before any drag opens no screen, and its label still reads Trade.
        assertEquals(people, Screens.settle(people));
        assertEquals(people.getString(R.string.trade), ((TextView) people.findViewById(R.id.rel_text_status_trade)).getText().toString());

        // then drags the kard up where the gallery lies on the screen, and taps Trade below it
        int[] at = new int[2];
        gallery.getLocationInWindow(at);
        // The drag starts at the gallery's centre, in window coordinates.
        float x = at[0] + gallery.getWidth() / 2f, y = at[1] + gallery.getHeight() / 2f;
        View window = people.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // All three events share down time t. The finger moves up 80 px after 50 ms and lifts 160
        // px above its start after 100 ms.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 80, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 160, 0));
        Screens.settle(people);
        // Trade is tapped by its text, through touch dispatch.
        Screens.tap(window, people.getString(R.string.trade));
        Activity success = Screens.settle(people);
        assertTrue(success.getClass().getName(), success instanceof SuccessTradePeopleActivity);
        success.findViewById(R.id.img_close_success_people).performClick();
        Screens.settle(success);

        kim.signIn();
        String kims = KollectionListKardTradedRequestUtils.getFriends(null, family, 1, 10, false);
        // Kim's friends in the family must include Una, who traded with her, and not Sid, who only
        // traded with the store.
        assertTrue(kims, kims.contains("Una") && !kims.contains("Sid"));
    }
}
