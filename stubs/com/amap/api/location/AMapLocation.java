// Stand-in for the AMap location SDK: a fix from Android's LocationManager, copied as it came.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    AMapLocation(Location fix) {
        super(fix);
    }

    // Only real fixes are handed on, so there is never an error to report.
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
