// Stand-in for the AMap maps SDK: a change of the camera; a null target or NaN zoom is kept as it is.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target,
                Float.isNaN(zoom) ? camera.zoom : zoom);
    }
}
