/*
 * Holds one chat contact: the user and kard ids copied from a kard, a numeric chat id, an avatar,
 * a name, a presence status and a resource id, each with a getter and setter.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemChatFriend implements Serializable {
	/**
	 * Values intended for status; neither the constructor nor setStatus checks that status holds
	 * one of them.
	 */
	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_IDLE = 2;

	private static final long serialVersionUID = 4342885621542855127L;
	long fkUser;
	long fkKard;
	long chatId;
	String imageSmall;
	int status;
	String fullname;
	/**
	 * Starts empty, and getResourceID returns empty again if a null is set later.
	 */
	String resourceID = "";

	public ItemChatFriend() {

	}

	/**
	 * Reads fkUser and fkKard from meKard, so meKard must not be null; a chatId string that does
	 * not parse as a long, such as "abc" or null, is stored as -1.
	 */
	public ItemChatFriend(ItemFullProperKard meKard, String chatId, String imageSmall, int status, String fullname) {
		fkUser = meKard.getFkUser();
		fkKard = meKard.getFkKard();
		try {
			this.chatId = Long.parseLong(chatId);
		} catch (Exception e) {
			this.chatId = -1;
		}
		this.imageSmall = imageSmall;
		this.status = status;
		this.fullname = fullname;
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

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getResourceID() {
		return resourceID == null ? "" : resourceID;
	}

	public void setResourceID(String resource) {
		this.resourceID = resource;
	}

}
