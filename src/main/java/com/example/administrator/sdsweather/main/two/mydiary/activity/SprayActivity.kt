/*
 * Shows one stored fertilising or spraying diary entry and lets the user delete or edit it on the
 * server. onCreate inflates the layout and calls initView. initView reads type, id, cont and time
 * from the launching Intent, fills the title, time and two edit fields, and wires the delete and
 * amend buttons. Each button starts a WeatherNet request that runs on the io scheduler and reports
 * back on the main thread. A loading HUD shown before each request is dismissed on every outcome,
 * and a reply whose e equals 1 closes the screen.
 */
package com.example.administrator.sdsweather.main.two.mydiary.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.AlldiaryEnt
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

/**
 *施肥喷药界面
 */
class SprayActivity : BaseActivity(){
    /**
     * Intent extras kept after initView; typeId is the value both server requests send.
     */
    var type: String? = null
    var typeId: String? = null
    var typeCon: String? = null
    var typetime: String? = null
    /**
     * Built once per activity instance; each request creates a fresh WeatherNet service from it.
     */
    val retrofit: Retrofit =  RetrofitU.create()
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spray)
        initView()
    }

    fun initView(){
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top)).init()
        // type only picks the title; typeId is read whatever the type is.
        type = intent.extras.getString("type")
        typeId = intent.extras.getString("id")

        // Only the two known type values fill the fields. Any other value, or none, leaves the
        // title, time and both edit fields as the layout defines them, but the buttons below are
        // still wired.
        if (type.equals("shifei")){
            findViewById<TextView>(R.id.dabiaoti).setText("施肥")
            typeCon = intent.extras.getString("cont")
            typetime = intent.extras.getString("time")
            findViewById<TextView>(R.id.tv_time).setText(typetime)
            // cont must hold at least two comma-separated parts: the first goes to tv_type and the
            // second to tv_num, so "A,B" shows A as the type and B as the number.
            val str = typeCon?.split(",")
            findViewById<EditText>(R.id.tv_type).setText(str!!.get(0))
            findViewById<EditText>(R.id.tv_num).setText(str.get(1))
        } else if (type.equals("penyao")){
            findViewById<TextView>(R.id.dabiaoti).setText("喷药")
            typeCon = intent.extras.getString("cont")
            typetime = intent.extras.getString("time")
            findViewById<TextView>(R.id.tv_time).setText(typetime)
            val str = typeCon?.split(",")
            findViewById<EditText>(R.id.tv_type).setText(str!!.get(0))
            findViewById<EditText>(R.id.tv_num).setText(str.get(1))
        }
        // Both buttons read typeId when clicked, so they always act on the id taken from the
        // Intent.
        findViewById<Button>(R.id.bt_delect).setOnClickListener {
            removeData(typeId.toString())
        }
        findViewById<Button>(R.id.bt_amend).setOnClickListener {
            amendData(typeId.toString())
        }
    }

    /**
     * The View parameter matches the signature Android requires for a handler named in a layout
     * onClick attribute.
     */
    fun shikuangOnclick(v: View){
        finish()
    }

    //删除数据
    fun removeData(id:String){
        // The HUD is shown before the network check, so every branch below has to dismiss it.
        SimpleHUD.showLoadingMessage(this, "正在删除...", true)
        // Without a network the request is never sent; an error is shown and the HUD is closed at
        // once.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.removeDiary(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DiaryEnt> {
                        // Completion carries no data, so all handling happens in onNext and
                        // onError.
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable?) {

                        }

                        override fun onNext(value: DiaryEnt?) {
                            // Only e == 1 counts as success: the toast appears and the activity
                            // finishes. Any other e, or a null value, leaves the screen open with
                            // no message, and the HUD is dismissed in both cases.
                            if (value != null && value.e == 1) {
                                Utils.showToast("删除成功")
                                this@SprayActivity.finish()
                            }
                            SimpleHUD.dismiss(this@SprayActivity)
                        }

                        // Request or parsing failures arrive here instead of onNext, so the HUD is
                        // dismissed here as well.
                        override fun onError(e: Throwable?) {
                            Utils.showToast("删除失败")
                            SimpleHUD.dismiss(this@SprayActivity)
                        }
                    })
        }
    }

    //修改数据
    fun amendData(id:String){
        SimpleHUD.showLoadingMessage(this, "正在修改...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val zhonglei = findViewById<EditText>(R.id.tv_type).text.toString()
            val shuliang = findViewById<EditText>(R.id.tv_num).text.toString()
            // These checks run only after the network check passes. An empty type is reported
            // before an empty number, and each case closes the HUD without sending anything.
            if (findViewById<EditText>(R.id.tv_type).text.toString().equals("")){
                Utils.showToast("请输入种类")
                SimpleHUD.dismiss(this)
            }else if (findViewById<EditText>(R.id.tv_num).text.toString().equals("")){
                Utils.showToast("请输入数量")
                SimpleHUD.dismiss(this)
            }else{
                    // The type text comes first, then the number text, joined by one comma, as
                    // initView reads cont back; a type of X and a number of 5 give "X,5".
                    val cont = zhonglei + "," + shuliang
                    val weatherNet = retrofit.create(WeatherNet::class.java)
                    weatherNet.amendDiary(id, cont)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<AlldiaryEnt> {
                                override fun onComplete() {
                                }

                                override fun onSubscribe(d: Disposable?) {

                                }

                                override fun onNext(value: AlldiaryEnt?) {
                                    // Same success rule as removeData; otherwise the screen stays
                                    // open with the edited values still shown.
                                    if (value != null && value.e == 1) {
                                        Utils.showToast("修改成功")
                                        this@SprayActivity.finish()
                                    }
                                    SimpleHUD.dismiss(this@SprayActivity)
                                }

                                // Any request failure shows the failure toast and closes the HUD,
                                // leaving the user's edits on screen.
                                override fun onError(e: Throwable?) {
                                    Utils.showToast("修改失败")
                                    SimpleHUD.dismiss(this@SprayActivity)
                                }
                            })
            }
        }
    }
}
