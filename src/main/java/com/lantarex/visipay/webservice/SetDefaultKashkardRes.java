/*
 * Gson response that returns the identifier of the card set as the default.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetDefaultKashkardRes extends Response {

    /**
     * The JSON key is spelled "defaultkashKard" with a lowercase k, and the annotation maps it to
     * the field.
     */
    @SerializedName("defaultkashKard")
    @Expose
    private String defaultKashKard;

    public String getDefaultKashKard() {
        return defaultKashKard;
    }

}
