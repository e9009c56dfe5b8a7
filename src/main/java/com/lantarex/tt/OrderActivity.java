/*
 * Shows one order, passed in as a serialized OrderItem extra, with pickup or delivery rows and a
 * scan button chosen by its delivery option. onCreate runs in a fixed order. initView finds the
 * views and hides every optional row and the scan button, and initViewByType then reveals what the
 * delivery option needs. initEvent wires the taps, and initBroadcast listens for the order being
 * completed. The receiver is registered in onCreate and unregistered in onDestroy before the
 * superclass tears down.
 */
package com.lantarex.tt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarex.globals.Constant;
import com.lantarex.item.OrderItem;
import com.lantarex.mvvm.view.utils.OrderExtKt;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import me.grantland.widget.AutofitTextView;

public class OrderActivity extends MainToolbarActivity {
    public static final String KEY_ORDER_ITEM = "key_order_item";

    private OrderItem mItem;

    private ImageView imageOrder;
    private TextView tvNameOrder;
    private AutofitTextView tvDateOrder;
    private AutofitTextView tvNumberOrder;
    private AutofitTextView tvPickupAddressOrder;
    private AutofitTextView tvPickupTimeOrder;
    private AutofitTextView tvDeliveryAddressOrder;
    private AutofitTextView tvDeliveryTimeOrder;
    private TextView tvViewDetail;
    private AutofitTextView btnScanOrder;
    private AutofitTextView tvOrderStatus;
    private TextView tvDeliverOption;
    private LinearLayout lnPickupAddress;
    private LinearLayout lnPickupTime;
    private LinearLayout lnDeliveryAddress;
    private LinearLayout lnDeliveryTime;

