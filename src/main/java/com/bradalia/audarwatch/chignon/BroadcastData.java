package com.bradalia.audarwatch.chignon;

import java.io.Serializable;

/**
 * What the BLE layer and the app pass to each other in broadcasts (extra
 * "com.bradalia.pulse.le.EXTRA_DATA"): a command id and its payload (bytes to send, or a
 * DataPacket received).
 */
public class BroadcastData implements Serializable {
    /**
     * The sender and the receiver decide what each id means; this class checks nothing.
     */
    public int commandID;
    /**
     * This travels as an Intent extra, so whatever is stored here must be Serializable whenever
     * the intent is serialised.
     */
    public Object data;

    public BroadcastData(int commandID) {
        this.commandID = commandID;
    }
}
