/*
 * Lists menu entries, each a string map with title, imageId, menuId and index keys, and a switch
 * to follow or unfollow the entry. An index of -1 marks an entry as not followed and drives the
 * switch and label state. Tapping the switch stores the change through BaseActivity.saveMenu, then
 * reads the saved comma separated menu through getLocaMenu. It then re-ranks every entry from that
 * menu and redraws the whole list, so followed entries come first in their saved order.
 */
package com.example.administrator.sdsweather.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

class MenuSettingAdapter(var list: ArrayList<HashMap<String, String>>, var mActivity: Activity) :
        RecyclerView.Adapter<MenuSettingAdapter.MHolder>() {
    var itemClickUnit: (HashMap<String, String>) -> Unit = { _ -> }

    fun itemClickUnit(itemClickDoing: (HashMap<String, String>) -> Unit = { _ -> }) {
        itemClickUnit = itemClickDoing
    }

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        holder?.tv_title?.text = list[position]["title"]
        // Every map needs a numeric imageId; a missing key or a non-numeric value throws here.
        val imageId = list[position]["imageId"]!!.toInt()
        val menuId = list[position]["menuId"]
        holder?.menuimage?.setImageResource(imageId)
        holder?.img_eyes?.clearAnimation()
        // Holders are reused, so each bind sets the switch and label from this entry's index
        // instead of keeping the previous row's state.
        if (list[position]["index"] == "-1") {
            holder?.img_eyes?.isChecked = false
            holder?.tv_content?.text = "未关注"
            holder?.tv_content?.setTextColor(Color.parseColor("#ffbbbbbb"))
        } else {
            holder?.img_eyes?.isChecked = true
            holder?.tv_content?.text = "已关注"
            holder?.tv_content?.setTextColor(Color.parseColor("#0E713D"))
        }
        // position is captured at bind time; notifyDataSetChanged at the end rebinds every row, so
        // each listener is replaced by one for the row's new position.
        holder?.img_eyes?.setOnClickListener {
            BaseActivity.saveMenu(menuId)
            if (list[position]["index"] == "-1") {
                list[position]["index"] = position.toString()
            } else {
                list[position]["index"] = "-1"
            }
            // Re-rank every item by its position in the saved menu order (-1 when not followed)
            var index = 0
            val locaList = getLocaMenu()
            locaList.reverse()
            for (item in list) {
                item["index"] = locaList.indexOf(item["menuId"]).toString()
                list[index] = item
                index++
            }
            // Sorts by index, descending. For example, saved "a,b,c" reversed gives c=0, b=1, a=2,
            // so the order becomes a, b, c, followed by every -1 entry.
            list.sortWith(Comparator { o1, o2 ->o2["index"]?.toInt()!! - o1["index"]?.toInt()!! })
            notifyDataSetChanged()
        }
    }

    fun getLocaMenu(): ArrayList<String> {

        var LocaMenuList = ArrayList<String>()

        val menuStr = MyApp.getMenuStr()
        if ("" != menuStr) {
            LocaMenuList.clear()
            LocaMenuList.addAll(menuStr.split(",") as Collection<String>)

        } else {
            // No saved menu: store the (empty) list as a comma separated string
            var menStr = LocaMenuList.toString().substring(1, LocaMenuList.toString().length - 1)
            var savedStr = menStr.replace(" ", "")
            SharedPreferencesUtils.SavaSharedPreferences(mActivity, "MENULISTKEY", "MENULISTVALUE", savedStr)
        }

        return LocaMenuList
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_menusetting, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        var img_eyes: Switch = itemView!!.findViewById(R.id.img_eyes) as Switch
        var menuimage: ImageView = itemView!!.findViewById(R.id.menuimage) as ImageView
        var tv_title: TextView = itemView!!.findViewById(R.id.tv_title) as TextView
        var tv_content: TextView = itemView!!.findViewById(R.id.tv_content) as TextView
    }
}
