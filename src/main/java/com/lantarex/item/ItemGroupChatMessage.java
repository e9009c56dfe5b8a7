/*
 * Holds one group chat summary: group id and name, kard id, member list, creation date, last
 * message, unread count and member image list. spanComment is derived, with emoji decoded and
 * smileys rendered from lastConversation through MyApplication.instance, and it is never written
 * to a parcel. The Parcel constructor, the full constructor and setLastConversation rebuild it.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lantarex.item;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.utility.EmotionUtil;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Date;

public class ItemGroupChatMessage implements Parcelable {

	/**
	 * Taken from kard.getFkKard() in the full constructor.
	 */
	long kardID;

	String groupID;
	String groupName;
	String listMember;
	String dateCreate;
	String lastConversation;
	Spannable spanComment;
	int numUnread = 0;
	String lastConversationTime;
	/**
	 * Starts empty; the Parcel constructor fills this same list, while setFriendImages swaps in
	 * the caller's list object.
	 */
	ArrayList<String> friendImages = new ArrayList<String>();

	public ItemGroupChatMessage() {
	}

	/**
	 * The order matches writeToParcel: groupID, groupName, kardID, then the rest.
	 */
	protected ItemGroupChatMessage(Parcel source) {
		groupID = source.readString();
		groupName = source.readString();
		kardID = source.readLong();
		listMember = source.readString();
		dateCreate = source.readString();
		lastConversation = source.readString();
		// Must run after lastConversation is read, because the span is built from it.
		setSpanComment(MyApplication.instance);
		numUnread = source.readInt();
		lastConversationTime = source.readString();
		source.readStringList(friendImages);
	}


	/**
	 * kard must be non-null because getFkKard is called on it. friendImages stays empty until
	 * setFriendImages.
	 */
	public ItemGroupChatMessage(ItemFullProperKard kard, String gID,
			String gName, String listMember, String dateCreated,
			String lastConv, int numOfUnread, String timeUpdate) {
		this.kardID = kard.getFkKard();
		this.groupID = gID;
		this.groupName = gName;
		this.listMember = listMember;
		this.dateCreate = dateCreated;
		this.lastConversation = lastConv;
		setSpanComment(MyApplication.instance);
		this.numUnread = numOfUnread;
		this.lastConversationTime = timeUpdate;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getKardID() {
		return kardID;
	}

	public void setKardID(long kardID) {
		this.kardID = kardID;
	}

	public String getListMember() {
		return listMember;
	}

	public void setListMember(String listMember) {
		this.listMember = listMember;
	}

	public String getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(String dateCreate) {
		this.dateCreate = dateCreate;
	}
	/**
	 * Stores the date as text formatted by Utils.convertDateToText.
	 */
	public void setDateCreate(Date date) {
		this.dateCreate = Utils.convertDateToText(date);
	}
	public String getLastConversation() {
		return lastConversation;
	}

	public void setLastConversation(String lastConversation) {
		this.lastConversation = lastConversation;
		// Rebuilds spanComment so it keeps matching the new text.
		setSpanComment(MyApplication.instance);
	}
	public void setNumUnread(int number) {
		this.numUnread = number;
	}
	public int getNumUnread() {
		return this.numUnread;
	}

	public void setLastConversationTime(String lastTime) {
		this.lastConversationTime = lastTime;
	}

	public String getLastConversationTime() {
		return lastConversationTime;
	}

	public void setSpanComment(Context context) {
		// Decodes the emoji first, then turns smiley codes into a Spannable.
		spanComment = EmotionUtil.getSmiledText(context, MediaRequestUtils.decodeEmoji(lastConversation));
	}


	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ItemGroupChatMessage> CREATOR = new Creator<ItemGroupChatMessage>() {
		@Override
		public ItemGroupChatMessage createFromParcel(Parcel source) {
			return new ItemGroupChatMessage(source);
		}

		@Override
		public ItemGroupChatMessage[] newArray(int size) {
			return new ItemGroupChatMessage[size];
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupID);
		dest.writeString(groupName);
		dest.writeLong(kardID);
		dest.writeString(listMember);
		dest.writeString(dateCreate);
		dest.writeString(lastConversation);
		dest.writeInt(numUnread);
		dest.writeString(lastConversationTime);
		dest.writeStringList(friendImages);
	}

	public void setFriendImages(ArrayList<String> chatMember) {
		this.friendImages = chatMember;
	}

}
