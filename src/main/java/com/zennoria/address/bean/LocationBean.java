package com.zennoria.address.bean;

/**
 * One place found on the map, by the nearby search (PoiSearchTask) or by the input tips
 * (InputTipTask). distance and isContains are filled in by the screen that shows it.
 */
public class LocationBean {

    private double lon;
    private double lat;
    /**
     * Name of the place.
     */
    private String title;
    /**
     * Street address of the place.
     */
    private String content;
    /**
     * District the place lies in; set by the input tips, null for nearby results.
     */
    private String address;
    /**
     * Distance from the map centre as shown, e.g. "120米" or "1.5公里".
     */
    private String distance;
    /**
     * 1 when the place lies inside the delivery area, 0 when not.
     */
    private int isContains;

    public LocationBean(double lon, double lat, String title, String content, String address) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.content = content;
        this.address = address;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsContains() {
        return isContains;
    }

    public void setIsContains(int isContains) {
        this.isContains = isContains;
    }
}
