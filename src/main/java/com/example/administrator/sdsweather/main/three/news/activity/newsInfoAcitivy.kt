/*
 * Shows a planting news article in a WebView. The page address is built from BASEPATH, the
 * news.jsp path, the "id" extra and a fixed type value. The title bar reads 种植新闻 unless a
 * non-empty "title" extra replaces it. Its right button shares a screenshot of rl_qhzl as
 * newsinfo.png. Links stay inside the WebView, and the back key finishes the screen. onDestroy
 * detaches, blanks and destroys the WebView in the same order as the knowledge-article screen.
 */
package com.example.administrator.sdsweather.main.three.news.activity

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar

class newsInfoAcitivy : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qhpzsyq)

        initView()

    }

    fun initView() {

        initTitleView()
        setLeftButton("")
        setTitle("种植新闻")
        val title = getIntent().getStringExtra("title")
        // Both a missing (null) and an empty title keep the default text set just above.
        if (title != null && title != "") {
            setTitle(title);
        }
        setMyRightClickInter(object :RightClickInter{
            override fun rightClick(flag: Int) {
                when(flag){
                    LEFT_BTN_FLAG->{finish()}
                    OTHER_BTN_FLAG->{
                        val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                        val builder = AlertDialog.Builder(this@newsInfoAcitivy)
                        builder.setItems(choice) { dialog, which ->
                            when (which) {
                                0->{
                                    ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById(R.id.rl_qhzl),findViewById(R.id.rl_qhzl), "newsinfo.png");
                                }

                            }
                        }
                        builder.show()
                    }
                }
            }
        })


        var intent = getIntent();
        // getExtras() must not be null here, or this line throws. If "id" is absent, getString
        // returns null, and string concatenation turns it into the text "null" inside the URL.
        var itemID = intent.getExtras().getString("id");

        // For an id of "12", the loaded address is BASEPATH + "app/html/news.jsp?id=12&type=新闻信息".
        var mainUrl: String = SharedPreferencesUtils.BASEPATH + "app/html/news.jsp?id=";
        var secondUrl: String = "&type=";
        // Forces software rendering for this WebView only. Other views keep their default layer
        // type.
        findViewById<WebView>(R.id.myWeb).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        var settings: WebSettings? = findViewById<WebView>(R.id.myWeb).getSettings()
        if (settings != null) {
            settings.setJavaScriptEnabled(true)
        }
        findViewById<WebView>(R.id.myWeb).loadUrl(mainUrl + itemID + secondUrl + "新闻信息")

        // Logs the full request URL at error level under the tag dxq, so the exact address appears
        // in logcat.
        Log.e("dxq", "" + mainUrl + itemID + secondUrl + "新闻信息")
        findViewById<WebView>(R.id.myWeb).setWebViewClient(HelloWebViewClient())


    }

    override fun onClick(v: View) {
    }


    /**
     * Runs after super.onDestroy but still finds the WebView by id, because it is looked up before
     * being removed from the layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移出布局后无法再通过findViewById找到，先保存引用
        val myWeb = findViewById<WebView>(R.id.myWeb)
        val parent = myWeb.getParent() as ViewGroup
        parent.removeView(myWeb)
        myWeb.removeAllViews()
        myWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        //清空历史记录
        myWeb.clearHistory();
        myWeb.destroy();
        ImmersionBar.with(this).destroy()
    }


    /**
     * Back finishes the activity even if the WebView has page history. All other keys return
     * false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //设置回退
        //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
        var back = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            back = true
        }
        return back
    }

    private inner class HelloWebViewClient : WebViewClient() {

        /**
         * Returning true after loading in the same view keeps every followed link inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //链接直接在WebView中加载
            view.loadUrl(url)
            return true
        }
    }


}
