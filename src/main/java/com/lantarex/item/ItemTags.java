/*
 * Parses a tag's name, numeric id and comma-separated list of linked ids from JSON, counting how
 * many ids the list holds.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ItemTags implements Serializable{

	private static final long serialVersionUID = 1L;
	private int numKardTag = 0;
	private String tagName = null;
	private long tagId = -1;
	private ArrayList<String> tagListId = new ArrayList<String>();

	public ItemTags(JSONObject jobject){
		if(jobject == null) return;
		try {
			// getString throws on a missing key, and so does parseLong on text that is not a
			// number. The catch then leaves tagName null or tagId at -1, depending on how far
			// parsing got.
			tagName = jobject.getString("tagsName");
			tagId = Long.parseLong(jobject.getString("tagsId"));
			String arrfk = jobject.getString("arrfkKard");
			// The literal "null" and the empty string both mean no linked ids. Otherwise "12,34"
			// splits into two entries and numKardTag becomes 2.
			if(!arrfk.equals("null") && !arrfk.isEmpty()){
				String[] tmpArr = arrfk.split(",");
				for(int i = 0 ; i < tmpArr.length;i++){
					tagListId.add(tmpArr[i]);
				}
				numKardTag = tagListId.size();
			}else
				numKardTag = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTagName() {
		return this.tagName;
	}

	public long getTagId(){
		return this.tagId;
	}

	public void setTagName(String name) {
		tagName = name;
	}
}
