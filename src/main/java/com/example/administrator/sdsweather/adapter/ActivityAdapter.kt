/*
 * Shows one row per key, each row holding a nested 8-column grid RecyclerView whose adapter is
 * built from the list that mMap stores under that key. onCreateViewHolder inflates the row layout.
 * onBindViewHolder then looks up the key at the position in keyList and builds a ChanPinRecAdapter
 * from that list, the activity, the key and the fragment manager. It then installs the layout
 * manager, a one-time divider and the adapter on the row's inner RecyclerView. The row count comes
 * from mMap's keys while rows are looked up through keyList, so keyList must hold at least that
 * many keys.
 */
package com.example.administrator.sdsweather.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.fragment.ActivityFragment
import com.example.administrator.sdsweather.fragment.GridItemDiver

class ActivityAdapter(val mMap: HashMap<String, List<String>>, activity: Activity, val keyList: ArrayList<String>, val farg: FragmentManager) :
        RecyclerView.Adapter<ActivityAdapter.MHolder>() {
    var mActivity: Activity = activity

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        // When the key maps to nothing, the holder is left untouched, so a recycled holder keeps
        // whatever inner list it last showed.
        if (mMap.get(keyList.get(position)) != null) {
            var cpAdapetr = ActivityFragment.ChanPinRecAdapter(mMap.get(keyList.get(position))!!, mActivity, keyList.get(position), farg)
            // A fresh grid layout manager with 8 spans is assigned on every bind.
            var mlabel = GridLayoutManager(mActivity, 8)
            holder?.activityRv?.layoutManager = mlabel
            val color = Color.parseColor("#CCCCCC")
            val gridLayoutDivider = GridItemDiver(2, color)
            // The divider is added once per holder, so rebinding a recycled holder keeps a single
            // divider on the inner RecyclerView.
            if (holder != null && !holder.dividerAdded) {
                holder.activityRv.addItemDecoration(gridLayoutDivider)
                holder.dividerAdded = true
            }
            holder?.activityRv?.adapter = cpAdapetr
            cpAdapetr.notifyDataSetChanged()
        }
    }

    var itemClickUnit: (String) -> Unit = { _ -> }

    public fun itemClickUnit(itemClickDoing: (String) -> Unit = { _ -> }) {
        itemClickUnit = itemClickDoing
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_activity_rv, parent, false))
    }

    /**
     * Counts mMap's keys, not keyList's entries; positions beyond keyList's size would fail in
     * onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return mMap.keys.size
    }

    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var activityRv: RecyclerView = itemView!!.findViewById<View>(R.id.activityRv) as RecyclerView
        /**
         * Starts false for each new holder and is set once the divider has been attached.
         */
        var dividerAdded: Boolean = false
    }
}
