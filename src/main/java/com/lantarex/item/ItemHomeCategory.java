/*
 * Holds one home screen category group, made either locally with a drawable id or from JSON with
 * an image URL, and serializable through Java serialization.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Home Screen Category Group
 *
 */
public class ItemHomeCategory implements Serializable {

	private static final long serialVersionUID = 10998L;

	private String name;
	private String imageUrl;
	private int idImage;
	private int typeGroup;

	/**
	 * imageUrl stays null here; getImageUrl returns "" for it.
	 */
	public ItemHomeCategory(String name, int idImage, int typeGroup) {
		this.name = name;
		this.idImage = idImage;
		this.typeGroup = typeGroup;
	}

	/**
	 * obj must be non-null. Missing keys give "" for the strings and 0 for typeGroup, which comes
	 * from key "type"; idImage stays 0.
	 */
	public ItemHomeCategory(JSONObject obj) {
		name = obj.optString("name");
		imageUrl = obj.optString("imageUrl");
		typeGroup = obj.optInt("type");
	}

	public String getName() {
			// Returns "" instead of null, as getImageUrl does.
			return (name == null ? "" : name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
			return imageUrl == null ? "" : imageUrl;
		}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getIdImage() {
		return idImage;
	}

	public void setIdImage(int idImage) {
		this.idImage = idImage;
	}

	public int getTypeGroup() {
		return typeGroup;
	}

	public void setTypeGroup(int typeGroup) {
		this.typeGroup = typeGroup;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
