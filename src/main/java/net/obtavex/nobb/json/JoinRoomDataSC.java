/*
 * Adds to ResponseData a public Data field holding a List of JoinRoomData.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.JoinRoomData;

public class JoinRoomDataSC extends ResponseData {
	public List<JoinRoomData> Data;
}
