// Stand-in for the Baidu Search SDK (district boundaries): the outline and centre of a district, if found.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {
    private final String cityName;
    private final LatLng centerPt;
    private final List<List<LatLng>> polylines;

    DistrictResult(ERRORNO error, String cityName, LatLng centerPt, List<List<LatLng>> polylines) {
        super(error);
        this.cityName = cityName;
        this.centerPt = centerPt;
        this.polylines = polylines;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
