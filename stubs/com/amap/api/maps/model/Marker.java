// Stand-in for the AMap maps SDK: a marker added to a map, kept with its options.
package com.amap.api.maps.model;

public class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
