/*
 * Holds the values of one item read from a JSON object, from a string-to-string map, or from four
 * explicit values. Each constructor sets only the fields its source carries, and the rest keep
 * their declared defaults: -1 for most id-like longs, 0 for counts and ratings, and null or empty
 * text. The JSON and map constructors read different key sets, and some keys land in differently
 * named fields, so the same item can look different depending on how it was built. Getters expose
 * the parsed values, a few setters let callers change status, dataKyc, sender, time and reasons
 * afterwards, and toString dumps every field for logging.
 */
package com.lantarex.item;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

public class ItemData implements Serializable {

    /**
     * Fixing the id keeps Java serialization from depending on a computed class hash; changing it
     * makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A -1 stays in place when the source gives no value; the map constructor replaces it only
     * when a non-empty value parses.
     */
    private long fkKardSend = -1;
    private long idNews = -1;
    private long fkKard = -1;
    private long fkUser = -1;

    /**
     * Boxed so it can be null: the map constructor leaves it null when "amount" is missing, while
     * the JSON constructor always sets it, to 0 when the key is absent or not numeric.
     */
    private Double amount;
    private String status;
    private String title = "";

    private String message = "";

    private long idTransaction = -1;

    /**
     * Set only by the map constructor, from the key "cert_value"; it has no getter and appears
     * only in toString.
     */
    private double cert_value = 0;
    private long points = 0;

    private long fkSender = -1;
    private long fkReceiver = -1;

    /**
     * No constructor assigns this, so it stays "" unless a caller writes the public field
     * directly.
     */
    public String conferenceName = "";
    private int countBuy = 0;
    /**
     * The map constructor fills this from the key "data", not from a key of the same name.
     */
    private String dataKyc;
    private String logo;
    private String transactionId;
    private int totalStar = 0;
    private String rewardName;
    private String merchantName;
    private double moneySpent = 0;
    /**
     * The map path parses this as a float and widens it, while the JSON path reads a double
     * directly.
     */
    private double starRank = 0;
    private long pointRating = 0;

    /**
     * No constructor sets this; it stays 0 until setTimeStamp is called.
     */
    private long timeStamp;

    /**
     * Filled by the map constructor from the key "infoKard", while the JSON constructor fills the
     * separate infoKard field, so getInfoCard returns "" for items built from JSON.
     */
    private String infoCard = "";

    private Double amountFee;
    private String currencyKashKard;
    private String transactionIdRf;
    private String orderNumber;
    private Double balance;
    private String businessName;
    private String phoneNumber;

    /**
     * Filled from the map key "transaction_id", which is distinct from "transactionId" and
     * "transId".
     */
    private String transactionIdXBC;
    private String type;
    private long fkKardMerchant;
    private String statusCode;
    private String remainingValue;
    private String imageKard;
    private String typeKard;
    private Double originalAmount;
    private String transId;
    private String infoKard;
    private String limit;
    private String referenceId;
    private long idNotify = -1;
    private long fkKardRequest = -1;
    /**
     * Read only from the map key "isPrivate", and shown only in toString.
     */
    private int isPrivate;

    private String senderName;
    /**
     * Starts as an empty list rather than null, so callers can iterate it unless setReasons stored
     * null.
     */
    private List<String> reasons = new ArrayList<>();

    /**
     * Stays 0 for items built from JSON, because only the map and explicit-value constructors set
     * it.
     */
    private int pushType;

    public ItemData() {
    }

    /**
     * Sets only these four fields; every other field keeps its declared default.
     */
    public ItemData(int pushType, String message, long fkKard, long fkKardSend) {
        this.pushType = pushType;
        this.message = message;
        this.fkKard = fkKard;
        this.fkKardSend = fkKardSend;
    }

    public String getInfoCard() {
        return infoCard;
    }


    public long getIdTransaction() {
        return idTransaction;
    }

    public int getPushType() {
        return pushType;
    }

    public String getMessage() {
        return message;
    }


    public long getFkUser() {
        return fkUser;
    }

    public long getFkKard() {
        return fkKard;
    }

    public long getIdNews() {
        return idNews;
    }

    public long getPoints() {
        return points;
    }

    public int getCountBuy() {
        return countBuy;
    }


    public String getDataKyc() {
        return dataKyc;
    }

