/*
 * Holds a tag deck's id, name, count and two small images, built from values or from JSON. It also
 * carries selection and deletable flags that are set only through setters.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemTagsDeck implements Serializable{

	private static final long serialVersionUID = 1L;
	long tagsId;
	String tagsName;
	int countNumKard;

	String imageSmall;
	String imageSmallSecond;
	String arrfkKard;
	boolean isChecked;
	private boolean canDelete;

	public ItemTagsDeck(){

	}
	/**
	 * Leaves the image fields and arrfkKard null, unlike the JSON constructor, which uses "".
	 */
	public ItemTagsDeck(long tagsId , String tagsName,int countNumKard){
		this.tagsId = tagsId;
		this.tagsName = tagsName;
		this.countNumKard = countNumKard;
	}

	public ItemTagsDeck(String imageSmall , String imageSmallSecond,String arrfkKard,long tagsId , String tagsName,int countNumKard){
		this.imageSmall = imageSmall;
		this.imageSmallSecond = imageSmallSecond;
		this.arrfkKard = arrfkKard;
		this.tagsId = tagsId;
		this.tagsName = tagsName;
		this.countNumKard = countNumKard;
	}

	/**
	 * Each text field maps a missing value or the literal "null" to "", while a missing tagsId
	 * becomes -1 and a missing countNumKard becomes 0. A null object leaves every field at its
	 * Java default.
	 */
	public ItemTagsDeck(JSONObject jobject){
		if(jobject == null) return;

		imageSmall = jobject.optString("imageSmall","");
		if(imageSmall == null || imageSmall.equals("null"))
			imageSmall = "";

		imageSmallSecond = jobject.optString("imageSmallSecond","");
		if(imageSmallSecond == null || imageSmallSecond.equals("null"))
			imageSmallSecond = "";

		arrfkKard = jobject.optString("arrfkKard", "");
		if(arrfkKard == null || arrfkKard.equals("null")) arrfkKard = "";

		tagsId = jobject.optLong("tagsId", -1);
		tagsName = jobject.optString("tagsName", "");
		if(tagsName == null || tagsName.equals("null")) tagsName = "";

		countNumKard = jobject.optInt("countNumKard", 0);

		isChecked = false;
	}

	/**
	 * @return the imageSmall
	 */
	public String getImageSmall() {
		return imageSmall;
	}

	/**
	 * @return the imageSmallSecond
	 */
	public String getImageSmallSecond() {
		return imageSmallSecond;
	}

	/**
	 * @param imageSmallSecond the imageSmallSecond to set
	 */
	public void setImageSmallSecond(String imageSmallSecond) {
		this.imageSmallSecond = imageSmallSecond;
	}

	/**
	 * @return the arrfkKard
	 */
	public String getArrfkKard() {
		return arrfkKard;
	}

	public long getTagsId() {
		return tagsId;
	}

	public void setTagsId(long tagsId) {
		this.tagsId = tagsId;
	}

	public String getTagsName() {
		return tagsName;
	}

	public void setTagsName(String tagsName) {
		this.tagsName = tagsName;
	}

	public int getCountNumKard() {
		return countNumKard;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * Returns the canDelete flag, which is false until setCanDelete is called.
	 */
	public boolean isDelete(){
		return canDelete;
	}
	public void setCanDelete(boolean canDelete){
		this.canDelete = canDelete;
	}
}
