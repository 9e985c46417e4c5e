// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearchV2 (outside code, see
// shared/DESIGN.md): the version 2 interface of the stand-in PoiSearch, which does the search.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiItemV2;

public class PoiSearchV2 {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    /** A PoiSearch query, 10 places to a page unless set otherwise. */
    public static class Query extends PoiSearch.Query {
        public Query(String queryString, String category, String city) {
            super(queryString, category, city);
            setPageSize(10);
        }
    }

    private final PoiSearch search;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        search = new PoiSearch(context, query);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                listener.onPoiSearched(result == null ? null : new PoiResultV2(result), rCode);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
                listener.onPoiItemSearched(item == null ? null : new PoiItemV2(item), rCode);
            }
        });
    }

    public void searchPOIAsyn() {
        search.searchPOIAsyn();
    }
}
