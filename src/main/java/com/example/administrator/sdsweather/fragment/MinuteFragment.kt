/*
 * Draws a bar chart of short-range precipitation from a MinuteRainModel that the caller supplies
 * before the view is ready. Once the activity is created, getRainMsg checks the status flags and
 * writes the description into a title view. It then turns each precipitation sample into a
 * labelled MinuteModel.OBean and passes the list to initMinuteChart. getBarDatayuliang builds the
 * bar data, filling jylxValues with x labels and raising activityMax, and showChart reads both to
 * style the BarChart. A failed top-level status check or any exception in getRainMsg leaves the
 * chart showing its no-data text.
 */
package com.example.administrator.sdsweather.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.MinuteModel
import com.example.administrator.sdsweather.model.MinuteRainModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class MinuteFragment : Fragment() {
    /**
     * Set through setMinuteRainModel and read once by getRainMsg in onActivityCreated, so it must
     * be set before then or the no-data branch runs.
     */
    var value: MinuteRainModel? = null
    /**
     * Largest sample count seen by getBarDatayuliang; showChart puts the left axis maximum at this
     * plus 3.
     */
    var activityMax = 0.0
    /**
     * X-axis labels, one per bar, in the same order as the bar entries; passed to BarData and used
     * by showChart for the visible range.
     */
    val jylxValues: MutableList<String> = ArrayList()
    /**
     * showChart puts the right axis maximum at this plus 3; the right axis labels are hidden.
     */
    var activityMin = 0.0

    /**
     * 设置数据
     */
    fun setMinuteRainModel(value: MinuteRainModel) {
        this.value = value
    }

    /**
     * Only inflates the layout; data is bound later in onActivityCreated, once view is non-null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
                R.layout.fragment_rainminute, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called here rather than in onCreateView because getRainMsg dereferences view with !!.
        getRainMsg()
    }


    fun getRainMsg() {
        try {
            // Needs a non-null value and result and a top-level status of "ok"; anything else
            // takes the else branch, which sets the no-data text.
            if (value != null && value!!.result != null && value!!.status.equals("ok")) {
                val longTime = value!!.server_time
                val date = Date(longTime)
                val sdf = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss")
                sdf.format(date)
                // The minutely block carries its own status; if it isn't "ok", neither the title
                // nor the chart is touched.
                if (value!!.result != null && value!!.result.minutely != null && value!!.result.minutely.status != null && value!!.result.minutely.status == "ok") {
                    if (value!!.result.minutely.description != null) {
                        run {
                            // A fixed phrase in the description is replaced before the text is
                            // shown in titleTv.
                            val description = value!!.result.minutely.description
                            (view!!.findViewById<View>(R.id.titleTv) as TextView).text = description.replace("小彩云", "我")
                        }
                    }
                    if (value!!.result.minutely.precipitation_2h != null) {
                        val entities = ArrayList<MinuteModel.OBean>()
                        val precipitation_2h = value!!.result.minutely.precipitation_2h
                        var i = 0
                        // Bounds run to size - 1, so every sample is charted; an empty list gives
                        // no bars, and getBarDatayuliang then returns null and nothing is drawn.
                        while (i <= precipitation_2h.size - 1) {
                            // Each sample becomes one OBean: count holds the amount and name the x
                            // label.
                            val entity = MinuteModel.OBean()
                            val d = precipitation_2h[i]
                            entity.count = d
                            entity.name = ""
                            // Only indexes 29, 59, 89 and 119, the 30th, 60th, 90th and 120th
                            // samples, get names; all others stay blank, so the x-axis shows just
                            // those four marks.
                            if (i == 29) {
                                entity.name = "30分钟"
                            } else if (i == 59) {
                                entity.name = "一小时"
                            } else if (i == 89) {
                                entity.name = "90分钟"
                            } else if (i == 119) {
                                entity.name = "两小时"
                            }
                            entities.add(entity)
                            i++
                        }
                        initMinuteChart(entities)
                    }
                }
            } else {
                (view!!.findViewById<View>(R.id.activityBarChart) as BarChart).setNoDataText("无分钟级降水")
                (view!!.findViewById<View>(R.id.activityBarChart) as BarChart).animateX(1000) // 立即执行的动画,x轴

            }
        } catch (e: Exception) {
            // Uses ?. and as? so that a null view or a view of another type does not throw again
            // inside the catch.
            val chart = view?.findViewById<View>(R.id.activityBarChart) as? BarChart
            chart?.setNoDataText("无分钟级降水")
            chart?.animateX(1000) // 立即执行的动画,x轴
        }

    }

    fun initMinuteChart(list: List<MinuteModel.OBean>) {
        // Every bar gets this one colour.
        val bdjy_barData_yuliang = getBarDatayuliang(list, Color.rgb(3, 169, 244))
        // Null means the list was empty, so the chart is left as it was.
        if (bdjy_barData_yuliang != null) {
            val mchart = view!!.findViewById<View>(R.id.activityBarChart) as BarChart

            showChart(mchart, bdjy_barData_yuliang, jylxValues)
        }
    }

    /**
     * 生成BarData数据
     */
    private fun getBarDatayuliang(obeans: List<MinuteModel.OBean>, color: Int): BarData? {
        var barData: BarData? = null
        // Cleared first so labels from an earlier call don't remain; labels and entries are added
        // in the same loop and stay index-aligned.
        jylxValues.clear()
        val colors = IntArray(obeans.size)
        val yValues = ArrayList<BarEntry>()
        for (i in obeans.indices) {
            val yearStr = obeans[i].name
            jylxValues.add(yearStr)
            // The x index is the list position i, matching jylxValues[i].
            yValues.add(BarEntry(obeans[i].count.toFloat(), i))
            if (obeans[i].count > activityMax) {
                activityMax = obeans[i].count

            }

        }
        // colors and jylxValues both have one slot per OBean, so every bar is filled.
        for (i in jylxValues.indices) {
            colors[i] = color
        }
        val barDataSet = BarDataSet(yValues, "分钟级降水")
        // Half of each bar's slot is left as gap between bars.
        barDataSet.barSpacePercent = 50f
        barDataSet.setColors(colors)
        barDataSet.valueTextSize = 12f
        barDataSet.valueTextColor = resources.getColor(R.color.black)
        barDataSet.setDrawValues(true)
        val barDataSets = ArrayList<BarDataSet>()
        barDataSets.add(barDataSet)

        barData = BarData(jylxValues, barDataSets)
        // Text drawn above each bar. When the whole part and the first decimal are both "0", the
        // label is empty, e.g. 0.05 gives "0" and "0", so near-zero bars get no text.
        barDataSet.valueFormatter = ValueFormatter { v ->
            var xing = ""
            var xiaoshu = ""
            try {
                // The value is split on its plain text form: 2.47 gives whole part "2" and fraction
                // "47", cut to "4", so the label reads "2.4".
                val plain = BigDecimal(v.toString()).toPlainString()
                xing = Integer.parseInt(plain.split(".")[0]).toString() + ""
                // A plain form with no "." makes index 1 throw, and the catch turns that into an
                // empty label.
                xiaoshu = plain.split(".")[1]
                if (xiaoshu.length > 1) {
                    xiaoshu = xiaoshu.substring(0, 1)
                }
                if ("0" == xing && "0" == xiaoshu) {
                    xing = ""
                } else if (xing.length == 0 || "0" == xing) {
                    xing = "0.$xiaoshu"
                } else {
                    xing = "$xing.$xiaoshu"
                }
            } catch (e: Exception) {
                xing = ""
            }

            xing
        }
        // Checked only after the data set is built; empty input returns null instead of an empty
        // BarData.
        if (yValues.size == 0) {
            return null
        }

        return barData
    }

    /**
     * 展示图表
     */
    private fun showChart(barChart: BarChart, barData: BarData, xValues: List<String>) {
        // Any exception during setup is printed, and the chart keeps whatever state it had already
        // reached.
        try {
            barChart.setDrawBorders(false)

            barChart.setDescription("单位(mm)")
            barChart.setNoDataText("无分钟级降水")
            barChart.setDrawGridBackground(false)//是否绘制背景
            barChart.xAxis.setDrawGridLines(false)
            barChart.axisRight.setDrawGridLines(false)
            barChart.axisLeft.setDrawGridLines(false)
            barChart.setBackgroundColor(Color.WHITE)//设置背景
            barChart.setDrawBorders(false)
            barChart.setTouchEnabled(false) // 设置是否可以触摸

            barChart.setScaleEnabled(false)// 是否可以缩放
            barChart.setDragEnabled(false)

            // Three grey dashed reference lines are added to the left axis at 10, 25 and 50, each
            // labelled with a rain category.
            val ll = LimitLine(10f, "小雨")
            ll.lineColor = Color.GRAY
            ll.lineWidth = 1f
            ll.textColor = Color.BLACK
            ll.textSize = 11f
            ll.enableDashedLine(10f, 5f, 0f)

            val leftAxis = barChart.axisLeft
            leftAxis.addLimitLine(ll)
            val ll1 = LimitLine(25f, "中雨")
            ll1.lineColor = Color.GRAY
            ll1.lineWidth = 1f
            ll1.textColor = Color.BLACK
            ll1.textSize = 11f
            ll1.enableDashedLine(10f, 5f, 0f)

            val leftAxis1 = barChart.axisLeft
            leftAxis1.addLimitLine(ll1)
            val ll3 = LimitLine(50f, "大雨")
            ll3.lineColor = Color.GRAY
            ll3.lineWidth = 1f
            ll3.textColor = Color.BLACK
            ll3.textSize = 11f
            ll3.enableDashedLine(10f, 5f, 0f)


            val leftAxis3 = barChart.axisLeft
            leftAxis3.addLimitLine(ll3)


            barChart.axisLeft.setDrawAxisLine(true)
            barChart.axisRight.setDrawAxisLine(false)
            barChart.xAxis.setDrawAxisLine(true)

            barChart.axisRight.setDrawLabels(false)
            // Both y axes hide their labels, so the reference lines and the bar values carry the
            // scale, and the description gives the unit.
            barChart.axisLeft.setDrawLabels(false)

            barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            barChart.axisLeft.textColor = ContextCompat.getColor(activity!!, R.color.black)
            // The forced zero start is turned off, and the minimum is then pinned to 0 directly.
            barChart.axisLeft.setStartAtZero(false)
            barChart.axisLeft.axisMinValue = 0f
            // For example, a peak of 0.8 gives a left axis top of 3.8.
            barChart.axisLeft.axisMaxValue = activityMax.toFloat() + 3
            barChart.axisRight.textColor = ContextCompat.getColor(activity!!, R.color.black)
            barChart.axisRight.setStartAtZero(false)
            barChart.axisRight.axisMinValue = 0f
            barChart.axisRight.axisMaxValue = activityMin.toFloat() + 3
            barChart.xAxis.textSize = 12f
            barChart.xAxis.textSize = 12f
            barChart.xAxis.textColor = ContextCompat.getColor(activity!!, R.color.black)
            // No labels are skipped, so each of the four named marks is drawn, and blank names
            // draw nothing.
            barChart.xAxis.setLabelsToSkip(0)
            barChart.setPinchZoom(false)
            // Replaces the white background set earlier in this method.
            barChart.setBackgroundColor(Color.TRANSPARENT)
            barChart.data = barData
            val leftYAxis = barChart.axisLeft
            leftYAxis.valueFormatter = MyValueFormatter()
            val rightYAxis = barChart.axisRight
            rightYAxis.valueFormatter = MyValueFormatter()
            // The visible range equals the bar count, so all bars fit at once; touch, drag and
            // scaling are disabled above.
            barChart.setVisibleXRange(xValues.size.toFloat()) // 显示条数

            val legend = barChart.legend
            legend.isEnabled = false
            barChart.animateX(1000) // 立即执行的动画,x轴
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
