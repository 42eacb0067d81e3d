// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry): the district
// name to search and whether its boundary is wanted.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    String keywords;
    boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
