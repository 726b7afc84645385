/*
 * Data is a List of MsgInfo; nothing here checks it for null or emptiness.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.MsgInfo;

/**
 * 接收后台发送的消息信息
 *
 */
public class MsgDataSC extends ResponseData {
	public List<MsgInfo> Data;
}
