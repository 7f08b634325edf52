/*
 * Shows a swipeable gallery of product images loaded from URLs and can read an accompanying text
 * aloud. onCreate builds the title bar first, then takes the prefix, the comma-separated image
 * names and optional content from the intent extras. It builds the pager only after that, because
 * initViewPager reads those fields. Each image name is URL-encoded and joined to
 * SharedPreferencesUtils.PATH and the prefix, and the title shows the position as "current /
 * total". Tapping the play image animates it and passes the content to justPlayText, whose
 * completion callback restores the static icon, and onDestroy stops playback.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.BasePagerAdapter
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.GalleryViewPager
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.UrlPagerAdapter
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import java.net.URLEncoder
import java.util.ArrayList

class ChanPinViewPager:BaseActivity() {
    //路径
    var prefixPath:String? =null
    //图片名称数组
    var imgPath: String? =null
    /**
     * Raw names from splitting imgPath on commas; for example "a.jpg,b.jpg" gives two entries.
     */
    var imgArray: List<String>? =null
    //重新制作后的数组带前缀的路径
    val newImgArray = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serviceproducts__productsindetail_zi)
        initView()
        val intent = intent
        if (intent.extras != null) {
            prefixPath = intent.extras!!.getString("prefix")
            imgPath = intent.extras!!.getString("image")
            if (intent.extras!!.containsKey("content")) {
                if (intent.extras!!.getString("content") != null) {
                    content = intent.extras!!.getString("content")
                    // Only non-empty text reveals the play control; an empty content leaves
                    // playVideoLay untouched.
                    if ( content != "") {
                        val playVideoLay = findViewById<View>(R.id.playVideoLay) as RelativeLayout
                        playVideoLay.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Runs after the extras are read, because it splits imgPath and prepends prefixPath.
        initViewPager()
    }


    /**
     * <初始化页面>
     */
    fun initView() {
        this.initTitleView()
        setLeftButton("")
        val intent = intent
        // productType carries the title text to display here; when it is null a fixed detail title
        // is used instead.
        val titleType = intent.extras!!.getString("productType")
        if (titleType != null) {
            setTitle(titleType)
        } else {
            setTitle("服务产品详情")
        }
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val items = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val choice = AlertDialog.Builder(this@ChanPinViewPager)
                    choice.setItems(items, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            when (i) {
                                0 -> {
                                    ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rly_serviceInfo), findViewById<RelativeLayout>(R.id.rly_serviceInfo), "serviceInfo.png")
                                }
                                else -> {
                                }
                            }

                        }
                    })
                    choice.show()
                }
            }
        })
        val relativeLayout = findViewById<ImageView>(R.id.playVideoImage)
        relativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The animation is set as the background on every tap, then read back and cast to
                // AnimationDrawable so it can be started; the cast holds only if
                // xml_play_animation yields an animation drawable.
                findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.xml_play_animation)
                val imageView = findViewById<ImageView>(R.id.playVideoImage) //  获取背景图片对象
                val animationDrawable = imageView.background as AnimationDrawable //  强制转换
                animationDrawable.start()
                // Return serves only as a carrier here: e is set to 1 and o to the text, then it
                // is handed to justPlayText.
                val baseReturn = Return()
                baseReturn.e = 1
                baseReturn.o = content

                justPlayText(baseReturn,object:SynthesizerListener{
                    override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {

                    }

                    override fun onSpeakBegin() {
                        Log.e("dxq","onSpeakBegin")
                    }

                    override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {
                        Log.e("dxq","onSpeakProgress")
                    }

                    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
                        Log.e("dxq","onSpeakProgress")
                    }

                    override fun onSpeakPaused() {
                        Log.e("dxq","onSpeakPaused")
                    }

                    override fun onSpeakResumed() {
                        Log.e("dxq","onSpeakResumed")
                    }

                    // Completion, with or without a SpeechError (the argument is ignored), stops
                    // the animation and puts back the static play icon.
                    override fun onCompleted(p0: SpeechError?) {
                        animationDrawable.stop()
                        findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.ic_play_one)
                    }
                })

            }
        })
    }

    /**
     * Defaults to empty so the play control stays hidden when no content extra arrives; it is read
     * when the play image is tapped.
     */
    var content:String =""
    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any speech still playing so it does not go on after the screen is gone.
        stopPlayText()
    }

    fun initViewPager(){
        // Without a network connection, no pager is built and only the error message is shown.
        if(NetWorkAndGpsUtil.netState()) {
            imgArray = imgPath?.split(",")
            //遍历数组存放图片路径并且加入前缀
            for (j in 0 until imgArray!!.size){
                // Each name is encoded on its own, so spaces and non-ASCII characters become
                // escapes; with prefix "p/" and name "a b.jpg", the entry is PATH followed by
                // "p/a%20b.jpg".
                val string = URLEncoder.encode(imgArray!![j]).replace("+", "%20")
                val imgpath = SharedPreferencesUtils.PATH + prefixPath + string
                // Inserting at index j into a list that starts empty is the same as appending, so
                // pages keep the order of the names.
                newImgArray.add(j,imgpath)
            }


            val adapter = UrlPagerAdapter(this, newImgArray)
            adapter.setOnItemChangeListener(object :BasePagerAdapter.OnItemChangeListener{
                // currentPosition is zero-based, so page index 2 of 5 shows as "3 / 5".
                override fun onItemChange(currentPosition: Int) {
                    val textView = findViewById<View>(R.id.titlebar_title) as TextView
                    textView.text = (currentPosition +1).toString() + " / " +newImgArray.size
                }
            })
            val textView = findViewById<View>(R.id.titlebar_title) as TextView
            // The first page's label is set directly, so the count shows before any swipe.
            textView.text = "1" + " / " +newImgArray.size

            val pager = findViewById<View>(R.id.viewer) as GalleryViewPager
            // Keeps up to three pages on each side of the current one alive, so nearby images are
            // not rebuilt while swiping.
            pager.setOffscreenPageLimit(3)
            pager.setAdapter(adapter)

        }else{
            Utils.showOnlinError()
        }

    }
}
