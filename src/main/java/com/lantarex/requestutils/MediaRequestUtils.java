/*
 * Builds and sends media and status requests for the current user: a multipart JPEG upload, a
 * photo status that carries five image URLs, and a text status with an optional location. Every
 * request reads the shared Constant.uid. The two status calls also send Constant.loginSession and
 * LantarexProperties.SERVER_KEYSTORE. User text passes through encodeEmoji before it is sent, and
 * decodeEmoji reverses that encoding for text read back.
 */
package com.lantarex.requestutils;

import android.graphics.Bitmap;

import com.lantarex.customcontrol.VKUnicodeEscaper;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemCity;
import com.lantarex.system.LantarexConnects;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class MediaRequestUtils {

	/**
	 * Upload one photo to server.
	 * 
	 * @param bmap
	 *            the bitmap to be sent
	 * @return response from server, or null if the request could not be built
	 * @throws VKNetworkException
	 */
	public static String uploadPhoto(Bitmap bmap) throws VKNetworkException {
		// Only this method builds a full URL from the API context path and sends it through
		// postValueFromAllURL; the status calls hand relative paths to postValueFromLantarexURL.
		String urlServer = LantarexConnects.getApiContextPathHttp()
				+ "backkard/media/photo/upload";
		MultipartEntity params = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		// The current millisecond clock plus ".jpg" names the upload, for example a clock of
		// 123456 gives "123456.jpg". The same name is used for the fileName field, the form part
		// name and the file name of the body.
		String name = String.valueOf(System.currentTimeMillis() + ".jpg");
		try {
			// The StringBody constructors can throw UnsupportedEncodingException. When they do,
			// the catch below swallows it and the method falls through to return null.
			params.addPart("fkUser", new StringBody("" + Constant.uid));
			params.addPart("fileName", new StringBody("" + name));
			// The bytes come from BitmapUtils with the argument 100 and are labelled image/jpeg.
			params.addPart(new FormBodyPart(name, new ByteArrayBody(BitmapUtils
					.getByteArrayOutputStream(bmap, 100).toByteArray(),
					"image/jpeg", name)));
			// VKNetworkException from the post is not caught here and reaches the caller.
			return HttpUtils.postValueFromAllURL(urlServer, params,
					true, 120000);
		} catch (UnsupportedEncodingException e) {
		}

		// This line is reached only after an UnsupportedEncodingException while the parts were
		// being built.
		return null;
	}

	/**
	 * Save a photo status with up to five uploaded image URLs
	 * 
	 * @param listImage
	 *            URLs of the uploaded images, at least five entries
	 * @throws VKNetworkException
	 */
	public static String sendMultiPhoto(long fkKard, String mediaDescription,
			String optionalLocation, String latitude, String longitude,
			String tagFriendKard, String[] listImage) throws VKNetworkException {
		String url = "backkard/media/photo/save/status";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fkUser", String
				.valueOf(Constant.uid)));
		nameValuePairs.add(new BasicNameValuePair("sessionID",
				Constant.loginSession));
		nameValuePairs.add(new BasicNameValuePair("fkKard", String
				.valueOf(fkKard)));
		// Only the description is emoji-encoded. Location, coordinates and tags are sent exactly
		// as given.
		nameValuePairs.add(new BasicNameValuePair("mediaDescription",
				encodeEmoji(mediaDescription)));
		nameValuePairs.add(new BasicNameValuePair("optionalLocation",
				optionalLocation));
		nameValuePairs.add(new BasicNameValuePair("latitude", latitude));
		nameValuePairs.add(new BasicNameValuePair("longitude", longitude));
		nameValuePairs.add(new BasicNameValuePair("tagFriendKard",
				tagFriendKard));
		nameValuePairs.add(new BasicNameValuePair("keyStore",
				LantarexProperties.SERVER_KEYSTORE));
		// listImage needs at least five elements. A shorter array throws
		// ArrayIndexOutOfBoundsException before any request is sent, and entries after the fifth
		// are ignored.
		nameValuePairs.add(new BasicNameValuePair("urlImage1", listImage[0]));
		nameValuePairs.add(new BasicNameValuePair("urlImage2", listImage[1]));
		nameValuePairs.add(new BasicNameValuePair("urlImage3", listImage[2]));
		nameValuePairs.add(new BasicNameValuePair("urlImage4", listImage[3]));
		nameValuePairs.add(new BasicNameValuePair("urlImage5", listImage[4]));

		return HttpUtils.postValueFromLantarexURL(url, nameValuePairs);
	}

	/**
	 * Post a status to server
	 */
	public static String postStatus(ItemCity selectLoc, String mStatus,
			long mIdKard, long fkProfile) throws VKNetworkException {
		String URL_POST_STATUS = "news/thread/add/status";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fkUser", Constant.uid + ""));
		params.add(new BasicNameValuePair("sessionID", Constant.loginSession));
		params.add(new BasicNameValuePair("fkKard", mIdKard + ""));
		params.add(new BasicNameValuePair("fkProfile", fkProfile + ""));
		params.add(new BasicNameValuePair("comments", encodeEmoji(mStatus)));
		// With a selected city, its name and coordinates are sent. Without one, the else branch
		// sends empty strings, so the three keys are always present.
		if (selectLoc != null) {
			params.add(new BasicNameValuePair("optionalLocation", selectLoc
					.getName()));
			params.add(new BasicNameValuePair("latitude", selectLoc
					.getLatitude()));
			params.add(new BasicNameValuePair("longitude", selectLoc
					.getLongitude()));
		} else {
			params.add(new BasicNameValuePair("optionalLocation", ""));
			params.add(new BasicNameValuePair("latitude", ""));
			params.add(new BasicNameValuePair("longitude", ""));
		}
		// This call never tags friends: the field is always empty.
		params.add(new BasicNameValuePair("tagFriendKard", ""));
		params.add(new BasicNameValuePair("keyStore",
				LantarexProperties.SERVER_KEYSTORE));

		return HttpUtils.postValueFromLantarexURL(URL_POST_STATUS, params);
	}

	/**
	 * Encode string before send to server
	 */
	public static String encodeEmoji(String original) {
		String result = original;
		// Each backslash is first replaced by four, and the UNESCAPE_JAVA half of the combined
		// translator folds each pair back into one. A literal backslash therefore leaves doubled:
		// "a\b" becomes "a\\\\b" and then "a\\b", which unescapeJava in decodeEmoji turns back
		// into "a\b".
		try {
			// escape code points from U+1F000 upward as Java unicode escapes
			result = StringEscapeUtils.UNESCAPE_JAVA.with(
					VKUnicodeEscaper.between(126976, Integer.MAX_VALUE))
					.translate(original.replace("\\", "\\\\\\\\"));
		} catch (Exception e) {
			// Any exception returns the input unchanged. This includes the NullPointerException
			// from replace on a null input, so null in gives null out.
			result = original;
		}
		return result;
	}

	/**
	 * Decode string after receiving from server
	 */
	public static String decodeEmoji(String original) {
		String result = original;
		try {
			result = StringEscapeUtils.unescapeJava(original);
		} catch (Exception e) {
			result = original;
		}
		return result;
	}
}
