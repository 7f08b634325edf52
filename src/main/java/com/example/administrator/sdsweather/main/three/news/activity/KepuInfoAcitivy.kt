/*
 * Shows a planting-knowledge article in a full-screen WebView. The page address comes from the
 * "url" intent extra, and JavaScript is enabled. Links the page follows stay inside the WebView
 * through HelloWebViewClient. The back key closes the screen rather than stepping back through
 * page history. onDestroy detaches, blanks and destroys the WebView.
 */
package com.example.administrator.sdsweather.main.three.news.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.gyf.barlibrary.ImmersionBar

class KepuInfoAcitivy : BaseActivity() {
    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsinfo)

        // The layout's top view serves as the status bar placeholder for ImmersionBar, and the
        // action bar is hidden so only the layout's own header shows.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top)).init()
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        var title = findViewById<TextView>(R.id.infoTitle)
        title.setText("农业种植知识详情")

        val webSettings = findViewById<WebView>(R.id.myWeb).getSettings()
        webSettings?.javaScriptEnabled = true
        var url = intent.getStringExtra("url")

        findViewById<WebView>(R.id.myWeb).loadUrl(url)

        // The client is attached after loadUrl has started, so it governs the links followed from
        // then on.
        findViewById<WebView>(R.id.myWeb).setWebViewClient(HelloWebViewClient())


    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity right away, even when the WebView has history. Every other
        // key returns false and is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return false
    }

    fun newsView_finish(v: View) {
        finish()
    }

    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loading the URL in the same view and returning true keeps navigation in this WebView
         * instead of handing it to an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //链接直接在WebView中加载
            view.loadUrl(url)
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //移出布局后无法再通过findViewById找到，先保存引用
        val myWeb = findViewById<WebView>(R.id.myWeb)
        // The view is removed from its parent and loaded with an empty page before destroy().
        // destroy() must come last because the WebView cannot be used after it.
        val parent = myWeb.getParent() as ViewGroup
        parent.removeView(myWeb)
        myWeb.removeAllViews()
        myWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        //清空历史记录
        myWeb.clearHistory();
        myWeb.destroy();
        ImmersionBar.with(this).destroy()
    }


}
