/*
 * Adds a single LoginData in a public Data field, not a List.
 */
package net.obtavex.nobb.json;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.LoginData;

/**
 * 接收后台发送的登录信息
 *
 */
public class LoginDataSC extends ResponseData {
	public LoginData Data;
}
