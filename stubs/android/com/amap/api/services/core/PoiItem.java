// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry): one place
// found by a POI search.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, LatLonPoint latLonPoint, String snippet) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.snippet = snippet;
    }

    /**
     * The place's name.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The place's address.
     */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
