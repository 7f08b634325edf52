package com.example.administrator.sdsweather.util.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * A point that a {@link ClusterManager} puts on the map, alone or in a cluster.
 */
public interface ClusterItem {

    LatLng getPosition();

    /** The marker's icon when the item stands alone. */
    BitmapDescriptor getBitmapDescriptor();

    String getUrl();
}
