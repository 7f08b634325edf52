/*
 * Receives a RuralEnt from an RxJava stream and shows its items on the dituDialog as map spots and
 * in the zhuangyuanRv list. Each row click centres the map on that item at zoom 12. After 500 ms
 * it passes the item's fields to ruralItemClick. The subscribe, error and completion callbacks do
 * nothing, so a failed request leaves the dialog unchanged.
 */
package com.example.administrator.sdsweather.main.one.main

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.model.RuralEnt

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GetRuralObserver constructor(private val dialog: dituDialog) : Observer<RuralEnt> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }

    override fun onNext(value: RuralEnt?) {
        // The null checks run before getO().size, so a missing list is never read. An empty list
        // is skipped like any other non-matching result.
        if (value != null && value.getE() == 1 && value.getO() != null && value.getO().size >= 1) {
            dialog.addSpot(value.getO())
            // 附近的庄园
            val ruralIntemList = value.getO()
            val zhuangyuanRecAdapter = dituDialog.zhuangyuanRecAdapter(ruralIntemList)
            // 设置属性
            val linerMan =
                LinearLayoutManager(dialog)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            dialog.findViewById<RecyclerView>(R.id.zhuangyuanRv)
                .layoutManager = linerMan
            dialog.findViewById<RecyclerView>(R.id.zhuangyuanRv)
                .adapter = zhuangyuanRecAdapter
            // The map move starts at once, and the detail call follows 500 ms later. Handler()
            // needs the calling thread to have a Looper, normally the main thread.
            zhuangyuanRecAdapter.itemClickUnit{
                val searchLatlng = LatLng(it.getLat(), it.getLng())
                val mMapStatus = MapStatus.Builder()
                    .target(searchLatlng)
                    .zoom(12f)
                    .build()
                val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                // If mBaiduMap is null, the animation is skipped, but the delayed ruralItemClick
                // still runs.
                dialog.mBaiduMap ?.animateMapStatus(mMapStatusUpdate)
                Handler().postDelayed({
                    dialog.ruralItemClick(
                        it.getId().toString(),
                        it.getFarmProduct().getId().toString(),
                        it.getManorName(),
                        it.getFarmProduct().getFarmName(),
                        it.getMushu().toString(),
                        it.getAddr(),
                        it.getLng().toString(),
                        it.getLat().toString()
                    )
                }, 500)


            }
            zhuangyuanRecAdapter.notifyDataSetChanged()
        }
    }
}
