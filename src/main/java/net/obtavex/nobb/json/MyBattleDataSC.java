/*
 * Adds to ResponseData a public Data field holding a List of MyBattleData.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.MyBattleData;

public class MyBattleDataSC extends ResponseData {
	public List<MyBattleData> Data;
}
