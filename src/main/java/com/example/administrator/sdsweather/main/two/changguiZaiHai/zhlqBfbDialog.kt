/*
 * Shows a dialog holding a pie chart of percentages for the stored region and the id given to
 * setDId. Once the view exists, getBFB requests getZHLQPie on an IO thread and handles the reply
 * on the main thread. setPirView then copies each item's baifenshu and farmName into parallel
 * lists, getPieData turns them into entries and colours, and showChart styles the chart with title
 * in its centre. setDId must be called before the view is created, and setTitle before the reply
 * arrives. The subscription is disposed in onDestroyView.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.CropBFBModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_zhlqbfb.*
import org.jetbrains.anko.find

class zhlqBfbDialog : DialogFragment() {
    var closeImage: ImageView?=null
    private var disposable: Disposable? = null
    private var dId: String = ""
    fun setDId(id: String) { dId = id }
    private var title: String = ""
    fun setTitle(name: String) { title = name }
    private var yValues: ArrayList<Entry>? = null
    private var productper: MutableList<String>? = null
    private var cropNameList: MutableList<String>? = null
    /**
     * Dismiss callback. It starts as a no-op and is replaced by calling dissClickUnit with a
     * DissClickDoing.
     */
    var dissClickUnit: DissClickDoing = DissClickNoOp
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.dialog_zhlqbfb, container)
        closeImage = view?.find(R.id.close_image)
        // Throws if the inflater was null, since view is then null too.
        return view!!
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBFB()
        initView()
    }

    fun initView() {
        closeImage?.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // A String argument does not match the same-named setter method, so this invokes the
        // stored callback property with the fixed id "1".
        dissClickUnit("1")
    }

    /**
     * 当Dialog dismiss时回调
     * */
    fun dissClickUnit(dissClickDoing: DissClickDoing = DissClickDefault) {
        this.dissClickUnit = dissClickDoing
    }

    fun getBFB() {
        // The region id is read from shared preferences under the key "regionid" and sent along
        // with dId.
        val regionID = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid")//存储区域ID
        RetrofitU.create().create(UserNet::class.java).getZHLQPie(regionID, dId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(object : Observer<CropBFBModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroyView can cancel the request and stop later callbacks
                        // from touching a destroyed view.
                        disposable = d
                    }

                    override fun onNext(fore: CropBFBModel) {
                        // Data is drawn only when e is 1 and o is present; otherwise a failure
                        // toast is shown. Network errors in onError show the same toast.
                        if (fore.e == 1) {
                            if (fore.o == null) {
                                Utils.showToast("查询失败")
                                return
                            }
                            setPirView(fore)
                        } else {
                            Utils.showToast("查询失败")
                        }
                    }

                    override fun onError(t: Throwable) {
                        Utils.showToast("查询失败")
                    }
                })
    }

    /**
     * 饼状统计图填充信息
     */
    fun setPirView(fore: CropBFBModel) {
        // Any exception while building the chart is swallowed, so a malformed item shows no toast.
        try {
            // The lists are recreated on each call, so a second reply replaces the earlier entries
            // instead of appending to them.
            yValues = ArrayList()
            productper = ArrayList()
            cropNameList = ArrayList()
            for (items in fore.o) {
                productper?.add(items.baifenshu)
                cropNameList?.add(items.farmName)
            }

            // The item count sets how many slices getPieData builds, index-aligned with productper
            // and cropNameList.
            val mPieData = getPieData(fore.o.size, 500f)
            val pieChart = zaiHaiPieChart
            showChart(pieChart, mPieData)
        } catch (e: Exception) {
        }

    }

    /**
     * 初始化饼状图
     */
    private fun showChart(pieChart: PieChart, pieData: PieData) {
        try {
            pieChart.setHoleColorTransparent(false)
            pieChart.setHoleRadius(60f)
            pieChart.setDescription("")
            pieChart.setTransparentCircleRadius(34f)
            pieChart.setDrawCenterText(true)
            pieChart.centerText = title
            pieChart.setDrawHoleEnabled(true)
            pieChart.setRotationAngle(90f)
            pieChart.isRotationEnabled = false
            // Each slice is shown as its share of the total. For example, values 30 and 10 display
            // as 75% and 25%.
            pieChart.setUsePercentValues(true)
            pieChart.data = pieData
            val mLegend = pieChart.legend
            mLegend.position = Legend.LegendPosition.BELOW_CHART_LEFT
            mLegend.xEntrySpace = 7f
            mLegend.yEntrySpace = 5f
            mLegend.isEnabled = false
            pieChart.animateXY(1000, 1000)
        } catch (e: Exception) {
        }

    }

    private fun getPieData(count: Int, range: Float): PieData {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        for (i in 0 until count) {
            (xValues).add(cropNameList?.get(i)!!)//饼图上显示的字
            // Colours cycle by index modulo 8, so i = 8 gives 0 and repeats the first colour.
            when (i % 8) {
                0 -> colors[i] = Color.rgb(254, 225, 133)
                1 -> colors[i] = Color.rgb(252, 167, 198)
                2 -> colors[i] = Color.rgb(157, 229, 243)
                3 -> colors[i] = Color.rgb(139, 201, 159)
                4 -> colors[i] = Color.rgb(251, 107, 103)
                5 -> colors[i] = Color.rgb(0, 107, 103)
                6 -> colors[i] = Color.rgb(251, 0, 103)
                7 -> colors[i] = Color.rgb(251, 107, 0)
                8 -> colors[i] = Color.rgb(251, 107, 0)
                else -> {
                }
            }
        }
        for (i in 0 until count) {
            // baifenshu strings are parsed as floats, so "12.5" becomes 12.5f. A non-numeric
            // string throws, and setPirView's catch absorbs it.
            val yValue: Float? = productper?.get(i)?.toFloat()
            // The x index i ties each value to the label at the same position in xValues.
            yValues?.add(Entry(yValue!!, i))
        }
        val pieDataSet = PieDataSet(yValues, "")
        pieDataSet.setColors(*colors)
        pieDataSet.setSelectionShift(10f)
        return PieData(xValues, pieDataSet)
    }
}
