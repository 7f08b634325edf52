/*
 * Shows one warning passed in the starting intent: a title built from the issuing station and the
 * warning title, the reformatted issue time, the warning text, the guidance text, and an icon
 * loaded by Glide. onCreate hides the action bar, gives ImmersionBar the top view to use for the
 * status bar, then calls setView to fill the views.
 */
package com.example.administrator.sdsweather.main.one.warning.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar
import java.text.ParseException
import java.text.SimpleDateFormat

class YujinInfoActivity : BaseActivity() {
    override fun onClick(v: View?) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yujing__xiang_xi_main)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top))
                .init()
        setView()
    }

    @SuppressLint("SimpleDateFormat")
    fun setView() {
        // Precondition: the intent must carry a Warning under yujinginfo, because the non-null
        // cast throws if it is missing or of another type.
        val yujinginfo = intent.getSerializableExtra("yujinginfo") as Warning
        //获取预警时间
        var startTime = ""
        val ymdsdf = SimpleDateFormat("yyyyMMddHHmmssss")
        // If yjissuedate does not parse, the exception is printed and startTime stays empty, so
        // the date view shows nothing and the screen still opens.
        try {
            val startData1ts = ymdsdf.parse(yujinginfo.yjissuedate)
            val dateFormat1ts = SimpleDateFormat("MM月dd日HH时mm分")
            val startTime1 = dateFormat1ts.format(startData1ts)
            startTime = startTime1
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        val content = yujinginfo.stationname + "发布" + yujinginfo.yjtitle + "预警"
        val yujing_bt = findViewById<TextView>(R.id.yujing_biaoti)
        // Backslashes are stripped from the title, and the literal &nbsp; entity is stripped from
        // the body text.
        yujing_bt.setText(content.replace("\\", ""))
        val yujing = findViewById<TextView>(R.id.yujing_wenzhang)
        yujing.setText(yujinginfo.yjcontent.replace("&nbsp;", ""))
         val textView1_riqi = findViewById<TextView>(R.id.textView1_riqi)
         textView1_riqi.setText(startTime)
         val zhinanContentTv = findViewById<TextView>(R.id.zhinanContentTv)
         zhinanContentTv.setText(yujinginfo.yjcontentnotic)


        // The icon URL is YJIMGPATH followed by the warning title and _small.png.
        Glide.with(this).load(SharedPreferencesUtils.YJIMGPATH+yujinginfo.yjtitle+"_small.png").into(findViewById<ImageView>(R.id.warningImg))
    }
    fun back(v:View){
        finish()
    }

}
