/*
 * Data holds a single NewVersionBean, not a List; nothing here checks it for null.
 */
package net.obtavex.nobb.json;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.NewVersionBean;

/**
 * 接收后台发布的版本信息的数据结构(顶层Class)
 *
 */
public class NewVersionSC extends ResponseData {
	public NewVersionBean Data;
}
