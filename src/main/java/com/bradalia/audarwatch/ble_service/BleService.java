/*
 * Owns the single GATT connection to the watch. initialize() gets the adapter, connect() opens the
 * connection, the callback discovers services and turns on notifications, and disconnect() or
 * onDestroy closes the connection. Each connection change updates AppApplication.isConnected,
 * sends a local broadcast and posts an EventBus event. Each notification is wrapped in a
 * DataPacket inside BroadcastData with command id 2 and broadcast as ACTION_DATA_AVAILABLE, which
 * reaches the LocalDataSaver registered in onCreate. Commands arrive as
 * DATA_RECEIVED_FROM_ACTIVITY broadcasts, and their bytes are written to the chosen write
 * characteristic.
 */
package com.bradalia.audarwatch.ble_service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.chignon.BroadcastData;
import com.bradalia.audarwatch.chignon.DataPacket;
import com.bradalia.audarwatch.manager.LocalDataSaver;
import com.bradalia.audarwatch.model.event.BaseEvent;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * The app's bound service for the watch's BLE connection.
 * Connection changes and received packets go out through LocalBroadcastManager
 * (extra EXTRA_DATA holds a BroadcastData); CommandManager's commands come in the same way.
 * Under Robolectric a test or run plays the watch: after connect(), the device's shadow holds the
 * BluetoothGatt; ShadowBluetoothGatt.addDiscoverableService offers the watch's service,
 * notifyConnection(address) connects, and getGattCallback().onCharacteristicChanged delivers a
 * packet (the characteristic's value set first).
 */
public class BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * These actions travel only through LocalBroadcastManager, so they reach receivers in this
     * process only, and senders and receivers must use these same constants.
     */
    public static final String ACTION_GATT_CONNECTED = "co.megachps.chignonmonitor.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "co.megachps.chignonmonitor.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "co.megachps.chignonmonitor.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "co.megachps.chignonmonitor.ACTION_DATA_AVAILABLE";
    public static final String DATA_RECEIVED_FROM_ACTIVITY = "co.megachps.chignonmonitor.DATA_RECEIVED_FROM_ACTIVITY";
    /**
     * The key under which BroadcastData travels in both directions.
     */
    public static final String EXTRA_DATA = "com.bradalia.pulse.le.EXTRA_DATA";
    // 通知开关描述符 (Client Characteristic Configuration)
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Components in the same process bind and cast to LocalBinder to call the service's methods
     * directly.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Receives this service's own ACTION_DATA_AVAILABLE broadcasts once onCreate registers it.
     */
    private final LocalDataSaver mLocalDataSaver = new LocalDataSaver();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Both are chosen in onServicesDiscovered. Until the write characteristic is set, incoming
     * commands are dropped.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // 收到的数据包由 LocalDataSaver 存入数据库
        lbm.registerReceiver(mLocalDataSaver, new IntentFilter(ACTION_DATA_AVAILABLE));
        // Commands are taken only between this registration and the unregistration in onDestroy.
        lbm.registerReceiver(mCommandReceiver, new IntentFilter(DATA_RECEIVED_FROM_ACTIVITY));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(mLocalDataSaver);
        lbm.unregisterReceiver(mCommandReceiver);
        // The receivers are removed first, so no command can arrive while the connection is being
        // closed.
        disconnect();
        super.onDestroy();
    }

    public boolean initialize() {
        // Must return true before connect() is called, because connect() uses mBluetoothAdapter
        // without a null check. It returns false when there is no Bluetooth manager or adapter.
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public void connect(String address, boolean autoConnect) {
        // Only one connection is kept, so an earlier one is closed before the new one replaces it.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // With autoConnect true, Android waits for the device to come into range instead of giving
        // up quickly. The outcome arrives in onConnectionStateChange.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, autoConnect, mGattCallback);
    }

    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        // Cleared so a second call returns early and the command receiver sees no connection.
        mBluetoothGatt = null;
        // After close() no callback arrives any more, so report the disconnection here.
        if (AppApplication.isConnected) {
            connectionChanged(false);
        }
    }

    /**
     * The flag is set before the broadcast and the event go out, so anything reacting to them
     * reads the new state.
     */
    private void connectionChanged(boolean connected) {
        AppApplication.isConnected = connected;
        broadcast(new Intent(connected ? ACTION_GATT_CONNECTED : ACTION_GATT_DISCONNECTED));
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DEVICE_CONNECT_CHANGE));
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts only after the connection is reported. On a first connection,
            // commands sent before ACTION_GATT_SERVICES_DISCOVERED find no write characteristic
            // and are dropped.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionChanged(true);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionChanged(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The code names no UUIDs for these watches: take the first service other than
            // Generic Access (1800) / Generic Attribute (1801) that has a notify characteristic,
            // and its first notify and first write characteristics.
            for (BluetoothGattService service : gatt.getServices()) {
                String uuid = service.getUuid().toString();
                if (uuid.startsWith("00001800-") || uuid.startsWith("00001801-")) {
                    continue;
                }
                // Reset for each candidate service so the pair always comes from one service. When
                // no service has a notify characteristic, the loop ends with notify null and write
                // taken from the last service checked.
                mNotifyCharacteristic = null;
                mWriteCharacteristic = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    // The first match wins within a service, and one characteristic may serve both
                    // roles. For example, properties 0x10 (notify) | 0x08 (write) = 0x18 make a
                    // characteristic both.
                    if (mNotifyCharacteristic == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        mNotifyCharacteristic = c;
                    }
                    if (mWriteCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        mWriteCharacteristic = c;
                    }
                }
                if (mNotifyCharacteristic != null) {
                    break;
                }
            }
            if (mNotifyCharacteristic != null) {
                // The local switch only routes notifications to onCharacteristicChanged. The watch
                // starts sending them once the descriptor write below reaches it.
                gatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(CCC_DESCRIPTOR);
                // Without that descriptor, only the local switch is set.
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            // Sent even when no notify characteristic was found, so this broadcast alone does not
            // mean the watch can exchange data.
            broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            DataPacket packet = new DataPacket();
            // The value is copied byte by byte, in order, into the packet's data, and one
            // notification makes one packet.
            for (byte b : characteristic.getValue()) {
                packet.data.add(b);
            }
            // Every received packet carries command id 2.
            BroadcastData data = new BroadcastData(2);
            data.data = packet;
            // Receivers in this process, mLocalDataSaver among them, read it from the Intent's
            // EXTRA_DATA.
            broadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, data));
        }
    };

    // CommandManager 发来的命令写入手表
    private final BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastData data = (BroadcastData) intent.getSerializableExtra(EXTRA_DATA);
            // A payload that is not a byte[], or a command that arrives before a connection and a
            // write characteristic exist, is logged and dropped, not queued.
            if (mBluetoothGatt == null || mWriteCharacteristic == null || data == null || !(data.data instanceof byte[])) {
                Log.w(TAG, "no watch to write to");
                return;
            }
            mWriteCharacteristic.setValue((byte[]) data.data);
            // Android runs one GATT operation at a time. writeCharacteristic returns false while
            // another one is still pending, such as the descriptor write after discovery.
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
    };
}
