/*
 * Adds to ResponseData one public Data field holding a single BattleData.
 */
package net.obtavex.nobb.json;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.BattleData;

/**
 * 接收后台发布的擂台详情信息的数据结构
 *
 */
public class ArtRoomSC extends ResponseData {
	public BattleData Data;
}
