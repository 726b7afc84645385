package cn.quanenex.postil.core.listener;

/**
 * 
 * 监听下载进度
 * 
 */
public interface DownloadProgressListener {
	/**
	 * 已下载大小
	 * 
	 * @param downloadSize
	 */
	public void onDownloadSize(int downloadSize);
}
