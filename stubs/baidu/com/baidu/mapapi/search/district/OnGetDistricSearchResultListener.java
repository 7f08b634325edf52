// Stand-in for the Baidu Search SDK (district boundaries): receives DistrictSearch's answers.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
