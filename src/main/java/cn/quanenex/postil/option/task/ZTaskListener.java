/*
 * Delivers messages sent from any thread to handleMessage on the main thread of the given Context,
 * through a Handler bound to its main looper.
 */
package cn.quanenex.postil.option.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public abstract class ZTaskListener {

	private Context mContext;
	private Handler handler;

	public ZTaskListener(Context context) {
		mContext = context;
		handler = new Handler(mContext.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				try {
					// Exceptions from the subclass's handler are caught and printed so they do not
					// propagate into the main looper.
					ZTaskListener.this.handleMessage(msg.what, msg.obj, msg.arg1, msg.arg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	public void sendMessage(int what, Object obj, int arg1, int arg2) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	/**
	 * 在主线程中处理消息
	 * @param what
	 * @param obj
	 * @param arg1
	 * @param arg2
	 */
	public abstract void handleMessage(int what, Object obj, int arg1, int arg2);
}
