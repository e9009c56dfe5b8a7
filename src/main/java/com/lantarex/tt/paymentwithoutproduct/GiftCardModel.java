/*
 * Holds one gift card read from a JSON object, and builds lists of them by parsing a JSON array
 * string. It also carries a checked flag that list screens toggle. It implements Serializable, so
 * instances can be put into a Bundle or an intent extra.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardModel implements Serializable {
    private int id;
    private String currency;
    private String title;
    private String urlImage;
    private String currenValue;
    private String totalValue;
    private boolean isChecked;
    private int type;
    /**
     * Builds one model per array element, in order. If the text is not a JSON array, or an element
     * is not an object, the JSONException is printed and the list keeps only the elements parsed
     * before the failure. Bad input therefore gives an empty or partial list, never null.
     */
    public static ArrayList<GiftCardModel> parseJson(String data) {
        ArrayList<GiftCardModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    GiftCardModel gift = new GiftCardModel(array.getJSONObject(i));
                    list.add(gift);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Missing keys fall back to the opt defaults: 0 for id and type, and an empty string for the
     * text fields. A null object leaves every field at its Java default, so the strings stay null.
     * isChecked is never read from JSON and starts false.
     */
    GiftCardModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            currency = jsonObject.optString("currency");
            urlImage = jsonObject.optString("thumb");
            currenValue = jsonObject.optString("cert_value");
            totalValue = jsonObject.optString("purchase_value");
            title = jsonObject.optString("name");
            type = jsonObject.optInt("type");
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getCurrenValue() {
        // Empty and null both map to "0", so callers get a numeric-looking string even when
        // cert_value is absent.
        if(TextUtils.isEmpty(currenValue)){
            return "0";
        }
        return currenValue;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUrlImage() {
        return urlImage;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getType() {
        return type;
    }
}
