/*
 * Runs each request on a shared daemon pool and posts every outcome to the main thread. post and
 * download both go through request and differ only in what they send and in the Body reader: post
 * writes form bytes and reads the reply as text, while download sends a GET and streams it into a
 * file, posting progress as it goes. onStart is called or posted before the job is queued, so on
 * the main looper it comes before the job's later callbacks.
 */
package cn.quanenex.postil.core;

import android.os.Handler;
import android.os.Looper;

import cn.quanenex.postil.core.http.AjaxCallBack;
import cn.quanenex.postil.core.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client over HttpURLConnection. Each request runs on a pool thread; every callback runs on
 * the main thread, onStart before the request. A status of 300 or more, or any exception, ends in
 * onFailure(t, status or 0, message).
 */
public class FinalHttp {

	private static final int TIMEOUT = 15 * 1000;
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Turns the response stream into the result; total is the Content-Length, or -1 when the
	 * server sent none.
	 */
	private interface Body<T> {
		T read(InputStream in, long total) throws IOException;
	}

	/**
	 * Form-encoded POST of params; onSuccess gets the response body as a String.
	 */
	public void post(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		request(url, params.toString().getBytes(StandardCharsets.UTF_8), callBack,
				(in, total) -> new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * GET of url into the file target; onSuccess gets that file.
	 */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		request(url, null, callBack, (in, total) -> {
			File file = new File(target);
			try (OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8 * 1024];
				long current = 0, last = 0;
				for (int len; (len = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, len);
					current += len;
					long now = System.currentTimeMillis();
					// last starts at 0, so the first chunk reports at once; after that there is at
					// most one report per getRate() ms, and a last report after the loop leaves
					// current at the full byte count.
					if (callBack.isProgress() && now - last >= callBack.getRate()) {
						last = now;
						loading(callBack, total, current);
					}
				}
				if (callBack.isProgress()) loading(callBack, total, current);
			}
			return file;
		});
	}

	private void loading(AjaxCallBack<?> callBack, long total, long current) {
		handler.post(() -> callBack.onLoading(total, current));
	}

	private <T> void request(String url, byte[] form, AjaxCallBack<? super T> callBack, Body<T> body) {
		if (Looper.myLooper() == Looper.getMainLooper()) callBack.onStart();
		else handler.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			int status = 0;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				if (form != null) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// Must be set before getOutputStream; it sends a Content-Length and streams
					// the form without buffering it.
					conn.setFixedLengthStreamingMode(form.length);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form);
					}
				}
				status = conn.getResponseCode();
				if (status >= 300) throw new IOException(conn.getResponseMessage());
				T result;
				try (InputStream in = conn.getInputStream()) {
					result = body.read(in, conn.getContentLengthLong());
				}
				handler.post(() -> callBack.onSuccess(result));
			} catch (Exception e) {
				// Effectively final copy for the lambda: 0 if no response arrived, else the HTTP
				// status, so a 200 whose body fails to read reports 200.
				int errorNo = status;
				String msg = e.getMessage() == null ? e.toString() : e.getMessage();
				handler.post(() -> callBack.onFailure(e, errorNo, msg));
			} finally {
				if (conn != null) conn.disconnect();
			}
		});
	}
}
