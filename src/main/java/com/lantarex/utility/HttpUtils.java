/*
 * Sends the app's HTTP requests (GET, POST, PUT, DELETE, multipart uploads and an error-log post)
 * and turns failures into VKNetworkException. Public wrappers add a base URL from LantarexConnects
 * or LantarexProperties to an API path and pass it to a private execute method. That method checks
 * connectivity and builds a fresh HttpClient, with TLS set up when the URL contains "https". It
 * then sets the shared identity headers and timeouts, reads the body as trimmed UTF-8, and runs
 * handleHttpCode and then Utils.checkingToken. The caller then either runs handleStatusCode on the
 * raw body and returns it, or parses it with APIResultObject and returns only its result part.
 * Each execute method shuts down the client it built, so connections are never reused across
 * calls.
 */
package com.lantarex.utility;

import android.util.Log;

import com.lantarex.globals.APIURL;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.APIResultObject;
import com.lantarex.system.Device;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

/**
 * Static helpers plus one shared instance; the instance exists only so sslClient can build the
 * inner MySSLSocketFactory.
 */
public class HttpUtils {
	// ***************************
	// ****** STATUS_CODE ********
	// ***************************
	public static final int STATUS_CODE_SERVER_0 = 0;
	/**
	 * These values are checked in two places: against the status parsed from a response body
	 * (handleStatusCode and the unwrapping switches) and against the HTTP status line
	 * (handleHttpCode). In body checks, 0 and 200 both mean success. 1 is tested only in the
	 * four-argument form POST, and -1 is the code thrown when the body carries one of the listed
	 * server error keys.
	 */
	public static final int STATUS_CODE_SERVER_1 = 1;
	public static final int STATUS_CODE_SERVER_50 = 50;
	public static final int STATUS_CODE_SERVER_200 = 200;
	public static final int STATUS_CODE_SERVER_400 = 400;
	public static final int STATUS_CODE_SERVER_401 = 401;
	public static final int STATUS_CODE_SERVER_402 = 402;
	public static final int STATUS_CODE_SERVER_403 = 403;
	public static final int STATUS_CODE_SERVER_404 = 404;
	public static final int STATUS_CODE_SERVER_405 = 405;
	public static final int STATUS_CODE_SERVER_426 = 426;
	public static final int STATUS_CODE_SERVER_440 = 440;
	public static final int STATUS_CODE_SERVER_496 = 496;
	public static final int STATUS_CODE_SERVER_500 = 500;
	public static final int STATUS_CODE_SERVER_503 = 503;
	public static final int STATUS_CODE_SERVER_408 = 408;
	public static final int STATUS_CODE_SERVER_520 = 520;
	public static final int STATUS_CODE_SERVER_504 = 504;
	public static final int STATUS_CODE_SERVER_MINUS_1 = -1;
	public static final int STATUS_CODE_SERVER_599 = 599;
	public static final int STATUS_CODE_SERVER_598 = 598;
	// no network connection
	public static final int CODE_NETWORK_DISABLE = 1;
	// IO exception
	public static final int CODE_IO_EXCEPTION = 2;
	
	/**
	 * URLENCODED is used for form bodies and for every DELETE, JSON for the JSONObject overloads,
	 * and FORM_DATA only by executeFormDataPutRequest. Multipart requests set no Content-Type
	 * header of their own.
	 */
	public static final String CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded;charset=UTF-8";
	public static final String CONTENT_TYPE_JSON = "application/json";
	public static final String CONTENT_TYPE_FORM_DATA = "application/form-data";

	public static final String TENANT_CHAT = "default";
	public static final String LOGS_LOGGER_NAME = "Android";

	/**
	 * Set by the constructor or by getInstance. It is read only on the https path, where sslClient
	 * is an instance method.
	 */
	private static HttpUtils mInstance;

	/**
	 * Every construction overwrites mInstance, so the last HttpUtils built is the one getInstance
	 * hands back.
	 */
	public HttpUtils() {
		mInstance = this;
	}

