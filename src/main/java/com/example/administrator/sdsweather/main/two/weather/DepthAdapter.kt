/*
 * Lists the depth choices with rows that mirror weatherDialog.depthChecked, which has one more
 * entry than depths because of the header. Each getView reads the check state from that shared
 * list and attaches a new click listener carrying this adapter and the row. The listeners change
 * the list, and the adapter only reflects it.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R

/**
 * The depth rows of the weather dialog: row 0 is the "all" header, row i shows depths[i - 1];
 * the checks are weatherDialog.depthChecked, toggled by DepthAllClickListener/DepthItemClickListener.
 */
class DepthAdapter(val weatherDialog: WeatherDialog, val depths: Array<String>) : BaseAdapter() {

    /**
     * The count comes from depthChecked, not from depths: WeatherDialog fills six flags for five
     * depths, which gives the header plus five rows.
     */
    override fun getCount(): Int = weatherDialog.depthChecked.size

    override fun getItem(position: Int): Any = if (position == 0) "" else depths[position - 1]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(parent?.context).inflate(R.layout.depthitem, parent, false)
        val num = view.findViewById<TextView>(R.id.shunxu)
        val depth = view.findViewById<TextView>(R.id.depth)
        val check = view.findViewById<CheckBox>(R.id.check)
        val layout = view.findViewById<RelativeLayout>(R.id.layout)
        if (position == 0) {
            num.text = "编号"
            depth.text = "深度"
            // Listeners are rebuilt on every bind because a recycled row may now stand at another
            // position.
            layout.setOnClickListener(DepthAllClickListener(this, position))
        } else {
            num.text = position.toString()
            depth.text = depths[position - 1]
            layout.setOnClickListener(DepthItemClickListener(this, position))
        }
        check.isChecked = weatherDialog.depthChecked[position]
        return view
    }
}
