/*
 * Extends a kard with account and trade state (online, approval, mute, trade counts, ads, phone),
 * which it reads from JSON, carries across Android parcels and exposes for email sharing. The JSON
 * constructor fills its own fields after the parent has parsed the shared ones. The parcel
 * constructor and writeToParcel handle the parent part first, then these fields in one fixed
 * order. updateAfterStateChanged and equalsIdWith let another instance with the same fkKard push
 * its trade, approval, mute and connection state into this one.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ItemFullProperKard extends VSKard implements IEmailSharingItem {
	private int isOnline = -1;
	private int approved = -1;
	private int numberfeed = -1;
	private int shareAble = -1;
	/**
	 * Starts at 1 for the no-argument constructor, but the JSON constructor replaces it with -1
	 * when the key is absent.
	 */
	private int limitedQuality = 1;
	
	public ItemFullProperKard() {
		// Objects built this way have kard type 1, which also becomes the first segment of
		// getSharingUrlPath.
		fkKardType = 1;
	}
	
	
	private int numberWaitingArrove = -1;
	private int saveAsTemplate = -1;
	private int numberKardTraded = -1;
	private int konnectVisibility = -1;
	private int isAlbumKard = -1;
	private int hideThisKard = -1;
	private int distanceMap = -1;

	private int numberMutual = -1;
	private int myTrade = -1;
	private int feedUnread = -1;
	private long ownerKard = -1;

	private int isMute = 0;

	private String phoneNumber = "";
	
	private long adsId = -1;

	private boolean isFirstAlphabet = false;
	
	private String adsUrl;
	
	private ItemFullProperKard(Parcel in) {
		// Reads in exactly the order writeToParcel writes, including the inherited distanceUser,
		// isTraded and description placed between these fields; adding or moving a field means
		// changing both methods the same way.
		super(in);
		this.isOnline = in.readInt();
		this.approved = in.readInt();
		this.numberfeed = in.readInt();
		this.shareAble = in.readInt();
		this.limitedQuality = in.readInt();
		this.numberWaitingArrove = in.readInt();
		this.saveAsTemplate = in.readInt();
		this.numberKardTraded = in.readInt();
		this.konnectVisibility = in.readInt();
		this.isAlbumKard = in.readInt();
		this.distanceUser = in.readDouble();
		this.hideThisKard = in.readInt();
		this.distanceMap = in.readInt();
		this.isTraded = in.readInt();
		this.numberMutual = in.readInt();
		this.myTrade = in.readInt();
		this.adsId = in.readLong();
		this.feedUnread = in.readInt();
		this.ownerKard = in.readLong();
		this.isMute = in.readInt();
		this.adsUrl = in.readString();
		this.description = in.readString();
		this.phoneNumber = in.readString();
	}

	public ItemFullProperKard(JSONObject jObject) {
		super(jObject);

		this.isOnline = jObject.optInt("isOnline", -1);
		this.approved = jObject.optInt("approved", -1);
		this.numberfeed = jObject.optInt("numberfeed", -1);
		this.shareAble = jObject.optInt("shareAble", -1);
		this.limitedQuality = jObject.optInt("limitedQuality", -1);
		this.numberWaitingArrove = jObject.optInt("numberWaitingArrove", -1);
		this.saveAsTemplate = jObject.optInt("saveAsTemplate", -1);
		this.numberKardTraded = jObject.optInt("numberKardTraded", -1);
		this.konnectVisibility = jObject.optInt("konnectVisibility", -1);
		this.isAlbumKard = jObject.optInt("isAlbumKard", -1);
		this.hideThisKard = jObject.optInt("hideThisKard", -1);
		this.distanceMap = jObject.optInt("distanceMap", -1);
		// An approved kard counts as traded: with approved 2, isTraded is 1 whatever the JSON
		// says; with approved 0 or missing (-1), isTraded comes from its own key, or -1.
		this.isTraded = (this.approved > 0)?1:jObject.optInt("isTraded", -1);
		this.numberMutual = jObject.optInt("numberMutual", -1);
		this.myTrade = jObject.optInt("myTrade", -1);
		this.adsId = jObject.optLong("adsId", -1);
		this.feedUnread = jObject.optInt("feedUnread", -1);
		this.ownerKard = jObject.optLong("ownerKard", -1);
		this.isMute = jObject.optInt("isMute", 0);
		
		adsUrl = jObject.optString("adsUrl", "");
		this.description = jObject.optString("description", "");
		this.phoneNumber = jObject.optString("phone", "");
		
		// friend
		this.connectStatus = jObject.optString("connectStatus", "");
		// Without friend-request data, idRequest is 0 and receiveFriendRequest is 1, unlike the -1
		// fallbacks used above.
		this.idRequest = jObject.optLong("idRequest", 0);
		this.messageRequest = jObject.optString("messageRequest", "");
		this.receiveFriendRequest = jObject.optInt("receiveFriendRequest", 1);

	}

	@Override
	public long getId() {
		// Identity is the kard id, so two objects for the same kard share an id.
		return getFkKard();
	}
	
	public int getIsOnline() {
		return isOnline;
	}

	@Override
	public int getApproved() {
		return approved;
	}
	
	@Override
	public int getIsTraded() {
		return isTraded;
	}

	@Override
	public void setIsTraded(int values) {
		this.isTraded = values;
	}

	@Override
	public void setApproved(int values) {
		this.approved = values;
	}

	@Override
	public int getIsMute() {
		return isMute;
	}

	public void setIsMute(int isMute) {
		this.isMute = isMute;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(isOnline);
		dest.writeInt(approved);
		dest.writeInt(numberfeed);
		dest.writeInt(shareAble);
		dest.writeInt(limitedQuality);
		dest.writeInt(numberWaitingArrove);
		dest.writeInt(saveAsTemplate);
		dest.writeInt(numberKardTraded);
		dest.writeInt(konnectVisibility);
		dest.writeInt(isAlbumKard);
		dest.writeDouble(distanceUser);
		dest.writeInt(hideThisKard);
		dest.writeInt(distanceMap);
		dest.writeInt(isTraded);
		dest.writeInt(numberMutual);
		dest.writeInt(myTrade);
		dest.writeLong(adsId);
		dest.writeInt(feedUnread);
		dest.writeLong(ownerKard);
		dest.writeInt(isMute);
		dest.writeString(adsUrl);
		dest.writeString(description);
		dest.writeString(phoneNumber);
	}

	/**
	 * Android uses this creator to rebuild instances through the private parcel constructor.
	 */
	public static final Parcelable.Creator<ItemFullProperKard> CREATOR = new Parcelable.Creator<ItemFullProperKard>() {

		@Override
		public ItemFullProperKard createFromParcel(Parcel source) {
			return new ItemFullProperKard(source);
		}

		@Override
		public ItemFullProperKard[] newArray(int size) {
			return new ItemFullProperKard[size];
		}
	};
	
	@Override
	public String toString() {
		return "{" + super.toString() + ",isMute:" + isMute +",approved:" + approved + "}";
	}
	
	@Override
	public boolean equalsIdWith(Object obj) {
		// Matches only another ItemFullProperKard with the same fkKard; other fields are ignored.
		return obj instanceof ItemFullProperKard && this.fkKard == ((ItemFullProperKard)obj).getFkKard();
	}
	
	@Override
	public void updateAfterStateChanged(VSKard changedKard) {
		// Only this class's state is copied; a changedKard of another VSKard type leaves this
		// object unchanged.
		if (changedKard instanceof ItemFullProperKard) {
			this.isTraded = changedKard.getIsTraded();
			this.approved = changedKard.getApproved();
			this.isMute = changedKard.getIsMute();
			this.idKonnects = changedKard.getIdKonnects();
		}
	}
	@Override
	public int getFkKardType() {
		return super.getFkKardType();
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public String getSharingImageUrl() {
		return imageMedium;
	}


	@Override
	public String getSharingAddress() {
		// The sharing address is always empty for this kard type.
		return "";
	}


	@Override
	public String getSharingName() {
		return kardName;
	}


	@Override
	public String getSharingUrlPath() {
		// Joins kard type and id, so type 1 with fkKard 42 gives 1/42.
		return fkKardType + "/" + fkKard;
	}
}
