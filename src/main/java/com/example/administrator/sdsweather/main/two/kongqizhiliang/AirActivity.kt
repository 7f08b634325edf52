/*
 * Shows an air-quality web page in a WebView under a title bar, and on creation sends a request
 * carrying the user's stored region. onCreate inflates the layout, then runs initView and then
 * getEmployNum. The title bar callback either closes the screen or opens a one-item dialog that
 * shares a screenshot of the rl_kqzl layout. onDestroy detaches and tears down the WebView after
 * the superclass has run.
 */
package com.example.administrator.sdsweather.main.two.kongqizhiliang

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.DialogInterface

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

import kotlinx.android.synthetic.main.activity_air.*

/**
 * 空气质量
 */
class AirActivity : BaseActivity() {
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initView, because the synthetic myWeb and the
        // findViewById calls resolve against it.
        setContentView(R.layout.activity_air)
        initView()
        getEmployNum()
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("空气质量")
        // BaseActivity calls this with a flag: LEFT_BTN_FLAG closes the activity, and
        // OTHER_BTN_FLAG opens the share dialog.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == BaseActivity.OTHER_BTN_FLAG) {
                    /*更多操作*/
                    val shareR = resources.getString(R.string.shareR)
                    val item = arrayOf<CharSequence>(shareR)
                    // which is the index into item. With a single entry, 0 is the only case
                    // handled, so any other index does nothing.
                    val listener = DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            0 -> {
                                /*截图分享*/
                                ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById(R.id.rl_kqzl),findViewById(R.id.rl_kqzl),"airinfo.png")
                            }
                        }
                    }
                    val builder = AlertDialog.Builder(this@AirActivity)
                    builder.setItems(item, listener)
                    builder.show()
                }
            }
        })
        showOpenEyes("40")
        var url = "https://air.example/web/products/AQIsolve/";
        // A software layer makes this WebView render without hardware acceleration.
        myWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        myWeb.getSettings()?.setJavaScriptEnabled(true)
        myWeb.loadUrl(url)
        // Once this client is set, links the page opens stay inside myWeb instead of going to an
        // external browser.
        myWeb.setWebViewClient(HelloWebViewClient())
    }

    private fun getEmployNum() {
        // All four values come from the "city" preferences file and are sent with MyApp.Userid and
        // the fixed code "49".
        var level = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var province = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        var city = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var county = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        // The request is made on the io scheduler, and its callbacks are delivered on the Android
        // main thread.
        retrofit.create(HomeNet::class.java).getEmployNum(MyApp.Userid, "49", province, city, county, level).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The non-null cast assumes myWeb still has a ViewGroup parent. Blank content and cleared
        // history drop the loaded page before destroy().
        val parent = myWeb.parent as ViewGroup
        parent.removeView(myWeb)
        myWeb.removeAllViews()
        myWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        myWeb.clearHistory()
        myWeb.destroy()
        // Releases the ImmersionBar state that is bound to this activity.
        ImmersionBar.with(this).destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back always finishes the activity rather than going back in the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        // Other keys return false without calling super, so they are not consumed here.
        return false
    }

    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Every navigation is loaded into the same view, and returning true marks the URL as
         * handled by this client.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
