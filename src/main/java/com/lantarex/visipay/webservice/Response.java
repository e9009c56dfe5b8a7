package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status fields every Visipay reply carries; status "0" is success (see ResponseUtils).
 */
public class Response {

    @SerializedName("status")
    @Expose
    protected String status;

    @SerializedName("statusCode")
    @Expose
    protected String statusCode;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
