/*
 * Holds a product attribute's id, name, type and OptionAttribute list, converted either from a
 * repository Attribute or from JSON. The option list starts empty at declaration and both
 * constructors append to it. The JSON constructor passes the product's pointToPrice to every
 * option.
 */
package com.lantarex.item;

import com.lantarex.mvvm.repository.model.Attribute;
import com.lantarex.mvvm.repository.model.Option;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttribute implements Serializable
{

    private Integer idAttribute;
    private String name;
    private int type;
    private ArrayList<OptionAttribute> optionArray = new ArrayList<>();

    public ProductAttribute(Attribute productAttributes)
    {
        this.idAttribute = productAttributes.getId();
        this.name = productAttributes.getName();
        this.type = productAttributes.getType();
        // getProductConvertOption appends into the list created at declaration and returns it, so
        // this assignment keeps that same list.
        this.optionArray = getProductConvertOption(productAttributes.getLstAttributeValue());
    }

    /**
     * Only JSONException is caught; a null object throws NullPointerException out of the
     * constructor. An absent or "[]" lstAttributeValue leaves the option list empty.
     */
    public ProductAttribute(JSONObject jsonArray, double pointToPrice)
    {

        try {

            idAttribute = jsonArray.optInt("id");
            name = jsonArray.optString("name");
            type = jsonArray.optInt("type");
            if(jsonArray.has("lstAttributeValue") && !"[]".equalsIgnoreCase(jsonArray.optString("lstAttributeValue")))
            {
                JSONArray optionArray = jsonArray.getJSONArray("lstAttributeValue");

                for (int j = 0; j < optionArray.length(); j++) {
                    this.optionArray.add(new OptionAttribute(optionArray.getJSONObject(j), pointToPrice));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling it again appends the same options a second time.
     */
    public ArrayList<OptionAttribute> getProductConvertOption(ArrayList<Option> options) {
        for(int i = 0 ; i < options.size() ; i++){
            OptionAttribute option = new OptionAttribute(options.get(i));
            optionArray.add(option);
        }

        return optionArray;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public ArrayList<OptionAttribute> getOptionArray() {
        return optionArray;
    }

    public Integer getIdAttribute() { return idAttribute; }
}
