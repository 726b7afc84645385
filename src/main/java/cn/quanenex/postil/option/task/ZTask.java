/*
 * Base for a unit of work whose run() calls the subclass's excute(); it reports back by forwarding
 * messages to a ZTaskListener, so setTaskListener must be called before any sendMessage.
 */
package cn.quanenex.postil.option.task;

/*
 * === 安全有效的发送消息的机制 ===
 * 定义一个消息模型抽象类，定义一个已标准的消息传输接口和方法，实现消息
 */
public abstract class ZTask implements Runnable {

	private ZTaskListener listener;
	@SuppressWarnings("unused")
	private Object[] objs;
	
	public void setTaskListener(ZTaskListener listener){
		this.listener = listener;
	}
	
	public void sendMessage(int what){
		sendMessage(what, null);
	}
	
	@SuppressWarnings("unused")
	public void sendMessage(int what, Object message){
		sendMessage(what, message, 0);
	}
	
	public void sendMessage(int what, Object message, int arg1){
		sendMessage(what, message, arg1, 0);
	}
	
	/**
	 * The shorter overloads fill in a null message and zero arguments; with no listener set this
	 * throws IllegalArgumentException.
	 */
	public void sendMessage(int what, Object message, int arg1, int arg2){
		if(listener == null){
			throw new IllegalArgumentException("ZTaskListener can't be null when called sendMessage()");
		}
		listener.sendMessage(what, message, arg1, arg2);
	}
	
	/**
	 * 以异步方式发起请求
	 */
	@Override
	public void run() {
		excute();
	}

	public abstract void excute();
}
