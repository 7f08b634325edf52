// Stand-in for the Baidu Search SDK (its gazetteer): the places the searches answer from, read from places.csv.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** One county of Shandong with its city and the point of its seat. */
public final class Place {
    public final String province;
    public final String city;
    public final String district;
    public final LatLng point;

    private static List<Place> all;

    private Place(String[] cells) {
        province = cells[0];
        city = cells[1];
        district = cells[2];
        point = new LatLng(Double.parseDouble(cells[3]), Double.parseDouble(cells[4]));
    }

    /** Every place, in the file's order (a city's first county stands for the city). */
    private static synchronized List<Place> all() {
        if (all == null) {
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("/places.csv"), StandardCharsets.UTF_8))) {
                in.readLine();
                in.readLine();
                for (String line; (line = in.readLine()) != null; ) {
                    read.add(new Place(line.split(",")));
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.csv", e);
            }
            all = read;
        }
        return all;
    }

    /** The places whose city and county name hold the keyword, e.g. 历 finds 历下区 and 历城区. */
    public static List<Place> holding(String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (!keyword.isEmpty() && (place.city + place.district).contains(keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The place an address names: its county (and city) named in it, else its city named in it
     * (its first county), else the first whose names hold it (黄岛 → 黄岛区); null for none.
     */
    public static Place named(String address) {
        Place best = null;
        int bestScore = 0;
        for (Place place : all()) {
            int score = (address.contains(place.district) ? 2 : 0) + (address.contains(place.city) ? 1 : 0);
            if (score == 0 && !address.isEmpty() && (place.city + place.district).contains(address)) {
                score = 1;
            }
            if (score > bestScore) {
                best = place;
                bestScore = score;
            }
        }
        return best;
    }

    /** The place whose seat lies nearest the point. */
    public static Place nearest(LatLng point) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || DistanceUtil.getDistance(point, place.point)
                    < DistanceUtil.getDistance(point, best.point)) {
                best = place;
            }
        }
        return best;
    }
}
