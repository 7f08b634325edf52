/*
 * Toggles one depth, keeping depthList and the index-0 "all" flag consistent with the per-item
 * flags in depthChecked before redrawing.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.View

class DepthItemClickListener(adapter: DepthAdapter, position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.weatherDialog.depthChecked.get(position)) {
            adapter.weatherDialog.depthChecked.set(position, false)
            // Unchecking any single depth also clears the "all" flag.
            if (adapter.weatherDialog.depthChecked.get(0)) {
                adapter.weatherDialog.depthChecked.set(0, false)
            }
            // Position p maps to depths[p - 1], so p must be at least 1; the value is removed
            // together with its trailing comma.
            adapter.weatherDialog.depthList=adapter.weatherDialog.depthList.replace (adapter.depths.get(position - 1)+",","")

        } else {
            var count = 0
            var k = 0
            while (k < adapter.weatherDialog.depthChecked.size) {
                if (adapter.weatherDialog.depthChecked.get(k)) {
                    count++
                }
                k++
            }
            // If every flag except the clicked one and flag 0 is set, this click completes the
            // set, e.g. size 5 with flags 1 to 3 set and 4 clicked.
            if (count == adapter.weatherDialog.depthChecked.size - 2) {
                adapter.weatherDialog.depthChecked.set(0, true)
            }
            adapter.weatherDialog.depthList = adapter.weatherDialog.depthList.toString() + adapter.depths.get(position - 1) + ","
            adapter.weatherDialog.depthChecked.set(position, true)
        }
        adapter.notifyDataSetChanged()
    }

    private val adapter = adapter
    private val position = position
}
