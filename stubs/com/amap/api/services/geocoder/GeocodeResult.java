// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (outside code, see
// shared/DESIGN.md). The app only receives it in a callback it leaves empty; the stand-in geocoder
// never sends one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
