/*
 * Shows a swipeable gallery of remote images, with a title bar that counts pages. The launching
 * intent must carry extras: "images" is one string of URLs separated by ", ", and "title" is
 * optional. onCreate sets up the title bar first, then reads the paths and builds the pager. The
 * pager is built only when the network is up, and its page counter then replaces the title set in
 * initView. The right button opens a one-item share dialog that screenshots a layout.
 */
package com.example.administrator.sdsweather.Distinguish

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.BasePagerAdapter
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.GalleryViewPager
import com.example.administrator.sdsweather.main.two.fuwuchanpin.utils.UrlPagerAdapter
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.Utils

class ImageViewPager : BaseActivity() {
    var imgArray:List<String>?=null
    var imgPath:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serviceproducts__productsindetail_zi)
        initView()
        // The !! throws if the activity was started without any extras.
        val bundle: Bundle = intent.extras!!
        imgPath = bundle.getString("images")
        initViewPager()
    }

    override fun onClick(v: View) {

    }
    fun initView(){
        initTitleView()
        setLeftButton("")
        val bundle: Bundle = getIntent().extras!!
        val bundle1: String? = bundle.getString("title")
        // If no "title" extra is given, the fixed fallback title is used instead.
        if (null != bundle1) {
            this.setTitle(bundle1)
        } else {
            this.setTitle("详情")
        }
        setOhterImage()
        setMyRightClickInter(object :BaseActivity.RightClickInter{
            override fun rightClick(type: Int) {
                // The title bar reports which button was pressed: the left flag closes the screen
                // and the other flag opens the share dialog.
                if (type == LEFT_BTN_FLAG) {
                    finish();
                } else if (type == OTHER_BTN_FLAG) {
                    //弹出分享选项
                    val choice = arrayOf(getResources().getString(R.string.shareR))
                    // The list holds a single item, so only index 0 does anything.
                    val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this@ImageViewPager)
                    builder.setItems(choice, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            when (which) {
                                // The same RelativeLayout is passed for both view arguments, along
                                // with the file name "serviceInfo.png".
                                0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<View>(R.id.rly_serviceInfo) as RelativeLayout, findViewById<View>(R.id.rly_serviceInfo) as RelativeLayout, "serviceInfo.png")
                                else -> {
                                }
                            }
                        }
                    }
                    )
                    builder.show()
                }
            }
        })
    }

    fun initViewPager(){
        if (NetWorkAndGpsUtil.netState()) {    //检查网络
            // The split needs a comma followed by a space, so "a.jpg, b.jpg" gives 2 items but
            // "a.jpg,b.jpg" gives 1. If imgPath is null, imgArray stays null and the counter reads
            // "1 / null".
            imgArray=imgPath?.split(", ")
            val adapter = UrlPagerAdapter(this, imgArray)
            adapter.setOnItemChangeListener(object : BasePagerAdapter.OnItemChangeListener {
                override fun onItemChange(currentPosition: Int) {
                    // The position starts at 0, so the second of three pages shows "2 / 3".
                    findViewById<TextView>(R.id.titlebar_title)!!.text=(currentPosition+1).toString()+" / "+imgArray?.size
                }
            })
            // This label is set here because the change callback only fires after a swipe, so the
            // first page needs its own label.
            findViewById<TextView>(R.id.titlebar_title)!!.text="1"+" / "+imgArray?.size
            // Up to 3 pages on each side of the current one stay loaded.
            findViewById<GalleryViewPager>(R.id.viewer)!!.offscreenPageLimit=3//图片缓存3
            findViewById<GalleryViewPager>(R.id.viewer)!!.adapter=adapter
        } else {
            // With no network, no adapter is attached and the title from initView stays in place.
            Utils.showOnlinError()
        }
    }



}
