// Stand-in for the Baidu Search SDK (district boundaries): Baidu's server can't be had; each search is answered "not found" on the main thread.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/** There are no boundary data to answer from, so a search finds no outline and no centre. */
public class DistrictSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(final DistrictSearchOption option) {
        if (listener == null || option.cityName == null) {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(new DistrictResult(
                            SearchResult.ERRORNO.RESULT_NOT_FOUND, option.cityName, null, null));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
