/*
 * Runs an ATaskItem's listener.get() on this new thread, then posts the item through one static
 * Handler whose handleMessage calls the listener's no-argument update(). Because execute calls
 * start, each instance can execute only once.
 */
package cn.quanenex.postil.core.task;

import android.os.Handler;
import android.os.Message;

public class AThread extends Thread{

    private static final boolean D = true;
    private static String TAG = "AbHttpThread";
	public ATaskItem item = null;
	
	public void execute(ATaskItem item){
		this.item = item;
		start();
	}
	
	@Override
	public void run() {
		if(item !=null && item.listener !=null){
			item.listener.get();
			Message msg = handler.obtainMessage();
			msg.obj = item;
			handler.sendMessage(msg);
		}
	}
    
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            ATaskItem item = (ATaskItem) msg.obj;
            item.listener.update();
        }
    };
}
