/*
 * Pairs an image URL with a position; both setters return this, so the two values can be set in
 * one chained expression.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemChatImage implements Serializable {
	long position;
	String imageUrl;

	public ItemChatImage(){
		
	}
	
	public ItemChatImage setPosition(long pos){
		position = pos;
		return this;
	}
	
	public ItemChatImage setImageUrl(String url){
		imageUrl = url;
		return this;
	}
	
	public long getPosition(){
		return position;
	}
	
	public String getImageUrl(){
		return imageUrl;
	}
}
