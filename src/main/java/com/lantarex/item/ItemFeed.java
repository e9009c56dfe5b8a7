/*
 * Carries the data of one feed post for display in a list: media, author ids, counters, like and
 * repost state, and up to four image URLs. It declares no constructor, so fields start at Java
 * defaults except title, which starts empty. Its protected fields can be assigned by subclasses or
 * classes in the same package. Most fields are exposed through getters, with setters only for the
 * counters, the like flag, the image list and the read-more and read-less display flags.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class to store information about a feed item
 */
public class ItemFeed implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Negative type codes mark promoted entries and are kept apart from the non-negative content
	 * types below.
	 */
	public static final int TYPE_PROMOTE_THOUGHT = -1;
	public static final int TYPE_PROMOTE_MEDIA = -2;

	public static final int TYPE_THOUGH = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_MUSIC = 2;
	public static final int TYPE_PHOTO = 3;
	public static final int TYPE_WEB_LINK_PHOTO = 5;
	public static final int TYPE_WEB_LINK_VIDEO = 6;
	public static final int TYPE_VIDEO_UPLOADING = 7;

	protected String timeAgo;
	protected String timeServer;
	protected long mediaId;
	protected int keyType;
	protected String kardName;
	protected String tagKardName;
	protected String url;
	protected String urlFilemp4;
	protected String urlFileogg;
	protected String thumbnail;
	protected String repostName;
	protected long fkUser;
	protected long fkKard;
	protected long idNews;

	// add field number of comment
	protected int numberOfComment;
	protected int countRepost;
	protected int numberOfLike;
	protected String postDate;

	// add optional location
	protected String optionalLocation;

	// add field isLike
	protected int isLike;

	// add field repost Kard
	protected int repostKard;

	// add isread MORE
	protected boolean isReadMore;

	// add isread LESS
	protected boolean isReadLess;

	protected int postType;

	// add field numberOfViewer
	protected int numberOfViewer;
	protected String mediaDesc;
	protected int mediaType;
	protected String duration;
	protected int width;
	protected int height;

	protected String imageUrl1;
	protected String imageUrl2;
	protected String imageUrl3;
	protected String imageUrl4;
	protected String title = "";
	protected int allowComment;

	protected String tagFriendKard;

	/**
	 * Stored and returned as the same list reference, so changes made through getImageList are
	 * seen by every holder of this item.
	 */
	protected ArrayList<String> mImageList;

	public int getMediaType() {
		return mediaType;
	}

	public long getMediaId() {
		return mediaId;
	}

	public String getKardName() {
		return kardName;
	}

	public String getTagKardName() {
		return tagKardName;
	}

	public String getUrl() {
		return url;
	}

	public String getRepostName() {
		return repostName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public long getFkUser() {
		return fkUser;
	}

	public long getFkKard() {
		return fkKard;
	}

	public long getIdNews() {
		return idNews;
	}

	public String getUrlFilemp4() {
		return urlFilemp4;
	}

	public String getMediaDesc() {
		// Returns an empty string instead of null, so callers can use the text without a null
		// check; getOptionalLocation, getDuration and getTitle follow the same rule.
		return mediaDesc == null ? "" : mediaDesc;
	}

	/**
	 * GET NUMBER OF COMMENT
	 */
	public int getNumberOfComment() {
		return numberOfComment;
	}

	/**
	 * set value for number of comment
	 * 
	 * @param val
	 */
	public void setNumberOfComment(int val) {
		// Replaces the stored count outright with no range check, so a caller updating after a new
		// comment passes the new total, not a delta.
		numberOfComment = val;
	}

	/**
	 * set repost count
	 * 
	 * @param val
	 */
	public void setCountRepost(int val) {
		countRepost = val;
	}

	
	/**
	 * GET REPOST COUNT
	 */
	public int getCountRepost() {
		return countRepost;
	}

	/**
	 * GET POSTDATE
	 */
	public String getPostDate() {
		return postDate;
	}

	/**
	 * Kept as a separate string alongside postDate and timeAgo; this class does no conversion
	 * between them.
	 */
	public String getTimeServer() {
		return timeServer;
	}

	/**
	 * GET LOCATION
	 */
	public String getOptionalLocation() {
		return optionalLocation == null ? "" : optionalLocation;
	}

	/**
	 * GET NUMBER LIKE
	 */
	public int getNumberOfLike() {
		return numberOfLike;
	}

	/**
	 * SET NUMBER LIKE
	 */
	public void setNumberOfLike(int val) {
		numberOfLike = val;
	}

	/**
	 * GET IS LIKED
	 */
	public int getIsLike() {
		return isLike;
	}

	/**
	 * GET KEY TYPE
	 */
	public int getKeyType() {
		return keyType;
	}

	/**
	 * GET DURATION
	 */
	public String getDuration() {
		return duration == null ? "" : duration;
	}

	/**
	 * GET REPOST KARD
	 */
	public int getRepostKard() {
		return repostKard;
	}

	public ArrayList<String> getImageList() {
		return mImageList;
	}

	public void setImageList(ArrayList<String> imageList) {
		mImageList = imageList;
	}

	public void setIsLike(int val) {
		isLike = val;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	/**
	 * isReadMore and isReadLess are independent flags; setting one does not clear the other.
	 */
	public boolean isReadMore() {
		return isReadMore;
	}

	public void setReadMore(boolean isReadMore) {
		this.isReadMore = isReadMore;
	}

	public boolean isReadLess() {
		return isReadLess;
	}

	public void setReadLess(boolean isReadLess) {
		this.isReadLess = isReadLess;
	}

}
