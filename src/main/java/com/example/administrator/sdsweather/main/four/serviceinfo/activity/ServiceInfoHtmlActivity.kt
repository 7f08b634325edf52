/*
 * Shows a web page whose URL arrives as the Intent's "content" extra. It loads the page in a
 * WebView with JavaScript enabled and a client that keeps followed links inside that same WebView.
 * The title bar works the same way as on the plain-text detail screen. The left button finishes,
 * and the other button's one-item dialog passes the rly_qxkpinfo layout and "qxkphtmlinfo.png" to
 * ScreenShoot.showPopupMenu.
 */
package com.example.administrator.sdsweather.main.four.serviceinfo.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot

class ServiceInfoHtmlActivity : BaseActivity() {

    override fun onClick(v: View) {



    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_htmlserviceinfo)

        initTitleView();
        setLeftButton("");
        setTitle("气象科普详情");
        setOhterImage();
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(button: Int) {
                when (button) {
                    BaseActivity.LEFT_BTN_FLAG -> {
                        finish();
                    }
                    BaseActivity.OTHER_BTN_FLAG -> {
                        val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                        val builder = AlertDialog.Builder(this@ServiceInfoHtmlActivity)

                        builder.setItems(choice) { dialog, which ->
                            when (which) {

                                // Only index 0 exists, because choice holds a single entry.
                                0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById(R.id.rly_qxkpinfo) as RelativeLayout?, findViewById(R.id.rly_qxkpinfo) as RelativeLayout?, "qxkphtmlinfo.png")

                            }
                        }
                        builder.show()
                    }
                }
            }

        })


        val choice = intent

        // The extra is used directly as a URL, with no checking, so the sender must supply a
        // loadable address.
        var contents = choice.extras.getString("content")

        (findViewById(R.id.content_tech_xxx1) as WebView).loadUrl(contents)

        // The page is loaded once before this setting and the client take effect. It is then
        // loaded again below with JavaScript on and HelloWebViewClient attached.
        var setting=   (findViewById(R.id.content_tech_xxx1) as WebView).settings

        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        setting.javaScriptEnabled = true

        // 加载url
        (findViewById(R.id.content_tech_xxx1) as WebView).loadUrl(contents)
        (findViewById(R.id.content_tech_xxx1) as WebView).setWebViewClient( HelloWebViewClient())



    }


    /**
     * Closes the activity and ignores the View argument.
     */
    fun baojinghuishou(v: View) {
        finish()
    }

    // WebViewClient，帮助WebView处理各种通知、请求事件
    private inner class HelloWebViewClient : WebViewClient() {
        /**
         * Loading the URL into the same view and returning true keeps navigation inside this
         * WebView. Links are not handed to another app.
         */
        override fun shouldOverrideUrlLoading(
                view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

}
