package cn.quanenex.postil.option.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shared pools: the long pool runs blocking tasks side by side, the single pool runs tasks one at a
 * time in order. Results reach the UI through the task's ZTaskListener.
 */
public class ZThreadManager {

	private static final ThreadFactory DAEMON = r -> {
		Thread t = new Thread(r, "ZThreadManager");
		t.setDaemon(true);
		return t;
	};
	private static ThreadPoolProxy longPool;
	private static ThreadPoolProxy singlePool;

	public static synchronized ThreadPoolProxy getLongPool() {
		if (longPool == null) {
			longPool = new ThreadPoolProxy(Executors.newCachedThreadPool(DAEMON));
		}
		return longPool;
	}

	public static synchronized ThreadPoolProxy getSinglePool() {
		if (singlePool == null) {
			singlePool = new ThreadPoolProxy(Executors.newSingleThreadExecutor(DAEMON));
		}
		return singlePool;
	}

	public static class ThreadPoolProxy {

		private final ExecutorService executor;

		private ThreadPoolProxy(ExecutorService executor) {
			this.executor = executor;
		}

		/**
		 * The listener must be set before the task may call sendMessage.
		 */
		public void execute(ZTask task, ZTaskListener listener) {
			task.setTaskListener(listener);
			executor.execute(task);
		}

		public void execute(Runnable task) {
			executor.execute(task);
		}
	}
}
