/*
 * Holds one comment in a feed: author and kard ids, names and images, media, timing text, news
 * ids, a reply and the comment itself. It is read once from JSON and exposed through a few
 * getters.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPeopleCommentFeed implements Serializable {
    private long fkUser;
    private long fkKard;
    private long fkProfile;
    private String kardName;
    private String imageSmall;
    private String imageLarge;
    private String media;
    private String mediathumb;
    private String timeServer;
    private String timeAgo;
    private String datecreated;
    private int fkNews;
    private int idNewsResponse;
    private String replyComment;
    private String comment;
    private String fullName;

    /**
     * A null argument returns early, so text fields stay null and ids stay 0. This differs from a
     * parsed object with missing keys, which gets "" and -1 instead.
     */
    public ItemPeopleCommentFeed(JSONObject jObject) {
        if (jObject == null) return;

        try {
            kardName = jObject.optString("kardName", "");
            // optString yields the text "null" for a JSON null, so it is replaced with "" here and
            // in each following text field that is checked.
            if (kardName.equals("null"))
                kardName = "";

            imageLarge = jObject.optString("imageLarge", "");
            if (imageLarge.equals("null"))
                imageLarge = "";

            imageSmall = jObject.optString("imageSmall", "");
            if (imageSmall.equals("null"))
                imageSmall = "";

            fkUser = jObject.optLong("fkUser", -1);
            fkKard = jObject.optLong("fkKard", -1);
            fkProfile = jObject.optLong("fkProfile", -1);

            media = jObject.optString("media", "");
            if (media.equals("null"))
                media = "";

            mediathumb = jObject.optString("mediathumb", "");
            if (mediathumb.equals("null"))
                mediathumb = "";

            timeServer = jObject.optString("timeServer", "");
            if (timeServer.equals("null"))
                timeServer = "";

            timeAgo = jObject.optString("timeAgo", "");
            if (timeAgo.equals("null"))
                timeAgo = "";

            datecreated = jObject.optString("datecreated", "");
            if (datecreated.equals("null"))
                datecreated = "";

            // Missing news ids fall back to -1.
            fkNews = jObject.optInt("fkNews", -1);
            idNewsResponse = jObject.optInt("idNewsResponse", -1);

            replyComment = jObject.optString("replyComment", "");
            if (replyComment.equals("null"))
                replyComment = "";

            // comment is not checked against "null", so a JSON null comment reaches getComment as
            // that text.
            comment = jObject.optString("comment", "");

            fullName = jObject.optString("fullName", "");
            if (fullName.equals("null"))
                fullName = "";

        } catch (Exception e) {
            // Any runtime error is printed, and the fields set before it are kept.
            e.printStackTrace();
        }
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getComment() {
        return comment;
    }

    public String getFullName() {
        return fullName;
    }
}
