/*
 * Draws hourly precipitation as a bar chart once the fragment's activity is created. A
 * MinuteRainModel has to be handed in through setMinuteRainModel before onActivityCreated runs,
 * because getRainMsg reads the value field at that point. getRainMsg turns up to 36 hourly entries
 * into labelled MinuteModel.OBean items. getBarDatayuliang turns those items into BarData,
 * refilling the shared jylxValues label list and raising activityMax as it goes, and showChart
 * then styles the BarChart and sizes the left axis from activityMax. If the model is absent, its
 * status is not "ok", or any step throws, the chart shows a no-data text instead.
 */
package com.example.administrator.sdsweather.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Log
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

import java.text.SimpleDateFormat
import java.util.ArrayList

class HourRainFragment:Fragment(){
    /**
     * Largest bar count seen so far by getBarDatayuliang. showChart sets the left axis top to this
     * plus 3, so a peak of 4.2 gives an axis range of 0 to 7.2.
     */
    var activityMax:Double = 0.0
    /**
     * showChart uses this plus 3 as the right axis maximum.
     */
    var activityMin:Double = 0.0
    /**
     * Model read by getRainMsg. When it is null, the outer else branch shows the no-data text.
     */
    var value: MinuteRainModel?= null
    /**
     * X-axis labels, one per bar, at the same index as that bar's BarEntry. getBarDatayuliang
     * clears and refills the list, and it is then passed to showChart.
     */
    val  jylxValues: MutableList<String> =  mutableListOf()
    fun  setMinuteRainModel( value: MinuteRainModel){
        this.value = value
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rainminute,container,false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getRainMsg()
    }
    fun getRainMsg(){
        try {
            // The outer else branch covers only this check. If the later hourly status check
            // fails, neither the no-data text nor a chart is set.
            if (value!=null&&value!!.result!=null&&value!!.status.equals("ok")){
                // Every datetime string must match this pattern, otherwise parse throws and the
                // catch block shows the no-data text. sdfH gives the hour with no leading zero,
                // and sdfD gives the day of month.
                val sdf= SimpleDateFormat("yyyy-MM-dd HH:mm")
                val sdfH= SimpleDateFormat("H时")
                val sdfD= SimpleDateFormat("d")
                val result = value!!.result
                if (result!=null&&result!!.hourly!=null&&result!!.hourly!!.status!=null&&result!!.hourly!!.status.equals("ok")){
                    // The hourly description becomes the title text after one phrase in it is
                    // replaced.
                    if (result!!.hourly!!.description!=null){
                        (view!!.findViewById(R.id.titleTv) as TextView?)?.setText(result!!.hourly!!.description.replace("小彩云","我"))
                    }
                    if (result!!.hourly!!.precipitation!=null){
                        val list: ArrayList<MinuteModel.OBean>  = ArrayList()
                        // Day of month of the last item that got a day prefix. The empty string
                        // marks the first item.
                        var tempday = ""
                        // at most the first 36 hours are shown
                        for (i in 0..value!!.result!!.hourly!!.precipitation!!.size-1){
                            if (i<36){
                                val forItem = value!!.result!!.hourly!!.precipitation!!.get(i)
                                // forItem is asserted non-null, so a null element throws and ends
                                // in the catch block.
                                var hourData = sdf.parse(forItem!!.datetime)
                                var  item =   MinuteModel.OBean()
                                item.setCount(forItem.value)
                                var dayData = sdfD.format(hourData)
                                // Only the first hour and the first hour of each new day carry the
                                // day prefix. For example, 22:00 and 23:00 on day 5 followed by
                                // 00:00 on day 6 give the labels "5日22时", "23时" and "6日0时".
                                if (tempday==""){
                                    tempday = dayData
                                    item.setName(tempday+"日"+sdfH.format(hourData))
                                }else if (dayData.equals(tempday)){
                                    item.setName(sdfH.format(hourData))
                                }else{
                                    tempday = dayData
                                    item.setName(tempday+"日"+sdfH.format(hourData))
                                }
                                list.add(item)
                            }
                        }
                       // Runs once, after the loop, with all collected items. An empty
                       // precipitation list produces no bars.
                       initMinuteChart(list)
                    }
                }
            }else{
                (view!!.findViewById(R.id.activityBarChart) as BarChart?)?.setNoDataText("无小时降水")
                (view!!.findViewById(R.id.activityBarChart) as BarChart?)?.animateX(1000)
            }
        }catch (e:Exception){
            // Any exception lands here, including a missing view or a date that does not parse. It
            // is logged, and the no-data text is shown if the chart view exists.
            Log.e("dxq","e:"+e?.message)
            if ((view!!.findViewById(R.id.activityBarChart) as BarChart?) !=null){
                (view!!.findViewById(R.id.activityBarChart) as BarChart?)?.setNoDataText("无小时降水")
                (view!!.findViewById(R.id.activityBarChart) as BarChart?)?.animateX(1000)
            }
        }
    }
    /**
     * Uses one fixed blue for all bars. The chart is drawn only when the view holds the chart and
     * the data is non-null, which means the list was non-empty.
     */
    fun initMinuteChart(list: List<MinuteModel.OBean>) {
        var data = getBarDatayuliang(list,Color.rgb(3, 169, 244))
        if ((view!!.findViewById(R.id.activityBarChart) as BarChart?) !=null&&data != null) {
            showChart((view!!.findViewById(R.id.activityBarChart) as BarChart?)!!, data!!,jylxValues)
        }
    }
    /**
     * Each item becomes a BarEntry with its position as x index and its count as value, and its
     * name is appended to jylxValues at the same index so labels line up with bars. activityMax is
     * only ever raised here, never reset. Returns null for an empty list.
     */
    private fun getBarDatayuliang(value: List<MinuteModel.OBean>, color:Int): BarData? {
        var mBarData : BarData?=null
        jylxValues.clear()
        var  colors:IntArray = IntArray(value!!.size)
        var yValues = ArrayList<BarEntry>()
        for (i in 0..value!!.size-1) {
            jylxValues.add(value.get(i).name)
            yValues.add(BarEntry(value.get(i).count.toFloat(), i))
            if (value.get(i).count>activityMax){
                activityMax = value.get(i).count
            }
        }
        // colors has one slot per item, which matches jylxValues after the clear, so every index
        // is filled with the same color.
        for (i in 0..jylxValues.size-1) {
            colors[i] = color
        }
        var mBarDataSet =  BarDataSet(yValues, "小时降水")
        mBarDataSet.setBarSpacePercent(50f)
        mBarDataSet.setColors(colors)
        mBarDataSet.setValueTextSize(12f)
        mBarDataSet.setValueTextColor(resources.getColor(R.color.black))// 设置 柱子上字的颜色
        mBarDataSet.setDrawValues(true)
        var mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet)
        mBarData = BarData(jylxValues, mBarDataSets)
        mBarDataSet.setValueFormatter(object : ValueFormatter {
            // keeps one decimal digit; zero values are shown as an empty label
            override fun getFormattedValue(value: Float): String {
                var md :String="";
                try {

                    // Truncates to the first decimal digit instead of rounding. For example, 2.37
                    // gives "2.3", 0.5 gives "0.5", and 0.0 gives an empty label.
                    var intmeger:String =  value.toString().split(".")[0]
                    var xiaoshu:String =  value.toString().split(".")[1]
                    if (xiaoshu.length>1){
                        xiaoshu =  xiaoshu.substring(0,1);
                    }
                    md =  Integer.parseInt(intmeger).toString()

                    if ("0".equals(md)&&"0".equals(xiaoshu)){
                        md ="";
                    }else if(md.length==0||"0".equals(md)){
                        md = "0."+xiaoshu
                    }else{
                        md = md+"."+xiaoshu
                    }
                }catch (e:Exception){
                    // Any parse or split failure yields an empty label instead of an exception.
                    md=""
                }
                return md
            }
        })
        // Returning null for no entries makes initMinuteChart skip showChart.
        if (yValues.size == 0) {
            mBarData = null
        }
        return mBarData
    }
    /**
     * Turns off grids and borders, adds three dashed reference lines at 10, 25 and 50 to the left
     * axis, hides both axes' labels, attaches the data and starts the animation. An exception is
     * only printed, so the chart may be left partly configured.
     */
    private fun showChart(chart: BarChart, barData: BarData, xValues: List<String>) {
        try {
            chart.setDrawBorders(false)
            chart.setDescription("单位(mm)")
            chart.setNoDataText("无小时降水")
            chart.setDrawGridBackground(false)
            chart.getXAxis().setDrawGridLines(false)
            chart.getAxisRight().setDrawGridLines(false)
            chart.getAxisLeft().setDrawGridLines(false)
            chart.setBackgroundColor(Color.WHITE)
            chart.setDrawBorders(false)
            chart.setTouchEnabled(true)
            chart.setScaleEnabled(true)
            chart.setDragEnabled(true)

            // Each threshold line is built and added separately with the same gray dashed style,
            // 10 units of dash followed by 5 of gap.
            val lll = LimitLine(10f, "小雨")
            lll.setLineColor(Color.GRAY)
            lll.setLineWidth(1f)
            lll.setTextColor(Color.BLACK)
            lll.setTextSize(11f)

            lll.enableDashedLine(10f, 5f, 0f)
            val leftAxis = chart.getAxisLeft()
            leftAxis.addLimitLine(lll)
            val lll1 = LimitLine(25f, "中雨")
            lll1.setLineColor(Color.GRAY)
            lll1.setLineWidth(1f)
            lll1.setTextColor(Color.BLACK)
            lll1.setTextSize(11f)

            lll1.enableDashedLine(10f, 5f, 0f)
            val leftAxis1 = chart.getAxisLeft()
            leftAxis1.addLimitLine(lll1)


            val lll3 = LimitLine(50f, "大雨")
            lll3.setLineColor(Color.GRAY)
            lll3.setLineWidth(1f)
            lll3.setTextColor(Color.BLACK)
            lll3.setTextSize(11f)

            lll3.enableDashedLine(10f, 5f, 0f)
            val leftAxis2 = chart.getAxisLeft()
            leftAxis2.addLimitLine(lll3)
            chart.getAxisLeft().setDrawAxisLine(true)
            chart.getAxisRight().setDrawAxisLine(false)
            chart.getXAxis().setDrawAxisLine(true)

            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisLeft().setDrawLabels(false)
            val xAxis = chart.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            // 设置左方Y轴值的颜色
            (chart.getAxisLeft()).setTextColor(ContextCompat.getColor(activity, R.color.black))
            // The left axis runs from 0 to activityMax plus 3, so the tallest bar always sits
            // below the top.
            chart.getAxisLeft().setStartAtZero(false)
            // 设置左方y轴的最大值
            chart.getAxisLeft().setAxisMinValue(0f)
            chart.getAxisLeft().setAxisMaxValue(activityMax.toFloat()+3)
            // 设置右方Y轴值的颜色
            (chart.getAxisRight()).setTextColor(ContextCompat.getColor(activity, R.color.black))
            chart.getAxisRight().setStartAtZero(false)
            // 设置右方y轴的最大值
            chart.getAxisRight().setAxisMinValue(0f)
            chart.getAxisRight().setAxisMaxValue(activityMin.toFloat()+3)
            chart.getXAxis().setTextSize(12.0f)
            chart.getXAxis().setTextSize(12.0f)
            chart.getXAxis().setTextColor(ContextCompat.getColor(activity, R.color.black))
            // A skip of 0 labels every bar, which the hour labels rely on.
            chart.getXAxis().setLabelsToSkip(0)
            chart.setPinchZoom(false)
            // Replaces the white background set earlier, so the chart ends up transparent.
            chart.setBackgroundColor(Color.TRANSPARENT)

            chart.setData(barData)
            chart.getAxisLeft()?.setValueFormatter(MyValueFormatter())
            chart.getAxisRight()?.setValueFormatter(MyValueFormatter())
            // Called after setData, because the visible range depends on the data. At most 8 bars
            // show at once, and the rest are reached by dragging.
            chart.setVisibleXRange(8f)
            val mLegend = chart.getLegend()
            mLegend.setEnabled(false)//去除图例
            chart.animateX(1000)//显示动画
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

}
