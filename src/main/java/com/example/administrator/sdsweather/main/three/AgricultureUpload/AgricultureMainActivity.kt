/*
 * Builds the agricultural-report upload menu screen: onCreate inflates the layout, sets up the
 * shared title bar and background through initView, then calls getEmployNum with "67". The screen
 * only routes elsewhere: the history tile opens AgricultureRecordActivity, the upload tile opens
 * AgricultureActivity, and the title bar's extra button offers a screenshot share. onDestroy
 * reverts process-wide state used while the screen was shown.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.app.AlertDialog
import android.content.DialogInterface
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

class AgricultureMainActivity : BaseActivity() {

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disupmain)
        initView()
        getEmployNum("67")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar tied to this activity, then switches off custom map styling
        // through a static MapView call, which affects every MapView in the process, not just this
        // screen.
        ImmersionBar.with(this@AgricultureMainActivity).destroy()
        MapView.setMapCustomEnable(false)
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        showOpenEyes("60")
        setTitle("农情上传")
        findViewById<TextView>(R.id.uploadTitleTv).setText("农情上传")
        setOhterImage()
        // Left button closes the screen; the extra button offers sharing a screenshot
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    // The dialog lists a single item, so index 0 is the only case the when
                    // handles; any other index does nothing.
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val builder1 = AlertDialog.Builder(this@AgricultureMainActivity)
                    builder1.setItems(choice,
                            DialogInterface.OnClickListener { dialog, which ->
                                when (which) {
                                    // The same rl_mainD layout is passed as both view arguments,
                                    // with the application context and "disaster.png" as the file
                                    // name.
                                    0 -> ScreenShoot.showPopupMenu(MyApp.AppContext,
                                            findViewById<RelativeLayout>(R.id.rl_mainD), findViewById<RelativeLayout>(R.id.rl_mainD), "disaster.png")
                                }
                            })
                    builder1.show()
                }

            }
        })

        // The error drawable is the same as the loaded one, so bg_cloud is shown whether or not
        // the load fails.
        Glide.with(this)
                .load(R.drawable.bg_cloud)
                .error(R.drawable.bg_cloud)
                .into(findViewById<ImageView>(R.id.up_alllayout))

        findViewById<RelativeLayout>(R.id.history).setOnClickListener {
            Utils.toNextActivity(this, AgricultureRecordActivity::class.java)
        }

        findViewById<RelativeLayout>(R.id.upload).setOnClickListener {
            Utils.toNextActivity(this, AgricultureActivity::class.java)

        }

    }
}
