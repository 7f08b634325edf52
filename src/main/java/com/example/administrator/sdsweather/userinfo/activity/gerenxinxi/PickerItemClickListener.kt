/*
 * Handles a province, city and district chosen in the custom city picker. It looks up the
 * district's coordinates in the activity's latLonMap and asks the user to confirm. On
 * confirmation, it sends the coordinates and names to updatePositioning. A district missing from
 * the map only shows a failure toast.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log

import com.example.administrator.sdsweather.util.Utils
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData

class PickerItemClickListener(private val activity : Me_GerenxinxiActivity) : OnCustomCityPickerItemClickListener() {
    override fun onSelected(province: CustomCityData?, city: CustomCityData?, district: CustomCityData?) {
        // If any of the three levels is null, the handler ends silently, with no dialog, toast or
        // update.
        if(province==null || city ==null || district ==null) return
        Log.e("dev", "province：" + province!!.name.toString() + "    " + province!!.id.toString() + "\n" +
                "                        city：" + city!!.name.toString() + "    " + city!!.id.toString() + "\n" +
                "                        area：" + district!!.name.toString() + "    " + district!!.id.toString() + "\n" +
                "                        ")
        // The map is keyed by the district id as a string, and the value is read as "lng,lat". For
        // example, "10.5,20.25" gives lng "10.5" and lat "20.25". The value must contain a comma,
        // because index 1 of the split is read unconditionally.
        val latlng = activity.latLonMap.get(district!!.id.toString())
        if(latlng!=null){
            val lng = latlng.split(",")[0]
            val lat = latlng.split(",")[1]
            //弹出对话框
            AlertDialog.Builder(activity)
                    .setMessage("确定将用户定位至" + province!!.name + city!!.name + district!!.name + "？")
                    .setPositiveButton("确定",object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            activity.runOnUiThread(object : Runnable{
                                override fun run() {
                                    //更新定位
                                    activity.updatePositioning(lng,lat,province!!.name+city!!.name+district!!.name,province!!.name,city!!.name,district!!.name)
                                }
                            })
                        }
                    })
                    .setNegativeButton("取消",object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface, which: Int) {
                        }
                    })
                    .show()

        }else{
            Utils.showToast("获取信息失败,请重新尝试")
        }

    }
}
