package com.lantarex.item;

import org.json.JSONObject;

/**
 * The server's reply envelope: {status, statusCode, message, result, error{message}, trace{traceId}}.
 * A body that is not a JSON object leaves status 0 and the texts null.
 */
public class APIResultObject {
	private int status;
	private String statusCode;
	private String clientMessage;
	private String errorMessage;
	private String traceId;
	private String result;
	private boolean parsed;

	public APIResultObject(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			parsed = true;
			status = obj.optInt("status");
			statusCode = obj.optString("statusCode", null);
			clientMessage = obj.optString("message", null);
			result = obj.optString("result", null);
			JSONObject error = obj.optJSONObject("error");
			if (error != null) errorMessage = error.optString("message", null);
			JSONObject trace = obj.optJSONObject("trace");
			if (trace != null) traceId = trace.optString("traceId", null);
		} catch (Exception e) {
			// not an envelope (empty body, bare array, error page)
		}
	}

	public int getStatus() {
		return status;
	}

	public boolean isStatusSuccess() {
		return parsed && (status == 0 || status == 200);
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getClientMessage() {
		return clientMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getTraceId() {
		return traceId;
	}

	public String getResult() {
		return result;
	}
}
