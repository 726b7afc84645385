package cn.quanenex.postil.option.net;

/**
 * Callbacks for a request's start, success with a result of type T, and failure.
 */
public interface PostListener<T> {

	/**
	 * 请求开始
	 */
	public void onStart();
	
	/**
	 * 请求成功回调
	 * @param result
	 */
	public void onSuccess(T result);
	
	/**
	 * 请求失败回调
	 * @param t
	 * @param errorCode
	 * @param msg
	 */
	public void onFailure(Throwable t, int errorCode, String msg);
	
}
