/*
 * Describes a group of labels that share a position, box size, alignment and direction. It reads
 * seven layout keys, then builds one ItemLabel25 per element of the "labels" array. Every read is
 * a throwing get call inside one catch, so a missing key stops all parsing after it.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemLabelGroup25 implements Serializable {
    private static final long serialVersionUID = -6359972677734439790L;
    private String valignment;
    private int positionX;
    private int positionY;
    private String alignment;
    private int direction;
    private int height;
    private int width;
    private ItemLabel25[] labels;

    /**
     * A missing layout key throws before the labels are read, so labels stays null.
     */
    public ItemLabelGroup25(JSONObject jobj) {
        try {
            valignment = jobj.getString("valignment");
            positionX = jobj.getInt("positionX");
            positionY = jobj.getInt("positionY");
            alignment = jobj.getString("alignment");
            direction = jobj.getInt("direction");
            height = jobj.getInt("height");
            width = jobj.getInt("width");

            JSONArray jsonArray = jobj.getJSONArray("labels");
            // The array is sized before it is filled. If element 2 of 3 is not an object,
            // getJSONObject throws and the result is [label, null, null].
            labels = new ItemLabel25[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // ItemLabel25 catches its own errors, so a label with missing keys is still
                // stored, partly filled.
                labels[i] = new ItemLabel25(jsonArray.getJSONObject(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getValignment() {
        return valignment;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public String getAlignment() {
        return alignment;
    }

    public int getDirection() {
        return direction;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the internal array itself, which may be null or contain null slots.
     */
    public ItemLabel25[] getLabels() {
        return labels;
    }
}
