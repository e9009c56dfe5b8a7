/*
 * Shows the user's stored payment accounts in a list and uses a tapped account either to open a
 * card top-up screen or to buy a phone plan. Loading runs on TaskExecuter: LoadWalletData empties
 * the list and asks VisipayController for the accounts under this fragment's TAG. The reply comes
 * back as a GetAccountEvent on the Otto bus, is filtered by checkFilterName, converted, and pushed
 * into the adapter on the UI thread. A plan purchase reads the user token from Room, calls
 * XBCController and waits for a BuyPhonePlanEvent. A RESULT_OK from a follow-up screen finishes
 * the host activity with RESULT_OK.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.daos.UserDao;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.BuyPhonePlanEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPhonePlan;
import com.lantarex.requestutils.XBCController;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.PlanPurchasedActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.TopUpBTCActivity;
import com.lantarex.tt.TopUpViaCard1;
import com.lantarex.tt.TopUpViaCardActivity;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;
import com.lantarex.visipay.webservice.AccountToken;

import java.util.ArrayList;

public class TopUpViaCardFragment extends HomeSlideFragmentSupporter implements CardListAdapter.OnCardClickListener {
    /**
     * Shared by the TopUpViaCard1 launch and the PlanPurchasedActivity launch, so onActivityResult
     * treats a success from either screen the same way.
     */
    private static final int REQUEST_TOPUP = 1111;
    private CardListAdapter topUpViaCardAdapter;
    private int pageIndex = 1;
    private int isEmptyData;
    private boolean loading = true;
    private int previousTotal = 0;
    private Context context;
    private View parent;
    private TextView tvEmptyKard;
    /**
     * Static, so one view reference is shared by every instance of this class; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    public static RecyclerView kardListview;
    private ArrayList<LantaRexAccount> accounts;
    private ProgressBar mProgress;
    private String mTopUpType = "";
    private ItemPhonePlan mItemPhonePlan = null;
    /**
     * Set in onClickCard just before getUserToken; its token value is the payment source sent with
     * the plan purchase.
     */
    private LantaRexAccount mSelectedLantaRexAccount = null;
    private Dialog mProgressDialog;

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
        pageIndex = 1;
        loading = true;
        previousTotal = 0;
        // The adapter wraps the same accounts list that initGiftAdapter later refills in place, so
        // notifyDataSetChanged is enough to show new data.
        if (topUpViaCardAdapter == null) {
            accounts = new ArrayList<>();
            topUpViaCardAdapter = new CardListAdapter(getActivity(), accounts, mProgress, this);
            kardListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            kardListview.setAdapter(topUpViaCardAdapter);
        }
        // Refresh
        TaskExecuter.getInstance(getActivity()).execute(new LoadWalletData(1, 1));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_top_up_via_card, container, false);
        tvEmptyKard = parent.findViewById(R.id.tv_no_kards);
        kardListview = parent.findViewById(R.id.wallet_giftkard_listview);
        mProgress = parent.findViewById(R.id.bar_loading_progress);
        // The host must supply arguments holding both keys; mTopUpType decides in onClickCard
        // whether a card opens the top-up screen or pays for mItemPhonePlan.
        mTopUpType = getArguments().getString(TopUpBTCActivity.TOPUP_BTC_TYPE);
        mItemPhonePlan = (ItemPhonePlan) getArguments().getSerializable(TopUpViaCardActivity.KEY_DATA);
        Utils.overrideFont(parent, "fonts/gilroy_semibold.ttf");
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        kardListview = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, which lets Back
        // finish the whole host activity rather than only leaving this fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so the press-down of the same Back tap returns
                // false and is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    void showProgressDialog() {
        commonShowProgressDialog();
    }

    void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    /**
     * Called on the UI thread after the list changes; it hides the progress dialog, shows the
     * empty label when no account passed the filter, and selects the last row, e.g. SelectItem(2)
     * for three accounts or SelectItem(-1) for none.
     */
    private void listViewLoading() {
        dismissProgressDialog();
        if (accounts.size() == 0) {
            tvEmptyKard.setVisibility(View.VISIBLE);
        } else {
            tvEmptyKard.setVisibility(View.GONE);
        }
        if (topUpViaCardAdapter == null) {
            topUpViaCardAdapter = new CardListAdapter(getActivity(), accounts, mProgress, this);
            kardListview.setAdapter(topUpViaCardAdapter);
        } else {
            topUpViaCardAdapter.SelectItem(accounts.size() - 1);
            topUpViaCardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps only accounts whose last four digits and first name are both non-null and non-empty;
     * for example, of five accounts where one has no last4, four are shown. It returns early when
     * the fragment is detached, because getActivity is needed to post to the UI thread.
     */
    private void initGiftAdapter(final ArrayList<LantaRexAccount> data, final int isClear) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (accounts == null)
                    accounts = new ArrayList<>();
                accounts.clear();
                for (LantaRexAccount lantaRexAccount : data) {
                    if (lantaRexAccount.getLast4() != null && !lantaRexAccount.getLast4().isEmpty() && lantaRexAccount.getFirstName() != null && !lantaRexAccount.getFirstName().isEmpty()) {
                        accounts.add(lantaRexAccount);
                    }
                }
                listViewLoading();
            }
        });
    }

    /**
     * The constructor runs on the caller's thread, so the progress dialog is shown before the task
     * is queued; onStart passes 1 and onRefresh passes 0 to skip the dialog.
     */
    private class LoadWalletData implements Runnable {
        LoadWalletData(int isShowProgress, int isEmptyData) {
            TopUpViaCardFragment.this.isEmptyData = isEmptyData;
            if (isShowProgress == 1) {
                showProgressDialog();
            }
        }

        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(() -> {
                    if (accounts != null)
                        accounts.clear();
                    if (topUpViaCardAdapter != null)
                        topUpViaCardAdapter.notifyDataSetChanged();
                });
            pageIndex = 1;
            loading = true;
            previousTotal = 0;
            // Nothing is returned here; the accounts arrive later as a GetAccountEvent tagged with
            // TAG and are handled in gettingAccounts.
            VisipayController.getUserVisipayAccounts("All", TAG);
        }
    }

    /**
     * Room is queried on a TaskExecuter thread, and the result is switched back to the UI thread.
     * The first stored user is used; with an empty table a fresh User is built instead. When no
     * token is found, only the error toast is shown and no request is sent.
     */
    private void getUserToken() {
        TaskExecuter.getInstance(getContext()).execute(() -> {
            UserDao userDao = RoomController.getLantarexDatabase().userDao();
            User user = userDao.getAllUsers().size() > 0 ? userDao.getAllUsers().get(0) : new User();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (user == null || user.getToken() == null) {
                        Utils.showToast(MyApplication.instance, getString(R.string.error_message));
                    } else {
                        showProgressDialog();
                        // Sends the phone number, the plan charge as a string, the plan id, the
                        // user token, the device id and the selected card's token; the result
                        // returns as a BuyPhonePlanEvent.
                        XBCController.buyPhonePlan(Constant.phone, String.valueOf(mItemPhonePlan.getCharge()), mItemPhonePlan.getEmidaPlanId(),
                                user.getToken(), Constant.deviceId, mSelectedLantaRexAccount.getTokenValue(), TAG);
                    }
                }
            });
        });
    }

    /**
     * On success it opens the purchase confirmation with the plan and transaction id under
     * REQUEST_TOPUP, so a later RESULT_OK closes this screen too; on failure it shows the server's
     * message.
     */
    @Subscribe
    public void buyPhonePlan(final BuyPhonePlanEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (event.getStatus()) {
                    Intent intent = new Intent(getContext(), PlanPurchasedActivity.class);
                    intent.putExtra("PlanPurchasedActivity_KEY_DATA_PHONE_PLAN", mItemPhonePlan);
                    intent.putExtra("PlanPurchasedActivity_KEY_TRANSACTION_ID", event.getTransactionId());
                    startActivityForResult(intent, REQUEST_TOPUP);
                } else {
                    Utils.showToast(MyApplication.instance, event.getErrorMessage());
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result leaves this screen open.
        if (requestCode == REQUEST_TOPUP) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void getViewCryptoCard(final LantaRexAccount lantaRexAccount, final int position) {
        // The balance comes back as a LoadCryptoBalanceEvent carrying the row position, which is
        // handled in responseLoadCryptoBalance.
        VisipayController.loadCryptoBalance(lantaRexAccount, position, TAG);
    }

    @Override
    public void OnDeleteCardClick(LantaRexAccount lantaRexAccount) {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onClickCard(LantaRexAccount item) {
        // Only accounts of type "KK" (ignoring case) can be used; any other type only gets an
        // informational dialog whose button does nothing extra.
        if (item.getAccountType().equalsIgnoreCase("KK")) {
            if (mTopUpType.equals(TopUpViaCardActivity.TOPUP_BTC_VIA_CARD)) {
                // TopUpViaCard1 receives the card both as one serialized object and as separate
                // extras, one per field.
                Intent intent = new Intent(getContext(), TopUpViaCard1.class);
                intent.putExtra("KEY_SOURCE_CARD_TopUpViaCard1", item);
                intent.putExtra("tokenStatus", item.getTokenStatus());
                intent.putExtra("last4", item.getLast4());
                intent.putExtra("lastName", item.getLastName());
                intent.putExtra("zipCode", item.getZipCode());
                intent.putExtra("country", item.getCountry());
                intent.putExtra("address2", item.getAddress2());
                intent.putExtra("city", item.getCity());
                intent.putExtra("address1", item.getAddress1());
                intent.putExtra("accountType", item.getAccountType());
                intent.putExtra("accountStatus", item.getAccountStatus());
                intent.putExtra("firstName", item.getFirstName());
                intent.putExtra("kashKardType", item.getKashKardType());
                intent.putExtra("cardExpiry", item.getCardExpiry());
                intent.putExtra("currency", item.getCurrency());
                intent.putExtra("state", item.getState());
                intent.putExtra("tokenValue", item.getTokenValue());
                intent.putExtra("cardBalance", item.getCardBalance());
                intent.putExtra("photo", item.getPhoto());
                startActivityForResult(intent, REQUEST_TOPUP);
            } else {
                // In any mode other than card top-up, the tapped card pays for the phone plan
                // passed in the arguments.
                mSelectedLantaRexAccount = item;
                getUserToken();
            }
        } else {
            Utils.showDialog(mContext, "", getResources().getString(R.string.toast_card_not_support_top_up), "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }
    }

    @Subscribe
    public void responseLoadCryptoBalance(final LoadCryptoBalanceEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Exceptions from handling the reply are caught and printed, so a malformed balance
            // reply does not crash the UI thread.
            try {
                handleResponseLoadCryptoBalance(event, topUpViaCardAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Subscribe
    public void gettingAccounts(final GetAccountEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        // The first branch refreshes the list and forces the empty label visible after
        // listViewLoading has set it; the second shows the error dialog; otherwise each
        // AccountToken is unwrapped and passed through the initGiftAdapter filter.
        if (event.isCreate) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listViewLoading();
                    refreshCompleted();
                    tvEmptyKard.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            });
        } else if (!event.isSuccessful && !event.isCreate) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    showAlertDialogError(event.getErrorMessage());
                }
            });
        } else {
            ArrayList<LantaRexAccount> lantaRexAccounts = new ArrayList<>();
            for (AccountToken accountToken: event.accountTokens){
                lantaRexAccounts.add(accountToken.getLantaRexAccount());
            }
            initGiftAdapter(lantaRexAccounts, isEmptyData);
            refreshCompleted();
        }
    }


    /**
     * Reloads without the progress dialog; refreshCompleted is called from gettingAccounts when
     * the reply arrives.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loading = true;
        previousTotal = 0;
        TaskExecuter.getInstance(context).execute(new LoadWalletData(0, 1));
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy, so no bus event is delivered to a destroyed
        // fragment.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onIconDefaultClick(LantaRexAccount account) {
        commonShowProgressDialog();
        TaskExecuter.getInstance(mContext).execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void OnAddNewCardClick(View v) {

    }

    @Override
    public void onEditBankAccountClick(String tokenValue) {

    }
}
