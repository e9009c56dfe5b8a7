/*
 * Turns server responses about kards into item objects and fills shared values in Constant. Kard
 * arrays are split by the "fkKardType" field: objects whose value is 9 become ItemLocaleze, and
 * all others become ItemFullProperKard, including objects with no such field, which read as 1.
 * searchPeople adds a cache in CacheDatabase under one fixed key. The profile and entertainment
 * parsers fetch raw text through the two request helpers at the end of the class and store the
 * parsed object in a static field. Most parsers swallow parse errors and return an empty or partly
 * filled result instead of throwing.
 */
package com.lantarex.parseutils;

import android.content.Context;
import android.text.TextUtils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.EntertainmentInfo;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.UserInfo;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKArrayList;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class PeopleParseUtils used to parse data returned
 * by LantaRex requests
 *
 */
public class PeopleParseUtils {

	/**
	 * Method check if JSONArray have valid format
	 * @param jarray
	 * @return true if valid json array else return false
	 */
	public static boolean isValidJsonArray(String jarray){
		// Only the first and last characters are checked, with no trimming, so " [1]" fails and
		// "[x]" passes; callers still parse inside a try block.
		if(jarray.startsWith("[") && jarray.endsWith("]")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Used for searching people and businesses; returns the cached result unless refresh is set
	 * @return list of found kards
	 * @throws VKNetworkException
	 */
	public static VKArrayList<VSKard> searchPeople(Context context, long idUser, String keyword, String latitude, String longitude, int distance, boolean refresh) throws VKNetworkException {
		VKArrayList<VSKard> items = new VKArrayList<VSKard>();
		try {
			// With refresh false, any non-empty cached content under the key is returned at once
			// with code 200 and no request is made; an absent or empty entry falls through to the
			// network call.
			if (!refresh) {
				CacheDatabase cacheDk = CacheDatabase.getInstance();
				CacheDatabase.RequestCacheItem cacheResult = cacheDk.getRequestCacheResult("SEARCH_PEOPLE_SAVE_KEY");
				if (cacheResult != null && cacheResult.content.length() > 0) {
					JSONArray json = new JSONArray(cacheResult.content);
					for (int i = 0; i < json.length(); i++) {
						if(!(json.getJSONObject(i).optInt("fkKardType", 1)==9)){
							items.add(new ItemFullProperKard(json.getJSONObject(i)));
						}else{
							items.add(new ItemLocaleze(json.getJSONObject(i)));
						}
					}
					items.setCode(200);
					return items;
				}
			}
			String js = KonnectRequestUtils.getCountOfPeopleAndBusiness(idUser, keyword, latitude, longitude, distance, 1, 200);
			JSONObject jsonObject = new JSONObject(js);
			JSONArray json = jsonObject.getJSONArray("data");
			for (int i = 0; i < json.length(); i++) {
				if(!(json.getJSONObject(i).optInt("fkKardType", 1)==9)){
					items.add( new ItemFullProperKard(json.getJSONObject(i)));
				}else{
					items.add(new ItemLocaleze(json.getJSONObject(i)));
				}
				
			}

			// The code defaults to 400 when the response has no "code" field.
			items.setCode(jsonObject.optInt("code",400));
			// Each successful fetch overwrites the cache with items.toString(), and the cached
			// branch above parses that stored text as a JSON array under the same key.
			String saveJson = items.toString();
			CacheDatabase cacheDk = CacheDatabase.getInstance();
			cacheDk.saveRequestCacheResult(saveJson, "SEARCH_PEOPLE_SAVE_KEY");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	/**
	 * Method parse a JSON array of kards
	 * @param msgDataRes
	 * @return list of ItemFullProperKard and ItemLocaleze items
	 */
	public static ArrayList<VSKard> parseFullLantarex(String msgDataRes){
		ArrayList<VSKard> list = new ArrayList<VSKard>();
		// Empty or non-bracketed input returns an empty list; any exception while parsing stops
		// the loop and keeps the items added up to that point.
		if(!(msgDataRes.isEmpty()) && isValidJsonArray(msgDataRes)){
			try {
				JSONArray jsonArray = new JSONArray(msgDataRes);
				for (int i = 0; i < jsonArray.length(); i++){
					JSONObject jobject = jsonArray.getJSONObject(i);
					if(!(jobject.optInt("fkKardType", 1)==9)){
						list.add(new ItemFullProperKard(jobject));
					}else{
						list.add(new ItemLocaleze(jobject));
					}
				}
			}catch(Exception e){}
		}
		return list;
	}
	
	/**
	 * Same type split as parseFullLantarex, but only JSONException is caught, so other exceptions
	 * from the item constructors reach the caller.
	 */
	public static ArrayList<VSKard> parseAllKardList(String msgDataRes){
		ArrayList<VSKard> list = new ArrayList<VSKard>();
		if(!(msgDataRes.isEmpty()) && isValidJsonArray(msgDataRes)){
			try {
				JSONArray jsonArray = new JSONArray(msgDataRes);
				for (int i = 0; i < jsonArray.length(); i++){
					JSONObject jobject = jsonArray.getJSONObject(i);
					if(!(jobject.optInt("fkKardType", 1)==9)){
						list.add(new ItemFullProperKard(jobject));
					}else{
						list.add(new ItemLocaleze(jobject));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Method parse a JSON array into distinct ItemFullProperKard items
	 * @param msgDataRes
	 * @return list of ItemFullProperKard
	 */
	public static ArrayList<ItemFullProperKard> parseFullPropKardsList(String msgDataRes) {
		ArrayList<ItemFullProperKard> list = new ArrayList<ItemFullProperKard>();
		if (!(msgDataRes.isEmpty()) && isValidJsonArray(msgDataRes)) {
			try {
				JSONArray jarray = new JSONArray(msgDataRes);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						ItemFullProperKard item = new ItemFullProperKard(jarray.getJSONObject(i));						
						// Duplicates are dropped with list.contains, so the result depends on
						// ItemFullProperKard's equals; each check scans the list.
						if (!list.contains(item)) {
							list.add(item);
						}
					}
				}
			} catch (Exception e) {}
		}
		return list;
	}

	
	public static ArrayList<String> getFollowerRawImage(long fkKard) throws VKNetworkException{
		ArrayList<String> listImage = new ArrayList<String>();
		String msgData = MyKardRequestUtils.getFollowerRawImage(fkKard);
		if (!msgData.isEmpty() && isValidJsonArray(msgData)) {
			try {
				JSONArray jsonArray = new JSONArray(msgData);
				// Six strings are read from the first array element in this fixed order: image,
				// follower count, showAudience, idKonnects, isMute, city name, with defaults 0, 1,
				// -1 and 0 for the numbers. For example, {"numberFollowers":12} gives ["", "12",
				// "1", "-1", "0", ""]. An empty array throws at getJSONObject(0), so the list
				// stays empty.
				listImage.add(jsonArray.getJSONObject(0).optString("imageKard",""));
				listImage.add(""+jsonArray.getJSONObject(0).optInt("numberFollowers",0));
				listImage.add(""+jsonArray.getJSONObject(0).optInt("showAudience",1));
				listImage.add(""+jsonArray.getJSONObject(0).optLong("idKonnects",-1l));
				listImage.add(""+jsonArray.getJSONObject(0).optInt("isMute",0));
				listImage.add(""+jsonArray.getJSONObject(0).optString("cityName",""));
			} catch (Exception e) {
			}
		}
		return listImage;
	}
	
	public static boolean getUserRecipientInfo(long fkUser) throws VKNetworkException{
		boolean success = false;
		String msgData = MyKardRequestUtils.getUserRecipientInfo(fkUser);
		if (msgData != null && !msgData.isEmpty() && isValidJsonArray(msgData)) {
			try {
				JSONArray jsonArray = new JSONArray(msgData);
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				// Writes the names into the shared Constant fields; a missing field gives an empty
				// string, and true is returned only after both are set.
				Constant.firstName = jsonObj.optString("fname");
				Constant.lastName = jsonObj.optString("lname");
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static void parseProfileDefault() {
		try {
			String msg = getUserProfile();
			if (!TextUtils.isEmpty(msg)) {
				APIResultObject data = new APIResultObject(msg);
				// The status is compared case-insensitively against two accepted words; any other
				// status, or a null result, leaves Constant.defaultProfile unchanged.
				if ("Success".equalsIgnoreCase(data.getStatusCode()) || "OK".equalsIgnoreCase(data.getStatusCode())) {
					String result = data.getResult();
					if (result != null) {
						JSONObject jsonObject = new JSONObject(result);
						Constant.defaultProfile = new UserInfo(jsonObject);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void parseInfoEntertainment() {
		try {
			String msg = getTokenEntertainment();
			if (!TextUtils.isEmpty(msg)) {
				APIResultObject data = new APIResultObject(msg);
				if ("Success".equalsIgnoreCase(data.getStatusCode()) || "OK".equalsIgnoreCase(data.getStatusCode())) {
					String result = data.getResult();
					if (result != null) {
						JSONObject jsonObject = new JSONObject(result);
						// Same flow as parseProfileDefault, storing into
						// Constant.entertainmentInfo.
						Constant.entertainmentInfo = new EntertainmentInfo(jsonObject);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getUserProfile() throws VKNetworkException {
		return HttpUtils.getValueFromVisipayRest("user/api/getMyInfoRefresh");
	}
	
	public static String getTokenEntertainment() throws VKNetworkException {
		return HttpUtils.getValueFromLantaRexURL("api/v1/entertainments/token");
	}
}
