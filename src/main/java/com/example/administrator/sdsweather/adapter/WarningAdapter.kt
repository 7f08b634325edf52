/*
 * Shows a list of Warning items as RecyclerView rows. Each row's image is loaded by Glide from a
 * URL built from the warning's yjtitle, and the row border depends on that title. Tapping the
 * image opens YujinInfoActivity with the whole Warning attached as an extra.
 */
package com.example.administrator.sdsweather.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.one.warning.activity.YujinInfoActivity
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import java.io.Serializable

class WarningAdapter(mList: List<Warning>, activity: Activity) : RecyclerView.Adapter<WarningAdapter.MHolder>() {
    var list = mList
    /**
     * Defaults to a callback that does nothing. The itemClickUnit function below replaces it.
     */
    var itemClickUnit: (Warning) -> Unit = { _ -> }
    var mActivity = activity
    fun itemClickUnit(itemClickDoing: (Warning) -> Unit = { _ -> }) {
        this.itemClickUnit = itemClickDoing
    }
    class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var warningImage: ImageView
        var warningBgLay:RelativeLayout
        init {
            // The !! throws if the holder is built without a view. onCreateViewHolder always
            // passes an inflated view.
            warningImage = itemView!!.findViewById(R.id.warningImage) as ImageView
            warningBgLay = itemView.findViewById(R.id.warningBgLay) as RelativeLayout
        }
    }

    override fun onBindViewHolder(holder: MHolder?, position: Int) {
        // The URL is YJIMGPATH + yjtitle + "_small.png". For example, a title "T" loads YJIMGPATH
        // followed by "T_small.png".
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.YJIMGPATH+list[position].yjtitle + "_small.png")
                .into(holder?.warningImage)
        holder?.warningImage?.setOnClickListener {
            val intent= Intent(mActivity,YujinInfoActivity::class.java)
            val b= Bundle()
            // The Warning is sent under the key "yujinginfo". The cast throws ClassCastException
            // unless Warning implements Serializable.
            b.putSerializable("yujinginfo",list[position] as Serializable)
            intent.putExtras(b)
            mActivity.startActivity(intent)
        }
        // 红色预警使用红色边框
        val mytitle=list[position].yjtitle
        // This is a substring match anywhere in the title. Both branches set the background, so a
        // recycled holder never keeps the red border from an earlier row.
        if (mytitle.contains("红色")){
            holder?.warningBgLay?.setBackgroundResource(R.drawable.warning_red_border)
        }else{
            holder?.warningBgLay?.setBackgroundResource(R.drawable.warning_border)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.warning_main_item, parent, false)
        return MHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }


}
