/*
 * Presents the 24 solar terms as a grid of layouts, each of which opens a detail dialog for its
 * term, under a title bar whose left button closes the screen and whose extra button offers to
 * share a screenshot. onCreate inflates activity_jieqi, lets initView attach the title bar
 * callback and all 24 click listeners, then calls getEmployNum once. Every listener builds its own
 * Dialog_jieqi, sets the term name and the hint value, and shows it under the same tag, so no
 * dialog state is kept between taps. getEmployNum reads the saved region from the city preferences
 * and sends it with the user id through HomeNet, running the request on an IO thread and
 * delivering the result to the main thread.
 */
package com.example.administrator.sdsweather.main.one.warning.activity

import android.os.Bundle
import android.view.View
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.jieqi.Dialog_jieqi
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_jieqi.*

class SolartermActivity:BaseActivity (){
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView: the synthetic properties such as lichunLayout and
        // rly_solarterm look up their views in this layout, and before inflation they would be
        // null and the listener calls would throw.
        setContentView(R.layout.activity_jieqi)
        initView()
        // Runs after the listeners are attached, so the screen is usable while the request is
        // still in flight.
        getEmployNum()
    }
    // Sets the title text and buttons, registers one callback that handles both title buttons by
    // flag, then attaches a listener to each of the 24 term layouts; it touches synthetic views,
    // so setContentView must have run first.
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("24节气")
        setOhterImage()
        //截屏保存
        setMyRightClickInter(object : RightClickInter {
            // The flag says which title button was tapped: the left flag closes the activity, the
            // other-button flag opens a chooser, and any other value does nothing.
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    //分享按钮
                    val giveLikes = arrayOf(resources.getString(R.string.shareR))
                    // this@SolartermActivity is needed because inside the object expression a
                    // plain this is the RightClickInter, not a Context.
                    val builder = android.app.AlertDialog.Builder(this@SolartermActivity)
                    // which is the index of the tapped row in giveLikes; the array holds only the
                    // share string, so 0 is the only handled case.
                    builder.setItems(giveLikes, { _, which ->
                        when (which) {
                            // Hands the app context, rly_solarterm in both view arguments and the
                            // file name solarterm.png to ScreenShoot.showPopupMenu.
                            0 -> {
                                //截屏
                                ScreenShoot.showPopupMenu(MyApp.AppContext,this@SolartermActivity.rly_solarterm,this@SolartermActivity.rly_solarterm, "solarterm.png")
                            }
                        }
                    })
                    builder.show()
                }
            }
        })
        showOpenEyes("34")
        //立春
        lichunLayout.setOnClickListener {
            // A fresh Dialog_jieqi is made per tap and configured before show, so no term carries
            // over from one tap to the next.
            val checkDialog= Dialog_jieqi()
            //立春
            checkDialog.setSolarTerms("立春")
            checkDialog.setPopoutHint("gone")
            // Shown through the activity's platform fragmentManager under the tag jieqiDialog,
            // which all 24 listeners share.
            checkDialog.show(fragmentManager, "jieqiDialog")
            }
        //雨水
        yushuiLayout.setOnClickListener {
            // Same steps as the 立春 listener; the blocks differ only in the layout and the term
            // string, so any change to how a term dialog is built must be repeated in all 24.
            val checkDialog = Dialog_jieqi()
            //雨水
            checkDialog.setSolarTerms("雨水")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //惊蛰
        jingzheLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //惊蛰
            checkDialog.setSolarTerms("惊蛰")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //春分
        chunfenLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //春分
            checkDialog.setSolarTerms("春分")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //清明
        qingmingLayout.setOnClickListener {
            val checkDialog= Dialog_jieqi()
            //清明
            checkDialog.setSolarTerms("清明")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //谷雨
        guyuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //谷雨
            checkDialog.setSolarTerms("谷雨")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //立夏
        lixiaLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //立夏
            checkDialog.setSolarTerms("立夏")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //小满
        xiaomanLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //小满
            checkDialog.setSolarTerms("小满")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //芒种
        mangzhongLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //芒种
            checkDialog.setSolarTerms("芒种")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //夏至
        xiazhiLayout.setOnClickListener {
            // Each term string must match the layout it is attached to; swapping two strings would
            // open the wrong term with no error.
            val checkDialog = Dialog_jieqi()
            //夏至
            checkDialog.setSolarTerms("夏至")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //小暑
        xiaoshuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //小暑
            checkDialog.setSolarTerms("小暑")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //大暑
        dashuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //大暑
            checkDialog.setSolarTerms("大暑")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //立秋
        liqiuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //立秋
            checkDialog.setSolarTerms("立秋")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //处暑
        chushuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //处暑
            checkDialog.setSolarTerms("处暑")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //白露
        bailuLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //白露
            checkDialog.setSolarTerms("白露")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //秋分
        qiufenLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //秋分
            checkDialog.setSolarTerms("秋分")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //寒露
        hanluLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //寒露
            checkDialog.setSolarTerms("寒露")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //霜降
        shuangjiangLayout.setOnClickListener {
            val checkDialog= Dialog_jieqi()
            //霜降
            checkDialog.setSolarTerms("霜降")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //立冬
        lidongLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //立冬
            checkDialog.setSolarTerms("立冬")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }
        //小雪
        xiaoxueLayout.setOnClickListener {
            val checkDialog= Dialog_jieqi()
            //小雪
            checkDialog.setSolarTerms("小雪")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //大雪
        daxueLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //大雪
            checkDialog.setSolarTerms("大雪")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //冬至
        dongzhiLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //冬至
            checkDialog.setSolarTerms("冬至")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //小寒
        xiaohanLayout.setOnClickListener {
            val checkDialog = Dialog_jieqi()
            //小寒
            checkDialog.setSolarTerms("小寒")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

        //大寒
        dahanLayout.setOnClickListener {
            // Last of the 24 listeners; a new term view needs its own block like this one, since
            // nothing loops over the layouts.
            val checkDialog = Dialog_jieqi()
            //大寒
            checkDialog.setSolarTerms("大寒")
            checkDialog.setPopoutHint("gone")
            checkDialog.show(fragmentManager, "jieqiDialog")
        }

    }
    // Reads four region values from the city preferences and sends them, together with
    // MyApp.Userid and the literal "36", through HomeNet.getEmployNum.
    private fun getEmployNum() {
        //获取地址信息
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        // The values are passed in the order province, city, county, level, which differs from the
        // order they are read in; argument positions, not these local names, decide what the
        // request carries.
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        // A new Retrofit instance is built on every call, and Retrofit's create turns the HomeNet
        // interface into a callable implementation.
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(HomeNet::class.java)
        // subscribeOn moves the request onto an IO thread so the main thread is not blocked, and
        // observeOn brings the Observer callbacks back to the main thread, where they may touch
        // views.
        weatherNet.getEmployNum(MyApp.Userid, "36", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(list: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })
    }
}
