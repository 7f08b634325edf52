/*
 * Lets the user type feedback and send it to the server together with MyApp.Userid. A submit click
 * runs subminFeedback, which first checks the network and then checks that the text is not empty.
 * It then builds a parameter map, shows a loading HUD, and calls WeatherNet.saveFeeabackInfo on
 * the IO scheduler. The result is handled on the main thread, which closes the HUD, shows a toast,
 * and closes the screen only on success. The clear button only empties the input field.
 */
package com.example.administrator.sdsweather.main.four.fankui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.model.FeedbackPutinEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackPutintActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedbackputin)

        supportActionBar?.hide()
        // ImmersionBar is given the view R.id.top to stand in for the status-bar area of this
        // layout.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initView()
    }
    fun initView(){
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            subminFeedback()
        }
        findViewById<Button>(R.id.btn_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_feedback).setText("")
        }
    }
    override fun onClick(v: View) {
    }
    fun subminFeedback()
    {

        // When there is no network, no request is built and only the offline error is shown.
        if(!NetWorkAndGpsUtil.netState())
        {
            Utils.showOnlinError()
        }else{
            var et=findViewById<EditText>(R.id.et_feedback)
            var feedback=et.text.toString()
            // Only an exactly empty string is rejected, so text made up only of spaces is still
            // sent.
            if(feedback.equals(""))
            {
                Utils.showToast("请输入反馈信息")
            }else{
                var  retrofit=RetrofitU.create()
                val weatherNet= retrofit.create(WeatherNet::class.java)
                // The request body holds just two keys: userId, taken from MyApp.Userid, and
                // content, the typed text.
                var map=HashMap<String,String>()
                map.put("userId",MyApp.Userid)
                map.put("content",feedback)
                SimpleHUD.showLoadingMessage(this, "正在添加", true)
                // The request runs on the IO thread pool and the observer runs on the main thread,
                // which the HUD and toast calls need.
                weatherNet.saveFeeabackInfo(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseRxObser<FeedbackPutinEnt>() {
                            override fun onNext(t: FeedbackPutinEnt?) {
                                SimpleHUD.dismiss(this@FeedbackPutintActivity)
                                // A null body or any e value other than 1 counts as failure; the
                                // screen stays open so the user can retry.
                                if(t!=null&&t.e==1){
                                    Utils.showToast("添加成功")
                                    finish()
                                }else{
                                    Utils.showToast("添加失败")
                                }
                            }
                            // super.onError runs first, and then the HUD is closed so a failed
                            // request does not leave the loading message showing.
                            override fun onError(t: Throwable?) {
                                super.onError(t)
                                Utils.showToast("添加失败")
                                SimpleHUD.dismiss(this@FeedbackPutintActivity)
                            }
                        })
            }
        }
    }
    /**
     * It takes a View so that it matches the signature of a layout click handler; it only closes
     * the screen.
     */
    fun jieshao_finish(v: View){
        finish()
    }

}
