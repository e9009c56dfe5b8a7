/*
 * Lets the user pick a payment card or account and routes the choice according to the
 * KEY_START_FROM extra. onCreate reads the extras, sets up the header through initHeader, then
 * hosts a SelectAKardFragment that calls back through NavigationListener. onSelectCard then does
 * one of three things: it returns the pick to the caller, opens a confirm or wire-transfer screen,
 * or stacks a WalletAddMoneyNewFragment. mKeyFrom, the passed-in account and cause2FundExtra are
 * state that these callbacks share.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.fragments.SelectAKardFragment;
import com.lantarex.fragments.WalletAddMoneyNewFragment;
import com.lantarex.item.KashKardItem;
import com.lantarex.mvvm.repository.model.Cause2FundExtra;
import com.lantarex.mvvm.view.activity.Cause2FundConfirmActivity;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.tt.ChangeTitleCallBack;
import com.lantarex.tt.MainToolbarActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class SelectAKardActivity extends MainToolbarActivity implements ChangeTitleCallBack, SelectAKardFragment.NavigationListener {
    public static final String KEY_VK_ACCOUNT = "SelectAKardActivity_KEY_VK_ACCOUNT";
    public static final String KEY_MERCHANT_NAME = "SelectAKardActivity_KEY_MERCHANT_NAME";
    public static final String KEY_IS_GIFT_CARD = "SelectAKardActivity_KEY_IS_GIFT_CARD";
    public static final String FROM_ADD_MONEY = "addmoney";
    public static final String FROM_WITHDRAW = "withdraw";
    public static final String FROM_PAYMENT = "payment";
    public static final String FROM_AIR_PAY = "airpay";
    public static final String FROM_FUND_DIRECTLY = "funddirectly";
    /**
     * Flow key taken from KEY_START_FROM. initHeader and onSelectCard call equals on it, so
     * launchers are expected to set that extra.
     */
    private String mKeyFrom = "";
    /**
     * Account handed in by the caller. In the add-money flow it becomes the target of the
     * transfer; in the other wallet flows it is the source.
     */
    private LantaRexAccount mTargetLantarexAccount;
    private View topView;
    private TextView tvSelectCard;
    /**
     * Set only in the fund-directly flow. onSelectCard reads it to choose between the confirm
     * screen and returning a result.
     */
    private Cause2FundExtra cause2FundExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_akard);
        setDisplayBackArrow(true);
        // Must be read before initHeader, which branches on it.
        mKeyFrom = getIntent().getStringExtra("KEY_START_FROM");
        initHeader();

        Bundle args = new Bundle();
        args.putString("KEY_START_FROM", mKeyFrom);
        mTargetLantarexAccount = getIntent().getParcelableExtra(KEY_VK_ACCOUNT);
        args.putParcelable(KEY_VK_ACCOUNT, mTargetLantarexAccount);
        // Only the presence of the extra matters: its value is ignored and true is forwarded to
        // the fragment.
        if (getIntent().hasExtra(KEY_IS_GIFT_CARD)) {
            args.putBoolean(KEY_IS_GIFT_CARD, true);
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            SelectAKardFragment fragment = new SelectAKardFragment();
            fragment.setArguments(args);
            addFragment(fragment);
        }
    }

    private void initHeader() {
        TextView textView = findViewById(com.lantarex.greencom.R.id.tv_title_header);
        textView.setText(R.string.select_payment_method);
        topView = findViewById(R.id.include_header_confirm_purchase);
        // INVISIBLE keeps the header's space in the layout. Only the payment or air-pay flow with
        // a merchant name makes it visible.
        topView.setVisibility(View.INVISIBLE);
        tvSelectCard = findViewById(R.id.tv_top);
        if (mKeyFrom.equals(FROM_ADD_MONEY)) {
            setTitle(getString(R.string.title_load_card_from_activity));
        }
        if (mKeyFrom.equals(FROM_WITHDRAW)) {
            setTitle(getString(R.string.title_withdraw_to_activity));
            setDisplayHome(true);
        }
        if (mKeyFrom.equals(FROM_PAYMENT) || mKeyFrom.equals(FROM_AIR_PAY)) {
            if (getIntent().hasExtra(KEY_MERCHANT_NAME)) {
                setTitle(getIntent().getStringExtra(KEY_MERCHANT_NAME));
                setDisplayHome(true);
                topView.setVisibility(View.VISIBLE);
            } else {
                setTitle(getString(R.string.title_payment_method));
                setDisplayHome(true);
            }

            // Runs after the merchant-name branch, so for gift cards this title replaces the
            // merchant name.
            if (getIntent().hasExtra(KEY_IS_GIFT_CARD)) {
                setTitle(mContext.getString(R.string.txt_select_payment_method));
            }
        }
        if (mKeyFrom.equals(FROM_FUND_DIRECTLY)) {
            setTitle(getString(R.string.msg_donate_cause));
            topView.setVisibility(View.GONE);
            // onSelectCard depends on this value to decide whether to open the confirm screen or
            // return a result.
            cause2FundExtra = getIntent().getParcelableExtra("cause_2_fund_extra");
        }

        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.tv_title_header), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(tvSelectCard, "fonts/Poppins-Medium.ttf");
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The enter animation slides in on add and the pop-exit animation slides out when back
        // pops this entry. The other two slots are 0, meaning no animation.
        transaction.setCustomAnimations(R.anim.push_left_in, 0, 0, R.anim.push_right_out);
        // add keeps the previous fragment underneath, and the back-stack entry lets back remove
        // just the new one.
        transaction.add(R.id.fl_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, 0, 0, R.anim.push_right_out);
        // Unlike addFragment, this removes the current fragment; back restores it through the
        // back-stack entry.
        transaction.replace(R.id.fl_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 2222 is passed on to this activity's caller. For 3333,
        // the wire-transfer screen opened in onSelectCard, this activity closes without setting a
        // result.
        if (resultCode == RESULT_OK && requestCode == 2222) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 3333) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChangeTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onAttachFragment() {
        // In the add-money flow, the header and select-card label are hidden while a child
        // fragment is on screen. onDetachFragment restores them to the states initHeader set.
        if (FROM_ADD_MONEY.equalsIgnoreCase(mKeyFrom)) {
            topView.setVisibility(View.GONE);
            tvSelectCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachFragment() {
        if (FROM_ADD_MONEY.equalsIgnoreCase(mKeyFrom)) {
            // Back to INVISIBLE rather than VISIBLE, matching the initial header state for add
            // money.
            topView.setVisibility(View.INVISIBLE);
            tvSelectCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectCard(LantaRexAccount item) {
        // Payment and air-pay callers receive the chosen account as a result under EXTRA_STREAM.
        if (FROM_PAYMENT.equalsIgnoreCase(mKeyFrom) || FROM_AIR_PAY.equalsIgnoreCase(mKeyFrom)) {
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_STREAM, item);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Bundle args = new Bundle();
            if (mKeyFrom.equals(FROM_FUND_DIRECTLY)) {
                if (cause2FundExtra != null) {
                    // No card name yet means the user still has to confirm, so the confirm screen
                    // is started. Otherwise the pick goes back to the caller with the same three
                    // extras.
                    if (TextUtils.isEmpty(cause2FundExtra.getCardName())) {
                        Intent intent = new Intent(this, Cause2FundConfirmActivity.class);
                        intent.putExtra("KEY_START_FROM", mKeyFrom);
                        intent.putExtra("cause_2_fund_extra", cause2FundExtra);
                        intent.putExtra("SOURCE_VISIKARDACCOUNT", item);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();//Have to use to send back to previous activity
                        intent.putExtra("KEY_START_FROM", mKeyFrom);
                        intent.putExtra("cause_2_fund_extra", cause2FundExtra);
                        intent.putExtra("SOURCE_VISIKARDACCOUNT", item);
                        setResult(RESULT_OK, intent);
                    }
                }
                // Finishes in every fund-directly case, including when no cause extra was passed.
                finish();
            } else if ("Wire Transfer".equalsIgnoreCase(item.getAccountType())) {
                OpenActivityUtils.openOfflineWireTransferActivity(this, item, 3333);
            } else {
                WalletAddMoneyNewFragment fragment = new WalletAddMoneyNewFragment();
                args.putString("KEY_START_FROM", mKeyFrom);
                args.putString("FN", item.getAccountType());
                // The direction flips by flow. Adding money moves from the chosen card into the
                // passed-in account, for example loading that account from a picked bank card.
                // Other flows, such as withdraw, move from the passed-in account to the chosen
                // one.
                if (FROM_ADD_MONEY.equalsIgnoreCase(mKeyFrom)) {
                    args.putParcelable("target_visikardaccount", mTargetLantarexAccount);
                    args.putParcelable("SOURCE_VISIKARDACCOUNT", item);
                } else {
                    args.putParcelable("target_visikardaccount", item);
                    args.putParcelable("SOURCE_VISIKARDACCOUNT", mTargetLantarexAccount);
                }
                fragment.setArguments(args);
                addFragment(fragment);
            }
        }
    }

    @Override
    public void onSelectSpecialOptions(LantaRexAccount item) {
        KashKardItem kashKardItem = new KashKardItem();
        // The card number is masked; for example, last four digits 1234 give xxxx1234.
        kashKardItem.setCardName(item.getFirstName() + " " + item.getLastName());
        kashKardItem.setCardNumber("xxxx" + item.getLast4());
        kashKardItem.setCardExpiry(item.getCardExpiry());
        kashKardItem.setValidThru("");
        kashKardItem.setBalance(item.getCardBalance());
        kashKardItem.setCurrency(item.getCurrency());
        kashKardItem.setThumbnail("img_kard");
        kashKardItem.setDateCreate("");
        kashKardItem.setKashKardToken(item.getTokenValue());
        kashKardItem.setAccountType(item.getAccountType());
        kashKardItem.setPhoto(item.getPhoto());
        // The fragment is built from the passed-in target account and the selected item.
        addFragment(WalletAddMoneyNewFragment.newInstance(mTargetLantarexAccount, item));
    }

}
