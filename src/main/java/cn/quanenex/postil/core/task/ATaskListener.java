/*
 * Base task callback whose get, update and handleMessage hooks are empty until a subclass
 * overrides them.
 */
package cn.quanenex.postil.core.task;

import android.os.Message;

public class ATaskListener {
    public ATaskListener(){
    }
	public  void get(){
	}

    public void update(){
    }

    public void handleMessage(Message msg) {

    }
}
