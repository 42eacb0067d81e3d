// Part of the stand-in for AMap's search SDK (com.amap.api.services, not served by any registry);
// not an AMap class. There is no AMap search service here, so the POI search, the input tips and
// the district search answer from the small data file shipped next to this class, places.txt: read
// as the class-path resource com/amap/api/services/core/places.txt, or, when the build does not
// copy it onto the class path, from stubs/android/com/amap/api/services/core/places.txt under the
// working directory. Without the file nothing is found.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    static final String RESOURCE = "com/amap/api/services/core/places.txt";
    static final String FILE = "stubs/android/" + RESOURCE;

    private static List<Place> places;
    private static List<District> districts;

    private StandInPlaces() {
    }

    /**
     * The file's places in order; malformed lines are skipped.
     */
    public static synchronized List<Place> read() {
        load();
        return places;
    }

    /**
     * The district of this name, or null when the file has none.
     */
    public static synchronized District district(String name) {
        load();
        for (District district : districts) {
            if (district.name.equals(name == null ? "" : name.trim())) {
                return district;
            }
        }
        return null;
    }

    private static void load() {
        if (places != null) {
            return;
        }
        List<Place> foundPlaces = new ArrayList<>();
        List<District> foundDistricts = new ArrayList<>();
        String section = "";
        for (String line : lines()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line;
                continue;
            }
            String[] f = line.split("\\|");
            if ("[places]".equals(section) && f.length >= 4) {
                try {
                    foundPlaces.add(new Place(f[0].trim(), f[1].trim(), new LatLonPoint(
                            Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim())),
                            f.length > 4 ? f[4].trim() : "", f.length > 5 ? f[5].trim() : ""));
                } catch (NumberFormatException e) {
                    // skipped: not a position
                }
            } else if ("[districts]".equals(section) && f.length >= 3) {
                foundDistricts.add(new District(f[0].trim(), f[1].trim(), f[2].trim()));
            }
        }
        places = Collections.unmodifiableList(foundPlaces);
        districts = Collections.unmodifiableList(foundDistricts);
    }

    private static List<String> lines() {
        List<String> lines = new ArrayList<>();
        InputStream in = StandInPlaces.class.getClassLoader() == null ? null
                : StandInPlaces.class.getClassLoader().getResourceAsStream(RESOURCE);
        try {
            if (in == null && new File(FILE).isFile()) {
                in = new FileInputStream(FILE);
            }
            if (in == null) {
                return lines;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            lines.clear();
        }
        return lines;
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final LatLonPoint point;
        public final String district;
        public final String city;

        Place(String name, String address, LatLonPoint point, String district, String city) {
            this.name = name;
            this.address = address;
            this.point = point;
            this.district = district;
            this.city = city;
        }
    }

    public static final class District {
        public final String name;
        public final String city;
        /**
         * One ring as "lng,lat;lng,lat;...".
         */
        public final String boundary;

        District(String name, String city, String boundary) {
            this.name = name;
            this.city = city;
            this.boundary = boundary;
        }
    }
}
