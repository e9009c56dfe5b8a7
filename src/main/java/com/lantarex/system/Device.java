/*
 * Collects screen metrics and build details when constructed and keeps them in static fields, so
 * any code can read them later through the static getters without holding the instance. The values
 * come from the most recent construction. Before any Device is created, the numeric getters return
 * 0 and the string getters return null.
 */
package com.lantarex.system;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lantarex.tt.MyApplication;
import com.lantarex.utility.Utils;

/*
	list of INFO about Device
	contains LATITUDE AND LONGITUDE VALUES (OPTIONAL)
*/

public class Device {
	
	static final String TAG = "system.Device";
	private static int DEVICE_WIDTH;
	private static int DEVICE_HEIGHT;
	private static int DEVICE_STATUS_BAR_HEIGHT;
	private static float DEVICE_DENSITY;
	private static String DEVICE_NAME;
	private static String DEVICE_ANDROID_VERSION;
	private static String DEVICE_MODEL;
	private static String DEVICE_OS;
	
	private static double LATITUDE=0;
	private static double LONGITUDE=0;
	private static LocationManager lm;
	
	public Device(Context act){

		//DEVICE INFORMATION
		
		//RESOLUTION
		DisplayMetrics mDisplayMetrics = act.getResources().getDisplayMetrics();
		DEVICE_WIDTH = mDisplayMetrics.widthPixels;
		DEVICE_HEIGHT = mDisplayMetrics.heightPixels;
		
		//HEIGHT OF STATUSBAR 
		int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform defines no status_bar_height dimension, so the
		// height falls back to 0 instead of asking for resource id 0.
		DEVICE_STATUS_BAR_HEIGHT = (resourceId > 0) ? act.getResources().getDimensionPixelSize(act.getResources().getIdentifier("status_bar_height", "dimen", "android")) : 0;
		
		//SCREEN DENSITY
		DEVICE_DENSITY =  mDisplayMetrics.density;
		
		//DEVICE NAME
		DEVICE_NAME = Build.MANUFACTURER+" "+Build.MODEL;
		
		//DEVICE MODEL
		DEVICE_MODEL = Build.MODEL;
		
		//DEVICE OS
		DEVICE_OS = System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")"; 
		
		//DEVICE OS VERSION
		DEVICE_ANDROID_VERSION = Build.VERSION.RELEASE;


		// Any exception from the location step is caught and logged, so the constructor still
		// finishes and the fields set above keep their new values.
		try{
			getCoordinates(act);
		} catch (Exception e) {
			Log.e(TAG, "Location Services Has Been Turned Off!");
		}
	}

	private void getCoordinates(Context act) {
		// location lookup is currently disabled
	}

	
	
	/*
		GETTERS ALL INFO
	*/
	public static String getDeviceName() {
		return DEVICE_NAME;
	}
		
	public static String getDeviceAndroidVersion() {
		return DEVICE_ANDROID_VERSION;
	}
	
	public static int getDeviceWidth(){
		return DEVICE_WIDTH;
	} 
	
	public static int getDeviceHeight(){
		return DEVICE_HEIGHT;
	} 
	
	public static int getSatusBarHeight(){
		return DEVICE_STATUS_BAR_HEIGHT;
	} 
	
	public static float getDeviceDensity(){
		return DEVICE_DENSITY;
	} 
	
	public static String getDeviceID(){
		// The id is worked out again on each call from the application instance, not cached with
		// the other fields.
		return Utils.getUniqueDeviceID(MyApplication.getInstance());
	} 
	
}
