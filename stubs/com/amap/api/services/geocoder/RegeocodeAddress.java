// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress (outside code,
// see shared/DESIGN.md).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private final String township;
    private final String formatAddress;

    /**
     * Only city and township can be read here, while the SDK class has a getter for every one of
     * these fields.
     */
    public RegeocodeAddress(String province, String city, String cityCode, String district, String adCode,
                            String township, String formatAddress) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.township = township;
        this.formatAddress = formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getTownship() {
        return township;
    }
}
