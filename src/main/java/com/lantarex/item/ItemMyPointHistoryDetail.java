/*
 * Holds one points transaction read from JSON: points, point type, merchant and card data, a
 * creation time and bh values. dayHeader is not read from JSON; it stays 0 until setDayHeader sets
 * it.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemMyPointHistoryDetail implements Serializable {
    private long userId;
    private int point;
    private int pointType;
    private String pointTypeImage;
    private String pointTypeName;
    private String merchant;
    private String cardImage;
    private long createdDate;
    private long dayHeader;
    private String bhCardType;
    private Long bhTransactionId;
    private String bhStatus;

    /**
     * Leaves every field at its default. An object made this way is the only case where
     * getBhTransactionId returns null.
     */
    public ItemMyPointHistoryDetail() {

    }

    /**
     * Absent numeric keys give 0 and absent text keys give "", following optInt, optLong and
     * optString.
     */
    public ItemMyPointHistoryDetail(JSONObject pJsonObject) {
        this.userId = pJsonObject.optLong("userId");
        this.point = pJsonObject.optInt("point");
        this.pointType = pJsonObject.optInt("pointType");
        this.pointTypeImage = pJsonObject.optString("pointTypeImage");
        this.pointTypeName = pJsonObject.optString("pointTypeName");
        this.merchant = pJsonObject.optString("merchant");
        this.cardImage = pJsonObject.optString("cardImage");
        this.createdDate = pJsonObject.optLong("createdDate");
        this.bhCardType = pJsonObject.optString("bhCardType");
        // optLong yields a primitive that is boxed here, so this constructor always stores a
        // number, with 0 when the key is missing.
        this.bhTransactionId = pJsonObject.optLong("bhTransactionId");
        this.bhStatus = pJsonObject.optString("bhStatus");
    }

    public int getPoint() {
        return point;
    }

    public String getPointTypeImage() {
        return pointTypeImage;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getCardImage() {
        return cardImage;
    }

    public long getDayHeader() {
        return dayHeader;
    }

    public void setDayHeader(long pDayHeader) {
        this.dayHeader = pDayHeader;
    }


    public String getPointTypeName() {
        return pointTypeName;
    }

    public int getPointType() {
        return pointType;
    }

    public String getBhCardType() {
        return bhCardType;
    }

    public String getBhStatus() {
        return bhStatus;
    }

    public Long getBhTransactionId() {
        return bhTransactionId;
    }
}
