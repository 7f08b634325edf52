/*
 * Displays one notification passed in through the Intent extras and, when the extras name a user
 * and an item, reports to the server that it was read. onCreate fills the title, content and time
 * views from the extras. A non-empty type extra replaces the fixed header text. insertReadRecord
 * sends userId and identifier through the indicatorNet service built by RetrofitU.create211. The
 * call runs on an IO thread and is observed on the main thread, and its outcome never changes what
 * the screen shows.
 */
package com.example.administrator.sdsweather.main.three.tongzhi

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TongzhiInfoAcitivy : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home__jing_bao__main)

        val tv_title= findViewById<TextView>(R.id.txy_title) as TextView
        tv_title.setText("通知信息")

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top))
                .init()

        val intent = getIntent()

        // The extras bundle is force-unwrapped, so starting this activity with no extras at all
        // throws. A single missing key only yields null, which the setText calls below accept.
        val title=intent.getExtras()!!.getString("title")
        val time=intent.getExtras()!!.getString("time")
        val content=intent.getExtras()!!.getString("content")
        val type = intent.getExtras()!!.getString("type")
        // Overwrites the fixed header text set above, but only when type is neither null nor
        // empty.
        if (!StringUtils.isEmpty(type)) { findViewById<TextView>(R.id.txy_title).setText(type) }

       val txy_title = findViewById<TextView>(R.id.title_tech_xxx) as TextView
        txy_title.setText(title)

        val txy_content = findViewById<TextView>(R.id.content_tech_xxx) as TextView
        txy_content.setText(content)

        val txy_time = findViewById<TextView>(R.id.time_tech) as TextView
        txy_time.setText(time)


        val userId = intent.getExtras()!!.getString("userId")
        val identifier = intent.getExtras()!!.getString("identifier")

        // Both values must be present; if either is null, no read record is sent.
        if (userId != null && identifier != null) { insertReadRecord(userId, identifier) }
    }

    fun insertReadRecord(userId: String?, identifier: String?) {

        val retrofit = RetrofitU.create211()
        val homeNet = retrofit.create<indicatorNet>(indicatorNet::class.java)
        homeNet.recordWarningRead(userId, identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onNext(`object`: Return?) {
                        // The response is only logged, and onError and onComplete do nothing, so
                        // the user never learns the result.
                        Log.e("dxq", "记录")
                    }
                })
    }

    fun baojinghuishou(v:View){
        // Closes the screen, returning to whatever activity started it.
        finish()
    }
    override fun onClick(v: View) {
    }
    override fun onDestroy(){
        super.onDestroy()
        ImmersionBar.with(this).destroy()

    }
}
