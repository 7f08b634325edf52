/*
 * Loads farm-activity data for the saved farm and shows it in two views: per-activity lists in a
 * RecyclerView and total counts per activity in a bar chart. getActivityNumber sends the saved
 * farm id and the stored longitude and latitude. It shows the section only when at least one
 * activity list holds a real entry, then hands the lists to initActivityViewPapger.
 * initActivityBar() fetches counts by name and passes them to the initActivityBar(list) overload,
 * which builds the chart data with getBarDatayuliang and draws it with showChart.
 * getBarDatayuliang must run before showChart, because it fills jylxValues and raises activityMax,
 * and showChart reads both for the labels and the axis ceiling.
 */
package com.example.administrator.sdsweather

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.example.administrator.sdsweather.adapter.ActivityAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.ActivitySYDModel
import com.example.administrator.sdsweather.model.PlantCountModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_simple_main.*

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    // X-axis labels for the bar chart, one per bar, in the same order as the bar entries;
    // getBarDatayuliang clears and refills this list on every call.
    val jylxValues: MutableList<String> = ArrayList() // 农事活动

    // Highest bar value seen so far; getBarDatayuliang only ever raises it, and showChart uses
    // activityMax + 10 as the left axis ceiling.
    var activityMax = 0

    // Used only for the right axis ceiling, as activityMin + 10; showChart hides the right axis
    // labels.
    var activityMin = 0

    // 农事活动
    fun getActivityNumber() {
        val retrofitUtil = RetrofitU.create()
        val userInfoNet = retrofitUtil.create(indicatorNet::class.java)
        val plotId = MyApp.getSaveFarmId()
        val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        // The section starts hidden and becomes visible again only in onNext, and only when a list
        // holds a real entry.
        lay_activitymain.visibility = View.GONE
        val observable = userInfoNet.getActivitySyd(plotId.toString(),lon,lat)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ActivitySYDModel> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is added to compositeDisposable, the same container the
                        // count request uses.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: ActivitySYDModel) {
                        // A response counts as success only when e is 1 and o is non-null. If e is
                        // 2 the section is hidden explicitly; any other e leaves it hidden from
                        // the earlier call.
                        if (value.e == 1 && value.o != null) {
                            var list = value.o
                            // finValue becomes true at the first entry in any of the six lists
                            // that is non-null and not "-9999". Each break exits only its own
                            // loop, so later lists are still scanned without changing the result.
                            // For example, if the first list is all "-9999" and the second is
                            // ["-9999","3"], finValue is true.
                            var finValue = false
                            if (list.喷药 != null) {
                                for (i in list.喷药) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.灌溉 != null) {
                                for (i in list.灌溉) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.施肥 != null) {
                                for (i in list.施肥) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.晾晒 != null) {
                                for (i in list.晾晒) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.播种 != null) {
                                for (i in list.播种) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.收获 != null) {
                                for (i in list.收获) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            // 设置显示
                            if (finValue) {
                                // The lists are bound to the RecyclerView before the section is
                                // made visible.
                                initActivityViewPapger(value.o)
                                lay_activitymain.visibility = View.VISIBLE
                            }else{
                                lay_activitymain.visibility = View.GONE
                            }

                        }else if(value.e == 2) {
                            lay_activitymain.visibility=View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On a network or parsing error, a generic error is shown and the activity
                        // section stays hidden.
                        Utils.showError()
                        lay_activitymain.visibility = View.GONE
                    }

                    override fun onComplete() {
                    }
                })

    }

    // 农事活动
    fun initActivityBar() {

        val retrofitUtil = RetrofitU.create()

        val userInfoNet = retrofitUtil.create(indicatorNet::class.java)
        val observable = userInfoNet.getPlantByName()

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PlantCountModel> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: PlantCountModel) {
                        if (value.e == 1 && value.o != null) {
                            // The non-null o list goes to the initActivityBar(list) overload, not
                            // to this no-argument method.
                            initActivityBar(value.o)
                            value.s?.let {
                                try {
                                    // s is parsed as a float and rounded, so "12.6" shows as 13.
                                    // If parsing fails, the raw text is shown instead.
                                    activeCountNumberTv.text = "活跃\n人数\n" + Math.round(value.s.toString().toFloat()) + "(人)"
                                } catch (e: Exception) {
                                    activeCountNumberTv.text = "活跃\n人数\n" + value.s.toString() + "(人)"
                                }
                            }
                        } else {
                            // An empty list still draws a chart, because getBarDatayuliang seeds
                            // all six activities with zero.
                            initActivityBar(ArrayList<PlantCountModel.OBean>())
                            activeCountNumberTv.text = "活跃\n人数\n0(人)"
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showError()
                        initActivityBar(ArrayList<PlantCountModel.OBean>())
                        activeCountNumberTv.text = "活跃\n人数\n0(人)"
                    }

                    override fun onComplete() {
                    }
                })


    }

    // 初始化农事活动
    fun initActivityViewPapger(list: ActivitySYDModel.OBean) {
        // Only non-null activity lists go into the map, so the adapter never sees a key whose list
        // is null.
        var saveMap = HashMap<String, List<String>>()
        if (list.喷药 != null) {
            saveMap["喷药"] = list.喷药
        }
        if (list.灌溉 != null) {
            saveMap["灌溉"] = list.灌溉
        }
        if (list.施肥 != null) {
            saveMap["施肥"] = list.施肥
        }
        if (list.晾晒 != null) {
            saveMap["晾晒"] = list.晾晒
        }
        if (list.播种 != null) {
            saveMap["播种"] = list.播种
        }
        if (list.收获 != null) {
            saveMap["收获"] = list.收获
        }

        // Seven empty strings are stored under the 日期 key as its list.
        var timeList = ArrayList<String>()
        for (i in 0..6) {
            timeList.add("")
        }
        saveMap["日期"] = timeList

        // 日期 is always placed first in keysList. The other keys follow in HashMap iteration order,
        // not in the order they were inserted.
        var keysList = ArrayList<String>()
        keysList.add("日期")
        for (it in saveMap.keys) {
            if ("日期" != it)
                keysList.add(it)
        }
        var adapter = ActivityAdapter(saveMap, activity, keysList, fragmentManager)
        val mManager = LinearLayoutManager(activity)
        mManager.orientation = LinearLayoutManager.VERTICAL
        activityRecycler.layoutManager = mManager
        activityRecycler.adapter = adapter
        // The adapter is created fresh on every call and replaces any previous one on
        // activityRecycler.
        adapter.notifyDataSetChanged()
    }
    // 初始化农事活动图表
    fun initActivityBar(value: List<PlantCountModel.OBean>) {
        // Every bar gets the same fixed colour, rgb(3, 169, 244).
        val mBarData = getBarDatayuliang(value, Color.rgb(3, 169, 244))
        if (mBarData != null) {
            showChart(activityBarChart, mBarData, jylxValues)
        }
    }
    private fun getBarDatayuliang(list: List<PlantCountModel.OBean>, color: Int): BarData? {
        // Clearing the labels first stops repeated calls from adding extra labels beyond the six
        // bars.
        jylxValues.clear()
        val yValues = ArrayList<BarEntry>()
        val saveMap = hashMapOf<String, String>()
        // All six activities are seeded with "0", so each one gets a bar even when the response
        // omits it.
        saveMap["喷药"] = "0"
        saveMap["灌溉"] = "0"
        saveMap["施肥"] = "0"
        saveMap["晾晒"] = "0"
        saveMap["播种"] = "0"
        saveMap["收获"] = "0"
        val colors = IntArray(saveMap.keys.size)
        for (i in 0 until list.size) {
            // Names outside the six seeded keys are ignored. If a name appears twice, the last
            // count wins. Example: [{灌溉, 5}, {other, 3}] gives 灌溉 the value "5", leaves the other
            // five at "0", and drops "other".
            if (saveMap.keys.contains(list[i].name)) {
                saveMap[list[i].name] = list[i].count.toString()
            }
        }
        var i = 0
        for (it in saveMap.keys) {
            jylxValues.add(it)
            // The x index i matches the label's position in jylxValues, so each bar lines up with
            // its label.
            yValues.add(BarEntry(saveMap[it]!!.toFloat(), i))
            if (saveMap[it]!!.toFloat() > activityMax) {
                // With the example counts, activityMax rises to 5 if it was lower, so the left
                // axis later spans 0 to 15.
                activityMax = saveMap[it]!!.toInt()
            }
            i += 1
        }
        for (i in 0 until jylxValues.size)
            // colors has one slot per seeded key, six in all, and every slot gets the same colour.
            colors[i] = color

        //设置属性
        val mBarDataSet = BarDataSet(yValues, "农事活动")
        mBarDataSet.barSpacePercent = 50f
        mBarDataSet.setColors(*colors)//设置多种颜色
        mBarDataSet.valueTextSize = 12f
        mBarDataSet.valueTextColor = resources.getColor(R.color.black)
        mBarDataSet.setDrawValues(true)
        //作为DataSet 传入
        val mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet)
        val mBarData = BarData(jylxValues, mBarDataSets)
        // Bar values are truncated to whole numbers, so 4.0 is drawn as "4".
        mBarDataSet.valueFormatter = ValueFormatter { value -> value.toInt().toString() }
        // yValues always holds one entry per seeded key, so this returns null only if the seed map
        // is empty.
        return if (yValues.size == 0) {
            null
        } else {
            mBarData
        }
    }

    private fun showChart(barChart: BarChart, barData: BarData, ArcValues: List<String>) {
        // Any exception while configuring the chart is only printed, which can leave the chart
        // partly set up.
        try {
            barChart.setDrawBorders(false)
            barChart.setDescription("")
            barChart.setNoDataText("无农事活动记录")
            barChart.setDrawGridBackground(false)
            //  去掉横纵坐标线
            barChart.xAxis.setDrawGridLines(false)
            barChart.axisRight.setDrawGridLines(false)
            barChart.axisLeft.setDrawGridLines(false)
            barChart.setBackgroundColor(Color.WHITE)

            barChart.setDrawBorders(false)

            // Touch, scaling and dragging are all disabled, so the chart is display-only.
            barChart.setTouchEnabled(false)
            barChart.setScaleEnabled(false)
            barChart.setDragEnabled(false)

            //  去掉坐标轴
            barChart.axisLeft.setDrawAxisLine(false)
            barChart.axisRight.setDrawAxisLine(false)
            barChart.xAxis.setDrawAxisLine(true)

            //  去右边文字
            barChart.axisRight.setDrawLabels(false)
            barChart.axisLeft.setDrawLabels(false)
            val xAxis = barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            val leftAxis = barChart.axisLeft
            leftAxis.setTextColor(resources.getColor(R.color.black))
            leftAxis.setStartAtZero(false)

            //影响左侧Y轴坐标轴的显示
            leftAxis.axisMinValue = 0f
            // The 10-unit headroom keeps the tallest bar and its value label below the top of the
            // chart. Example: activityMax 5 gives an axis from 0 to 15.
            leftAxis.axisMaxValue = (activityMax + 10).toFloat()

            val rightAxis = barChart.axisRight
            rightAxis.setTextColor(resources.getColor(R.color.black))
            //影响右侧Y轴坐标轴的显示
            rightAxis.setStartAtZero(false)
            rightAxis.axisMinValue = 0f
            rightAxis.axisMaxValue = (activityMin + 10).toFloat()
            //设置横坐标文字大小
            barChart.xAxis.textSize = 12f
            xAxis.textSize = 12f

            //设置横坐标文字颜色
            barChart.xAxis.textColor = resources.getColor(R.color.black)

            //控制 X坐标横坐标是否全部显示
            barChart.xAxis.setLabelsToSkip(0)

            barChart.setPinchZoom(false)
            // This setting runs after the white background set earlier, so the chart ends up
            // transparent.
            barChart.setBackgroundColor(Color.TRANSPARENT)
            barChart.data = barData
            //  设置坐标轴数值格式
            leftAxis.valueFormatter = MyValueFormatter()
            rightAxis.valueFormatter = MyValueFormatter()
            // A visible range of 9 is wider than the six bars, so all of them fit without
            // scrolling.
            barChart.setVisibleXRange(9f)
            val legend = barChart.legend
            legend.isEnabled = false
            // The view is moved to the x position equal to the number of labels, and then the bars
            // are animated in over 1000 ms.
            barChart.moveViewToX(ArcValues.size.toFloat())
            barChart.animateX(1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
