/*
 * Converts between JSON strings and Java objects with fastjson, through one lazily created shared
 * instance.
 */
package cn.quanenex.postil.option.utils;

import cn.quanenex.postil.core.exception.AFrameException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtil{
	private static JsonUtil instance;
	/**
	 * 获取JsonUtil单实例
	 * @return JsonUtil
	 */
	public static final JsonUtil getInstance() {
		// The first null check skips locking once the instance exists; the second, under the class
		// lock, keeps two threads from both creating one.
		if (instance == null) {
			synchronized(JsonUtil.class) {
				if(instance == null)
					instance = new JsonUtil();
			}
		}
		return instance;
	}
	/**
	 * 将json字符串转换成对象
	 * @param json
	 * @param trf 数据类型
	 * @return
	 */
	public <T> T fromJson(String json, TypeReference<T> trf){
		try {
			return JSON.parseObject(json, trf);
		} catch (Exception e) {
			// Any parse failure is rethrown as AFrameException carrying the parser's message.
			throw new AFrameException("Json parse error:"+e.getMessage());
		}
	}
	/**
	 * 将json字符串转换成对象
	 * @param json
	 * @param clzz 数据类型
	 * @return
	 */
	public <T> T fromJson(String json, Class<T> clzz){
		try {
			return JSON.parseObject(json, clzz);
		} catch (Exception e) {
			throw new AFrameException("Json parse error："+e.getMessage());
		}
	}


	/**
	 * 将对象转换成json字符串
	 * @param obj
	 * @return
	 */
	public String toJson(Object obj){
		return JSON.toJSONString(obj);
	}
}
