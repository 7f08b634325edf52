/*
 * Runs a one-tap phone login: the UMVerify SDK gets a carrier token, the server turns it into a
 * phone number, and that number either logs in an existing account or registers a new one with
 * fixed default location data. Control flows from the tv_verify_login click (allowed only when the
 * privacy box is checked) through initUverify, the token listener, analyslsVerifyResponse,
 * getMobleByToken and getMsgByPhone, and then into either LoginUserInfo or phoneNumberRegister.
 * Both outcomes save the user fields and coordinates to shared preferences, then call
 * getRegionInfoById and getLoginTime before opening MainActivity. umVerifyHelper is shared so
 * later network callbacks can close the SDK login page. The token and phone-lookup subscriptions
 * go into compositeDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.example.administrator.sdsweather.MainActivity
import com.example.administrator.sdsweather.PrivacyHtml
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RegionIdEnt
import com.example.administrator.sdsweather.model.RegisterEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared
import com.example.administrator.sdsweather.util.Md5Security
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_verify_login.*

import org.json.JSONObject

import retrofit2.Retrofit

/**
 * The onClick override is kept empty because every click in this screen is wired through listeners
 * in initView and addClick.
 */
class VerifyLoginActivity : BaseActivity() {

    /**
     * Stays null until the first verify click runs initUverify; every later use goes through ?.,
     * so closing the login page does nothing before then.
     */
    var umVerifyHelper: UMVerifyHelper? = null
    /**
     * Only getMobleByToken and getMsgByPhone add their subscriptions here; the register, manor,
     * region, login-time and permission subscriptions are not tracked.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Shared by getMobleByToken, getRegionInfoById and getLoginTime; the other request methods
     * build their own instance through RetrofitU.create().
     */
    val retrofit: Retrofit = RetrofitU.create()
    /**
     * An empty string means no saved login; getUserId_3 fills it and cacheUser checks it.
     */
    var userId: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor and navigationBarColor exist only from API 21, so older devices keep the
        // default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_verify_login)
        // getUserId_3 must run before cacheUser, because cacheUser decides on the auto-jump from
        // userId. The permission request is asynchronous and does not hold back the steps after
        // it.
        ApplyPermission()
        initView()
        addClick()
        getUserId_3()
        cacheUser()
    }

    fun cacheUser(){
        // Any non-null WANGLOGIN extra stops the automatic jump, so a caller can show this screen
        // even while a user id is saved.
        var wanglogin = intent.getStringExtra("WANGLOGIN")
        if (!userId.equals("") && wanglogin == null) {

            // Starts a background region refresh. Its result is saved through Utils.saveRegion
            // after navigation has already begun.
            getRegionInfoById()

            val i = Intent()
            i.setClass(
                applicationContext,
                MainActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //清除遮盖的Activity
            // The request code is 0. This activity is not finished here, so it stays under
            // MainActivity in the task.
            startActivityForResult(i, 0)
            // Sets the global user id. addManor later reads this global for its userId fields.
            MyApp.Userid = userId

        }
    }

    fun getUserId_3(){
        // Reads the "login_usernames" preferences file. A missing "userinfoId" key yields "",
        // which counts as "not logged in".
        var shared = MyApp.AppContext.getSharedPreferences(
            "login_usernames",
            Context.MODE_PRIVATE
        )
        userId = shared.getString("userinfoId", "")
    }

    private fun initView() {
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this).statusBarView(com.necer.ndialog.R.id.top).init()
        // Assigning flags replaces the whole Paint flag set with the underline flag alone; it does
        // not add to the existing flags.
        tv_user.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_user.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@VerifyLoginActivity,PrivacyHtml::class.java)
                // Only this link sets type to "1". The privacy link below starts the same activity
                // with no extra.
                intent.putExtra("type","1")
                startActivity(intent)
            }
        } )
        tv_privacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_privacy.setOnClickListener {
            var intent = Intent(this@VerifyLoginActivity,PrivacyHtml::class.java)
            startActivity(intent)
        }


    }

    override fun onClick(v: View?) {

    }

    private fun addClick() {
        tv_verify_login.setOnClickListener {
            // Without the privacy checkbox checked, no SDK call is made. With it checked, every
            // click builds a new listener and calls initUverify again.
            if(check_privacy.isChecked){
                initUverify()
            }else{
                Utils.showToast("请同意下方隐私政策和用户协议")
            }

        }

        // One listener is attached to three views. It switches to the SMS-code screen with
        // CLEAR_TASK and NEW_TASK, and finish() then closes this instance.
        ViewClickUtils.addClick(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val i = Intent(this@VerifyLoginActivity, NoteLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(
                    i
                )
                finish()
            }
        }, lay_phone,
            lay_img_phone, tv_phone)


        //切换手机密码登录
        ViewClickUtils.addClick(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val i = Intent().setClass(
                    this@VerifyLoginActivity,
                    LoginActivity::class.java
                )
                // Sends WANGLOGIN "1" on to LoginActivity. CLEAR_TASK removes this activity from
                // the task even though finish() is never called.
                i.putExtra("WANGLOGIN", "1")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(i)
            }
        }, lay_password_login,
            lay_code_phone, _tv_code_login)

    }


    //初始化-取号一键登录
    private fun initUverify() {
        // Success and failure both go to the same parser, which branches on the "code" field
        // instead of on which callback fired.
        val mTokenListener = object : UMTokenResultListener {
            override fun onTokenSuccess(s: String) {
                analyslsVerifyResponse(s)
            }

            override fun onTokenFailed(s: String) {
                analyslsVerifyResponse(s)
            }
        }
        // The helper is bound to this activity and to the listener above. The result arrives later
        // through that listener, not as a return value.
        umVerifyHelper = UMVerifyHelper.getInstance(this, mTokenListener)
        umVerifyHelper?.setAuthSDKInfo(
            "YOUR_UMVERIFY_AUTH_SDK_INFO"
        )
        umVerifyHelper?.checkEnvAvailable(1)
        // 5000 is the timeout passed for the token request. The result comes back through
        // mTokenListener.
        umVerifyHelper?.getLoginToken(this, 5000)
    }

    fun analyslsVerifyResponse(s: String) {
        // JSONObject and getInt throw JSONException when the text is not JSON or has no numeric
        // "code". Nothing here catches it, so the exception propagates out of the listener
        // callback.
        val jsonRet = JSONObject(s) //创建JSONObject 对象
        val code = jsonRet.getInt("code")
        // Only this code leads on to the server lookup. Every other code falls into the message
        // table below.
        if (code == 600000) { //获取 Token 成功，code为600000

            val token = jsonRet.getString("token")
            getMobleByToken(token)
        } else {
            // Codes missing from the table (for example 600001) leave errorMessage empty, so no
            // toast is shown and the SDK page stays open.
            var errorMessage = ""
            if (code == 600004) {
                errorMessage = "获取运营商配置信息失败"
            } else if (code == 600005) {
                errorMessage = "手机终端不安全"
            } else if (code == 600007) {
                errorMessage = "未检测到sim卡"
            } else if (code == 600008) {
                errorMessage = "蜂窝网络未开启"
            } else if (code == 600009) {
                errorMessage = "无法判断运营商"
            } else if (code == 600010) {
                errorMessage = "未知异常"
            } else if (code == 600011) {
                errorMessage = "获取token失败"
            } else if (code == 600012) {
                errorMessage = "获取预取号失败"
            } else if (code == 600013) {
                errorMessage = "运营商维护升级 该功能不可用"
            } else if (code == 600014) {
                errorMessage = "运营商维护升级，该功能已达最大调用次数"
            } else if (code == 600015) {
                errorMessage = "接口超时"
            }
            // The SDK page is closed only when a known failure code produced a message.
            if (!StringUtils.isEmpty(errorMessage)) {
                Utils.showToast(errorMessage)
                umVerifyHelper?.quitLoginPage()
            }
        }
    }


    //获取手机号
    fun getMobleByToken(token: String) {
        retrofit.create(HomeNet::class.java)
            .getVerifyMobile(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Return> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)

                }

                override fun onNext(value: Return) {
                    // e == 1 marks success. value.o is turned into a string and used as the phone
                    // number for getMsgByPhone.
                    if (value.e == 1) {
                        getMsgByPhone(value.o.toString())
                    } else {
                        Utils.showToast("获取手机号失败")
                    }
                    // The SDK page is closed after every server reply, good or bad, and also in
                    // onError, so the user always returns to this screen.
                    umVerifyHelper?.quitLoginPage()
                }

                override fun onError(e: Throwable) {
                    umVerifyHelper?.quitLoginPage()
                }

                override fun onComplete() {

                }

            })
    }

    //获取部分信息
    fun getMsgByPhone(phoneNum: String) {
        // This local instance hides the retrofit field for the rest of the method.
        val retrofit = RetrofitU.create()
        retrofit.create(UserInfoNet::class.java)
            .userNoteLogin(phoneNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LoginEnt> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(result: LoginEnt) {
                    // Here e is compared as the string "1", whereas the Return reply in
                    // getMobleByToken compares e as an int.
                    if (result.e.equals("1")) {//登录成功
                        LoginUserInfo(result)

                    } else {//注册
                        // Any reply other than "1" is treated as an unknown number and sent into
                        // registration with the same phone number.
                        phoneNumberRegister(phoneNum)
                    }
                }

                override fun onError(e: Throwable) {
                    Utils.showError()
                }

                override fun onComplete() {
                }
            })

    }

    private fun phoneNumberRegister(tel: String) {

        // The loading HUD appears before the network check. Only the registration onNext dismisses
        // it.
        SimpleHUD.showLoadingMessage(this, "正在注册...", true)
        if (NetWorkAndGpsUtil.netState()) {
            val userName_register = "未填写"//用户名

            // Builds a random password of exactly 16 hex digits. For example, nextLong() = 255
            // gives "00000000000000ff", and negative values print their two's-complement bits, so
            // -1 gives "ffffffffffffffff".
            val passWord_register = String.format("%016x", SecureRandom().nextLong())//密码
            val farmProductIds = "100000"//作物id
            val sr = tel//电话
            // The province, city, county, coordinates and address are fixed defaults, not the
            // device location. The same strings are passed on to addManor after a successful
            // registration.
            val province = "山东省"
            val city = "济南市"
            val direction = "市中区"
            val jingdu = "116.997440"
            val weidu = "36.651180"
            val address = "山东省济南市市中区"
            // Uses the device's default time zone and locale to stamp lastLoginTime.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val curDate = Date(System.currentTimeMillis())
            val str = formatter.format(curDate)//登录时间
            val retrofit = RetrofitU.create()
            val registerNet = retrofit.create(
                UserInfoNet::class.java
            )
            val map = HashMap<String, String>()
            map.put("userName", userName_register)//用户名
            map.put("passWord", passWord_register)
            map.put("phoneNum", sr)//电话
            map.put("lng", jingdu)
            map.put("lat", weidu)
            map.put("addr", address)
            // regionId is sent empty, so the new account starts without a region.
            map.put("regionId", "")
            map.put("farmProductIds", farmProductIds)//作物id
            map.put("roleId", "1")
            map.put("lastLoginTime", str)
            map.put("trueName", "未填写")//真实姓名
            map.put("gender", "未填写")//性别
            map.put("province", province) //省
            map.put("city", city)
            map.put("county", direction)
            registerNet.userRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RegisterEnt> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    override fun onNext(registerEnt: RegisterEnt?) {
                        try {
                            // A null reply or an empty e skips the branches and shows the plain
                            // "注册失败" toast.
                            if (registerEnt != null && !StringUtils.isEmpty(registerEnt.e)) {
                                var mes_register = ""
                                // On "1" the new account is saved locally, a default manor is
                                // added, and MainActivity opens; the message set here is shown by
                                // the toast after the branches.
                                if ("1" == registerEnt.e) {
                                    mes_register = "注册成功"
                                    phonNumberLoginR(registerEnt)
                                    val addr = province + city + direction
                                    // Arguments follow addManor's (lat, lon, addr, name, mushu,
                                    // id, cropId) order. The manor name, the mushu value "20", an
                                    // empty id (sent as the manor's "id" field) and crop "100000"
                                    // are passed as literals.
                                    addManor(
                                        weidu,
                                        jingdu,
                                        addr,
                                        "我的田园",
                                        "20",
                                        "",
                                        "100000"
                                    )
                                    val i =
                                        Intent().setClass(
                                            this@VerifyLoginActivity,
                                            MainActivity::class.java
                                        )
                                    // Clearing the task removes this activity, so back navigation
                                    // from MainActivity does not return here.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    ) //清空原有任务栈
                                    startActivity(i)
                                } else if ("2" == registerEnt.e) {
                                    mes_register = "手机号已存在"
                                } else {
                                    Utils.showToast(
                                        this@VerifyLoginActivity,
                                        "注册失败,请稍后重试"
                                    )
                                }
                                Utils.showToast(this@VerifyLoginActivity, mes_register)
                            } else {
                                Utils.showToast(
                                    this@VerifyLoginActivity,
                                    "注册失败"
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            Utils.showToast(
                                this@VerifyLoginActivity,
                                "注册失败" + e.message
                            )
                        }
                        // Runs after the try/catch, so the HUD is dismissed whichever branch ran,
                        // even after an exception. Nothing dismisses it if onNext never arrives.
                        SimpleHUD.dismiss(this@VerifyLoginActivity)
                    }

                })
        } else {
            Utils.showOnlinError()
        }
    }

    /**
     * 添加台账
     */
    private fun addManor(
        mLat: String,
        mLon: String,
        mAddr: String,
        mManorName: String,
        mMushu: String,
        mId: String,
        cropId: String
    ) {
        // These repeat the same fixed region strings used in phoneNumberRegister. mAddr is passed
        // in separately.
        val province = "山东省"
        val city = "济南市"
        val direction = "市中区"
        val retrofit = RetrofitU.create()
        val indicatornet = retrofit.create(indicatorNet::class.java)
        val map = HashMap<String, String>()
        // Both userId and userInfoId come from the global MyApp.Userid, not from the registration
        // reply.
        map["userId"] = MyApp.Userid
        map["id"] = mId
        //用户编号
        map["userInfoId"] = MyApp.Userid
        //作物编码
        map["farmProductId"] = cropId
        //台账名称
        map["manorName"] = mManorName
        //亩数
        map["mushu"] = mMushu
        //经度
        map["lng"] = mLon
        //纬度
        map["lat"] = mLat
        //地址
        map["addr"] = mAddr
        // Sends an empty JSON array string, so the manor is stored with no boundary points.
        map["lngAndLats"] = "[]"
        map["province"] = province //省
        map["city"] = city
        map["county"] = direction
        // The reply is ignored and the subscription is not tracked in compositeDisposable.
        indicatornet.addRural(map).subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TzInfoEnt> {
                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onNext(t: TzInfoEnt?) {

                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * 功能描述：注册登录
     */
    private fun phonNumberLoginR(loginEnt: RegisterEnt) {
        try {
            // String concatenation turns any id value into text; a null value becomes the text
            // "null".
            val userId = "" + loginEnt.o.userId
            val roleId = "" + loginEnt.o.roleId
            val phoneNum = loginEnt.o.phoneNum
            val headImg = "未填写"
            // The stored password goes through Md5Security.decoderByDES. Any exception from here
            // on jumps to the catch and skips the remaining preference writes, getRegionInfoById
            // and getLoginTime.
            val passWord = Md5Security.decoderByDES(loginEnt.o.passWord)
            val gender = loginEnt.o.gender
            val trueName = loginEnt.o.trueName
            val surveyId = ""
            val regionId = "" + loginEnt.o.regionId
            // The eighth argument is surveyId (""), whereas LoginUserInfo passes headImg in that
            // slot.
            UserSavaShared.saveUserSharedPrefer(
                userId,
                roleId,
                phoneNum,
                headImg,
                passWord,
                gender,
                trueName,
                surveyId,
                regionId
            )
            // Writes the same preference keys that LoginUserInfo writes, so later code sees the
            // same state whether the account was just registered or already existed.
            SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true")
            SharedPreferencesUtils.SavaSharedPreferences(
                this,
                "userlat",
                "userlat",
                loginEnt!!.o.lat.toString()
            )
            SharedPreferencesUtils.SavaSharedPreferences(
                this,
                "userlng",
                "userlng",
                loginEnt!!.o.lng.toString()
            )

            SharedPreferencesUtils.SavaSharedPreferences(
                this,
                "useraddr",
                "useraddr",
                loginEnt!!.o.addr.toString()
            )
            getRegionInfoById()
            getLoginTime("" + loginEnt.o.userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike phonNumberLoginR, this has no try/catch, so an exception here propagates to the
     * onNext callback that called it.
     */
    fun LoginUserInfo(loginEnt: LoginEnt) {
        Utils.showToast(MyApp.AppContext, "登录成功")
        val password = Md5Security.decoderByDES(
            loginEnt.o.passWord
        )
        UserSavaShared.saveUserSharedPrefer(
            loginEnt.o.userId,
            loginEnt.o.roleId,
            loginEnt.o.phoneNum,
            "未填写",
            password,
            loginEnt.o.gender,
            loginEnt.o.trueName,
            loginEnt.o.headImg,
            loginEnt.o.regionId
        )

        SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true")
        SharedPreferencesUtils.SavaSharedPreferences(
            this,
            "userlat",
            "userlat",
            loginEnt.o.lat.toString()
        )
        SharedPreferencesUtils.SavaSharedPreferences(
            this,
            "userlng",
            "userlng",
            loginEnt.o.lng.toString()
        )
        SharedPreferencesUtils.SavaSharedPreferences(
            this,
            "useraddr",
            "useraddr",
            loginEnt.o.addr.toString()
        )
        // The region and login-time requests are only started here. The method moves on to
        // MainActivity without waiting for their results.
        getRegionInfoById()
        val userId: String = loginEnt.o.userId
        getLoginTime(userId)
        val i = Intent().setClass(
            this,
            MainActivity::class.java
        )
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(i)
        // CLEAR_TASK already removes this activity; finish() closes it immediately as well.
        finish()
    }

    /**
     * 获取区域信息
     */
    private fun getRegionInfoById() {
        // Reads key "regionid" from the "regionid" preferences file and sends that value to
        // getRegionInfoId unchanged.
        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")
        retrofit.create(HomeNet::class.java)
            .getRegionInfoId(regionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RegionIdEnt> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(value: RegionIdEnt?) {
                    if (value != null) {
                        // The region is saved only when both the reply and e == 1 are present.
                        // Errors and other values leave the stored region as it was.
                        if (value.e == 1) {
                            Utils.saveRegion(value)

                        }
                    }
                }
            })
    }

    //登录后记录登录时间
    private fun getLoginTime(userId: String) {
        // Fire-and-forget: every callback is empty, so the reply and any error are ignored.
        retrofit.create(HomeNet::class.java)
            .getLoginTime(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LoginEnt> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: LoginEnt) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })

    }

    //获取权限
    fun ApplyPermission() {
        // Asks for location, phone-state and SMS permissions together. The emitted Boolean is not
        // used, so the screen works the same whether they are granted or not.
        var mRxPermissions: RxPermissions = RxPermissions(this)
        mRxPermissions.request(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_SMS
        ).subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            override fun onComplete() {}

            override fun onNext(t: Boolean?) {

            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the tracked token and phone-lookup subscriptions so their callbacks do
        // not reach a destroyed activity; the container stays usable afterwards.
        compositeDisposable.clear()
    }
}
