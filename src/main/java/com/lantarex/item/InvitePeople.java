/*
 * Represents a person to invite, with an id, a display name, an image URL and an account id. These
 * are set by hand or copied from a VSKard. getImageUrl builds an avatar URL from a non-empty id
 * and otherwise falls back to the stored image.
 */
package com.lantarex.item;

import com.lantarex.utility.Utils;

import java.io.Serializable;

import org.apache.http.util.TextUtils;

public class InvitePeople implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imageUrl;
	private String accountId;

	/**
	 * accountId is left null here, unlike the other three fields.
	 */
	public InvitePeople() {
		id = "";
		name = "";
		imageUrl = "";
	}

	public InvitePeople(VSKard vskard) {
		this.id = vskard.getFkUser() + "";
		this.name = vskard.getKardName();
		this.imageUrl = vskard.getImageLarge();
		this.accountId = vskard.getAccountId();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getImageUrl() {
		// A non-empty id must be numeric text, because Long.parseLong throws on anything else.
		// Only an empty or null id returns the stored imageUrl.
		return TextUtils.isEmpty(id) ? imageUrl : Utils.getUrlAvatar(Long.parseLong(id));
	}

	public String getAccountId() {
		return accountId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
