/*
 * Receives location fixes from the Baidu location client and decides which location gets uploaded.
 * Each non-null fix is first copied into the activity's lng, lat, userProvince, userCity,
 * userCounty and dingwei fields. A UI-thread runnable then picks one of three outcomes. If there
 * is no address, a message is shown. If the province differs from the fixed one in ref, a dialog
 * offers a fixed default location. If the province matches, the stored fields go to
 * updatePositioning. The client is stopped after every non-null fix, so one start yields one
 * decision.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener

import kotlin.jvm.internal.Ref

class PositioningLocationListener(private val activity : Me_GerenxinxiActivity): BDLocationListener {
    override fun onConnectHotSpotMessage(s: String?, i: Int) {
        Log.e("dev", "")
        TODO("not implemented")
    }
    //1.进行定位，如果定位到的位置不在山东省，则提示采用默认位置
    //2.如果在山东省，直接上传经纬度、省、市、区县
    override fun onReceiveLocation(location: BDLocation?) {
        // A null fix is ignored. Because the stop call is inside this block, the client keeps
        // running after a null fix.
        if(location!=null) {
            val sb = StringBuffer(256)
            sb.append("time :")
            sb.append(location.time)
            sb.append("\nerror code : ")
            sb.append(location.locType)
            sb.append("\nlatitude : ")
            sb.append(location.latitude)
            sb.append("\nlontitude : ")
            sb.append(location.longitude)
            sb.append("\nradius : ")
            sb.append(location.radius)
            if (location.locType == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ")
                sb.append(location.speed)
                sb.append("\nsatellite : ")
                sb.append(location.satelliteNumber)
            } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ")
                sb.append(location.addrStr)
            }
            // These fields are the shared state that the matching-province branch reads back. They
            // must be written before the runnable is posted.
            activity.lng = location.longitude.toString()//经度
            activity.lat = location.latitude.toString()
            activity.userProvince = location.province//省份
            activity.userCity = location.city//城市
            activity.userCounty = location.district//区县
            activity.dingwei  = location.addrStr//地址
            val ref = Ref.ObjectRef<String>()
            ref.element = "山东省"//省份
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // An address that is null, empty, or the literal text null or NULL counts as
                    // no fix. In that case only the status label changes and nothing is uploaded.
                    if (activity.dingwei == null || activity.dingwei == "null" || activity.dingwei == "" || activity.dingwei == "NULL") {
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                activity.dingweiweizhi!!.text = "未获取到定位信息"
                            }
                        })
                    } else {
                        // This compares string contents. A fix with a null province also counts as
                        // different, so it goes to the default-location dialog. Only a province
                        // equal to ref.element uploads the fix directly.
                        if (location.province != ref.element) {
                            //如果定位到的不是山东省则提示修改定位信息
                            AlertDialog.Builder(activity)
                                    .setMessage("您当前位置不在山东省,将采用济南市市中区为默认位置？")
                                    .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            activity.runOnUiThread(object : Runnable {
                                                override fun run() {
                                                    //更新定位到济南市
                                                    activity.updatePositioning("117.152414", "36.652116", "山东省济南市市中区", "山东省", "济南市", "市中区")
                                                }
                                            })
                                        }
                                    })
                                    .setNegativeButton("取消",object : DialogInterface.OnClickListener {
                                        // Cancelling keeps the fields written above but uploads
                                        // nothing.
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                        }
                                    }).show()
                        } else {
                            //在主线程更新定位
                            activity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    activity.updatePositioning(activity.lng, activity.lat, activity.dingwei, activity.userProvince, activity.userCity, activity.userCounty)
                                }
                            })
                        }
                    }
                }
            })
            // This runs right after the runnable is posted, without waiting for any dialog answer,
            // so a later confirmation still uploads. mLocationClient must be non-null here, or the
            // assertion throws.
            activity.mLocationClient!!.stop()//停止定位
        }
    }
}
