/*
 * Lets a registered user view and edit alert thresholds for maximum and minimum temperature,
 * humidity, wind speed and precipitation, kept on a remote service. onCreate builds the views and
 * wires the listeners, and onResume runs selectSet each time the screen comes forward, which fills
 * the edit fields and records gaojingId when the server already holds a setting. The save button
 * then calls saveSet when gaojingId is null and updateSet otherwise, so the query must have come
 * back before saving for an existing record to be updated rather than created. The two temperature
 * toggles persist a yes/no flag in shared preferences, while the precipitation, wind and humidity
 * toggles only keep "open"/"close" in fields.
 */
package com.example.administrator.sdsweather.main.three.Gaojing

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.GaojingSetEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_gaojingset.*
import retrofit2.Retrofit

class GaoJingSetActivity : BaseActivity() {

    /**
     * One Retrofit instance, created with the activity, is reused by selectSet, saveSet and
     * updateSet, which each build an indicatorNet service from it per call.
     */
    val retrofit: Retrofit = RetrofitU.create()
    /**
     * Server id of the user's stored alert setting, kept as a string. A successful query sets it,
     * and an empty or failed query clears it to null; on save, null means create and non-null
     * means update.
     */
    var gaojingId: String? = null
    /**
     * These three fields each hold "open" or "close" for their toggle. initView starts them at
     * "open" and the click listeners flip them.
     */
    var jiangshuiImageSet: String? = null
    var fengsuImageSet: String? = null
    var shiduImageSet: String? = null