    public String getLogo() {
        return logo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getTotalStar() {
        return totalStar;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public double getMoneySpent() {
        return moneySpent;
    }

    public long getPointRating() {
        return pointRating;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Double getAmount() {
        return amount;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionIdXBC() {
        return transactionIdXBC;
    }

    public String getType() {
        return type;
    }

    public long getFkKardMerchant() {
        return fkKardMerchant;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getLimit() {
        return limit;
    }

    public Double getAmountFee() {
        return amountFee;
    }

    public String getCurrencyKashKard() {
        return currencyKashKard;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDataKyc(String dataKyc) {
        this.dataKyc = dataKyc;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this item.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public long getIdNotify() {
        return idNotify;
    }

    public long getFkKardRequest() {
        return fkKardRequest;
    }
    public String getTitle() {
        return title;
    }

    /**
     * A null object returns at once and leaves every default in place. The opt methods never throw
     * on a missing key: they fall back to the given default, and the one-argument optString gives
     * "". Some defaults differ from the field defaults: a missing "fkKardMerchant" becomes 0 and a
     * missing "limit" becomes "0".
     */
    public ItemData(JSONObject object) {
        if (object == null) {
            return;
        }
        try {

            status = object.optString("status", "");
            if (status.equals(null)) {
                status = "";
            }
            statusCode = object.optString("statusCode", "");
            if (statusCode.equals(null)) {
                statusCode = "";
            }
            message = object.optString("message", "");
            if (message.equals(null)) {
                message = "";
            }
            transactionId = object.optString("transactionId");
            if (transactionId.equals(null)) {
                transactionId = "";
            }
            // optDouble also falls back when the value cannot be read as a number, so "abc" gives
            // 0.0.
            amount = object.optDouble("amount", 0);
            remainingValue = object.optString("remainingValue", "");
            if (remainingValue.equals(null)) {
                remainingValue = "";
            }
            imageKard = object.optString("imageKard", "");
            if (imageKard.equals(null)) {
                imageKard = "";
            }
            typeKard = object.optString("typeKard", "");
            if (typeKard.equals(null)) {
                typeKard = "";
            }
            originalAmount = object.optDouble("originalAmount", 0);

            moneySpent = object.optDouble("moneySpent", 0);
            logo = object.optString("logo", "");
            if (logo.equals(null)) {
                logo = "";
            }
            starRank = object.optDouble("starRank", 0);
            pointRating = object.optLong("pointRating", 0);
            transId = object.optString("transId", "");
            if (transId.equals(null)) {
                transId = "";
            }
            merchantName = object.optString("merchantName", "");
            if (merchantName.equals(null)) {
                merchantName = "";
            }
            infoKard = object.optString("infoKard", "");
            if (infoKard.equals(null)) {
                infoKard = "";
            }
            fkKardMerchant = object.optLong("fkKardMerchant", 0);

            // Read with -1 as the fallback so a missing key matches the field default.
            idNotify = object.optLong("idNotify", -1);
            fkKardRequest = object.optLong("fkKardRequest", -1);

            // Kept as text with "0" as the fallback, not parsed into a number.
            limit = object.optString("limit","0");
            referenceId = object.optString("referenceId","");

            senderName = object.optString("senderName");

            title = object.optString("title", "");
            if (title.equals(null)) {
                title = "";
            }

        } catch (Exception e) {
            // Fields read before a failure keep their values, and the rest keep their defaults.
            e.printStackTrace();


        }
    }
    /**
     * Every key is checked for null and empty text before it is parsed. One try wraps all keys, so
     * the first failing parse, such as "fkUser" = "12a", silently stops the reading of every later
     * key. A null map makes the first get throw inside the try, which leaves all defaults. When
     * two keys write the same field, the one read later wins, so the order of these blocks
     * matters.
     */
    public ItemData(Map<String, String> result) {


        try {
            if (result.get("pushType") != null) {
                String value = result.get("pushType");
                if (!value.isEmpty())
                    pushType = Integer.parseInt(value);
            }

            if (result.get("fkUser") != null) {
                String value = result.get("fkUser");
                if (!value.isEmpty())
                    fkUser = Long.parseLong(value);
            }

            if (result.get("fkKard") != null) {
                String value = result.get("fkKard");
                if (!value.isEmpty())
                    fkKard = Long.parseLong(value);
            }


            // Read after "fkKard", so when both are present this value wins: "fkKard" = "5" with
            // "fkKardReceive" = "9" leaves fkKard at 9.
            if (result.get("fkKardReceive") != null) {
                String value = result.get("fkKardReceive");
                if (!value.isEmpty())
                    fkKard = Long.parseLong(value);
            }


            if (result.get("idMedia") != null) {
                String value = result.get("idMedia");
                if (!value.isEmpty())
                    idNews = Long.parseLong(value);
            }

            // Read after "idMedia", so "idNews" overrides it when both are present.
            if (result.get("idNews") != null) {
                String value = result.get("idNews");
                if (!value.isEmpty())
                    idNews = Long.parseLong(value);
            }
            if (result.get("isPrivate") != null) {
                String value = result.get("isPrivate");
                if (!value.isEmpty())
                    isPrivate = Integer.parseInt(value);
            }
            if (result.get("fkKardSend") != null) {
                String value = result.get("fkKardSend");
                if (!value.isEmpty())
                    fkKardSend = Long.parseLong(value);
            }

            if (result.get("message") != null) {
                String value = result.get("message");
                if (!value.isEmpty()) {
                    message = value;
                }
            }
            // String.valueOf turns the value into text, "12" becomes 12, and a non-numeric value
            // such as "abc" is skipped without error. A decimal such as "1.5" passes isParsable
            // but makes Long.parseLong throw, which ends the whole parse.
            if (result.get("idTransaction") != null) {
                Object obiect = result.get("idTransaction");
                if (NumberUtils.isParsable(String.valueOf(obiect))) {
                    idTransaction = Long.parseLong(String.valueOf(obiect));
                }
            }
            // Read after "idTransaction", so a numeric "transactionId" replaces it; the same key
            // is stored again as text further down.
            if (result.get("transactionId") != null) {
                Object obiect = result.get("transactionId");
                if (NumberUtils.isParsable(String.valueOf(obiect))) {
                    idTransaction = Long.parseLong(String.valueOf(obiect));
                }
            }


            if (result.get("cert_value") != null) {
                String value = result.get("cert_value");
                if (!value.isEmpty())
                    cert_value = Double.parseDouble(value);
            }
            if (result.get("points") != null) {
                String value = result.get("points");
                if (!value.isEmpty())
                    points = Long.parseLong(value);
            }

            if (result.get("fkSender") != null) {
                String value = result.get("fkSender");
                if (!value.isEmpty())
                    fkSender = Long.parseLong(value);
            }

            if (result.get("fkReceiver") != null) {
                String value = result.get("fkReceiver");
                if (!value.isEmpty())
                    fkReceiver = Long.parseLong(value);
            }


            if (result.get("countBuy") != null) {
                String value = result.get("countBuy");
                if (!value.isEmpty())
                    countBuy = Integer.parseInt(value);
            }


            if (result.get("data") != null) {
                String value = result.get("data");
                if (!value.isEmpty())
                    dataKyc = value;
            }


            if (result.get("logo") != null) {
                String value = result.get("logo");
                if (!value.isEmpty())
                    logo = value;
            }

            // Fills the text field transactionId, which a non-empty "transactionId" key read later
            // replaces.
            if (result.get("transId") != null) {
                String value = result.get("transId");
                if (!value.isEmpty())
                    transactionId = value;
            }

            // The literal text "null", in any case, is skipped so Integer.parseInt is not given
            // it.
            if (result.get("allStar") != null) {
                String value = result.get("allStar");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        totalStar = Integer.parseInt(value);
                    }
                }
            }
            if (result.get("rewardName") != null) {
                String value = result.get("rewardName");
                if (!value.isEmpty())
                    rewardName = value;
            }

            if (result.get("merchantName") != null) {
                String value = result.get("merchantName");
                if (!value.isEmpty())
                    merchantName = value;
            }

            if (result.get("moneySpent") != null) {
                String value = result.get("moneySpent");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        moneySpent = Double.parseDouble(value);
                    }
                }
            }
            if (result.get("starRank") != null) {
                String value = result.get("starRank");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        // Parsed as a float and widened to double, so "4.1" is stored as
                        // 4.099999904632568.
                        starRank = Float.parseFloat(value);
                    }
                }
            }
            if (result.get("pointRating") != null) {
                String value = result.get("pointRating");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        pointRating = Long.parseLong(value);
                    }
                }
            }

            // Stores into infoCard, the field getInfoCard returns.
            if (result.get("infoKard") != null) {
                String value = result.get("infoKard");
                if (!value.isEmpty())
                    infoCard = value;
            }
            if (result.get("type") != null) {
                String value = result.get("type");
                if (!value.isEmpty())
                    type = value;
            }

            if (result.get("transaction_id") != null) {
                String value = result.get("transaction_id");
                if (!value.isEmpty())
                    transactionIdXBC = value;
            }
            if (result.get("status") != null) {
                String value = result.get("status");
                if (!value.isEmpty())
                    status = value;
            }


            if (result.get("business_name") != null) {
                String value = result.get("business_name");
                if (!value.isEmpty())
                    businessName = value;
            }


            if (result.get("balance") != null) {
                String value = result.get("balance");
                if (!value.isEmpty())
                    balance = Double.parseDouble(value);
            }

            if (result.get("amount") != null) {
                String value = result.get("amount");
                if (!value.isEmpty())
                    amount = Double.parseDouble(value);
            }


            if (result.get("phone_number") != null) {
                String value = result.get("phone_number");
                if (!value.isEmpty())
                    phoneNumber = value;
            }

            if (result.get("fkKardMerchant") != null) {
                String value = result.get("fkKardMerchant");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        fkKardMerchant = Long.parseLong(value);
                    }
                }
            }

            if (result.get("transactionIdRf") != null) {
                String value = result.get("transactionIdRf");
                if (!value.isEmpty()) {
                    if (!value.equalsIgnoreCase("null")) {
                        transactionIdRf = value;
                    }
                }
            }

            if (result.get("amountFee") != null) {
                String value = result.get("amountFee");
                if (!value.isEmpty())
                    amountFee = Double.parseDouble(value);
            }

            if (result.get("currencyKashKard") != null) {
                String value = result.get("currencyKashKard");
                if (!value.isEmpty())
                    currencyKashKard = value;

            }
            if (result.get("referenceId") != null) {
                String value = result.get("referenceId");
                if (!value.isEmpty()) {
                    referenceId = value;
                }
            }


            if (result.get("senderName") != null) {
                String value = result.get("senderName");
                if (!value.isEmpty()) {
                    senderName = value;
                }
            }

            // Read after "transId", so a non-empty "transactionId" replaces the text taken from
            // that key.
            if(!TextUtils.isEmpty(result.get("transactionId"))) {
                String value = result.get("transactionId");
                if (!value.isEmpty()) {
                    transactionId = value;
                }
            }
            if(!TextUtils.isEmpty(result.get("orderNumber"))) {
                String value = result.get("orderNumber");
                if (!TextUtils.isEmpty(value)) {
                    orderNumber = value;
                }
            }
            // TextUtils.isEmpty treats both null and "" as empty, so only a present, non-empty
            // value reaches Long.parseLong.
            if(!TextUtils.isEmpty(result.get("idNotify"))) {
                String value = result.get("idNotify");
                if (!TextUtils.isEmpty(value)) {
                    idNotify = Long.parseLong(value);
                }
            }
            if(!TextUtils.isEmpty(result.get("fkKardRequest"))) {
                String value = result.get("fkKardRequest");
                if (!TextUtils.isEmpty(value)) {
                    fkKardRequest = Long.parseLong(value);
                }
            }


            if (result.get("title") != null) {
                String value = result.get("title");
                if (!value.isEmpty()) {
                    title = value;
                }
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Prints every field, including ones without getters such as isPrivate and cert_value;
     * concatenation turns null fields into the text "null".
     */
    @Override
    public String toString() {
        return "ItemData{" +
                "pushType=" + pushType +
                ", isPrivate=" + isPrivate +
                ", fkKardSend=" + fkKardSend +
                ", idNews=" + idNews +
                ", fkKard=" + fkKard +
                ", fkUser=" + fkUser +
                ", message='" + message + '\'' +
                ", idTransaction=" + idTransaction +
                ", cert_value=" + cert_value +
                ", points=" + points +
                ", fkSender=" + fkSender +
                ", fkReceiver=" + fkReceiver +
                ", conferenceName='" + conferenceName + '\'' +
                ", countBuy=" + countBuy +
                ", dataKyc='" + dataKyc + '\'' +
                ", logo='" + logo + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", totalStar=" + totalStar +
                ", rewardName='" + rewardName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", moneySpent=" + moneySpent +
                ", starRank=" + starRank +
                ", pointRating=" + pointRating +
                ", timeStamp=" + timeStamp +
                ", infoCard='" + infoCard + '\'' +
                ", amountFee=" + amountFee +
                ", currencyKashKard='" + currencyKashKard + '\'' +
                ", transactionIdRf='" + transactionIdRf + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", balance=" + balance +
                ", amount=" + amount +
                ", businessName='" + businessName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", status='" + status + '\'' +
                ", transactionIdXBC='" + transactionIdXBC + '\'' +
                ", type='" + type + '\'' +
                ", fkKardMerchant=" + fkKardMerchant +
                ", statusCode='" + statusCode + '\'' +
                ", remainingValue='" + remainingValue + '\'' +
                ", imageKard='" + imageKard + '\'' +
                ", typeKard='" + typeKard + '\'' +
                ", originalAmount=" + originalAmount +
                ", transId='" + transId + '\'' +
                ", infoKard='" + infoKard + '\'' +
                ", limit='" + limit + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", idNotify=" + idNotify +
                ", fkKardRequest=" + fkKardRequest +
                ", title='" + title + '\'' +
                ", reasons=" + reasons +
                '}';
    }
}
