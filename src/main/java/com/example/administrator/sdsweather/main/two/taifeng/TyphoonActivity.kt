/*
 * Shows typhoon monitoring by loading a fixed mobile web page in a WebView under the shared title
 * bar. onCreate inflates the layout and runs initView. initView wires the title bar's back and
 * share actions, calls showOpenEyes and starts the page load. onCreate then calls getEmployNum,
 * which sends the user's stored region details to the HomeNet service off the main thread.
 * HelloWebViewClient keeps navigation inside the WebView, and onDestroy detaches and destroys the
 * WebView and releases the immersion bar.
 */
package com.example.administrator.sdsweather.main.two.taifeng

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_typhoon.*

/**
 * 台风监测
 */
class TyphoonActivity : BaseActivity() {

    override fun onClick(v: View?) {
        TODO("not implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typhoon)
        initView()
        getEmployNum()
    }


    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("台风监测")

        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                // Only the back flag and the extra-button flag are acted on; any other value is
                // ignored.
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = android.app.AlertDialog.Builder(this@TyphoonActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Index 0 is the dialog's only entry; it passes the rl_tfjc layout,
                            // cast to LinearLayout, as both view arguments to
                            // ScreenShoot.showPopupMenu along with the image name.
                            0 ->
                                ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<View>(R.id.rl_tfjc) as LinearLayout,
                                        findViewById<View>(R.id.rl_tfjc) as LinearLayout, "typhoon.png")
                        }
                    }
                    builder.show()
                }
            }

        })
        showOpenEyes("41")
        val URL = "http://typhoon.nmc.cn/mobile.html"
        // The layer type is switched to software rendering before the page starts loading.
        myWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val webSettings = myWeb.getSettings()

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true)
        }
        myWeb.loadUrl(URL)
        // The client is attached just after loadUrl is issued, and links followed from then on are
        // routed through it.
        myWeb.setWebViewClient(HelloWebViewClient())

    }

    // Reads the region level and the user's province, city and county from the city preferences
    // file, then calls HomeNet.getEmployNum with the user id, the fixed code 50 and those four
    // values.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create<HomeNet>(HomeNet::class.java!!)
        // The request starts as soon as subscribe runs during onCreate; subscribeOn puts the
        // network work on the io scheduler and observeOn delivers the callbacks on the main
        // thread.
        homeNet.getEmployNum(MyApp.Userid, "50", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {


                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    override fun onDestroy() {
        super.onDestroy()

        // The cast throws if the WebView is already detached; removing it before destroy takes it
        // out of the hierarchy first.
        val parent = myWeb.getParent() as ViewGroup
        parent.removeView(myWeb)

        myWeb.removeAllViews()
        // Blank content replaces the loaded page so nothing keeps running while the history is
        // cleared and the view is destroyed.
        myWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        //清空历史记录
        myWeb.clearHistory()
        //销毁WebView
        myWeb.destroy()
        ImmersionBar.with(this).destroy()
    }


    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Returning true after loading the URL here stops the system from opening links in another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }


    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity directly instead of going back through the typhoon page's
        // history; every other key returns false unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true

        }
        return false
    }


}
