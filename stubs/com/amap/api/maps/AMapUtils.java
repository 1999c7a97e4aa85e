// Stand-in for the AMap maps SDK: distances and areas on a sphere the size of the Earth.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    private static final double EARTH_RADIUS = 6371000; // mean radius, metres

    // Great-circle (haversine) distance in metres.
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double phi1 = Math.toRadians(a.latitude);
        double phi2 = Math.toRadians(b.latitude);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    // Area in square metres of the latitude/longitude box with the two points at opposite corners.
    public static float calculateArea(LatLng a, LatLng b) {
        double dLambda = Math.abs(Math.toRadians(b.longitude - a.longitude));
        double dSin = Math.abs(Math.sin(Math.toRadians(b.latitude)) - Math.sin(Math.toRadians(a.latitude)));
        return (float) (EARTH_RADIUS * EARTH_RADIUS * dLambda * dSin);
    }
}
