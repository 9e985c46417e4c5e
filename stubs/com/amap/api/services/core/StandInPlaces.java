// Part of the AMap stand-in (outside code, see shared/DESIGN.md): the small place list that stands in
// for the AMap search servers. It is read from places.json beside this file (a class-path resource,
// or the file under stubs/ when run from the project directory). Used by the POI search, the reverse
// geocoder and the location client.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {
    private static final String RESOURCE = "com/amap/api/services/core/places.json";
    private static List<Place> places;

    /** One place of the list. */
    public static final class Place {
        public String id;
        public String title;
        public String address;
        public String type;
        public double lat;
        public double lng;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adCode;
        public String township;
    }

    private StandInPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    private static List<Place> load() {
        try (InputStream in = open()) {
            if (in == null) return Collections.emptyList();
            List<Place> loaded = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Place>>() {
                    }.getType());
            return loaded == null ? Collections.emptyList() : loaded;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static InputStream open() throws Exception {
        InputStream in = StandInPlaces.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) return in;
        File file = new File("stubs/" + RESOURCE);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    /** The place nearest to the point, or null when the list is empty. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        float bestDistance = Float.MAX_VALUE;
        LatLng point = new LatLng(lat, lng);
        for (Place place : all()) {
            float distance = AMapUtils.calculateLineDistance(point, new LatLng(place.lat, place.lng));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** Same city when one name contains the other ("北京" and "北京市"), or by city/ad code. */
    public static boolean sameCity(Place place, String city) {
        if (city == null || city.isEmpty()) return true;
        return place.city.contains(city) || city.contains(place.city)
                || city.equals(place.cityCode) || city.equals(place.adCode);
    }

    /**
     * Places whose title, address or type contains the keyword (and of the given type, when one is
     * given). With cityLimit only that city's places count; otherwise the city's places come first.
     */
    public static List<Place> search(String keyword, String type, String city, boolean cityLimit) {
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        for (Place place : all()) {
            boolean keywordHit = keyword == null || keyword.isEmpty()
                    || place.title.contains(keyword) || place.address.contains(keyword) || place.type.contains(keyword);
            boolean typeHit = type == null || type.isEmpty() || place.type.contains(type);
            if (!keywordHit || !typeHit) continue;
            if (sameCity(place, city)) {
                inCity.add(place);
            } else if (!cityLimit) {
                elsewhere.add(place);
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    /** One page (1-based; lower numbers count as 1) of the list. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int from = (Math.max(1, pageNum) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
