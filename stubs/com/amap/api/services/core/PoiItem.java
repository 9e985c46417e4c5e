// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItem (outside code, see
// shared/DESIGN.md): one place found by the stand-in POI search.
package com.amap.api.services.core;

public class PoiItem {
    final StandInPlaces.Place place;
    private final LatLonPoint latLonPoint;

    public PoiItem(StandInPlaces.Place place) {
        this.place = place;
        this.latLonPoint = new LatLonPoint(place.lat, place.lng);
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return place.title;
    }

    public String getSnippet() {
        return place.address;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getAdCode() {
        return place.adCode;
    }

    @Override
    public String toString() {
        return place.title;
    }
}
