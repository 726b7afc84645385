/*
 * Adds to ResponseData a public Data field holding a List of BattleData.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.BattleData;

public class BattleDataSC extends ResponseData {
	public List<BattleData> Data;
}
