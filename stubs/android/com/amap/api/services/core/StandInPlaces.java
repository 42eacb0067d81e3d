// Part of the stand-in for AMap's search SDK (com.amap.api.services, not served by any registry);
// not an AMap class. There is no AMap search service here, so the POI search and the input tips
// answer from the places listed in the system property "amap.places":
// "name|address|lat|lng[|district]" entries separated by ";". Without the setting nothing is found.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {

    public static final String PLACES_PROPERTY = "amap.places";

    private StandInPlaces() {
    }

    /**
     * The listed places in order; malformed entries are skipped.
     */
    public static List<Place> read() {
        List<Place> places = new ArrayList<>();
        String setting = System.getProperty(PLACES_PROPERTY, "");
        for (String entry : setting.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length < 4) {
                continue;
            }
            try {
                places.add(new Place(f[0].trim(), f[1].trim(), new LatLonPoint(
                        Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim())),
                        f.length > 4 ? f[4].trim() : ""));
            } catch (NumberFormatException e) {
                // skipped: not a position
            }
        }
        return places;
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final LatLonPoint point;
        public final String district;

        Place(String name, String address, LatLonPoint point, String district) {
            this.name = name;
            this.address = address;
            this.point = point;
            this.district = district;
        }
    }
}
