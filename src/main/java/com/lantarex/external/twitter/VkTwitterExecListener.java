/*
 * Callback with a result string on success, or a bare error signal.
 */
package com.lantarex.external.twitter;

public interface VkTwitterExecListener {

	public void onSuccess(String result);
	
	public void onError();
	
}
