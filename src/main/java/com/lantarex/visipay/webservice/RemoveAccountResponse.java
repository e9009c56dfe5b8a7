package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response that also maps a "message" field, which has no accessor in this class.
 */
public class RemoveAccountResponse extends Response {

    @Expose
    @SerializedName("message")
    private String message;

}
