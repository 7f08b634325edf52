/*
 * Plays one help video chosen by the extras that ReferralActivity sends. onCreate shows a loading
 * HUD, then initView sets the title from the "title" extra or a fixed fallback and wires the same
 * back/share title bar. It builds the video URL from the server base plus path, "/" and fileName,
 * attaches a MediaController and starts playback. The HUD is dismissed after a fixed eight-second
 * delay through MyThread and handler message 1, not by any playback event. If fileName is absent,
 * a toast is shown and the HUD is dismissed at once.
 */
package com.example.administrator.sdsweather.main.five

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.MediaController
import android.widget.RelativeLayout
import android.app.AlertDialog
import android.content.DialogInterface

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.fullScreen

class ReferralInfoActivity : BaseActivity() {
     @SuppressLint("HandlerLeak")
     var handler= object : Handler(){
        // Runs on the main thread; message 1 comes only from MyThread.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1->{
                    SimpleHUD.dismiss(this@ReferralInfoActivity)
                }
            }
            super.handleMessage(msg)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)// 设置背景透明
        setContentView(R.layout.activity_referralinfo)

        SimpleHUD.showLoadingMessage(this@ReferralInfoActivity,"正在加载,请稍等",true) // 加载框

        initView()
    }



    fun initView(){
        val intent=this.getIntent()
        // A null title falls back to the default heading below.
        val title=intent.extras.getString("title")

        initTitleView()
        setLeftButton("")
        if(title!=null){
            setTitle(title)
        }else{
            setTitle("功能使用介绍")
        }

        setOhterImage()
        setMyRightClickInter(object : RightClickInter{
            override fun rightClick(it: Int) {
                if(it== LEFT_BTN_FLAG){
                    this@ReferralInfoActivity.finish()
                }else if(it== OTHER_BTN_FLAG){
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    //创建一个构建器
                    val builder = AlertDialog.Builder(this@ReferralInfoActivity)
                    //设置构建器添加的列表
                    builder .setItems(choice,object: DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            when(which){
                                0->{
                                    ScreenShoot.showPopupMenu(MyApp.AppContext,
                                            findViewById<RelativeLayout>(R.id.rly_tzmain), findViewById<RelativeLayout>(R.id.rly_tzmain), "referralmain.png")
                                }
                            }
                        }
                    })
                    builder.show()
                }
            }

        })

        val intent2=this.getIntent()
        val path=intent2.extras.getString("path")
        val intent3=this.getIntent()
        val fileName=intent3.extras.getString("fileName")

        if (fileName != null) {
            var mediaco = MediaController(this)
            // For example, a path of "video" and a fileName of "a.mp4" give the server base
            // followed by "video/a.mp4".
            findViewById<fullScreen>(R.id.video_referral).setVideoPath(SharedPreferencesUtils.root("http://203.0.113.10:8088/LinCang/") + path + "/" + fileName)
            mediaco.setVisibility(View.VISIBLE)
            findViewById<fullScreen>(R.id.video_referral).setMediaController(mediaco)
            findViewById<fullScreen>(R.id.video_referral).seekTo(1)
            // Links the controller to the video view so that its play, pause and seek controls act
            // on it.
            mediaco.setMediaPlayer(findViewById<fullScreen>(R.id.video_referral))
            findViewById<fullScreen>(R.id.video_referral).start()
            findViewById<fullScreen>(R.id.video_referral).requestFocus()
            MyThread()
        }else{
            Utils.showToast("视频出错")
            SimpleHUD.dismiss(this@ReferralInfoActivity)
        }
    }

    // 显示视频信息之前等待的加载框
    fun MyThread(){
        Thread(Runnable {
            // Waits a fixed eight seconds whether or not the video has started, then asks the
            // handler to close the HUD.
            Thread.sleep(8000)
            val msg = Message()
            msg.what = 1
            handler.sendMessage(msg)
        }).start()
    }

    override fun onClick(v: View?) {

    }
}
