/*
 * Holds one reposted media post parsed from JSON: media type and URLs, post and repost identities,
 * up to four image URLs, a location, a duration and a size. The constructor reads every field with
 * an opt call, using -1 for missing numbers and "" for missing strings. It also swaps JSON nulls
 * for "" in most strings. Only the description, the repost name and the repost image have getters.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemBackkardRepost implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized objects readable after the class is recompiled, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int mediaType;
	private String url;
	private String thumbnail;
	private long fkUser;
	private long fkKard;
	private String urlFilemp4;
	private String urlFileogg;
	private String tagFriendKard;
	private String mediaDesc;
	private int postType;
	private String postDate;
	private String timeServer;
	private String imageUrl2;
	private String imageUrl1;
	private String imageUrl3;
	private String repostName;
	private String tagKardName;
	private String imageUrl4;
	private String optionalLocation;
	private long idMedias;
	private long fkUserRepost;
	private long fkKardRepost;
	private String repostImage;
	private String name;
	private String duration;
	private int height;
	private int width;

	public ItemBackkardRepost(JSONObject jObject) {
		// A null object returns at once, leaving every number at 0 and every string null, rather
		// than the -1 and "" used below.
		if (jObject == null)
			return;

		try {
			// -1 marks a missing mediaType. postType, fkUser, fkKard, idMedias, the repost ids,
			// height and width use the same sentinel.
			this.mediaType = jObject.optInt("mediaType", -1);
			this.url = jObject.optString("url", "");
			// optString renders a JSON null as the text "null", so this check turns it into "",
			// the same as a missing key. The pattern repeats for the strings below.
			if (this.url.equals("null"))
				this.url = "";

			this.thumbnail = jObject.optString("thumbnail", "");
			if (this.thumbnail.equals("null"))
				this.thumbnail = "";

			this.fkUser = jObject.optLong("fkUser", -1);
			this.fkKard = jObject.optLong("fkKard", -1);
			this.urlFilemp4 = jObject.optString("urlFilemp4", "");
			if (this.urlFilemp4.equals("null"))
				this.urlFilemp4 = "";

			this.urlFileogg = jObject.optString("urlFileogg", "");
			if (this.urlFileogg.equals("null"))
				this.urlFileogg = "";

			this.tagFriendKard = jObject.optString("tagFriendKard", "");
			if (this.tagFriendKard.equals("null"))
				this.tagFriendKard = "";

			// mediaDesc skips that check and keeps whatever optString returns.
			this.mediaDesc = jObject.optString("mediaDesc", "");
			this.postType = jObject.optInt("postType", -1);
			this.postDate = jObject.optString("postDate", "");
			if (this.postDate.equals("null"))
				this.postDate = "";

			this.timeServer = jObject.optString("timeServer", "");
			if (this.timeServer.equals("null"))
				this.timeServer = "";

			this.imageUrl2 = jObject.optString("imageUrl2", "");
			if (this.imageUrl2.equals("null"))
				this.imageUrl2 = "";

			this.imageUrl1 = jObject.optString("imageUrl1", "");
			if (this.imageUrl1.equals("null"))
				this.imageUrl1 = "";

			this.imageUrl3 = jObject.optString("imageUrl3", "");
			if (this.imageUrl3.equals("null"))
				this.imageUrl3 = "";

			this.repostName = jObject.optString("repostName", "");
			if (this.repostName.equals("null"))
				this.repostName = "";

			this.tagKardName = jObject.optString("tagKardName", "");
			if (this.tagKardName.equals("null"))
				this.tagKardName = "";

			this.imageUrl4 = jObject.optString("imageUrl4", "");
			if (this.imageUrl4.equals("null"))
				this.imageUrl4 = "";

			this.optionalLocation = jObject.optString("optionalLocation", "");
			if (this.optionalLocation.equals("null"))
				this.optionalLocation = "";

			this.idMedias = jObject.optLong("idMedias", -1);
			this.fkUserRepost = jObject.optLong("fkUserRepost", -1);
			this.fkKardRepost = jObject.optLong("fkKardRepost", -1);
			this.repostImage = jObject.optString("repostImage", "");
			if (this.repostImage.equals("null"))
				this.repostImage = "";

			this.name = jObject.optString("name", "");
			if (this.name.equals("null"))
				this.name = "";

			this.duration = jObject.optString("duration", "");
			if (this.duration.equals("null"))
				this.duration = "";

			this.height = jObject.optInt("height", -1);
			this.width = jObject.optInt("width", -1);

		} catch (Exception e) {
			// Any exception is printed and swallowed, and the object is returned with its later
			// fields left at their defaults.
			e.printStackTrace();
		}
	}

	public String getMediaDesc() {
		return mediaDesc;
	}

	public String getRepostName() {
		return repostName;
	}

	public String getRepostImage() {
		return repostImage;
	}

}
