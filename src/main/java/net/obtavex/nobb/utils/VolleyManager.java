/*
 * Holds one shared Volley RequestQueue and an ImageLoader backed by an in-memory LruCache that is
 * sized in bitmap bytes. createInstance must run once with a non-null context before getInstance,
 * which returns null until then. requestJsonUsePost converts a map to JSON and POSTs it as the
 * single "key" form field through MyStringRequest, reporting back through VolleyCB. requestImage
 * loads a URL into an ImageView, showing the given resource ids while loading and on error.
 */
package net.obtavex.nobb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyManager {

	private static VolleyManager instance;
	private RequestQueue requestQueue;
	/**
	 * 4 × 1024 × 1024 + 720 × 1024 = 4,931,584 bytes. Because sizeOf returns byte counts, this is
	 * the total bitmap memory the cache keeps before evicting.
	 */
	private static final int IMAGE_CACHE_SIZE = 1024 * 1024 * 4 + 1024 * 720;
	private ImageLoader imageLoader;

	/**
	 * Public, so direct calls build a separate queue and cache outside the singleton.
	 */
	public VolleyManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		// ImageLoader回调接口实现，借助LruCache缓存图片
		final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
				IMAGE_CACHE_SIZE) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Measures each entry in bytes so entries use the same unit as IMAGE_CACHE_SIZE;
				// without this override each bitmap would count as 1.
				return bitmap.getByteCount();
			}
		};
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap bitmap) {

				lruCache.put(key, bitmap);
			}

			@Override
			public Bitmap getBitmap(String key) {

				return lruCache.get(key);
			}
		};
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	/**
	 * Later calls are ignored even with a different context; the first context builds the queue.
	 */
	public static void createInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}

		if (instance == null) {
			instance = new VolleyManager(context);
		}
	}

	public static VolleyManager getInstance() {
		return instance;
	}

	public void requestJsonUsePost(Map<String, Object> map, String jsonUrl,
			final VolleyCB volleyCB) {
		// Map entries become JSON fields; the whole object is sent as the single "key" form field.
		JSONObject param = new JSONObject(map);
		MyStringRequest request = new MyStringRequest(param, Request.Method.POST,
				jsonUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						volleyCB.success(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every Volley error, whether timeout, HTTP status or parse, ends up here
						// as the same failed() call.
						volleyCB.failed();
					}
				});

		requestQueue.add(request);
	}

	public void requestImage(String imageUrl, ImageView imageView,
			int defaultId, int errorId) {
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
				defaultId, errorId);
		// A bitmap already in lruCache is served from it; otherwise it is fetched through
		// requestQueue and stored there.
		imageLoader.get(imageUrl, listener);
	}

	/**
	 * Same body layout as MyJasonRequst, but the method and URL are chosen by the caller.
	 */
	class MyStringRequest extends StringRequest {
		private JSONObject param;

		public MyStringRequest(JSONObject param, int method, String url,
				Response.Listener<String> listener, Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			this.param = param;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			Map<String, String> map = new HashMap<String, String>();
			map.put("key", param.toString());
			return map;
		}
	}
}
