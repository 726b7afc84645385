/*
 * Plain holder for a numeric error code and its message text.
 */
package cn.quanenex.postil.option.bean;

public class ResponseData {
	public int ErrorCode;
	public String ErrorMessage;
}
