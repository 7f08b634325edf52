// Stand-in for the Baidu Search SDK (geocoder): Baidu's server can't be had; answers on the main thread from the request and the places of core.Place.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A geocode finds the point of the place an address names; a reverse geocode names the given
 * point by its nearest place, as one POI: the county's whole address and no name of its own
 * (screens show a POI as its address followed by its name).
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        Place place = option.address == null ? null : Place.named(option.address);
        final GeoCodeResult result = place == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.point);
        return answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        Place place = Place.nearest(option.location);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = place.province;
        detail.city = place.city;
        detail.district = place.district;
        detail.street = "";
        PoiInfo poi = new PoiInfo();
        poi.name = "";
        poi.address = place.province + place.city + place.district;
        poi.city = detail.city;
        poi.location = option.location;
        List<PoiInfo> pois = new ArrayList<>();
        pois.add(poi);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                option.location, poi.address, detail, pois);
        return answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    private boolean answer(Runnable call) {
        if (listener == null) {
            return false;
        }
        main.post(call);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
