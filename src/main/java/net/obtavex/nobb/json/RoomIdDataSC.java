/*
 * Adds to ResponseData a public Data field holding one RoomIdData.
 */
package net.obtavex.nobb.json;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.RoomIdData;

public class RoomIdDataSC extends ResponseData {
	public RoomIdData Data;
}
