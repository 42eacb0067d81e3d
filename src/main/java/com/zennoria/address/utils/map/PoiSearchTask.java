package com.zennoria.address.utils.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zennoria.address.bean.LocationBean;

import java.util.ArrayList;

/**
 * Searches the places of one category around a point with AMap's POI search and hands them to the
 * listener as LocationBeans.
 */
public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {

    /**
     * Radius of the nearby search, in metres.
     */
    private static final int SEARCH_RADIUS = 1000;
    private static final int PAGE_SIZE = 20;

    private Context context;
    private IPoiSearchTaskLister poiSearchTaskLister;

    public PoiSearchTask(Context context, IPoiSearchTaskLister poiSearchTaskLister) {
        this.context = context;
        this.poiSearchTaskLister = poiSearchTaskLister;
    }

    /**
     * Asynchronous: the first page of places of the category ctgr in the city, within
     * SEARCH_RADIUS of the point, nearest first. The listener gets nothing when the search fails.
     */
    public void onSearch(String ctgr, String city, double lat, double lng) {
        PoiSearch.Query query = new PoiSearch.Query("", ctgr, city);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), SEARCH_RADIUS));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 is AMap's success code.
        if (rCode != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        ArrayList<LocationBean> list = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()) {
            LatLonPoint point = poiItem.getLatLonPoint();
            if (point == null) {
                continue;
            }
            list.add(new LocationBean(point.getLongitude(), point.getLatitude(), poiItem.getTitle(), poiItem.getSnippet(), null));
        }
        if (poiSearchTaskLister != null) {
            poiSearchTaskLister.poiSearchTaskEvent(list);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // Only area searches are made, never a search by POI id.
    }

    public interface IPoiSearchTaskLister {
        void poiSearchTaskEvent(ArrayList<LocationBean> list);
    }
}
