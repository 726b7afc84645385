/*
 * No-op callbacks for network connect and disconnect, overridden where needed.
 */
package cn.quanenex.postil.core.net;

public class NetChangeObserver {

	public void onConnect(NetWorkUtil.NetType type) {
	}

    public void onDisConnect(){

    }
}
