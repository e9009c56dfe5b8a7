/*
 * Shows the order summary that the hosting ProductListActivity has already worked out and, when
 * the user accepts, asks that activity to build the payment request. onCreate copies each amount,
 * the selected card, the pickup or delivery mode and the used points out of the activity, so the
 * fragment must be attached to a ProductListActivity whose values are ready before the fragment is
 * created. onViewCreated renders that snapshot, and the accept button shows a progress dialog and
 * calls the activity's generate and getter methods in turn. The result arrives as a
 * PaymentProductEvent on the bus, which opens either the success page or an error alert and then
 * closes the dialog.
 */
package com.lantarex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.events.PaymentProductEvent;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class ConfirmAndPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Amounts are copied once in onCreate, so later changes in the activity do not show up on this
     * screen.
     */
    private double mTotalPriceOfCart;
    private double mVat;
    private double mCouponPrice;
    private double mGiftCardPrice;
    private double mTotalPriceToPay;

    private LantaRexAccount mCardToPay;

    /**
     * Value from getPickupOrDelivery: 1 selects the pickup label and 2 the delivery label, while
     * any other value leaves the layout's own text.
     */
    int paymentType;
    /**
     * Number of points spent; exactly 1 selects the singular label format and any other count the
     * plural one.
     */
    long mUsedPoint;
    private double mPointPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so payment results are received for the
        // whole fragment lifetime, even while its view is gone.
        EventBus.getInstance().register(this);

        mCardToPay = ((ProductListActivity) getActivity()).getCardSelectToPay();
        mTotalPriceOfCart = ((ProductListActivity) getActivity()).getTotalPriceOfCart();
        mVat = ((ProductListActivity) getActivity()).getVat();
        mCouponPrice = ((ProductListActivity) getActivity()).getCouponPrice();
        mGiftCardPrice = ((ProductListActivity) getActivity()).getGiftCardPrice();
        mTotalPriceToPay = ((ProductListActivity) getActivity()).getTotalPriceToPay();
        paymentType = ((ProductListActivity) getActivity()).getPickupOrDelivery();
        mUsedPoint = ((ProductListActivity) getActivity()).getUsedPoint();
        mPointPrice = ((ProductListActivity) getActivity()).getPointPrice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_payment_old_ui, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(com.lantarex.greencom.R.id.tv_title_header)).setText(mContext.getResources().getString(R.string.confirm_and_pay));
        if (paymentType == 1)
            ((TextView) view.findViewById(R.id.tv_payment_type)).setText(
                    mContext.getResources().getString(R.string.confirm_pickup));
        else if (paymentType == 2)
            ((TextView) view.findViewById(R.id.tv_payment_type)).setText(
                    mContext.getResources().getString(R.string.confirm_delivery));


        // Hidden first so that the card block shows only when a card has been selected.
        view.findViewById(R.id.rl_kard_info).setVisibility(View.GONE);
        if (mCardToPay != null) {

            view.findViewById(R.id.rl_kard_info).setVisibility(View.VISIBLE);
            ImageView cardImage = view.findViewById(R.id.iv_card_confirm_payment);
            String type = mCardToPay.getAccountType();
            // Each listed account type maps to a fixed card image, and a type that is not listed
            // leaves the layout's default image.
            switch (type) {
                case "KK":
                    cardImage.setImageResource(R.drawable.card_lime_front);
                    break;
                case "BTC":
                    cardImage.setImageResource(R.drawable.btc_card);
                    break;
                case "ETH":
                    cardImage.setImageResource(R.drawable.eth_card);
                    break;
                case "ZVC":
                    cardImage.setImageResource(R.drawable.seven_card);
                    break;
                case "MASTER_KK":
                    cardImage.setImageResource(R.drawable.card_master);
                    break;
                case "BA":
                    cardImage.setImageResource(R.drawable.bankcard);
                    break;
                case "CC":
                    // A photo that is null, empty or the literal text "null" in any letter case
                    // counts as missing and falls back to the bundled card image.
                    if (mCardToPay.getPhoto() != null && !"null".equalsIgnoreCase(mCardToPay.getPhoto())
                            && !TextUtils.isEmpty(mCardToPay.getPhoto())) {
                        GlideLoader.loadView(mContext, mCardToPay.getPhoto(), cardImage);
                    } else {
                        cardImage.setImageResource(R.drawable.card_master_new);
                    }
                    break;
            }
            // The name shown is the first and last name joined by one space, and the number line
            // shows only the last four digits after a run of asterisks.
            String name = mCardToPay.getFirstName();
            name += " " + mCardToPay.getLastName();
            ((TextView) view.findViewById(R.id.tv_card_name_confirm_payment)).setText(name);
            ((TextView) view.findViewById(R.id.tv_card_number_confirm_payment)).setText(
                    "*****" + mCardToPay.getLast4());
        }
        ((TextView) view.findViewById(R.id.tv_total_value_confirm_payment))
                .setText(Utils.exchangeCurrency(mTotalPriceOfCart));
        ((TextView) view.findViewById(R.id.tv_tax_value_confirm_payment))
                .setText(Utils.exchangeCurrency(mVat));
        ((TextView) view.findViewById(R.id.tv_coupon_value_confirm_payment))
                .setText("-" + Utils.exchangeCurrency(mCouponPrice));
        ((TextView) view.findViewById(R.id.tv_gift_card_value_confirm_payment))
                .setText("-" + Utils.exchangeCurrency(mGiftCardPrice));
        ((TextView) view.findViewById(R.id.tv_you_pay_confirm_payment))
                .setText(Utils.exchangeCurrency(mTotalPriceToPay));

        ((TextView) view.findViewById(R.id.tv_point_value_confirm_payment))
                .setText("-" + Utils.exchangeCurrency(mPointPrice));
        // Coupon, gift card and point amounts above carry a leading minus sign as deductions,
        // while the total, tax and amount to pay do not. Example: mUsedPoint 1 uses
        // format_display_point_singular, while 0 or 250 use format_display_points, and the count
        // goes through Utils.formatPoints as a double.
        String formatUsedPoint = mUsedPoint == 1 ? getString(R.string.format_display_point_singular) : getString(R.string.format_display_points);

        ((TextView) view.findViewById(R.id.tv_used_point_confirm_payment))
                .setText(String.format(formatUsedPoint, Utils.formatPoints((double) mUsedPoint)));

        view.findViewById(R.id.tv_accept_confirm_payment).setOnClickListener(this);

        // The medium font is applied to the whole tree first, so the later calls can replace it on
        // the amount to pay, the payment type and the used-points row.
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_you_pay_confirm_payment), "fonts/gilroy_bold.ttf");
        // Must stay before the italic step below, which reads this bold typeface back with
        // getTypeface and adds the italic style to it.
        Utils.overrideFont(view.findViewById(R.id.tv_payment_type), "fonts/gilroy_bold.ttf");

        //Italic
        ((TextView) view.findViewById(R.id.tv_payment_type))
                .setTypeface(((TextView) view.findViewById(R.id.tv_payment_type)).getTypeface(), Typeface.ITALIC);
        Utils.overrideFont(view.findViewById(R.id.ln_used_confirm_payment), "fonts/gilroy_mediumitalic.ttf");


    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the progress dialog, which stays up until responsePaymentProduct handles the result,
     * then has the activity build the product, coupon, gift card, card and user parameters and
     * read the merchant and delivery data, in that order.
     */
    private void processingPaymentProduct() {
        commonShowProgressDialog();

        ((ProductListActivity) getActivity()).generateProductParam();
        ((ProductListActivity) getActivity()).generateCouponParams();
        ((ProductListActivity) getActivity()).generateGiftCardParams();
        ((ProductListActivity) getActivity()).generateKardInfoParam();
        ((ProductListActivity) getActivity()).generateUserInfoParam();
        ((ProductListActivity) getActivity()).getFkMerchant();
        ((ProductListActivity) getActivity()).getDeliveryInfo();
    }

    @Subscribe
    public void responsePaymentProduct(final PaymentProductEvent event) {

        // Events rejected by the inherited checkFilterName are ignored.
        if (!checkFilterName(event)) {
            return;
        }
        // Bus events may be posted off the main thread, so all view and dialog work runs on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // On success the points update broadcast goes out and the order menu is
                    // selected before the success page opens.
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");
                    Utils.goToSpecificMenu(mContext, "order_menu");

                    // The currency stays empty when no card was chosen.
                    String currency = "";
                    if (mCardToPay != null)
                        currency = mCardToPay.getCurrency();

                    ArrayList data = (ArrayList) event.getData();
                    Utils.goToSuccessPage(mContext, event.getImageSuccess(), currency, data);

                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Closes the dialog in both the success and the error branch.
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only the accept button is wired to this listener.
            case R.id.tv_accept_confirm_payment:
                processingPaymentProduct();
                break;
        }
    }
}
