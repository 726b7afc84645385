/*
 * Callback for VolleyManager.requestJsonUsePost: success receives the response body, and failed
 * gets no error details.
 */
package net.obtavex.nobb.utils;

public interface VolleyCB {

	public void success(String response);

	public void failed();

}
