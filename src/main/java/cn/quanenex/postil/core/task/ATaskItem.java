package cn.quanenex.postil.core.task;

/**
 * One job for AThread: its listener's get() runs on the worker, update() afterwards on the handler.
 */
public class ATaskItem {

	public ATaskListener listener;
}
