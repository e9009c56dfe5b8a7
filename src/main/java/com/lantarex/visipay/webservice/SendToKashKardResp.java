/*
 * Gson response for sending to a card. It adds a token, a transaction id, a balance and a currency
 * to the payment result, and exposes only getTransactionId.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SendToKashKardResp extends ResultPaymentResponse {

    @SerializedName("kashKardToken")
    @Expose
    protected JSONObject kashKardToken;

    /**
     * The JSON key is capitalized as "TransactionId" and must match the server's casing exactly.
     */
    @SerializedName("TransactionId")
    @Expose
    protected String TransactionId;

    @SerializedName("balance")
    @Expose
    protected String balance;

    @SerializedName("currency")
    @Expose
    protected String currency;

    public String getTransactionId() {
        return TransactionId;
    }

}
