/*
 * Contract for fetching the resource at a URL string as bytes.
 */
package cn.quanenex.postil.core.listener;

/**
 * 文件下载
 */
public interface Downloader {

	public byte[] download(String urlstr);
	
}
