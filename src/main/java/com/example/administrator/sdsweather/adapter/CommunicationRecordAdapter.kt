/*
 * Lists communication records, each showing a title, a reformatted time, an address, a relative
 * age and up to three images. On each bind, the stored time is parsed with the "yyyy-MM-dd
 * HH:mm:ss" pattern and shown both in month/day/hour form and as an age from DateUtil. Image names
 * from the comma-separated imgs field are appended to SharedPreferencesUtils.imgPath and loaded
 * with Glide. Taps on the text and image views pass the bound record to itemClickUnit. The list
 * field backs the adapter: addData appends and refreshes, while clearData only empties it, so the
 * rows update on the next notifyDataSetChanged, such as the one addData makes.
 */
package com.example.administrator.sdsweather.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.jiaoliuEntity
import com.example.administrator.sdsweather.util.DateUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.ViewClickUtils

import java.text.SimpleDateFormat
import java.util.Date

class CommunicationRecordAdapter(mList: ArrayList<jiaoliuEntity.OBean.ListBean>) :
        RecyclerView.Adapter<CommunicationRecordAdapter.MHolder>() {
    var list: ArrayList<jiaoliuEntity.OBean.ListBean> = mList

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        // Both formats are built on every bind; parse throws ParseException if time does not start
        // with this pattern.
        val sim = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Output is two-digit month, day and hour with the Chinese unit characters, so minutes and
        // seconds are dropped.
        var toSim = SimpleDateFormat("MM月dd日HH时")
        val itemData = list.get(position)
        var imgs = itemData.imgs
        // split always gives at least one element, so an empty imgs string still yields one empty
        // name. The first image is then left hidden.
        var imgArray = imgs.split(",").toTypedArray()
        holder?.recordTitleTv?.text = itemData.title
        val saveTime = sim.parse(itemData.time)
        holder?.recordTimeTv?.text = toSim.format(saveTime)
        holder?.recordAddrTv?.text = itemData.addr
        // Holders are recycled, so all three images are hidden first and only re-shown for names
        // present in this record.
        holder?.imgOne?.visibility = View.GONE
        holder?.imgTwo?.visibility = View.GONE
        holder?.imgThree?.visibility = View.GONE
        // Relative age: whole days, else whole hours, else minutes
        val dayCha = DateUtil.getDayCha(Date(), sim.parse(itemData.time))
        if (dayCha >= 1) {
            holder?.lastTimeTv?.text = dayCha.toString() + "天前"
        } else {
            val hourCha = DateUtil.getHourCha(Date(), sim.parse(itemData.time))
            if (hourCha >= 1) {
                holder?.lastTimeTv?.text = hourCha.toString() + "小时前"
            } else {
                // The minute difference is shown as-is, whatever DateUtil returns, including zero.
                val minueCha = DateUtil.getMinueCha(Date(), sim.parse(itemData.time))
                holder?.lastTimeTv?.text = minueCha.toString() + "分钟前"
            }
        }
        // Only the first name is checked for emptiness: "a.jpg,b.jpg" shows imgOne and imgTwo,
        // ",b.jpg" hides imgOne but shows imgTwo, and names beyond the third are ignored.
        if (imgArray.size >= 1 && imgArray.get(0).isNotEmpty()) {
            var imgsBaseUrl = SharedPreferencesUtils.imgPath + imgArray.get(0)
            // Loading with the application context ties the request to the app's lifecycle rather
            // than to a screen.
            Glide.with(MyApp.AppContext).load(imgsBaseUrl).into(holder?.imgOne)
            holder?.imgOne?.visibility = View.VISIBLE
        }
        if (imgArray.size >= 2) {
            var imgsBaseUrl = SharedPreferencesUtils.imgPath + imgArray.get(1)
            Glide.with(MyApp.AppContext).load(imgsBaseUrl).into(holder?.imgTwo)
            holder?.imgTwo?.visibility = View.VISIBLE
        }
        if (imgArray.size >= 3) {
            var imgsBaseUrl = SharedPreferencesUtils.imgPath + imgArray.get(2)
            Glide.with(MyApp.AppContext).load(imgsBaseUrl).into(holder?.imgThree)
            holder?.imgThree?.visibility = View.VISIBLE
        }
        // All six views get the listener, including images left hidden; it captures this
        // position's record.
        ViewClickUtils.addClick(View.OnClickListener { itemClickUnit.invoke(itemData) },
                holder?.recordTitleTv, holder?.recordTimeTv, holder?.recordAddrTv, holder?.imgThree, holder?.imgTwo, holder?.imgOne)
    }

    /**
     * Defaults to a no-op until a handler is set through itemClickUnit(...).
     */
    var itemClickUnit: (jiaoliuEntity.OBean.ListBean) -> Unit = { _ -> }

    public fun itemClickUnit(itemClickDoing: (jiaoliuEntity.OBean.ListBean) -> Unit = { _ -> }) {
        itemClickUnit = itemClickDoing
    }

    /**
     * No notify here, so the RecyclerView keeps its old row count until the next refresh.
     */
    fun clearData() {
        list.clear()
    }

    /**
     * Appends after existing records and redraws every row.
     */
    fun addData(mList: List<jiaoliuEntity.OBean.ListBean>) {
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_communication, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recordTitleTv: TextView = itemView!!.findViewById<View>(R.id.recordTitleTv) as TextView
        var recordTimeTv: TextView = itemView.findViewById<View>(R.id.recordTimeTv) as TextView
        var recordAddrTv: TextView = itemView.findViewById<View>(R.id.recordAddrTv) as TextView
        var imgOne: ImageView = itemView.findViewById<View>(R.id.imgOne) as ImageView
        var imgTwo: ImageView = itemView.findViewById<View>(R.id.imgTwo) as ImageView
        var imgThree: ImageView = itemView.findViewById<View>(R.id.imgThree) as ImageView
        var lastTimeTv: TextView = itemView.findViewById<View>(R.id.lastTimeTv) as TextView
    }
}
