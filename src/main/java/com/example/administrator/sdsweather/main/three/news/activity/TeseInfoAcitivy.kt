/*
 * Detail screen for a featured town. It reads a TeseModel.OBean.ListBean from the "info" extra and
 * builds full image URLs from its comma-separated imgsurl field. Those images go into a Banner
 * carousel, with the item title as every caption. The address, insert date and content fill three
 * text views. The title bar's right button offers one share action, which screenshots rl_qhzl as
 * newsinfo.png, and the back key finishes the screen.
 */
package com.example.administrator.sdsweather.main.three.news.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.TeseModel
import com.example.administrator.sdsweather.util.GlideImageLoader
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.youth.banner.Banner
import android.app.AlertDialog

class TeseInfoAcitivy : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teseinfo)

        initView()
    }


    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("特色小镇")
        setMyRightClickInter(object :RightClickInter{
            override fun rightClick(flag: Int) {
                when(flag){
                    LEFT_BTN_FLAG->{finish()}
                    OTHER_BTN_FLAG->{
                        val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                        val builder = AlertDialog.Builder(this@TeseInfoAcitivy)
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

        var intent = intent
        var jsondata =
                intent.extras.get("info") as TeseModel.OBean.ListBean
        var images = ArrayList<String>()
        var imageTitle = ArrayList<String>()
        val image = jsondata.imgsurl
        // Each piece is prefixed with PATH and the item's prefix. For example, imgsurl
        // "a.jpg,b.jpg" with prefix "p/" gives PATH+"p/a.jpg" and PATH+"p/b.jpg". Spaces around
        // commas are kept. An empty imgsurl still yields one URL, PATH+prefix.
        val imageStr = image.split(",")
        for (url in imageStr) {
            var imgUrl =
                    SharedPreferencesUtils.PATH + jsondata.prefix + url
            images.add(imgUrl)
            val titleUrl = jsondata.title
            // One title is added per image, so both lists have the same length and the Banner
            // pairs them by index.
            imageTitle.add(titleUrl)
        }
        findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        findViewById<Banner>(R.id.banner).setImages(images)
        findViewById<Banner>(R.id.banner).setBannerTitles(imageTitle)
        findViewById<Banner>(R.id.banner).setBannerStyle(5)
        // start() is called last, after the loader, images, titles and style are all set, so the
        // carousel begins with its full configuration.
        findViewById<Banner>(R.id.banner).start()
        findViewById<TextView>(R.id.addressTv).text = jsondata.address
        findViewById<TextView>(R.id.saveTimeTv).text = jsondata.insertDate
        findViewById<TextView>(R.id.contentInfoTv).text = jsondata.content
    }

    override fun onClick(v: View) {

    }

    /**
     * Back closes the screen. Every other key returns false, meaning not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //设置回退
        //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
        var back = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            back =true
        }else{
            back =false
        }
        return back
    }

    private inner class HelloWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //链接直接在WebView中加载
            view.loadUrl(url)
            return true
        }
    }


}
