/*
 * Decodes a version report from an integer list, reading indexes 0 to 4 in order.
 */
package com.bradalia.audarwatch.model.packet;

import java.util.ArrayList;

public class VersionPacket {
    public int id;
    public int status;
    public int main_version;
    public int sub_version;
    public int band_type;

    public VersionPacket( final ArrayList<Integer> packet )
    {
        this.id = packet.get( 0 );
        // Only status is masked, keeping its low eight bits.
        this.status = packet.get( 1 ) & 0xff;
        this.main_version = packet.get( 2 );
        this.sub_version = packet.get( 3 );
        this.band_type = packet.get( 4 );
    }
}
