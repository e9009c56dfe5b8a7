/*
 * Holds one group chat message with its sender, group and delivery status, plus a styled copy of
 * the text with emoticons drawn as images. The styled copy is transient, so it is lost when the
 * object is serialized and has to be rebuilt with setSpanComment afterwards.
 */
package com.lantarex.item;

import android.content.Context;
import android.text.Spannable;

import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.Date;

/**
 * Class to store information of chat in group
 * 
 *
 */
public class ItemGChatHistory implements Serializable {

	private static final long serialVersionUID = 1853578479128364440L;

	long fkUser;

	long fkKard;

	String fkGroup;

	long sendKarkId;

	String comment;

	transient Spannable spanComment;

	String dateCreated;

	int statusReceive;

	String senderAvatar;

	String senderName;

	int type;

	public long getFkUser() {
		return fkUser;
	}

	public void setFkUser(long fkUser) {
		this.fkUser = fkUser;
	}

	public long getFkKard() {
		return fkKard;
	}

	public void setFkKard(long fkKard) {
		this.fkKard = fkKard;
	}

	public String getFkGroup() {
		return fkGroup;
	}

	public void setFkGroup(String fkGroup) {
		this.fkGroup = fkGroup;
	}

	public long getSendKardId() {
		return sendKarkId;
	}

	public void setSendKardId(long sendKarkId) {
		this.sendKarkId = sendKarkId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(int sizeImg, String val) {
		// The text is stored before the span is built because setSpanComment reads the comment
		// field; the application instance serves as the context.
		this.comment = val;
		setSpanComment(sizeImg, MyApplication.instance);
	}

	public String getDateCreated() {
		return dateCreated == null ? "" : dateCreated;
	}

	public void setDateCreated(Date date) {
		// The date is stored as text through Utils.convertDateToText, and getDateCreated returns
		// an empty string while it is unset.
		this.dateCreated = Utils.convertDateToText(date);
	}

	public int getStatusReceive() {
		return statusReceive;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	/**
	 * Builds the comment text with emoticons rendered at the given size.
	 */
	public void setSpanComment(int sizeImg, Context context) {

		this.spanComment = EmotionUtil.getSmiledText(sizeImg, context,
				MediaRequestUtils.decodeEmoji(comment));
	}

	public void setType(int type) {
		this.type = type;
	}
}
