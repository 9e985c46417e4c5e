// Stand-in for the AMap SDK's com.amap.api.maps.model.LatLng (outside code; the map SDK is replaced
// by a plain stand-in, see shared/DESIGN.md). A latitude/longitude pair in degrees.
package com.amap.api.maps.model;

public final class LatLng implements Cloneable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90d, Math.min(90d, latitude));
        this.longitude = longitude;
    }

    @Override
    public LatLng clone() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        return (int) (a ^ (a >>> 32)) * 31 + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
