/*
 * Shows user statistics: the title bar gets a back button and a share action, four total counters
 * are filled in, and recent daily counts are drawn as a bar chart. onCreate calls init first, so
 * zhuxingtu is bound before any data arrives. getUserCount then fetches StatisticsEnt and stores
 * near7DayData in shujuusermon. getUser turns those rows into BarData and records yhMax and yhMin,
 * and showChart reads those two values to set the y-axis range. getEmployNum sends a separate
 * request built from the region values saved under the "city" preferences.
 */
package com.example.administrator.sdsweather.main.four.tongji.activity

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.StatisticsEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserCountActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(p0: View?) {

    }
    /**
     * Largest daily count seen by getUser. It is never reset, so repeated loads keep the highest
     * value ever seen. showChart adds 5 to it for the y-axis top.
     */
    private var yhMax: Float = 0.toFloat()
    var zhuxingtu: BarChart? = null
    /**
     * Starts at 0 and is only lowered by a count below it, so it stays 0 unless a count is
     * negative. A value is only compared here when it is not a new maximum.
     */
    private var yhMin: Float = 0.toFloat()
    private var leftAxifs: YAxis ? = null

    /**
     * Daily rows from the latest successful response, read by getUser.
     */
    private var shujuusermon: List<StatisticsEnt.OBean.Near7DayDataBean>? = null

    private var userCountDisposable: Disposable? = null

    /**
     * init must run before getUserCount, because the response handler draws into zhuxingtu, which
     * init assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_count)
        init()
        getUserCount()
        getEmployNum()
    }

    override fun onDestroy() {
        userCountDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Reads the region level, province, city and county from the "city" preferences. Sends them
     * with MyApp.Userid and "28" to HomeNet.getEmployNum on the io scheduler, with callbacks on
     * the main thread.
     */
    private fun getEmployNum() {
        var regionlevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var province = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var city = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var county = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        var restrofit = RetrofitU.create()
        var homeNet = restrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "28", province, city, county, regionlevel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Return> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Return?) {

            }

            override fun onError(e: Throwable) {

            }

        })
    }

    /**
     * When NetWorkAndGpsUtil reports no network, only the online error is shown and no request is
     * made.
     */
    private fun getUserCount() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            // The loading HUD is dismissed when a response or an error arrives.
            SimpleHUD.showLoadingMessage(this@UserCountActivity, "正在查询...", true)
            var retrofit = RetrofitU.create()
            var userInfoNet = retrofit.create(UserInfoNet::class.java)
            userInfoNet.userCount.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<StatisticsEnt> {
                override fun onNext(t: StatisticsEnt?) {
                    SimpleHUD.dismiss(this@UserCountActivity)


                    // Views are filled only for a non-null response whose e equals 1 and whose o
                    // is non-null.
                    if (t != null) {
                        if (t.e == 1) {
                            if (t.o != null) {
                                findViewById<TextView>(R.id.leader_list_sumtext).text = t.o!!.totalNum.toString()
                                findViewById<TextView>(R.id.leader_list_addtext).text = t.o!!.addDayNum.toString()
                                findViewById<TextView>(R.id.leader_list_sum_mouthtext).text = t.o!!.addMonthNum.toString()
                                findViewById<TextView>(R.id.tv_active_number).text = t.o!!.activityMonthNum.toString()
                                shujuusermon = t.o?.near7DayData
                                // The row count sizes the colour array in getUser. Color.rgb(243,
                                // 88, 87) is applied to every bar.
                                getUser(t.o?.near7DayData?.size!!, Color.rgb(243, 88, 87))
                            }
                        }
                    }

                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable?) {
                    userCountDisposable = d
                }

                override fun onError(e: Throwable?) {
                    SimpleHUD.dismiss(this@UserCountActivity)
                    Utils.showOnlinError()
                }

            })
        }
    }

    /**
     * Sets up the title bar and the right-click callback. The left button finishes the activity;
     * the other button opens a one-item share dialog.
     */
    private fun init() {
        initTitleView()
        setLeftButton("")
        setTitle("用户统计")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(button: Int) {
                if (button == LEFT_BTN_FLAG) {
                    finish()
                } else if (button == OTHER_BTN_FLAG) {
                    // The dialog holds the single R.string.shareR entry, so only index 0 has an
                    // action.
                    var choices =  resources.getString(R.string.shareR)
                    val choiceArr: Array<out CharSequence>
                    choiceArr = arrayOf(choices)
                    AlertDialog.Builder(this@UserCountActivity)
                            .setItems(choiceArr
                            ) { dialog, which ->
                                when (which) {
                                    0 -> {
                                        // Passes the rly_usercountone layout, as both view
                                        // arguments, to ScreenShoot.showPopupMenu with the file
                                        // name "usercountOne.png".
                                        ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rly_usercountone), findViewById<RelativeLayout>(R.id.rly_usercountone), "usercountOne.png")

                                    }
                                    else -> {
                                    }
                                }
                            }.show()
                }
            }
        })
        zhuxingtu = findViewById<View>(R.id.zhuxingtu) as BarChart
        showOpenEyes("30")

    }

    /**
     * Applies fixed styling and sets the left axis range from yhMin and yhMax. For example, counts
     * between 3 and 12 leave yhMin at 0 and yhMax at 12, giving an axis of 0 to 17. When yhMax is
     * 0, the axis runs from 0 to 20.
     */
    private fun showChart(chart: BarChart, data: BarData, xValues: ArrayList<String>) {
        chart.setDrawBorders(false)
        chart.setDescription("")// 数据描述
        chart.setNoDataTextDescription("无数据")

        chart.setDrawGridBackground(false) // 表格颜色
        chart.setGridBackgroundColor(Color.TRANSPARENT)

        chart.setTouchEnabled(true)
        chart.setScaleEnabled(true)
        chart.setDragEnabled(true)
        chart.setPinchZoom(true) //如果设置为true，则可以通过双指捏缩放进行缩放。如果设置为false，则x轴和y轴可以单独缩放。
        val rightAxis = chart.axisRight
        //设置图表右边的y轴禁用
        rightAxis.isEnabled = false
        val xl = chart.xAxis //设置x轴显示在底部
        xl.position = XAxis.XAxisPosition.BOTTOM
        chart.getAxisLeft().textColor = Color.BLACK
        chart.getAxisLeft().textSize = 12f

        chart.getAxisLeft().setStartAtZero(false)

        chart.getAxisLeft().setAxisMinValue(if (yhMin != 0f) yhMin - 5 else 0f)//设置Y轴的起始位置
        chart.getAxisLeft().setAxisMaxValue(if (yhMax != 0f) yhMax + 5 else 20f)//设置Y轴的最大值
        // Moves the viewport to the x position equal to the label count, which is the end of the
        // series.
        chart.moveViewToX(xValues.size.toFloat())

        xl.textColor = Color.BLACK
        xl.textSize = 12f

        // Sets the chart's minimum scale to 1.5 on x and 0 on y.
        chart.setScaleMinima(1.5f, 0f)

        chart.getXAxis().setLabelsToSkip(0)
        // This later call overrides the earlier setPinchZoom(true), so the x and y axes zoom
        // separately.
        chart.setPinchZoom(false)//禁止捏化缩放
        chart.setBackgroundColor(Color.TRANSPARENT)
        chart.data = data

        leftAxifs = chart.axisLeft
        // The left axis labels use MyValueFormatter.
        leftAxifs?.setValueFormatter(MyValueFormatter())

        chart.setBackgroundColor(Color.TRANSPARENT)//背景
        chart.setData(data)//数据


        val l = chart.legend

        l.isEnabled = false
        chart.animateX(1000) //设置动画

    }


    /**
     * 生成一个数据
     *
     * @param count 柱子数量
     * @param color 柱子颜色
     */
    private fun getUser(count: Int, color: Int): BarData {

        var colors  = IntArray(count)
        val xValues = ArrayList<String>() // x轴的标签
        val yValues = ArrayList<BarEntry>() // y轴的数值
        // x index of the next entry. It only advances for kept rows, so entry indices stay aligned
        // with the positions in xValues.
        var l_count = 0

        shujuusermon?.indices!!.forEach {
            if (shujuusermon?.get(it)?.count != null) {
                // time is split on "-", and parts 1 and 2 become the label as part1 + "月" + part2
                // + "日".
                var s = shujuusermon?.get(it)?.time?.split("-")
                xValues.add(s!![1] + "月" + s!![2] + "日")
                var p: Float
                if (shujuusermon?.get(it)?.count != null) {
                    if (shujuusermon?.get(it)?.count.toString().toFloat() > yhMax) {
                        yhMax = shujuusermon?.get(it)?.count.toString().toFloat()

                    } else if (shujuusermon?.get(it)?.count.toString().toFloat() < yhMin) {
                        yhMin = shujuusermon?.get(it)?.count.toString().toFloat()

                    }
                    p = shujuusermon?.get(it)?.count.toString().toFloat()
                } else {
                    p = -2.toFloat()
                }

                yValues.add(BarEntry(p, l_count))
                l_count++
            }
        }
        // Only the first xValues.size slots are coloured. The array length is the full row count
        // passed in.
        for (i in 0 until xValues.size){
            colors[i] = color
        }

        // y轴的数据集合
        val mBarDataSet = BarDataSet(yValues, "BarChart")
        // Sets the space between bars to 50 percent of their width.
        mBarDataSet.setBarSpacePercent(50f)
        mBarDataSet.setColors(colors)
        mBarDataSet.setDrawValues(true)
        //设置数值字体颜色
        mBarDataSet.setValueTextColor(Color.BLACK)
        //设置数值字体大小
        mBarDataSet.setValueTextSize(12f)
        val mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet) // add the datasets// create a data object with the datasets
        // Labels and entries come from the same loop, so both lists have the same length.
        val data = BarData(xValues, mBarDataSets)
        // The chart already holds this same BarData instance, so the formatter set afterwards
        // applies to its value labels.
        showChart(zhuxingtu!!,data,xValues)

        //格式化峰值文字
        data.setValueFormatter(object : ValueFormatter {
            // Truncates each value to an integer and appends "位", so 7.9 is shown as "7位".
            override fun getFormattedValue(value: Float): String {
                var a: Int = value.toInt()

                return a.toString() + "位"
            }
        })
        return data
    }
}
