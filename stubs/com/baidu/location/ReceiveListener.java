// Stand-in for the Baidu location SDK (a device service that can't be had here).
package com.baidu.location;

public interface ReceiveListener {
	void onReceive(String response);
}
