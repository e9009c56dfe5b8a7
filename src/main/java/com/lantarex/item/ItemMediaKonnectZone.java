/*
 * Holds one media post's counts, flags, owner and media links, all read from a JSON object. The
 * like flag and the like and comment counts can be changed afterwards. The text getters turn a
 * null field into "", which covers a construction that failed before that field was set.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemMediaKonnectZone implements Serializable {

    public static final int PHOTO = 1;

    private static final long serialVersionUID = 1L;
    long id;
    int countLikes;
    int mediaType;
    boolean isLink;
    boolean isLike;
    long fkUser;
    String title;
    long listKard;
    String merchantName;
    String dateCreated;
    int countComments;
    String fileMp4;
    String imageUrl;
    String thumbnail;

    /**
     * Any exception, for example from a null argument, is swallowed. Numbers then stay 0, flags
     * false and strings null, and the text getters report those strings as "". Absent keys give 0
     * or "" through optInt, optLong and optString.
     */
    public ItemMediaKonnectZone(JSONObject pJsonObj) {
        try {
            countComments = pJsonObj.optInt("countComments");
            countLikes = pJsonObj.optInt("countLikes");
            dateCreated = pJsonObj.optString("dateCreated");
            fileMp4 = pJsonObj.optString("fileMp4");
            fkUser = pJsonObj.optLong("fkUser");
            id = pJsonObj.optLong("id");
            imageUrl = pJsonObj.optString("imageUrl");
            // Only the value 1 counts as true; 0, 2 or a missing key all give false, and the same
            // rule applies to isLink below.
            isLike = pJsonObj.optInt("isLike") == 1;
            isLink = pJsonObj.optInt("isLink") == 1;
            listKard = pJsonObj.optLong("listKard");
            mediaType = pJsonObj.optInt("mediaType");
            merchantName = pJsonObj.optString("merchantName");
            thumbnail = pJsonObj.optString("thumbnail");
            title = pJsonObj.optString("title");
        } catch (Exception e) {

        }
    }

    public int getCountComments() {
        return countComments;
    }

    public void setCountComments(int pCountComments) {
        this.countComments = pCountComments;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int pCountLikes) {
        this.countLikes = pCountLikes;
    }

    public String getDateCreated() {
        if (dateCreated == null) return "";
        return dateCreated;
    }

    public String getFileMp4() {
        if (fileMp4 == null) return "";
        return fileMp4;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        if (imageUrl == null) return "";
        return imageUrl;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Changes only this flag; the like count has to be updated separately through setCountLikes.
     */
    public void setLike(boolean pLike) {
        isLike = pLike;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMerchantName() {
        if (merchantName == null) return "";
        return merchantName;
    }

    public String getThumbnail() {
        if (thumbnail == null) return "";
        return thumbnail;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

}
