/*
 * Reads a user's points, level and rank from JSON, each defaulting to zero, and exposes only the
 * current points; instances are serializable.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class UserPoints implements Serializable {

	private static final long serialVersionUID = -1305815046684697220L;
	long totalPoint;
	int levelUser;
	long currentPoint;
	double ranks;

	/**
	 * Passing null throws NullPointerException.
	 */
	public UserPoints(JSONObject job) {
		this.totalPoint = job.optLong("totalPoint",0);
		this.levelUser = job.optInt("levelUser", 0);
		this.currentPoint = job.optLong("currentPoint", 0);
		this.ranks = job.optDouble("ranks", 0);
	}

	public long getCurrentPoint() {
		return currentPoint;
	}
}
