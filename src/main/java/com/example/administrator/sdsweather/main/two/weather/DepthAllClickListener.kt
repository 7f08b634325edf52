/*
 * Selects or clears every depth at once and rebuilds the comma-separated depthList to match the
 * flags in depthChecked, then redraws the list.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.View

class DepthAllClickListener(adapter: DepthAdapter, position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When the clicked flag is already set, every flag is cleared and depthList is emptied.
        if (adapter.weatherDialog.depthChecked.get(position)) {
            adapter.weatherDialog.depthList = ""
            var h = 0
            while (h < adapter.weatherDialog.depthChecked.size) {
                adapter.weatherDialog.depthChecked.set(h, false)
                h++
            }
        } else {
            adapter.weatherDialog.depthList = ""
            var h2 = 0
            while (h2 < adapter.weatherDialog.depthChecked.size) {
                adapter.weatherDialog.depthChecked.set(h2, true)
                // Flag 0 has no depth, because the item listener reads depths[position - 1];
                // stopping at size - 2 appends each of the size - 1 depths with a trailing comma.
                if (h2 < adapter.weatherDialog.depthChecked.size - 1) {
                    adapter.weatherDialog.depthList = adapter.weatherDialog.depthList.toString() + adapter.depths.get(h2) + ","
                }
                h2++
            }
        }
        adapter.notifyDataSetChanged()
    }

    private val adapter = adapter
    private val position = position
}
