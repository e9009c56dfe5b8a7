/*
 * Opens the wallet send-money flow for a target account. The account comes from the target_kard
 * extra when present; otherwise it is fetched as the user's default account and arrives as a
 * KashKardDefaultEvent. Once the account is known, initUI shows either the send form for a
 * preselected friend or the friend list. The event-bus registration lasts from onCreate to
 * onDestroy.
 */
package com.lantarex.tt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.KashKardDefaultEvent;
import com.lantarex.fragments.WalletFriendListFragment;
import com.lantarex.fragments.WalletSendToFriendFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.InvitePeople;
import com.lantarex.item.VSKard;
import com.lantarex.visipay.VisipayController;

public class SendMoneyActivity extends MainToolbarActivity {

    public static final String KEY_SELECTED_FRIEND = "key_selected_friend";
    public static final String KEY_TARGET_KARD = "target_kard";
    private LantaRexAccount mTargetKard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before getKardDefault, so its reply is delivered to this activity.
        EventBus.getInstance().register(this);
        setContentView(R.layout.activity_expired);

        if (getIntent().hasExtra(KEY_TARGET_KARD)) {
            mTargetKard = (LantaRexAccount) getIntent().getParcelableExtra(KEY_TARGET_KARD);
            initUI();
        } else getKardDefault();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void addFragment(Fragment fragment) {
        super.addFragment(fragment);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    private void initUI() {
        // With a preselected friend the user skips the list and goes straight to the send form.
        if (getIntent().hasExtra(KEY_SELECTED_FRIEND)) {
            VSKard kard = (VSKard) getIntent().getParcelableExtra(KEY_SELECTED_FRIEND);
            // The parcelled VSKard is wrapped into the InvitePeople form that the send fragment
            // takes.
            InvitePeople selectedFriend = new InvitePeople(kard);
            setFragment(WalletSendToFriendFragment.newInstance(selectedFriend, mTargetKard, true));
        } else setFragment(WalletFriendListFragment.newInstance(mTargetKard));
        setDisplayBackArrow(true);
    }

    /**
     * call API
     */
    private void getKardDefault() {
        commonShowProgressDialog();
        // Uses the global token and device id. The answer arrives in responseCard, filtered by
        // TAG.
        VisipayController.getDefaultKK(Constant.token, Constant.deviceId, TAG);
    }

    @Subscribe
    public void responseCard(KashKardDefaultEvent event) {
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    mTargetKard = event.getLantaRexAccount();
                    initUI();
                } else {
                    // On failure no fragment is set, so only the base layout and the error dialog
                    // are shown.
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }
}
