/*
 * Requests store listings and store categories from the main API. getMarketNearbyLocation is a
 * shortcut into getMarketDetailById, which posts the search as form fields together with the
 * current user id read from Constant.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.Constant;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MarketRequestUtils {
	public static final String GET_KONNECT_ZONE = "v1/stores/getKonnectZone";
	
	public static final String GET_CATEGORIES = "/categories";

	public static String getMarketNearbyLocation(String mLatitude, String mLongitude, int numberItem) throws VKNetworkException {
		// Fixes keyword "", radius 10, page 1 and categoryId -1, so numberItem only sets the page
		// size; numberItem 5 asks for the first five stores.
		return getMarketDetailById("",mLatitude,mLongitude, 10, 1, numberItem, -1);
	}
	
	
	public static String getMarketDetailById(String keyword,String latitude,String longtitude,int raidus,
			int pageIndex,int pageSize,int fkCategory) throws VKNetworkException{
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("keyword", keyword));
	    nameValuePairs.add(new BasicNameValuePair("latitude", latitude));
	    nameValuePairs.add(new BasicNameValuePair("longitude", longtitude));
	    nameValuePairs.add(new BasicNameValuePair("radius", String.valueOf(raidus)));
	    nameValuePairs.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
	    nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
	    nameValuePairs.add(new BasicNameValuePair("categoryId", String.valueOf(fkCategory)));
	    // The user id is read from global Constant state at call time, so it must be set before
	    // searching.
	    nameValuePairs.add(new BasicNameValuePair("fkUser", String.valueOf(Constant.uid)));
		// This path repeats the value of GET_KONNECT_ZONE.
		String URL = "v1/stores/getKonnectZone";
		return HttpUtils.postValueFromLantarexURL(URL,nameValuePairs, 30000);
	}
	
	public static String getMarketCategories() throws VKNetworkException{
		// The context path ends with '/', so the path is appended without a leading '/'.
		return HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp() + "categories", 120000);
	}
}
