/*
 * Runs a sign-up screen: the user enters a phone number and a password, requests an SMS code,
 * picks product types and submits the account through UserInfoNet. onCreate asks for permissions,
 * binds the views, routes their clicks to onClick, starts a one-shot Baidu location fix and
 * prompts to turn on GPS. The location listener fills the province, city, district, coordinate and
 * address fields, which UserRegistered later sends. getMess makes a six-digit code, remembers it
 * and the phone it went to, sends it through getCode, and runs a Timer countdown that posts
 * UPDATE_TEXT to mHandler to relabel the button. onClick checks the input and compares the typed
 * code with the stored one before calling UserRegistered.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.model.RegisterEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_Gerenxinxi_xingbieActivity
import com.example.administrator.sdsweather.util.BaseMyTextWatcher
import com.example.administrator.sdsweather.util.ClearEditText
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RegisteredDialog
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class RegisteredActivity : BaseActivity() {

    private var register_return: ImageView? = null
    private var register_password: ClearEditText? = null
    private var register_phone: EditText? = null
    private var register_submit: RelativeLayout? = null
    private var submit: TextView? = null
    private var tv_type: EditText? = null
    private var type: String? = null
    /**
     * Product type id chosen in the Dialog_ProductType picker. It is sent as farmProductIds, or as
     * an empty string while nothing has been picked.
     */
    var typeId: String? = null
    private var passWord: String? = null
    private var passWord2: String? = null
    private var phoneNum: String? = null
    private var userName: String? = null
    private var meSex: String? = null
    private var selectSex: Me_Gerenxinxi_xingbieActivity? = null
    private var spinner_City: Spinner? = null
    private var spinner_County: Spinner? = null
    private var iv_registered: ImageView? = null
    private var mLocationClient: LocationClient? = null
    private var option: LocationClientOption? = null
    private var jingdu: String? = null
    private var weidu: String? = null
    private var address: String? = null
    private var verificationCode: EditText? = null

    private var getMess: Button? = null
    /**
     * The six-digit code made by the most recent getMess call. onClick compares it with the code
     * the user types.
     */
    var code: String? = null

    /**
     * Region names start as "" and are overwritten by the location listener, which maps a null SDK
     * value to "". UserRegistered compares province with a fixed province name.
     */
    private var province: String = ""
    private var city: String = ""
    private var direction: String = ""

    //发送验证码
    var phoneStr: String? = null
    /**
     * Only one countdown timer is kept: getMess cancels the previous Timer before it creates and
     * schedules a new one, and onDestroy cancels it.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    /**
     * Seconds left on the code countdown. 0 means idle and is the only state in which a "get code"
     * click starts a new request. Any failed step resets it to 0, so the user can click again.
     */
    internal var time: Int = 0
    /**
     * Message id shared by the countdown TimerTask and mHandler.
     */
    val UPDATE_TEXT: Int = 12
    private var mHandler: Handler? = null
    /**
     * Last response from userRegister. Its e field selects the outcome message.
     */
    var registerEnt: RegisterEnt? = null// 注册


    @SuppressLint("HandlerLeak")
    private val addresshandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                6 -> {
                }
            }
        }
    }

    /**
     * The call order matters. init must run before addOnclickListener, because the listeners are
     * attached to views that init finds with findViewById. init also creates mHandler, which
     * getMess needs for the countdown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newregistered)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }


        ImmersionBar.with(this).statusBarView(R.id.top).init()

        ApplyPermission()
        init()
        addOnclickListener()
        getloaction()
        openGPS()
    }

    /**
     * Asks LocationManager only whether the GPS provider is on. If it is off, a cancelable dialog
     * offers to open the GPS settings through Utils.isopenGPS. Registration does not wait for the
     * user's answer.
     */
    private fun openGPS() {
        // 获取位置管理服务
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // gps已经打开了
        } else {
            AlertDialog.Builder(this@RegisteredActivity).apply {
                setTitle("提示")
                setMessage("请开启GPS")
                setCancelable(true)
                setPositiveButton("确定") { dialog, id ->
                    Utils.isopenGPS(this@RegisteredActivity)
                }.show()
            }
        }
    }


    override fun onClick(v: View) {

        if (v === getMess) {
            // 点击获取验证码
            if (time == 0) {
                // A leftover task is cancelled before time is set to 61. getMess then creates the
                // next task. With 61, the button counts down through about a minute of labels
                // before it resets.
                if (mTimerTask != null) {
                    mTimerTask?.cancel()
                }
                time = 61
                getMess()
            }
        }

        if (v === register_submit || v === submit) {
            // The checks run in a fixed order and the first failure returns. Example: for password
            // "abc" the user gets the length message and never reaches the phone or code checks.
            if (register_password!!.text.toString().trim { it <= ' ' } == "") {
                Utils.showToast(applicationContext, "密码不能为空")
                return
            }
            if (register_password!!.text.toString().trim { it <= ' ' }.length < 6) {
                Utils.showToast(applicationContext, "密码长度不符合要求")
                return
            }
            if (register_phone!!.text.toString().trim { it <= ' ' }.length != 11) {
                Utils.showToast(applicationContext, "请输入11位手机号码")
                return
            }
            if (!(jingdu != null || jingdu != "" || weidu != "" || weidu != null || address != "" || address != null)) {
                ApplyPermission()
                return
            }
            // The code must match the one stored by getMess, and the phone must still equal the
            // number that code was sent to. Editing the phone after requesting a code therefore
            // fails here until a new code is requested.
            if (code != verificationCode?.getText().toString() || register_phone!!.text.toString().trim { it <= ' ' } != phoneStr) {
                Utils.showToast(applicationContext, "验证码不正确")
                return
            }
            // 开始注册
            var password = register_password!!.text.toString()
            if ("" != password.trim { it <= ' ' }) {
                var phoneNum = register_phone!!.text.toString()
                if ("" != phoneNum.trim { it <= ' ' }) {
                    UserRegistered()
                }
            }
        }
        // Going back opens LoginActivity and passes on the WANGLOGIN extra received by this
        // screen, if there is one. onBackPressed repeats the same steps.
        if (v === register_return) {
            val intent = Intent()
            intent.setClass(applicationContext, LoginActivity::class.java)
            val WANGLOGIN = this.intent.getStringExtra("WANGLOGIN")
            if (WANGLOGIN != null) {
                intent.putExtra("WANGLOGIN", WANGLOGIN)
            }
            startActivity(intent)
            finish()
        }

    }

    /**
     * A bad phone format or no network resets time to 0 and returns without sending anything.
     * Otherwise the countdown starts at once and the code request runs on the io scheduler, with
     * its result delivered on the main thread.
     */
    @SuppressLint("HandlerLeak")
    fun getMess() {
        val phone = register_phone?.text.toString().trim { it <= ' ' }
        if (!Utils.isChinaPhoneLegal(phone)) {
            Utils.showToast(this, "请填写正确的手机号格式")
            time = 0
        } else {
            //判断网络情况
            if (NetWorkAndGpsUtil(this.applicationContext).isOpenNetWork() == null) {
                Utils.showToast(this.applicationContext, "网络出现异常，请及时检查")
                time = 0
            } else {
                phoneStr = phone

                // Each tick first posts UPDATE_TEXT and then decrements. With time at 61, the
                // ticks label the button (61), (60) and so on down to 0. At 0 the task cancels
                // itself and the handler restores the "get code" text.
                mTimerTask = object : TimerTask() {
                    override fun run() {
                        mHandler?.sendEmptyMessage(UPDATE_TEXT)
                        if (time == 0) {
                            if (mTimerTask != null) {
                                mTimerTask?.cancel()
                            }
                        } else {
                            time -= 1
                        }
                    }
                }
                mTimer?.cancel()
                mTimer = Timer()
                // The first tick comes 1000 ms after scheduling, and later ticks follow every 1000
                // ms on the Timer's own thread, not the UI thread.
                mTimer?.schedule(mTimerTask, 1000, 1000)

                // 六位验证码
                val verifyCode = SecureRandom().nextInt(900000) + 100000
                // nextInt(900000) gives 0..899999. Adding 100000 maps this to 100000..999999, so
                // the code always has six digits. Example: 0 becomes 100000 and 899999 becomes
                // 999999.
                code = "" + verifyCode
                val retrofit: Retrofit = RetrofitU.create()
                val login = retrofit.create(UserInfoNet::class.java)
                val map: MutableMap<String, String>? = HashMap()
                map!!["phoneNum"] = phone
                map["verifyCode"] = "" + verifyCode
                map["appStr"] = "锄禾问天APP"
                login.getCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<RegisterEnt>() {
                    override fun onNext(value: RegisterEnt?) {

                    }

                    override fun onError(e: Throwable) {
                        // Setting time to 0 stops the countdown on its next tick, because the task
                        // sees 0, cancels itself and the label resets.
                        time = 0
                        Utils.showToast(applicationContext, "验证码发送失败,请稍后重试")
                    }

                    override fun onComplete() {

                    }
                })

            }
        }


    }

    /**
     * Shows a RegisteredDialog with the given title and text. Its only button dismisses the
     * dialog.
     */
    private fun warningMesRead(title: String, congtent: String) {
        val builder = RegisteredDialog.Builder(this)
        builder.setMessage(congtent)
        builder.setTitle(title)
        builder.setPositiveButton("确定") { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }




    //    获取定位信息
    fun getloaction() {
        // Builds one LocationClient with GPS on, bd09ll coordinates, high-accuracy mode, no cache
        // and address lookup, then starts it and requests a fix. Any exception during setup is
        // only printed.
        try {
            mLocationClient = LocationClient(this)
            option = LocationClientOption()
            //打开gps
            option?.setOpenGps(true)
            //设置返回的定位结果坐标系
            option?.setCoorType("bd09ll")
            option?.setProdName("locSDKDemo")
            //设置定位模式为高精度
            option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            //不使用缓存定位
            option?.disableCache(true)
            option?.setIsNeedAddress(true) //需要地址信息
            option?.setNeedDeviceDirect(true) //需要设备方向结果
            mLocationClient?.locOption = option
            mLocationClient?.registerLocationListener(object : BDLocationListener {
                override fun onReceiveLocation(location: BDLocation?) {
                    //Receive Location
                    if (location != null) {
                        // The StringBuffer collects a readable summary of the fix, with GPS-only
                        // or network-only fields chosen by location type.
                        val sb = StringBuffer(256)
                        sb.append("time : ")
                        sb.append(location.getTime())
                        sb.append("\nerror code : ")
                        sb.append(location.getLocType())
                        sb.append("\nlatitude : ")
                        sb.append(location.getLatitude())
                        sb.append("\nlontitude : ")
                        sb.append(location.getLongitude())
                        sb.append("\nradius : ")
                        sb.append(location.getRadius())
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ")
                            sb.append(location.getSpeed())
                            sb.append("\nsatellite : ")
                            sb.append(location.getSatelliteNumber())
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ")
                            sb.append(location.getAddrStr())
                        }
                        addresshandler.sendEmptyMessage(5)
                        // Only a non-null result is stored. Province, city and district default to
                        // "" when the SDK has none.
                        province = location.province ?: ""
                        city = location.city ?: ""
                        direction = location.district ?: ""
                        jingdu = location.getLongitude().toString()
                        weidu = location.getLatitude().toString()
                        address = location.getAddrStr()
                        // The client is stopped after the first fix, so the location fields are
                        // set once per screen, from the first result that arrives.
                        mLocationClient?.stop()
                    }
                }



                override fun onConnectHotSpotMessage(message: String?, type: Int) {
                    TODO("not implemented")
                }
            })
            //开始定位
            mLocationClient?.start()
            mLocationClient?.requestLocation()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //    点击返回键
    override fun onBackPressed() {
        // The superclass handles the key first, then LoginActivity is opened with the WANGLOGIN
        // extra passed on, just like the return button.
        super.onBackPressed()
        val intent = Intent()
        intent.setClass(applicationContext, LoginActivity::class.java)
        val WANGLOGIN = this.intent.getStringExtra("WANGLOGIN")
        if (WANGLOGIN != null) {
            intent.putExtra("WANGLOGIN", WANGLOGIN)
        }
        startActivity(intent)
        finish()
    }

    /**
     * The timer and location client are stopped here so that neither keeps calling back into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        mTimer?.cancel()
        mLocationClient!!.stop()

    }

    // 注册
    fun UserRegistered() {
        //判断网络情况
        if (NetWorkAndGpsUtil.netState()) {
            // Password and phone are trimmed here. onClick already checked their length and the
            // verification code.
            val pwd = register_password!!.text.toString().trim { it <= ' ' }

            val tel = register_phone!!.text.toString().trim { it <= ' ' }
            // Any location outside the fixed province, including no fix at all (province still
            // ""), is replaced with one fixed set of province, city, district, coordinates and
            // address, so the request always carries these fields.
            if (province != "山东省") {
                province = "山东省"
                city = "济南市"
                direction = "市中区"
                jingdu = "116.997440";
                weidu = "36.651180";
                address = "山东省济南市市中区"
            }
            // The current time in "yyyy-MM-dd HH:mm:ss" form is sent as lastLoginTime.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val curDate = Date(System.currentTimeMillis())
            val str = formatter.format(curDate)

            val retrofit: Retrofit = RetrofitU.create()
            val registerNet = retrofit.create(UserInfoNet::class.java)

            // Names, gender and regionId use fixed placeholder values. roleId is always "1".
            val map: MutableMap<String, String>? = HashMap()
            map!!["userName"] = "未填写"
            map["passWord"] = pwd
            map["phoneNum"] = tel
            map["lng"] = jingdu.toString()
            map["lat"] = weidu.toString()
            map["addr"] = address.toString()
            map["regionId"] = ""
            map["farmProductIds"] = typeId ?: ""
            map["roleId"] = "1"
            map["lastLoginTime"] = str
            map["trueName"] = "未填写";
            map["gender"] = "未填写";
            map["province"] = province;
            map["city"] = city;
            map["county"] = direction;
            registerNet.userRegister(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<RegisterEnt>() {
                override fun onNext(value: RegisterEnt?) {
                    if (value != null) {
                        registerEnt = value
                        // Outcome by e: "1" opens LoginActivity and finishes this screen, "2"
                        // reports that the phone already exists, and any other non-empty value
                        // shows the retry message. A null response, or a null or empty e, shows a
                        // generic failure.
                        if (registerEnt != null && registerEnt?.e != null && "" != registerEnt?.e) {
                            var mes_register = ""
                            if ("1" == registerEnt!!.e) {
                                mes_register = "注册成功"
                                val intent = Intent()
                                intent.setClass(applicationContext, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else if ("2" == registerEnt!!.e) {
                                mes_register = "手机号已存在"
                            } else {
                                Utils.showToast(
                                    applicationContext,
                                    "注册失败,请稍后重试"
                                )
                            }
                            Utils.showToast(applicationContext, mes_register)
                        } else
                        //服务器错误
                            Utils.showToast(applicationContext, "注册失败")
                    } else
                    //服务器错误
                        Utils.showToast(applicationContext, "注册失败")
                }
            

                override fun onError(e: Throwable) {
                    Utils.showToast(applicationContext, "注册失败")
                }

                override fun onComplete() {

                }

            })


        } else
        //无网络
            Utils.showOnlinError()
    }

    /**
     * Binds the views, sets up the password eye icons, attaches the length watchers and the
     * product-type picker, and creates the countdown handler that getMess needs.
     */
    private fun init() {
        verificationCode = findViewById(R.id.yanzhengma)
        // 获取验证码 按钮
        getMess = findViewById(R.id.getMess)
        spinner_City = findViewById(R.id.spinner_City)
        spinner_County = findViewById(R.id.spinner_County)

        register_return = findViewById(R.id.register_return)
        register_password = findViewById(R.id.register_password)
        register_password?.setRightDrawableVisible(R.drawable.ic_pwddontlook)
        register_password?.setRightClickDrawableId(R.drawable.ic_pwdcanlook)
        register_password?.setRightImgClick(object : ClearEditText.RightImgClick {
            override fun rightImgClickListener() {

            }
        })
        register_password?.setEyeState(true)
        register_phone = findViewById(R.id.register_phone)
        register_submit = findViewById(R.id.register_submit)
        submit = findViewById(R.id.submit)
        submit!!.setOnClickListener(this)


        register_password!!.setSelection(register_password!!.length())

        // 监听输入对错
        checkText()
        // Fields are prefilled from the intent's passWord and phoneNum extras only when type
        // equals "type".
        if ("type" == type) {
            passWord = intent.getStringExtra("passWord")
            phoneNum = intent.getStringExtra("phoneNum")
            register_password!!.setText(passWord)
            register_phone!!.setText(phoneNum)
        }
        tv_type = findViewById(R.id.tv_type)
        tv_type!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // The picker's callback writes the chosen names into tv_type and keeps the id in
                // typeId for the registration request.
                val checkDialog = Dialog_ProductType()
                checkDialog.myClick = object : Dialog_ProductType.clicOk {
                    override fun clicOkListener(names: String, typeId: String) {
                        tv_type!!.setText(names)
                        this@RegisteredActivity.typeId = typeId
                    }
                }
                checkDialog.show(fragmentManager, "checkDialog")
            }


        })
        register_password!!.clearFocus()
        register_phone!!.clearFocus()
        tv_type!!.clearFocus()

        //发送验证码操作
        mHandler = object : Handler() {
            // Runs on the main thread for each UPDATE_TEXT. A positive time shows "(n)" on the
            // button, and 0 restores the "get code" label.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    UPDATE_TEXT -> {
                        // 更新TextView中的内容
                        if (time > 0) {
                            getMess?.setText("(" + time + ")")
                        } else {
                            getMess?.setText("获取验证码")
                        }
                    }
                }
            }
        }
    }

    /*
    验证输入有效性
     */
    private fun checkText() {
        // 设置显示一行，避免多行显示
        register_password!!.maxLines = 1

        // When the text grows past 16 characters, the last character is dropped. setText fires
        // this watcher again, so a 19-character paste goes 19→18→17→16 and shows one toast per
        // step.
        register_password!!.addTextChangedListener(object : BaseMyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 16) {
                    register_password!!.setText(s.subSequence(0, s.length - 1))
                    register_password!!.setSelection(s.length - 1)
                    Utils.showToast(applicationContext, "密码最大不能超过16位")
                }
            }
        })

        // 设置显示一行，避免多行显示
        register_phone!!.maxLines = 1


        register_phone!!.addTextChangedListener(object : BaseMyTextWatcher() {
            // Input longer than 11 characters is cut to its first 11 in one step, and the cursor
            // is put at the end.
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 11) {
                    register_phone!!.setText(s.subSequence(0, 11))
                    register_phone!!.setSelection(11)
                    Utils.showToast(applicationContext, "手机号不能超过11位")
                }
            }
        })
    }


    /**
     * The submit row, the return icon and the code button all go to onClick. The submit text view
     * gets its listener in init.
     */
    private fun addOnclickListener() {
        register_submit!!.setOnClickListener(this)
        register_return!!.setOnClickListener(this)
        getMess!!.setOnClickListener(this)

    }


    /**
     * 隐藏软键盘
     */
    override fun hideSoftByEditViewIds(): IntArray {

        // Only the password and phone fields are listed for keyboard hiding.
        val ids =
            intArrayOf(R.id.register_password, R.id.register_phone)

        return ids
    }


    /**
     * Requests fine location, phone state and SMS permissions. The observer's callbacks are empty,
     * so the result does not change this screen's flow. onClick calls this again when its location
     * check fails.
     */
    fun ApplyPermission() {
        val permissions = RxPermissions(this)
        permissions.request(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_SMS
        )
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(aBoolean: Boolean?) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

}
