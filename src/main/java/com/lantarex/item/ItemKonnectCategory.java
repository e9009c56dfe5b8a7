/*
 * Holds one category entry built in one of three ways: from JSON, from a MediaCategoryItem
 * (copying only its image URL), or empty. getName and getImageUrl turn null into "", but getUrl
 * can return null.
 */
package com.lantarex.item;

import com.lantarex.mvvm.repository.model.MediaCategoryItem;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemKonnectCategory implements Serializable {
    /**
     * A fixed UID keeps Java serialization from computing one from the class's shape.
     */
    private static final long serialVersionUID = 10998;

    private String name;
    private int groupID;
    private String imageUrl;
    private int konnectType;
    private int konnectGroup;
    private int linkApplication;

    public ItemKonnectCategory() {

    }

    /**
     * Copies only the image URL, so name and url stay null and the ints stay 0.
     */
    public ItemKonnectCategory(MediaCategoryItem model) {
        imageUrl = model.getImageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * No null check; optInt gives 0 and optString gives "" for missing keys.
     */
    public ItemKonnectCategory(JSONObject jsonObject) {

        name = jsonObject.optString("name");
        groupID = jsonObject.optInt("groupID");
        imageUrl = jsonObject.optString("imageUrl");
        konnectType = jsonObject.optInt("konnectType");
        konnectGroup = jsonObject.optInt("konnectGroup");
        linkApplication = jsonObject.optInt("linkApplication");
        url=jsonObject.optString("url");
    }
    public String getName() {
        return name == null ? "" : name;
    }

    public int getGroupID() {
        return groupID;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public int getKonnectType() {
        return konnectType;
    }

    public int getKonnectGroup() {
        return konnectGroup;
    }

    public int getLinkApplication() {
        return linkApplication;
    }

    /**
     * Declared after the constructor, but field position does not affect when it is assigned.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
