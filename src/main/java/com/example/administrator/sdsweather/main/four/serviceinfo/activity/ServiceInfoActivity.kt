/*
 * Shows a detail screen whose title, time and body text come from the launching Intent's "title",
 * "time" and "content" extras. The title bar is set up first and given a callback. The left button
 * closes the screen. The other button opens a one-item dialog that passes the rly_qxkpinfo layout
 * and the name "qxkpinfo.png" to ScreenShoot.showPopupMenu.
 */
package com.example.administrator.sdsweather.main.four.serviceinfo.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot

class ServiceInfoActivity : BaseActivity() {

    override fun onClick(v: View) {



    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups return null
        // and the casts fail.
        setContentView(R.layout.activity_serviceinfo)

        initTitleView();
        setLeftButton("");
        setTitle("气象科普详情");
        setOhterImage();
        // The callback gets a flag for the pressed title-bar button, and only the two flags
        // handled here do anything.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(button: Int) {
                when (button) {
                    BaseActivity.LEFT_BTN_FLAG -> {
                        finish();
                    }
                    BaseActivity.OTHER_BTN_FLAG -> {
                        val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                        val builder = AlertDialog.Builder(this@ServiceInfoActivity)

                        // The value of which is the index of the tapped entry in choice, which has
                        // one entry, so only 0 can occur.
                        builder.setItems(choice) { dialog, which ->
                            when (which) {

                                0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById(R.id.rly_qxkpinfo) as RelativeLayout?, findViewById(R.id.rly_qxkpinfo) as RelativeLayout?, "qxkpinfo.png")

                            }
                        }
                        builder.show()
                    }
                }
            }

        })


        val choice = intent

        // The Intent must carry extras, since extras is dereferenced directly. A missing key gives
        // null, which the TextView shows as empty text.
        var titles = choice.extras.getString("title")
        var titleview = findViewById(R.id.title_tech_xxx) as TextView
        titleview.text = titles


        var times = choice.extras.getString("time")
        var timeview = findViewById(R.id.tv_time) as TextView
        timeview.text = times

        var contents = choice.extras.getString("content")
        var contentview = findViewById(R.id.content_tech_xxx) as TextView
        contentview.text = contents


    }

}
