/*
 * Base class for payment responses. It adds a parsed "result" object of type Result to the
 * Response fields, and FundKKardResponse and SendToKashKardResp extend it.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultPaymentResponse extends Response {

    @SerializedName("result")
    @Expose
    protected Result result;

    public Result getResult() {
        return result;
    }

}