	/**
	 * Creates the instance lazily on first use; the execute methods reach this only when their URL
	 * contains "https".
	 */
	public static HttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new HttpUtils();
		}

		return mInstance;
	}
	
	/**
	 * Takes a plain client and returns a new DefaultHttpClient that shares its connection manager
	 * and params, with "https" on port 443 bound to a TLS socket factory. The caller shuts that
	 * shared manager down after the request.
	 */
	public HttpClient sslClient(HttpClient client) {
        try {
            // Uses the platform's default trust managers
            SSLContext ctx = SSLContext.getInstance("TLS");
            // With null key managers and null randomness, the context falls back to the installed
            // providers' defaults for those too.
            ctx.init(null, null, null);

            SSLSocketFactory ssf = new MySSLSocketFactory(ctx);
            // The browser-compatible verifier lets a wildcard certificate such as *.example.com
            // also match deeper names such as a.b.example.com.
            ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            ClientConnectionManager ccm = client.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            // Registering replaces any earlier "https" scheme in this registry. Because the
            // manager is shared, the returned client sees the change.
            sr.register(new Scheme("https", ssf, 443));
            return new DefaultHttpClient(ccm, client.getParams());
        } catch (Exception ex) {
            // Any failure while building the context or factory yields null here instead of an
            // exception.
            return null;
        }
    }
	
	/**
	 * Inner, non-static class, so it can only be created through an HttpUtils instance, as
	 * sslClient does. It routes socket creation to the SSLContext it is given.
	 */
	public class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Filled by getInstance("TLS") at construction and then replaced by the constructor
         * argument. The initializer's NoSuchAlgorithmException is why the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(SSLContext context) throws KeyManagementException,
                NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
            // The superclass gets no keystore, password or truststore of its own. The overrides
            // below create sockets from sslContext instead.
            super(null, null, null);
            sslContext = context;
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already-connected socket for the given host and port. autoClose
            // decides whether closing the TLS socket also closes the underlying one.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket from the context; the connection manager connects
            // it later.
            return sslContext.getSocketFactory().createSocket();
        }
    }

	/**
	 * Get value return from lantaRex
	 * 
	 * @param apiCall
	 * @return
	 * @throws VKNetworkException 
	 */
	public static String getConnectValueFromURL(String apiCall) throws VKNetworkException {
		// apiCall must be a complete URL here, since no base path is added. The timeout is 30000
		// ms, which is 30 seconds, used for both connecting and reading.
		return getConnectValueFromAllURL(apiCall, true,
				30000);
	}
	
	public static String getConnectValueFromURL(String apiCall, int timeOut) throws VKNetworkException {
		// Same as the one-argument form but with a caller-chosen timeout in milliseconds for both
		// connect and read.
		return getConnectValueFromAllURL(apiCall, true, timeOut);
	}

	
	public static String postValueFromURL(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Uses the three-argument postValueFromAllURL. It returns the raw body after
		// handleStatusCode, not the unwrapped result that the two-argument
		// postValueFromLantarexURL returns for the same base path.
		return postValueFromAllURL(
				LantarexConnects.getApiContextPathHttp() + apiCall,
				nameValuePairs, 30000);
	}

	public static String putValueFromURL(String apiCall) throws VKNetworkException {
		// Sends an empty list, so the PUT carries an empty url-encoded form body.
		return putValueFromAllURL(
				LantarexConnects.getApiContextPathHttp() + apiCall, new ArrayList<NameValuePair>(),
				30000);
	}
	/**
	 * Get value return from lantaRex
	 * 
	 * @param apiCall
	 * @return
	 * @throws VKNetworkException 
	 */
	public static String getValueFromURL(String apiCall) throws VKNetworkException {
		// GET against the API base path. The body is checked by handleStatusCode and returned raw.
		return getValueFromAllURL(
				LantarexConnects.getApiContextPathHttp() + apiCall,
				30000);
	}
	public static String getValueFromURLByContentType(String apiCall, String contentType) throws VKNetworkException {
		// Like getValueFromURL, but also sends the given Content-Type header on the GET.
		return getValueFromAllURLByContentType(
				LantarexConnects.getApiContextPathHttp() + apiCall, contentType,
				30000);
	}
	/**
	 * Get value return from visiPay
	 * 
	 * @param apiCall
	 * @return
	 * @throws VKNetworkException 
	 */
	public static String getValueFromVisipayAPIURL(String apiCall) throws VKNetworkException {
		// Performs the same two steps as getValueFromAllURL, executeRequest followed by
		// handleStatusCode, written out inline against the URL_VISIPAY base.
		String value = executeRequest(
				LantarexProperties.URL_VISIPAY + apiCall,
				30000);
		handleStatusCode(value);
		return value;
	}
	
	/**
	 * Get value return from visiPay
	 * 
	 * @param apiCall
	 * @return
	 * @throws VKNetworkException 
	 */
	public static String getValueFromVisipayURL(String apiCall) throws VKNetworkException {
		// Same request and checks as getValueFromVisipayAPIURL, reached through
		// getValueFromAllURL.
		return getValueFromAllURL(LantarexProperties.URL_VISIPAY
				+ apiCall, 30000);
	}
	
	public static String getValueFromVisipayRest(String apiCall) throws VKNetworkException {
		// GET against the VISIPAY_API_REST base with a 30-second timeout; the raw body is returned
		// after handleStatusCode.
		return getValueFromAllURL(LantarexProperties.VISIPAY_API_REST
				+ apiCall, 30000);
	}

	public static String getValueFromLantaRexURL(String apiCall)
			throws VKNetworkException {
		// Uses the fixed LANTAREX_API_CONTEXT_PATH_HTTP constant rather than
		// LantarexConnects.getApiContextPathHttp(), so the base path here does not come from
		// LantarexConnects.
		return getValueFromAllURL(
				LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTP + apiCall,
				30000);
	}

	public static String postValueFromArmURLAll(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Form POST to the base path from getEArmContextPathHttp; the raw body is returned once
		// handleStatusCode passes.
		return postValueFromAllURL(
				LantarexConnects.getEArmContextPathHttp() + apiCall,
				nameValuePairs, 30000);
	}

	public static String postValueFromLantarexURL(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {

		// Goes to the four-argument overload. For URLs under the API or EArm context paths, that
		// overload returns APIResultObject.getResult() instead of the whole body. It also does not
		// run handleStatusCode.
		return postValueFromAllURL(
				LantarexConnects.getApiContextPathHttp() + apiCall,
				nameValuePairs, true, 30000);
	}

	public static String postValueFromXBCURL(String uRL,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// The uRL argument is a path appended to getApiXBCContextPathHttp, like apiCall elsewhere.
		return postValueFromAllURL(
				LantarexConnects.getApiXBCContextPathHttp() + uRL,
				nameValuePairs, 30000);
	}

	public static String postValueFromLantarexURL(String apiCall,
			List<NameValuePair> nameValuePairs, int timeOut) throws VKNetworkException {
		// Same base path as the two-argument form, but it goes through the three-argument
		// overload, which returns the raw body and runs handleStatusCode. The two forms therefore
		// hand back differently shaped strings.
		return postValueFromAllURL(
				LantarexConnects.getApiContextPathHttp() + apiCall,
				nameValuePairs, timeOut);
	}

	public static String postValueFromVisipayUrl(String apiCall,
			List<NameValuePair> nameValuePairs, int timeOut) throws VKNetworkException {

		// Form POST to URL_VISIPAY plus apiCall with a caller-supplied timeout in milliseconds.
		return postValueFromAllURL(LantarexProperties.URL_VISIPAY
				+ apiCall, nameValuePairs, timeOut);
	}

	public static String postValueFromVisipayURL(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Same as postValueFromVisipayUrl with the timeout fixed at 30 seconds.
		return postValueFromAllURL(LantarexProperties.URL_VISIPAY
				+ apiCall, nameValuePairs, 30000);
	}
	
	public static String postValueFromVisipay(String apiCall, List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Form POST to the VISIPAY_API_REST base rather than URL_VISIPAY.
		return postValueFromAllURL(LantarexProperties.VISIPAY_API_REST
				+ apiCall, nameValuePairs, 30000);
	}

	public static String deleteValueFromVisipayUrl(String apiCall, int timeOut) throws VKNetworkException {
		// DELETE with no body; deleteValueFromAllURL still sends the url-encoded Content-Type
		// header.
		return deleteValueFromAllURL(LantarexProperties.URL_VISIPAY + apiCall, timeOut);
	}
	
	public static String deleteValueFromLantarexUrl(String apiCall, int timeOut) throws VKNetworkException {
		// DELETE against the API base path; the raw body is returned once handleStatusCode passes.
		return deleteValueFromAllURL(LantarexConnects.getApiContextPathHttp() + apiCall, timeOut);
	}

	public static String postValueChatURL(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Form POST to the LANTAREX_CHAT_API base, returning the raw body after handleStatusCode.
		return postValueFromAllURL(
				LantarexProperties.LANTAREX_CHAT_API + apiCall, nameValuePairs,
				30000);
	}

	public static String putValueChatURL(String apiCall,
			List<NameValuePair> nameValuePairs) throws VKNetworkException {
		// Form PUT to the chat base through the list-based putValueFromAllURL.
		return putValueFromAllURL(
				LantarexProperties.LANTAREX_CHAT_API + apiCall, nameValuePairs,
				30000);
	}

	/**
	 * Execute CURL to server via GET
	 * 
	 * @param URL
	 * @param timeOut
	 *            : time out of request
	 * @return value
	 * @throws VKNetworkException 
	 */
	private static String executeRequest(String uRL, int timeOut) throws VKNetworkException {
		// The connectivity check runs before the null-URL check, so even a null URL throws when
		// the device is offline.
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		// Stays empty and is returned as-is when uRL is null, because no request is made in that
		// case.
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}

			try {

				// create your HttpGet
				HttpGet get = new HttpGet(uRL);

				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT
				get.setHeader("token", Constant.token == null ? "" : Constant.token);
				// A missing token or device id is sent as an empty header value rather than being
				// left out.
				get.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				get.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				get.setHeader("app-platform",
						"greencom-Android");
				get.setHeader("X-TENANT", "greencom");

				// The same timeout value applies to the TCP connect and to each socket read. For
				// example, 30000 allows 30 seconds for each.
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				get.setParams(httpParams);
				
				// The fully built request is passed to Utils.exportCURLGet before it is sent, so
				// it sees every header and parameter.
				Utils.exportCURLGet(get);
				HttpResponse response = httpClient.execute(get);

				int httpCode = response.getStatusLine().getStatusCode();
				// The body is read and trimmed before any status is examined, so error responses
				// still reach handleHttpCode with their text and trace id.
				value = EntityUtils.toString(response.getEntity(), HTTP.UTF_8).trim();
				// handleHttpCode runs before Utils.checkingToken, so a listed HTTP error throws
				// before the body reaches the token check.
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				Log.d("API: " + get.getURI(),
						" StatusCode = " + response.getStatusLine().getStatusCode());

			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				// Connect and read timeouts surface as IOException subclasses and are reported
				// here with code CODE_IO_EXCEPTION and the exception's message.
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());

			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				// These logs run on success and on failure. After an exception they show value as
				// empty or as the body read before a status check threw.
				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");

			}
			
		}
		return value;
	}

	/**
	 * Execute CURLPut to server via PUT
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @param timeOut
	 *            : time out of request
	 * @return value
	 * @throws VKNetworkException 
	 */
	private static String executePutRequest(String uRL,
			List<NameValuePair> nameValuePairs, int timeOut)
			throws VKNetworkException {
		// The try covers the UrlEncodedFormEntity constructor, which declares
		// UnsupportedEncodingException, an IOException. That is reported like a transport error.
		try {
			UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);
			return executeRequestByContentType(uRL, timeOut, new HttpPut(uRL), httpEntity, CONTENT_TYPE_URLENCODED);
		} catch (IOException ex) {
			Log.d("API", "StatusCode = IOException");
			throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
		}
	}
	
	/**
	 * Builds the same url-encoded body as executePutRequest, but labels it with
	 * CONTENT_TYPE_FORM_DATA in the header.
	 */
	private static String executeFormDataPutRequest(String uRL,
			List<NameValuePair> nameValuePairs, int timeOut)
			throws VKNetworkException {
		try {
			UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);
			return executeRequestByContentType(uRL, timeOut, new HttpPut(uRL), httpEntity, CONTENT_TYPE_FORM_DATA);
		} catch (IOException ex) {
			Log.d("API", "StatusCode = IOException");
			throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
		}
	}
	
	private static String executePutRequest(String uRL, JSONObject jsonParams, int timeOut)
			throws VKNetworkException {
		// The body is the JSONObject's toString text encoded as UTF-8 and sent with the JSON
		// Content-Type.
		StringEntity httpEntity = new StringEntity(jsonParams.toString(), HTTP.UTF_8);
		return executeRequestByContentType(uRL, timeOut, new HttpPut(uRL), httpEntity, CONTENT_TYPE_JSON);
	}
	

	/**
	 * Execute CURLPost to server via POST
	 * 
	 * @param URL
	 * @param nameValuePairs
	 * @param timeOut
	 *            : time out of request
	 * @return value
	 * @throws VKNetworkException 
	 */
	private static String executePostRequest(String uRL,
			List<NameValuePair> nameValuePairs, int timeOut)
			throws VKNetworkException {
		try {
			UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);
			return executeRequestByContentType(uRL, timeOut, new HttpPost(uRL), httpEntity, CONTENT_TYPE_URLENCODED);
		} catch (IOException ex) {
			Log.d("API", "StatusCode = IOException");
			throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
		}
	}

	/**
	 * Execute CURLPost to server via POST
	 * 
	 * @param URL
	 * @param jsonParams
	 * @param timeOut
	 *            : time out of request
	 * @return value
	 * @throws VKNetworkException 
	 */
	private static String executePostRequest(String uRL, JSONObject jsonParams,
			int timeOut) throws VKNetworkException {
		// POST counterpart of the JSON PUT, sharing executeRequestByContentType for headers,
		// timeouts and status checks.
		StringEntity httpEntity = new StringEntity(jsonParams.toString(), HTTP.UTF_8);
		return executeRequestByContentType(uRL, timeOut, new HttpPost(uRL), httpEntity, CONTENT_TYPE_JSON);
	}

	/**
	 * Execute CURLGet to server via GET
	 * 
	 * @param uRL
	 * @param contentType
	 * @param timeOut
	 * @return
	 * @throws VKNetworkException 
	 */
	private static String executeGetRequestByContentType(String uRL, String contentType, int timeOut)
			throws VKNetworkException {
		// Builds the GET here so the overload below can receive a ready request object.
		HttpGet httpGet = new HttpGet(uRL);
		return executeGetRequestByContentType(uRL, timeOut, httpGet, contentType);
	}
	
	/**
	 * GET path that also sends a Content-Type header. Otherwise it matches executeRequest: the
	 * connectivity check, client choice, identity headers, timeouts and the two status checks.
	 */
	private static String executeGetRequestByContentType(String uRL, int timeOut
			, HttpGet httpGet, String contentType) throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}
			
			// With no request object, it shuts down the client it just built, logs, and returns ""
			// without sending anything.
			if (httpGet == null) {
				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
				return "";
			}
			
			try {
				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT, Content-Type
				httpGet.setHeader("token", Constant.token == null ? "" : Constant.token);
				httpGet.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				httpGet.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				httpGet.setHeader("app-platform",
						"greencom-Android");
				httpGet.setHeader("X-TENANT", "greencom");
				// Unlike executeRequest, this sends Content-Type even though a GET has no body.
				httpGet.setHeader("Content-Type", contentType);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				httpGet.setParams(httpParams);
				
				Utils.exportCURLGet(httpGet);
				HttpResponse response = httpClient.execute(httpGet);

				int httpCode = response.getStatusLine().getStatusCode();
				value = EntityUtils.toString(response.getEntity(), HTTP.UTF_8).trim();
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				Log.d("API: " + httpGet.getURI(),
						" StatusCode = " + response.getStatusLine().getStatusCode());

			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());

			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
				
			}
			
		}
		return value;
	}

	/**
	 * Execute cURL(DELETE)
	 * 
	 * @param uRL
	 * @param contentType
	 * @param timeOut
	 * @return
	 * @throws VKNetworkException 
	 */
	private static String executeDeleteRequest(String uRL, String contentType, int timeOut)
			throws VKNetworkException {
		// DELETE has no entity, so contentType only labels the request header.
		HttpDelete httpDelete = new HttpDelete(uRL);
		return executeDeleteRequestByContentType(uRL, timeOut, httpDelete, contentType);
	}
	
	/**
	 * Same flow as executeGetRequestByContentType, but the request is passed to
	 * Utils.exportCURLDelete instead of exportCURLGet.
	 */
	private static String executeDeleteRequestByContentType(String uRL, int timeOut
			, HttpDelete httpDelete, String contentType) throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}
			
			// A null request returns "" after shutting down the client built above, without making
			// any call.
			if (httpDelete == null) {
				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
				return "";
			}

			try {
				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT, Content-Type
				httpDelete.setHeader("token", Constant.token == null ? "" : Constant.token);
				httpDelete.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				httpDelete.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				httpDelete.setHeader("app-platform",
						"greencom-Android");
				httpDelete.setHeader("X-TENANT", "greencom");
				httpDelete.setHeader("Content-Type", contentType);

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				httpDelete.setParams(httpParams);

				Utils.exportCURLDelete(httpDelete);
				HttpResponse response = httpClient.execute(httpDelete);

				int httpCode = response.getStatusLine().getStatusCode();
				value = EntityUtils.toString(response.getEntity(), HTTP.UTF_8).trim();
				// HTTP errors are checked before the token, as in the GET path. handleStatusCode
				// runs later, in deleteValueFromAllURL.
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				Log.d("API: " + httpDelete.getURI(),
						" StatusCode = " + response.getStatusLine().getStatusCode());

			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());

			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
			}
			
		}
		return value;
	}
	
	/**
	 * Execute CURL PUT/POST/... by content-type
	 * 
	 * @param uRL
	 * @param timeOut
	 * @param httpEntityEnclosingRequestBase
	 * @param httpEntity
	 * @param contentType
	 * @return
	 * @throws VKNetworkException 
	 */
	private static String executeRequestByContentType(String uRL, int timeOut
			, HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase
			, HttpEntity httpEntity
			, String contentType) throws VKNetworkException {
		// Shared by every form and JSON PUT and POST, so this one connectivity check and header
		// block covers all of them.
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}
			
			// The early-return log calls httpEntity.toString(), so this path needs a non-null
			// entity.
			if (httpEntityEnclosingRequestBase == null) {
				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Params = " + httpEntity.toString() + "\nResult = " + value);
				Log.d("API", "--------------------------");
				return "";
			}

			try {
				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT, Content-Type
				httpEntityEnclosingRequestBase.setHeader("token", Constant.token == null ? "" : Constant.token);
				httpEntityEnclosingRequestBase.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				httpEntityEnclosingRequestBase.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				httpEntityEnclosingRequestBase.setHeader("app-platform",
						"greencom-Android");
				httpEntityEnclosingRequestBase.setHeader("X-TENANT", "greencom");
				// The Content-Type header comes from contentType, while the body bytes come from
				// httpEntity. The two are set independently.
				httpEntityEnclosingRequestBase.setHeader("Content-Type", contentType);
				httpEntityEnclosingRequestBase.setEntity(httpEntity);

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				httpEntityEnclosingRequestBase.setParams(httpParams);

				// Receives the request after its headers, entity and timeouts are all in place.
				Utils.exportCURLMethod(httpEntityEnclosingRequestBase);
				HttpResponse response = httpClient.execute(httpEntityEnclosingRequestBase);

				int httpCode = response.getStatusLine().getStatusCode();
				value = EntityUtils.toString(response.getEntity(), HTTP.UTF_8).trim();
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				// Unlike the GET paths, this log line does not include the URI; the URL is logged
				// in the finally block.
				Log.d("API",
						"StatusCode = " + response.getStatusLine().getStatusCode());

			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());

			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Params = " + httpEntity.toString() + "\nResult = " + value);
				Log.d("API", "--------------------------");
			}
			
		}
		return value;
	}
	
	/**
	 * Posts an exception report as JSON to APIURL.URL_SAVE_LOGS and never throws. Any failure,
	 * including in the log call itself, is printed and swallowed. It skips the connectivity check
	 * and the identity headers, and it uses a plain DefaultHttpClient whatever the URL scheme is.
	 */
	private static void executeLogRequest(Exception ex, int timeOut) {
		String value = "";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String uRL = APIURL.URL_SAVE_LOGS;
			HttpPost post = new HttpPost(uRL);
			JSONObject params = new JSONObject();
			// accumulate on a fresh JSONObject stores each key once here. The short message is the
			// exception message, and full_message is its whole stack trace.
			params.accumulate("short_message", ex.getMessage());
			String gLEnvironment = LantarexProperties.ENVIRONMENT_GRAY_LOG;
			params.accumulate("environment", gLEnvironment);
			// The numeric level 3 is paired with the name "ERROR"; both are fixed for every
			// report.
			params.accumulate("level", 3);
			params.accumulate("level_name", "ERROR");
			params.accumulate("logger_name", Device.getDeviceName());
			params.accumulate("source", "com.lantarex.greencom");
			params.accumulate("full_message", ExceptionUtils.getStackTrace(ex));
			// Lower-casing gives the service name in lower case, as the app-platform header value
			// sent elsewhere.
			params.accumulate("service_name", "greencom-Android".toLowerCase());
			params.accumulate("app_version", MyApplication.getInstance().getVersionName());
			params.accumulate("os_version", Device.getDeviceAndroidVersion());
			// Only VKNetworkException carries a trace id; for any other exception the field is the
			// literal "N/A".
			params.accumulate("trace_id", ex instanceof VKNetworkException ? ((VKNetworkException) ex).getTraceId() : "N/A");
			String jsonParams = params.toString();
			StringEntity strEntity = new StringEntity(jsonParams, HTTP.UTF_8);
			post.setEntity(strEntity);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
			HttpConnectionParams.setSoTimeout(httpParams, timeOut);
			post.setParams(httpParams);

			// The body is a StringEntity with no Content-Type header set here.
			Utils.exportCURLMethod(post);
			HttpResponse getResponse = httpClient.execute(post);

			// The response body is read only for the log below; no status check or token check
			// runs on it.
			value = EntityUtils.toString(getResponse.getEntity(), HTTP.UTF_8).trim();
			Log.d("API",
					"StatusCode = " + getResponse.getStatusLine().getStatusCode());

		} catch (Exception e) {
			// Catching Exception also covers JSONException from accumulate, so a bad field value
			// drops the report rather than reaching the caller.
			e.printStackTrace();
		} finally {

			// When HttpClient instance is no longer needed,
			// shut down the connection manager to ensure
			// immediate deallocation of all system resources
			httpClient.getConnectionManager().shutdown();

			// Error-level logs, so the stack trace and server reply are visible even where debug
			// logs are filtered.
			Log.e("API", "API = " + APIURL.URL_SAVE_LOGS);
			Log.e("API", "FullMessage = " + ExceptionUtils.getStackTrace(ex) + "\nResult = " + value);
			Log.e("API", "--------------------------");
		}
	}

	/**
	 * Upload file to Server
	 * 
	 * @param URL
	 * @param multiPartParams
	 * @param timeOut
	 *            : time out of request
	 * @return value
	 * @throws VKNetworkException 
	 */
	public static String postFileFromLantaRex(String apiCall,
			MultipartEntity multiPartParams, int timeOut) throws VKNetworkException {
		// Multipart POST under the API base path; postFileFromURL adds the handleStatusCode check.
		return postFileFromURL(
				LantarexConnects.getApiContextPathHttp() + apiCall,
				multiPartParams, timeOut);
	}

	public static String postFileFromLantaRexURL(String apiCall,
			MultipartEntity multiPartParams, int timeOut) throws VKNetworkException {
		// Same as postFileFromLantaRex, but under the upload base path from
		// getApiUploadFilePathHttp.
		return postFileFromURL(
				LantarexConnects.getApiUploadFilePathHttp() + apiCall,
				multiPartParams, timeOut);
	}

	public static String postFileFromURL(String uRL,
			MultipartEntity multiPartParams, int timeOut) throws VKNetworkException {
		// Unlike the four-argument multipart postValueFromAllURL, this returns the raw body and
		// does not unwrap the result.
		String value = executeRequestMultiPart(uRL, multiPartParams, timeOut);
		handleStatusCode(value);
		return value;
	}

	private static String postValueFromAllURL(String uRL,
			List<NameValuePair> nameValuePairs, int timeOut) throws VKNetworkException {
		// The raw body is returned only if handleStatusCode does not throw, so callers get the
		// full envelope, not just its result part.
		String value = executePostRequest(uRL, nameValuePairs, timeOut);
		handleStatusCode(value);
		return value;
	}

	public static String postValueFromAllURL(String uRL, JSONObject jsonParams,
			int timeOut) throws VKNetworkException {
		// JSON POST whose raw body is returned once handleStatusCode passes.
		String value = executePostRequest(uRL, jsonParams, timeOut);
		handleStatusCode(value);
		return value;
	}

	private static String putValueFromAllURL(String uRL,
			List<NameValuePair> nameValuePairs, int timeOut) throws VKNetworkException {
		// Form PUT returning the raw body after handleStatusCode.
		String value = executePutRequest(uRL, nameValuePairs, timeOut);
		handleStatusCode(value);
		return value;
	}

	public static String putValueFromAllURL(String uRL, JSONObject jsonParams,
			int timeOut) throws VKNetworkException {
		// JSON PUT counterpart, going through the same status check.
		String value = executePutRequest(uRL, jsonParams, timeOut);
		handleStatusCode(value);
		return value;
	}
	
	public static String putValueMultiPartFromVisipayURL(String apiCall,
			MultipartEntity multipartEntity, int timeOut) throws VKNetworkException {

		// Multipart PUT to URL_VISIPAY; executePutRequestMultiPart sends no Content-Type header
		// itself.
		String value = executePutRequestMultiPart(LantarexProperties.URL_VISIPAY + apiCall, multipartEntity, timeOut);
		handleStatusCode(value);
		return value;
	}
	
	private static String deleteValueFromAllURL(String uRL, int timeOut) throws VKNetworkException {
		// Every DELETE is labelled url-encoded, even though it carries no entity.
		String value = executeDeleteRequest(uRL, CONTENT_TYPE_URLENCODED, timeOut);
		handleStatusCode(value);
		return value;
	}

	public static String getValueFromAllURL(String uRL, int timeOut) throws VKNetworkException {
		// GET whose body must pass both handleHttpCode (inside executeRequest) and
		// handleStatusCode before it is returned.
		String value = executeRequest(uRL, timeOut);
		handleStatusCode(value);
		return value;
	}
	
	public static String getValueFromAllURLByContentType(String uRL, String contentType, int timeOut)
			throws VKNetworkException {
		// Same checks as getValueFromAllURL, with a Content-Type header on the GET.
		String value = executeGetRequestByContentType(uRL, contentType, timeOut);
		handleStatusCode(value);
		return value;
	}
	
	public static void postLogsValue(Exception ex) {
		// The report goes out with a 30-second timeout on the caller's thread, and any failure
		// stays inside executeLogRequest.
		executeLogRequest(ex, 30000);
	}



	/**
	 * Examines the status fields that APIResultObject parses from the body and throws for known
	 * failures; it returns normally otherwise. A status with no case, such as 1, passes unless the
	 * body's status code string matches one of the keys tested below.
	 */
	private static void handleStatusCode(String result) throws VKNetworkException {
		APIResultObject apiResultObject = new APIResultObject(result);
		int statusCode = apiResultObject.getStatus();
		String statusError = apiResultObject.getStatusCode();
		String userMessage = apiResultObject.getClientMessage();
		switch (statusCode) {
		case STATUS_CODE_SERVER_0:
		case STATUS_CODE_SERVER_200:
			// OK
			break;

		// Status 50 takes its message from Utils.getErrorQuickCardGateWay applied to the status
		// code string, not from the client message, and carries no trace id.
		case STATUS_CODE_SERVER_50:
			// Gateway error, message resolved from the status code
			throw new VKNetworkException(STATUS_CODE_SERVER_50,
					Utils.getErrorQuickCardGateWay(statusError));

		case STATUS_CODE_SERVER_426:
		case STATUS_CODE_SERVER_440:
		case STATUS_CODE_SERVER_496:
		case STATUS_CODE_SERVER_500:
		case STATUS_CODE_SERVER_503:
		case STATUS_CODE_SERVER_400:
		case STATUS_CODE_SERVER_401:
		case STATUS_CODE_SERVER_402:
		case STATUS_CODE_SERVER_403:
		case STATUS_CODE_SERVER_404:
		case STATUS_CODE_SERVER_405:
			// The thrown code equals the body status. For example, a body status of 401 throws
			// VKNetworkException(401, clientMessage, traceId).
			throw new VKNetworkException(statusCode, userMessage, apiResultObject.getTraceId());
		default:
			// The keys are compared ignoring case, so "SESSION_TIMEOUT" matches as well. These
			// checks run only when the numeric status has no case above.
			if ("crypto_error".equalsIgnoreCase(statusError)
					|| "authorize_error"
							.equalsIgnoreCase(statusError)
					|| "akimbo_error"
							.equalsIgnoreCase(statusError)
					|| "ach_error".equalsIgnoreCase(statusError)
					|| "usio_error".equalsIgnoreCase(statusError)
					|| "idology_error"
							.equalsIgnoreCase(statusError)) {
				// Get error from Server
				String userMessageServer = apiResultObject.getErrorMessage();
				// Any of the six server error keys is reported as code -1, with a message from
				// Utils.getErrorMessage applied to the server's error message.
				throw new VKNetworkException(STATUS_CODE_SERVER_MINUS_1,
						Utils.getErrorMessage(userMessageServer), apiResultObject.getTraceId());
			} else if ("invalid_token_or_device_id"
							.equalsIgnoreCase(statusError)) {
				// @invalid_token_or_device_id
				throw new VKNetworkException(STATUS_CODE_SERVER_403,
						userMessage, apiResultObject.getTraceId());
			} else if ("app_version_is_invalid"
					.equalsIgnoreCase(statusError)) {
				// App version is no longer supported
				throw new VKNetworkException(STATUS_CODE_SERVER_426,
						userMessage, apiResultObject.getTraceId());
			} else if ("session_timeout"
					.equalsIgnoreCase(statusError)) {
				// Session is expired
				throw new VKNetworkException(STATUS_CODE_SERVER_440,
						userMessage, apiResultObject.getTraceId());
			}
			// Reached only when nothing above matched, and the body is then accepted.
			break;
		}
	}
	
	/**
	 * Throws only for the HTTP status codes listed. Others, including 401, 403, 426 and 440, pass
	 * through, and the body's own status is then left to handleStatusCode or the unwrapping
	 * switches.
	 */
	private static void handleHttpCode(int httpCode, String result) throws VKNetworkException {
		APIResultObject apiResultObject = new APIResultObject(result);
		switch (httpCode) {
		case STATUS_CODE_SERVER_400:
		case STATUS_CODE_SERVER_408:
		case STATUS_CODE_SERVER_500:
		case STATUS_CODE_SERVER_404:
		case STATUS_CODE_SERVER_405:
		case STATUS_CODE_SERVER_503:
		case STATUS_CODE_SERVER_504:
		case STATUS_CODE_SERVER_598:
		case STATUS_CODE_SERVER_599:
			// The message is built from the code. For example, HTTP 504 gives "httpCode: 504" with
			// any trace id parsed from the body.
			throw new VKNetworkException(httpCode, "httpCode: " + httpCode , apiResultObject.getTraceId());
		}
	}

	/**
	 * Multipart POST without an exportCURL call. handleStatusCode is left to postFileFromURL.
	 */
	private static String executeRequestMultiPart(String uRL,
			MultipartEntity multiPartParams, int timeOut)
			throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}
			
			

			// The request is created outside the try, before any header is set.
			HttpPost post = new HttpPost(uRL);

			try {
				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT
				post.setHeader("token", Constant.token == null ? "" : Constant.token);
				post.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				post.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				post.setHeader("app-platform",
						"greencom-Android");
				post.setHeader("X-TENANT", "greencom");

				// The multipart entity supplies its own content type with the boundary, so no
				// Content-Type header is set by hand.
				post.setEntity(multiPartParams);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				post.setParams(httpParams);

				HttpResponse getResponse = httpClient.execute(post);
				
				int httpCode = getResponse.getStatusLine().getStatusCode();
				value = EntityUtils.toString(getResponse.getEntity(), HTTP.UTF_8).trim();
				// HTTP errors are checked before the token, as in the other execute methods.
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
			} catch (IOException ex) {
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
			} finally {
				

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				// the token value is masked in logs
				Log.d("API", "Header = " + String.format("{token: %s, deviceId: %s, appVersion: %s, app-platform: %s, X-TENANT: %s}",
						Constant.token == null ? "" : "***",
								Constant.deviceId == null ? "" : Constant.deviceId,
										MyApplication.getInstance().getVersionName()
												, "greencom-Android"
												, "greencom"));
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
			}
		}
		return value;
	}
	
	/**
	 * Multipart PUT flow matching executeRequestMultiPart, minus the header log line.
	 */
	private static String executePutRequestMultiPart(String uRL,
			MultipartEntity multiPartParams, int timeOut)
			throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (uRL != null) {
			HttpClient httpClient = null;
			if (uRL.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}

			try {
				HttpPut httpPut = new HttpPut(uRL);
				
				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT
				httpPut.setHeader("token", Constant.token == null ? "" : Constant.token);
				httpPut.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				httpPut.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				httpPut.setHeader("app-platform",
						"greencom-Android");
				httpPut.setHeader("X-TENANT", "greencom");

				// The entity is attached after the headers; no Content-Type header is set, so the
				// entity's own applies.
				httpPut.setEntity(multiPartParams);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
				HttpConnectionParams.setSoTimeout(httpParams, timeOut);
				httpPut.setParams(httpParams);

				HttpResponse getResponse = httpClient.execute(httpPut);
				
				int httpCode = getResponse.getStatusLine().getStatusCode();
				value = EntityUtils.toString(getResponse.getEntity(), HTTP.UTF_8).trim();
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
			} catch (IOException ex) {
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
			} finally {
				

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + uRL);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
			}
		}
		return value;
	}

	/**
	 * GET whose result is unwrapped only when apiCall contains either API context path; any other
	 * URL gets back the raw body. The https flag is not read, since the client is chosen by the
	 * substring test, and handleStatusCode is not run.
	 */
	public static String getConnectValueFromAllURL(String apiCall, boolean https,
			int timeOut) throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		
		String value = "";
		if (apiCall != null) {
			HttpClient httpClient = null;
			if (apiCall.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}

			// create your HttpGet
			HttpGet get = new HttpGet(apiCall);

			// SetHeader
			// @token, deviceId, appVersion, app-platform, X-TENANT
			get.setHeader("token", Constant.token == null ? "" : Constant.token);
			get.setHeader("deviceId",
					Constant.deviceId == null ? "" : Constant.deviceId);
			get.setHeader("appVersion",
					MyApplication.getInstance().getVersionName());
			get.setHeader("app-platform",
					"greencom-Android");
			get.setHeader("X-TENANT", "greencom");
			
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
			HttpConnectionParams.setSoTimeout(httpParams, timeOut);
			get.setParams(httpParams);

			// Called before the try, so the export sees the request even if execute later fails.
			Utils.exportCURLGet(get);
			try {
				HttpResponse getResponse = httpClient.execute(get);

				int httpCode = getResponse.getStatusLine().getStatusCode();
				value = EntityUtils.toString(getResponse.getEntity(), HTTP.UTF_8).trim();
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				Log.d("API: " + get.getURI(), " StatusCode = "
						+ getResponse.getStatusLine().getStatusCode());
			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());
			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				// Logs the request's URI rather than the raw string passed in.
				Log.d("API", "API = " + get.getURI());
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
			}
		}

		// For matching URLs, success returns getResult() in place of the body. Any status outside
		// the listed cases, such as 50 or 1, is thrown as 500 with the body's client message.
		if (apiCall
				.contains(LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTP)
				|| apiCall
						.contains(LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTPS)) {
			APIResultObject apiResultObject = new APIResultObject(value);
			int status = apiResultObject.getStatus();
			switch (status) {
			case STATUS_CODE_SERVER_200:
			case STATUS_CODE_SERVER_0:
				// value is replaced by the parsed result part, so callers of these URLs never see
				// the envelope.
				value = apiResultObject.getResult();
				break;
			case STATUS_CODE_SERVER_405:
			case STATUS_CODE_SERVER_404:
			case STATUS_CODE_SERVER_500:
			case STATUS_CODE_SERVER_503:
			case STATUS_CODE_SERVER_440:
			case STATUS_CODE_SERVER_426:
			case STATUS_CODE_SERVER_496:
			case STATUS_CODE_SERVER_400:
			case STATUS_CODE_SERVER_401:
			case STATUS_CODE_SERVER_402:
			case STATUS_CODE_SERVER_403:
				throw new VKNetworkException(status, apiResultObject.getClientMessage(), apiResultObject.getTraceId());
			default:
				// The default branch rethrows as 500 while keeping the body's client message and
				// trace id.
				throw new VKNetworkException(STATUS_CODE_SERVER_500,
						apiResultObject.getClientMessage(), apiResultObject.getTraceId());
			}
		}
		return value;
	}

	/**
	 * Form POST that returns "" for an empty body. For URLs under the API, HTTPS API or EArm
	 * paths, it returns the unwrapped result or throws by status; any other URL returns the body
	 * unchanged. handleStatusCode is not applied, and https is unused.
	 */
	public static String postValueFromAllURL(String apiCall,
			List<NameValuePair> nameValuePairs, boolean https, int timeOut)
			throws VKNetworkException {
		String result = executePostRequest(apiCall, nameValuePairs, timeOut);
		// An empty or whitespace-only body (the body was trimmed) returns "" before any parsing or
		// status check.
		if (TextUtils.isEmpty(result))
			return "";

		if (apiCall
				.contains(LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTP)
				|| apiCall
						.contains(LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTPS)
				|| apiCall
						.contains(LantarexProperties.LANTAREX_EARM_CONTEXT_PATH_HTTP)) {

			// This one hard-coded path skips unwrapping and returns the raw body, even when it
			// holds an error status.
			if (apiCall.contains("kashkard/add/money/account/kashkard"))
				return result;

			// Parsed only after the empty check, so APIResultObject always receives non-empty text
			// here.
			APIResultObject result_status_login = new APIResultObject(result);

			int status = result_status_login.getStatus();
			switch (status) {
			case STATUS_CODE_SERVER_200:				
			case STATUS_CODE_SERVER_0:
				result = result_status_login.getResult();
				return result;

			// Status 1 is not thrown. If the client message is "incorrect_login_password", the
			// result part is returned; any other message returns the whole raw body.
			case STATUS_CODE_SERVER_1:
				String errorMessage = result_status_login.getClientMessage();
				if ("incorrect_login_password".equalsIgnoreCase(errorMessage)) {
					// wrong username and password
					result = result_status_login.getResult();
				}
				// Leaves the switch and returns result, which is either the result part or the
				// untouched body.
				break;

			case STATUS_CODE_SERVER_405:
			case STATUS_CODE_SERVER_404:
			case STATUS_CODE_SERVER_500:
			case STATUS_CODE_SERVER_503:
			case STATUS_CODE_SERVER_440:
			case STATUS_CODE_SERVER_426:
			case STATUS_CODE_SERVER_496:
			case STATUS_CODE_SERVER_400:
			case STATUS_CODE_SERVER_401:
			case STATUS_CODE_SERVER_402:
			case STATUS_CODE_SERVER_403:
				throw new VKNetworkException(status, result_status_login.getClientMessage(), result_status_login.getTraceId());
			default:
				// Any unlisted status, including 50, is reported as 500 with the body's client
				// message.
				throw new VKNetworkException(STATUS_CODE_SERVER_500, result_status_login.getClientMessage(), result_status_login.getTraceId());
			}
		}

		return result;
	}
	
	/**
	 * Multipart POST that always parses and unwraps the body, whatever the URL. It is unlike the
	 * form version, which unwraps only for known context paths. The https flag is not read.
	 */
	public static String postValueFromAllURL(String apiCall,
			MultipartEntity multiPartParams, boolean https, int timeout)
			throws VKNetworkException {
		if (!Utils.hasNetworkConnection(MyApplication.instance.getApplicationContext())) {
			throw new VKNetworkException(CODE_NETWORK_DISABLE, MyApplication.instance.getString(R.string.text_network_not_enable));
		}
		String value = "";
		if (apiCall != null) {
			HttpClient httpClient = null;
			// The client is chosen by the same substring test as in the other execute paths.
			if (apiCall.contains("https")) {
				httpClient = getInstance().sslClient(new DefaultHttpClient());
			} else {
				httpClient = new DefaultHttpClient();
			}

			try {
				HttpPost post = new HttpPost(apiCall);

				// SetHeader
				// @token, deviceId, appVersion, app-platform, X-TENANT
				post.setHeader("token", Constant.token == null ? "" : Constant.token);
				post.setHeader("deviceId",
						Constant.deviceId == null ? "" : Constant.deviceId);
				post.setHeader("appVersion",
						MyApplication.getInstance().getVersionName());
				post.setHeader("app-platform",
						"greencom-Android");
				post.setHeader("X-TENANT", "greencom");
				
				// The entity is attached after the headers, and its own content type applies
				// because none is set by hand.
				post.setEntity(multiPartParams);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
				HttpConnectionParams.setSoTimeout(httpParams, timeout);
				post.setParams(httpParams);

				HttpResponse getResponse = httpClient.execute(post);

				int httpCode = getResponse.getStatusLine().getStatusCode();
				value = EntityUtils.toString(getResponse.getEntity(), HTTP.UTF_8).trim();
				// HTTP status is checked before the token, and both happen before the unwrap
				// switch below.
				handleHttpCode(httpCode, value);
				Utils.checkingToken(value);
				Log.d("API",
						"StatusCode = " + getResponse.getStatusLine().getStatusCode());

			} catch (IOException ex) {
				Log.d("API", "StatusCode = IOException");
				throw new VKNetworkException(CODE_IO_EXCEPTION, ex.getMessage());

			} finally {

				// When HttpClient instance is no longer needed,
				// shut down the connection manager to ensure
				// immediate deallocation of all system resources
				httpClient.getConnectionManager().shutdown();

				Log.d("API", "API = " + apiCall);
				Log.d("API", "Result = " + value);
				Log.d("API", "--------------------------");
			}
			
		}

		// As in the other unwrapping paths, status 0 and 200 count as success here. Any unlisted
		// status ends in the default branch and is reported as 500. This switch runs
		// even when apiCall was null and no request was made.
		APIResultObject result_status_login = new APIResultObject(value);
		int status = result_status_login.getStatus();
		switch (status) {
		case STATUS_CODE_SERVER_200:
		case STATUS_CODE_SERVER_0:
			value = result_status_login.getResult();
			return value;
		case STATUS_CODE_SERVER_405:
		case STATUS_CODE_SERVER_404:
		case STATUS_CODE_SERVER_500:
		case STATUS_CODE_SERVER_503:
		case STATUS_CODE_SERVER_440:
		case STATUS_CODE_SERVER_426:
		case STATUS_CODE_SERVER_496:
		case STATUS_CODE_SERVER_400:
		case STATUS_CODE_SERVER_401:
		case STATUS_CODE_SERVER_402:
		case STATUS_CODE_SERVER_403:
			throw new VKNetworkException(status, result_status_login.getClientMessage(), result_status_login.getTraceId());
		default:
			throw new VKNetworkException(STATUS_CODE_SERVER_500, result_status_login.getClientMessage(), result_status_login.getTraceId());
		}
	}
}
