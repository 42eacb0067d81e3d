// Stand-in for AMap's map SDK (com.amap.api.maps, not served by any registry): a polygon on the map;
// contains() really tests whether a point lies inside it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> points;

    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.getPoints());
    }

    /**
     * Whether the point lies inside the ring (even-odd rule over latitude/longitude, which is close
     * enough for district-sized areas). A ring of fewer than three points contains nothing.
     */
    public boolean contains(LatLng point) {
        int n = points.size();
        if (point == null || n < 3) {
            return false;
        }
        boolean inside = false;
        double x = point.longitude;
        double y = point.latitude;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = points.get(i).longitude;
            double yi = points.get(i).latitude;
            double xj = points.get(j).longitude;
            double yj = points.get(j).latitude;
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
