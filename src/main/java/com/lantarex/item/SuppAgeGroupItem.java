/*
 * Holds one supplement row's from, to, quantity and price as strings, filled either from JSON or
 * through the setters after the no-argument constructor.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class SuppAgeGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String suppFrom = null;
    private String suppTo = null;
    private String suppQuantity = null;
    private String suppPrice = null;

    /**
     * optString without a fallback returns "" for an absent key, so after this constructor the
     * four fields are non-null.
     */
    public SuppAgeGroupItem(JSONObject json){
        try {
            suppFrom = json.optString("suppFrom");
            suppTo = json.optString("suppTo");
            suppQuantity = json.optString("suppQuantity");
            suppPrice = json.optString("suppPrice");
        }catch (Exception e){

        }
    }
    public SuppAgeGroupItem(){


    }
    public String getSuppFrom() {
        return suppFrom!=null?suppFrom:"";
    }
    public void setSuppFrom(String suppFrom) {
        this.suppFrom = suppFrom;
    }
    public String getSuppTo() {
        return suppTo!=null?suppTo:"";
    }
    public void setSuppTo(String suppTo) {
        this.suppTo = suppTo;
    }
    /**
     * Null only arises from the no-argument constructor or a setter given null; quantity and price
     * then read as "0", while from and to read as "".
     */
    public String getSuppQuantity() {
        return suppQuantity!=null?suppQuantity:"0";
    }
    public void setSuppQuantity(String suppQuantity) {
        this.suppQuantity = suppQuantity;
    }
    public String getSuppPrice() {
        return suppPrice!=null?suppPrice:"0";
    }
    public void setSuppPrice(String suppPrice) {
        this.suppPrice = suppPrice;
    }


}
