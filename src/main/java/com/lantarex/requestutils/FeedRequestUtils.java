/*
 * Wraps the backend's feed and media actions: fetching detail records, liking and unliking,
 * reposting onto a kard, commenting, hiding, deleting, and listing who liked, commented on or
 * reposted an item. Each call builds its request from static state: Constant.uid names the user,
 * and many calls add Constant.loginSession and LantarexProperties.SERVER_KEYSTORE, so results
 * reflect whatever login values those fields hold at call time. Reads and a few actions are GET
 * URLs appended to LantarexConnects.getApiContextPathHttp() and sent through
 * HttpUtils.getConnectValueFromURL. Most actions post form pairs to a relative path through
 * HttpUtils.postValueFromLantarexURL. Only the three detail fetches parse their reply; every other
 * method returns the server's raw string.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class FeedRequestUtils {

    public static final String SAVE_KEY_FEED_LIST = "save_key_feed_list";

    /**
     * Fetches one activity item for the current user by GET, giving a URL ending in
     * backkard/activity/get/by/{uid}/{idNews}. A null, empty or non-array body, or any exception
     * while validating or parsing, yields an empty JSONArray, so callers test length() rather than
     * null; only VKNetworkException from HttpUtils reaches the caller.
     */
    public static JSONArray getThoughtDetailJSONData(long idNews)
            throws VKNetworkException {
        String response = HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "backkard/activity/get/by/"
                + Constant.uid
                + "/" + idNews);

        if (response != null && !response.isEmpty()) {
            try {
                if (RequestUtils.isValidJsonArray(response)) {
                    return new JSONArray(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new JSONArray();
    }

    /**
     * Same fetch-and-fallback pattern as getThoughtDetailJSONData, on the media view path; uid 7
     * and mediaId 42 give a URL ending in backkard/media/view/by/7/42.
     */
    public static JSONArray getMediaDetailJSONData(long mediaId)
            throws VKNetworkException {
        String response = HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "backkard/media/view/by/"
                + Constant.uid
                + "/" + mediaId);

        if (response != null && !response.isEmpty()) {
            try {
                if (RequestUtils.isValidJsonArray(response)) {
                    return new JSONArray(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new JSONArray();
    }

    /**
     * Kard detail fetch with the same empty-array fallback, except only JSONException is caught
     * here, so any other runtime exception from validation or parsing propagates.
     */
    public static JSONArray getKardDetailJSONData(long fkKard)
            throws VKNetworkException {
        String response = HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "kards/get/single/kard/view/"
                + Constant.uid
                + "/"
                + fkKard);

        if (response != null && !response.isEmpty()) {
            try {
                if (RequestUtils.isValidJsonArray(response)) {
                    return new JSONArray(response);
                }
            } catch (JSONException e) {
            }
        }

        return new JSONArray();
    }

    /**
     * Likes a media item within a kard by posting the user, kard and media ids as decimal strings
     * plus session and keystore. The raw reply is returned unparsed.
     */
    public static String getLikeMediaResult(long fkKard, long fkMedia)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters.add(new BasicNameValuePair("fkKard", String.valueOf(fkKard)));
        parameters.add(new BasicNameValuePair("fkMedia", String
                .valueOf(fkMedia)));
        parameters.add(new BasicNameValuePair("sessionID",
                Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));

        return HttpUtils.postValueFromLantarexURL(
                "backkard/addmedia/like", parameters);
    }

    /**
     * Undoing a media like posts only the user, media and session fields, with no kard id and no
     * keystore.
     */
    public static String getUnLikeMediaResult(long fkMedia)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters.add(new BasicNameValuePair("fkMedia", String
                .valueOf(fkMedia)));
        parameters.add(new BasicNameValuePair("sessionID",
                Constant.loginSession));

        return HttpUtils.postValueFromLantarexURL(
                "backkard/media/unlike", parameters);
    }

    /**
     * Feed likes use GET with the session token as a path segment, giving
     * news/like/{uid}/{session}/{fkNews}; the session string is concatenated as is, without URL
     * encoding.
     */
    public static String getLikeFeedResult(long fkNews)
            throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "news/like"
                + "/"
                + Constant.uid
                + "/"
                + Constant.loginSession
                + "/" + fkNews);
    }

    /**
     * Mirror of getLikeFeedResult on the news/unlike path, same segment order.
     */
    public static String getUnLikeFeedResult(long idNews)
            throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "news/unlike"
                + "/"
                + Constant.uid
                + "/"
                + Constant.loginSession
                + "/"
                + idNews);
    }

    /**
     * Reposts a feed item onto the given kard; concatenating with "" turns each long into the same
     * decimal text String.valueOf would give.
     */
    public static String getRepostFeedResult(long fkNews, long fkKard)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", "" + Constant.uid));
        parameters.add(new BasicNameValuePair("fkNews", "" + fkNews));
        parameters.add(new BasicNameValuePair("fkKard", "" + fkKard));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));

        return HttpUtils.postValueFromLantarexURL(
                "news/feed/repost/add/feed", parameters);
    }

    /**
     * Media counterpart of getRepostFeedResult, posting fkMedia instead of fkNews to the media
     * repost path.
     */
    public static String getRepostMediaResult(long fkMedia, long fkKard)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", "" + Constant.uid));
        parameters.add(new BasicNameValuePair("fkMedia", "" + fkMedia));
        parameters.add(new BasicNameValuePair("fkKard", "" + fkKard));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));
        return HttpUtils.postValueFromLantarexURL(
                "news/media/repost/add/media", parameters);
    }

    /**
     * The comment text goes through MediaRequestUtils.encodeEmoji before posting, so the server
     * receives the encoded form; kardId travels under the field name fkKard.
     */
    public static String getCommentMediaResult(long kardId, long fkMedia,
                                               String mediaComment) throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", "" + Constant.uid));
        parameters.add(new BasicNameValuePair("fkKard", "" + kardId));
        parameters.add(new BasicNameValuePair("fkMedia", "" + fkMedia));
        parameters.add(new BasicNameValuePair("mediaComment", MediaRequestUtils
                .encodeEmoji(mediaComment)));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));
        return HttpUtils.postValueFromLantarexURL(
                "backkard/media/comment/add", parameters);
    }

    /**
     * Feed comments post the target under idNews, the encoded text under comment, and fkKardreply
     * fixed at 0 on every call from here.
     */
    public static String getCommentFeedResult(long idNews, String commentMedia)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters.add(new BasicNameValuePair("idNews", String
                .valueOf(idNews)));
        parameters.add(new BasicNameValuePair("fkKardreply", String
                .valueOf(0)));
        parameters.add(new BasicNameValuePair("comment", MediaRequestUtils
                .encodeEmoji(commentMedia)));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));

        return HttpUtils.postValueFromLantarexURL(
                "news/feed/newsresponse/add", parameters);
    }

    /**
     * Lists users who liked a feed item by GET; startIndex and a fixed 100 form the last two path
     * segments, so fkNews 5 and startIndex 0 end the URL in news/get/list/like/5/0/100.
     */
    public static String getPeopleLikeFeed(long fkNews, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "news/get/list/like/" + fkNews + "/" + startIndex
                        + "/" + 100);
    }

    /**
     * Media likes list, with the same startIndex/100 tail under backkard/get/like/media.
     */
    public static String getPeopleLikeMedia(long fkMedia, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "backkard/get/like/media/" + fkMedia + "/"
                        + startIndex + "/" + 100);
    }

    /**
     * Comment list for a feed item with the same startIndex/100 tail; like the other people lists,
     * it sends no uid or session.
     */
    public static String getPeopleCommentFeed(long fkNews, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "backkard/though/getallcomments/" + fkNews
                        + "/" + startIndex + "/"
                        + 100);
    }

    /**
     * Media comment list, same startIndex/100 tail.
     */
    public static String getPeopleCommentMedia(long fkMedia, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "backkard/media/getallcomments/" + fkMedia
                        + "/" + startIndex + "/"
                        + 100);
    }

    /**
     * Repost list for a feed item, same startIndex/100 tail.
     */
    public static String getPeopleRepostFeed(long fkNews, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "news/feed/repost/getlist/" + fkNews + "/"
                        + startIndex + "/" + 100);
    }

    /**
     * Repost list for a media item, same startIndex/100 tail.
     */
    public static String getPeopleRepostMedia(long fkMedia, int startIndex)
            throws VKNetworkException {
        return HttpUtils
                .getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()
                        + "news/media/repost/getlist/" + fkMedia
                        + "/"+ startIndex + "/"
                        + 100);
    }


    /**
     * Hides a media item for the current user by posting user, media, session and keystore fields.
     */
    public static String getSetFlagMediaResult(long fkMedia)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters.add(new BasicNameValuePair("fkMedia", String
                .valueOf(fkMedia)));
        parameters.add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));

        return HttpUtils.postValueFromLantarexURL(
                "back/kard/media/set/hide/media", parameters);
    }

    /**
     * Hides a feed item by GET with only uid and fkNews in the path; no session token is sent.
     */
    public static String getSetFlagFeedResult(long fkNews)
            throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects
                .getApiContextPathHttp()
                + "news/hideupdate"
                + "/"
                + Constant.uid
                + "/"
                + fkNews);
    }

    /**
     * Deletes a media item; its id is posted under the field name mediaId rather than fkMedia.
     */
    public static String getDeleteMediaResult(long fkMedia)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("mediaId", String.valueOf(fkMedia)));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));
        return HttpUtils.postValueFromLantarexURL(
                "backkard/media/delete/mediaId",
                parameters);
    }

    /**
     * Deletes the user's news thread; the id goes under the field name fkNew, and the raw reply is
     * left for the caller to interpret.
     */
    public static String getDeleteFeedResult(long fkNews)
            throws VKNetworkException {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("fkUser", String
                .valueOf(Constant.uid)));
        parameters
                .add(new BasicNameValuePair("sessionID", Constant.loginSession));
        parameters.add(new BasicNameValuePair("fkNew", String.valueOf(fkNews)));
        parameters.add(new BasicNameValuePair("keyStore",
                LantarexProperties.SERVER_KEYSTORE));
        return HttpUtils.postValueFromLantarexURL(
                "backkard/delete/thread/user/news",
                parameters);
    }

}
