// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItemV2 (outside code, see
// shared/DESIGN.md): one place found by the stand-in POI search (version 2 interface).
package com.amap.api.services.core;

public class PoiItemV2 {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private String adCode = "";
    private String cityCode = "";
    private String typeDes = "";

    public PoiItemV2(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public static PoiItemV2 of(StandInPlaces.Place place) {
        PoiItemV2 item = new PoiItemV2(place.id, new LatLonPoint(place.lat, place.lng), place.title, place.address);
        item.provinceName = place.province;
        item.cityName = place.city;
        item.adName = place.district;
        item.adCode = place.adCode;
        item.cityCode = place.cityCode;
        item.typeDes = place.type;
        return item;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    @Override
    public String toString() {
        return title;
    }
}
