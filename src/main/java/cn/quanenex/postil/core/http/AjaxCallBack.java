package cn.quanenex.postil.core.http;

/**
 * Callback of FinalHttp; every method runs on the main thread. onLoading fires only while progress
 * is on, at most once per rate milliseconds (plus once at the end).
 */
public abstract class AjaxCallBack<T> {

	private boolean progress = true;
	private int rate = 1000;

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
