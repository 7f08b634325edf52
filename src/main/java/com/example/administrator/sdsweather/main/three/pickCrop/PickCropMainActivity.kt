/*
 * Shows a menu screen with two tiles: history opens PickCropRecordActivity and upload opens
 * PickCropActivity. onCreate inflates the layout, runs initView to set up the shared title bar
 * from BaseActivity and wire the listeners, then calls getEmployNum with a fixed code. The title
 * bar's left button closes the screen. Its extra button opens a one-item dialog whose entry hands
 * the root layout rl_mainD to ScreenShoot.showPopupMenu. onDestroy tears down the ImmersionBar
 * state and calls MapView.setMapCustomEnable(false).
 */
package com.example.administrator.sdsweather.main.three.pickCrop

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.MapView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

class PickCropMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disupmain)
        initView()

        // Runs after initView, so the layout, title bar and listeners are already in place when it
        // is called.
        getEmployNum("65")
    }

    override fun onClick(v: View) {}

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar . with (this ) . destroy ()
        MapView.setMapCustomEnable(false)
    }
    fun initView() {
        initTitleView()
        setLeftButton("")
        showOpenEyes("60")
        setTitle("采摘")
        // The title is written twice, once through setTitle and once directly into uploadTitleTv.
        val titlename = findViewById<TextView>(R.id.uploadTitleTv) as TextView
        titlename.text = "采摘"

        setOhterImage()

        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                // LEFT_BTN_FLAG closes the screen and OTHER_BTN_FLAG opens the share dialog; any
                // other flag is ignored.
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))

                    val builder = AlertDialog.Builder(this@PickCropMainActivity)

                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Index 0 is the only entry in choice. The same root layout is passed
                            // for both view arguments, with disaster.png as the file name.
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById(R.id.rl_mainD) as RelativeLayout, findViewById(R.id.rl_mainD) as RelativeLayout, "disaster.png")

                        }
                    }
                    builder.show()
                }
            }

        })
        // The same drawable is given as the error image, so bg_cloud is shown even if the load
        // fails.
        Glide.with(this).load(R.drawable.bg_cloud).error(R.drawable.bg_cloud).into(findViewById<ImageView>(R.id.up_alllayout))

        findViewById<RelativeLayout>(R.id.history).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Utils.toNextActivity(this@PickCropMainActivity, PickCropRecordActivity::class.java)
            }

        })
        findViewById<RelativeLayout>(R.id.upload).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Utils.toNextActivity(this@PickCropMainActivity, PickCropActivity::class.java)
            }

        })
    }

}
