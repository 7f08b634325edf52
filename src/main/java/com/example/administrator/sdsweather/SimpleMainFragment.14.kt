/*
 * Wires up the home page's controls once the fragment's view exists. Most taps build an Intent and
 * pass it to MyApp.checkToRegister. A few call startActivity directly, send a broadcast, toggle
 * views in place or open a dialog. Every lookup uses view!! and activity!!, both in initView and
 * later inside each listener, so the code runs only while the view is inflated and attached; a
 * click after detach would throw. mMainActivity is the state shared by the voice buttons: each
 * checks isSpeaking and calls stopPlay before doing anything else.
 */
package com.example.administrator.sdsweather

import android.graphics.drawable.AnimationDrawable
import android.content.Intent
import android.os.Handler
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.customview.RainView.DynamicWeatherView
import com.example.administrator.sdsweather.customview.RainView.RainTypeImpl
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_selectAddr
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.one.main.Dialog_crop
import com.example.administrator.sdsweather.main.one.main.MenuSettingActivity
import com.example.administrator.sdsweather.main.one.warning.activity.ServiceInfoActivity
import com.example.administrator.sdsweather.main.one.warning.activity.YujingMainActivity
import com.example.administrator.sdsweather.main.three.Gaojing.GaoJingSetActivity
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Activity_RadatChartN
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity
import com.example.administrator.sdsweather.main.three.jiaoliu.Activity_communication_main
import com.example.administrator.sdsweather.main.two.beforweather.activity.MinuteWeatherActivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity
import com.example.administrator.sdsweather.main.two.changguiZaiHai.changguiZaiHaiActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity
import com.example.administrator.sdsweather.main.two.nongqichanp.ZhuiZongActivity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import pl.droidsonroids.gif.GifImageView

/**
 * Acts as a ViewPagerFragment page and implements SwipyRefreshLayout.OnRefreshListener, so it must
 * provide the refresh callback that interface declares.
 */
