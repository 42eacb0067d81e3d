// Stand-in for AMap's location SDK (com.amap.api.location, not served by any registry): one location
// report. The stand-in client fills it from a setting; without one it is a report with no fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /**
     * The error code of a report with no fix (12 is the SDK's "missing location permission / no
     * location source" code; 0 means a fix).
     */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private String address = "";
    private String district = "";
    private String poiName = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The street address of the position; empty when unknown.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The district (区) of the position; empty when unknown.
     */
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The name of the nearest point of interest; empty when unknown.
     */
    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * The name of the area of interest containing the position; empty when unknown.
     */
    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}
