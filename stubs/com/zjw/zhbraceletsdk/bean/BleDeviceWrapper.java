// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): a scanned device with its RSSI.
package com.zjw.zhbraceletsdk.bean;

import android.bluetooth.BluetoothDevice;

public class BleDeviceWrapper {
    public final BluetoothDevice device;
    public final int rssi;

    public BleDeviceWrapper(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }
}
