/*
 * Shows a web page in a WebView for an indicator element supplied through init. After the activity
 * is created, it switches the WebView to software rendering, enables JavaScript and clears the
 * cache. It then reads the stored location, place name, region and user ids and builds a query URL
 * under SharedPreferencesUtils.BASEPATH. Nothing is loaded unless init was called first.
 */
package com.example.administrator.sdsweather.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.IndicatorElementModel
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import java.net.URLEncoder

class SYDHFragment : Fragment() {
    /**
     * Must be set through init before onActivityCreated; while it is null the WebView stays blank.
     */
    var mElement: IndicatorElementModel.OBean? = null


    /**
     * 设置数据
     */
    fun init(element: IndicatorElementModel.OBean) {
        mElement = element
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_syd, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Software rendering applies only to this WebView.
        run { (view!!.findViewById<View>(R.id.myWeb) as WebView).setLayerType(View.LAYER_TYPE_SOFTWARE, null) }
        val settings: WebSettings? = (view!!.findViewById<View>(R.id.myWeb) as WebView).settings
        if (settings != null) {
            settings.javaScriptEnabled = true
        }
        (view!!.findViewById<View>(R.id.myWeb) as WebView).clearCache(true)
        val Location_value_longitude = SharedPreferencesUtils
                .getSharedPreferences(activity, "Location_value",
                        "longitude")
        val Location_value_latitude = SharedPreferencesUtils
                .getSharedPreferences(activity, "Location_value",
                        "latitude")
        val SYQName = SharedPreferencesUtils
                .getSharedPreferences(MyApp.AppContext, "SYQID",
                        "SYQName")
        val regionid = SharedPreferencesUtils
                .getSharedPreferences(activity,
                        "regionid", "regionid")

        if (mElement != null) {
            var url = SharedPreferencesUtils.BASEPATH + "html/systemManage/qiHouPinZhiSuYuanApp1.html?title="
            val lat = "&lat=$Location_value_latitude"
            val lon = "&lon=$Location_value_longitude"
            val farmProductid = "&farmProductBirthId=" + MyApp.getSaveFarmId()
            // The place name, symbol and unit are URL-encoded; latitude, longitude and ids go in
            // as read, so a reserved character in them would change the query.
            val birthName = "&birthName=" + URLEncoder.encode(SYQName, "utf-8")

            var saveuserid = MyApp.Userid
            // A null or empty user id falls back to MyApp.defaultUserid.
            if (saveuserid == null || "" == saveuserid) {
                saveuserid = MyApp.defaultUserid
            }
            val userId = "&userId=$saveuserid"
            val regionId = "&regionId=$regionid"
            // The string template turns a null symbol or unit into the text "null" before it is
            // encoded.
            val element = "&element=" + URLEncoder.encode("${mElement!!.symbol}", "utf-8")
            val unit = "&unit=" + URLEncoder.encode("${mElement!!.unit}", "utf-8")
            // Parameters are appended in a fixed order right after title=, which is left empty.
            url = url + lat + lon + farmProductid + birthName + userId + regionId + element + unit
            (view!!.findViewById<View>(R.id.myWeb) as WebView).loadUrl(url)

        }
    }

}
