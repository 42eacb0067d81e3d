// Stand-in for AMap's location SDK (com.amap.api.location, not served by any registry): the
// callback that receives each location.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
