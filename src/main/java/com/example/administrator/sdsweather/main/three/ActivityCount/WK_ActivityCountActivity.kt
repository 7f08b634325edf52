/*
 * Shows a web page in a WebView beneath the shared title bar, whose left button closes the screen.
 * onCreate sets the layout first, then configures the title bar and WebView in initView, and
 * finally makes one getEmployNum call.
 */
package com.example.administrator.sdsweather.main.three.ActivityCount

import android.os.Bundle
import android.view.View

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_wk_count.*

class WK_ActivityCountActivity : BaseActivity(){
    internal val sDisposable = CompositeDisposable()

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because myWeb and the title views are looked up in this
        // layout.
        setContentView(R.layout.activity_wk_count)
        initView()
        getEmployNum("64")
    }
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("决策服务")
        setMyRightClickInter(object : RightClickInter{
            override fun rightClick(it: Int) {
                // Only the left button is handled; other flags are ignored.
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }

        })
        showOpenEyes("61")

        myWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        myWeb.settings?.javaScriptEnabled = true
        // Passing true also removes cached files on disk, so the page is fetched fresh each time
        // the screen opens.
        myWeb.clearCache(true)
        myWeb.loadUrl(SharedPreferencesUtils.root("https://weather-service.example:15014/shandongt/html/assImpactAss/shuiPingPingJiaApp.html"))
    }

}
