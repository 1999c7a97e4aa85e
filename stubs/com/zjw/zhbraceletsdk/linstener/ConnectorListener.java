// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): connection callbacks of the watch.
package com.zjw.zhbraceletsdk.linstener;

public interface ConnectorListener {
    void onConnect();

    void onDisconnect();

    void onConnectFailed();
}
