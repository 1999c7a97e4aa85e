// Stand-in for the AMap maps SDK: a source of "my location" fixes for a map.
package com.amap.api.maps;

import com.amap.api.location.AMapLocation;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }
}