class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Host activity, assigned from outside. While it is null, the voice handlers skip the stop
     * step: the loadman GIF only broadcasts, and yuyinVideoImg goes straight to oldManVoicePlay.
     */
    var mMainActivity: MainActivity? = null

    /**
     * Read during initView from the "headimg" preferences under the key "headimg". It stays null
     * until initView has run.
     */
    private var headImg: String? = null


    /**
     * Call only after the view is created and while the activity is attached. A second call
     * replaces every listener set with setOnClickListener.
     */
    fun initView() {
        // Loading-man GIF: if the host is speaking, playback stops first. It then sends the same
        // broadcast as the voice entry further down.
        ViewClickUtils.addClick(View.OnClickListener {
            if (null != mMainActivity) {
                if (mMainActivity!!.isSpeaking) {
                    // The icon reset targets yuyinVideoImg, not the tapped GIF, so that button
                    // shows its idle ic_video icon once speech stops.
                    view!!.findViewById<ImageView>(R.id.yuyinVideoImg).setBackgroundResource(R.drawable.ic_video)
                    mMainActivity!!.stopPlay()
                }
            }
            // Implicit broadcast carrying only the action and "type" = "1". Any receiver
            // registered for that action gets it.
            val intent = Intent()
            intent.action = "com.example.dengxiaoqing.sdsweather.distinguish"
            intent.putExtra("type", "1")
            activity!!.sendBroadcast(intent)
        }, view!!.findViewById<GifImageView>(R.id.loadmanImage))
        // Single view with its own listener, routed through checkToRegister with false like most
        // entries here.
        view!!.findViewById<ImageView>(R.id.productOhterImg).setOnClickListener {
            val mIntent = Intent(activity, ZhuiZongActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        // Three views share one handler, so the arrow, the layout and the text all open
        // MenuSettingActivity the same way.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(activity, MenuSettingActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }, view!!.findViewById(R.id.gzArrowImg),
                view!!.findViewById(R.id.gzMenuLayout),
                view!!.findViewById(R.id.menuSettingTv))

        // The rain title, its arrow and the radar title all lead to MinuteWeatherActivity through
        // one shared listener.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(activity, MinuteWeatherActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }, view!!.findViewById(R.id.RainTitletv),
                view!!.findViewById(R.id.RainArrowImg),
                view!!.findViewById(R.id.RainRadatTitletv))
        //禁止RecycleView滑动
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler).isNestedScrollingEnabled = false
        // Runs after nested scrolling is turned off on swipeRecycler, and before the head-image
        // flag and the remaining listeners are set.
        getMenuList()
        headImg = SharedPreferencesUtils.getSharedPreferences(activity!!, "headimg", "headimg")  //获取头像的标志
        view!!.findViewById<RelativeLayout>(R.id.rightnavLayout).setOnClickListener { view!!.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT) }
        // If Userid is non-null and non-empty, the tap goes to startManorSelect. If it is null or
        // "", Activity_selectAddr opens with mainInto = "main" through a direct startActivity,
        // without checkToRegister.
        ViewClickUtils.addClick(View.OnClickListener {
            if (MyApp.Userid != null && "" != MyApp.Userid) {
                startManorSelect()
            } else {
                val intent = Intent(activity, Activity_selectAddr::class.java)
                intent.putExtra(Activity_selectAddr.IntoParameter.mainInto, "main")
                startActivity(intent)
            }
        }, view!!.findViewById<TextView>(R.id.home_locationText), view!!.findViewById<MarqueeTextView>(R.id.localhostText),
                view!!.findViewById<LinearLayout>(R.id.indetailLayout), view!!.findViewById<ImageView>(R.id.lieveDingWeiImg))

        //点击跳转到实况的方法
        view!!.findViewById<RelativeLayout>(R.id.temDropimg).setOnClickListener(View.OnClickListener {
            // The text is read at tap time, so LiveActivity gets whatever the marquee shows then,
            // not what it showed during initView.
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, LiveActivity::class.java)
            mIntent.putExtra("site", MyApp.getCacheCiTySite())
            mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("indetail", tvindetail)
            MyApp.checkToRegister(false, activity, mIntent)
        })
        // findViewById returns null when the layout lacks homeBeforTem, so this listener is
        // attached only if the view exists. The other lookups have no such guard and would crash
        // instead.
        if (view!!.findViewById<TextView>(R.id.homeBeforTem) != null) {
            view!!.findViewById<TextView>(R.id.homeBeforTem).setOnClickListener(View.OnClickListener {
                val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
                val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
                val mIntent = Intent(activity, LiveActivity::class.java)
                mIntent.putExtra("site", MyApp.getCacheCiTySite())
                mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
                mIntent.putExtra("localhostText", tvlocalhostText)
                mIntent.putExtra("indetail", tvindetail)
                MyApp.checkToRegister(false, activity, mIntent)
            })
        }
        // Same extras as the temDropimg handler, plus "lon" and "lat" read from the
        // "Location_value" preferences at tap time.
        view!!.findViewById<LinearLayout>(R.id.phenomenon).setOnClickListener(View.OnClickListener {
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, LiveActivity::class.java)
            mIntent.putExtra("site", MyApp.getCacheCiTySite())
            mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "longitude"))
            mIntent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "latitude"))
            mIntent.putExtra("indetail", tvindetail)
            MyApp.checkToRegister(false, activity, mIntent)
        })
        view!!.findViewById<RelativeLayout>(R.id.bangLayout).setOnClickListener {
            val mIntent = Intent(activity, ServiceInfoActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }
        //跳转七天天气
        view!!.findViewById<RelativeLayout>(R.id.qidayWeatherLayout).setOnClickListener(View.OnClickListener {
            // The seven-day page gets the two location texts and the coordinates, but not the
            // cached site or siteName that LiveActivity gets.
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, beforNewAcitivity::class.java)
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("indetail", tvindetail)
            mIntent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "longitude"))
            mIntent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "latitude"))
            MyApp.checkToRegister(false, activity, mIntent)
        })
        //雷达图
        view!!.findViewById<RelativeLayout>(R.id.leidaMainLayout).setOnClickListener {
            val mIntent = Intent(activity, Activity_RadatChartN::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //预警
        view!!.findViewById<LinearLayout>(R.id.layout_warning).setOnClickListener {
            val mIntent = Intent(activity, YujingMainActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //日记
        view!!.findViewById<LinearLayout>(R.id.rijiLayout).setOnClickListener {
            val mIntent = Intent(activity, newDiaryActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //语音入口
        ViewClickUtils.addClick(View.OnClickListener {
            val intent = Intent()
            intent.action = "com.example.dengxiaoqing.sdsweather.distinguish"
            intent.putExtra("type", "1")
            activity!!.sendBroadcast(intent)
        }, view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout), view!!.findViewById<CardView>(R.id.anitiomEndLayout))

        //灾情
        view!!.findViewById<LinearLayout>(R.id.zaiqingLayout).setOnClickListener {
            val mIntent = Intent(activity, DisasterRecordActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //高精度产品
        view!!.findViewById<LinearLayout>(R.id.gaojingLayout).setOnClickListener {
            val mIntent = Intent(activity, GaoJingSetActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //交流
        view!!.findViewById<LinearLayout>(R.id.jiaoliuLayout).setOnClickListener {
            val mIntent = Intent(activity, Activity_communication_main::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //自定义农事账本
        view!!.findViewById<LinearLayout>(R.id.notepad).setOnClickListener {
            // Formats the current date as yyyy-MM-dd, a ten-character string, as the dialog's
            // activityTime. The farm id is passed through toString, so a numeric id arrives as its
            // decimal text.
            val day = Date()
            val simpleDateFormatone = SimpleDateFormat("yyyy-MM-dd")
            val time = simpleDateFormatone.format(day)
            val checkDialog = Dialog_crop()
            checkDialog.activityTime = time
            checkDialog.farmId = MyApp.getSaveFarmId().toString()
            checkDialog.farmName = MyApp.getSaveCropType()
            // Shown with the activity's framework fragmentManager under the tag "cropDialog".
            checkDialog.show(activity!!.fragmentManager, "cropDialog")
        }

        //重置农事的空间
        view!!.findViewById<RelativeLayout>(R.id.resetImgLayout).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // Nothing runs if the fragment has no activity. Otherwise a Handler on the click
                // thread's looper schedules the re-enable 30 * 1000 = 30000 ms later.
                if (null != activity) {
                    val handler = Handler()

                    // 延时后重新启用重置按钮
                    handler.postDelayed({
                        // The runnable can fire after the user has left, so it touches the view
                        // only if the activity is non-null, not destroyed and not finishing.
                        if (activity != null
                                && !activity!!.isDestroyed()
                                && !activity!!.isFinishing) {
                            view!!.findViewById<RelativeLayout>(R.id.resetImgLayout).isEnabled = true
                        }
                    }, 30 * 1000)
                }
            }
        })

        //视力保护
        view!!.findViewById<RelativeLayout>(R.id.eyesImgLayout).setOnClickListener {
            // Toggle: a VISIBLE colorRV hides it and colorTishi and shows the closed-eye icon. Any
            // other state, including INVISIBLE, shows both and the open-eye icon.
            if (view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility == View.VISIBLE) {
                view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.colorTishi)!!.visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.main_eyesImg)!!.setImageResource(R.drawable.main_close_eyes)

            } else {
                view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colorTishi)!!.visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.main_eyesImg)!!.setImageResource(R.drawable.main_open_eyes)
            }

        }

        //出行
        view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).setOnClickListener {
            // openGPS runs before startChuxingAnition on every tap.
            openGPS()
            startChuxingAnition()
        }

        //作物设置
        view!!.findViewById<ImageView>(R.id.cropSettingImage).setOnClickListener {
            val mIntent = Intent(activity, CropManagerActivity::class.java)
            // The only entry in initView that passes true to checkToRegister; every other call
            // passes false.
            MyApp.checkToRegister(true, activity, mIntent)
        }
        //新老人语音
        view!!.findViewById<ImageView>(R.id.playVideoImage).setOnClickListener {
            // While the host is speaking, a tap stops playback and restores ic_play_one. Otherwise
            // the animation starts and the text is played.
            if (null != mMainActivity && mMainActivity!!.isSpeaking) {
                mMainActivity?.stopPlay()
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.ic_play_one)

            } else {
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.xml_play_animation)
                // The cast assumes xml_play_animation inflates to an AnimationDrawable. If it does
                // not, the tap throws ClassCastException.
                val animationDrawable = view!!.findViewById<ImageView>(R.id.playVideoImage).getBackground() as AnimationDrawable
                animationDrawable.start()
                val r = Return()
                // An empty play text is replaced by a fixed placeholder, so r.o is never empty.
                // getPlayText is called again in the else branch, so the value checked and the
                // value stored come from separate calls.
                if ("" == getPlayText()) {
                    r.o = "暂无气象信息"
                } else {
                    r.o = getPlayText()
                }
                // Passes the running drawable and the idle icon id along with r.
                playVoice(r, animationDrawable, R.drawable.ic_play_one)
            }

        }
        //降雨弹框

        view!!.findViewById<TextView>(R.id.rainTitleTv).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        // Same guard as the title: the rain dialog opens only if rainTimeTv holds non-empty text,
        // so an empty text means a tap does nothing.
        view!!.findViewById<ImageView>(R.id.rainImg).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        view!!.findViewById<ImageView>(R.id.rainMsgImage).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        //常规灾害具体信息
        view!!.findViewById<ImageView>(R.id.nqzhRightImg).setOnClickListener {
            val intent = Intent(activity, changguiZaiHaiActivity::class.java)
            // Started directly with startActivity, bypassing checkToRegister, unlike most entries.
            startActivity(intent)
        }
        // RainTypeImpl gets the same dynamic_weather_view it is then installed on. The explicit
        // cast to WeatherType throws if RainTypeImpl does not implement it.
        view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).setType(RainTypeImpl(activity, view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view)) as DynamicWeatherView.WeatherType)
        //新老人语音
        view!!.findViewById<ImageView>(R.id.yuyinVideoImg).setOnClickListener(View.OnClickListener {
            // Toggle: while speaking, reset to ic_video and stop playback; otherwise start
            // oldManVoicePlay. Unlike the GIF handler, this button sends no broadcast.
            if (null != mMainActivity && mMainActivity!!.isSpeaking) {
                view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.ic_video)
                mMainActivity!!.stopPlay()
            } else {
                oldManVoicePlay()
            }
        })

    }


}
