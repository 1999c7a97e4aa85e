// Stand-in for the AMap maps SDK: a line added to a map, kept with its options.
package com.amap.api.maps.model;

public class Polyline {
    final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
