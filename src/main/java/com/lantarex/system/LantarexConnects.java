package com.lantarex.system;

import com.lantarex.globals.LantarexProperties;

public class LantarexConnects {

	/**
	 *
	 * @return API address
	 */
	public static String getApiContextPathHttp() {
		return LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTP;
	}

	/**
	 * API HTTPS
	 * 
	 * @return API address
	 */
	public static String getApiContextPathHttps() {
		return LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTPS;
	}

	/**
	 * Pay API
	 * @return EARM address
	 */
	public static String getEArmContextPathHttp() {
		return LantarexProperties.LANTAREX_EARM_CONTEXT_PATH_HTTP;
	}

	/**
	 * XBC API
	 * @return XBC address
	 */
	public static String getApiXBCContextPathHttp(){
		return LantarexProperties.XBC_API_CONTEXT_PATH_HTTP;
	}

	/**
	 * @return Travel address
	 */
	public static String getTravelContextPathHttp() {
		return LantarexProperties.LANTAREX_TRAVEL_CONTEXT_PATH_HTTP;
	}

	/**
	 * @return upload file address
	 */
	public static String getApiUploadFilePathHttp() {
		return LantarexProperties.LANTAREX_MEDIA_HTTP;
	}

	/***
	 * CHAT API
	 */
	public static String getChatAPI(){
		return LantarexProperties.LANTAREX_CHAT_API;
	}

	/**
	 * get Four Squre API address
	 *
	 * @return string address
	 */
	public static String getApiFourSqureContextPathHttp() {
		return "https://api.foursquare.com/v2/";
	}

}
