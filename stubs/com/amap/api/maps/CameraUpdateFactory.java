// Stand-in for the AMap maps SDK: camera changes. Bounds are fitted on a Web Mercator map whose
// world is 256 px wide at zoom 0 and doubles with each level.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    private static final float MAX_ZOOM = 20f;

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double south = mercatorY(sw.latitude);
        double north = mercatorY(ne.latitude);
        // Centre halfway between the edges on the map (in Mercator y), not in degrees.
        double centreLat = Math.toDegrees(Math.atan(Math.sinh((south + north) / 2)));
        LatLng centre = new LatLng(centreLat, (sw.longitude + ne.longitude) / 2);
        // Share of the world's width and height the box takes; the zoom fits both into the view.
        double xShare = (ne.longitude - sw.longitude) / 360;
        double yShare = (north - south) / (2 * Math.PI);
        double zoomX = log2((width - 2 * padding) / (256 * xShare));
        double zoomY = log2((height - 2 * padding) / (256 * yShare));
        return new CameraUpdate(centre, (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + phi / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
