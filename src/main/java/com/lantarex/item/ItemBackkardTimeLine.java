/*
 * Builds a timeline feed entry from a JSON object, copying each value into fields inherited from
 * ItemFeed and then assembling mImageList from the image fields. The two constructors read the
 * same fields under two key vocabularies: the one that also takes a boolean reads keys such as
 * fullName, thumbMedia, comment, countResponse, datecreated, countLike and key_type, while the
 * single-argument one reads kardName, thumbnail, mediaDesc, numberOfComment, postDate,
 * numberOfLike and keyType. mImageList is built last because it depends on mediaType and on image
 * fields read earlier.
 */
package com.lantarex.item;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemBackkardTimeLine extends ItemFeed {

    private static final long serialVersionUID = 1L;

    public ItemBackkardTimeLine() {
    }

    /**
     * Parses the fullName/thumbMedia key set; here mediaId and idNews are both read from the
     * idNews key, so the two always end up equal.
     */
    public ItemBackkardTimeLine(JSONObject jObject, boolean nothing) {

        // A null object returns before mImageList is created, so every field keeps the value it
        // had before this constructor ran.
        if (jObject == null)
            return;
        // Created before the try block so the list exists, possibly empty, even when parsing stops
        // part way.
        mImageList = new ArrayList<String>();
        try {
            mediaType = jObject.optInt("mediaType", -1);
            mediaId = jObject.optLong("idNews", -1);

            kardName = jObject.optString("fullName", "");
            // Every string field is handled this way: a missing key yields the empty fallback, and
            // the literal text "null" is also turned into an empty string, so the later equals("")
            // checks treat both as absent.
            if (kardName == null || kardName.equals("null"))
                kardName = "";
            tagKardName = jObject.optString("tagKardName", "");
            if (tagKardName == null || tagKardName.equals("null"))
                tagKardName = "";
            imageUrl4 = jObject.optString("imageUrl4", "");
            if (imageUrl4 == null || imageUrl4.equals("null"))
                imageUrl4 = "";
            repostName = jObject.optString("repostName", "");
            if (repostName == null || repostName.equals("null"))
                repostName = "";
            url = jObject.optString("url", "");
            if (url == null || url.equals("null"))
                url = "";
            // Only this overload reads the thumbnail from thumbMedia; the thumbnail heads
            // mImageList for every media type that builds one.
            thumbnail = jObject.optString("thumbMedia", "");
            if (thumbnail == null || thumbnail.equals("null"))
                thumbnail = "";
            imageUrl3 = jObject.optString("imageUrl3", "");
            if (imageUrl3 == null || imageUrl3.equals("null"))
                imageUrl3 = "";
            imageUrl2 = jObject.optString("imageUrl2", "");
            if (imageUrl2 == null || imageUrl2.equals("null"))
                imageUrl2 = "";
            fkUser = jObject.optLong("fkUser", -1);
            allowComment = jObject.optInt("allowComment", -1);
            fkKard = jObject.optLong("fkKard", -1);
            idNews = jObject.optLong("idNews", -1);
            urlFilemp4 = jObject.optString("urlFilemp4", "");
            if (urlFilemp4 == null || urlFilemp4.equals("null"))
                urlFilemp4 = "";

            urlFileogg = jObject.optString("urlFileogg", "");
            if (urlFileogg == null || urlFileogg.equals("null"))
                urlFileogg = "";

            tagFriendKard = jObject.optString("tagFriendKard", "");
            if (tagFriendKard == null || tagFriendKard.equals("null"))
                tagFriendKard = "";

            // Unlike the other strings, mediaDesc gets no "null" text check here.
            mediaDesc = jObject.optString("comment", "");
            // Counts fall back to -1 when the key is missing, which keeps an absent count distinct
            // from a real zero.
            numberOfComment = jObject.optInt("countResponse", -1);
            numberOfViewer = jObject.optInt("numberOfViewer", -1);
            postType = jObject.optInt("postType", -1);

            countRepost = jObject.optInt("countRepost", -1);

            postDate = jObject.optString("datecreated", "");
            if (postDate == null || postDate.equals("null"))
                postDate = "";
            timeServer = jObject.optString("timeServer", "");
            if (timeServer == null || timeServer.equals("null"))
                timeServer = "";
            timeAgo = jObject.optString("timeAgo", "");
            if (timeAgo == null || timeAgo.equals("null"))
                timeAgo = "";
            imageUrl1 = jObject.optString("imageUrl1", "");
            if (imageUrl1 == null || imageUrl1.equals("null"))
                imageUrl1 = "";

            optionalLocation = jObject.optString("optionalLocation", "");
            if (optionalLocation == null || optionalLocation.equals("null"))
                optionalLocation = "";
            numberOfLike = jObject.optInt("countLike", -1);
            // isLike alone falls back to 0 rather than -1 when the key is missing.
            isLike = jObject.optInt("isLike", 0);

            keyType = jObject.optInt("key_type", -1);

            duration = jObject.optString("duration", "");
            if (duration == null || duration.equals("null"))
                duration = "";

            height = jObject.optInt("height", -1);
            width = jObject.optInt("width", -1);

            // Attach Multi Image
            if (mediaType == 3) {
                // For mediaType 3 the thumbnail goes first even if empty, then each non-empty
                // imageUrl1 to imageUrl4 in order; for example thumbnail "t", imageUrl1 "a",
                // imageUrl2 "", imageUrl3 "c", imageUrl4 "" gives [t, a, c].
                mImageList.add(thumbnail);
                if (!imageUrl1.equals(""))
                    mImageList.add(imageUrl1);
                if (!imageUrl2.equals(""))
                    mImageList.add(imageUrl2);
                if (!imageUrl3.equals(""))
                    mImageList.add(imageUrl3);
                if (!imageUrl4.equals(""))
                    mImageList.add(imageUrl4);
            }

            // Attach image single
            if (mediaType == 1 || mediaType == 2) {
                // Types 1 and 2 get only the thumbnail; any other mediaType, including the -1
                // fallback, leaves the list empty.
                mImageList.add(thumbnail);

            }

            // title is read from the name key, without the "null" text check used for the other
            // strings.
            title = jObject.optString("name", "");
        } catch (Exception e) {
            // On any exception the remaining assignments are skipped; fields set before the
            // failure keep their parsed values, and the object is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * Parses the other key vocabulary, in which mediaId has its own key and the thumbnail is read
     * from the thumbnail key.
     */
    public ItemBackkardTimeLine(JSONObject jObject) {

        if (jObject == null)
            return;
        mImageList = new ArrayList<String>();
        try {
            mediaType = jObject.optInt("mediaType", -1);
            // mediaId comes from its own key here, so unlike in the other constructor it can
            // differ from idNews.
            mediaId = jObject.optLong("mediaId", -1);

            kardName = jObject.optString("kardName", "");
            if (kardName == null || kardName.equals("null"))
                kardName = "";
            tagKardName = jObject.optString("tagKardName", "");
            if (tagKardName == null || tagKardName.equals("null"))
                tagKardName = "";
            imageUrl4 = jObject.optString("imageUrl4", "");
            if (imageUrl4 == null || imageUrl4.equals("null"))
                imageUrl4 = "";
            repostName = jObject.optString("repostName", "");
            if (repostName == null || repostName.equals("null"))
                repostName = "";
            url = jObject.optString("url", "");
            if (url == null || url.equals("null"))
                url = "";
            thumbnail = jObject.optString("thumbnail", "");
            if (thumbnail == null || thumbnail.equals("null"))
                thumbnail = "";
            imageUrl3 = jObject.optString("imageUrl3", "");
            if (imageUrl3 == null || imageUrl3.equals("null"))
                imageUrl3 = "";
            imageUrl2 = jObject.optString("imageUrl2", "");
            if (imageUrl2 == null || imageUrl2.equals("null"))
                imageUrl2 = "";
            fkUser = jObject.optLong("fkUser", -1);
            allowComment = jObject.optInt("allowComment", -1);
            fkKard = jObject.optLong("fkKard", -1);
            idNews = jObject.optLong("idNews", -1);
            urlFilemp4 = jObject.optString("urlFilemp4", "");
            if (urlFilemp4 == null || urlFilemp4.equals("null"))
                urlFilemp4 = "";

            urlFileogg = jObject.optString("urlFileogg", "");
            if (urlFileogg == null || urlFileogg.equals("null"))
                urlFileogg = "";

            tagFriendKard = jObject.optString("tagFriendKard", "");
            if (tagFriendKard == null || tagFriendKard.equals("null"))
                tagFriendKard = "";

            mediaDesc = jObject.optString("mediaDesc", "");
            numberOfComment = jObject.optInt("numberOfComment", -1);
            numberOfViewer = jObject.optInt("numberOfViewer", -1);
            postType = jObject.optInt("postType", -1);

            countRepost = jObject.optInt("countRepost", -1);

            postDate = jObject.optString("postDate", "");
            if (postDate == null || postDate.equals("null"))
                postDate = "";
            timeServer = jObject.optString("timeServer", "");
            if (timeServer == null || timeServer.equals("null"))
                timeServer = "";
            timeAgo = jObject.optString("timeAgo", "");
            if (timeAgo == null || timeAgo.equals("null"))
                timeAgo = "";
            imageUrl1 = jObject.optString("imageUrl1", "");
            if (imageUrl1 == null || imageUrl1.equals("null"))
                imageUrl1 = "";

            optionalLocation = jObject.optString("optionalLocation", "");
            if (optionalLocation == null || optionalLocation.equals("null"))
                optionalLocation = "";
            numberOfLike = jObject.optInt("numberOfLike", -1);
            isLike = jObject.optInt("isLike", 0);

            keyType = jObject.optInt("keyType", -1);

            duration = jObject.optString("duration", "");
            if (duration == null || duration.equals("null"))
                duration = "";

            height = jObject.optInt("height", -1);
            width = jObject.optInt("width", -1);

            // Attach Multi Image
            if (mediaType == 3) {
                // In this overload the multi-image list starts with url rather than thumbnail; the
                // remaining images follow with the same order and emptiness checks.
                mImageList.add(url);
                if (!imageUrl1.equals(""))
                    mImageList.add(imageUrl1);
                if (!imageUrl2.equals(""))
                    mImageList.add(imageUrl2);
                if (!imageUrl3.equals(""))
                    mImageList.add(imageUrl3);
                if (!imageUrl4.equals(""))
                    mImageList.add(imageUrl4);
            }

            // Attach image single
            if (mediaType == 1 || mediaType == 2) {
                mImageList.add(thumbnail);

            }

            title = jObject.optString("title", "");
            // Here title does get the "null" text normalization.
            if (title == null || title.equals("null"))
                title = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
