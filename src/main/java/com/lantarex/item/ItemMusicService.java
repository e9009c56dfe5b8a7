/*
 * Holds a song name with its total and current play durations, all set through setters; no getters
 * are declared, and the fields are package-private.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemMusicService implements Serializable{
	private static final long serialVersionUID = 1L;
	long totalDuration;
	long curDuation;
	String songName;
	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}
	public void setCurDuation(long curDuation) {
		this.curDuation = curDuation;
	}
	public void setSongName(String songName) {
		this.songName = songName;
	}
	
	
	
}
