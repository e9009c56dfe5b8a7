/*
 * Fetches the card builder's template list, served from CacheDatabase once a non-empty copy has
 * been stored, and uploads builder images as multipart POSTs whose endpoint depends on the image
 * type.
 */
package com.lantarex.requestutils;

import com.lantarex.database.CacheDatabase;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

public class KBuilderRequestUtils {
	public final static String SAVE_KEY_TEMPLATE = "save_key_template";
	// get template kard
	public static String kardBuilderGetTemplate() throws VKNetworkException{
		String result = "";
		try	{
			// The cache is checked first and any stored item is returned as is, so once a
			// non-empty list is saved the network is not hit for it again.
			CacheDatabase.RequestCacheItem item = CacheDatabase.getInstance().getRequestCacheResult(SAVE_KEY_TEMPLATE);
			if (item != null){
				return item.content;
			}
			result = HttpUtils.getConnectValueFromURL(LantarexConnects.getApiContextPathHttp()+"kardtemplates?categorys=21");
			JSONArray response = new JSONArray(result);
			// Only a non-empty array is cached, so an empty one is fetched again next time. A
			// non-JSON reply makes the JSONArray constructor throw; that is caught and the raw
			// string is still returned.
			if(response.length()>0){
				CacheDatabase.getInstance().saveRequestCacheResult(result,SAVE_KEY_TEMPLATE);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
			// Network errors are rethrown to the caller; every other exception is only printed.
			if(ex instanceof VKNetworkException) throw (VKNetworkException)ex;
		}
		return result;
	}
	
	public static String uploadImageKard(String uid, String fkKard, String typeImg, ByteArrayOutputStream baosphoto) throws VKNetworkException, UnsupportedEncodingException {
		String URL="";
		// typeImg is matched case-insensitively; any other value leaves URL empty, so the post
		// goes to the bare context path.
		if (typeImg.equalsIgnoreCase("kard")) {
			URL="kards/upload/kard/builder/update";
		}else if (typeImg.equalsIgnoreCase("original")){
			URL="kards/upload/original/image/kard/";
		}else if (typeImg.equalsIgnoreCase("filter")){
			URL="kards/upload/filter/image/kard/";
		}else if (typeImg.equalsIgnoreCase("drop")){
			URL="kards/upload/drop/image/kard/";
		}
		// Multipart form with fkUser, fkKard and the bytes from baosphoto as the images part; the
		// StringBody constructors are where UnsupportedEncodingException can arise.
		MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		mpEntity.addPart("fkUser", new StringBody(uid));
		mpEntity.addPart("fkKard", new StringBody(fkKard));
		mpEntity.addPart(new FormBodyPart("images", new ByteArrayBody(baosphoto.toByteArray(), "image/jpeg", "testKid.png")));
		return HttpUtils.postValueFromAllURL(LantarexConnects.getApiContextPathHttp() + URL, mpEntity, true,120000);
	}
}
