/*
 * Holds the status code and message text of a response.
 */
package net.obtavex.nobb.base;

public class ResponseData{
	/*
	*数据模板的实现状态码
	 */
    public int code;
	/*
	*数据模板的文本
	 */
    public String message;
}
