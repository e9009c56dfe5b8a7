package com.lantarex.globals;

import com.lantarex.tt.BuildConfig;
import com.lantarex.tt.MyApplication;

/**
 * Server addresses and keys. Every address derives from one base URL, read once when the class
 * loads: the system property "lantarex.baseUrl", else http://localhost:8080/. The server menu
 * (Pro/Staging/Develop, preference api_server_name) only names the environment; all three use
 * that base.
 */
public class LantarexProperties {
  public static final String BASE_URL = base();
  public static final String LANTAREX_API_CONTEXT_PATH_HTTP = BASE_URL + "lantarex/";
  public static final String LANTAREX_API_CONTEXT_PATH_HTTPS = LANTAREX_API_CONTEXT_PATH_HTTP;
  public static final String LANTAREX_EARM_CONTEXT_PATH_HTTP = BASE_URL + "earm/";
  public static final String LANTAREX_TRAVEL_CONTEXT_PATH_HTTP = BASE_URL + "travel/";
  public static final String URL_VISIPAY = BASE_URL + "visipay/api/";
  public static final String VISIPAY_API_REST = BASE_URL;
  public static final String LANTAREX_CHAT_API = BASE_URL + "chat/";
  public static final String LANTAREX_MEDIA_HTTP = BASE_URL + "media/";
  public static final String XBC_API_CONTEXT_PATH_HTTP = BASE_URL + "xbc/";
  public static final String BASE_ENTERTAINMENT_URL = BASE_URL + "entertainment/";
  public static final String BASE_HYT = BASE_URL + "hyt/";
  public static final String LINK_BUILD = BASE_URL + "download/";
  public static final String API_SERVER_NAME = MyApplication.instance == null ? BuildConfig.API_SERVER_NAME
      : MyApplication.instance.getRTUIPreference().getString("api_server_name", BuildConfig.API_SERVER_NAME);
  public static final String ENVIRONMENT_GRAY_LOG = API_SERVER_NAME;
  public static final String SERVER_KEYSTORE = "lantarex-app";
  public static final String LANTAREX_GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

  static {
    APIURL.URL_SAVE_LOGS = BASE_URL + "logs/gelf";
  }

  private static String base() {
    String url = System.getProperty("lantarex.baseUrl", "http://localhost:8080/");
    return url.endsWith("/") ? url : url + "/";
  }
}
