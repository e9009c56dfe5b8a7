/*
 * Builds a category from one of three sources: Gson through the no-argument constructor, a
 * JSONObject, or a CategoryItem; the getters then expose the result read-only.
 */
package com.lantarex.item;

import com.google.gson.annotations.SerializedName;
import com.lantarex.mvvm.repository.model.CategoryItem;

import org.json.JSONObject;

/**
 * A business category; read from JSON by hand or by Gson (same keys).
 */
public class ItemMarketCategory {
    private int id;
    @SerializedName("name")
    private String categoryName;
    private String logo;
    private int type;

    public ItemMarketCategory() {
    }

    /**
     * Missing keys fall back to 0 for id and type and to an empty string for name and logo.
     */
    public ItemMarketCategory(JSONObject obj) {
        id = obj.optInt("id");
        categoryName = obj.optString("name", "");
        logo = obj.optString("logo", "");
        type = obj.optInt("type");
    }

    /**
     * A null id becomes -1; logo stays null and type stays 0, as this path sets neither.
     */
    public ItemMarketCategory(CategoryItem item) {
        id = item.getId() == null ? -1 : item.getId();
        categoryName = item.getName();
    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }
}
