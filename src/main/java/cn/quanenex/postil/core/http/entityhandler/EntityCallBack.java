package cn.quanenex.postil.core.http.entityhandler;

/**
 * Progress is transfered out of totalSize, both long, so sizes may exceed int.
 */
public interface EntityCallBack {
	/**
	 * 数据回调，实现此接口获得进度条数据
	 * 
	 * @param transfered
	 *            下载进度
	 * @param totalSize
	 *            　文件总大小
	 * @param finished
	 *            是否完成数据传送
	 */
	public void callBack(long transfered, long totalSize, boolean finished);
}
