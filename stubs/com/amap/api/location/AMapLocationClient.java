// Stand-in for the AMap location SDK: hands on the GPS fixes of Android's LocationManager, at the
// option's interval, as AMapLocations.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        // The option's mode is never read: only GPS fixes are requested, whereas the real AMap
        // client in high-accuracy mode also uses network positioning.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, fixes);
    }

    public void stopLocation() {
        locationManager.removeUpdates(fixes);
    }

    public void onDestroy() {
        locationManager.removeUpdates(fixes);
        listener = null;
    }
}
