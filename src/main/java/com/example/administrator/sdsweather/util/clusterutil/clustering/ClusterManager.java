/*
 * Places one map marker per group of nearby items and rebuilds those groups each time the map
 * finishes moving. addItems appends items and reclusters at once. cluster takes the previous
 * markers off the map, turns the pixel radius into metres for the current zoom and latitude, and
 * groups the items greedily. It then adds one marker per group, and each marker's extra info holds
 * the group's index. onMarkerClick reads that index back and hands the group, or its single item,
 * to the matching listener. The constructor does not register this object with the map, so the
 * caller must install it as both listeners.
 */
package com.example.administrator.sdsweather.util.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Groups the items that lie within about 100 screen pixels of each other at the map's zoom into
 * one marker, and groups them again when the map stops moving. A tap on a single item's marker goes
 * to the item listener, a tap on a cluster's marker to the cluster listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * Bundle key under which each marker stores its index in clusters.
     */
    private static final String KEY = "cluster";
    /**
     * Grouping radius in screen pixels; cluster converts it to metres for the current view.
     */
    private static final int CLUSTER_PIXELS = 100;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    /**
     * Rebuilt on every cluster call, so a marker's stored index only has meaning against the list
     * from the same pass.
     */
    private final List<StaticCluster<T>> clusters = new ArrayList<>();
    /**
     * Overlays added by the last pass, kept so the next pass can take them off the map before it
     * adds new ones.
     */
    private final List<Overlay> markers = new ArrayList<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Keeps every item added so far, duplicates included, and reclusters at the map's current
     * status.
     */
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
        cluster(map.getMapStatus());
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    private void cluster(MapStatus status) {
        for (Overlay marker : markers) {
            marker.remove();
        }
        markers.clear();
        clusters.clear();
        // Worked example: at zoom 10 on the equator this is 156543.03 / 1024 ≈ 152.9 m per pixel,
        // so radius ≈ 15,290 m; at latitude 60 the cosine halves both.
        double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
        double radius = CLUSTER_PIXELS * metresPerPixel;
        // Grouping is greedy and depends on order. An item joins the first cluster whose position
        // lies within radius, or else starts a new one at its own position. A cluster's position
        // stays at its first item, not at the centre of its members. The work grows with items
        // times clusters.
        for (T item : items) {
            StaticCluster<T> home = null;
            for (StaticCluster<T> cluster : clusters) {
                if (DistanceUtil.getDistance(cluster.position, item.getPosition()) < radius) {
                    home = cluster;
                    break;
                }
            }
            if (home == null) {
                home = new StaticCluster<>(item.getPosition());
                clusters.add(home);
            }
            home.items.add(item);
        }
        // The index i stored in the marker is the cluster's place in clusters, and onMarkerClick
        // uses it to find the cluster again.
        for (int i = 0; i < clusters.size(); i++) {
            StaticCluster<T> cluster = clusters.get(i);
            Bundle extra = new Bundle();
            extra.putInt(KEY, i);
            MarkerOptions options = new MarkerOptions().position(cluster.position).extraInfo(extra);
            // A lone item keeps its own icon; a larger group gets its count rendered in white on a
            // blue background.
            if (cluster.getSize() == 1) {
                options.icon(cluster.items.get(0).getBitmapDescriptor());
            } else {
                TextView count = new TextView(context);
                count.setText(String.valueOf(cluster.getSize()));
                count.setGravity(Gravity.CENTER);
                count.setTextColor(Color.WHITE);
                count.setBackgroundColor(Color.rgb(30, 136, 229));
                options.icon(BitmapDescriptorFactory.fromView(count));
            }
            markers.add(map.addOverlay(options));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        // Markers without the key, or with an index past the current list, are not handled here
        // and report false.
        if (extra == null || !extra.containsKey(KEY) || extra.getInt(KEY) >= clusters.size()) {
            return false;
        }
        StaticCluster<T> cluster = clusters.get(extra.getInt(KEY));
        // Returns false when the matching listener is unset; otherwise returns whatever that
        // listener returns.
        if (cluster.getSize() == 1) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.items.get(0));
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /**
     * Only the end of a move reclusters, so nothing is rebuilt while the map is still being
     * dragged or zoomed; the other status callbacks do nothing.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster(status);
    }

    /**
     * A fixed group whose position is its first item's. cluster fills items directly, and getItems
     * returns that same list, not a copy.
     */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
