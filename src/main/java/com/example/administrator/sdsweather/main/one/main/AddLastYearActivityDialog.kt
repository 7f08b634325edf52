/*
 * Shows a dialog that collects two month-day dates and a yield amount with a weight unit, then
 * posts them to the server as one record. onViewCreated wires the submit button and both date
 * fields; tapping a date field opens a month-day picker whose callback writes the formatted date
 * into that field and into activityTime. addLastYearActivity checks the network, both dates and
 * the yield, builds a request map and sends it with RxJava, running the call on an io thread and
 * handling the result on the main thread. The picker is shown on the fragment manager held in
 * fragment, which the caller assigns, and dismissal invokes the callback registered through
 * itemClickUnit.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.pop_addlastyearactivity.view.*

import java.text.SimpleDateFormat
import java.util.Date

class AddLastYearActivityDialog : DialogFragment() {
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
    /**
     * Formats picked dates as month-day, e.g. 5 March becomes "03-05"; addLastYearActivity
     * prefixes "2019-" to these values.
     */
    var activitySf: SimpleDateFormat = SimpleDateFormat("MM-dd")
    /**
     * Holds the date from the most recent pick in either field and feeds saveTime at submission.
     */
    var activityTime = ""
    /**
     * Support fragment manager the time picker is shown on; null until the caller assigns it.
     */
    var fragment: FragmentManager? = null
    /**
     * Unit labels in spinner order; the spinner position selected at submission indexes into this
     * list.
     */
    var weightUnitSpinner = ArrayList<String>()
    /**
     * Invoked from onDismiss; the default does nothing until itemClickUnit(...) replaces it.
     */
    var itemClickUnit: (position: String) -> Unit = {}



    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears the window background so only the inflated layout draws around the content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater?.inflate(R.layout.pop_addlastyearactivity, container)!!
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view!!.findViewById<TextView>(R.id.title).text="樱桃2019年数据补录"
        view.findViewById<Button>(R.id.tijiao).text="提交"
        view.findViewById<Button>(R.id.tijiao).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               addLastYearActivity()
            }
        })

        initWeightSpinner()
        view.lineVaew.alpha = 0.4f
        view.buckleShedTimeTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showTimeSelectDialog(view.buckleShedTimeTv)
            }
        })
        view.beListTimeTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showTimeSelectDialog(view.beListTimeTv)
            }
        })
    }

    fun addLastYearActivity(){
        // The loading indicator is shown before any check, so every branch below dismisses it
        // itself.
        SimpleHUD.showLoadingMessage(activity,"正在记录",true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        }else{
            var buckleShedTime = view.buckleShedTimeTv.text.toString()
            var beListTime = view.beListTimeTv.text.toString()
            var yieldV = view.yieldTv.text.toString()
            // A field whose text still equals the literal prompt counts as unpicked; both fields
            // must hold a picked date.
            if (!buckleShedTime.equals("点击选择时间") && !beListTime.equals("点击选择时间")) {
                // Worked example: a field showing "03-05" becomes "2019-03-05 00:00".
                buckleShedTime = "2019-" + view.buckleShedTimeTv.text.toString() + " 00:00"
                beListTime = "2019-" + view.beListTimeTv.text.toString() + " 00:00"
                if (yieldV.equals("")) {
                    SimpleHUD.dismiss(activity)
                    Utils.showToast("请填写产量信息")
                } else {
                    val retrofit = RetrofitU.create()
                    var map = HashMap<String, String>()
                    // The comma-separated values in this map pair up by position: ids 16 and 17,
                    // types 0 and 0, the two names, and the two workTime entries in
                    // buckle-then-list order.
                    var typeStr = "0,0"
                    var activityName = "扣棚,上市"

                    map["userId"] = MyApp.Userid.toString()
                    // Uses whichever date was picked last; picking "03-05" for the first field and
                    // then "04-10" for the second gives "2019-04-10".
                    map["saveTime"] = "2019-$activityTime"
                    map["farmActivitiesId"] = "16,17"
                    map["type"] = typeStr
                    map["farmId"] = "100003"
                    map["cropId"] = "100003"
                    map["name"] = activityName
                    map["regionId"] = ""
                    map["saleValue"] = yieldV
                    // Relies on the spinner's adapter being built from this same list, so the
                    // position maps to the matching label.
                    map["saleUnit"] = weightUnitSpinner[view.yieldUnitSpinner.selectedItemPosition]
                    map["saleMoney"] = ""
                    map["futurePlan"] = ""
                    map["weatherStr"] = ""
                    map["workTime"] = "$buckleShedTime,$beListTime"

                    val weatherNet = retrofit.create(WeatherNet::class.java)
                    weatherNet.addLastYearDiary(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<Return> {
                                override fun onComplete() {

                                }

                                override fun onNext(value: Return?) {
                                    // Only a non-null response with e equal to 1 closes the dialog
                                    // with a success toast; any other response leaves it open
                                    // without a message, and the indicator is dismissed in both
                                    // cases.
                                    if (value != null && value.e == 1) {
                                        Utils.showToast("补录成功,感谢您的支持!")
                                        dismiss()
                                    }
                                    SimpleHUD.dismiss(activity)
                                }

                                override fun onSubscribe(d: Disposable?) {

                                }

                                // Request or parsing failures end here; the dialog stays open so
                                // the user can submit again.
                                override fun onError(e: Throwable?) {
                                    Utils.showToast("补录失败,请重试")
                                    SimpleHUD.dismiss(activity)
                                }
                            })
                }
            }else{
                Utils.showToast("请选择活动时间")
                SimpleHUD.dismiss(activity)
            }
        }
    }

    fun showTimeSelectDialog(tv: TextView) {
        // A new builder is created on each tap, and the callback writes into the TextView that was
        // passed in, so one method serves both date fields.
        mDialogYearMonthDayBegin = TimePickerDialog.Builder().setCallBack(object : OnDateSetListener {
            override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                val timeStr = getDateToString(millseconds)
                tv.text = timeStr
            }
        })
                .setCancelStringId("")
                .setSureStringId("确定")
                .setTitleStringId("活动时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(MyApp.AppContext, R.color.topHoutClickBg))
                .setType(Type.MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(MyApp.AppContext, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(MyApp.AppContext, R.color.mediumblue))
                .setWheelItemTextSize(12)
        // Copies the nullable field into a local so the null checks apply to a stable value before
        // building and showing.
        val builder1 = mDialogYearMonthDayBegin
        if (builder1 != null) {
            val build = builder1.build()
            if (build != null) {
                build.show(fragment, "")
            }
        }

    }

    /**
     * Formats the time as MM-dd and also stores it as the activity time.
     */
    fun getDateToString(time: Long): String {
        var d = Date(time)
        // Side effect: every pick overwrites activityTime, whichever field it came from.
        activityTime = activitySf.format(d)
        return activitySf.format(d)
    }

    /**
     * Labels are appended on each call, and the adapter below reads them in this order, which
     * keeps positions aligned with the lookup in addLastYearActivity.
     */
    fun initWeightSpinner(){
        weightUnitSpinner.add("克")
        weightUnitSpinner.add("斤")
        weightUnitSpinner.add("公斤")
        weightUnitSpinner.add("吨")
        var productAdapter:ArrayAdapter<String>
        // Uses the dropdown item layout for both the closed spinner and its dropdown rows.
        productAdapter = ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, weightUnitSpinner)
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.yieldUnitSpinner.adapter = productAdapter
        view.yieldUnitSpinner.onItemSelectedListener=object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            // Selection needs no handling here; the chosen position is read directly from the
            // spinner at submission.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                (view as TextView)
            }

        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
         // Runs on every dismissal, including the one after a successful submission, and always
         // passes "1".
         itemClickUnit("1")
    }

    /**
     * 监听器
     */
    fun itemClickUnit(itemClickDoing: (position: String) -> Unit = {}) {
        // Replaces the stored callback; it must be set before the dialog is dismissed for
        // onDismiss to reach it.
        this.itemClickUnit = itemClickDoing
    }


}
