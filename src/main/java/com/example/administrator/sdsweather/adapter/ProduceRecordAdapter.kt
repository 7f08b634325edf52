/*
 * Binds ProduceRecordModel.OBean records into RecyclerView rows that show a title, a reformatted
 * publish time and a region text. At most four rows are bound, whatever the list size. Callers
 * replace the click callback through itemClickUnit(...). Every bound row passes its own record to
 * that callback.
 */
package com.example.administrator.sdsweather.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.model.ProduceRecordModel
import com.example.administrator.sdsweather.util.ViewClickUtils

import java.text.SimpleDateFormat

class ProduceRecordAdapter(mList: List<ProduceRecordModel.OBean>) : RecyclerView.Adapter<ProduceRecordAdapter.MHolder>() {

    var list: List<ProduceRecordModel.OBean> = mList

    var itemClickUnit: (ProduceRecordModel.OBean) -> Unit = {}

    fun itemClickUnit(itemClickDoing: (ProduceRecordModel.OBean) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        // The time field must be in yyyyMMddHHmm form: for example "201805061430" is shown as
        // "05月06日14时发布". Input in any other form makes parse throw a ParseException during
        // binding.
        val sim = SimpleDateFormat("yyyyMMddHHmm")
        val toSim = SimpleDateFormat("MM月dd日HH时")

        holder?.apply {
            recordTimeTv.text = toSim.format(sim.parse(list[position].time)) + "发布"
        }
        holder?.recordTitleTv?.text = list[position].name
        // The level chooses the region text: 1 gives the province alone, 2 gives province plus
        // city, and 3 gives city plus county. Any other level leaves recordAddrTv holding whatever
        // text it had before.
        if (list[position].level == 1) {
            holder?.recordAddrTv?.text = list[position].province
        } else if (list[position].level == 2) {
            holder?.recordAddrTv?.text = list[position].province + list[position].city
        } else if (list[position].level == 3) {
            holder?.recordAddrTv?.text = list[position].city + list[position].county
        }
        // One listener goes on all three text views, so a tap on any of them hands this row's
        // record to the callback. The position is captured when the row is bound.
        ViewClickUtils.addClick(View.OnClickListener {
            itemClickUnit.invoke(list[position])
        }, holder?.recordTitleTv, holder?.recordTimeTv, holder?.recordAddrTv)
    }

    // At most four records are shown
    override fun getItemCount(): Int {
        return if (list.size < 4) list.size else 4
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_product_record, parent, false))
    }

    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once, when the holder is created. A null itemView throws at the
         * !! here.
         */
        var recordTitleTv: TextView = itemView!!.findViewById(R.id.recordTitleTv) as TextView
        var recordTimeTv: TextView = itemView!!.findViewById(R.id.recordTimeTv) as TextView
        var recordAddrTv: TextView = itemView!!.findViewById(R.id.recordAddrTv) as TextView
    }

}
