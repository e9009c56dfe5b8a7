/*
 * Loads font files from the app's assets folder and applies them to text views, keeping each
 * loaded typeface in a static map so that later requests for the same file reuse it. applyFont
 * asks the loader for the typeface and keeps the view's current font when loading fails.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
	public static final String GOTHAM_BOLD = "Gotham-Bold.ttf";
	public static final String GOTHAM_BOOK = "Gotham-Book.ttf";
	public static final String GOTHAM_MEDIUM = "Gotham-Medium.ttf";
	public static final String ROBOTO_LIGHT = "Roboto-Light.ttf";

	// Typefaces already loaded from assets, keyed by font file name
	private static Map<String, Typeface> sTypefaceMap = new HashMap<>();
	public static void applyFont(TextView textView, String fontName) {
		Typeface typeface = getTypefaceByFontName(textView.getContext(), fontName);
		if (typeface != null) {
			textView.setTypeface(typeface);
		}
	}
	private static Typeface getTypefaceByFontName(Context context, String fontName) {
		try {
			if (sTypefaceMap.containsKey(fontName)) {
				return sTypefaceMap.get(fontName);
			}

			// A name such as "Gotham-Book.ttf" becomes the asset path "fonts/Gotham-Book.ttf". If
			// the file is missing, the call throws and the catch swallows it. Nothing is cached in
			// that case, so the load is tried again on the next call.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontName));

			if (typeface != null) {
				sTypefaceMap.put(fontName, typeface);
				return typeface;
			}
		} catch (Exception ignored) {
		}

		return null;
	}
}
