// Stand-in for AMap's search SDK (com.amap.api.services, not served by any registry): one input tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String name;
    private final String address;
    private final String district;
    private final LatLonPoint point;

    Tip(String name, String address, String district, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * The tip's position; null for a tip that is only a keyword.
     */
    public LatLonPoint getPoint() {
        return point;
    }
}
