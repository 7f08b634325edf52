/*
 * Shows one feedback entry whose time and content come from the launching intent's extras, under a
 * title bar with back and share actions. The share action opens a one-item dialog that hands the
 * rly_feedbackinfo layout and a file name to ScreenShoot.
 */
package com.example.administrator.sdsweather.main.four.fankui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot

class FeedbackInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedbackinfo)
        initTitleView()
        setLeftButton("")
        setTitle("意见反馈详情")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {

                // The title bar's click callback reports which button was pressed; the left flag
                // closes the screen and the other flag opens the share dialog.
                if (flag == LEFT_BTN_FLAG) {

                    finish()

                } else if (flag == OTHER_BTN_FLAG) {

                    val choice = arrayOf(resources.getString(R.string.shareR) as CharSequence)
                    val builder = AlertDialog.Builder(this@FeedbackInfoActivity)

                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // The dialog has only one item, so which is always 0. Both view
                            // arguments are cast to LinearLayout, so rly_feedbackinfo must be one
                            // or the cast throws.
                            0 ->  ScreenShoot.showPopupMenu(MyApp.AppContext, this@FeedbackInfoActivity.findViewById(R.id.rly_feedbackinfo) as LinearLayout, this@FeedbackInfoActivity.findViewById(R.id.rly_feedbackinfo) as LinearLayout, "feedbackinfo.png")

                        }

                    }
                    builder.show()

                }
            }
        })
        val intent=getIntent()
        // The intent must carry extras: getExtras() returns null when there are none, and this
        // call then throws.
        val time=intent.getExtras().getString("time")
       val timeview=findViewById<TextView>(R.id.tv_time)
        timeview.text=time
        val neirongView=findViewById<TextView>(R.id.tv_content)
        val content=intent.getExtras().getString("content")
        neirongView.text=content

    }
    override fun onClick(v: View) {
    }


}
