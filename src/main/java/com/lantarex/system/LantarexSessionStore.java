/*
 * Keeps the signed-in session and a few loose settings in one private SharedPreferences file named
 * by SSKEY. save and restore move a LantarexSession to and from the fixed set of session keys. The
 * generic getter and setter reach any key in the same file, and clear empties it. Because every
 * method opens the same file, a value written through setStringValuesFromKey under "password" or
 * "email" is what restore and getSsEmail read back.
 */
package com.lantarex.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.lantarex.item.LantarexSession;

public class LantarexSessionStore {
	/*
	Session Details
	 */
	public static final String SSKEY_USER_ID = "uid";
	public static final String SSKEY_KARD_ID = "idKard";
	public static final String SSKEY_CITY_NAME = "nameCity";
	public static final String SSKEY_USERNAME = "username";
	public static final String SSKEY_EMAIL =  "email";
	public static final String SSKEY_PASSWORD =  "password";
	public static final String SSKEY_INVITE_CODE =  "inviteCode";
	public static final String SSKEY_PASSPING = "passPing";
	public static final String SSKEY_SOCIAL_PROVIDER = "socialProvider";
	public static final String SSKEY_SESSION_API = "loginSession";
	public static final String SSKEY_SESSION_API_KEY = "APIKEY";
	public static final String SSKEY_SESSION_INIT = "initSession";
	public static final String SSKEY_FKKARD_TYPE = "fkKardType";
	public static final String SSKEY_FIRST_POINT_REGISTER = "firstPointRegister";

	public static final String COUNTRY_CODE = "country_code";

	public static final String EXCHANGE_CURRENCY = "exchange_currency";

	private static final String SSKEY_USER_LATITUDE = "uLatitude";
	private static final String SSKEY_USER_LONGITUDE = "uLongitude";


	/**
	 * Every method here uses this file name, so changing it leaves values saved earlier unread in
	 * the old file.
	 */
	private static final String SSKEY = "visikar_preference_name";	
	
	
	// save
	public static void save(LantarexSession model, Context context){
		
		// A null session writes nothing, so the values stored earlier stay as they were.
		if(model ==null){

			return;
		}else{

			SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			
			editor.putString(SSKEY_USERNAME, model.getUsername());
			editor.putString(SSKEY_EMAIL, model.getEmail());
			editor.putString(SSKEY_PASSWORD, model.getPassword());
			editor.putString(SSKEY_INVITE_CODE, model.getInviteCode());
			editor.putString(SSKEY_PASSPING, model.getPassPing());
			editor.putString(SSKEY_SOCIAL_PROVIDER, model.getSocialProvider());
			editor.putString(SSKEY_SESSION_API, model.getLoginSession());
			editor.putString(SSKEY_SESSION_API_KEY, model.getAPIKey());
			editor.putString(SSKEY_SESSION_INIT, model.getInitSession());
			editor.putString(SSKEY_USER_ID, model.getUserId());
			editor.putString(SSKEY_KARD_ID, model.getKardId());
			editor.putString(SSKEY_CITY_NAME, model.getCityName());
			editor.putString(SSKEY_FKKARD_TYPE, model.getFKKardType());

			// commit writes to disk before returning, while the other writers here use apply,
			// which updates memory at once and writes in the background.
			editor.commit();


		}
	}
	
	// restore
	public static LantarexSession restore(Context context){

		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);

		LantarexSession model = new LantarexSession();


		// Each key falls back to the value a fresh LantarexSession already holds, so a missing key
		// leaves that field at the model's default instead of overwriting it.
		model.setUsername(settings.getString(SSKEY_USERNAME, model.getUsername()));
		model.setEmail(settings.getString(SSKEY_EMAIL, model.getEmail()));
		model.setPassword(settings.getString(SSKEY_PASSWORD, model.getPassword()));
		model.setInviteCode(settings.getString(SSKEY_INVITE_CODE, model.getInviteCode()));
		model.setPassPing(settings.getString(SSKEY_PASSPING, model.getPassPing()));
		model.setSocialProvider(settings.getString(SSKEY_SOCIAL_PROVIDER, model.getSocialProvider()));
		model.setLoginSession(settings.getString(SSKEY_SESSION_API, model.getLoginSession()));
		model.setAPIKey(settings.getString(SSKEY_SESSION_API_KEY, model.getAPIKey()));
		model.setInitSession(settings.getString(SSKEY_SESSION_INIT, model.getInitSession()));
		model.setUserId(settings.getString(SSKEY_USER_ID, model.getUserId()));
		model.setKardId(settings.getString(SSKEY_KARD_ID, model.getKardId()));
		model.setCityName(settings.getString(SSKEY_CITY_NAME, model.getCityName()));
		model.setFKKardType(settings.getString(SSKEY_FKKARD_TYPE, model.getFKKardType()));
		
		return model;		
	}
	/* remove all stored session values */
	public static void clear(Context context){

		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes every key in the file, including country code, exchange rate and saved location,
		// not only the session fields.
		editor.clear();
		editor.apply();
	}

	public static String getStringValuesFromKey(Context context, String key){

		// Returns an empty string when the key is absent or when reading throws, for example a
		// ClassCastException if the key holds a non-string value.
		String resultValue = "";
		try{
			SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
			resultValue = settings.getString(key, "");
		}catch (Exception e){

		}
		return resultValue;
	}

	/**
	 * Writes any key, including the session keys that save uses, so it can change a single field
	 * of the stored session.
	 */
	public static void setStringValuesFromKey(Context context, String key, String value){

		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static String getCountryCode(Context context){
		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		// Falls back to "US" when no country code has been stored.
		return settings.getString(COUNTRY_CODE,"US");
	}

	public static String getSsEmail(Context context){
		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		return settings.getString(SSKEY_EMAIL,"");
	}
	public static float getExchangeCurrency(Context context){
		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		// Falls back to a rate of 1 when nothing is stored. getFloat throws ClassCastException if
		// the key was stored as another type.
		return settings.getFloat(EXCHANGE_CURRENCY,1);
	}

	public static void storageUserLocation(Context context, String latitude, String longitude){
		// Skips the write only when both values are exactly "0". For example ("0", "12.5") is
		// stored, and "0.0" counts as nonzero because this compares strings.
		if(!"0".equals(latitude) || !"0".equals(longitude)){
			SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(SSKEY_USER_LATITUDE, latitude);
			editor.putString(SSKEY_USER_LONGITUDE, longitude);
			editor.apply();
		}
	}

	public static Location getLocalUserLocation(Context context){
		SharedPreferences settings = context.getSharedPreferences(SSKEY, Context.MODE_PRIVATE);
		String latitude = settings.getString(SSKEY_USER_LATITUDE,"");
		String longitude = settings.getString(SSKEY_USER_LONGITUDE,"");
		// Both coordinates must be non-empty, otherwise null is returned. A stored value that is
		// not a number makes parseDouble throw NumberFormatException.
		if(!TextUtils.isEmpty(latitude)&& !TextUtils.isEmpty(longitude)){
			Location location = new Location("");
			location.setLatitude(Double.parseDouble(latitude));
			location.setLongitude(Double.parseDouble(longitude));

			return location;
		}

		return null;
	}
}
