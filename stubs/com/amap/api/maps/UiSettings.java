// Stand-in for the AMap maps SDK: which controls a map shows.
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
