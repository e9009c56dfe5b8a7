/*
 * Shows one wallet gift card passed in through the arguments, with its balance, merchant,
 * formatted card number, PIN, image and QR code. The QR code is built from the card's barcode text
 * when it has one; otherwise, for type "1" cards, the code is requested from the server and
 * arrives as a GetGiftBarcodeEvent. Redeemable store locations load through a KonnectZoneViewModel
 * scoped to the host activity, and the store link appears once a non-empty list arrives. Sending
 * to a friend opens GiftCardSendFriendActivity, and its RESULT_OK finishes the host with
 * RESULT_OK. Redeem-notification broadcasts either finish the activity or route to a wallet menu
 * and a success screen.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetGiftBarcodeEvent;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemGiftkardWallet;
import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.mvvm.view.activity.GiftCardSendFriendActivity;
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class WalletGiftCardDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key used both to read the card from the fragment arguments and to pass it on to
     * GiftCardSendFriendActivity.
     */
    public static final String EXTRA_ITEM_GIFTKARD = "WalletGiftCardDetail_extra_item_giftcard";
    public static final int CUT_MARGIN_QRCODE = 30;
    private ImageView imgQRCode;
    private TextView tvGiftCardNumber;
    private TextView tvMerchant;
    private TextView txtCurrentBalance;
    private TextView tvPin;
    private TextView btnSend2Friend;
    /**
     * Looks up the same view id as btnSend2Friend, so both fields refer to one button once the
     * view exists.
     */
    private TextView btnSendFriend;
    private TextView tvRedeemableStoresLocation;
    private ImageView imgCopyCardNumer;

    private ImageView imgClose;
    private ImageView imgGiftCard;

    private ItemGiftkardWallet itemWallet;
    private ConstraintLayout rootView;
    private KonnectZoneViewModel mKonnectZoneViewModel;


    /**
     * Matched in onActivityResult to recognise the send-to-friend screen's result.
     */
    private final int REQUEST_CODE_GIFTCARD_SEND_FRIEND = 6923;
    private BroadcastReceiver mainReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments that carry an ItemGiftkardWallet under EXTRA_ITEM_GIFTKARD; there is
        // no null check on either the arguments or the item.
        itemWallet = getArguments().getParcelable(EXTRA_ITEM_GIFTKARD);
        View rootView = inflater.inflate(R.layout.wallet_giftcard_detail, container, false);
        txtCurrentBalance = rootView.findViewById(R.id.txt_current_balance);
        tvGiftCardNumber = rootView.findViewById(R.id.tv_gift_card_number);
        tvMerchant = rootView.findViewById(com.lantarex.greencom.R.id.tv_merchant_name);
        imgQRCode = rootView.findViewById(com.lantarex.greencom.R.id.img_qrcode);

        imgGiftCard = rootView.findViewById(com.lantarex.greencom.R.id.img_view);

        imgClose = rootView.findViewById(com.lantarex.greencom.R.id.img_close);

        imgCopyCardNumer = rootView.findViewById(com.lantarex.greencom.R.id.iv_copy_card_num);

        tvPin = rootView.findViewById(R.id.tv_gk_pin_value);

        btnSendFriend = rootView.findViewById(R.id.btn_send_to_friend);

        // The field holds the inner constraint layout that receives the regular font, while the
        // local rootView is the inflated root that is returned.
        this.rootView = rootView.findViewById(R.id.rl_wallet_giftcard_detail);

        txtCurrentBalance.setText(Utils.exchangeCurrencyCard(itemWallet.getCertValue(), "USD"));

        tvPin.setText(itemWallet.getPin());
        tvMerchant.setText(itemWallet.getMerchantName());
        tvGiftCardNumber.setVisibility(View.GONE);
        imgCopyCardNumer.setVisibility(View.GONE);

        // The number is shown only when it is non-empty, not "0" and not the literal text "null";
        // otherwise the number and its copy icon stay hidden.
        if (!TextUtils.isEmpty(itemWallet.getGiftCardNumber())&& !itemWallet.getGiftCardNumber().equals("0") && !itemWallet.getGiftCardNumber().equals("null")) {
            tvGiftCardNumber.setText(Utils.getGroup4CharacterFormat(itemWallet.getGiftCardNumber()));
            tvGiftCardNumber.setVisibility(View.VISIBLE);
            imgCopyCardNumer.setVisibility(View.VISIBLE);
        }


        imgClose.setOnClickListener(this);
        imgCopyCardNumer.setOnClickListener(this);

        Utils.overrideFont(this.rootView, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvMerchant, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvGiftCardNumber, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(txtCurrentBalance, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvPin, "fonts/Poppins-Bold.ttf");

        handleBroadcast();

        // Barcode text stored on the card takes priority. Only type "1" cards without it fetch a
        // code from the server, and other types without text show no QR code.
        if (this.itemWallet.getCertBarcodeText() != null && !TextUtils.isEmpty(this.itemWallet.getCertBarcodeText())) {
            generateQRCode(this.itemWallet.getCertBarcodeText());
        } else if (itemWallet.getType().equalsIgnoreCase("1")) {
            getGiftBarcode();
        }

        // The PIN group is shown only for type "2" cards that have a non-empty PIN.
        if ( itemWallet.getType().equalsIgnoreCase("2") && !TextUtils.isEmpty(itemWallet.getPin())) {
            rootView.findViewById(R.id.group_pin).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.group_pin).setVisibility(View.GONE);
        }

        GlideLoader.loadView(mContext,this.itemWallet.getImgThumbnailGiftKard(), imgGiftCard);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSend2Friend = view.findViewById(R.id.btn_send_to_friend);

        tvRedeemableStoresLocation = view.findViewById(com.lantarex.greencom.R.id.tv_redeemable_stores_location);

        btnSend2Friend.setOnClickListener(this);
        btnSend2Friend.setVisibility(View.VISIBLE);
        tvRedeemableStoresLocation.setOnClickListener(this);
        tvRedeemableStoresLocation.setVisibility(View.GONE);
        // The observers are tied to the view lifecycle. Once shown, the store link is not hidden
        // again for this view, even if a later list is empty.
        mKonnectZoneViewModel.getMRedeemableLocationList().observe(getViewLifecycleOwner(), redeemableLocations -> {
            if (redeemableLocations.size() > 0) {
                // show redeem location
                tvRedeemableStoresLocation.setVisibility(View.VISIBLE);
            }
        });
        // The shared loading flag drives this fragment's progress dialog while the location
        // request runs.
        mKonnectZoneViewModel.getMLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean)
                commonShowProgressDialog();
            else
                commonDismissProgressDialog();

        });

        if (itemWallet != null){
            // Locations are requested only for a positive user id; otherwise the link stays
            // hidden.
            if (itemWallet.getGiftKardUserId() > 0) {
                mKonnectZoneViewModel.getRedeemableLocationList(itemWallet.getGiftKardUserId());
            }

            // This runs after btnSend2Friend, the same view, was made visible above, so a used
            // card ends with the send button hidden.
            if (itemWallet.isCardUsed()) {
                btnSendFriend.setVisibility(View.GONE);
            }
        }
    }

    private void handleBroadcast() {
        // onCreateView can run again on the same fragment instance, so any earlier receiver is
        // dropped before a new one replaces it.
        if (mainReceiver != null) {
            unregisterBroadcast(mainReceiver);
        }
        mainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts that carry the notification data extra are handled; all others
                // are ignored.
                if (intent.hasExtra("extra_notification_data")) {
                    // When the app is in the background the screen simply closes; otherwise the
                    // user is routed to a wallet menu and the success screen.
                    if (Utils.isAppInBackground(context)) {
                        getActivity().finish();
                    } else {
                        // Defaults to the gift card wallet. The cash-card redeem action switches
                        // the route to the cash card wallet.
                        String menu = "gift_card_wallet";
                        if(intent != null && intent.getAction().equalsIgnoreCase("notification_redeem_cash_card_gift_card")){
                            menu = "cash_card_wallet";
                        }
                        Utils.goToSpecificMenu(mContext, menu);
                        ItemData item = (ItemData) intent.getSerializableExtra("extra_notification_data");
                        // The success type defaults to 2 when the broadcast does not carry it.
                        int type = intent.getIntExtra("key_success_kk_gk_type", 2);
                        sendBroadcast("com.caribpay.tt.MyApplication.UPDATE_KYC_CHART");
                        Utils.goToSuccessCashCardGKActivity(mContext, item, type);
                    }
                }
            }
        };
        registerBroadcast(mainReceiver, new ArrayList<>(Arrays.asList("notification_redeem_gift_card", "notification_redeem_cash_card_gift_card")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        // Scoping to requireActivity shares one view model instance with the host activity. It is
        // created here, before onViewCreated attaches observers and starts the location request.
        mKonnectZoneViewModel = new ViewModelProvider(requireActivity()).get(KonnectZoneViewModel.class);
    }

    @Override
    public void onDestroy() {
        // The receiver registered from onCreateView is released only here, so it stays active
        // between onDestroyView and onDestroy.
        unregisterBroadcast(mainReceiver);
        EventBus.getInstance().unregister(this);
        mKonnectZoneViewModel = null;
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_to_friend: {
                // go to send to friend
                Intent intent = new Intent(getActivity(), GiftCardSendFriendActivity.class);
                intent.putExtra(EXTRA_ITEM_GIFTKARD, itemWallet);
                startActivityForResult(intent, REQUEST_CODE_GIFTCARD_SEND_FRIEND);
            }
            break;
            case com.lantarex.greencom.R.id.img_close:
                getActivity().finish();
                break;
            case com.lantarex.greencom.R.id.iv_copy_card_num: {
                Utils.copyText(getContext(),itemWallet.getGiftCardNumber(), getString(R.string.msg_copy_gift_card_number));
            }
            break;
            case com.lantarex.greencom.R.id.tv_redeemable_stores_location:
                // open redeemable stores
                ArrayList<RedeemableLocation> list = mKonnectZoneViewModel.getMRedeemableLocationList().getValue();
                // The value is null until the view model has published a list, so the click does
                // nothing before locations load.
                if (list != null && list.size() > 0)
                    Utils.goToRedeemableLocationsActivity(this.requireActivity(),list);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the send-to-friend screen propagates; a cancelled send leaves
        // this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GIFTCARD_SEND_FRIEND) {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    private void getGiftBarcode() {
        commonShowProgressDialog();
        // The reply arrives asynchronously in onGetGiftBarcode, which dismisses the progress
        // dialog shown here.
        LantarexController.getGiftBarcode(itemWallet.getIdGiftKard(), itemWallet.getIdTransaction(), TAG);
    }

    @Subscribe
    public void onGetGiftBarcode(final GetGiftBarcodeEvent event) {
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // The generation code returned by the server becomes the QR content, in place
                    // of the card's own barcode text.
                    generateQRCode(event.itemWalletBarcode.getGenerationCode());
                } else {
                    // show dialog notification
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    public void generateQRCode(String barcodeText) {
        // When no bitmap is produced, the QR image view keeps its previous state and visibility.
        Bitmap bitmap = Utils.createQRCode(barcodeText);
        if (bitmap != null) {
            imgQRCode.setImageBitmap(bitmap);
            imgQRCode.setVisibility(View.VISIBLE);
        }
    }
}
