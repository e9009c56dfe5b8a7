/*
 * Holds one conversation entry as plain mutable state: user and kard ids, sender and receiver kard
 * ids, a comment with its creation date as text, an image, a full name and an unread count. There
 * is no constructor logic or validation, so every field starts at Java's default of 0 or null
 * until a setter is called.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemConversationHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	long fkUser;
	long fkKard;
	long sendKarkId;
	long receviceKardID;
	String comment;
	String dateCreated;
	String imageSmall;
	String fullName;
	/**
	 * The setter accepts any int, so numUnread is not held to a range.
	 */
	int numUnread;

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

	public long getSendKarkId() {
		return sendKarkId;
	}

	public void setSendKarkId(long sendKarkId) {
		this.sendKarkId = sendKarkId;
	}

	public long getReceviceKardID() {
		return receviceKardID;
	}

	public void setReceviceKardID(long receviceKardID) {
		this.receviceKardID = receviceKardID;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	public int getNumUnread() {
		return numUnread;
	}

	public void setNumUnread(int numUnread) {
		this.numUnread = numUnread;
	}

}
