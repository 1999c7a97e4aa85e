package com.bradalia.audarwatch.chignon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bytes of one packet received from the watch.
 */
public class DataPacket implements Serializable {
    /**
     * Starts empty; the field is public, so callers may replace the list.
     */
    public List<Byte> data = new ArrayList<>();
}
