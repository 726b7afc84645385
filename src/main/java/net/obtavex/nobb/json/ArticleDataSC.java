/*
 * Adds to ResponseData a public Data field holding a List of ArticleData.
 */
package net.obtavex.nobb.json;

import java.util.List;

import net.obtavex.nobb.base.ResponseData;
import net.obtavex.nobb.entity.ArticleData;

public class ArticleDataSC extends ResponseData {
	public List<ArticleData> Data;
}