    private BroadcastReceiver mBroadcast;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.order_list_title));
        setDisplayHome(true);
        // Without the extra, mItem stays null; initViewByType then fills nothing, yet the detail
        // taps still forward the null item.
        if(getIntent().hasExtra(KEY_ORDER_ITEM)){
            mItem = (OrderItem) getIntent().getSerializableExtra(KEY_ORDER_ITEM);
        }
        initView();
        initViewByType(mItem);
        initEvent();
        initBroadcast();
    }

    /**
     * Unregisters the receiver from initBroadcast so it does not outlive this activity.
     */
    @Override protected void onDestroy() {
        unregisterBroadcast(mBroadcast);
        super.onDestroy();
    }

    private void initView(){
        imageOrder = (ImageView) findViewById(R.id.image_order_item);
        tvNameOrder = (TextView) findViewById(R.id.tv_name_order);
        tvDateOrder = (AutofitTextView) findViewById(R.id.tv_date_order);
        tvNumberOrder = (AutofitTextView) findViewById(R.id.tv_number_order);
        tvPickupAddressOrder = (AutofitTextView) findViewById(R.id.tv_pickup_address_order);
        tvPickupTimeOrder = (AutofitTextView) findViewById(R.id.tv_pickup_time_order);
        tvDeliveryAddressOrder = (AutofitTextView) findViewById(R.id.tv_delivery_address_order);
        tvDeliveryTimeOrder = (AutofitTextView) findViewById(R.id.tv_delivery_time_order);
        tvViewDetail = (TextView) findViewById(R.id.tv_order_view_detail);
        btnScanOrder = (AutofitTextView) findViewById(R.id.btn_scan_order);
        tvOrderStatus = (AutofitTextView) findViewById(R.id.tv_status_order);
        tvDeliverOption = (TextView) findViewById(R.id.tv_deliver_option_detail);
        lnPickupAddress = (LinearLayout) findViewById(R.id.ln_pickup_address);
        lnPickupTime = (LinearLayout) findViewById(R.id.ln_pickup_time);
        lnDeliveryAddress = (LinearLayout) findViewById(R.id.ln_delivery_address);
        lnDeliveryTime = (LinearLayout) findViewById(R.id.ln_delivery_time);

        // The root font is applied first so the later per-view calls override it; tvViewDetail
        // ends up Medium because that call comes last.
        Utils.overrideFont(findViewById(R.id.root_order), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvViewDetail, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvNameOrder, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(tvViewDetail, "fonts/Poppins-Medium.ttf");

        // Everything optional starts hidden, so only the handler for the order's delivery option
        // decides what becomes visible. An unknown option leaves them all hidden.
        lnPickupAddress.setVisibility(View.GONE);
        lnPickupTime.setVisibility(View.GONE);
        lnDeliveryAddress.setVisibility(View.GONE);
        lnDeliveryTime.setVisibility(View.GONE);
        btnScanOrder.setVisibility(View.GONE);
    }

    private void initViewByType(OrderItem mItem){
        if(mItem != null){
            GlideLoader.loadView(this, mItem.getMerchantImage(), imageOrder);
            tvNumberOrder.setText(mContext.getString(R.string.format_display_order_number, mItem.getOrderNumber()));
            tvDateOrder.setText(mItem.getOrderDate());
            tvNameOrder.setText(mItem.getOrderName());
            String statusOrder = mItem.getOrderStatus();
            String deliverOption = mItem.getDeliverOption();
            // The delivery option must be non-null because it is lower-cased here; the label from
            // OrderExtKt set below replaces this text.
            tvDeliverOption.setText(Utils.convertCapitalize(deliverOption.toLowerCase()));
            // Matching is exact and case-sensitive. PAYNOW shows pickup rows only, PICKUP adds a
            // scan-to-pickup button, and DELIVERY shows delivery rows with a scan-to-delivery
            // button.
            switch (deliverOption){
                case "PAYNOW":
                    handlePayNow(mItem);
                    break;
                case "PICKUP":
                    handlePickup(mItem);
                    break;
                case "DELIVERY":
                    handleDelivery(mItem);
                    break;
            }
            tvDeliverOption.setText(getResources().getString(OrderExtKt.getTitleByDeliveryType(mItem)));
            tvDeliverOption.setTextColor(mContext.getResources().getColor(OrderExtKt.getColorByDeliveryType(mItem)));
            tvOrderStatus.setText(getResources().getString(OrderExtKt.getTitleByStatusOrder(statusOrder)).toUpperCase());
            tvOrderStatus.setTextColor(mContext.getResources().getColor(OrderExtKt.getColorByOrderStatus(statusOrder)));

            // This check runs after the switch because PICKUP and DELIVERY may have just shown the
            // scan button; a completed order, in any letter case, hides it again.
            if("COMPLETE".equalsIgnoreCase(statusOrder)){
                btnScanOrder.setVisibility(View.GONE);
            }
        }
    }
    private void initEvent(){
        // Both the view-detail link and the whole card open the same detail screen for the current
        // item.
        findViewById(R.id.view_detail).setOnClickListener(v ->
                Utils.goToOrderDetailActivity(OrderActivity.this, mItem)
        );

        findViewById(R.id.root_order).setOnClickListener(v ->
                Utils.goToOrderDetailActivity(OrderActivity.this, mItem)
        );

        // The scan button becomes visible only after handlePickup or handleDelivery ran with a
        // non-null item, so mItem is set when this fires.
        btnScanOrder.setOnClickListener(v ->
                Utils.goToScanQRCodeActivity(OrderActivity.this, mItem.getQrCode())
        );
    }

    private void initBroadcast(){
        // Any broadcast on key_update_order_completed marks this screen completed whatever the
        // order shown. It hides the scan button and forces the completed status label and color,
        // but mItem itself is not updated.
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                btnScanOrder.setVisibility(View.GONE);
                tvOrderStatus.setText(getResources().getString(R.string.order_status_completed).toUpperCase());
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.completed_order_status_color));
            }
        };
        registerBroadcast(mBroadcast, "key_update_order_completed");
    }

    private void handlePayNow(OrderItem mItem){
        lnPickupTime.setVisibility(View.VISIBLE);
        lnPickupAddress.setVisibility(View.VISIBLE);
        // The address is trimmed before testing, so a blank value such as "  " shows the
        // working_hour_null placeholder; the getter must not return null.
        String pickupAddress = !TextUtils.isEmpty(mItem.getPickupAddress().trim()) ? mItem.getPickupAddress().trim() : mContext.getString(R.string.working_hour_null);
        tvPickupAddressOrder.setText(pickupAddress);
        // A pickup time of 0 counts as unset and shows the placeholder; any other value is
        // formatted in local time with DATE_FORMAT_STR_ORDER.
        if(mItem.getPickupTime() != 0){
            String pickupTime = Utils.getStringDateLocal(mItem.getPickupTime(), Constant.DATE_FORMAT_STR_ORDER);
            tvPickupTimeOrder.setText(pickupTime);
        }else {
            tvPickupTimeOrder.setText(mContext.getString(R.string.working_hour_null));
        }
    }

    /**
     * Shows the same pickup rows as handlePayNow, plus a scan button labeled for pickup whose tap
     * opens the scanner with the order's QR code.
     */
    private void handlePickup(OrderItem mItem){
        lnPickupTime.setVisibility(View.VISIBLE);
        lnPickupAddress.setVisibility(View.VISIBLE);
        btnScanOrder.setVisibility(View.VISIBLE);
        btnScanOrder.setText(getString(R.string.scan_to_pickup));
        String pickupAddress = !TextUtils.isEmpty(mItem.getPickupAddress().trim()) ? mItem.getPickupAddress().trim() : mContext.getString(R.string.working_hour_null);
        tvPickupAddressOrder.setText(pickupAddress);
        if(mItem.getPickupTime() != 0){
            String pickupTime = Utils.getStringDateLocal(mItem.getPickupTime(), Constant.DATE_FORMAT_STR_ORDER);
            tvPickupTimeOrder.setText(pickupTime);
        }else {
            tvPickupTimeOrder.setText(mContext.getString(R.string.working_hour_null));
        }
    }

    /**
     * Mirrors handlePickup for the delivery fields: a blank address and a zero time both fall back
     * to the working_hour_null string.
     */
    private void handleDelivery(OrderItem mItem){
        lnDeliveryTime.setVisibility(View.VISIBLE);
        lnDeliveryAddress.setVisibility(View.VISIBLE);
        btnScanOrder.setVisibility(View.VISIBLE);
        btnScanOrder.setText(getString(R.string.scan_to_delivery));
        String deliveryAddress = !TextUtils.isEmpty(mItem.getDeliveryAddress().trim()) ? mItem.getDeliveryAddress().trim() : mContext.getString(R.string.working_hour_null);
        tvDeliveryAddressOrder.setText(deliveryAddress);
        if(mItem.getDeliveryTime() != 0){
            String deliveryTime = Utils.getStringDateLocal(mItem.getDeliveryTime(), Constant.DATE_FORMAT_STR_ORDER);
            tvDeliveryTimeOrder.setText(deliveryTime);
        }else {
            tvDeliveryTimeOrder.setText(mContext.getString(R.string.working_hour_null));
        }
    }
}
