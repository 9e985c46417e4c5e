// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (outside code, see
// shared/DESIGN.md): keyword search over the stand-in place list, answered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        Query q = query;
        if (q == null || ((q.getQueryString() == null || q.getQueryString().isEmpty())
                && (q.getCategory() == null || q.getCategory().isEmpty()))) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<StandInPlaces.Place> found = StandInPlaces.search(q.getQueryString(), q.getCategory(), q.getCity(), q.getCityLimit());
        ArrayList<PoiItem> items = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.page(found, q.getPageNum(), q.getPageSize())) {
            items.add(new PoiItem(place));
        }
        return new PoiResult(items);
    }

    public void searchPOIAsyn() {
        // The search itself runs on the main thread inside this posted task, while the SDK
        // searches on a worker thread and only delivers the callback on the main thread.
        handler.post(() -> {
            if (listener == null) return;
            try {
                listener.onPoiSearched(searchPOI(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                listener.onPoiSearched(null, e.getErrorCode());
            }
        });
    }
}
