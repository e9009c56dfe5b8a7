/*
 * Represents one selectable option value with its price, selection state and display flags. It can
 * be built empty, from explicit values, from an Option model, or from JSON with an optional
 * price-to-points string. The explicit and JSON paths start isChecked equal to selected. After
 * that, isChecked, isNote and isHeader change only through setters, while selected stays fixed.
 */
package com.lantarex.item;

import com.lantarex.mvvm.repository.model.Option;
import com.lantarex.utility.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class OptionAttribute implements Serializable {

    private String value = "";
    /**
     * Boxed, so it is null after the no-arg constructor and getPrice can then return null.
     */
    private Double price;
    private boolean selected;
    private Integer idOption;
    private boolean isNote, isHeader;
    private boolean isChecked;
    private String noteName = "";
    private String mPoint = "0";

    public OptionAttribute() {
    }

    public OptionAttribute(int id, String _value, double price, boolean selected) {
        this.idOption = id;
        this.value = _value;
        this.price = price;
        this.selected = selected;
        this.isChecked = selected;
    }

    /**
     * Unlike the other constructors, this one does not copy selected into isChecked, so isChecked
     * stays false.
     */
    public OptionAttribute(Option option) {
        this.idOption = option.getId();
        this.value = option.getValueAttribute();
        this.price = option.getPriceByAttribute();
        if (option.getSelected() != null) {
            // The guard avoids unboxing a null Boolean, which would throw NullPointerException.
            this.selected = option.getSelected();
        }
    }

    public OptionAttribute(JSONObject object) {
        handleJSonObject(object);
    }

    public OptionAttribute(JSONObject object, double _pointToPrice) {
        handleJSonObject(object);
        // Computed once from the parsed price, which is 0 when the key is absent; a later setPrice
        // does not update mPoint.
        mPoint = Utils.getPointString(price, _pointToPrice);
    }

    /**
     * There is no null check, so a null object throws NullPointerException on the first optInt
     * call.
     */
    private void handleJSonObject(JSONObject object) {
        idOption = object.optInt("id");
        value = object.optString("valueAttribute");
        price = object.optDouble("priceByAttribute", 0);
        selected = object.optBoolean("selected", false);
        isChecked = selected;
    }

    public String getValue() {
        return value;
    }

    public Double getPrice() {
        return price;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public Integer getIdOption() {
        return idOption;
    }

    public void setIdOption(Integer idOption) {
        this.idOption = idOption;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isNote() {
        return isNote;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getPoint() {
        return mPoint;
    }
}
