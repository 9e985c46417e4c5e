// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (outside code, see
// shared/DESIGN.md).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
