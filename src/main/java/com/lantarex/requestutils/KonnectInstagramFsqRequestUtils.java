/*
 * Looks up nearby places and venue photos through third-party HTTP APIs. It covers a places search
 * with category and geo filters, a crosswalk from a place id to a foursquare venue id, foursquare
 * photo and venue search, and a gas-station search by radius.
 * createItemLocalezeFromFactualReturnJson turns a places response into ItemLocaleze objects and
 * calls getImageCrossWalk for each one. That method checks the local crosswalk cache; on a miss it
 * resolves the foursquare id, asks getImageFromFSQ for the first photo URL and stores the result.
 * Image results travel as a map under the single key "ImageMedium", and isValidJsonObject gates
 * parsing of both remote responses.
 */
package com.lantarex.requestutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class KonnectInstagramFsqRequestUtils {
	public static final String FACTUAL_API_PREFIX = "http://api.v3.factual.com/t/";
	public static final String API_PREFIX = "http://api.v3.factual.com/t/places?";
	public static final String API_CALL_CROSSWALK_PREFIX = "http://api.v3.factual.com/t/crosswalk/";
	public static final String API_CALL_CROSSWALK_SUFFIX = "?KEY=YOUR_FACTUAL_API_KEY";
	public static final String API_CALL_IMAGE_FSQ_PREFIX = "https://api.foursquare.com/v2/venues/";
	public static final String API_CALL_IMAGE_FSQ_SUFFIX = "/photos?client_id=YOUR_FOURSQUARE_PHOTOS_CLIENT_ID&client_secret=YOUR_FOURSQUARE_PHOTOS_CLIENT_SECRET&v=20140530";
	public static final String PARRAM_KEY = "&KEY=YOUR_FACTUAL_API_KEY";
	public static final String SORT_ = "&sort=";
	/**
	 * Sort weights are sent as JSON and are URL-encoded before being appended after SORT_.
	 */
	public static final String PARRAM_SORT = "{\"placerank\": 70,\"distance\": 50}";
	public static final String PARRAM_PAGING = "&offset=";
	public static final String PARRAM_LIMIT = "&limit=";
	public static final String API_ENFIX = "&include_count=true&KEY=YOUR_FACTUAL_API_KEY";
	public static final String API_GET_CATEGORY = "http://api.v3.factual.com/t/places?";
	public static final String ITEM_LIMIT ="&limit=2";
	
	// foursquare
	private final static String FOURSQURE_DEFAULT_VERSION = "20140530";
	private final static String API_FOURSQURE_PREFIX = "https://api.foursquare.com/v2/venues/search?";
	/**
	 * The browse and global suffixes differ only in the intent value, and both ask for up to 50
	 * results with radius 40225; fourSquareSearch picks browse for an empty query and global
	 * otherwise.
	 */
	private final static String API_FOURSQURE_ENFIX_BROWSE = "&limit=50&intent=browse"
			+ "&radius=40225&client_id=YOUR_FOURSQUARE_SEARCH_CLIENT_ID&client_secret=YOUR_FOURSQUARE_SEARCH_CLIENT_SECRET&v=" + FOURSQURE_DEFAULT_VERSION;
	private final static String API_FOURSQURE_ENFIX_GLOBAL = "&limit=50&intent=global"
	+ "&radius=40225&client_id=YOUR_FOURSQUARE_SEARCH_CLIENT_ID&client_secret=YOUR_FOURSQUARE_SEARCH_CLIENT_SECRET&v=" + FOURSQURE_DEFAULT_VERSION;
	private final static String PRAM_LAT_LONG = "ll=";
	private final static String PRAM_QUERY= "&query=";
	
	public static String getMygasfeed(String latitude,String longitude,String radius) throws VKNetworkException{
		// Coordinates and radius are inserted as raw path segments with no encoding, so callers
		// must pass plain text without slashes or spaces.
		String URL = "http://api.mygasfeed.com/stations/radius/" +latitude+"/"+longitude+"/"+radius+"/mid/distance/YOUR_MYGASFEED_API_KEY.json";
		return HttpUtils.getConnectValueFromURL(URL);
	}
	
	/**
	 * Inserted between a photo's prefix and suffix to form its URL in getImageFromFSQ.
	 */
	public final static String IMAGE_SIZE_MEDIUM = "320x480";
	
	public static  String getSearchFactualByCategory(String query,String latitude, String longitude,int category,int page, int limit) throws VKNetworkException{
		String URL = "";
		String filters = "";
		String geo = "";
		String centerLocation;
		// escape the query so it stays a single JSON string value inside the filter
		String quotedQuery = JSONObject.quote(query);
		// JSONObject.quote wraps the escaped text in quotes, and the substring drops the first and
		// last character; for example Say "hi" is quoted as "Say \"hi\"" and trimmed to Say
		// \"hi\", which is ready to sit inside the hand-built filter.
		query = quotedQuery.substring(1, quotedQuery.length() - 1);
		// Each category number selects a fixed list of category ids, and a value outside 1 to 6
		// leaves filters as an empty string, which is still encoded and sent.
		switch (category) {
		case 1:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[339, 340, 341, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369]}}]}";
			break;	
		case 4:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[342]}}]}";
			break;
		case 5:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[169]}}]}";
			break;
		case 6:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[138]}}]}";
			break;
		case 2:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[334, 312]}}]}";
			break;
		case 3:
			filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 335, 336, 337]}}]}";
			break;
		}
		centerLocation = "[" +latitude +","+longitude+"]";
		// Restricts results to a 20000-metre circle around the point written as
		// [latitude,longitude].
		geo = "{\"$circle\":{\"$center\":"+centerLocation+",\"$meters\":20000}}";
		// page is sent directly as the offset, so it counts rows, not pages: page 40 with limit 20
		// skips 40 rows and asks for the next 20. The one-argument URLEncoder.encode uses the
		// platform default charset.
		URL =  API_PREFIX +"filters="+ URLEncoder.encode(filters) +"&geo="+URLEncoder.encode(geo) + PARRAM_KEY+SORT_ +URLEncoder.encode(PARRAM_SORT)+PARRAM_PAGING +page+PARRAM_LIMIT +limit;
		return HttpUtils.getConnectValueFromURL(URL);
	}
	
	public static String getCategorySearchFactualFSQ(String query,
			String latitude, String longitude, int page, int limit) throws VKNetworkException{
		String filters = "";
		String geo = "";
		String centerLocation;
		String URL;
		filters = "{\"$and\":[{\"name\":{\"$search\":\"" + query + "\"},\"category_ids\":{\"$includes_any\":[169, 312, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 339, 340, 341, 342, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369, 138]}}]}";
		centerLocation = "[" +latitude +","+longitude+"]";
		geo = "{\"$circle\":{\"$center\":"+centerLocation+",\"$meters\":20000}}";
		URL =  API_PREFIX +"filters="+ URLEncoder.encode(filters) +"&geo="+URLEncoder.encode(geo) + PARRAM_KEY+SORT_ +URLEncoder.encode(PARRAM_SORT)+PARRAM_PAGING +page+PARRAM_LIMIT +limit;
		return null;
	}
	
	public static boolean isValidJsonObject(String values){
		boolean flag=false;
		// Only the first and last characters are checked, so surrounding whitespace makes a real
		// object fail and a null argument throws; both callers test for null first.
		if(values.startsWith("{") && values.endsWith("}")){
				flag = true;
			}
			
		return flag;
	}
	
	public static ArrayList<ItemLocaleze> createItemLocalezeFromFactualReturnJson(String strJson){
		ArrayList<ItemLocaleze> listLocaleze = new ArrayList<ItemLocaleze>();
		JSONObject json = null;
		try {
			json = new JSONObject(strJson);
			String status = json.getString("status");
			// Any status other than ok, in any letter case, yields an empty list rather than an
			// exception.
			if(status.equalsIgnoreCase("ok") == false)
				return listLocaleze;
			
			JSONObject response = json.getJSONObject("response");
			JSONArray data = response.getJSONArray("data");
				// Each place triggers its own crosswalk lookup, which can make two network calls
				// on a cache miss, so cost grows with the number of rows.
				for(int i=0;i < data.length();i++){
					ItemLocaleze item = new ItemLocaleze();
					JSONObject jItem = data.getJSONObject(i);
					item.setName(jItem.optString("name"));
					item.setKardName(jItem.optString("name"));
					item.setCityAddress(jItem.optString("address"));
					item.setCityName(jItem.optString("locality"));
					item.setLatitude(jItem.optString("latitude"));
					item.setLongitude(jItem.optString("longitude"));
					
					// optInt yields 0 when rating is absent or not numeric.
					item.setStarRank(jItem.optInt("rating"));
					item.setFactualID(jItem.optString("factual_id"));
					// get image from foursquare through the factual crosswalk
					try {
						// Any failure here, including a network exception, is swallowed, so the
						// place is still added without an image.
						HashMap<String, String> crossWalk = getImageCrossWalk(item.getFactualID());
						item.setImageMedium(crossWalk.get("ImageMedium"));
					} catch (Exception e) {
					}
					
					listLocaleze.add(item);
				}
				
			
		} catch (Exception e) {
			// A parse error part way through keeps the places already added and returns them.
			e.printStackTrace();
		}
		return listLocaleze;		
	}
	
	public static HashMap<String,String> getImageCrossWalk(String factual_id) throws VKNetworkException{
		HashMap<String,String> mapImageURL = new HashMap<String,String>();
		// A non-empty cached string counts as a hit, while an empty string falls through to a
		// fresh lookup.
		String responseCache = CacheDatabase.getInstance().getCacheCrosswalk(factual_id);
		if(!responseCache.equals("") ){
			mapImageURL.put("ImageMedium", responseCache);
			return mapImageURL;
		}
		
		String API_CALL_CROSSWALK_ = API_CALL_CROSSWALK_PREFIX + URLEncoder.encode(factual_id) + API_CALL_CROSSWALK_SUFFIX;
		String responseCrosswalk = HttpUtils.getConnectValueFromURL(API_CALL_CROSSWALK_);
		if( responseCrosswalk != null && isValidJsonObject(responseCrosswalk) == true){
				try {
					JSONObject crossWalkJson = new JSONObject(responseCrosswalk);
					String status = crossWalkJson.getString("status");
					if(status.equals("ok")){
						String sResponse = crossWalkJson.getString("response");
						JSONObject oResponse = new JSONObject(sResponse);
						String sData = oResponse.getString("data");
						JSONArray aData = new JSONArray(sData);
						String factual_id_4sqr = "";
						if( aData.length() > 0){
							// Keeps the first entry whose namespace is foursquare and whose
							// namespace_id is non-empty. For [{namespace x, id a}, {namespace
							// foursquare, id b}], a is cleared because its namespace differs, then
							// b is kept and the loop breaks. If nothing matches, the id ends empty
							// because every non-breaking path resets it.
							for(int i=0;i<aData.length();i++){
								String namespace = aData.getJSONObject(i).getString("namespace");
								if(namespace == null || namespace.equals("null") )
									namespace = "";
								factual_id_4sqr = aData.getJSONObject(i).optString("namespace_id","");
								if(factual_id_4sqr == null || factual_id_4sqr.equals("null") || factual_id_4sqr.length() <= 0) {
									factual_id_4sqr = "";
									continue;
								}
								if(namespace.equals("foursquare")){
									break;
								}
								factual_id_4sqr = "";
							}
							
							if(factual_id_4sqr.length() > 0){
								mapImageURL = getImageFromFSQ(factual_id_4sqr);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// An empty map means no usable id or a parse failure, so "" is returned and nothing is
		// cached. A map holding "" from an invalid photo response is still stored, but the cache
		// check above treats that as a miss.
		if(mapImageURL.isEmpty()){
			mapImageURL.put("ImageMedium", "");
		}else{
			CacheDatabase.getInstance().insertCacheCrosswalk(factual_id, mapImageURL.get("ImageMedium"));
		}
		return mapImageURL;
	}

	public static HashMap<String,String>  getImageFromFSQ(String fsq) throws VKNetworkException{
		HashMap<String,String> mapImageURL = new HashMap<String,String>();
		// The venue id is appended unencoded between the venues prefix and the photos suffix.
		String responseImage = HttpUtils.getConnectValueFromURL(API_CALL_IMAGE_FSQ_PREFIX+fsq + API_CALL_IMAGE_FSQ_SUFFIX);
		if(responseImage != null && isValidJsonObject(responseImage) == true){
			try {
				JSONObject responseFsq = new JSONObject(responseImage);
				String sResponse = responseFsq.getString("response");
				JSONObject oResponse = new JSONObject(sResponse);

				String sPhotos = oResponse.getString("photos");
				
				JSONObject oPhotos = new JSONObject(sPhotos);
				JSONArray oItems = new JSONArray(oPhotos.getString("items"));
				// Only the first photo is used; with no photos, or a missing field that makes
				// getString throw, the map is returned empty.
				if(oItems.length() >0){
					String prefix = oItems.getJSONObject(0).getString("prefix");
					// A literal null prefix or suffix is replaced by a fixed default so a URL can
					// still be formed.
					if(prefix == null || prefix.equals("null"))
						prefix = "https://irs1.4sqi.net/img/general/";
					String suffix = oItems.getJSONObject(0).optString("suffix","");
					if(suffix == null || suffix.equals("null"))
						suffix = "/1193961_Xekt3XwWxYKadA6pb7PYF6TVz4mKbXCMihcxB7TC0U8.jpg";
					
					mapImageURL.put("ImageMedium", prefix + IMAGE_SIZE_MEDIUM + suffix);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// A null or non-object response yields "" rather than an empty map, and
			// getImageCrossWalk then caches that value.
			mapImageURL.put("ImageMedium", "");
			
		}
		return mapImageURL;
		
	}
	
	public static String fourSquareSearch(String latitude, String longitude, String query) throws VKNetworkException, UnsupportedEncodingException {
		String requestUrl = API_FOURSQURE_PREFIX + PRAM_LAT_LONG + latitude + "," + longitude; 
		// URLEncoder writes spaces as +, which is replaced with %20, so "coffee shop" becomes
		// coffee%20shop; a literal plus is already %2B and unaffected, and a null query is sent as
		// an empty value.
		requestUrl += PRAM_QUERY + URLEncoder.encode(query == null ? "" : query, "UTF-8").replace("+", "%20");
		requestUrl += (query == null || query.isEmpty() ? API_FOURSQURE_ENFIX_BROWSE : API_FOURSQURE_ENFIX_GLOBAL);
		return HttpUtils.getConnectValueFromURL(requestUrl,120000);
	}

}
