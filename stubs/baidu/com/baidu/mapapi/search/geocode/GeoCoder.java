// Stand-in for the Baidu Search SDK (geocoder): Baidu's server can't be had; answers on the main thread from the request and LocationSetting.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A reverse geocode names the given point with the address of the location setting (the one
 * place the stand-in knows), as one POI. A geocode of a name finds nothing: there is no
 * gazetteer to look it up in.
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
        final GeoCodeResult result =
                new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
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
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = LocationSetting.province();
        detail.city = LocationSetting.city();
        detail.district = LocationSetting.district();
        detail.street = LocationSetting.street();
        PoiInfo poi = new PoiInfo();
        poi.name = detail.street.isEmpty() ? detail.district : detail.street;
        poi.address = LocationSetting.address();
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
