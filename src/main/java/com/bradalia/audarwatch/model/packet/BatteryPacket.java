/*
 * Decodes a battery report from an integer list: index 0 is the id, index 2 the charge flag and
 * index 3 the percentage.
 */
package com.bradalia.audarwatch.model.packet;

import android.util.Log;

import java.util.ArrayList;

public class BatteryPacket {

    public boolean charge_state;
    public int battery_percent;
    public int id;

    public BatteryPacket( final ArrayList<Integer> packet ) {
        Log.d("AppApplication:", "BatteryPacket");
        id = packet.get(0);
        int charge_state_value = packet.get(2);
        // A flag other than 0 or 1 leaves charge_state at false.
        if ( charge_state_value == 0 )
            charge_state = false;
        else if ( charge_state_value == 1 )
            charge_state = true;
        this.battery_percent = packet.get(3);
    }
}
