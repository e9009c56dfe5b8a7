/*
 * Shows the details of one order. onCreate reads the order number, builds a list with an inflated
 * header and footer, and asks LantarexController for the order while a progress dialog is up. The
 * reply comes on the event bus in responseGetOrderDetail, which keeps the QR code and store id and
 * passes the item to loadOrderDetailList and initReceiveView to fill the header, product rows,
 * price lines and receive details. A new intent that carries an order number reloads the same
 * screen. A local broadcast marks the order completed without a reload. Tapping the merchant name
 * asks for store info, and that reply opens the store screen.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.OrderDetailAdapter;
import com.lantarex.adapter.OrderDetailCause2FundAdapter;
import com.lantarex.customcontrol.WrapContentListView;
import com.lantarex.events.EventBus;
import com.lantarex.events.OrderDetailEvent;
import com.lantarex.events.StoreInfoEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.OrderDetailCause2Fund;
import com.lantarex.item.OrderDetailItem;
import com.lantarex.item.OrderDetailProduct;
import com.lantarex.mvvm.view.utils.OrderExtKt;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class OrderDetailActivity extends MainToolbarActivity implements View.OnClickListener {
    private RelativeLayout rlRoot;
    private ListView orderDetailList;
    private ImageView imgOrder;
    private TextView tvMerchantName, tvDeliverOption, tvOrderStatus;
    private TextView tvProductsPrice, tvTaxPrice, tvTotalPrice, tvGiftCardPrice, tvCouponPrice, tvPointRedemptionPrice;

    private TextView tvTotalPriceLabel, tvPointUsed, tvPointUsedLabel;
    private TextView btnPickupDelivery, tvOrderDateTimeCreated;
    private TextView tvViewMore;
    View footerView;
    View llBonusInfo;
    private TextView tvOrderNumber, tvStoreLocation, tvPickupTimeOrder, tvDeliveryAddressOrder, tvDeliveryTimeOrder, tvPhoneNumber;
    private View lnStoreLocation, lnPickupTime, lnDeliveryAddress, lnDeliveryTime;
    private OrderDetailAdapter orderDetailAdapter;
    private ArrayList<OrderDetailProduct> orderDetailProducts = new ArrayList<OrderDetailProduct>();
    /**
     * Stays empty when the launching intent has no extras, and that empty value is still sent in
     * the first request from initUI.
     */
    private String orderNumber = "";
    private String qrCode = "";
    /**
     * Tied to the link label: true whenever the link reads view more. loadOrderDetailList sets it
     * from the product count, and onClick flips it.
     */
    private boolean mIsViewMore = false;
    private BroadcastReceiver mBroadcast;
    /**
     * Compared with the order's payment method to choose between a points total and a currency
     * total.
     */
    public static String BY_POINT = "BY_POINT";
    private RelativeLayout rlOrderFooter;
    private OrderDetailCause2FundAdapter cause2FundAdapter;
    private ArrayList<OrderDetailCause2Fund> cause2Funds;
    private WrapContentListView cause2FundList;
    private LinearLayout llCause2Fund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initUI sends the first request, so responseGetOrderDetail can receive
        // the reply. onDestroy unregisters it.
        EventBus.getInstance().register(this);
        setContentView(R.layout.activity_order_detail);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.order_details));
        setDisplayHome(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString("order_number");
        }
        initUI();
        initBroadcast();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras, not the ones
        // this activity was first started with.
        setIntent(intent);
        handleUpdateOrder(intent);
    }

    private void handleUpdateOrder(Intent intent) {
        // Reloads only when the new intent carries an order number. Otherwise the current order
        // stays on screen.
        if (intent.hasExtra("order_number")) {
            orderNumber = intent.getStringExtra("order_number");
            getOrderDetail(orderNumber);
        }
    }

    private void initBroadcast() {
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Marks the order completed locally, with no new request. The action bar is hidden
                // and the status label is set as in a completed order.
                rlOrderFooter.setVisibility(View.GONE);
                tvOrderStatus.setText(getResources().getString(R.string.order_status_completed).toUpperCase());
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.completed_order_status_color));
            }
        };
        // The same receiver is unregistered in onDestroy.
        registerBroadcast(mBroadcast, "key_update_order_completed");
    }

    private void initUI() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_order_root);
        orderDetailList = (ListView) findViewById(R.id.order_detail_list);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the ListView takes it as a header view below.
        View orderDetailHeader = inflater.inflate(R.layout.order_detail_header, null, false);
        imgOrder = (ImageView) orderDetailHeader.findViewById(R.id.img_order_detail);
        tvMerchantName = (TextView) orderDetailHeader.findViewById(R.id.order_name);
        tvOrderDateTimeCreated = (TextView) orderDetailHeader.findViewById(R.id.tv_order_datetime_created);
        tvDeliverOption = (TextView) orderDetailHeader.findViewById(R.id.tv_deliver_option_order_detail);
        tvOrderStatus = (TextView) orderDetailHeader.findViewById(R.id.tv_order_status);
        // Header and footer are attached here, before loadOrderDetailList sets any adapter. Older
        // Android ListView versions accept header and footer views only before setAdapter.
        orderDetailList.addHeaderView(orderDetailHeader);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.order_detail_footer, null, false);
        llBonusInfo = footerView.findViewById(R.id.ll_bonus_info);
        tvViewMore = (TextView) footerView.findViewById(R.id.tv_order_view_more);
        tvViewMore.setOnClickListener(this);
        tvProductsPrice = (TextView) footerView.findViewById(R.id.tv_order_products_price);
        tvTaxPrice = (TextView) footerView.findViewById(R.id.tv_order_tax_price);
        tvGiftCardPrice = (TextView) footerView.findViewById(R.id.tv_order_giftcard_price);
        tvCouponPrice = (TextView) footerView.findViewById(R.id.tv_order_coupon_price);
        tvPointRedemptionPrice = (TextView) footerView.findViewById(R.id.tv_order_point_redemption_price);


        tvPointUsed = (TextView) footerView.findViewById(R.id.tv_point_used);
        tvPointUsedLabel = (TextView) footerView.findViewById(R.id.tv_point_used_label);
        tvPointUsed = (TextView) footerView.findViewById(R.id.tv_point_used);
        cause2FundList = footerView.findViewById(R.id.lv_cause2fund);
        llCause2Fund = footerView.findViewById(R.id.ll_cause2fund);
        tvTotalPriceLabel = (TextView) footerView.findViewById(R.id.tv_order_total_label);
        tvTotalPrice = (TextView) footerView.findViewById(R.id.tv_order_total_price);

        tvOrderNumber = (TextView) footerView.findViewById(R.id.order_number);
        tvStoreLocation = (TextView) footerView.findViewById(R.id.tv_store_location);
        tvPickupTimeOrder = (TextView) footerView.findViewById(R.id.tv_pickup_time_order);
        tvDeliveryAddressOrder = (TextView) footerView.findViewById(R.id.tv_delivery_address_order);
        tvDeliveryTimeOrder = (TextView) footerView.findViewById(R.id.tv_delivery_time_order);
        tvPhoneNumber = (TextView) footerView.findViewById(R.id.tv_order_phone_number);
        lnStoreLocation = footerView.findViewById(R.id.ln_store_location);
        lnPickupTime = footerView.findViewById(R.id.ln_pickup_time);
        lnDeliveryAddress = footerView.findViewById(R.id.ln_delivery_address);
        lnDeliveryTime = footerView.findViewById(R.id.ln_delivery_time);
        // The four receive rows start hidden. initReceiveView decides which to show once the order
        // data arrives.
        lnStoreLocation.setVisibility(View.GONE);
        lnPickupTime.setVisibility(View.GONE);
        lnDeliveryAddress.setVisibility(View.GONE);
        lnDeliveryTime.setVisibility(View.GONE);
        orderDetailList.addFooterView(footerView);
        // These two views come from the activity layout, not from the inflated list footer.
        rlOrderFooter = (RelativeLayout) findViewById(R.id.rl_order_footer);
        btnPickupDelivery = (TextView) findViewById(R.id.btn_confirm_pickup_delivery);
        btnPickupDelivery.setOnClickListener(this);
        Utils.overrideFont(rlRoot, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(orderDetailHeader, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(tvMerchantName, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(footerView, "fonts/Poppins-SemiBold.ttf");
        // The per-view font calls come after the whole-footer call, so they are the last fonts set
        // on those views.
        Utils.overrideFont(tvViewMore, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvPointUsedLabel, "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(tvPointUsed, "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(tvProductsPrice, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvTaxPrice, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvGiftCardPrice, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvCouponPrice, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvPointRedemptionPrice, "fonts/Poppins-Regular.ttf");

        Utils.overrideFont(tvTotalPriceLabel, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTotalPrice, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvOrderNumber, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvStoreLocation, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvPickupTimeOrder, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvDeliveryAddressOrder, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvDeliveryTimeOrder, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvPhoneNumber, "fonts/Poppins-Regular.ttf");
        // Sent at the end of initUI because the reply handler writes into every view bound above.
        getOrderDetail(orderNumber);
        tvMerchantName.setOnClickListener(this);
    }

    private void getOrderDetail(String orderNo) {
        commonShowProgressDialog();
        // The dialog shown here is dismissed in responseGetOrderDetail's runnable on success and
        // on error.
        LantarexController.getOrderDetail(orderNo, TAG);
    }

    /**
     * -1 means no store is known yet. goToStoreDetail sends a request only when this is positive.
     */
    private long idKards = -1;

    @Subscribe
    public void responseGetOrderDetail(final OrderDetailEvent event) {
        // Events rejected by checkFilterName are ignored and leave the progress dialog as it is.
        if (!checkFilterName(event)) {
            return;
        }
        // All view updates and the dialog dismissal are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // A successful event with a null item changes nothing on screen but still
                    // dismisses the dialog.
                    if (event.getOrderDetailItem() != null) {
                        qrCode = event.getOrderDetailItem().getQrCode();
                        // Kept for later clicks: qrCode feeds the pickup or delivery button, and
                        // idKards feeds goToStoreDetail.
                        idKards = event.getOrderDetailItem().getIdKards();
                        loadOrderDetailList(event.getOrderDetailItem());
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    private void loadOrderDetailList(OrderDetailItem orderDetailItem) {
        GlideLoader.loadView(this, orderDetailItem.getMerchantImage(), imgOrder);
        tvMerchantName.setText(orderDetailItem.getMerchantName());
        tvOrderDateTimeCreated.setText(Utils.getStringDateLocal(orderDetailItem.getTimestampCreatedOrder(), Constant.TIME_FORMAT_STR_FULL_MONTH_DATE));
        tvOrderNumber.setText(mContext.getResources().getString(R.string.format_display_order_number, orderDetailItem.getOrderNumber()));
        // Only a status equal to COMPLETE, ignoring case, hides the action bar. Any other status,
        // null included, shows it.
        if (!"COMPLETE".equalsIgnoreCase(orderDetailItem.getOrderStatus())) {
            rlOrderFooter.setVisibility(View.VISIBLE);
        } else {
            rlOrderFooter.setVisibility(View.GONE);
        }
        tvOrderStatus.setText(mContext.getResources().getString(OrderExtKt.getTitleByStatusOrder(orderDetailItem.getOrderStatus())).toUpperCase());
        tvOrderStatus.setTextColor(mContext.getResources().getColor(OrderExtKt.getColorByOrderStatus(orderDetailItem.getOrderStatus())));

        // Only the exact value DELIVERY gets the confirm-delivery label. Every other option gets
        // the scan-to-pickup label.
        if (orderDetailItem.getDeliverOption().equals("DELIVERY")) {
            btnPickupDelivery.setText(getResources().getString(R.string.btn_confirm_delivery));
        } else {
            btnPickupDelivery.setText(getResources().getString(R.string.btn_scan_to_pickup));
        }
        tvDeliverOption.setText(getResources().getString(OrderExtKt.getTitleByDeliveryType(orderDetailItem)));
        orderDetailProducts = orderDetailItem.getOrderDetailProducts();
        // For points payment the total shows the points with a " Pts" suffix and bonus info is
        // hidden. Each product also gets BY_POINT and the order's points so its row can use them.
        // Otherwise each product's method is reset to an empty string.
        if (orderDetailItem.getPaymentMethod().equals(BY_POINT)) {
            tvTotalPrice.setText(Utils.formatPoints(Double.valueOf(orderDetailItem.getPointUsed())) + " Pts");
            llBonusInfo.setVisibility(View.GONE);
            for (OrderDetailProduct p : orderDetailProducts) {
                p.setPaymentMethod(BY_POINT);
                p.setPointUsed(orderDetailItem.getPointUsed());
            }
        } else {
            llBonusInfo.setVisibility(View.VISIBLE);
            tvTotalPrice.setText(Utils.exchangeCurrency(orderDetailItem.getFinalTotal(), "USD"));
            for (OrderDetailProduct p : orderDetailProducts) {
                p.setPaymentMethod("");
            }
        }
        // Example: 4 products set the flag true and show the VIEW MORE link. 3 or fewer products
        // hide the link and set the flag false.
        if (orderDetailProducts.size() > 3) {
            mIsViewMore = true;
            tvViewMore.setText(getResources().getString(R.string.view_more_upcase));
            tvViewMore.setVisibility(View.VISIBLE);
        } else {
            mIsViewMore = false;
            tvViewMore.setVisibility(View.GONE);
        }
        // A new adapter is built on every load, so a reload replaces all rows of the previous
        // order.
        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetailProducts, mIsViewMore);
        orderDetailList.setAdapter(orderDetailAdapter);
        tvProductsPrice.setText(Utils.exchangeCurrency(orderDetailItem.getTotal(), "USD"));
        // Deduction lines get a leading minus before the formatted USD amount. Products and tax
        // are shown without a sign.
        tvGiftCardPrice.setText("-" + Utils.exchangeCurrency(orderDetailItem.getGiftCard(), "USD"));
        tvCouponPrice.setText("-" + Utils.exchangeCurrency(orderDetailItem.getCoupon(), "USD"));
        tvTaxPrice.setText(Utils.exchangeCurrency(orderDetailItem.getTax(), "USD"));
        tvPointRedemptionPrice.setText("-" + Utils.exchangeCurrency(orderDetailItem.getPointRedemption(), "USD"));
        // Points used are filled in for both payment modes.
        tvPointUsed.setText(Utils.formatPoints(Double.valueOf(orderDetailItem.getPointUsed())));

        cause2Funds = orderDetailItem.getCause2Funds();
        // Shown only for a non-null, non-empty list. Otherwise the section is hidden, so a reload
        // never leaves the previous order's entries visible.
        if (cause2Funds != null && !cause2Funds.isEmpty()) {

            llCause2Fund.setVisibility(View.VISIBLE);
            cause2FundAdapter = new OrderDetailCause2FundAdapter(this, cause2Funds);
            cause2FundList.setAdapter(cause2FundAdapter);
        }else {
            llCause2Fund.setVisibility(View.GONE);
        }
        initReceiveView(orderDetailItem);
    }

    private void initReceiveView(OrderDetailItem orderDetailItem) {
        // Reset on every call because this also runs on reloads from onNewIntent, and rows shown
        // for the previous order would otherwise stay visible.
        lnStoreLocation.setVisibility(View.GONE);
        lnPickupTime.setVisibility(View.GONE);
        lnDeliveryAddress.setVisibility(View.GONE);
        lnDeliveryTime.setVisibility(View.GONE);
        // PAYNOW, PICKUP and UNPAIND share the pickup layout, and DELIVERY uses the delivery
        // layout. Any other value leaves all four rows hidden.
        switch (orderDetailItem.getDeliverOption()) {
            case "PAYNOW":
            case "PICKUP":
            case "UNPAIND":
                lnStoreLocation.setVisibility(View.VISIBLE);
                // Virtual orders show the store location but hide the pickup time.
                lnPickupTime.setVisibility(orderDetailItem.getIsVirtual() ? View.GONE : View.VISIBLE);
                break;
            case "DELIVERY":
                lnStoreLocation.setVisibility(View.VISIBLE);
                lnDeliveryAddress.setVisibility(View.VISIBLE);
                lnDeliveryTime.setVisibility(View.VISIBLE);
                break;
        }
        // Every text is filled whatever the row visibility. Pickup time and delivery time both
        // come from getReceiveTime.
        tvDeliveryAddressOrder.setText(getReceiveAddress(orderDetailItem));
        tvDeliveryTimeOrder.setText(getReceiveTime(orderDetailItem));
        tvStoreLocation.setText(orderDetailItem.getBusinessLocation());
        tvPickupTimeOrder.setText(getReceiveTime(orderDetailItem));
        tvPhoneNumber.setText(String.valueOf(orderDetailItem.getReceiverPhone()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mBroadcast);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_view_more:
                // Trace: after a load with 5 products the flag is true and the link reads VIEW
                // MORE. A click sets VIEW LESS and the flag becomes false. The next click sets
                // VIEW MORE and the flag becomes true again.
                if (mIsViewMore) {
                    tvViewMore.setText(getResources().getString(R.string.view_less_upcase));
                } else {
                    tvViewMore.setText(getResources().getString(R.string.view_more_upcase));
                }
                mIsViewMore = !mIsViewMore;
                orderDetailAdapter.updateUI(mIsViewMore);
                // Redraws the visible rows so the adapter's new state appears at once.
                orderDetailList.invalidateViews();
                break;
            case R.id.btn_confirm_pickup_delivery:
                // The scanner opens only when the last order reply gave a non-empty QR code.
                // Otherwise the tap does nothing.
                if (!TextUtils.isEmpty(qrCode)) {
                    Utils.goToScanQRCodeActivity(this, qrCode);
                }
                break;
            case R.id.order_name:
                goToStoreDetail();
                break;
        }
    }

    private String getReceiveAddress(OrderDetailItem orderDetailItem) {
        String address = orderDetailItem.getReceiverAddress();
        // Returns the trimmed address. A null or empty address falls back to the working_hour_null
        // placeholder text.
        return !TextUtils.isEmpty(address) ? address.trim() : mContext.getString(R.string.working_hour_null);
    }

    private String getReceiveTime(OrderDetailItem orderDetailItem) {
        String timeStr = mContext.getString(R.string.working_hour_null);
        // A delivery date of 0 counts as none and keeps the placeholder. Any other value is
        // formatted as a local month-day-year time.
        if (orderDetailItem.getDeliveryDate() != 0) {
            timeStr = Utils.getStringDateLocal(orderDetailItem.getDeliveryDate(), Constant.DATE_FORMAT_MONTH_DAY_YEAR_TIME);
        }
        return timeStr;
    }

    private void goToStoreDetail() {
        // No store request is sent until an order reply has supplied a positive id.
        if (idKards > 0) {
            commonShowProgressDialog();
            LantarexController.getStoreInfo(idKards, TAG);
        }
    }

    @Subscribe
    public void responseStoreInfo(final StoreInfoEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        runOnUiThread(() -> {
            // Dismissed before either branch, so the dialog from goToStoreDetail closes on success
            // and on error.
            commonDismissProgressDialog();
            if (event.getStatus()) {
                Utils.goToStoreConnectDetail(OrderDetailActivity.this, event.getItemMarketDetail());
            } else {
                Utils.showAlertDialog(mContext, "", event.getErrorMessage());
            }
        });
    }
}
