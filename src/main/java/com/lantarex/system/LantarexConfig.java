/*
 * Loads each properties file named in the list from the app's assets into one Properties object at
 * construction, then answers key lookups from it. A key found in several files keeps the value
 * from the file loaded last. A missing or unreadable file is printed and skipped, and its keys
 * return null.
 */
package com.lantarex.system;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LantarexConfig {
	private final String[] LANTAREX_PROPERTIES_FILES = {"oauth_consumer.properties"};
	private Properties mProp;

	public LantarexConfig(final Context context) {
		AssetManager assetManager = context.getResources().getAssets();
		mProp = new Properties();
		
		for(String propertiesFile : LANTAREX_PROPERTIES_FILES) {
			try {
				InputStream propertiesIS = assetManager.open(propertiesFile);
				mProp.load(propertiesIS);
				propertiesIS.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getProperty(String key) {
		return mProp.getProperty(key);
	}
}
