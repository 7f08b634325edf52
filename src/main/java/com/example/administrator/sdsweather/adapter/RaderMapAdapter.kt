/*
 * Shows a list of time strings as card rows and highlights the row whose position equals mInex.
 * The layout resource is supplied by the caller and must contain the raderTimeTv and
 * timeMainLayout views. Tapping a row's text reports that row's position, as a string, through the
 * callback set with itemClickUnit(...).
 */
package com.example.administrator.sdsweather.adapter

import android.app.Activity
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R

class RaderMapAdapter(mList: List<String>,activity: Activity,index: Int,@LayoutRes resource: Int) : RecyclerView.Adapter<RaderMapAdapter.MHolder>() {

    var list: List<String> = mList
    var mActivity: Activity = activity
    /**
     * The highlighted row is the position equal to this value. Changing it affects only rows bound
     * afterwards.
     */
    var mInex: Int = index
    val mResource=resource
    var itemClickUnit: (String) -> Unit = {}

    fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        holder?.raderTimeTv?.text = list[position]

        // Highlight the item at the selected index
        if (position == mInex){
            // Both branches set both the card and text colours, so a holder reused from the
            // highlighted row does not keep its highlight.
            holder?.timeMainLayout?.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.wholeColor))
            holder?.raderTimeTv?.setTextColor(Color.WHITE)
        }else{
            holder?.raderTimeTv?.setTextColor(ContextCompat.getColor(mActivity, R.color.textcolor))
            holder?.timeMainLayout?.setCardBackgroundColor(Color.WHITE)
        }

        holder?.raderTimeTv?.setOnClickListener() {
            // The callback receives the row position and not the list text: row 2 yields "2", so
            // callers must parse it back to an index.
            itemClickUnit.invoke(position.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        // mResource is inflated for every viewType, so it must provide both ids that MHolder looks
        // up.
        return MHolder(LayoutInflater.from(parent?.context).inflate(mResource, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        var raderTimeTv: TextView = itemView!!.findViewById(R.id.raderTimeTv) as TextView
        var timeMainLayout: CardView = itemView!!.findViewById(R.id.timeMainLayout) as CardView
    }
}
