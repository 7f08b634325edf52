/*
 * Flower-viewing home screen: it sets up the title bar, a cloud background image and two entries
 * that open the record list and the flowering-period upload screen. onCreate applies the custom
 * map style file first, then inflates the layout, wires everything in initView, and calls
 * getEmployNum with "66". The right-button callback and the click listeners all run later, on user
 * input. onDestroy releases ImmersionBar and switches off the map custom style.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.mapapi.map.MapView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

class marvelFlowersMainActivity : BaseActivity() {

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the map style setting is applied before the layout's
        // views are created. Keep this order.
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_disupmain)
        initView()
        getEmployNum("66")
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        // setMapCustomEnable is a static MapView call, so it turns the custom style off for the
        // whole process, not just this screen.
        MapView.setMapCustomEnable(false)
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("赏花")
        setOhterImage()
        // LEFT_BTN_FLAG closes the screen. OTHER_BTN_FLAG opens a dialog with a single share item.
        // Its only index, 0, hands the rl_mainD view to ScreenShoot under the name disaster.png.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                when (flag) {
                    LEFT_BTN_FLAG -> {
                        finish()
                    }
                    OTHER_BTN_FLAG -> {
                        val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                        val builder = AlertDialog.Builder(this@marvelFlowersMainActivity)
                        builder.setItems(choice) { dialog, which ->
                            when (which) {
                                0 -> {
                                    ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById(R.id.rl_mainD), findViewById(R.id.rl_mainD), "disaster.png");
                                }
                            }
                        }
                        builder.show()
                    }
                }
            }

        })
        val target: ImageView = findViewById(R.id.up_alllayout)
        // The same drawable is used as the error fallback, so the background never stays empty if
        // loading fails.
        Glide.with(this)
                .load(R.drawable.bg_cloud)
                .error(R.drawable.bg_cloud)
                .into(target)
        // Both entries start a new activity without finishing this one, so the back key returns
        // here.
        findViewById<RelativeLayout>(R.id.history).setOnClickListener(View.OnClickListener {
            //查看记录事件
            Utils.toNextActivity(this, marvelFlowersRecordActivity::class.java)
        })
        findViewById<RelativeLayout>(R.id.upload).setOnClickListener(View.OnClickListener {
            //上传花期事件
                Utils.toNextActivity(this, marvelFlowersActivity::class.java)
        })

        showOpenEyes("15")

    }

}