    override fun onClick(v: View?) {
        TODO(
                "not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gaojingset)
        initView()
        getEmployNum()

    }

    /**
     * Querying here rather than in onCreate refreshes the fields and gaojingId every time the
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        selectSet()

    }

    fun initView() {
        setLeftButton("")
        setTitle("告警设置")
        initTitleView()
        showOpenEyes("42")

        // Only the left title button is handled; it closes the screen.
        this.setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }
        })
        // The four cards get corner radius 10 and a 5dp shadow, converted to pixels for the screen
        // density.
        wenduAllLay.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(this, 5), 1f)
        jiangshuiAllLay.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(this, 5), 1f)
        shiduAllLay.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(this, 5), 1f)
        fengsuAllLay.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(this, 5), 1f)

        // 判断用户状态条
        if (Utils.isTourist()) {
            // For a tourist the button is marked and greyed but stays clickable; its click handler
            // below sends the user to registration instead of saving.
            saveGaojingSet.text = saveGaojingSet.text.toString() + "(未登录)"
            saveGaojingSet.setTextColor(Color.GRAY)
        }

        saveGaojingSet.setOnClickListener {
            if (!Utils.isTourist()) {
                // gaojingId reflects the last query, so this choice is only as current as the last
                // onResume.
                if (gaojingId == null) {
                    saveSet()
                } else {
                    updateSet()
                }
            } else {
                MyApp.toRegisterActivity(this, "告警设置功能需要注册用户才可以使用！")
            }
        }

        // The flag is read once into a local var that the click closure captures and rewrites, so
        // later clicks compare against the last toggled value without re-reading preferences. A
        // missing flag is written as "yes", so the alert starts switched on. Any value other than
        // yes, no or null leaves the background untouched, and the first click then writes "no".
        var checkTempMax: String? = SharedPreferencesUtils.getSharedPreferences(this, "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX")
        val checkImgTempMax = resources.getDrawable(R.drawable.rect_bth_checkbox_normal)
        val uncheckImgTempMax = resources.getDrawable(R.drawable.rect_btn_checkbox_normal)
        if ("yes" == checkTempMax) {
            wenduMaxImage_open.setBackgroundDrawable(checkImgTempMax)
        } else if ("no" == checkTempMax) {
            wenduMaxImage_open.setBackgroundDrawable(uncheckImgTempMax)
        } else if (checkTempMax == null) {
            SharedPreferencesUtils.SavaSharedPreferences(this, "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX", "yes")
            wenduMaxImage_open.setBackgroundDrawable(checkImgTempMax)
        }
        // "no" turns into "yes"; anything else, "yes" included, turns into "no". The preference
        // and the drawable change together.
        wenduMaxImage_open.setOnClickListener {
            if ("no" == checkTempMax) {
                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX", "yes")
                wenduMaxImage_open.setBackgroundDrawable(checkImgTempMax)
                checkTempMax = "yes"
            } else {
                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX", "no")
                checkTempMax = "no"
                wenduMaxImage_open.setBackgroundDrawable(uncheckImgTempMax)
            }
        }

        //最低温度是否告警
        var checkTempMin: String? = SharedPreferencesUtils.getSharedPreferences(this, "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN")
        val checkImgTempMin = resources.getDrawable(R.drawable.rect_bth_checkbox_normal)
        val uncheckImgTempMin = resources.getDrawable(R.drawable.rect_btn_checkbox_normal)
        // Same yes/no/null handling as the maximum flag, but under its own key GAOJINGTEMP_MIN, so
        // the two temperature toggles are independent.
        if ("yes" == checkTempMin) {
            wenduMinImage_open.setBackgroundDrawable(checkImgTempMin)

        } else if ("no" == checkTempMin) {
            wenduMinImage_open.setBackgroundDrawable(uncheckImgTempMin)
        } else if (checkTempMin == null) {
            SharedPreferencesUtils.SavaSharedPreferences(this, "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN", "yes")
            wenduMinImage_open.setBackgroundDrawable(checkImgTempMin)
        }
        wenduMinImage_open.setOnClickListener {
            if ("no" == checkTempMin) {
                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN", "yes")
                wenduMinImage_open.setBackgroundDrawable(checkImgTempMin)
                checkTempMin = "yes"
            } else {
                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN", "no")
                checkTempMin = "no"
                wenduMinImage_open.setBackgroundDrawable(uncheckImgTempMin)
            }
        }

        //降水是否告警
        jiangshuiImageSet = "open"
        // The open and close images are alternatives in the same place: a click hides the tapped
        // one, shows the other, and the field records which one is now visible.
        jiangshuiImage_open.setOnClickListener {
            jiangshuiImage_close.visibility = View.VISIBLE
            jiangshuiImage_open.visibility = View.GONE
            jiangshuiImageSet = "close"
        }

        jiangshuiImage_close.setOnClickListener {
            jiangshuiImage_close.visibility = View.GONE
            jiangshuiImage_open.visibility = View.VISIBLE
            jiangshuiImageSet = "open"
        }

        //风速是否告警
        fengsuImageSet = "open"
        // Wind speed uses the same paired open/close pattern as precipitation.
        fengsuImage_open.setOnClickListener {
            fengsuImage_close.visibility = View.VISIBLE
            fengsuImage_open.visibility = View.GONE
            fengsuImageSet = "close"
        }

        fengsuImage_close.setOnClickListener {
            fengsuImage_close.visibility = View.GONE
            fengsuImage_open.visibility = View.VISIBLE
            fengsuImageSet = "open"
        }

        //湿度是否告警
        shiduImageSet = "open"
        // Humidity uses the same paired open/close pattern as well.
        shiduImage_open.setOnClickListener {
            shiduImage_close.visibility = View.VISIBLE
            shiduImage_open.visibility = View.GONE
            shiduImageSet = "close"
        }

        shiduImage_close.setOnClickListener {
            shiduImage_close.visibility = View.GONE
            shiduImage_open.visibility = View.VISIBLE
            shiduImageSet = "open"
        }
    }

    @SuppressLint("CheckResult")
    private fun getEmployNum() {

        // Region level and the province, city and county names come from the "city" preferences
        // file and go into the request with the user id and the fixed code "51".
        val REGIONLEVEL = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val meproprovince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince") //省
        val mecity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity") //地级
        val mecounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty") //县级

        // A fresh Retrofit is built here instead of reusing the retrofit field.
        var retrofit = RetrofitU.create()
        val homenet = retrofit.create(HomeNet::class.java)
        homenet.getEmployNum(MyApp.Userid, "51", meproprovince, mecity, mecounty, REGIONLEVEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    // All four callbacks are empty, so neither the response nor an error changes
                    // anything on this screen.
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    //查询告警设置
    @SuppressLint("CheckResult")
    fun selectSet() {
        // The loading dialog opens before the network check. Every path below closes it: at once
        // when offline, otherwise in onNext or onError.
        SimpleHUD.showLoadingMessage(this, "正在查询,请稍等", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val net = retrofit.create(indicatorNet::class.java)
            // The query is keyed only by the current user id.
            val muMap: MutableMap<String, String> = HashMap()
            muMap.put("userId", MyApp.Userid)

            net.selectGaojiengSet(muMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<GaojingSetEnt>() {
                        override fun onNext(t: GaojingSetEnt?) {
                            if (t != null) {
                                // e == 1 means the server holds a setting for this user; its id is
                                // kept for updateSet.
                                if (t.e == 1) {
                                    gaojingId = t.o.id.toString()
                                    if (t.o.maxTmp != null) {
                                        // Temperature, wind and precipitation come back as decimal
                                        // strings. Temperatures are cut at the first dot, so "35.0"
                                        // shows as "35" and "-2.5" as "-2". Wind and precipitation
                                        // only lose a ".0", so "0.5" stays "0.5"; humidity is shown
                                        // exactly as received.
                                        wenduMaxEdit.setText(t.o.maxTmp.substringBefore("."))
                                    } else {
                                        wenduMaxEdit.setText("")
                                    }
                                    if (t.o.minTmp != null) {
                                        wenduMinEdit.setText(t.o.minTmp.substringBefore("."))
                                    } else {
                                        wenduMinEdit.setText("")
                                    }
                                    if (t.o.maxErh != null) {
                                        shiduEdit.setText(t.o.maxErh)
                                    } else {
                                        shiduEdit.setText("")
                                    }
                                    if (t.o.maxWinds != null) {
                                        fengsuEdit.setText(t.o.maxWinds.removeSuffix(".0"))
                                    } else {
                                        fengsuEdit.setText("")
                                    }
                                    if (t.o.maxPre != null) {
                                        jiangshuiEdit.setText(t.o.maxPre.removeSuffix(".0"))
                                    } else {
                                        jiangshuiEdit.setText("")
                                    }

                                } else {
                                    // Any other e, like a null body below, clears the id and every
                                    // field, so the next save creates a new setting.
                                    gaojingId = null
                                    wenduMaxEdit.setText("")
                                    wenduMinEdit.setText("")
                                    shiduEdit.setText("")
                                    fengsuEdit.setText("")
                                    jiangshuiEdit.setText("")
                                }
                            } else {
                                gaojingId = null
                                wenduMaxEdit.setText("")
                                wenduMinEdit.setText("")
                                shiduEdit.setText("")
                                fengsuEdit.setText("")
                                jiangshuiEdit.setText("")
                            }
                            // The loader closes only after the fields have been filled or cleared.
                            SimpleHUD.dismiss(this@GaoJingSetActivity)
                        }

                        // On a failed query the fields and gaojingId keep whatever they held
                        // before.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@GaoJingSetActivity)
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }

    //保存告警设置
    @SuppressLint("CheckResult")
    fun saveSet() {
        SimpleHUD.showLoadingMessage(this, "正在设置,请稍等", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            // Each threshold is sent exactly as typed, with no trimming, parsing or range check,
            // so an empty field goes out as an empty string.
            var wenduMax = wenduMaxEdit.getText().toString()
            var wenduMin = wenduMinEdit.getText().toString()
            var shidu = shiduEdit.getText().toString()
            var fengsu = fengsuEdit.getText().toString()
            var jiangshui = jiangshuiEdit.getText().toString()
            if (wenduMax == null) {
                wenduMax = "0"
            }
            if (wenduMin == null) {
                wenduMin = "0"
            }
            if (shidu == null) {
                shidu = "0"
            }
            if (fengsu == null) {
                fengsu = "0"
            }
            if (jiangshui == null) {
                jiangshui = "0"
            }

            val net = retrofit.create(indicatorNet::class.java)
            // Keys sent: wind under maxWinds, precipitation under maxPre and humidity under
            // maxErh, beside the two temperatures and the user id.
            val muMap: MutableMap<String, String> = HashMap()
            muMap.put("userId", MyApp.Userid)
            muMap.put("maxTmp", wenduMax)
            muMap.put("minTmp", wenduMin)
            muMap.put("maxWinds", fengsu)
            muMap.put("maxPre", jiangshui)
            muMap.put("maxErh", shidu)
            net.saveGaojiengSet(muMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<Return>() {
                        // A null body shows no toast. e == 1 reports success and any other value
                        // reports failure. In every case the loader closes, but gaojingId is not
                        // set from this response; after a success the setting is queried again.
                        override fun onNext(t: Return?) {
                            if (t != null) {
                                if (t.e == 1) {
                                    Utils.showToast("设置成功")
                                } else {
                                    Utils.showToast("设置失败")
                                }
                            }
                            SimpleHUD.dismiss(this@GaoJingSetActivity)
                            if (t != null && t.e == 1) {
                                selectSet()
                            }
                        }

                        // A failed request only closes the loader; no message is shown.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@GaoJingSetActivity)

                        }

                        override fun onComplete() {
                        }
                    })

        }
    }

    //更新告警设置
    @SuppressLint("CheckResult")
    fun updateSet() {
        SimpleHUD.showLoadingMessage(this, "正在设置,请稍等", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            // The same field reading and defaults as in saveSet.
            var wenduMax = wenduMaxEdit.getText().toString()
            var wenduMin = wenduMinEdit.getText().toString()
            var shidu = shiduEdit.getText().toString()
            var fengsu = fengsuEdit.getText().toString()
            var jiangshui = jiangshuiEdit.getText().toString()
            if (wenduMax == null) {
                wenduMax = "0"
            }
            if (wenduMin == null) {
                wenduMin = "0"
            }
            if (shidu == null) {
                shidu = "0"
            }
            if (fengsu == null) {
                fengsu = "0"
            }
            if (jiangshui == null) {
                jiangshui = "0"
            }

            val net = retrofit.create(indicatorNet::class.java)
            val muMap: MutableMap<String, String> = HashMap()
            // Unlike saveSet, the request carries the id from the last successful query and goes
            // to updateGaojiengSet. The click handler only calls this method when gaojingId is
            // non-null.
            muMap.put("id", gaojingId.toString())
            muMap.put("userId", MyApp.Userid)
            muMap.put("maxTmp", wenduMax)
            muMap.put("minTmp", wenduMin)
            muMap.put("maxWinds", fengsu)
            muMap.put("maxPre", jiangshui)
            muMap.put("maxErh", shidu)
            net.updateGaojiengSet(muMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<Return>() {
                        // Result handling matches saveSet: a toast chosen by e, nothing for a null
                        // body, and the loader always closes.
                        override fun onNext(t: Return?) {
                            if (t != null) {
                                if (t.e == 1) {
                                    Utils.showToast("设置成功")
                                } else {
                                    Utils.showToast("设置失败")
                                }
                            }
                            SimpleHUD.dismiss(this@GaoJingSetActivity)
                        }

                        // As in saveSet, an error only closes the loader.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@GaoJingSetActivity)

                        }

                        override fun onComplete() {
                        }
                    })
        }
    }
}
