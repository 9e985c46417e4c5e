// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResultV2 (outside code, see
// shared/DESIGN.md): the places of a PoiResult as version 2 items.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;

public class PoiResultV2 {
    private final ArrayList<PoiItemV2> pois = new ArrayList<>();

    PoiResultV2(PoiResult result) {
        for (PoiItem item : result.getPois()) {
            pois.add(new PoiItemV2(item));
        }
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }
}
