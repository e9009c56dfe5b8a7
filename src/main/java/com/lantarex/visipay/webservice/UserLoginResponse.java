package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a login reply with time, expiry, token and count fields. None has an accessor
 * here, and times is an Integer, so it is null when absent.
 */
public class UserLoginResponse extends Response {

    @SerializedName("loginTime")
    @Expose
    protected String loginTime;

    @SerializedName("loginExpiry")
    @Expose
    protected String loginExpiry;

    @SerializedName("token")
    @Expose
    protected String token;

    @SerializedName("times")
    @Expose
    protected Integer times;

}
