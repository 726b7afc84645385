/*
 * Adds to ResponseData a public Data field holding one UserData.
 */
package net.obtavex.nobb.json;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.UserData;

public class UserDataSC extends ResponseData {
	public UserData Data;
}
