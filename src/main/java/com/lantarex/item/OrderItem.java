/*
 * Turns an order-history JSON object into display fields for one order. Each top-level string is
 * read with an empty default, and the literal text "null" is turned into an empty string. The
 * deliveryInfo value is itself a JSON string, which is parsed a second time to fill the addresses,
 * times and receive method. Any exception is caught, so fields after the failing step keep their
 * Java defaults.
 */
package com.lantarex.item;

import com.lantarex.utility.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderItem implements Serializable {
    private String orderName;
    private String orderDate;
    private String orderNumber;
    private String orderAmount;
    private String amountType;
    private String deliverOption;
    private String orderStatus;
    private String qrCode;
    private long deliveryTime;
    private long pickupTime;
    private String deliveryAddress;
    private String pickupAddress;
    private String merchantImage;


    public String getOrderName() {
        return orderName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getDeliverOption() {
        return deliverOption;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    private String deliveryInfo;
    private String receiveMethod;
    public String getReceiveMethod() {
        return receiveMethod;
    }

    /**
     * Leaves every field null or 0, for callers that fill nothing.
     */
    public OrderItem() {
    }

    public OrderItem(JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            // The merchant name is read from the key merchanName.
            orderName = jsonObject.optString("merchanName", "");
            // optString returns a JSON null as the text "null", so that text is mapped to empty
            // here and in the checks below.
            if (orderName.equals("null")) {
                orderName = "";
            }

            orderDate = jsonObject.optString("orderDateFormat", "");
            if (orderDate.equals("null")) {
                orderDate = "";
            }

            orderNumber = jsonObject.optString("orderNumber", "");
            if (orderNumber.equals("null")) {
                orderNumber = "";
            }

            orderAmount = jsonObject.optString("orderAmountFormat", "");
            if (orderAmount.equals("null")) {
                orderAmount = "";
            }

            amountType = jsonObject.optString("amountType", "");
            if (amountType.equals("null")) {
                amountType = "";
            }

            deliverOption = jsonObject.optString("deliverOption", "");
            if (deliverOption.equals("null")) {
                deliverOption = "";
            }

            orderStatus = jsonObject.optString("orderStatus", "");
            if (orderStatus.equals("null")) {
                orderStatus = "";
            }

            qrCode = jsonObject.optString("qrCode", "");
            if (qrCode.equals("null")) {
                qrCode = "";
            }

            deliveryInfo = jsonObject.optString("deliveryInfo", "");
            // With no delivery info, both addresses and the receive method become empty, while
            // both times stay 0.
            if(Utils.isNull(deliveryInfo)){
                deliveryInfo = "";
                deliveryAddress = "";
                pickupAddress = "";
                receiveMethod ="";
            }else{
                // Text that is not a JSON object throws here; the catch then skips merchantImage,
                // leaving it null.
                JSONObject jsonObjectDelivery = new JSONObject(deliveryInfo);
                // Delivery and pickup addresses both come from receiverAddress, and both times
                // come from deliveryDate, so the two always match after parsing.
                deliveryAddress = jsonObjectDelivery.optString("receiverAddress");
                pickupAddress =  jsonObjectDelivery.optString("receiverAddress");
                // A missing deliveryDate gives 0.
                deliveryTime =  jsonObjectDelivery.optLong("deliveryDate");
                pickupTime =  jsonObjectDelivery.optLong("deliveryDate");
                receiveMethod =  jsonObjectDelivery.optString("receiveMethod");
            }

            merchantImage = jsonObject.optString("merchantImage");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
