/*
 * Builds one ordered product line from a JSON object: quantity, name, prices, product id and the
 * chosen options. Each selected option becomes an OptionProduct, and its value is copied into a
 * separate string list in the same order, which getValueOptions exposes. Payment method and points
 * used are not read from JSON and change only through their setters.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailProduct implements Serializable {
    private int quantity;
    private String itemName = "";
    /**
     * Parallel to values: index i in both lists comes from the same optionSelect entry.
     */
    private ArrayList<OptionProduct> optionProducts = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();
    private double unitPrice;
    private double totalPrice;
    private String paymentMethod;
    private int pointUsed;
    private double originPrice;


    private int idProduct;

    /**
     * A null object leaves the defaults: empty name, empty lists and zero numbers. Any exception
     * is caught, so an option entry that is not an object stops the loop and leaves the later
     * price and id fields at 0.
     */
    public OrderDetailProduct(JSONObject item) {
        if (item == null) return;
        try {
            quantity = item.optInt("qty", 0);
            itemName = item.optString("name", "");

            JSONArray jsArrayOption = item.optJSONArray("optionSelect");
            if (jsArrayOption != null && jsArrayOption.length() > 0) {
                for (int o = 0; o < jsArrayOption.length(); o++) {
                    JSONObject jsObjOption = jsArrayOption.getJSONObject(o);

                    OptionProduct optionProduct = new OptionProduct(jsObjOption);
                    optionProducts.add(optionProduct);
                    values.add(optionProduct.getValue());
                }
            }

            unitPrice = item.optDouble("unitPrice", 0);
            // The total is read from the key toltalPrice; when that key is absent it is 0.
            totalPrice = item.optDouble("toltalPrice", 0);
            originPrice = item.optDouble("originPriceWithOption", 0);
            idProduct = item.optInt("idProduct", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getQuantity() {
        return quantity;
    }

    public String getItemName() {
        return itemName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<String> getValueOptions() {
        return values;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPointUsed() {
        return pointUsed;
    }

    public void setPointUsed(int pointUsed) {
        this.pointUsed = pointUsed;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    public double getOriginPrice() {
        return originPrice;
    }
}
