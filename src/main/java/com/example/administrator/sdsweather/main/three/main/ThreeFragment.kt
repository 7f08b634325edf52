/*
 * Shows a tab page of farm features: it inflates the layout, sets the title, hides the top view,
 * wires each entry tile to open its screen through MyApp.checkToRegister, and loads the header
 * background with Glide. A summary card for the saved crop and its growth period is refreshed by
 * changeImage, which runs on every onResume and whenever the tab is shown while its view exists.
 * changeImage reads the crop name, growth period and level id from MyApp, fills three text views,
 * and picks a stage picture by matching keywords in the growth period text. Every lookup goes
 * through the fragment's view with view!!, so all methods here need that view to have been created
 * first.
 */
package com.example.administrator.sdsweather.main.three.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureRecordActivity
import com.example.administrator.sdsweather.main.three.AroundPeople.AroundPeopleTableActivity
import com.example.administrator.sdsweather.main.three.Gaojing.GaoJingSetActivity
import com.example.administrator.sdsweather.main.three.LiveImage.Activity_LiveImage
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersRecordActivity
import com.example.administrator.sdsweather.main.three.pengwen.MyHouseSiteMainActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropRecordActivity
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiActivity
import com.example.administrator.sdsweather.main.two.indicator.addIndicatorMainActivity
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity
import com.example.administrator.sdsweather.main.two.qhzlweather.QhpzsuActivity
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Extends ViewPagerFragment and overrides setUserVisibleHint, so the crop card can refresh when
 * this page is selected as well as on resume.
 */
