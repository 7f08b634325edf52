/*
 * Requests the last hour of live observations for one station, parses the JSON reply into
 * LiveApiModel records and writes the newest usable record into the fragment's views. getApiLive
 * builds a one-hour time window, makes the network call on the io scheduler and handles the reply
 * on the main thread. onNext flattens every JSON array in the reply and drops records marked as
 * having no data. It then fills the date, temperature, wind, humidity, visibility and rainfall
 * views in that order, building playText as a spoken-style summary alongside. It calls liveEmpty
 * whenever no usable record exists or any step throws.
 */
package com.example.administrator.sdsweather

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.customview.RainView.DynamicWeatherView
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.LiveApiModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    private var size = 0

    /**
     * Summary text rebuilt on every non-empty reply. It is cleared before parsing and then
     * appended to field by field, so its wording follows the order of the display steps below.
     */
    var playText: String = ""

    /**
     * 实况接口，获取站点最近一小时的实况数据并更新界面
     */
    @SuppressLint("SetTextI18n")
    fun getApiLive(site: String) {
        // Each call builds a new Retrofit service. getLiveStation receives the time window, the
        // station code and the token saved in MyApp.
        var apuRetrofit = RetrofitU.createApi()
        var weatherNet = apuRetrofit.create(WeatherNet::class.java)
        var nowData = Date() //当前时间
        // Both ends of the window use the same yyyyMMddHHmm pattern, so the request string has the
        // form start,end with minute-precision stamps, and start is exactly one hour before now.
        val simpdata = SimpleDateFormat("yyyyMMddHHmm")
        var endTime = simpdata.format(nowData)//现在时间
        val c = Calendar.getInstance()
        c.time = nowData
        c.add(Calendar.HOUR_OF_DAY, -1)//小时减一
        var theTimeMinusHour = simpdata.format(c.time)//小时相减后的时间
        var timeRange = "$theTimeMinusHour,$endTime"
        var LiveStation = weatherNet.getLiveStation(timeRange, site, MyApp.getSaveToken())
        // The request runs on the io scheduler, and every callback below runs on the main thread,
        // which is needed because they all write to views.
        LiveStation.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is registered in compositeDisposable, so disposing that
                        // container also cancels this request.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            // The body is read fully as one string. A literal "{}" means the
                            // station returned nothing, so the empty state is shown and the play
                            // layout is hidden.
                            var json = String(befor.bytes())
                            if ("{}" == json) {
                                liveEmpty()
                                view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.GONE
                            } else {
                                playText = ""
                                view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.VISIBLE
                                var jsonObject_data = JSONObject(json)
                                var jsonArray: JSONArray
                                var beforList = ArrayList<LiveApiModel>()
                                var liveApiModel: LiveApiModel
                                // The reply is an object whose values are arrays. Every non-empty
                                // key is read, and all of its array entries are parsed by Gson
                                // into one flat list, whatever key they came from.
                                var iterator = jsonObject_data.keys()//可以遍历json中所有的字段
                                while (iterator.hasNext()) {
                                    var havaKey = iterator.next().toString()
                                    if ("" != havaKey) {
                                        jsonArray = jsonObject_data.getJSONArray(havaKey)//获取字段内所有参数
                                        var gson = Gson()
                                        // getString keeps each element as raw JSON text for Gson
                                        // to parse. An empty array gives the range 0..-1, which
                                        // runs no iterations.
                                        for (i in 0..(jsonArray.length() - 1)) {
                                            var jsonObject = jsonArray.getString(i)
                                            liveApiModel = gson.fromJson(jsonObject, LiveApiModel::class.java)
                                            beforList.add(liveApiModel)
                                        }
                                    }
                                }
                                var shujuList = ArrayList<LiveApiModel>()
                                if (beforList.size >= 1) {
                                    // Reversing puts the last appended record first, and the
                                    // filter below keeps that order, so shujuList[0] is the last
                                    // valid record in the reply. Example: records A,B,C, with C
                                    // marked 999.9, give shujuList [B,A].
                                    Collections.reverse(beforList)//倒序取值
                                    for (i in 0..beforList.size - 1) {
                                        //999.9表示无数据
                                        if (999.9 != beforList[i].tem && 99.9 > beforList[i].tem) {
                                            if ("" != beforList[i].tem.toString()) {
                                                shujuList.add(beforList[i])
                                            }
                                        }
                                    }
                                }
                                /**
                                 * 判断接口返回值，无数据就清空显示
                                 */
                                if (shujuList.size >= 1) {
                                    // These checks repeat the filter on the chosen record. A
                                    // failure at either level falls through to liveEmpty.
                                    if (999.9 != shujuList[0].tem && 99.9 > shujuList[0].tem) {
                                        if ("" != shujuList[0].tem.toString()) {
                                            /**
                                             * 时间
                                             */
                                            if (null != shujuList[0].datetime) {
                                                // datetime is read by fixed positions in a
                                                // yyyyMMddHHmm string: characters 4-6 are the month,
                                                // 6-8 the day, 8-10 the hour and 10-12 the minute.
                                                // The result is text like "MM/dd HH:mm更新". A shorter
                                                // string throws, and the exception is caught below.
                                                var timeStr = shujuList[0].datetime.substring(4, 6) + "/" + shujuList[0].datetime.substring(6, 8) + " "
                                                var timestwo = shujuList[0].datetime.substring(8, 10) + ":"
                                                var timesthree = shujuList[0].datetime.substring(10, 12) + ""
                                                view!!.findViewById<TextView>(R.id.tv_date).text = timeStr + timestwo + timesthree + "更新"
                                            }
                                            /**
                                             * 温度，无数据就赋值为—
                                             */
                                            MyApp.saveCacheCiTyName(shujuList[0].station_name)
                                            var tem = "—"
                                            if (999.9 != shujuList[0].tem) {
                                                tem = shujuList[0].tem.toString()
                                            } else if (999.9 != shujuList[0].tem_max) {
                                                tem = shujuList[0].tem_max.toString()
                                            }
                                            // For tourists, "大田" is removed from the location text
                                            // and the saved crop type is added. Other users get
                                            // the location text unchanged. Either way, this text
                                            // starts playText.
                                            if (Utils.isTourist()) {//游客
                                                playText += view!!.findViewById<MarqueeTextView>(R.id.localhostText).text.toString().replace("大田", "") +
                                                        ",种植作物是" + MyApp.getSaveCropType() + ","
                                            } else {//非游客
                                                playText += view!!.findViewById<MarqueeTextView>(R.id.localhostText).text.toString()
                                            }
                                            if ("" != tem) {
                                                // The temperature is cut at its last dot rather than
                                                // rounded, so 23.6 shows as "23" and -3.8 as "-3".
                                                val lastIndexOf = tem.lastIndexOf(".")
                                                tem = tem.substring(0, lastIndexOf)
                                                view!!.findViewById<TextView>(R.id.homeBeforTem).text = tem
                                                view!!.findViewById<TextView>(R.id.temSheshidu).text = "℃"
                                                playText += "当前温度" + tem + "℃,"
                                            }

                                            // 风向，风速，无数据就赋值为—
                                            val temfengxiang = shujuList[0].win_d_avg_2mi.toString()
                                            // The wind direction comes from Utils.fengXing applied
                                            // to the two-minute average direction. It is "—" when
                                            // that value is the 999.9 marker.
                                            var fengxiang: String? = when {
                                                999.9 == shujuList[0].win_d_avg_2mi -> "—"
                                                else -> "" + Utils.fengXing(temfengxiang)
                                            }
                                            val temfengsu = shujuList[0].win_s_avg_2mi.toString()

                                            // 风级，为0时就赋值静风
                                            if ("0级" == Utils.getFengSu(temfengsu)) {
                                                view!!.findViewById<TextView>(R.id.fengsu).text = "静风"
                                                playText += "静风,"
                                            } else {
                                                view!!.findViewById<TextView>(R.id.fengsu).text = fengxiang
                                                view!!.findViewById<TextView>(R.id.dengji).text = Utils.getFengSu(temfengsu)
                                                // The spoken text leaves out the level when it is
                                                // "-" or "0级". Otherwise the level comes first, so
                                                // "3级" plus a direction text gives "3级" followed by
                                                // that direction.
                                                if (view!!.findViewById<TextView>(R.id.dengji).text.equals("-") || view!!.findViewById<TextView>(R.id.dengji).text.equals("0级")) {
                                                    playText += fengxiang + ","
                                                } else {
                                                    playText += view!!.findViewById<TextView>(R.id.dengji).text.toString() + fengxiang + ","
                                                }
                                            }

                                            /******
                                             * 湿度
                                             */
                                            var temshidu: String?
                                            temshidu = when {
                                                // Humidity is truncated the same way as temperature,
                                                // so 85.0 becomes "85". A truncated value of "0" is
                                                // shown as "—" and left out of playText.
                                                shujuList[0].rhu == 999.9 -> "—"
                                                else -> "" + shujuList[0].rhu.toString()
                                            }
                                            if (shujuList[0].rhu != 999.9 && "" != shujuList[0].rhu.toString()) {
                                                var lastIndexOf = temshidu!!.lastIndexOf(".")
                                                temshidu = temshidu.substring(0, lastIndexOf)
                                                if (temshidu == "0") {
                                                    view!!.findViewById<TextView>(R.id.shidu).text = "—"
                                                } else {
                                                    view!!.findViewById<TextView>(R.id.shidu).text = temshidu + "%"
                                                    playText += "相对湿度" + temshidu + "%"
                                                }
                                            }

                                            //label显示能见度信息
                                            if (999.9 != shujuList[0].vis_hor_1mi) {
                                                view!!.findViewById<LinearLayout>(R.id.visLayout).visibility = View.VISIBLE
                                                // vis_hor_1mi is divided by 1000 without rounding,
                                                // so 12500.0 shows as "12.5" and is spoken as
                                                // 12.5千米. When the value is the marker, the layout
                                                // is hidden and the text is set to "-".
                                                view!!.findViewById<TextView>(R.id.vis).text = (shujuList[0].vis_hor_1mi / 1000).toString()
                                                playText += "能见度" + (shujuList[0].vis_hor_1mi / 1000).toString() + "千米。"
                                            } else {
                                                view!!.findViewById<LinearLayout>(R.id.visLayout).visibility = View.GONE
                                                view!!.findViewById<TextView>(R.id.vis).text = "-"
                                            }

                                            //降水量
                                            val simpdata = SimpleDateFormat("yyyyMMddHHmm")
                                            // The rainfall window comes from the record's own
                                            // datetime, not from the current clock. A record
                                            // stamped at 14:00 gives "13时00分至\n14时00分总降水量".
                                            var time = shujuList[0].datetime
                                            var date = simpdata.parse(time)
                                            val c = Calendar.getInstance()
                                            c.time = date//接口获取
                                            val toSimpdata = SimpleDateFormat("HH时mm分")
                                            val endTime = toSimpdata.format(c.time)//结束时间
                                            c.add(Calendar.HOUR_OF_DAY, -1)//小时减一
                                            var theTimeMinusHour = toSimpdata.format(c.time)//小时相减后的时间
                                            if ("" != shujuList[0].pre_1h.toString()) {
                                                //显示时间
                                                view!!.findViewById<TextView>(R.id.rainTimeTv).text = "$theTimeMinusHour" + "至\n" + endTime + "总降水量"
                                                //显示降水
                                                val myformat = DecimalFormat("0.0")
                                                // DecimalFormat("0.0") keeps one decimal place, so
                                                // 1.26 shows as "1.3mm ".
                                                val pre_1h = myformat.format(shujuList[0].pre_1h.toDouble())
                                                view!!.findViewById<TextView>(R.id.wendu).text = pre_1h.toString() + "mm "
                                                // Exactly zero rainfall hides the rain animation
                                                // view and passes "晴" to getAnimaterweather. Any
                                                // other amount shows the view and passes "雨".
                                                if (0.0 == shujuList[0].pre_1h) {
                                                    playText += "," + "过去一小时无降水。"
                                                    view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility = View.GONE
                                                    getAnimaterweather("晴")
                                                } else {
                                                    playText += "," + "过去一小时降水量达到" + pre_1h + "毫米."
                                                    view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility = View.VISIBLE
                                                    getAnimaterweather("雨")
                                                }
                                            } else {
                                                view!!.findViewById<TextView>(R.id.wendu).text = "—"
                                            }
                                        } else {
                                            liveEmpty()
                                        }
                                    } else {
                                        liveEmpty()
                                    }
                                    // The progress HUD is dismissed here only when shujuList holds
                                    // at least one record.
                                    SimpleHUD.dismiss(activity)
                                    // On first load a Return is constructed. firstLoding is
                                    // cleared only once playText has content, so a reply that
                                    // produced no summary leaves the first-load step in place for
                                    // the next reply.
                                    if (firstLoding) {
                                        Return()
                                        if ("" != playText) {
                                            firstLoding = false
                                        }
                                    }
                                } else {
                                    liveEmpty()
                                }
                            }
                        } catch (e: Exception) {
                            // Any parsing, indexing or view error in the block above ends here and
                            // shows the empty state.
                            e.printStackTrace()
                            liveEmpty()
                        }
                    }

                    // A failed request also hides the play layout, the same as the "{}" reply.
                    override fun onError(t: Throwable) {
                        liveEmpty()
                        view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.GONE
                    }

                    override fun onComplete() {
                    }
                })
    }
}
