/*
 * A gift-card catalogue entry, filled either by Gson through the annotated fields or by the
 * JSONObject constructor, which turns missing or JSON-null text into "" and missing numbers into
 * -1 or 0. The ItemShopWithPointInterface getters give a shop list its image, category, price and
 * status. getPrice strips commas, and getPoint splits that price and converts each end to points
 * through getPointFromMoney and pointsToPrice. Two static helpers map an ItemProduct into this
 * class and map this class into a GiftCard.
 */
package com.lantarex.item;

import android.content.res.Resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantarex.mvvm.repository.model.CashBackConfig;
import com.lantarex.mvvm.repository.model.GiftCard;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ItemGift implements Serializable, Comparable<ItemGift>, ItemShopWithPointInterface {

    public static final int TYPE_RESTAURANT_SOURCE = 1;

    public static final int TYPE_GIFTKARD = 1;

    @Expose
    @SerializedName("idGiftItem")
    private long idGiftItem;

    @Expose
    @SerializedName("storeId")
    private long storeId;

    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    @Expose
    @SerializedName("giftangoSolutionId")
    private String giftangoSolutionId;

    @Expose
    @SerializedName("securityToken")
    private String securityToken;

    @Expose
    @SerializedName("fkUser")
    private long fkUser;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("points")
    private String points;

    @Expose
    @SerializedName("imgCard")
    private String imgCard;

    @Expose
    @SerializedName("imgMerchantLogo")
    private String imgMerchantLogo;

    @Expose
    @SerializedName("imgThumbnail")
    private String imgThumbnail;

    @Expose
    @SerializedName("imgHeader")
    private String imgHeader;

    @Expose
    @SerializedName("imgCertBarCode")
    private String imgCertBarCode;

    @Expose
    @SerializedName("fixedPrice")
    private int fixedPrice;

    @Expose
    @SerializedName("isGiftKard")
    private int isGiftKard;

    @Expose
    @SerializedName("isPointRedeem")
    private int isPointRedeem;

    @Expose
    @SerializedName("mainTermsAndConditions")
    private String mainTermsAndConditions;

    @Expose
    @SerializedName("footerTermsAndConditions")
    private String footerTermsAndConditions;

    @Expose
    @SerializedName("usageInstructions")
    private String usageInstructions;

    @Expose
    @SerializedName("partnerCertId")
    private String partnerCertId;

    @Expose
    @SerializedName("giftDescription")
    private String giftDescription;

    @Expose
    @SerializedName("isOnlineRedemption")
    private int isOnlineRedemption;

    @Expose
    @SerializedName("pointsToPrice")
    private double pointsToPrice;

    @Expose
    @SerializedName("fixedPoints")
    private int fixedPoints;

    @Expose
    @SerializedName("storeCategory")
    private String storeCategory;

    @Expose
    @SerializedName("imgFolder")
    private String imgFolder;

    @Expose
    @SerializedName("isStoreRedemption")
    private int isStoreRedemption;

    @Expose
    @SerializedName("useListPrice")
    private String useListPrice;

    @Expose
    @SerializedName("isMobileRedemption")
    private int isMobileRedemption;

    @Expose
    @SerializedName("displayName")
    private String displayName;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("listAttribute")
    private String listAttribute;

    @Expose
    @SerializedName("discount")
    private double discount;

    @Expose
    @SerializedName("giftkardDiscount")
    private double giftKardDiscount;

    @Expose
    @SerializedName("minValue")
    private double minValue;

    @Expose
    @SerializedName("maxValue")
    private double maxValue;

    @Expose
    @SerializedName("idZoneG")
    private int idZoneG;

    @Expose
    @SerializedName("cashBackConfigs")
    private ArrayList<CashBackConfig> cashBackConfigs;

    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Sets -1 on both ids, the same value the JSON constructor uses when the keys are absent. All
     * other fields keep Java defaults: null text and 0 flags.
     */
    public ItemGift() {
        super();
        idGiftItem = -1;
        storeId = -1;
    }

    /**
     * When the object is null it returns at once, so idGiftItem and storeId stay 0 rather than -1.
     * Any exception is printed and swallowed, which leaves the fields read so far set and the rest
     * at defaults.
     */
    public ItemGift(JSONObject jObject) {
        super();
        if (jObject == null) {
            return;
        }

        try {

            // optString turns a JSON null into the text "null", so each string read is followed by
            // a check that maps it back to "".
            this.merchantName = jObject.optString("merchantName", "");
            if (this.merchantName.equals("null"))
                this.merchantName = "";
            this.giftangoSolutionId = jObject.optString("giftangoSolutionId", "");
            if (this.giftangoSolutionId.equals("null"))
                this.giftangoSolutionId = "";
            this.securityToken = jObject.optString("securityToken", "");
            if (this.securityToken.equals("null"))
                this.securityToken = "";
            // Missing ids and 0/1 flags default to -1. Getters that test for 1 or 0, such as
            // getIsGiftKard and getStatus, therefore treat a missing flag as neither.
            this.fkUser = jObject.optLong("fkUser", -1);
            this.price = jObject.optString("price", "");
            if (this.price.equals("null"))
                this.price = "";
            this.points = jObject.optString("points", "");
            if (this.points.equals("null"))
                this.points = "";
            this.imgCard = jObject.optString("imgCard", "");
            if (this.imgCard.equals("null"))
                this.imgCard = "";
            this.imgMerchantLogo = jObject.optString("imgMerchantLogo", "");
            if (this.imgMerchantLogo.equals("null"))
                this.imgMerchantLogo = "";
            this.imgThumbnail = jObject.optString("imgThumbnail", "");
            if (this.imgThumbnail.equals("null"))
                this.imgThumbnail = "";
            this.imgHeader = jObject.optString("imgHeader", "");
            if (this.imgHeader.equals("null"))
                this.imgHeader = "";
            this.imgCertBarCode = jObject.optString("imgCertBarCode", "");
            if (this.imgCertBarCode.equals("null"))
                this.imgCertBarCode = "";
            this.fixedPrice = jObject.optInt("fixedPrice", -1);
            this.isGiftKard = jObject.optInt("isGiftKard", -1);
            this.isPointRedeem = jObject.optInt("isPointRedeem", -1);
            this.mainTermsAndConditions = jObject.optString("mainTermsAndConditions", "");
            if (this.mainTermsAndConditions.equals("null"))
                this.mainTermsAndConditions = "";
            this.footerTermsAndConditions = jObject.optString("footerTermsAndConditions", "");
            if (this.footerTermsAndConditions.equals("null"))
                this.footerTermsAndConditions = "";
            this.usageInstructions = jObject.optString("usageInstructions", "");
            if (this.usageInstructions.equals("null"))
                this.usageInstructions = "";
            this.partnerCertId = jObject.optString("partnerCertId", "");
            if (this.partnerCertId.equals("null"))
                this.partnerCertId = "";
            this.giftDescription = jObject.optString("giftDescription", "");
            if (this.giftDescription.equals("null"))
                this.giftDescription = "";
            this.isOnlineRedemption = jObject.optInt("isOnlineRedemption", -1);
            this.pointsToPrice = jObject.optDouble("pointsToPrice", -1);
            this.storeId = jObject.optLong("storeId", -1);
            this.fixedPoints = jObject.optInt("fixedPoints", -1);
            this.storeCategory = jObject.optString("storeCategory", "");
            if (this.storeCategory.equals("null"))
                this.storeCategory = "";
            // The id is read as an int even though the field is a long.
            this.idGiftItem = jObject.optInt("idGiftItem", -1);
            this.imgFolder = jObject.optString("imgFolder", "");
            if (this.imgFolder.equals("null"))
                this.imgFolder = "";
            this.isStoreRedemption = jObject.optInt("isStoreRedemption", -1);
            this.useListPrice = jObject.optString("useListPrice", "");
            if (this.useListPrice.equals("null"))
                this.useListPrice = "";
            this.isMobileRedemption = jObject.optInt("isMobileRedemption", -1);
            this.displayName = jObject.optString("displayName", "");
            if (this.displayName.equals("null"))
                this.displayName = "";
            this.currency = jObject.optString("currency", "");
            if (this.currency.equals("null"))
                this.currency = "";
            // Kept as text whether it comes as an array or as a string; "" when absent.
            this.listAttribute = jObject.optString("listAttribute", "");
            this.discount = jObject.optDouble("discount", 0);
            // Tries the key "giftKardDiscount" first, then falls back to "giftkardDiscount", the
            // key the Gson mapping uses, and finally to 0.
            this.giftKardDiscount = jObject.optDouble("giftKardDiscount", jObject.optDouble("giftkardDiscount", 0));
            this.minValue = jObject.optDouble("minValue", 0);
            this.maxValue = jObject.optDouble("maxValue", 0);
            // cashBackConfigs is not read here, so objects built by this constructor keep it null,
            // and getCashBackConfigs returns an empty list for them.
            this.idZoneG = jObject.optInt("idZoneG", 0);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes commas and stores the result back in the field, so later reads see the stripped
     * text. For example, "1,250.00" becomes "1250.00". A null price stays null.
     */
    public String getPrice() {
        if (price != null) {
            price = price.replaceAll(",", "");
        }
        return price;

    }

    @Override
    public String getMerchantName() {
        return merchantName;
    }

    public String getMainTermsAndConditions() {
        if (mainTermsAndConditions == null) {
            return "";
        }
        return mainTermsAndConditions;
    }

    public int getIsOnlineRedemption() {
        return isOnlineRedemption;
    }

    public int getIsStoreRedemption() {
        return isStoreRedemption;
    }

    public double getPointsToPrice() {
        return pointsToPrice;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public long getIdGiftItem() {
        return idGiftItem;
    }

    public String getImgCard() {
        return imgCard;
    }

    public String getImgThumbnail() {
        return imgThumbnail;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public boolean getIsGiftKard() {
        return (isGiftKard == 1);
    }

    public int getValueIsGiftKard() {
        return isGiftKard;
    }

    public int getIsGiftKardType() {
        return isGiftKard;
    }

    /**
     * Orders by displayName without regard to case. If either name or the other item is null, it
     * returns 0, so such items count as equal to everything.
     */
    @Override
    public int compareTo(ItemGift another) {
        if (displayName != null && another != null && another.getDisplayName() != null)
            return displayName.compareToIgnoreCase(another.getDisplayName());
        else
            return 0;
    }

    @Override
    public String getImage() {
        return getImgThumbnail();
    }

    @Override
    public String getCategory() {
        return getStoreCategory();
    }

    /**
     * The price is split on '|' or '-', and only the first and last parts are converted. For
     * example, with pointsToPrice 100, "10-50" becomes "1,000-5,000", "25" becomes "2,500", and
     * "10|20|30" becomes "1,000-3,000". An empty price splits to a single "" and is returned
     * unchanged. A part that is not a number makes Double.valueOf throw NumberFormatException.
     */
    @Override
    public String getPoint() {
        String price = getPrice();
        String[] arrPrice = price.split("[|-]");
        String newPrice = price;
        // When one end of a range is empty, such as "-50", that side is left blank, giving
        // "-5,000" in the example above.
        if(arrPrice.length>1){
            newPrice = String.format("%s-%s",
                    !arrPrice[0].isEmpty() ? getPointFromMoney(Double.valueOf(arrPrice[0])) : "",
                    !arrPrice[arrPrice.length-1].isEmpty() ? getPointFromMoney(Double.valueOf(arrPrice[arrPrice.length-1])) : "");
        }else if(!arrPrice[0].isEmpty()){
            newPrice = getPointFromMoney(Double.valueOf(arrPrice[0]));
        }
        return newPrice;
    }

    /**
     * Multiplies the amount by pointsToPrice, rounds with the Utils helper, and then formats with
     * grouping and no decimals in the default locale. For example, 12.5 × 100 = 1250 gives
     * "1,250". An infinite or NaN rate returns "0" before the multiply.
     */
    public String getPointFromMoney(double amount) {
        if (Double.isInfinite(getPointsToPrice()) || Double.isNaN(getPointsToPrice())) {
            return "0";
        }
        double value = Utils.getDouble2DecimalRoundingHALFUP(amount * getPointsToPrice());
        return String.format("%1$,.0f", value);
    }

    @Override
    public String getPriceFormat() {
        // Uses getPrice, so the helper always receives the comma-stripped text.
        return Utils.wrapperExchangeCurrency(getPrice());
    }

    /**
     * Only the combinations 1/1, 1/0 and 0/1 produce a message. Both 0, either flag at -1 (missing
     * from JSON), or any other value returns "".
     */
    @Override
    public String getStatus(final Resources res) {
        String promotionStatusText = "";
        final int isStoreRedemption = getIsStoreRedemption();
        final int isOnlineRedemption = getIsOnlineRedemption();

        if (isStoreRedemption == 1 && isOnlineRedemption == 1) {
            promotionStatusText = res.getString(R.string.main_store_message_in_store_and_online);
            return promotionStatusText;
        }

        if (isStoreRedemption == 1 && isOnlineRedemption == 0) {
            promotionStatusText = res.getString(R.string.main_store_message_in_store);
            return promotionStatusText;
        }

        if (isStoreRedemption == 0 && isOnlineRedemption == 1) {
            promotionStatusText = res.getString(R.string.main_store_message_online);
            return promotionStatusText;
        }
        return promotionStatusText;
    }

    public long getFkUser() {
        return fkUser;
    }

    public void setFkUser(long fkUser) {
        this.fkUser = fkUser;
    }

    public int getIsPointRedeem() {
        return isPointRedeem;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImgCard(String imgCard) {
        this.imgCard = imgCard;
    }

    public void setPointsToPrice(double pointsToPrice) {
        this.pointsToPrice = pointsToPrice;
    }

    public void setIdGiftItem(long idGiftItem) {
        this.idGiftItem = idGiftItem;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Only the fields set below are copied. Everything else keeps the no-argument constructor
     * defaults: storeId -1, every flag 0, and null strings. The product's display name becomes
     * merchantName, while its title becomes displayName.
     */
    public static ItemGift getValueFromItemProduct(ItemProduct itemProduct) {
        ItemGift itemGift = new ItemGift();
        itemGift.setImgCard(itemProduct.getImage());
        itemGift.setMerchantName(itemProduct.getDisplayName());
        itemGift.setIdGiftItem(itemProduct.getIdProducts());
        // Concatenating with "" turns the product price into text, which getPrice and getPoint
        // then parse.
        itemGift.setPrice(itemProduct.getPrice() + "");
        itemGift.setDiscount(itemProduct.getDiscount());
        itemGift.setPointsToPrice(itemProduct.getPointToPrice());
        itemGift.setDisplayName(itemProduct.getTitle());
        itemGift.setFkUser(itemProduct.getFkUser());
        itemGift.setListAttribute(itemProduct.getListAttribute());
        itemGift.setIdZoneG(itemProduct.getIdZoneG());
        return itemGift;
    }

    /**
     * The int casts truncate, so a minValue of 25.9 becomes 25. Cash-back configs come through
     * getCashBackConfigs, so the card never receives null. fkUser is passed as the merchant id.
     */
    public static GiftCard convertOldItemGiftCardToNew(ItemGift oldItem) {
        GiftCard giftCard = new GiftCard();
        giftCard.setNameGiftCard(oldItem.getDisplayName());
        giftCard.setImageGiftCard(oldItem.getImgCard());
        giftCard.setMinValue((int) oldItem.getMinValue());
        giftCard.setMaxValue((int) oldItem.getMaxValue());
        giftCard.setTermandCondition(oldItem.getMainTermsAndConditions());
        giftCard.setGiftkardDiscount(oldItem.getGiftKardDiscount());
        giftCard.setCashBackConfigs(oldItem.getCashBackConfigs());
        giftCard.setBrand(oldItem.getMerchantName());
        giftCard.setIdGiftKard(oldItem.getIdGiftItem());
        giftCard.setMerchantId(oldItem.getFkUser());
        return giftCard;
    }

    /**
     * Returns the same constant for every instance, whatever isGiftKard holds.
     */
    @Override
    public int getType() {
        return TYPE_GIFTKARD;
    }

    /**
     * Returns the raw isPointRedeem flag: -1 when it was missing from JSON, 0 after the
     * no-argument constructor.
     */
    @Override
    public int getHasRedeemByPoint(){
        return getIsPointRedeem();
    }

    public long getStoreId() {
        return storeId;
    }

    @Override
    public double getDiscount() {
        return discount;
    }

    public double getGiftKardDiscount() {
        return giftKardDiscount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public String getListAttribute() {
        return listAttribute;
    }

    public void setListAttribute(String listAttribute) {
        this.listAttribute = listAttribute;
    }

    public int getIdZoneG() {
        return idZoneG;
    }

    public void setIdZoneG(int idZoneG) {
        this.idZoneG = idZoneG;
    }

    /**
     * When the field is null, a new empty list is created on every call, so items added to it are
     * not kept.
     */
    public ArrayList<CashBackConfig> getCashBackConfigs() {
        if (cashBackConfigs == null) {
            return new ArrayList<>();
        }
        return cashBackConfigs;
    }

    public void setCashBackConfigs(ArrayList<CashBackConfig> cashBackConfigs) {
        this.cashBackConfigs = cashBackConfigs;
    }
}