class ThreeFragment : ViewPagerFragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is force-unwrapped, and attachToRoot is false because the fragment
        // framework adds the returned view to the container itself.
        return inflater!!.inflate(R.layout.activity_main_three, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared header's title text is set here, then the view with id top is hidden.
        view!!.findViewById<TextView>(R.id.tvAllTopTitle).text = "我的田园"
        view.findViewById<View>(R.id.top).visibility = View.GONE
        // initView runs after super.onViewCreated, when the fragment's view getter already returns
        // this same view, so its view!! lookups find the inflated layout.
        initView()
        // The header image request is tied to the host activity through Glide.with(activity).
        Glide.with(activity).load(R.drawable.wdty_topbg).into(view.findViewById<ImageView>(R.id.toubg))
    }

    /**
     * Each tile listener builds an explicit Intent inside onClick, so activity is read at click
     * time, not at setup. It hands the Intent to MyApp.checkToRegister instead of calling
     * startActivity. The boolean passed is true only for the crop analysis tile, the crop manager
     * tile and both notice views; every other entry passes false.
     */
    fun initView() {
        view!!.findViewById<RelativeLayout>(R.id.sydzbLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, addIndicatorMainActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //灾害上传
        view!!.findViewById<RelativeLayout>(R.id.shangchuanLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, DisasterRecordActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //作物分析
        view!!.findViewById<RelativeLayout>(R.id.zwfxLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, QhpzsuActivity::class.java)
                MyApp.checkToRegister(true, activity, intent)
            }
        })
        //生育期通知
        view!!.findViewById<RelativeLayout>(R.id.syqtzLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, activity_changeshengyu_new::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //种植日志
        view!!.findViewById<RelativeLayout>(R.id.zzrzLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, newDiaryActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //农事记录
        view!!.findViewById<RelativeLayout>(R.id.zaihaiLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, AgricultureRecordActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //美花记录
        view!!.findViewById<RelativeLayout>(R.id.marvelFlowersLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, marvelFlowersRecordActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        //采摘记录
        view!!.findViewById<RelativeLayout>(R.id.pickCropLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, PickCropRecordActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
//大棚
        view!!.findViewById<RelativeLayout>(R.id.dapengLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, MyHouseSiteMainActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
//周边的人
        view!!.findViewById<RelativeLayout>(R.id.zwdrLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, AroundPeopleTableActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })

        // This tile is the only one that adds an extra to its intent: the key type with the value
        // home.
        var cropShengYuqiLayout = view!!.findViewById<RelativeLayout>(R.id.layout_zzqyImage)
        cropShengYuqiLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(activity, CropManagerActivity::class.java)
                intent.putExtra("type", "home")
                MyApp.checkToRegister(true, activity, intent)
            }
        })

        //点击预警设置跳转到预警设置页面
        var gaojingLayout = view!!.findViewById<RelativeLayout>(R.id.gaojingLayout)
        // gaojingLayout is force-unwrapped here, while the other lookups use the platform-typed
        // result directly; a missing id would throw in either case.
        gaojingLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(activity, GaoJingSetActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })

        // noticeImage and noticeLayout open the same TongzhiActivity with the same flag, so
        // tapping either view leads to the same screen.
        var noticeImage = view!!.findViewById<ImageView>(R.id.noticeImage)
        noticeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(activity, TongzhiActivity::class.java)
                MyApp.checkToRegister(true, activity, intent)
            }
        })

        var noticeLayout = view!!.findViewById<RelativeLayout>(R.id.noticeLayout)
        noticeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(activity, TongzhiActivity::class.java)
                MyApp.checkToRegister(true, activity, intent)
            }
        })

        // ViewClickUtils.addClick gets one listener together with three views from this layout,
        // all for the live-image entry, instead of one setOnClickListener call per view.
        ViewClickUtils.addClick(object:View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(activity, Activity_LiveImage::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }

        }, view!!.findViewById<RelativeLayout>(R.id.layout_LiveImage),
                view!!.findViewById<ImageView>(R.id.LiveImageImage), view!!.findViewById<RelativeLayout>(R.id.layout_mainLiveImage))

        // Each card gets a 10 px corner radius, a shadow elevation of 3 dp converted to pixels (6
        // px on a density 2.0 screen), and a shadow alpha of 0.5. The same values are repeated for
        // all three cards.
        var changyongQMUILayout = view!!.findViewById<QMUILinearLayout>(R.id.changyongQMUILayout)
        changyongQMUILayout.setRadiusAndShadow(10,
                QMUIDisplayHelper.dp2px(activity,3), 0.5f);

        var zhuanyongQMUILayout = view!!.findViewById<QMUILinearLayout>(R.id.zhuanyongQMUILayout)
        zhuanyongQMUILayout.setRadiusAndShadow(10,
                QMUIDisplayHelper.dp2px(activity,3), 0.5f);

        var qitaQMUILayout = view!!.findViewById<QMUILinearLayout>(R.id.qitaQMUILayout)
        qitaQMUILayout.setRadiusAndShadow(10,
                QMUIDisplayHelper.dp2px(activity,3), 0.5f);

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && view != null) {
            //选中时刷新
            changeImage()
        }
        // The refresh runs before the superclass sees the hint. It reads the fragment's view, so
        // it is skipped until the view exists; onResume refreshes the card after that.
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Refreshing on every resume means a crop or growth period changed on another screen shows
     * here when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        changeImage()
    }

    /**
     * Builds the crop card from three values in MyApp. The crop name picks the branch, the growth
     * period text picks the picture file name, and that name is appended to
     * SharedPreferencesUtils.SHENGYUQIIMG_PATH and loaded with Glide. Only two crop names have
     * pictures.
     */
    fun changeImage() {
        var cropshengyuqiImage = view!!.findViewById<ImageView>(R.id.image_cropshengyuqi)
        // The image is hidden first, so only a matched crop and stage make it visible. Every other
        // path either keeps it GONE or sets GONE again.
        cropshengyuqiImage.visibility = View.GONE
        // Both the crop name and the growth period must be non-null. If either one is null, the
        // placeholder branch runs, even when the other is set.
        if(MyApp.getSaveCropType() != null && MyApp.getGrowthPeriodType() != null){
            //作物名称
            view!!.findViewById<TextView>(R.id.tv_cropName).text = MyApp.getSaveCropType()
            //生育期
            view!!.findViewById<TextView>(R.id.tv_SYQ).text = MyApp.getGrowthPeriodType()
            //关注
            view!!.findViewById<TextView>(R.id.tv_guanzhu).text = MyApp.getSaveGrowthPeriodLevelId()
            // In Kotlin, == on strings compares content, the same as the equals used for the
            // second crop below.
            if (MyApp.getSaveCropType() == "小麦") {
                cropshengyuqiImage.visibility = View.VISIBLE
                // Stages match by substring, in the order listed, and the first hit wins. For
                // example, a period of 拔节期 fails the first four checks and loads
                // xiaomai_bajie.png.
                if (MyApp.getGrowthPeriodType().contains("出苗")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_chumiao.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("分蘖")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_fennie.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("越冬")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_yuedong.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("返青")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_fanqing.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("拔节")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_bajie.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("抽穗")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_chousui.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("乳熟")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_rushu.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("成熟")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"xiaomai_chengshu.png").into(cropshengyuqiImage)
                } else {
                    // This clears the background and hides the image again, so any picture Glide
                    // loaded into it on an earlier run is not shown.
                    cropshengyuqiImage.setBackgroundResource(0);
                    cropshengyuqiImage.visibility = View.GONE
                }
            } else if (MyApp.getSaveCropType().equals("玉米")) {
                cropshengyuqiImage.visibility = View.VISIBLE
                // This crop's keyword order differs from the first crop's. A period such as 七叶期
                // fails the 成熟 and 抽雄 checks and loads yumi_qiye.png. A text holding two keywords
                // resolves to whichever is checked first here.
                if (MyApp.getGrowthPeriodType().contains("成熟")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_chengshu.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("抽雄")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_chouxiong.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("七叶")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_qiye.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("三叶")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_sanye.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("开花")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_kaihua.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("吐丝")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_tusi.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("拔节")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_bajie.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("出苗")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_chumiao.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("乳熟")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_rushu.png").into(cropshengyuqiImage)
                } else if (MyApp.getGrowthPeriodType().contains("播种")) {
                    Glide.with(activity).load(SharedPreferencesUtils.SHENGYUQIIMG_PATH+"yumi_bozhong.png").into(cropshengyuqiImage)
                } else {
                    // This is the same reset as the first crop's unmatched stage: the background
                    // is cleared and the image is hidden.
                    cropshengyuqiImage.setBackgroundResource(0);
                    cropshengyuqiImage.visibility = View.GONE
                }
            } else {
                // Any other crop name keeps the picture GONE from the top of the method and only
                // clears its background. The crop name, period and level id text views above stay
                // filled.
                cropshengyuqiImage.setBackgroundResource(0);
            }
        }else{
            // Placeholder text replaces the values left by an earlier refresh, and the level id
            // field is emptied.
            view!!.findViewById<TextView>(R.id.tv_cropName).text = "无"
            view!!.findViewById<TextView>(R.id.tv_SYQ).text = "不在生育期内"
            view!!.findViewById<TextView>(R.id.tv_guanzhu).text = ""
            // The image is still GONE from the top of the method. Only its background is cleared
            // here.
            cropshengyuqiImage.setBackgroundResource(0)
        }
    }
}
