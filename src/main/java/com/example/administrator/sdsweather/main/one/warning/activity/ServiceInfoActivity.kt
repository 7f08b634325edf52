package com.example.administrator.sdsweather.main.one.warning.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningActivity
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiActivity
import com.example.administrator.sdsweather.model.ReadYujingEnt
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import retrofit2.Retrofit

class ServiceInfoActivity : BaseActivity() {


    val retrofit: Retrofit = RetrofitU.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home__zhan__main)
        initView()
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("服务信息")
        setOhterImage()
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    this@ServiceInfoActivity.finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(getResources().getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@ServiceInfoActivity)
                    builder.setItems(choice, DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<LinearLayout>(R.id.rly_allservice), findViewById<LinearLayout>(R.id.rly_allservice), "allservice.png")
                        }
                    })

                    builder.show()


                }

            }

        })


        findViewById<LinearLayout>(R.id.yujingLayout).setOnClickListener {
            val intent = Intent(this@ServiceInfoActivity, YujingMainActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.gaojingLayout).setOnClickListener {
            val intent = Intent(this@ServiceInfoActivity, SueWarningActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.tongzhiLayout).setOnClickListener {
            val intent = Intent(this@ServiceInfoActivity, TongzhiActivity::class.java)
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        getGaoJingNoLookNumber()
        getTopOneWarring()
        getTongZhiNoLookNumber()

    }


    fun getTopOneWarring() {
        var level: String? = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)

        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(Date())
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DATE, -3)
        val startTime = simpleDateFormat.format(calendar.time)//3天前

        val timeRange = startTime + "," + endTime
        val city = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONCITY")
        val county = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONCOUTY")

        if (level == null) {
            level = "1"
        }
        val map = HashMap<String, String>()
        map.put("timeRange", timeRange)
        map.put("token", MyApp.getSaveToken())
        //REGIONLEVEL 1:不限区域 2:地市级 其他:县级
        if (level != "1") {
            if (level == "2") {
                map.put("city", city)
            } else {
                map.put("city", city)
                map.put("county", county)
            }
        }

        weatherNet.getWarning(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<List<Warning>>() {
                    override fun onError(t: Throwable) {
                        super.onError(t)

                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                    }

                    override fun onNext(beforTimes: List<Warning>) {
                        super.onNext(beforTimes)
                        getWarning(beforTimes)
                    }
                })
    }

    fun getWarning(warningList: List<Warning>?) {
        if (warningList != null) {
            findReadRecordYuJing(warningList, warningList.size)
        }

    }

    fun findReadRecordYuJing(warningList: List<Warning>?, sum: Int) {
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.findReadRecordYuJing(MyApp.Userid, "10").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ReadYujingEnt> {
                    override fun onError(e: Throwable?) {
                    }

                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(value: ReadYujingEnt?) {
                        if (value != null) {
                            var lookedNumberCount = 0
                            if (value.e == 1) {
                                val nameList = ArrayList<String>()
                                for (i in 0..value.o!!.size - 1) {
                                    val name = value.o!!.get(i)!!.stationname +
                                            value.o!!.get(i)!!.yjissuedate
                                    nameList.add(name)
                                }


                                for (item in warningList!!) {
                                    for (looked in nameList) {
                                        val itemKey = item.stationname + item.yjissuedate

                                        if (itemKey.equals(looked)) {
                                            lookedNumberCount++
                                            break
                                        }
                                    }
                                }
                                if (sum > 0) {
                                    val unread = sum - lookedNumberCount
                                    if (unread >= 1) {
                                        findViewById<TextView>(R.id.yujingNoLookCount).setVisibility(View.VISIBLE)
                                        findViewById<TextView>(R.id.yujingNoLookCount).setText(unread.toString() + "")
                                    } else {
                                        findViewById<TextView>(R.id.yujingNoLookCount).setVisibility(View.GONE)
                                    }
                                } else {
                                    findViewById<TextView>(R.id.yujingNoLookCount).setVisibility(View.GONE)
                                }

                            }
                        }
                    }

                    override fun onComplete() {
                    }

                })
    }

    fun getGaoJingNoLookNumber() {
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getGaoJingNoLookNumber(MyApp.Userid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable?) {
                    }

                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(value: String?) {
                        if (value != null) {
                            if ("0" != value) {
                                findViewById<TextView>(R.id.gaojingNoLookCount).setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.gaojingNoLookCount).setText(value)
                            } else if ("0" == value) {
                                findViewById<TextView>(R.id.gaojingNoLookCount).setVisibility(View.GONE)
                            } else {
                                findViewById<TextView>(R.id.gaojingNoLookCount).setVisibility(View.GONE)
                            }
                        }

                    }

                    override fun onComplete() {
                    }

                })
    }

    fun getTongZhiNoLookNumber() {
        val serviNet = retrofit.create(ServiNet::class.java)
        serviNet.getTzNoReadNums(MyApp.Userid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable?) {
                    }

                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(value: String?) {
                        if (value != null) {
                            if ("0" != value) {
                                findViewById<TextView>(R.id.tongzhiNoLookCount).setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.tongzhiNoLookCount).setText(value)
                            } else if ("0" == value) {
                                findViewById<TextView>(R.id.tongzhiNoLookCount).setVisibility(View.GONE)
                            } else {
                                findViewById<TextView>(R.id.tongzhiNoLookCount).setVisibility(View.GONE)
                            }
                        }


                    }

                    override fun onComplete() {
                    }

                })
    }


    override fun onClick(v: View) {
    }
}
