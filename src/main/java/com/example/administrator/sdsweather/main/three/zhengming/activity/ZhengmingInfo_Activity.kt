/*
 * Shows the details of one ZM.OBean record passed in the Intent under the key info. It has two
 * tabs that switch between the record's text fields and its image. initview sets up the
 * BaseActivity title bar and its share dialog, fills the name, content, date and location views,
 * and starts with the text tab shown and the image hidden. Each tap on the image tab builds the
 * image URL from SharedPreferencesUtils.BASEPATH and the record's path and loads it with Glide.
 * The image tab is hidden when the record's verifystate is 0.
 */
package com.example.administrator.sdsweather.main.three.zhengming.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.three.zhengming.entity.ZM
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.github.chrisbanes.photoview.PhotoView

class ZhengmingInfo_Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhengminginfo)
        initview()
    }

    override fun onClick(v: View?) {
    }

    fun initview() {
        initTitleView()
        setLeftButton("")
        setTitle("气象证明详情")


        setOhterImage()
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))

                    val builder = AlertDialog.Builder(this@ZhengmingInfo_Activity)

                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Item 0 is the only choice. The root layout rly_qxzminfo is passed
                            // for both view arguments, with qxzminfo.png as the file name.
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById(R.id.rly_qxzminfo) as RelativeLayout, findViewById(R.id.rly_qxzminfo) as RelativeLayout, "qxzminfo.png")

                        }
                    }
                    builder.show()
                }
            }

        })

        // The cast throws if the extra is missing or of another type, so callers must always put a
        // ZM.OBean under info.
        var info=intent.getSerializableExtra("info") as ZM.OBean

        var layout_wenzi=findViewById<LinearLayout>(R.id.layout_wenzi)
        var view_wenzi=findViewById<TextView>(R.id.view_wenzi)
        var textContent=findViewById<LinearLayout>(R.id.textContent)
        view_wenzi.visibility= View.VISIBLE
        textContent.visibility= View.VISIBLE
        var layout_tupian=findViewById<LinearLayout>(R.id.layout_tupian)
        var view_tupian=findViewById<TextView>(R.id.view_tupian)
        var pngImg=findViewById<PhotoView>(R.id.pngImg)
        // In the initial state the image and its indicator are GONE. The tab listeners switch
        // views between VISIBLE and INVISIBLE, so after the first switch the hidden views keep
        // their layout space.
        pngImg.visibility= View.GONE
        view_tupian.visibility= View.GONE

//       设置拍证数据
        if(info.getMingcheng()!= null)findViewById<TextView>(R.id.tv_name).setText(info.getMingcheng())
        // Fields that are null are skipped, so those TextViews keep the text the layout gives
        // them.
        if(info.getNeirong()!= null)findViewById<TextView>(R.id.tv_content).setText(info.getNeirong())
        if(info.getRiqi()!= null)findViewById<TextView>(R.id.tv_time).setText(info.getRiqi())
        if(info.getWeizhi()!= null)findViewById<TextView>(R.id.tv_address).setText(info.getWeizhi())

        //        文字
        layout_wenzi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var view_wenzi=findViewById<TextView>(R.id.view_wenzi)
                view_wenzi.visibility= View.VISIBLE

                var textContent=findViewById<LinearLayout>(R.id.textContent)
                textContent.visibility= View.VISIBLE

                var pngImg=findViewById<PhotoView>(R.id.pngImg)
                pngImg.visibility= View.INVISIBLE

                var view_tupian=findViewById<TextView>(R.id.view_tupian)
                view_tupian.visibility= View.INVISIBLE
            }
        })

//        图片
        layout_tupian.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var view_wenzi=findViewById<TextView>(R.id.view_wenzi)
                view_wenzi.visibility= View.INVISIBLE

                var textContent=findViewById<LinearLayout>(R.id.textContent)
                textContent.visibility= View.INVISIBLE

                var pngImg=findViewById<PhotoView>(R.id.pngImg)
                pngImg.visibility= View.VISIBLE

                var view_tupian=findViewById<TextView>(R.id.view_tupian)
                view_tupian.visibility= View.VISIBLE

//              设置图片现实详情
                var path= SharedPreferencesUtils.BASEPATH+info.getPingzheng_pngpath()
                if(info.getPingzheng_pngpath() != null){
                    Glide.with(this@ZhengmingInfo_Activity).load(path.replace("\\","/")).into(pngImg)
                    pngImg.visibility= View.VISIBLE
                }else{
                    // Without a path, the tab still switches to the image view and a toast is
                    // shown instead of a load.
                    Utils.showToast("暂无图片详情")
                }

            }
        })

//        若状态为0，则不显示查看照片信息
        if(info.getVerifystate().toString() == "0") {
            layout_tupian.visibility= View.GONE
        }else{
            layout_tupian.visibility= View.VISIBLE
        }



    }
}
