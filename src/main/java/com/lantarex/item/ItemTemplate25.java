/*
 * Parses a template from JSON, holding its id, a list of overlay image URLs, and arrays of label
 * groups and labels built as ItemLabelGroup25 and ItemLabel25. It also defines named constants for
 * group direction, line-break modes and horizontal and vertical alignment text, which this class
 * itself does not read. Parsing runs in a fixed order inside one try block, so the first failure
 * stops it and leaves every later array null.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemTemplate25 implements Serializable{

	private static final long serialVersionUID = -5759902653912521224L;
	private long id;
	private String[] overlays;
	private ItemLabelGroup25[] labelGroups;
	private ItemLabel25[] labels;
	
	/**
	 * These constants are public named values for direction, line breaking and alignment. This
	 * class only defines them.
	 */
	public final static int GROUP_DIRECTION_HORIZONTAL = 0;

	public final static int LINEBREAK_NONE = 0;
	public final static int LINEBREAK_WORD_WRAP = 1;
	public final static int LINEBREAK_TRUNCATE_TAIL = 2;

	public final static String ALIGNMENT_CENTER = "center";
	public final static String ALIGNMENT_RIGHT = "right";
	
	public final static String VALIGNMENT_MIDDLE = "middle";
	public final static String VALIGNMENT_BOTTOM = "bottom";

	public ItemTemplate25(JSONObject job) {
		try {
			// getLong throws if "id" is missing, which skips all three arrays and leaves them
			// null.
			id = job.getLong("id");
			
			JSONArray jsonArr = job.getJSONArray("overlays");
			overlays = new String[jsonArr.length()];
			for (int i = 0; i < jsonArr.length(); i++) {
				// Only each overlay's "url" string is kept. An overlay without one throws, leaving
				// overlays sized but partly null, with both label arrays still null.
				overlays[i] = jsonArr.getJSONObject(i).getString("url");
			}
			
			jsonArr = job.getJSONArray("labelgroups");
			labelGroups = new ItemLabelGroup25[jsonArr.length()];
			for (int i = 0; i < jsonArr.length(); i++) {
				labelGroups[i] = new ItemLabelGroup25(jsonArr.getJSONObject(i));
			}
			
			// For example, if "labels" is missing, overlays and labelGroups are already filled but
			// labels stays null, so callers of getLabels must handle null.
			jsonArr = job.getJSONArray("labels");
			labels = new ItemLabel25[jsonArr.length()];
			for (int i = 0; i < jsonArr.length(); i++) {
				labels[i] = new ItemLabel25(jsonArr.getJSONObject(i));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getId() {
		return id;
	}

	public String[] getOverlays() {
		return overlays;
	}

	public ItemLabelGroup25[] getLabelGroups() {
		return labelGroups;
	}

	public ItemLabel25[] getLabels() {
		return labels;
	}

}
