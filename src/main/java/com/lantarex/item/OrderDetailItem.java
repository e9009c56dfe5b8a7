/*
 * Builds an order summary from one JSON object. It reads the money totals and point counts, builds
 * the OrderDetailProduct and OrderDetailCause2Fund lists entry by entry, and takes delivery
 * details from a nested JSON string. All parsing sits in one try block, so the first failure stops
 * the rest and leaves the later fields at their initial values. Getters return the two lists as
 * live instances.
 */
package com.lantarex.item;

import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailItem implements Serializable {

    private String merchantName = "";
    private String deliverOption = "";
    private String orderNumber = "";
    private String orderStatus = "";
    private double total;
    private double giftCard;
    private double coupon;
    private double subTotal;
    private double tax;
    private double finalTotal;
    private double pointRedemption;
    private int pointUsed;

    private Long timestampCreatedOrder;

    private String merchantImage = "", qrCode = "", paymentMethod;
    private String receiveMethod, receiverAddress, businessLocation;
    /**
     * receiverPhone stays null and deliveryDate stays 0 unless a deliveryInfo string is present
     * and parses.
     */
    private Long receiverPhone;
    private Long deliveryDate = 0L;

    /**
     * Filled only by the constructor, and its getter returns the live list. cause2Funds can also
     * be replaced through its setter.
     */
    private final ArrayList<OrderDetailProduct> orderDetailProducts = new ArrayList<>();
    private ArrayList<OrderDetailCause2Fund> cause2Funds = new ArrayList<>();

    private boolean isVirtual;
    /**
     * -1 marks a missing kard id, both as the initializer and as the JSON fallback.
     */
    private Long idKards = -1L;

    public OrderDetailItem(JSONObject object) {
        if (object == null) {
            return;
        }

        // One try block covers all parsing. A failure, such as a non-object entry in products or a
        // malformed deliveryInfo, skips every later assignment. Those fields keep their
        // initializers, for example idKards -1 and paymentMethod null.
        try {

            // Keys must match the payload literally, including "merchanName", "toltal",
            // "subToltal" and "toltalFinal". Renaming them to match the field names would leave
            // those fields empty or 0.
            merchantName = object.optString("merchanName", "");
            deliverOption = object.optString("deliverOption", "");
            orderNumber = object.optString("orderNumber", "");
            orderStatus = object.optString("orderStatus", "");
            total = object.optDouble("toltal", 0);
            giftCard = object.optDouble("amountGiftCardUsed", 0);
            coupon = object.optDouble("amountCouponUsed", 0);
            subTotal = object.optDouble("subToltal", 0);
            tax = object.optDouble("tax", 0);
            finalTotal = object.optDouble("toltalFinal", 0);
            pointRedemption = object.optDouble("amountPointUsed", 0);
            pointUsed = object.optInt("pointUsed", 0);
            // An absent key gives 0L; only a null object leaves this Long null.
            timestampCreatedOrder = object.optLong("timestampCreatedOrder", 0);

            //Get array detail product
            JSONArray jProductArray = object.optJSONArray("products");

            if (jProductArray != null && jProductArray.length() > 0) {
                for (int i = 0; i < jProductArray.length(); i++) {
                    JSONObject objectProduct = jProductArray.getJSONObject(i);
                    OrderDetailProduct orderDetailProduct = new OrderDetailProduct(objectProduct);
                    orderDetailProducts.add(orderDetailProduct);
                }
            }

            //Get array cause to fundation
            JSONArray jArrayCause = object.optJSONArray("listCause2Fund");
            if (jArrayCause != null && jArrayCause.length() > 0) {

                for (int i = 0; i < jArrayCause.length(); i++) {
                    JSONObject objectCause = jArrayCause.getJSONObject(i);
                    OrderDetailCause2Fund orderDetailCause2Fund = new OrderDetailCause2Fund(objectCause);
                    cause2Funds.add(orderDetailCause2Fund);
                }

            }

            merchantImage = object.optString("merchantImage", "");
            qrCode = object.optString("qrCode", "");

            // replace strips every "null" substring, not only a whole null value. An absent key
            // gives "", and "nullpay" would become "pay".
            paymentMethod = object.optString("paymentMethod").replace("null", "");
            String strDelivery = object.optString("deliveryInfo", "");
            // deliveryInfo holds JSON as a string, which is parsed again here. An unparsable
            // string throws JSONException into the catch, skipping isVirtual and idKards.
            if (!Utils.isNull(strDelivery)) {
                JSONObject objectDelivery = new JSONObject(strDelivery);
                receiveMethod = objectDelivery.optString("receiveMethod");
                receiverPhone = objectDelivery.optLong("receiverPhone", 0);
                receiverAddress = objectDelivery.optString("receiverAddress");
                deliveryDate = objectDelivery.optLong("deliveryDate", 0);
                // The "N/A" fallback applies only when the key is absent; getBusinessLocation
                // later maps a literal "null" to "N/A".
                businessLocation = objectDelivery.optString("businessLocation", "N/A");
            }

            isVirtual = object.optBoolean("isVirtual", false);
            idKards = object.optLong("idKards", -1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public String getMerchantName() {
        return merchantName;
    }

    public String getDeliverOption() {
        return deliverOption;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public ArrayList<OrderDetailProduct> getOrderDetailProducts() {
        return orderDetailProducts;
    }

    public double getTotal() {
        return total;
    }

    public double getGiftCard() {
        return giftCard;
    }

    public double getCoupon() {
        return coupon;
    }

    public double getTax() {
        return tax;
    }

    public double getFinalTotal() {
        return finalTotal;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public ArrayList<OrderDetailCause2Fund> getCause2Funds() {
        return cause2Funds;
    }

    public void setCause2Funds(ArrayList<OrderDetailCause2Fund> cause2Funds) {
        this.cause2Funds = cause2Funds;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getPointRedemption() {
        return pointRedemption;
    }

    public int getPointUsed() {
        return pointUsed;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getReceiveMethod() {
        return receiveMethod;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public Long getTimestampCreatedOrder() {
        return timestampCreatedOrder;
    }

    public Long getReceiverPhone() {
        return receiverPhone;
    }

    public String getBusinessLocation() {
        // Returns null when no deliveryInfo was parsed, "N/A" when the stored text is "null", and
        // otherwise the stored value.
        return "null".equals(businessLocation) ? "N/A" : businessLocation;
    }

    public boolean getIsVirtual() {
        return isVirtual;
    }

    public Long getIdKards() {
        return idKards;
    }
}
