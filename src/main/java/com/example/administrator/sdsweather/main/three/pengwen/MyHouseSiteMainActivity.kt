/*
 * Opens the greenhouse section's main screen. onCreate builds the title bar, the background image
 * and two image click handlers through initView, then calls getEmployNum. The outside-shed image
 * shows a modal notice, and the inside-shed image starts MyHouseSiteActivity. getEmployNum sends a
 * request built from the user id and stored region values. Its observer callbacks are all empty,
 * so the response never changes this screen.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return

class MyHouseSiteMainActivity : BaseActivity() {
    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peng_main)
        initView()
        getEmployNum()
    }

    /**
     * Reads four values from the "city" preferences: REGIONLEVEL, meprovince, mecity and mecounty.
     * They are passed to getEmployNum along with MyApp.Userid and the fixed "53".
     */
    private fun getEmployNum() {
        val shared_regionlevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val shared_meprovince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val shared_mecity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val shared_mecounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create<HomeNet>(HomeNet::class.java!!)
        // subscribeOn(io) keeps the network call off the main thread, and observeOn delivers the
        // callbacks on the main thread.
        homeNet.getEmployNum(MyApp.Userid, "53", shared_meprovince, shared_mecity, shared_mecounty, shared_regionlevel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(value: Return?) {}

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })


    }

    public fun initView() {
        initTitleView()
        setTitle("智慧大棚")
        setLeftButton("")
        // The same drawable is used as the error fallback, so a failed load still shows bg_cloud.
        Glide.with(this).load(R.drawable.bg_cloud).error(R.drawable.bg_cloud).into(findViewById<ImageView>(R.id.up_alllayout))
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }

        })

        showOpenEyes("44")
        //棚外实况
        findViewById<ImageView>(R.id.shedOutSideImage).setOnClickListener {
            val builder = AlertDialog.Builder(this@MyHouseSiteMainActivity)
            // Back presses and outside taps do not close the dialog. The positive button still
            // closes it, because AlertDialog buttons dismiss the dialog by default even when the
            // handler is empty.
            builder.setCancelable(false)
            builder.setTitle("提示")
            builder.setMessage("暂无棚外实况数据!").setCancelable(false).setPositiveButton("确定") { dialogInterface, i ->

            }.show()
        }
        //棚内实况
        findViewById<ImageView>(R.id.InsideShedImage).setOnClickListener {
            // The Intent carries no extras, so MyHouseSiteActivity receives nothing from this
            // screen.
            val mIntent = Intent(this@MyHouseSiteMainActivity, MyHouseSiteActivity::class.java!!)
            startActivity(mIntent)
        }
    }
}
