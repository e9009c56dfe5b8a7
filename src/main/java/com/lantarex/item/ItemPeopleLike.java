/*
 * Builds a record of one user's comment entry from a JSON object: commenter id, name, images,
 * comment text and time strings. Each string field is read with an empty default, and the literal
 * text "null" is also turned into empty, so callers get "" instead of that text; the two ids
 * default to -1. The card image getter falls back to the small image.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPeopleLike implements Serializable {
	private String mediaComment;
	private long fkUser;
	private String commentDate;
	private String timeServer;
	private String timeAgo;
	private long mediaCommentId;
	private String kardImage;
	private String imageSmall;
	private String commentImage;
	private String fullName;
	
	public ItemPeopleLike(JSONObject jObject) {
		// A null object returns at once, so strings stay null and ids stay 0 instead of getting
		// the "" and -1 parse defaults.
		if (jObject == null) {
			return;
		}
		try
		{
			mediaComment = jObject.optString("mediaComment", "");
			if(mediaComment.equals("null")) {
				mediaComment = "";
			}
			fkUser = jObject.optLong("fkUser",-1);
			
			commentDate = jObject.optString("commentDate", "");
			if(commentDate.equals("null")) {
				commentDate = "";
			}
			
			timeServer = jObject.optString("timeServer", "");
			if(timeServer.equals("null")) {
				timeServer = "";
			}
			
			timeAgo = jObject.optString("timeAgo", "");
			if(timeAgo.equals("null")) {
				timeAgo = "";
			}
			
			mediaCommentId = jObject.optLong("mediaCommentId",-1);
			
			kardImage = jObject.optString("kardImage", "");
			if(kardImage.equals("null")) {
				kardImage = "";
			}
			
			imageSmall = jObject.optString("imageSmall", "");
			if(imageSmall.equals("null")) {
				imageSmall = "";
			}
			
			commentImage = jObject.optString("commentImage", "");
			if(commentImage.equals("null")) {
				commentImage = "";
			}
			
			fullName = jObject.optString("fullName", "");
			if(fullName.equals("null")) {
				fullName = "";
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public String getMediaComment() {
		return mediaComment;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getKardImage() {
		// An empty or null kardImage yields imageSmall instead, which can itself be empty, or null
		// when the object was null.
		return (kardImage == null || kardImage.isEmpty()) ? imageSmall : kardImage;
	}
	
	public String getFullName() {
		return fullName;
	}
		
	public long getFkUser() {
		return fkUser;
	}
}
