/*
 * Shows menu entries in a RecyclerView, each row taking its background, icon and name from the
 * entry at its position. A caller registers one click action through itemClickUnit, and every
 * bound row hands that action, with the row's entry, to ViewClickUtils.addClick along with the
 * row's views. Rows are inflated from item_main_menu, and each holder looks up its views once when
 * it is created.
 */
package com.example.administrator.sdsweather.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.SimpleMainFragment
import com.example.administrator.sdsweather.util.ViewClickUtils

class MenuAdapter(val menuList: ArrayList<SimpleMainFragment.menuEntity>) :
        RecyclerView.Adapter<MenuAdapter.MHolder>() {

    /**
     * Defaults to a no-op so rows bound before a caller registers an action still have a valid
     * callback.
     */
    var itemClickUnit: (SimpleMainFragment.menuEntity) -> Unit = { _ -> }

    fun itemClickUnit(itemClickDoing: (SimpleMainFragment.menuEntity) -> Unit = { _ -> }) {
        itemClickUnit = itemClickDoing
    }

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        val data = menuList[position]
        holder?.menuBgLayout?.setBackgroundResource(data.bgSrc)
        holder?.menuSrcImg?.setBackgroundResource(data.imgSrc)
        holder?.menuBgLayout?.setBackgroundResource(data.bgSrc)
        holder?.menuNameText?.setText(data.name)
        // The lambda reads itemClickUnit when it runs, not when the row is bound, so an action
        // registered later still reaches rows already on screen.
        ViewClickUtils.addClick(
                { itemClickUnit.invoke(data) },
                holder?.menuBgLayout,
                holder?.menuSrcImg,
                holder?.menuBgLayout,
                holder?.menuNameText,
                holder?.jiaoliuLayout
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_main_menu, parent, false))
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    /**
     * Lookups happen once per holder; a null itemView or a layout missing any of these ids throws
     * here.
     */
    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var jiaoliuLayout: LinearLayout = itemView!!.findViewById(R.id.jiaoliuLayout) as LinearLayout
        var menuBgLayout: RelativeLayout = itemView!!.findViewById(R.id.menuBgLayout) as RelativeLayout
        var menuSrcImg: ImageView = itemView!!.findViewById(R.id.menuSrcImg) as ImageView
        var menuNameText: TextView = itemView!!.findViewById(R.id.menuNameText) as TextView
    }

}
