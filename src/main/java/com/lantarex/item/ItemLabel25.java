/*
 * Describes one positioned text label parsed from JSON: text, font, colour, style, size, margins,
 * alignment, position, box size and drop shadow. Most keys are read with get calls, which throw
 * when a key is missing. The catch then ends parsing at that key, so only the fields read before
 * the gap are set. ItemLabelGroup25 builds these from its "labels" array.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemLabel25 implements Serializable {
    private static final long serialVersionUID = 7955446256786733744L;
    private long id;

    private int maxLength;
    private String profileFieldMap;
    private String label;
    private String opacity;
    private String fontface;
    private String color;
    private String style;
    private int size;
    private int marginL;
    private int marginR;
    private int marginB;
    private int marginT;
    private int beforeL;
    private int beforeR;
    private String alignment;
    private int lineBreak;
    private String valignment;
    private int positionX;
    private int positionY;
    private int height;
    private int width;

    private ItemDropShadow itemDropShadow;

    /**
     * Example: if "label" is missing, id, maxLength and profileFieldMap are set, while label and
     * every later field stay null or 0, including itemDropShadow.
     */
    public ItemLabel25(JSONObject jobj) {
        try {
            // id, beforeL and beforeR use opt calls with -1 as the fallback, so a missing key does
            // not stop parsing.
            id = jobj.optLong("id", -1);
            // getInt also accepts numeric strings, so "12" gives 12; a non-numeric string throws.
            maxLength = jobj.getInt("maxLength");
            profileFieldMap = jobj.getString("profileFieldMap");
            label = jobj.getString("label");
            opacity = jobj.getString("opacity");
            fontface = jobj.getString("fontface");
            color = jobj.getString("color");
            style = jobj.getString("style");
            size = jobj.getInt("size");
            marginL = jobj.getInt("marginL");
            marginR = jobj.getInt("marginR");
            marginB = jobj.getInt("marginB");
            marginT = jobj.getInt("marginT");
            beforeL = jobj.optInt("beforeL", -1);
            beforeR = jobj.optInt("beforeR", -1);
            alignment = jobj.getString("alignment");
            lineBreak = jobj.getInt("lineBreak");
            valignment = jobj.getString("valignment");
            positionX = jobj.getInt("positionX");
            positionY = jobj.getInt("positionY");
            alignment = jobj.getString("alignment");
            height = jobj.getInt("height");
            width = jobj.getInt("width");
            // Read last, so a missing "dropShadow" leaves only itemDropShadow null.
            itemDropShadow = new ItemDropShadow(jobj.getJSONObject("dropShadow"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProfileFieldMap() {
        return profileFieldMap;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The only setter, so the label text is the one value that can be replaced after parsing.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getFontface() {
        return fontface;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }

    public int getMarginL() {
        return marginL;
    }

    public int getMarginR() {
        return marginR;
    }

    public int getMarginB() {
        return marginB;
    }

    public int getMarginT() {
        return marginT;
    }

    public int getLineBreak() {
        return lineBreak;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getValignment() {
        return valignment;
    }


    /**
     * Static, so it holds no reference to an enclosing label. It is Serializable so that
     * serializing a label, which holds one, can succeed.
     */
    public static class ItemDropShadow implements Serializable {
        private static final long serialVersionUID = -4586775402375882862L;
        private int distance;
        private int spread;
        private int size;

        /**
         * Reads distance, spread and size in that order; a missing key leaves it and the keys
         * after it at 0.
         */
        public ItemDropShadow(JSONObject jobj) {
            try {
                distance = jobj.getInt("distance");
                spread = jobj.getInt("spread");
                size = jobj.getInt("size");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
