/*
 * Holds default font asset paths and static Typeface slots with getters. Nothing here loads the
 * typefaces from the paths, so the getters return null unless code with protected access assigns
 * them.
 */
package com.lantarex.system;

import android.graphics.Typeface;

public class Theme {
	
	/*
		DEFAULTS
	*/
	protected static final String FONT_REGULAR_URL = "fonts/Comfortaa-Regular.ttf";
	protected static final String FONT_BOLD_URL = "fonts/Comfortaa-Bold.ttf";
	protected static final String FONT_THIN_URL = "fonts/Comfortaa-Thin.ttf";
    protected static Typeface FONT_REGULAR;
    protected static Typeface FONT_BOLD;
    protected static Typeface FONT_THIN;
	
	/*
	 * list of getter
	 * 
	 */
	public static Typeface getFontRegular(){

		return FONT_REGULAR; 
	}
	public static Typeface getFontBold(){

		return FONT_BOLD; 
	}
	public static Typeface getFontThin(){

		return FONT_THIN; 
	}
}
