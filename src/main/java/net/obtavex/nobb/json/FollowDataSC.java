/*
 * Adds to ResponseData a public Data field holding a List of FollowData.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.FollowData;

public class FollowDataSC extends ResponseData {
	public List<FollowData> Data;
}
