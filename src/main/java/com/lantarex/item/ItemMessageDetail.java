/*
 * Holds one chat message, set field by field through setters: sender and receiver ids, text, media
 * path and timing values. The comment can be turned into a styled Spannable for display through
 * MediaRequestUtils.decodeEmoji and EmotionUtil.getSmiledText, and that styled form is not
 * serialized.
 */
package com.lantarex.item;

import android.content.Context;
import android.text.Spannable;

import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.utility.EmotionUtil;

import java.io.Serializable;

public class ItemMessageDetail implements Serializable{
	private static final long serialVersionUID = -2051824585157635396L;
	long id;
	String comment;
	long sendKardId;
	long receviceKardID;
	String DATECREATED;
	String imageSmall;
	String imageFilePath;
	private long sentDate = 0;
	/**
	 * Starts at -1 until setTotalDuration sets it, while sentDate starts at 0.
	 */
	long totalDuration=-1;
	private String mSenderName;
	private int positionPhoto;
	/**
	 * Transient, so after deserialization this is null until setSpanComment runs again.
	 */
	transient Spannable spanComment;
	int type;

	public Spannable getSpanComment() {
		return spanComment;
	}

	/**
	 * Decodes the stored comment first and then builds the styled text from the result. setComment
	 * must therefore come before this call for the span to match the current text.
	 */
	public void setSpanComment(Context pCx) {
		this.spanComment = EmotionUtil.getSmiledText(pCx,
				MediaRequestUtils.decodeEmoji(comment));
	}

	public String getImageFilePath() {
		return imageFilePath;
	}


	public void setImageFilePath(String pImageFilePath) {
		this.imageFilePath = pImageFilePath;
	}


	public void setId(long id) {
		this.id = id;
	}


	public String getComment() {
		return comment;
	}


	public void setComment(String comment) {
		this.comment = comment;
	}


	public long getSendKardId() {
		return sendKardId;
	}


	public void setSendKardId(long sendKardId) {
		this.sendKardId = sendKardId;
	}


	public void setReceviceKardID(long receviceKardID) {
		this.receviceKardID = receviceKardID;
	}

	
	public void setDATECREATED(String dATECREATED) {
		DATECREATED = dATECREATED;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}

	/**
	 * Returns "" when no sender name has been set.
	 */
	public String getSenderName() {
		if (mSenderName == null) {
			return "";
		}
		return mSenderName;
	}

	public void setSenderName(String pSenderName) {
		this.mSenderName = pSenderName;
	}

	public long getSentDate() {
		return sentDate;
	}

	public void setSentDate(long sentDate) {
		this.sentDate = sentDate;
	}

	public int getPositionPhoto() {
		return positionPhoto;
	}

	public void setPositionPhoto(int positionPhoto) {
		this.positionPhoto = positionPhoto;
	}
}
