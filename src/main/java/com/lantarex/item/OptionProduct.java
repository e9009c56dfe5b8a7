/*
 * Keeps one option's value, read from the "valueAttribute" key of its JSON object, and empty when
 * that key is absent.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An option picked for an ordered product.
 */
public class OptionProduct implements Serializable {
    private String value;

    public OptionProduct(JSONObject option) {
        value = option.optString("valueAttribute", "");
    }

    public String getValue() {
        return value;
    }
}
