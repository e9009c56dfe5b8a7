/*
 * Copies a user's push-notification switches from JSON into static fields, so every instance
 * shares one process-wide set of values. Each construction overwrites the values left by the
 * previous one.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class ItemPushSettings {
	
	/**
	 * Static, so the latest JSON parsed replaces these values for all readers.
	 */
	public static long fkUser;
	public static int messages = 1;
	public static int commentThread = 1;
	public static int mentionComment = 1;
	public static int tradeKard = 1;
	public static int tradeAccept = 1;
	public static int commentMedia = 1;
	public static int threads;
	public static int reward = 1;

	public ItemPushSettings(JSONObject jObject) {
		// optInt and optLong return 0 for a missing key, so a key absent from the JSON resets its
		// switch from the initial 1 to 0.
		fkUser = jObject.optLong("fkUser");
		messages = jObject.optInt("messages");
		commentThread = jObject.optInt("commentThread");
		mentionComment = jObject.optInt("mentionComment");
		tradeKard = jObject.optInt("tradeKard");
		tradeAccept = jObject.optInt("tradeAccept");
		commentMedia = jObject.optInt("commentMedia");
		threads = jObject.optInt("threads");
		reward = jObject.optInt("reward");
	}
}
