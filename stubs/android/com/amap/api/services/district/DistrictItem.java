// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry): one district
// found by a district search, with its boundary rings.
package com.amap.api.services.district;

public class DistrictItem {

    private final String[] boundary;

    public DistrictItem(String[] boundary) {
        this.boundary = boundary;
    }

    /**
     * Each ring as "lng,lat;lng,lat;...".
     */
    public String[] districtBoundary() {
        return boundary;
    }
}
