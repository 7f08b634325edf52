/*
 * Loads a server-hosted HTML page for climate-quality tracing in a landscape WebView, using values
 * passed in the launching intent. onCreate locks the orientation, inflates the layout and calls
 * initView. initView sets up the title bar, where back closes the page and the extra button opens
 * a one-item share dialog. It then reads six intent extras into fields and joins them into the
 * page's query string. HelloWebViewClient keeps navigation inside the WebView, and onDestroy
 * detaches and tears the WebView down.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_qhpzsyq.*

/**
 * 气候品质溯源页面
 */

class QhpzSyqActivity : BaseActivity() {

    // Filled once in initView from intent extras and only read when building the page URL; the
    // other five fields work the same way.
    var manorName: String? = null
    var manorId: String? = null
    var farmProductid: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the layout is inflated for landscape.
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//强制为横屏
        setContentView(R.layout.activity_qhpzsyq)
        initView()
    }

    public fun initView() {
        // 标题
        initTitleView()
        setLeftButton("")
        setTitle("适宜度分析")
        setOhterImage()

        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                // Any flag other than the two handled here does nothing.
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = android.app.AlertDialog.Builder(this@QhpzSyqActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // The dialog has a single entry, so index 0 is the only choice; it
                            // passes the rl_qhzl layout as both view arguments to
                            // ScreenShoot.showPopupMenu, along with the image name.
                            0 ->
                                ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<View>(R.id.rl_qhzl) as RelativeLayout,
                                        findViewById<View>(R.id.rl_qhzl) as RelativeLayout, "zwszfxinfo.png")
                        }
                    }
                    builder.show()
                }
            }

        })
        // 获取传入的参数
        manorName = intent.extras!!.getString("manorName")
        // Each !! throws if the activity was started without an extras bundle, while a missing key
        // just yields null.
        manorId = intent.extras!!.getString("manorId")
        farmProductid = intent.extras!!.getString("farmProductid")
        lat = intent.extras!!.getString("lat")
        lng = intent.extras!!.getString("lng")
        addr = intent.extras!!.getString("addr")
        val URL = SharedPreferencesUtils.BASEPATH + "html/systemManage/qiHouPinZhiSuYuanApp.html?title="
        val umanorId = "&manorId="
        val ulat = "&lat="
        val ulng = "&lng="
        val uaddr = "&addr="
        val ufarmProductid = "&farmProductId="

        myWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        val webSettings = myWeb.getSettings()

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true)
        }
        // Kotlin concatenation writes a null field as the text null; e.g. manorName A, manorId 7
        // and lat 36.1 give ...?title=A&manorId=7&lat=36.1&lng=... with the remaining pairs
        // following.
        myWeb.loadUrl(URL + Uri.encode(manorName) + umanorId + Uri.encode(manorId) + ulat + Uri.encode(lat) + ulng + Uri.encode(lng) + uaddr + Uri.encode(addr) + ufarmProductid + Uri.encode(farmProductid))
        myWeb.setWebViewClient(HelloWebViewClient())
    }

    override fun onDestroy() {
        super.onDestroy()

        // The cast throws if the WebView has no parent; removing it first takes it out of the view
        // hierarchy before it is torn down.
        val parent = myWeb.getParent() as ViewGroup
        parent.removeView(myWeb)

        myWeb.removeAllViews()
        // Loading empty content stops the current page before the history is cleared and the
        // WebView is destroyed.
        myWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        //清空历史记录
        myWeb.clearHistory()
        //销毁WebView
        myWeb.destroy()
        ImmersionBar.with(this).destroy()
    }


    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps every link in this WebView instead of
         * handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    //监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the page rather than stepping back through WebView history; other keys
        // return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return false
    }

    //返回上一个页面
    public fun back(v: View) {
        finish()
    }
}
