/*
 * Handles a RuralEnt response. When e is 1 and o holds at least one entry, it fills the
 * zhuangyuanRv list in LocationActivity with a vertical zhuangyuanRecAdapter. Tapping an entry
 * animates the Baidu map to its lat/lng at zoom 12. After 500 ms it then calls addSpoit and
 * ruralItemClick with that entry's fields. Errors go to Utils.showError.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RuralObserver(private val activity: LocationActivity) : Observer<RuralEnt> {
    override fun onError(e: Throwable) {
        // The throwable itself is not passed on or inspected.
        Utils.showError()
    }

    override fun onComplete() {
    }

    override fun onNext(t: RuralEnt?) {
        if (t != null) {
            // Responses with any other e value are dropped without feedback.
            if (t.e == 1) {
                // A null or empty o leaves the RecyclerView with whatever adapter it already had.
                if (t.o != null && t.o.size >= 1) {
                    var adapter = LocationActivity.zhuangyuanRecAdapter(t.o);
                    val linerMan = LinearLayoutManager(activity)
                    linerMan.orientation = LinearLayoutManager.VERTICAL;
                    activity.findViewById<RecyclerView>(R.id.zhuangyuanRv).layoutManager = linerMan
                    activity.findViewById<RecyclerView>(R.id.zhuangyuanRv).adapter = adapter

                    // Each tapped item and its farmProduct are dereferenced directly, so a null
                    // entry or null farmProduct throws on tap.
                    adapter.itemClickUnit { item ->
                        val searchLatlng = LatLng(item!!.lat, item!!.lng);

                        val mMapStatus = MapStatus.Builder()
                                .target(searchLatlng)
                                .zoom(12f)
                                .build();
                        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                        // Without a map, no camera move happens, but the delayed marker and
                        // details below still run.
                        if (activity.baiduMap != null) {
                            activity.baiduMap!!.animateMapStatus(mMapStatusUpdate)
                        }

                        // mark the manor and show its details once the map animation has started
                        val handler = Handler()
                        // Handler() binds to the looper of the thread running onNext, and the
                        // block runs there.
                        handler.postDelayed({
                            activity.addSpoit(searchLatlng, item.manorName)
                            // Arguments go in this order: entry id, farm product id, manor name,
                            // farm name, mushu, address, then lng before lat, all as strings.
                            activity.ruralItemClick(item.id.toString(), item.farmProduct.id.toString(), item.manorName, item.farmProduct.farmName,
                                    item.mushu.toString(), item.addr, item.lng.toString(), item.lat.toString())
                        }, 500)

                    }
                    adapter.notifyDataSetChanged()
                }

            }
        }


    }

    override fun onSubscribe(d: Disposable) {
    }


}
