/*
 * Represents one chat message that is either filled through setters or parsed from a JSON object.
 * The JSON constructor stamps the message with the current user and kard ids from Constant, then
 * copies the sender, receiver, date and comment, plus a second group of fields from the from, to,
 * sentDate, body and type keys. setComment keeps spanComment in step by rebuilding it from the
 * decoded comment. Because spanComment is transient, it is absent after deserialization until
 * setComment or setSpanComment runs again.
 */
package com.lantarex.item;

import android.content.Context;
import android.text.Spannable;

import com.lantarex.globals.Constant;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class ItemChatHistory implements Serializable {
	private static final long serialVersionUID = 1853578479128364440L;
	long _id;
	long fkUser;
	long fkKard;
	long sendKarkId;
	long receviceKardID;
	long duration;
	long jid;
	int type;
	int statusReceive;
	String comment;
	String dateCreated;
	String groupName;
	String filePath;
	transient Spannable spanComment;

	/**
	 * These defaults remain only for objects built by the no-argument constructor; the JSON
	 * constructor overwrites them with optString and optLong results.
	 */
	private String userFrom = "";
	private String userTo = "";
	private long sentDate = 0L;
	private String body = "";
	private String chatType = "";
	String messageID;

	public ItemChatHistory() {

	}

	/**
	 * Missing keys yield 0 for the ids and sentDate and an empty string for text; a null jObj
	 * throws inside the try after fkUser and fkKard are set, and the empty catch leaves every
	 * other field unset.
	 */
	public ItemChatHistory(JSONObject jObj) {
		try {
			fkUser = Constant.uid;
			fkKard = Constant.idKard;

			receviceKardID = jObj.optLong("receviceKardID");
			sendKarkId = jObj.optLong("sendKarkId");
			dateCreated = jObj.optString("datecreated");
			// comment is assigned directly here rather than through setComment, so spanComment
			// stays null until setComment or setSpanComment is called.
			comment = jObj.optString("comment");

			userFrom = jObj.optString("from");
			userTo = jObj.optString("to");
			sentDate = jObj.optLong("sentDate");
			body = jObj.optString("body");
			// chatType comes from the JSON key "type" and is separate from the int field type.
			chatType = jObj.optString("type");

		} catch (Exception e) {

		}
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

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

	public long getSendKardId() {
		return sendKarkId;
	}

	public void setSendKardId(long onwerKardId) {
		this.sendKarkId = onwerKardId;
	}

	public long getReceviceKardID() {
		return receviceKardID;
	}

	public void setReceviceKardID(long friendKardId) {
		this.receviceKardID = friendKardId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
		// Rebuilds the rendered text using the application instance as context, so
		// MyApplication.instance must already be set.
		setSpanComment(MyApplication.instance);
	}

	public String getDateCreated() {
		return dateCreated == null ? "" : dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		// Stores the date as text produced by Utils.convertDateToText; getDateCreated returns
		// empty while nothing is set.
		this.dateCreated = Utils.convertDateToText(dateCreated);
	}

	public long getJid() {
		return jid;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String path) {
		this.filePath = path;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setSpanComment(Context context) {
		// Runs the comment through MediaRequestUtils.decodeEmoji before EmotionUtil.getSmiledText
		// builds the Spannable, so comment should be set before this is called.
		spanComment = EmotionUtil.getSmiledText(context, MediaRequestUtils.decodeEmoji(comment));
	}

	public int getStatusReceive() {
		return statusReceive;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getUserFrom() {
		return userFrom;
	}

	public long getSentDate() {
		return sentDate;
	}

	public String getBody() {
		return body;
	}

	public String getChatType() {
		return chatType;
	}

}
