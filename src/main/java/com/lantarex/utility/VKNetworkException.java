/*
 * Checked exception carrying a numeric error code and, when the three-argument constructor is
 * used, a trace id; otherwise getTraceId returns null.
 */
package com.lantarex.utility;

public class VKNetworkException extends Exception {
	private String _cachedData = "";
	private static final long serialVersionUID = 1909L;
	private int _code;
	private String _traceId ;
	
	public VKNetworkException(int code, String message)
	{
		super(message);
		_code = code;	
	}
	
	public VKNetworkException(int code, String message, String traceId)
	{
		super(message);
		_code = code;
		_traceId = traceId;
	}
	
	public int getCode()
	{
		return _code;
	}
	
	public String getTraceId(){
		return _traceId;
	}
}
