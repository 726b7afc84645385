/*
 * Reads a resource fully into memory from an http or https URL, a file: URI or a plain path, and
 * can save it into a directory. download(url, saveDir) calls download(url), which picks
 * getFromHttp or getFromFile by the string's prefix. Each of those returns the whole content or
 * null on failure, and the output file is then named by getFileName.
 */
package cn.quanenex.postil.option.download;

import android.util.Log;

import cn.quanenex.postil.core.listener.Downloader;
import cn.quanenex.postil.core.utils.FileUtil;
import cn.quanenex.postil.core.utils.LoggerUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class SimpleDownloader implements Downloader {

	private static final String TAG = SimpleDownloader.class.getSimpleName(); 
	private static final int IO_BUFFER_SIZE = 8 * 1024; 
	/**
	 * Static and shared by every instance; used as both the connect and the read timeout.
	 */
	private static int socketTimeout = 10 * 1000; // milliseconds
	
	/**
	 * Returns true only when a non-empty payload was fetched and written; null or empty data, and
	 * any exception, end in false.
	 */
	public boolean download(String url, String saveDir) {
		OutputStream outStream = null;
		try {
			FileUtil.createSDCardDir();  
			byte[] data = download(url); 
			if (data != null && data.length > 0) {
				File file = new File(saveDir, getFileName(url));
				// An existing file of the same name is deleted rather than appended to; the
				// FileOutputStream below creates or truncates the file in either case.
				if (file.exists()) {
					file.delete();
				}else if(!file.exists()){
					file.createNewFile();
				}
				outStream = new FileOutputStream(file);  
				outStream.write(data); 
				outStream.flush();  
				LoggerUtil.d(TAG, "file download success...");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoggerUtil.d(TAG, "file download error...");
		}finally{
			if(outStream != null){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LoggerUtil.d(TAG, "file download failed...");
		return false;
	}

	public String getFileName(String path) {
		String fileName = path.substring(path.lastIndexOf('/') + 1);
		if(fileName == null || "".equals(fileName.trim())){
			fileName = UUID.randomUUID()+".tmp";
		}
	    return fileName;  
	}
	
	@Override
	public byte[] download(String urlString) {
		byte[] result = null;
		if(urlString != null){
			if (urlString.trim().toLowerCase().startsWith("http")) {
				result = getFromHttp(urlString);
			}else if (urlString.trim().toLowerCase().startsWith("file:")) {
				try {
					File file = new File(new URI(urlString));
					if (file.exists() && file.canRead()) {
						result = getFromFile(file);
					}
				} catch (URISyntaxException e) {
					Log.e(TAG, "Error in read from file - " + urlString + " : " + e);
				}
			}else{
				File file = new File(urlString);
				if (file.exists() && file.canRead()) {
					result = getFromFile(file);
				}
			}
		}
		return result;
	}
	
	private byte[] getFromFile(File file){
		byte[] result = null;
		if(file != null){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file); 
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        byte[] buffer = new byte[1024];  
		        int len=0;
		        while((len = fis.read(buffer))!=-1){  
		            baos.write(buffer, 0, len);  
		        }  
		        
		        result = baos.toByteArray(); 
			} catch (Exception e) {
				Log.e(TAG, "Error in read from file - " + file + " : " + e);
			}finally{
				if(fis != null)
					try {
						fis.close();
					} catch (IOException ignore) {}
			}
		}
		return result;
	}
	
	private byte[] getFromHttp(String urlString){
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		byte[] result = null;

		try {
			URL url = new URL(urlString);
			LoggerUtil.d(TAG, "url:>>>" + urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			if (urlConnection instanceof HttpsURLConnection) {
				LoggerUtil.d(TAG, "*** openConnection returns an instanceof javax.net.ssl.HttpsURLConnection");
			}
			if (urlConnection instanceof HttpURLConnection) {
				LoggerUtil.d(TAG, "*** openConnection returns an instnace of HttpURLConnection");
			}
			urlConnection.setConnectTimeout(socketTimeout);
			urlConnection.setReadTimeout(socketTimeout);
			in = new FlushedInputStream(new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE));
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b = 0;
			// Bytes are read one at a time, which the 8 KB BufferedInputStream serves from memory
			// rather than from the socket.
			while((b = in.read())!= -1){
				baos.write(b);
			}
			baos.flush();
			
			result = baos.toByteArray();
			
		} catch (final IOException e) {
			Log.e(TAG, "Error in downloadBitmap - " + urlString + " : " + e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {}
		}
		return result;
	}
	
	public class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream){
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                      int b = read();
                      if (b < 0) {
                          break;  // we reached EOF
                      } else {
                          bytesSkipped = 1; // we read one byte
                      }
               }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
		}
	}
}
