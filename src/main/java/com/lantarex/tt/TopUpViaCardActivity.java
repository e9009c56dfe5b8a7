/*
 * Hosts one TopUpViaCardFragment in the fl_content container and configures it from the launching
 * intent. The top-up type is read under TopUpBTCActivity.TOPUP_BTC_TYPE and picks the toolbar
 * title. The type is always forwarded to the fragment. For the phone-plan type, the serializable
 * ItemPhonePlan under KEY_DATA is forwarded too. Fonts on the root layout are replaced once the
 * fragment transaction has been committed.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.fragments.TopUpViaCardFragment;
import com.lantarex.item.ItemPhonePlan;
import com.lantarex.utility.Utils;

public class TopUpViaCardActivity extends MainToolbarActivity {

    public static String TOPUP_BTC_VIA_CARD = "TOPUP_BTC_VIA_CARD";
    public static String TOPUP_BTC_PHONE_PLAN = "TOPUP_BTC_PHONE_PLAN";
    public static String KEY_DATA = TopUpViaCardActivity.class.getSimpleName()+ "_KEY_DATA";

    public String mTopUpType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_via_card);
        setDisplayBackArrow(true);

        // getStringExtra gives null when the extra is absent, and the equals call below would then
        // throw, so every caller must supply the type. Any value other than TOPUP_BTC_VIA_CARD
        // gets the phone-plan title.
        mTopUpType = getIntent().getStringExtra(TopUpBTCActivity.TOPUP_BTC_TYPE);
        if (mTopUpType.equals(TOPUP_BTC_VIA_CARD)) {
            setTitle(getString(R.string.title_top_up_via_card_activity));
        } else {
            setTitle(getString(R.string.title_select_card_phone_plan_activity));
        }

        Bundle bundle = new Bundle();
        bundle.putString(TopUpBTCActivity.TOPUP_BTC_TYPE, mTopUpType);

        // Only the phone-plan type forwards a plan, so for the card type the fragment receives
        // just the type string.
        if (mTopUpType.equals(TOPUP_BTC_PHONE_PLAN)){
            ItemPhonePlan itemPhonePlan = (ItemPhonePlan) getIntent().getSerializableExtra(KEY_DATA);
            bundle.putSerializable(KEY_DATA, itemPhonePlan);
        }

        TopUpViaCardFragment fragment = new TopUpViaCardFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);

        Utils.overrideFont((RelativeLayout) findViewById(R.id.rl_root), "fonts/gilroy_medium.ttf");
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, fragment);
        // Because the transaction goes on the back stack, a Back press pops this fragment before
        // the activity itself is closed.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
