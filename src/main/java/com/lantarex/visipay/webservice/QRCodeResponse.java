/*
 * Gson response for a QR code request whose getters return "" instead of null.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.SerializedName;

public class QRCodeResponse extends Response {

    @SerializedName("result")
    private String result;

    /**
     * Returning "" lets callers use string methods on the result without checking for null.
     */
    public String getResult() {
        return result == null ? "" : result;
    }

    /**
     * Overrides the inherited accessors so that a missing status or statusCode also comes back as
     * "".
     */
    @Override
    public String getStatus() {
        return status != null ? status : "";
    }

    @Override
    public String getStatusCode() {
        return statusCode != null ? statusCode : "";
    }
}
