/*
 * Serializable holder for a latitude and longitude pair, read and written through plain getters
 * and setters, so it can travel inside an Intent or Bundle.
 */
package com.zennoria.address.data.model;

import java.io.Serializable;

/**
 * Latitude and longitude of a location.
 */
public class Location implements Serializable {
    private double gc_lat;
    private double gc_lng;

    public double getGc_lat() {
        return gc_lat;
    }

    public void setGc_lat(double gc_lat) {
        this.gc_lat = gc_lat;
    }

    public double getGc_lng() {
        return gc_lng;
    }

    public void setGc_lng(double gc_lng) {
        this.gc_lng = gc_lng;
    }

}
