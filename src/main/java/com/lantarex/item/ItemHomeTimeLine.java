/*
 * Builds one home timeline entry from a feed JSON object, filling fields inherited from ItemFeed
 * and its own fields. For several values it tries a second key when the first is missing, empty or
 * "null". For media types 3 and 1 it builds mImageList. The ItemFeed getter overrides map onto
 * these fields: getNumberOfLike reads countLike, getNumberOfComment reads countResponse,
 * getKardName reads fullName and getMediaId reads idNews.
 */
package com.lantarex.item;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemHomeTimeLine extends ItemFeed {
    private static final long serialVersionUID = 1L;
    private String logo;
    private String imageSmall;
    private String fullName;
    private int flgRead;
    private int countLike;
    private int countResponse;
    private String datecreated;
    private String comment;
    private int key_type;
    private String thumbMedia;
    /**
     * Never read from JSON; only setLoadMore changes it.
     */
    private boolean isLoadMore;
    private int isPrivate;
    private long fkMeKard;
    private long repostfkKard;

    public ItemHomeTimeLine() {
    }

    /**
     * A null object returns before mImageList is created here.
     */
    public ItemHomeTimeLine(JSONObject feedData) {
        if (feedData == null) {
            return;
        }
        // Created before the try, so the list exists even when parsing fails partway.
        mImageList = new ArrayList<String>();
        try {
            // Missing numeric keys give -1 throughout this constructor.
            mediaType = feedData.optInt("mediaType", -1);
            logo = feedData.optString("logo");
            imageSmall = feedData.optString("imageSmall", "");
            if (imageSmall.equals("null")) {
                imageSmall = "";
            }
            fkUser = feedData.optLong("fkUser", -1);
            fkKard = feedData.optLong("fkKard", -1);
            repostName = feedData.optString("repostName", "");
            if (repostName.equals("null")) {
                repostName = "";
            }
            flgRead = feedData.optInt("flgRead", -1);
            idNews = feedData.optLong("idNews", -1);
            countRepost = feedData.optInt("countRepost", -1);
            datecreated = feedData.optString("datecreated", "");
            if (datecreated.equals("null")) {
                datecreated = "";
            }
            // Falls back to "postDate" when "datecreated" is missing, empty or "null"; that
            // fallback value is not checked for "null".
            if (TextUtils.isEmpty(datecreated)) {
                datecreated = feedData.optString("postDate", "");
            }

            countLike = feedData.optInt("countLike", -1);
            // Second key for the same count: {"numberOfLike": 4} with no "countLike" gives -1,
            // then 4.
            if (countLike == -1) {
                countLike = feedData.optInt("numberOfLike", -1);
            }
            isLike = feedData.optInt("isLike", -1);
            repostfkKard = feedData.optLong("repostfkKard", -1);
            timeServer = feedData.optString("timeServer", "");
            if (timeServer.equals("null")) {
                timeServer = "";
            }
            timeAgo = feedData.optString("timeAgo", "");
            if (timeAgo.equals("null")) {
                timeAgo = "";
            }
            optionalLocation = feedData.optString("optionalLocation", "");
            if (optionalLocation.equals("null")) {
                optionalLocation = "";
            }
            repostKard = feedData.optInt("repostKard", -1);

            allowComment = feedData.optInt("allowComment", -1);
            isPrivate = feedData.optInt("isPrivate", -1);
            fkMeKard = feedData.optLong("fkMeKard", -1);

            countResponse = feedData.optInt("countResponse", -1);
            // As with likes, "numberOfComment" is used when "countResponse" is missing.
            if (countResponse == -1) {
                countResponse = feedData.optInt("numberOfComment", -1);
            }
            postType = feedData.optInt("postType", -1);
            thumbMedia = feedData.optString("thumbMedia", "");

            if (thumbMedia.equals("null")) {
                thumbMedia = "";
            }

            key_type = feedData.optInt("key_type", -1);
            // Accepts either "key_type" or "keyType".
            if (key_type == -1) {
                key_type = feedData.optInt("keyType", -1);
            }
            imageUrl1 = feedData.optString("imageUrl1", "");

            if (imageUrl1.equals("null")) {
                imageUrl1 = "";
            }

            imageUrl2 = feedData.optString("imageUrl2", "");

            if (imageUrl2.equals("null")) {
                imageUrl2 = "";
            }

            imageUrl3 = feedData.optString("imageUrl3", "");

            if (imageUrl3.equals("null")) {
                imageUrl3 = "";
            }

            imageUrl4 = feedData.optString("imageUrl4", "");

            if (imageUrl4.equals("null")) {
                imageUrl4 = "";
            }

            comment = feedData.optString("comment", "");
            // Falls back to "mediaDesc" only when "comment" is empty or missing; a "null" text is
            // kept.
            if (TextUtils.isEmpty(comment)) {
                comment = feedData.optString("mediaDesc", "");
            }

            fullName = feedData.optString("fullName", "");

            if (fullName.equals("null")) {
                fullName = "";
            }

            // Uses "kardName" when "fullName" is missing, empty or "null".
            if (TextUtils.isEmpty(fullName)) {
                fullName = feedData.optString("kardName", "");
                if (fullName.equals("null")) {
                    fullName = "";
                }
            }

            // For mediaType 3 the thumbnail goes first, even when empty, then each non-empty
            // imageUrl1 to imageUrl4 in order. Thumb "t", url1 "a" and url3 "c" give [t, a, c].
            if (this.mediaType == 3) {

                mImageList.add(this.thumbMedia);

                if (imageUrl1.equals("") == false)
                    mImageList.add(imageUrl1);

                if (imageUrl2.equals("") == false)
                    mImageList.add(imageUrl2);

                if (imageUrl3.equals("") == false)
                    mImageList.add(imageUrl3);

                if (imageUrl4.equals("") == false)
                    mImageList.add(imageUrl4);
            }

            // mediaType 1 puts only the thumbnail in the list.
            if (this.mediaType == 1) {
                mImageList.add(this.thumbMedia);
            }

            title = feedData.optString("title", "");
            if (title.equals("null")) {
                title = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public int getNumberOfLike() {
        return countLike;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    @Override
    public int getNumberOfComment() {
        return countResponse;
    }

    /**
     * Get Name of Person who repost
     */
    @Override
    public String getRepostName() {
        return repostName;
    }

    /**
     * Get Name of Kard
     */
    @Override
    public String getKardName() {
        return fullName;
    }

    public int getCountResponse() {
        return countResponse;
    }

    public String getComment() {
        return comment;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public int getKey_type() {
        return key_type;
    }

    public String getThumbMedia() {
        // thumbMedia is null only when the JSON constructor did not set it.
        return thumbMedia == null ? "" : thumbMedia;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadmore) {
        this.isLoadMore = isLoadmore;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public long getMediaId() {
        return idNews;
    }

    @Override
    public int getKeyType() {
        return key_type;
    }

    @Override
    public void setNumberOfComment(int number) {
        // getNumberOfComment and getCountResponse both show this new value.
        countResponse = number;
    }

    @Override
    public int getCountRepost() {
        return super.getCountRepost();
    }
}
