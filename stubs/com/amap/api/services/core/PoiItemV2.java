// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItemV2 (outside code, see
// shared/DESIGN.md): one place found by the stand-in POI search (version 2 interface), the same
// place as a PoiItem.
package com.amap.api.services.core;

public class PoiItemV2 extends PoiItem {
    public PoiItemV2(PoiItem item) {
        super(item.place);
    }
}
