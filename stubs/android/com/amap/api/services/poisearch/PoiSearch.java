// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry). There is no
// AMap search service here: a search answers, on the main thread with code 1000, the places of the
// stand-in's data file (see StandInPlaces) whose name or address contains the query's keyword (any
// place for a blank one) and that lie within the bound's radius, nearest first (without a bound:
// the places of the query's city, in the file's order), one page of the query's size.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(search()), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        final List<StandInPlaces.Place> found = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.read()) {
            String keyword = query.query == null ? "" : query.query.trim();
            if (!keyword.isEmpty() && !place.name.contains(keyword) && !place.address.contains(keyword)) {
                continue;
            }
            if (bound == null ? query.city == null || query.city.isEmpty() || query.city.equals(place.city)
                    : distance(bound.center, place.point) <= bound.radiusInMeters) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<StandInPlaces.Place>() {
                @Override
                public int compare(StandInPlaces.Place a, StandInPlaces.Place b) {
                    return Double.compare(distance(bound.center, a.point), distance(bound.center, b.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            StandInPlaces.Place place = found.get(i);
            page.add(new PoiItem(place.name, place.point, place.address));
        }
        return page;
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /**
     * What to search: keyword, category (this stand-in's places carry none, so it narrows nothing)
     * and city (used when there is no bound), and which page.
     */
    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        /**
         * The page to answer, from 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A circle to search within.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
