/*
 * Shows a swipeable pager of kards, loaded either as one kard by id or as a tag deck's friend
 * list, and under it the selected kard's city, last update, online state and connection actions.
 * Each request goes out through LantarexController or ChatUtils tagged with this.TAG. Each reply
 * comes back as an Otto event on the bus, is skipped unless checkFilterName accepts it, and is
 * applied on the UI thread. The kards are held in kardItemArray, and indexItem follows the pager
 * page; each click, reply and activity result acts on kardItemArray.get(indexItem). Accepting,
 * cancelling or rejecting a request updates or reloads the list and stores the current kard as the
 * activity result. Request codes 3, 6529 and 9999 resume the store, connect and KYC flows once
 * those screens return.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.KardImageAdapter;
import com.lantarex.chat.ChatUtils;
import com.lantarex.events.ChannelSidEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFriendListEvent;
import com.lantarex.events.KardEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.events.TradePeopleEvent;
import com.lantarex.globals.Constant;
import com.lantarex.greencom.R;
import com.lantarex.item.CustomViewPager;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class KardFragment extends HomeSlideFragmentSupporter implements View.OnClickListener, KardImageAdapter.OnKardImageClickListener {
    /**
     * Argument key for a single kard id. getLong gives 0 when the key is absent, and getKardData
     * then falls back to the tag deck argument.
     */
    public static final String FK_KARD = "fk_kard";
    public static final int RECEIVE_CONNECTION_REQUEST_ALLOW = 1;
    public static final int RECEIVE_CONNECTION_REQUEST_NOT_ALLOW = 0;
    /**
     * Passed to the connection send-request screen. onActivityResult matches the literal 6529,
     * which equals this value, and reloads the kards.
     */
    public static final int REQUEST_CODE_OPEN_CONNECTION_SEND_REQUEST = 6529;
    private AutofitTextView cityName;
    private ImageView imgTraded;
    /**
     * Pager position of the kard on screen. It is used as the index into kardItemArray by every
     * action, so it must stay within the list's bounds.
     */
    private int indexItem;
    private ImageView ivStatus;
    private KardImageAdapter kardImageAdapter;
    /**
     * Assigned only by setDataKard, from a successful load or friend-list reply that holds at
     * least one kard.
     */
    private ArrayList<VSKard> kardItemArray;
    private AutofitTextView lastUpdate;
    private LinearLayout llCall;
    private LinearLayout llChat;
    private LinearLayout llSendMoney;
    private View rlConnect;
    private TextView tvRequestMessage;
    private TextView tvStatus;
    private TextView tvTrade;
    private CustomViewPager viewPager;
    private View viewRequestSend;
    private View viewWaitingAcceptReject;
    /**
     * Equal to the literal 9999 that onClick passes to the KYC screen and that onActivityResult
     * matches in order to send money afterwards.
     */
    private final int REQUEST_SEND_MONEY = 9999;
    /**
     * Zero means no single kard id was supplied, so getKardData requests the tag deck's friend
     * list instead.
     */
    private long fkKard = 0;
    /**
     * Extra key under which setResultTrade hands the current kard back to the calling activity.
     */
    public static String KEY_RESULT_TRADE = "key_result_trade";
    public static String KEY_PEOPLE_DETAIL = "key_people_detail";
    /**
     * Handles the accept, cancel and reject buttons. Each sends the current kard's request id
     * together with an action tag that responseConnectPeople reads back to choose between
     * reloading and marking the kard connected.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_accept) {
                KardFragment.this.commonShowProgressDialog();
                LantarexController.acceptConnectionRequestFriend(KardFragment.this.kardItemArray.get(KardFragment.this.indexItem).getIdRequest(), KardFragment.this.TAG, "accept");
            } else if (id == com.lantarex.tt.R.id.btn_cancel_request) {
                KardFragment.this.commonShowProgressDialog();
                LantarexController.cancelConnectionRequestFriend(KardFragment.this.kardItemArray.get(KardFragment.this.indexItem).getIdRequest(), KardFragment.this.TAG, "cancel");
            } else if (id == R.id.btn_reject) {
                String title = KardFragment.this.getString(com.lantarex.tt.R.string.reject_connection_request);
                String msg = KardFragment.this.getString(com.lantarex.tt.R.string.reject_connection_request_message_confirm, KardFragment.this.kardItemArray.get(KardFragment.this.indexItem).getKardName());
                // Reject first asks for confirmation. Only the positive button shows progress and
                // sends the request; the negative button just dismisses the dialog.
                Utils.showAlertDialog(KardFragment.this.getActivity(), title, msg, (dialogInterface, i) -> {
                    KardFragment.this.commonShowProgressDialog();
                    LantarexController.rejectConnectionRequestFriend(KardFragment.this.kardItemArray.get(KardFragment.this.indexItem).getIdRequest(), KardFragment.this.TAG, "reject");
                }, (dialogInterface, i) -> dialogInterface.dismiss());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before onCreateView issues the first request so that its reply can reach the
        // @Subscribe handlers. The matching unregister is in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lantarex.tt.R.layout.kard_fragment, (ViewGroup) null);
        this.fkKard = getArguments().getLong(FK_KARD);
        // Stays up until a reply handler calls commonDismissProgressDialog.
        commonShowProgressDialog();
        this.indexItem = 0;
        this.imgTraded = (ImageView) view.findViewById(com.lantarex.tt.R.id.dot_separate);
        this.tvStatus = (TextView) view.findViewById(com.lantarex.tt.R.id.tv_status);
        this.tvTrade = (TextView) view.findViewById(com.lantarex.tt.R.id.tv_trade);
        this.tvRequestMessage = (TextView) view.findViewById(com.lantarex.tt.R.id.tv_request_message);
        this.ivStatus = (ImageView) view.findViewById(com.lantarex.tt.R.id.iv_status);
        this.llChat = (LinearLayout) view.findViewById(com.lantarex.tt.R.id.ll_chat_user);
        this.llCall = (LinearLayout) view.findViewById(com.lantarex.tt.R.id.ll_call_user);
        this.llSendMoney = (LinearLayout) view.findViewById(com.lantarex.tt.R.id.ll_send_money);
        this.rlConnect = view.findViewById(com.lantarex.tt.R.id.rl_connect_user);
        this.viewRequestSend = view.findViewById(com.lantarex.tt.R.id.rl_request_send);
        this.viewWaitingAcceptReject = view.findViewById(com.lantarex.tt.R.id.rl_waiting_accept_reject);
        setListener(view);
        // initUI runs after this call and assigns cityName, lastUpdate and viewPager, which
        // setDataKard and displayKardData use when a reply is applied.
        getKardData();
        initUI(view);
        Utils.overrideFont(view, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(view.findViewById(com.lantarex.tt.R.id.rl_kard_action), "fonts/Poppins-Regular.ttf");
        return view;
    }

    private void setListener(View view) {
        view.findViewById(com.lantarex.tt.R.id.ll_connect_user).setOnClickListener(this);
        this.llChat.setOnClickListener(this);
        this.llCall.setOnClickListener(this);
        this.llSendMoney.setOnClickListener(this);
        view.findViewById(R.id.btn_accept).setOnClickListener(this.mOnSingleClickListener);
        view.findViewById(R.id.btn_reject).setOnClickListener(this.mOnSingleClickListener);
        view.findViewById(com.lantarex.tt.R.id.btn_cancel_request).setOnClickListener(this.mOnSingleClickListener);
    }

    /**
     * Chooses the source. A nonzero fkKard loads that one kard; otherwise the tag deck item stored
     * under "NewKollection_ext_tag_item" supplies the kard ids for a friend-list request. Both
     * replies carry this.TAG.
     */
    public void getKardData() {
        if (this.fkKard != 0) {
            LantarexController.loadKard(this.fkKard, this.TAG);
        } else if (getArguments() != null) {
            ItemTagsDeck item = (ItemTagsDeck) getArguments().getSerializable("NewKollection_ext_tag_item");
            LantarexController.getFriendList(getActivity(), item, 1, 50, item.getArrfkKard(), "", this.TAG);
        }
    }

    @Subscribe
    public void responseGetKard(final KardEvent info) {
        // Ignores events that checkFilterName rejects, so replies meant for other screens on the
        // shared bus do nothing here.
        if (!checkFilterName(info)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            // Only a successful reply holding at least one kard replaces the data. A failed or
            // empty reply shows the error message and leaves the old list in place.
            if (info.getStatus() && info.getArrayList().size() > 0) {
                setDataKard(info.getArrayList());
                commonDismissProgressDialog();
                return;
            }
            showAlertDialogError(info.getErrorMessage());
        });
    }

    /**
     * Reacts to accept, cancel and reject replies. The action tag sent in mOnSingleClickListener
     * decides the branch taken.
     */
    @Subscribe
    public void responseConnectPeople(final TradePeopleEvent info) {
        if (!checkFilterName(info)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            if (info.getStatus()) {
                VSKard kard = this.kardItemArray.get(this.indexItem);
                // Cancel and reject reload the list from the server. Accept updates the kard
                // locally: idKonnects takes the request id, the traded flag becomes 1 and the
                // status CONNECTED, which makes showConnect reveal the call and chat rows.
                if ("cancel".equals(info.getActionTag()) || "reject".equals(info.getActionTag())) {
                    getKardData();
                } else {
                    kard.setIdKonnects(kard.getIdRequest());
                    kard.setIsTraded(1);
                    kard.setConnectStatus("CONNECTED");
                    showConnect(kard);
                    Utils.goToSuccessTradePeople(getActivity(), kard);
                }
                // Runs for every successful action, so the caller receives the kard at indexItem
                // as it stands at this point.
                setResultTrade();
                return;
            }
            showAlertDialogError(info.getErrorMessage());
        });
    }

    /**
     * Same flow as responseGetKard, for the tag deck path; the kards are read from getmDataKards.
     */
    @Subscribe
    public void getFriendList(final GetFriendListEvent info) {
        if (!checkFilterName(info)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            if (info.getStatus() && info.getmDataKards().size() > 0) {
                setDataKard(info.getmDataKards());
                commonDismissProgressDialog();
                return;
            }
            showAlertDialogError(info.getErrorMessage());
        });
    }

    /**
     * Marks the hosting activity's result as RESULT_OK and attaches the current kard, so the
     * caller gets it once this screen closes.
     */
    private void setResultTrade() {
        Intent data = new Intent();
        data.putExtra(KEY_RESULT_TRADE, this.kardItemArray.get(this.indexItem));
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    /**
     * tvTrade is reset first, so only CONNECTED and the private case leave other text. REJECTED
     * does not touch the call, chat and send-money rows, which keep whatever visibility they had
     * before; SENT and RECEIVED hide them.
     */
    private void showConnect(VSKard kard) {
        this.tvTrade.setText(com.lantarex.tt.R.string.Konnect_not_connect);
        String connectStatus = kard.getConnectStatus();
        // Example: a status outside the four named cases with getReceiveFriendRequest() == 1 falls
        // to default. The connect row is then shown, tvTrade keeps Konnect_not_connect, and the
        // other panels and rows are hidden.
        switch (connectStatus) {
            case "REJECTED":
                this.rlConnect.setVisibility(View.GONE);
                this.viewRequestSend.setVisibility(View.GONE);
                this.viewWaitingAcceptReject.setVisibility(View.GONE);
                break;
            case "SENT":
                this.rlConnect.setVisibility(View.GONE);
                this.viewRequestSend.setVisibility(View.VISIBLE);
                this.llSendMoney.setVisibility(View.GONE);
                this.llCall.setVisibility(View.GONE);
                this.llChat.setVisibility(View.GONE);
                this.viewWaitingAcceptReject.setVisibility(View.GONE);
                break;
            case "RECEIVED":
                this.rlConnect.setVisibility(View.GONE);
                this.viewRequestSend.setVisibility(View.GONE);
                this.viewWaitingAcceptReject.setVisibility(View.VISIBLE);
                this.tvRequestMessage.setText(kard.getMessageRequest());
                this.llSendMoney.setVisibility(View.GONE);
                this.llCall.setVisibility(View.GONE);
                this.llChat.setVisibility(View.GONE);
                break;
            case "CONNECTED":
                this.rlConnect.setVisibility(View.GONE);
                this.viewRequestSend.setVisibility(View.GONE);
                this.viewWaitingAcceptReject.setVisibility(View.GONE);
                this.llCall.setVisibility(View.VISIBLE);
                this.llChat.setVisibility(View.VISIBLE);
                this.tvTrade.setText(com.lantarex.tt.R.string.Konnect_conected);
                // ItemLocaleze kards never show the send-money row, even when connected.
                this.llSendMoney.setVisibility(kard instanceof ItemLocaleze ? View.GONE : View.VISIBLE);
                break;
            default:
                // A value of 1 means the kard accepts requests, so the connect row is offered. Any
                // other value shows the private text and hides the connect row.
                if (kard.getReceiveFriendRequest() == 1) {
                    this.rlConnect.setVisibility(View.VISIBLE);
                } else {
                    this.tvTrade.setText(com.lantarex.tt.R.string.Konnect_in_private);
                    this.rlConnect.setVisibility(View.GONE);
                }
                this.viewRequestSend.setVisibility(View.GONE);
                this.viewWaitingAcceptReject.setVisibility(View.GONE);
                this.llSendMoney.setVisibility(View.GONE);
                this.llCall.setVisibility(View.GONE);
                this.llChat.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the list and the adapter, then shows the first page. A new adapter puts the pager
     * back on the first page, so indexItem is reset to match.
     */
    private void setDataKard(ArrayList<VSKard> arrayList) {
        this.kardItemArray = arrayList;
        this.indexItem = 0;
        KardImageAdapter kardImageAdapter = new KardImageAdapter(getActivity(), arrayList, this);
        this.kardImageAdapter = kardImageAdapter;
        this.viewPager.setAdapter(kardImageAdapter);
        // Keeps indexItem in step with swipes and redraws the details for the newly selected page.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                KardFragment.this.indexItem = position;
                KardFragment.this.displayKardData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener fires only when the page changes, so the first page is drawn here directly.
        displayKardData();
    }

    private void displayKardData() {
        VSKard kard = this.kardItemArray.get(this.indexItem);
        this.imgTraded.setVisibility(View.VISIBLE);
        this.cityName.setText(kard.getCityName());
        // A null or empty time hides the label entirely, so no bare "last update" prefix is left
        // on screen.
        String loadTime = Utils.getLocalTimeByTimeZone(kard.getTimeServer(), kard.getLastUpdate());
        if (loadTime == null || loadTime.isEmpty()) {
            this.lastUpdate.setText("");
            this.lastUpdate.setVisibility(View.GONE);
        } else {
            // The text is the txt_last_update string, a space, then the formatted local time.
            this.lastUpdate.setText(getActivity().getString(com.lantarex.tt.R.string.txt_last_update) + ' ' + loadTime);
            this.lastUpdate.setVisibility(View.VISIBLE);
        }
        // Any kard that is not an ItemLocaleze is cast to ItemFullProperKard. Every kard must
        // therefore be one of these two types, or this cast throws.
        int isOnline = kard instanceof ItemLocaleze ? ((ItemLocaleze) kard).getIsOnline() : ((ItemFullProperKard) kard).getIsOnline();
        if (isOnline == 1) {
            this.tvStatus.setText(com.lantarex.tt.R.string.online_kard);
            this.ivStatus.setImageResource(com.lantarex.tt.R.drawable.icon_card_online);
        } else {
            this.tvStatus.setText(com.lantarex.tt.R.string.offline_kard);
            this.ivStatus.setImageResource(com.lantarex.tt.R.drawable.icon_card_offline);
        }
        // Runs on each page change, so the connection panels always match the kard on screen.
        showConnect(kard);
        Log.d(this.TAG, String.format("myUserID: %s, fkUser: %s, fkKard: %s, kardName: %s, connectionId: %s", Long.valueOf(Constant.uid), Long.valueOf(kard.getFkUser()), Long.valueOf(kard.getFkKard()), kard.getKardName(), Long.valueOf(kard.getIdRequest())));
    }

    private void initUI(View view) {
        this.cityName = (AutofitTextView) view.findViewById(com.lantarex.tt.R.id.konnect_show_adress_city);
        this.lastUpdate = (AutofitTextView) view.findViewById(com.lantarex.tt.R.id.konnect_show_last_update);
        this.viewPager = (CustomViewPager) view.findViewById(com.lantarex.tt.R.id.viewPager);
    }

    /**
     * Shows progress here; responseChannelSid dismisses it in both of its branches.
     */
    private void getChannelSid(long fkUser) {
        commonShowProgressDialog();
        ChatUtils.getChannelSid(this.mContext, fkUser, this.TAG);
    }

    @Subscribe
    public void responseChannelSid(final ChannelSidEvent info) {
        if (!checkFilterName(info)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // On success opens the message screen for the returned channel sid; otherwise shows
            // the error.
            if (info.getStatus()) {
                Utils.openDetailMessage(this.mContext, info.getChannelSid());
            } else {
                showAlertDialogError(info.getErrorMessage());
            }
            commonDismissProgressDialog();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.lantarex.tt.R.id.ll_call_user) {
            // Without permission, the permission is requested and no call is placed. The user has
            // to tap again once it is granted.
            if (Utils.checkCallPermission(getActivity())) {
                Object obj = this.kardItemArray.get(this.indexItem);
                // Builds an ACTION_CALL tel: intent from the phone number of the concrete kard
                // type, under the same two-type rule as displayKardData.
                startActivity(obj instanceof ItemLocaleze ? new Intent("android.intent.action.CALL", Uri.parse("tel:" + ((ItemLocaleze) this.kardItemArray.get(this.indexItem)).getPhoneNumber())) : new Intent("android.intent.action.CALL", Uri.parse("tel:" + ((ItemFullProperKard) this.kardItemArray.get(this.indexItem)).getPhoneNumber())));
                return;
            }
            Utils.requestCallPermission(getActivity());
        } else if (id == com.lantarex.tt.R.id.ll_connect_user) {
            // The request code 6529 brings control back to onActivityResult, which reloads the
            // kards when the result is RESULT_OK.
            Utils.goToConnectionSendRequestActivityForResult(this, this.kardItemArray.get(this.indexItem).getFkUser(), this.kardItemArray.get(this.indexItem).getKardName(), REQUEST_CODE_OPEN_CONNECTION_SEND_REQUEST);
        } else if (id == com.lantarex.tt.R.id.ll_chat_user) {
            getChannelSid(this.kardItemArray.get(this.indexItem).getFkUser());
        } else if (id == com.lantarex.tt.R.id.ll_send_money) {
            // An unverified user is sent to the KYC screen first. Sending money then resumes in
            // onActivityResult under code 9999.
            if (!Utils.isKYCVerified() && getActivity() != null) {
                Utils.openCheckKYCScreen(getActivity(), 9999);
            } else {
                Utils.sendMoney(getActivity(), this.kardItemArray.get(this.indexItem));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further events reach this fragment after
        // destruction.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 3 is the request code used by responseStoreInfo when it opens the store detail
            // screen.
            if (requestCode == 3) {
                // Returned from the store detail screen; drop the kard if its trade state changed
                if (data != null && data.hasExtra("kard")) {
                    ItemMarketDetail item = (ItemMarketDetail) data.getExtras().getSerializable("kard");
                    // When the returned trade state differs from the kard's flag, the kard leaves
                    // the pager. If it is the only kard, the whole activity finishes instead of
                    // leaving an empty pager.
                    if (this.kardItemArray.get(this.indexItem).getIsTraded() != item.isTrade()) {
                        if (this.kardItemArray.size() == 1) {
                            getActivity().finish();
                        } else {
                            this.kardImageAdapter.removeItem(this.indexItem);
                        }
                    }
                }
            } else if (requestCode == 6529) {
                // A connection request was sent, so the kards are fetched again to pick up their
                // new status.
                commonShowProgressDialog();
                getKardData();
            } else if (requestCode == 9999) {
                // KYC has completed, so the send-money step that was deferred in onClick continues
                // for the current kard.
                Utils.sendMoney(getActivity(), this.kardItemArray.get(this.indexItem));
            }
        }
    }

    @Override
    public void onKardImageClick(VSKard kard) {
        // Only ItemLocaleze images open a store detail; taps on other kard types do nothing.
        if (kard instanceof ItemLocaleze) {
            goToStoreDetail(kard.getFkKard());
        }
    }

    /**
     * Shows progress and fetches store info. The reply opens the store screen with request code 3.
     */
    private void goToStoreDetail(long fkKard) {
        commonShowProgressDialog();
        LantarexController.getStoreInfo(fkKard, this.TAG);
    }

    @Subscribe
    public void responseStoreInfo(final StoreInfoEvent info) {
        if (!checkFilterName(info)) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            commonDismissProgressDialog();
            if (info.getStatus()) {
                Utils.goToStoreConnectDetail(getActivity(), info.getItemMarketDetail(), 3);
            } else {
                // The error dialog here is built with an empty title from mContext, unlike the
                // showAlertDialogError calls in the other handlers.
                Utils.showAlertDialog(this.mContext, "", info.getErrorMessage());
            }
        });
    }
}
