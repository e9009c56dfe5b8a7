/*
 * Gson response that carries a card token and its currency. Both have getters and setters, so
 * callers can also fill or change them after parsing.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetKashKardResp extends Response {
    @SerializedName("kashKardToken")
    @Expose
    protected String kashKardToken;

    @SerializedName("currency")
    @Expose
    protected String currency;

    public String getKashKardToken() {
        return kashKardToken;
    }

    public String getCurrency() {
        return currency;
    }

    public void setKashKardToken(String kashKardToken) {
        this.kashKardToken = kashKardToken;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
