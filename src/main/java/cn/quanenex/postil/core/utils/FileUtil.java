/*
 * Static helpers for external-storage files: building a fixed folder tree under a bcc directory,
 * plus checking, deleting, reading and writing files and buffering streams into byte arrays. Most
 * file operations first check that external storage is mounted. When it is not, they do nothing or
 * return false or null. writeByteArrayToSD builds the folder tree before writing, and the read and
 * write methods print exceptions and report failure through their return value.
 */
package cn.quanenex.postil.core.utils;

import android.os.Environment;

import cn.quanenex.postil.option.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.apache.http.HttpEntity;

/**
 * 文件工具类
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 读取流
	 * 
	 * @param inStream
	 * @return 字节数组
	 * @throws Exception
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		// Copies in 1024-byte chunks until read returns -1, then closes inStream, so the caller
		// must not reuse it; read errors propagate to the caller.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		outStream.flush();
		outStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 
	 * Http解析获取数据转成输入流形式
	 * 
	 * @param entity
	 * @return
	 */
	public static InputStream getInputStream(HttpEntity entity) {
		// Returns null both for a null entity and when getContent throws, so callers must
		// null-check the result.
		InputStream in = null;
		try {
			if (entity != null) {
				in = entity.getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	public static void createSDCardDir() {
		// Only when storage is mounted: ensures the bcc root and its subfolders exist, without
		// checking the mkdirs results.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LoggerUtil.d(TAG, "start create dir...");
			File dir = new File(Environment.getExternalStorageDirectory(), "bcc");
			if (!dir.exists()) {
				dir.mkdirs();
				LoggerUtil.d(TAG, "create root dir success...");
			}
			createPublicDir(dir);
		}
	}

	/**
	 * 在指定目录下创建子文件夹
	 * 
	 * @param path
	 * @param assignDirName
	 */
	public static void createAssignDir(String path, String assignDirName) {
		// path is the parent folder; a nested name such as a/b is created in one mkdirs call, and
		// an existing folder is left as it is.
		File childDir = new File(path, assignDirName);
		if (!childDir.exists()) {
			childDir.mkdirs();
			LoggerUtil.d(TAG, "create child dir success...");
		}
	}

	/**
	 * 创建公用文件夹
	 * 
	 * @param dir
	 */
	private static void createPublicDir(File dir) {

		createAssignDir(dir.getPath(), "crash");
		
		createAssignDir(dir.getPath(), ".config");
		
		createAssignDir(dir.getPath(), Constants.CACHE_DIR);
		
		createAssignDir(dir.getPath(), Constants.DB_DIR);
		
		createAssignDir(dir.getPath(), "providerApk");
		
		createAssignDir(dir.getPath(), "pluginsApk");
		
		createAssignDir(dir.getPath(), "voice");
		
		createAssignDir(dir.getPath(), "video");
		
		createAssignDir(dir.getPath(), "photo");
		
		createAssignDir(dir.getPath(), "text");
	}

	/**
	 * 删除文件
	 * 
	 * @param strFileName
	 *            （完整路径）
	 */
	public static void delFile(String strFileName) {
		// The mounted check applies to any path, so nothing is deleted while external storage is
		// unavailable.
		if (isSDExist()) {
			File file = new File(strFileName);
			if (file.exists())
				file.delete();
		}
	}

	/**
	 * 删除文件夹下的所有文件
	 * 
	 * @param strDirName
	 *            （完整路径）
	 */
	public static void delDirFile(String strDirName) {
		if (isSDExist()) {
			File dir = new File(strDirName);
			if (dir.exists()) {
				// Only direct children are deleted; File.delete leaves any non-empty subfolder in
				// place, and the folder itself is kept.
				File[] files = dir.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		}
	}

	public static boolean findFile(String strFileName) {
		if (isSDExist()) {
			File file = new File(strFileName);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * SDCard是否存在
	 * 
	 * @return SD卡已挂载时返回true
	 */
	public static boolean isSDExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读取SD卡文件为字节数组
	 * 
	 * @param filePath
	 * @return
	 */
	public static byte[] getByteArrayFromSD(String filePath) {

		// Stays null when storage is unmounted, the file is missing or too large, or reading
		// fails.
		byte[] bytes = null;
		ByteArrayOutputStream bos = null;
		FileInputStream fis = null;

		try {
			File file = new File(filePath);

			if (isSDExist()) {
				if (file.exists()) {
					// 文件最大
					if (file.length() > Integer.MAX_VALUE) {
						// A file longer than Integer.MAX_VALUE bytes cannot fit in one array, so
						// null is returned.
						return bytes;
					}
					fis = new FileInputStream(filePath);
					bos = new ByteArrayOutputStream(1024);
					byte[] buf = new byte[1024];
					int n;
					while ((n = fis.read(buf)) != -1) {
						bos.write(buf, 0, n);
					}
					bytes = bos.toByteArray();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}
		}
		return bytes;
	}

	/**
	 * 写入byte[]到SD卡指定目录
	 * 
	 * @param filename
	 * @param filePath
	 * @param bytes
	 * @return
	 */
	public static boolean writeByteArrayToSD(String filename, String filePath, byte[] bytes) {
		FileOutputStream fos = null;
		boolean isSucess = false;
		// Builds the bcc folder tree first, but filePath itself is not created, so it must already
		// exist or the FileOutputStream throws and false is returned.
		createSDCardDir();
		try {
			File sdFile = new File(filePath);
			if (isSDExist()) {
				// An existing file with the resulting name is overwritten.
				filename = getTempFile(filename);
				sdFile = new File(filePath, filename);
				LoggerUtil.d(TAG, sdFile.getPath());
				fos = new FileOutputStream(sdFile);
				fos.write(bytes);
				fos.flush();
				// Set only after every byte is written and flushed; errors while closing
				// afterwards are ignored.
				isSucess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
		}
		return isSucess;
	}

	private static String getTempFile(String fileName) {
		// A null or blank name becomes a random UUID with a .tmp suffix, so "  " gives
		// "<uuid>.tmp"; any other name is kept unchanged, including surrounding spaces.
		if (fileName == null || "".equals(fileName.trim())) {
			fileName = UUID.randomUUID() + "." + "tmp";
		}
		return fileName;
	}
}
