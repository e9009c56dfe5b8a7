/*
 * Gson response that carries a master card token from the "masterKashKardToken" key and its
 * currency. Both have getters and setters, so the values can be set after parsing as well.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterKashKardResp extends Response {
    @SerializedName("masterKashKardToken")
    @Expose
    protected String masterKashKardToken;

    @SerializedName("currency")
    @Expose
    protected String currency;

    public String getMasterKashKardToken() {
        return masterKashKardToken;
    }

    public String getCurrency() {
        return currency;
    }

    public void setMasterKashKardToken(String masterKashKardToken) {
        this.masterKashKardToken = masterKashKardToken;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
