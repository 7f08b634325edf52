/*
 * Loads a device's history readings over the network and draws them as a line chart on this
 * fragment's view. The caller sets initType, deriveType and deviceId before the view is created.
 * onViewCreated uses deriveType to adjust the header and uses initType to choose between the
 * daily/monthly request and the weekly request. Each response is sorted oldest first and split
 * into value lists and x-axis labels. getLineData turns those lists into chart datasets, and
 * showChart styles the chart and shows the series. With the temperature/humidity layout, humidity
 * and temperature share one chart and one label list.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.requireView
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.ApiSiteLiShiModel
import com.example.administrator.sdsweather.model.ApiSiteWeekLiShiModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ValueFormatter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * The three public fields are read only from onViewCreated and the response callbacks, so they
 * must be set before the view is created; later changes affect only callbacks that have not yet
 * run.
 */
class SiteLiShiFragment : Fragment() {
    /**
     * onViewCreated checks "1" to "4" in turn, and any other value sends no request and leaves the
     * chart empty.
     */
    var initType = "1"//1 今天 2 七天 3 上周 4 月
    /**
     * "102" and "103" switch the header to light or carbon dioxide and draw only the temperature
     * series, which carries that reading; any other value, including the empty default, shows
     * temperature plus humidity.
     */
    var deriveType = ""
    /**
     * Sent unchanged as the device parameter of both history requests.
     */
    var deviceId = ""//设备ID

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_sitelist, container, false)
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any request so the header and the humidity icon and label match the series
        // that showChart will receive.
        when (deriveType) {
            "102" -> {//显示光照
                requireView().findViewById<TextView>(R.id.temTv).text = "光照(LUX)"
                val humImage = requireView().findViewById<ImageView>(R.id.humImage)
                humImage.visibility = View.GONE
                val humTv = requireView().findViewById<TextView>(R.id.humTv)
                humTv.visibility = View.GONE
            }
            "103" -> {//二氧化碳
                requireView().findViewById<TextView>(R.id.temTv).text = "二氧化碳(PPM)"
                val humImage = requireView().findViewById<ImageView>(R.id.humImage)
                humImage.visibility = View.GONE
                val humTv = requireView().findViewById<TextView>(R.id.humTv)
                humTv.visibility = View.GONE
            }
            else -> {//显示温湿度
                val humImage = requireView().findViewById<ImageView>(R.id.humImage)
                humImage.visibility = View.VISIBLE
                val humTv = requireView().findViewById<TextView>(R.id.humTv)
                humTv.visibility = View.VISIBLE
            }
        }
        // "1" and "4" use the point-history request with "today" or "month"; "2" and "3" both send
        // "week", and the callback picks the current or the previous week from that reply by
        // checking initType again.
        if (initType == "1") {
            getLiShiByDeviceId("today")
        } else if (initType == "2") {
            getWeekLiShiByDeviceId("week")
        } else if (initType == "3") {
            getWeekLiShiByDeviceId("week")
        }else if (initType == "4") {
            // Only the month query shows the loading dialog; getLiShiByDeviceId dismisses it at
            // the end of onNext, and both requests dismiss it in onError.
            SimpleHUD.showLoadingMessage(activity,"正在查询...",true)
            getLiShiByDeviceId("month")
    }
    }
    /**
     * 获取时效数据
     * */
    fun getWeekLiShiByDeviceId(type: String) {
        // A fresh Retrofit client and service proxy are built on each call; the request runs on
        // the io scheduler and the callbacks run on the main thread, so touching views here is
        // allowed.
        val retrofit = RetrofitU.create()
        val chanpingNet = retrofit.create(UserNet::class.java)
        //通过设备ID请求该站点历史数据
        chanpingNet.getWeekLiShi(MyApp.getAPIToken(), deviceId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiSiteWeekLiShiModel> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable?) {}
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                        Utils.showToast("查询失败,请刷新重试")
                    }
                    override fun onNext(siteList: ApiSiteWeekLiShiModel?) {
                        try {
                            // APP返回数据成功后
                            if (siteList != null) {
                                // e == 1 marks a successful reply; any other value shows the
                                // failure toast, while a null body does nothing.
                                if (siteList.e == 1) {
                                    if (siteList.o != null && siteList.o.size >= 1) {
                                        // Only "2" and "3" are handled; for any other initType the
                                        // reply is ignored without a message.
                                        if (initType == "2") {
                                            val  simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm")
                                            // The comparator returns 1 when p1 is earlier, so the
                                            // sort puts the newest reading first; the reverse
                                            // below turns that into oldest first. Each comparison
                                            // parses both timestamps, and a showText that does not
                                            // fit yyyy-MM-dd HH:mm throws into the catch block,
                                            // which skips the chart.
                                            Collections.sort(siteList.o[0].week){p1, p2 ->
                                                if (simpleDateFormat.parse(p1.showText).compareTo(simpleDateFormat.parse(p2.showText))<0) {
                                                      1
                                                } else if (simpleDateFormat.parse(p1.showText) == simpleDateFormat.parse(p2.showText)) {
                                                     0
                                                } else {
                                                    -1
                                                } }
                                            Collections.reverse(siteList.o[0].week)
                                            val temList=ArrayList<Double>()
                                            val humiList = ArrayList<Double>()
                                            val timeList = ArrayList<String>()
                                            // Labels keep only month and day, so the hour and
                                            // minute from the parse are dropped.
                                            val toDateFormat = SimpleDateFormat("MM-dd")
                                            for (item in siteList.o[0].week){
                                                val data=  simpleDateFormat.parse(item.showText)
                                                val time = toDateFormat.format(data)
                                                timeList.add(time)
                                                temList.add(item.temperature)
                                                humiList.add(item.humidity)
                                            }
                                            // The newest reading is the start point for the extra
                                            // labels; an empty week list makes this index -1 and
                                            // throws into the catch block.
                                            val lastTime =   simpleDateFormat.parse(siteList.o[0].week[siteList.o[0].week.size-1].showText)
                                            val calendar = Calendar.getInstance()
                                            calendar.time =lastTime
                                            // 不足七天时补齐后续日期
                                            for (item in 1..(7-siteList.o[0].week.size)){
                                                calendar.add(Calendar.HOUR_OF_DAY, 24)
                                                val secondData=  toDateFormat.format(calendar.getTime())
                                                timeList.add(secondData)
                                            }
                                            val temData = getLineData(temList, timeList, "温度", Color.parseColor("#D54D2B"))
                                            if (deriveType == "102" || deriveType == "103") {//显示光照或二氧化碳
                                                showChart(requireView().findViewById(R.id.linechart_shidu), temData, Color.rgb(241, 189, 44),timeList.size,"温度")
                                            } else {//显示温湿度
                                                val humiData = getLineData(humiList, timeList, "湿度", Color.parseColor("#1196EE"))
                                                // The temperature set is added to the humidity
                                                // LineData, so both lines use humiData's label list
                                                // and the chart's y range spans both series.
                                                humiData.addDataSet(temData.dataSets[0] as LineDataSet)
                                                showChart(requireView().findViewById(R.id.linechart_shidu), humiData, Color.rgb(241, 189, 44),timeList.size,"湿度")
                                            }
                                        } else if (initType == "3") {
                                            val  simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm")
                                            // Same newest-first sort, followed by a reverse,
                                            // applied to the previous week's list.
                                            Collections.sort(siteList.o[0].preWeek){p1, p2 ->
                                                if (simpleDateFormat.parse(p1.showText).compareTo(simpleDateFormat.parse(p2.showText))<0) {
                                                    1
                                                } else if (simpleDateFormat.parse(p1.showText) == simpleDateFormat.parse(p2.showText)) {
                                                    0
                                                } else {
                                                    -1
                                                } }
                                            Collections.reverse(siteList.o[0].preWeek)
                                            val temList=ArrayList<Double>()
                                            val humiList = ArrayList<Double>()
                                            val timeList = ArrayList<String>()
                                            // The pattern here has a trailing space, and no
                                            // padding labels are added, so the x-axis has exactly
                                            // one label per reading.
                                            val toDateFormat = SimpleDateFormat("MM-dd ")
                                            for (item in siteList.o[0].preWeek){
                                                val data=  simpleDateFormat.parse(item.showText)
                                                val time = toDateFormat.format(data)
                                                timeList.add(time)
                                                temList.add(item.temperature)
                                                humiList.add(item.humidity)
                                            }
                                            val temData = getLineData(temList, timeList, "温度", Color.parseColor("#D54D2B"))
                                            if (deriveType == "102" || deriveType == "103") {//显示光照或二氧化碳
                                                showChart(requireView().findViewById(R.id.linechart_shidu), temData, Color.rgb(241, 189, 44),timeList.size,"温度")
                                            } else {//显示温湿度
                                                val humiData = getLineData(humiList, timeList, "湿度", Color.parseColor("#1196EE"))
                                                humiData.addDataSet(temData.dataSets[0] as LineDataSet)
                                                showChart(requireView().findViewById(R.id.linechart_shidu), humiData, Color.rgb(241, 189, 44),timeList.size,"湿度")
                                            }
                                        }
                                    }
                                } else {
                                    SimpleHUD.dismiss(activity)
                                    Utils.showToast("查询失败,请刷新重试")
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                })
    }
    /**
     * 获取历史数据
     * */
    fun getLiShiByDeviceId(type: String) {
        val retrofit = RetrofitU.create()
        val chanpingNet = retrofit.create(UserNet::class.java)
        //通过设备ID请求该站点历史数据
        chanpingNet.getLiShi(MyApp.getAPIToken(), deviceId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiSiteLiShiModel> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable?) {}
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                        Utils.showToast("查询失败,请刷新重试")
                    }

                    override fun onNext(siteList: ApiSiteLiShiModel?) {
                        try {
                            // APP返回数据成功后
                            if (siteList != null) {
                                if (siteList.e == 1) {
                                    // The same timestamp pattern is used for sorting and for the
                                    // date labels below.
                                    val  simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    if (siteList.o != null && siteList.o.size >= 1) {
                                        // The sort runs only on a non-empty list, but the reverse
                                        // and the loops below run anyway; a null list throws there
                                        // and ends in the catch block without a chart or a toast.
                                        Collections.sort(siteList.o){p1, p2 ->
                                            if (simpleDateFormat.parse(p1.showText).compareTo(simpleDateFormat.parse(p2.showText))<0) {
                                                1
                                            } else if (simpleDateFormat.parse(p1.showText) == simpleDateFormat.parse(p2.showText)) {
                                                0
                                            } else {
                                                -1
                                            }
                                        }
                                    }
                                    Collections.reverse(siteList.o)
                                    val temList=ArrayList<Double>()
                                    val humiList = ArrayList<Double>()
                                    val timeList = ArrayList<String>()
                                    // Month queries get month-day labels; today's query keeps only
                                    // the time of day.
                                    if (initType !="1"){
                                        val toDateFormat = SimpleDateFormat("MM-dd ")
                                        for (item in siteList.o){
                                            val data=  simpleDateFormat.parse(item.showText)
                                            val time = toDateFormat.format(data)
                                            timeList.add(time)
                                        }
                                    }else{
                                        for (item in siteList.o){
                                            // Takes the text after the first space; with a
                                            // showText of the form yyyy-MM-dd HH:mm this is the
                                            // HH:mm part. A value without a space throws into the
                                            // catch block.
                                            timeList.add(item.showText.split(" ")[1])
                                        }
                                    }
                                    // Values are read in the same oldest-first order as the
                                    // labels, so index i of each list matches label i.
                                    for (item in siteList.o){
                                        temList.add(item.temperature)
                                        humiList.add(item.humidity)
                                    }
                                    val temData = getLineData(temList, timeList, "温度", Color.parseColor("#D54D2B"))
                                    if (deriveType == "102" || deriveType == "103") {//显示光照或二氧化碳
                                        showChart(requireView().findViewById(R.id.linechart_shidu), temData, Color.rgb(241, 189, 44),timeList.size,"温度")
                                    } else {//显示温湿度
                                        val humiData = getLineData(humiList, timeList, "湿度", Color.parseColor("#1196EE"))
                                        humiData.addDataSet(temData.dataSets[0] as LineDataSet)
                                        showChart(requireView().findViewById(R.id.linechart_shidu), humiData, Color.rgb(241, 189, 44),timeList.size,"湿度")
                                    }
                                } else {
                                    SimpleHUD.dismiss(activity)
                                    Utils.showToast("查询失败,请刷新重试")
                                }
                            }
                        } catch (e: Exception) {

                        }
                        // Runs after every reply, even when parsing throws, so the month query's
                        // loading dialog always closes here.
                        SimpleHUD.dismiss(activity)
                    }
                })
    }
    /**
     * Count is the number of x labels; it sets both the zoom and the visible range. Because the
     * chart does not rescale the axes by itself, the y limits must be set here from the given
     * data.
     */
    fun showChart(chart: LineChart, data: LineData, color: Int,Count:Int,type :String) {
        val yLeftMax = chart.getAxisLeft()
        // All three axis variables point to the same left axis. The range is widened by 20 on each
        // side, so readings from 15 to 30 give an axis from -5 to 50.
        yLeftMax.axisMinValue = data.yMin.toFloat()-20//y轴最小值
        val yLeftMin = chart.getAxisLeft()
        yLeftMin.axisMaxValue = data.yMax.toFloat()+20//y轴最大值
        val yTextLeft = chart.getAxisLeft()
        yTextLeft.textSize=12f
        chart.setNoDataTextDescription("无数据")//数据图标为空 显示内容
        chart.description = ""
        chart.setDrawGridBackground(false)//隐藏网格背景
        chart.setGridBackgroundColor(Color.TRANSPARENT)//设置透明背景
        chart.isTouchEnabled = true//是否可以触摸
        chart.isScaleEnabled = false//禁止缩放
        chart.isDragEnabled = true//是否可以拖动
        chart.setPinchZoom(false)//设置x轴和y轴能否同时缩放,默认是false
        chart.isDoubleTapToZoomEnabled = false //设置是否可以通过双击屏幕放大图表,默认为true
        chart.setBackgroundColor(Color.TRANSPARENT)//chart 图表的背景颜色
        val rightAxis = chart.getAxisRight()//y轴右边集合
        rightAxis.isEnabled=false //隐藏右侧标签
        val x = chart.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM //x轴只显示下标
        chart.getAxisLeft().textColor = Color.WHITE //y轴标签颜色
        chart.getXAxis().textColor = Color.WHITE //x轴标签颜色
        chart.getXAxis().textSize = 12f //x轴字体大小
        chart.getAxisLeft().textSize = 12f //y轴字体大小
        // Shows every x label; together with the zoom below, this keeps month-day labels from
        // being thinned out.
        chart.getXAxis().labelsToSkip = 0 //x轴标签全部显示，不跳过
        chart.setData(data)
        val l = chart.getLegend() //图例的设置
        l.isEnabled = false //不需要图例
        // More than seven labels sets a minimum horizontal zoom of Count / 7, so about seven
        // labels fit on screen and the rest are reached by dragging; for example, 14 labels give a
        // 2x zoom. Zero leaves the minimum zoom unconstrained.
        if (Count.toFloat()>7){
            chart.setScaleMinima(Count.toFloat()/7, 0f)
        }else{
            chart.setScaleMinima(0f, 0f)
        }
        chart.getAxisLeft().valueFormatter= MyValueFormatter()
        chart.setVisibleXRange(Count.toFloat())//设置X轴中能够完整显示的条目数
        // Scrolls to the last x position so the newest readings are on screen at first.
        chart.moveViewToX(Count.toFloat())//使图表运动到指定的x的位置
        chart.animateX(1000)//控制x轴的动画

    }
    /**
     * Builds one dataset from value and a LineData that carries the time list as x labels. time
     * can be longer than value; the extra labels then take up axis space with no points drawn.
     */
    fun getLineData( value: List<Double>, time : List<String>, title: String, color : Int ): LineData{
        val yMaxValues = ArrayList<Entry>()
        // A zero-filled array with one entry per label is used as the circle colors.
        val colors = IntArray(time.size)
        val timeList: MutableList<String> = ArrayList()
        for(i in 0..time.size-1){
            timeList.add(time[i])
        }
        for (i in 0..value.size-1){
            // Each Entry stores the reading and its list index, which the chart matches to the
            // label at that index.
            yMaxValues.add(Entry(value[i].toFloat(), i))
        }
        val mLineDataSetMax = LineDataSet(yMaxValues, title)//第一个y轴数据
        mLineDataSetMax.circleSize=5f
        mLineDataSetMax.lineWidth=2F //线的粗细
        mLineDataSetMax.valueTextSize=12F //数值字体大小
        mLineDataSetMax.valueTextColor =Color.WHITE
        mLineDataSetMax.setCircleColorHole(resources.getColor(R.color.white))//圆点空心颜色
        mLineDataSetMax.color=color//线的颜色
        mLineDataSetMax.setCircleColors(colors)//小圆圈颜色
        mLineDataSetMax.setDrawValues(true) //设置是否绘制Y值，默认就为true
        // Values are formatted to one decimal with Locale.US so the separator is always a dot;
        // humidity then drops everything from the dot. The integer part comes from the already
        // rounded text, so 56.96 becomes "57.0" and then "57", and 56.7 becomes "56".
        mLineDataSetMax.valueFormatter=ValueFormatter {
            var str= String.format(Locale.US, "%.1f",it)
            if (title=="湿度"){
                val i=   str.lastIndexOf(".")
                str= str.substring(0, i)
            }
            if(str.isEmpty()){
                str=""
            }
            return@ValueFormatter str
        }
        val mLineDataSets = java.util.ArrayList<LineDataSet>()//在数据上添加一条数据
        mLineDataSets.add(mLineDataSetMax)
        // A new list holding the single dataset is passed to LineData, so callers can add more
        // sets later with addDataSet.
        return LineData(timeList, mLineDataSets)//y轴数据
    }
    }
