/*
 * Offers a check for whether any network is connected, and a tab-list fetch. getTabsFromNet starts
 * a thread that calls the blocking getTabs GET, cuts the reply just after its first "]", parses
 * the "data" array and logs each entry's name and url. getTabs returns the body with its lines
 * joined, or "error".
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

	final private static String DATA_URL = "http://203.0.113.10:8005/ausheadlines/api.php?handle=gettab";
	private static final String TAG = "NetworkUtils";
	private static final int TIME_OUT = 8000;
	// 检测Network是否可用
	public static boolean isNetworkAvailable(Activity activity) {
		// The application context is used for the system service so the Activity itself is not
		// kept.
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no connectivity service available, the method reports that no network is available.
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true as soon as any network is CONNECTED. An empty or null list
					// returns false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void getTabsFromNet() {
		new Thread() {
			public void run() {
				// Runs on a new thread because getTabs blocks on network I/O.
				String tabstr = getTabs(DATA_URL);
				Log.e(TAG, "JSON :"
						+ tabstr.substring(0, tabstr.indexOf("]") + 2));
				try {
					JSONObject jsonObject = new JSONObject(tabstr.substring(0,
							tabstr.indexOf("]") + 2));
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					Log.e(TAG, jsonArray.length() + "");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);// 代表菜单中的某一项
						// getString throws if "name" or "url" is missing, which ends the loop at
						// that entry through the catch.
						Log.e(TAG, jsonObj.getString("name"));
						Log.e(TAG, jsonObj.getString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressWarnings("null")
	public static String getTabs(String url) {
		// Returned unchanged for an empty URL or after any exception.
		String str = "error";
		InputStream in = null;
		HttpURLConnection conn = null;
		BufferedReader br = null;
		String line = null;
		try {
			if (!TextUtils.isEmpty(url)) {
				URL Url = new URL(url);
				conn = (HttpURLConnection) Url.openConnection();
				conn.setConnectTimeout(TIME_OUT);
				// 设置允许输入
				conn.setDoInput(true);

				conn.setRequestMethod("GET");
				// 连接HttpURLConnection对象
				conn.connect();

				// 通过HttpURLConnection对象得到服务器端返回的数据
				in = conn.getInputStream();
				br = new BufferedReader(new InputStreamReader(in));// 接受数据
				StringBuffer sb = new StringBuffer();

				// readLine strips line breaks, so lines are joined with no separator between them.
				while (true) {
					line = br.readLine();
					if (line != null) {
						sb.append(line);
					} else {
						break;
					}
				}
				br.close();
				str = sb.toString();
				return str;
			} else {
				return str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after both normal returns and exceptions, so the connection is released on
			// every path.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return str;
	}
}
