/*
 * Shows and edits the logged-in user's profile: display name, gender, avatar, location, crop types
 * and regional user level. onCreate binds the views and fills them from SharedPreferences,
 * attaches the listeners, then starts server requests. onStart refreshes the cached fields and
 * re-queries crop types and the region level. Every edit is a Retrofit call through UserInfoNet,
 * run on the io scheduler with results handled on the main thread, and most successful edits are
 * written back to SharedPreferences. Avatar changes go from a popup to the camera or album, then
 * to a crop intent, then to setPicToView and an upload, which the ResultReturn event handler
 * finishes. Location changes come from either Baidu positioning or a custom city picker, and both
 * end in updatePositioning.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.CityEnt
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RegionIdEnt
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.model.UserEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.Me_XiuGaiTouXiangActivity
import com.example.administrator.sdsweather.userinfo.activity.utils.UpdateImg
import com.example.administrator.sdsweather.util.ACache
import com.example.administrator.sdsweather.util.ActionSheetDialog
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.UpLoadUtils
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Album

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Retrofit

/**
 * View clicks are routed to the overridden onClick because addonclickListener passes this activity
 * as the listener. EventBus is registered at the end of onCreate and unregistered in onDestroy, so
 * events are delivered only in between.
 */
class Me_GerenxinxiActivity : BaseActivity(){
    /**
     * Shows the server-side address text set by getUserInfo, or a fixed default region text when
     * the server has none.
     */
    internal var dingweiweizhi: TextView? = null
    private var xingmingTextInput: TextInputLayout? = null
    private var phoneTextInput: TextInputLayout? = null
    private var emailTextInput: TextInputLayout? = null
    private var customCityPicker: CustomCityPicker? = null
    /**
     * Avatar file name from the server, appended to SharedPreferencesUtils.PATH + "headImg/" to
     * form the image URL.
     */
    private var headImg: String? = null

    /**
     * A new client is created on every positioning call. It is stopped after the first non-null
     * fix and again in onDestroy if it is still running.
     */
    internal var mLocationClient: LocationClient? = null
    private var option: LocationClientOption? = null

    /**
     * Assigned in updatehead before the popup is shown, so itemsOnClick can only run after it is
     * set; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var menuWindow: Me_XiuGaiTouXiangActivity
    private var xingbiexuanze: Me_Gerenxinxi_xingbieActivity? = null
    /**
     * Last saved display name. The focus listener compares against it to skip unchanged input, and
     * updateName replaces it only when its request completes.
     */
    private var username: String? = null
    private var xingbiew: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var trueName: String? = null
    /**
     * Set by the gender popup to "男" or "女" just before updateSex sends it, and saved to
     * preferences only when the server accepts it.
     */
    private var gender: String? = null
    private var ageActivity: Me_Gerenxinxi_AgeActivity? = null
    internal var age: Int = 0
    private var meSex: String? = null
    /**
     * Longitude and latitude are kept as strings because they are sent as string map values in
     * updatePositioning.
     */
    internal var lng: String? = null
    internal var lat: String? = null
    private var cityLayout: RelativeLayout? = null
    var tv_city: TextView? = null
    var tv_county: TextView? = null
    var cityone: TextView? = null
    private var linearLayoutCompany: RelativeLayout? = null
    private var tvCompany: TextView? = null
    private var shouji: TextView? = null
    private var tv_trueName: TextView? = null
    private var touxiang: ImageView? = null
    private var rlUsername: RelativeLayout? = null
    private var rlPassword: RelativeLayout? = null
    private var rlSex: RelativeLayout? = null
    private var rlUserType: RelativeLayout? = null
    private var userLocation: RelativeLayout? = null
    private var xingming: EditText? = null
    private var xingbie: TextView? = null
    private var spinner_City: Spinner? = null
    private var spinner_County: Spinner? = null

    var userProvince: String? = null
    var userCity: String? = null
    var userCounty: String? = null
    var atpresent:String? = null
    /**
     * Province, city and district names joined together, saved under "Location_value"/"district"
     * after a successful location update.
     */
    var dingwei:String? = null
    var tv_type: TextView? = null

    /**
     * Single Retrofit instance; each request method builds its service interface from it on
     * demand.
     */
    val retrofit: Retrofit = RetrofitU.create()
    /**
     * Last upload message received from a ResultReturn event; "ok" and "no" are the two values
     * acted on.
     */
    internal var reustlsUpdateImg = ""

    /**
     * init must run before addonclickListener and addEditTextListener, because both dereference
     * the views with !! that init looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_gerenxinxi)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(R.id.top).init()
        ApplyPermission()
        init()
        addonclickListener()
        addEditTextListener()
        getEmployNum()
        getUserInfo()
        EventBus.getDefault().register(this)
    }

    /**
     * 获取ID
     */
    private fun getEmployNum() {
        // Reads the stored region level and the province, city and county names from the "city"
        // preferences file. These are sent with the user id and a fixed "25" argument.
        val userLevelone = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvinceone = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCityone = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCountyone = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        // Every observer callback is empty, so the reply and any error are discarded and the
        // screen is not affected.
        retrofit.create(HomeNet::class.java)
                .getEmployNum(MyApp.Userid, "25", userProvinceone,userCityone,userCountyone,userLevelone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Any) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 获取地址信息
     */
    private fun getRegionInfoById(regionId:String,roleId: String) {

        // Shows the user-level row only when the reply has e == 1, roleId is "2" and level is 1, 2
        // or 3. Every other combination hides the row and its divider.
        retrofit.create(HomeNet::class.java)
                .getRegionInfoId(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RegionIdEnt> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: RegionIdEnt?) {
                        value?.let {
                            if (it.e == 1) {
                                // Example: roleId "2" with level 2 makes the row visible with the
                                // city-level label. roleId "1" hides the row whatever the level
                                // is.
                                if ("2" == roleId) {
                                    if (value.o.level == 1) {
                                        findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.VISIBLE
                                        findViewById<View>(R.id.view_jibie).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.tv_jibie).text = "省级用户"
                                    }else if(value.o.level == 2){
                                        findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.VISIBLE
                                        findViewById<View>(R.id.view_jibie).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.tv_jibie).text = "市级用户"
                                    }else if(value.o.level == 3){
                                        findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.VISIBLE
                                        findViewById<View>(R.id.view_jibie).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.tv_jibie).text = "县级用户"
                                    }else{
                                        findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.GONE
                                        findViewById<View>(R.id.view_jibie).visibility = View.GONE
                                    }


                                }else{
                                    findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.GONE
                                    findViewById<View>(R.id.view_jibie).visibility = View.GONE
                                }
                            }else{
                                findViewById<LinearLayout>(R.id.xinxi_jibie).visibility = View.GONE
                                findViewById<View>(R.id.view_jibie).visibility = View.GONE
                            }


                        }
                    }

                    // Errors are ignored, so the row keeps whatever visibility it had from the
                    // layout or an earlier reply.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * 获取Location信息
     */
    private fun getUserInfo() {
        // Fills the address text and avatar from the server profile. Only the address is written
        // when addr is null; the avatar is left as it was.
        retrofit.create(UserInfoNet::class.java)
                .getUserinfo(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserEnt> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(loginEnt: UserEnt?) {
                        loginEnt?.let {
                            if (loginEnt.addr != null){
                                dingweiweizhi?.text = loginEnt.addr
                                val GENDER = loginEnt.gender
                                headImg = loginEnt.headImg
                                // With an image name, Glide loads it as a circle. The placeholder
                                // is the male default when gender is "男" and the female default
                                // for any other value, including null.
                                if (headImg != null) {
                                    if ("男" == GENDER) {
                                        GlideUtils.setCircle(applicationContext, SharedPreferencesUtils.PATH + "headImg/" + headImg, touxiang, R.drawable.ic_default_userimg)
                                    } else {
                                        GlideUtils.setCircle(applicationContext, SharedPreferencesUtils.PATH + "headImg/" + headImg, touxiang, R.drawable.ic_default_women_userimg)
                                    }
                                } else {
                                    if ("男" == GENDER) {
                                        touxiang!!.setImageResource(R.drawable.ic_default_userimg)
                                    } else {
                                        touxiang!!.setImageResource(R.drawable.ic_default_women_userimg)
                                    }
                                }
                            }else{
                                dingweiweizhi?.text = "山东省济南市市中区"
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Requests camera, storage and audio permissions at startup. The grant result is ignored, so
     * the camera and crop flows later run whether or not permission was granted.
     */
    fun ApplyPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(granted: Boolean) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    fun addEditTextListener() {
        // On focus loss the trimmed text decides the action. Equal to username means nothing is
        // sent. Non-empty and different calls updateName. Empty restores the old name. Example:
        // username "abc" and input " abd " trims to "abd", which is sent.
        xingming!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // trim { it <= ' ' } strips spaces and control characters from both ends, not only
                // whitespace as Character.isWhitespace defines it.
                if (xingming!!.text.toString().trim { it <= ' ' } == username) {
                    xingmingTextInput!!.hint = ""
                    return@OnFocusChangeListener
                } else if (xingming!!.text.toString().trim { it <= ' ' }.length != 0) {
                    updateName(xingming!!.text.toString().trim { it <= ' ' })
                } else {
                    xingming!!.setText(username)
                }

                xingmingTextInput!!.hint = ""
            } else {
                // The hint text is shown only while the field has focus and is cleared on every
                // exit path.
                xingmingTextInput!!.hint = "请输入用户名"
            }
        }

    }

    /**
     * 修改用户名的放过
     */
    fun updateName(name: String) {
        // Does nothing without a network connection. The field then keeps the typed text, but
        // username and preferences stay unchanged.
        if (NetWorkAndGpsUtil.netState()) {
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String,String>()
            map["userId"] = MyApp.Userid!!
            map["userName"] = name
            userInfoNet.alterUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt>{
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: LoginEnt?) {
                            value?.let {
                                // LoginEnt reports success as the string "1", unlike RegionIdEnt
                                // and CityEnt, which compare e with the integer 1.
                                if (it.e == "1") {
                                    ToastUtils.showShort("修改成功")
                                } else {
                                    ToastUtils.showShort("修改失败")
                                }
                            }?:ToastUtils.showShort("修改失败")
                            // The name is written to preferences only when the server accepts it.
                            // The focus listener only calls this with non-empty text, so the hint
                            // branch is reached only through other callers.
                            if (value?.e != "1") {
                                xingming!!.setText(username)
                                return
                            }
                            if ("" == name) {
                                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "userming", "userming", xingming!!.hint.toString())
                            } else {
                                SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "userming", "userming", name)
                            }
                            username = name

                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        // username is updated only on an accepted reply, so after an error the next
                        // focus loss compares against the old name and resends.
                        override fun onComplete() {
                        }

                    })
        }
    }

    /**
     * All eight views get this activity as listener. onClick acts only on the avatar, password,
     * gender and location views, so taps on the others do nothing.
     */
    private fun addonclickListener() {
        touxiang!!.setOnClickListener(this)
        rlUsername!!.setOnClickListener(this)
        rlPassword!!.setOnClickListener(this)
        rlSex!!.setOnClickListener(this)
        userLocation!!.setOnClickListener(this)
        rlUserType!!.setOnClickListener(this)
        linearLayoutCompany!!.setOnClickListener(this)
        tvCompany!!.setOnClickListener(this)
    }

    /**
     * Closes the screen; the View parameter is not used.
     */
    fun infoFinsh(v: View) {
        finish()
    }

    //跳转至性别选择器
    private fun sexSelecter() {
        // The gender popup receives itemsOnClickSex and is anchored to the bottom centre of the
        // root view me_zhengge.
        xingbiexuanze = Me_Gerenxinxi_xingbieActivity(this@Me_GerenxinxiActivity, itemsOnClickSex)
        // 显示窗口
        xingbiexuanze!!.showAtLocation(this@Me_GerenxinxiActivity
                .findViewById<View>(R.id.me_zhengge),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0) // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 修改性别的方法
     */
    private fun updateSex() {
        // Sends only userId and gender. The reply toast reports the outcome, and preferences
        // change only on success.
        if (NetWorkAndGpsUtil.netState()) {
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String,String>()
            map["userId"] = MyApp.Userid
            map["gender"] = gender.toString()
            userInfoNet.alterUserInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt>{
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: LoginEnt?) {
                            value?.let {
                                if (it.e == "1") {
                                    ToastUtils.showShort("修改成功")
                                    // Saving only after server acceptance means updateData in
                                    // onStart shows the confirmed gender.
                                    SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "sex", "sex", gender)
                                } else {
                                    ToastUtils.showShort("修改失败")
                                }
                            }?: ToastUtils.showShort("修改失败")

                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {

                        }

                    })
        }
    }

    //选择性别
    private val itemsOnClickSex = View.OnClickListener { v ->
        xingbiexuanze!!.dismiss()
        // The popup is dismissed before any branch, so cancelling also closes it. Only the confirm
        // button reads the choice from the ACache key "me_xingbie": "0" maps to "男" and "1" to
        // "女".
        when (v.id) {
            R.id.queding -> {
                val mCache = ACache.get(applicationContext)
                meSex = mCache.getAsString("me_xingbie")
                if ("0" == meSex) {
                    xingbie!!.text = "男"
                    gender = "男"

                } else if ("1" == meSex) {
                    xingbie!!.text = "女"
                    gender = "女"
                }
                // updateSex runs even when the cached value is neither "0" nor "1". In that case
                // it resends the previous gender.
                updateSex()
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
            // Every action is skipped when there is no network, so offline taps have no effect,
            // including the password screen.
            if (NetWorkAndGpsUtil.netState()) {
                if(v === touxiang) {
                    updatehead()
                }else if(v === rlPassword) {
                    // Opens the password screen with the user id and type "2", then finishes this
                    // activity. Coming back therefore recreates it, and onCreate runs again.
                    val intent = Intent(this@Me_GerenxinxiActivity, XiuGaiMiMaActivity::class.java)
                    intent.putExtra("userId", MyApp.Userid)
                    intent.putExtra("type", "2")
                    startActivity(intent)
                    finish()
                }else if(v === rlSex) {
                    sexSelecter()
                } else if (v===userLocation){
                    getNewLocal()
                }
            }
    }

    /**
     * 获取当前的位置信息
     */
    fun getNewLocal() {
        // A two-item sheet: the first item starts device positioning, the second fetches the
        // region list for manual selection. Tapping outside dismisses it, but the back key does
        // not.
        ActionSheetDialog(this@Me_GerenxinxiActivity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("定位当前", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        positioning()
                    }

                })
                .addSheetItem("手动选择", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(it: Int) {
                        getAllCity()
                    }

                })
                .show()
    }

    /**
     * 获取城市的方法
     */
    private fun getAllCity() {
        // The picker is built and shown only when the reply is non-null with e == 1. Network
        // errors show the shared error message.
        val userInfoNet = retrofit.create(UserInfoNet::class.java)
        userInfoNet.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CityEnt>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: CityEnt?) {
                        if(value!=null&&1 == value.e) {
                            initCustomeCityData(value.o)
                            showPickerView()
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showError()
                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * Maps each region id, as a string, to "lng,lat". It is filled by initCustomeCityData and read
     * by the picker callback.
     */
    val latLonMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Root data for the picker wheels; each entry is a province node with city and district
     * children.
     */
    var mProvinceListData = ArrayList<CustomCityData>()

    /**
     * 初始化自定义城市数据
     */
    private fun initCustomeCityData(list: List<CityEnt.OBean>) {
        // Builds a single fixed province node, then groups server rows by city name in first-seen
        // order. A row with a null county becomes the city node; rows with a county become its
        // districts.
        val bean = CustomCityData("1", "山东省")
        val bjCityList = ArrayList<CustomCityData>()
        val cityModelMap = LinkedHashMap<String, ArrayList<CityEnt.OBean>>()
        for (model in list) {
            // Coordinates are recorded for every row, including rows with a null city that take no
            // part in the tree.
            latLonMap[model.id.toString()] = "${model.lng},${model.lat}"
            if (model.city != null) {
                // The list stored in the map is mutated in place, so the existing key keeps
                // pointing at the grown list.
                if (cityModelMap.containsKey(model.city)) {
                    val filsList = cityModelMap[model.city]
                    filsList!!.add(model)
                    cityModelMap[model.city!!] = filsList
                } else {
                    val filsList = ArrayList<CityEnt.OBean>()
                    filsList.add(model)
                    cityModelMap[model.city!!] = filsList
                }
            }

        }
        for (key in cityModelMap.keys) {
            val cityModels = cityModelMap[key]
            var gdProBj: CustomCityData? = null
            val gdDisBj = ArrayList<CustomCityData>()
            for (m in cityModels!!) {
                // If several rows of one city have a null county, the last one becomes the city
                // node. Example: rows {10, A, null} and {11, A, X} give city "10"/A with district
                // "11"/X.
                if (m.county == null) {
                    gdProBj = CustomCityData(m.id.toString(), m.city)
                } else if (m.county != null) {
                    val gdDis = CustomCityData(m.id.toString(), m.county.toString())
                    gdDisBj.add(gdDis)
                }
            }
            // A city group with no null-county row has no city node and is left out of the picker.
            if (gdProBj != null) {
                gdProBj.setList(gdDisBj)

                bjCityList.add(gdProBj)
            }

        }
        bean.setList(bjCityList)
        mProvinceListData.clear()
        mProvinceListData.add(bean)
    }

    /**
     * 显示地址选择器
     */
    private fun showPickerView() {
        // Configures a three-wheel province/city/district picker showing five rows. The province
        // wheel does not loop; the city and district wheels do.
        customCityPicker = CustomCityPicker(this)
        val customConfig = CustomConfig.Builder()
                .title("选择城市")  //标题
                .visibleItemsCount(5)//显示item的数量
                .setCityData(mProvinceListData) //设置数据
                .provinceCyclic(false) //省份滚轮是否可以循环滚动
                .cityCyclic(true) //城市滚轮是否可以循环滚动
                .districtCyclic(true) //区县滚轮是否循环滚动
                .drawShadows(true) //滚轮显示模糊效果
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)
                .build()
        customCityPicker!!.setCustomConfig(customConfig)

        //监听
        customCityPicker!!.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener() {
            override fun onSelected(province: CustomCityData?, city: CustomCityData?, district: CustomCityData?) {
                val p: CustomCityData = province!!
                val c: CustomCityData = city!!
                val d: CustomCityData = district!!
                // Display text is the three names joined with no separator. It is sent as addr and
                // saved as dingwei on success.
                dingwei = p.name + c.name + d.name
                // Coordinates come from latLonMap under the selected district node's id and are
                // split at the comma. Example: "117.1,36.6" gives lng "117.1" and lat "36.6".
                lng = latLonMap[d.id + ""]!!.split(",")[0]

                lat = latLonMap[d.id + ""]!!.split(",")[1]
                updatePositioning(lng, lat, dingwei,
                        p.name,c.name,d.name)
            }

            override fun onCancel() {

            }
        })
        customCityPicker!!.showCityPicker()
    }

    private fun updatehead() {
        // Shows the take-photo/choose-photo popup, then makes sure saveDir exists, creating
        // missing parent folders too.
        menuWindow = Me_XiuGaiTouXiangActivity(this@Me_GerenxinxiActivity, itemsOnClick)
        // 显示窗口
        menuWindow.showAtLocation(this@Me_GerenxinxiActivity
                .findViewById<View>(R.id.me_zhengge),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0) // 设置layout在PopupWindow中显示的位置

        val savedir = File(saveDir)
        if (!savedir.exists()) {
            savedir.mkdirs()
        }
    }

    private val itemsOnClick = View.OnClickListener { v ->
        menuWindow.dismiss()
        // The popup is dismissed first; the camera or album flow then starts depending on which
        // button was tapped.
        when (v.id) {
            R.id.takePhotoBtn -> selectTaskPhone()
            R.id.pickPhotoBtn -> selectAlbum()
            else -> {
            }
        }
    }

    fun selectAlbum() {
        // Single-image album picker that also offers a camera. Its result comes back to
        // onActivityResult with REQUESTCODE_PICK.
        Album.album(this) // 相册功能。
                .title("图库") // 配置标题。
                .selectCount(1)  // 可以选择的数量。
                .columnCount(2) // 相册展示列数。
                .camera(true)
                .start(REQUESTCODE_PICK)
    }

    fun selectTaskPhone() {
        // Runs only when external storage is mounted. The camera writes to IMAGE_FILE_NAME in the
        // storage root, which onActivityResult rebuilds to find the photo.
        val status = Environment.getExternalStorageState()
        if (status == Environment.MEDIA_MOUNTED) {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)))
            startActivityForResult(intent, REQUESTCODE_TAKE)
        } else {
            Utils.showToast("sdcard无效或没有插入!")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both sources lead to the crop intent, whose result comes back with REQUESTCODE_CUTTING.
        // The album branch checks only for null data, not resultCode.
        if (requestCode == REQUESTCODE_PICK) {//从相册取图片，有些手机有异常情况，请注意
            if (data == null) {
                return
            }
            val mSelectPath = Album.parseResult(data)
            // Takes the first selected path; the picker allows just one.
            val uri = Uri.fromFile(File(mSelectPath[0]))
            startPhotoZoom(uri)

        } else if (requestCode == REQUESTCODE_TAKE) {//从相机取图片，有些手机有异常情况，请注意MediaStore.EXTRA_OUTPUT
            // The camera returns no data because EXTRA_OUTPUT was set, so the photo is reopened
            // from the fixed file path.
            if (resultCode == Activity.RESULT_OK) {
                val temp = File(Environment.getExternalStorageDirectory().toString() + "/" + IMAGE_FILE_NAME)
                val uri = Uri.fromFile(temp)
                startPhotoZoom(uri)
            }
        } else if (requestCode == REQUESTCODE_CUTTING) {// 取得裁剪后的图片
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    setPicToView(data)
                }
            } else {
                Utils.showToast("裁剪失败")
            }
        }
    }

    private var updateUserImage: Bitmap? = null
    /**
     * Reads the cropped bitmap from the "data" extra, which exists because the crop intent asked
     * for return-data. It saves the bitmap to a file named by the current millis, for example
     * "123temphead.jpg". The bitmap is shown immediately, the progress dialog opens, and the
     * upload starts.
     */
    private fun setPicToView(picdata: Intent) {
        val extras = picdata.extras
        if (extras != null) {
            val photo = extras.getParcelable<Bitmap>("data")
            val drawable = BitmapDrawable(null, photo)
            // Kept so onEventMainThread can show and cache the same bitmap once the upload reports
            // "ok".
            updateUserImage = photo
            //将bitmap转换为file文件，调用上传图片的借口文件参数必须为file类型
            val time = System.currentTimeMillis().toString()
            val str = time + "temphead.jpg"
            val urlpath = UpdateImg.saveFile(applicationContext, str, photo)
            if (urlpath == null) {
                Toast.makeText(applicationContext, "修改头像失败", Toast.LENGTH_LONG).show()
                return
            }
            touxiang!!.setImageDrawable(drawable)
            //实现上传服务器代码
            pd = ProgressDialog.show(this, null, "正在上传图片，请稍候...")
            uploadUserImage(urlpath)
        }
    }

    /**
     * Dismisses the shared progress dialog and stops a running location client. EventBus is
     * unregistered before super.onDestroy, so no later event reaches this activity.
     */
    override fun onDestroy() {
        if (pd != null) {
            pd!!.dismiss()
            pd = null
        }
        if (mLocationClient != null) {
            if (mLocationClient!!.isStarted) {
                mLocationClient!!.stop()
            }
        }
        ImmersionBar.with(this).destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    //裁剪
    fun startPhotoZoom(uri: Uri) {
        // Asks for a square 1:1 crop scaled to 300 by 300 pixels, returned inside the result
        // intent rather than as a file.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, REQUESTCODE_CUTTING)
    }

    //上传图片
    private fun uploadUserImage(tuming: String) {

        // Passes the saved file path and this activity. onEventMainThread reacts to ResultReturn
        // events with msg "ok" or "no" and dismisses the dialog shown before this call.
        UpLoadUtils.upLoadPersonImg(MyApp.Userid, tuming, this)
    }

    override fun onStart() {
        // Runs every time the screen becomes visible, so values changed elsewhere show up on
        // return, such as the true name edited in Me_updateNameActivity. The region and role ids
        // come from preferences, which updatePositioning rewrites on success.
        updateData()
        getAllType()
        val regionId:String = SharedPreferencesUtils.getSharedPreferences(this,"regionid","regionid")
        val roleId:String = SharedPreferencesUtils.getSharedPreferences(this,"roleid","roleid")
        getRegionInfoById(regionId, roleId)
        super.onStart()

    }

    private fun updateData() {
        // Re-reads name, gender, phone and true name from their preference files and writes them
        // into the views. The views must already be bound by init.
        username = SharedPreferencesUtils.getSharedPreferences(context, "userming", "userming")
        xingming!!.setText(username)
        xingbiew = SharedPreferencesUtils.getSharedPreferences(context, "sex", "sex")
        xingbie!!.text = xingbiew
        phone = SharedPreferencesUtils.getSharedPreferences(context, "Phone", "Phone")
        shouji!!.text = phone
        trueName = SharedPreferencesUtils.getSharedPreferences(context, "truename", "truename")
        tv_trueName!!.text = trueName

    }

    private fun init() {
        // The "27" argument is passed to BaseActivity as it stands.
        showOpenEyes("27")
        // Each as cast throws ClassCastException if the layout's view type differs, and a missing
        // id fails the cast on null.
        xingmingTextInput = findViewById<View>(R.id.xingmingTextInput) as TextInputLayout
        phoneTextInput = findViewById<View>(R.id.phoneTextInput) as TextInputLayout
        linearLayoutCompany = findViewById<View>(R.id.LinearLayout_Company) as RelativeLayout
        tvCompany = findViewById<View>(R.id.Tv_Company) as TextView
        touxiang = findViewById<View>(R.id.touxiang) as ImageView
        rlUsername = findViewById<View>(R.id.xinxi_xingming) as RelativeLayout
        rlPassword = findViewById<View>(R.id.xinxi_mima) as RelativeLayout
        rlSex = findViewById<View>(R.id.xinxi_xingbie) as RelativeLayout
        rlUserType = findViewById<View>(R.id.xinxi_usertype) as RelativeLayout
        xingming = findViewById<View>(R.id.xingming) as EditText
        tv_trueName = findViewById<View>(R.id.trueName) as TextView

        shouji = findViewById<View>(R.id.shouji) as TextView
        xingbie = findViewById<View>(R.id.xingbie) as TextView
        userLocation = findViewById<View>(R.id.xinxi_dingwei) as RelativeLayout
        dingweiweizhi = findViewById<View>(R.id.tv_location) as TextView
        cityone = findViewById<View>(R.id.cityone) as TextView
        tv_type = findViewById<View>(R.id.tv_type) as TextView
        xingbiew = ""
        username = SharedPreferencesUtils.getSharedPreferences(context, "userming", "userming")
        xingming!!.setText(username)
        xingbiew = SharedPreferencesUtils.getSharedPreferences(context, "sex", "sex")
        xingbie!!.text = xingbiew
        phone = SharedPreferencesUtils.getSharedPreferences(context, "Phone", "Phone")
        shouji!!.text = phone
        trueName = SharedPreferencesUtils.getSharedPreferences(context, "truename", "truename")
        tv_trueName!!.text = trueName

        spinner_City = findViewById<View>(R.id.spinner_city) as Spinner
        spinner_County = findViewById<View>(R.id.spinner_county) as Spinner
        tv_city = findViewById<View>(R.id.tv_city) as TextView
        tv_county = findViewById<View>(R.id.tv_county) as TextView
        val citys = SharedPreferencesUtils.getSharedPreferences(context, "city", "city")
        val countys = SharedPreferencesUtils.getSharedPreferences(context, "county", "county")
        val linearOne = findViewById<View>(R.id.linear_one) as LinearLayout
        val linearTwo = findViewById<View>(R.id.linear_two) as LinearLayout
        // With a stored city, linear_one shows the city and county names joined, and linear_two is
        // INVISIBLE, so it keeps its space. Without one, linear_one is GONE and linear_two is
        // shown.
        if (citys != null) {
            if (tv_county != null) {
                tv_county!!.text = citys + countys
            }
            linearOne.visibility = View.VISIBLE
            linearTwo.visibility = View.INVISIBLE
        } else {
            linearOne.visibility = View.GONE
            linearTwo.visibility = View.VISIBLE
        }

        // Tapping either the city or the county text switches to linear_two.
        if (tv_city != null) {
            tv_city!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    linearOne.visibility = View.GONE
                    linearTwo.visibility = View.VISIBLE

                }
            })
        }

        if (tv_county != null) {
            tv_county!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    linearOne.visibility = View.GONE
                    linearTwo.visibility = View.VISIBLE
                }
            })
        }
        tv_type!!.setOnClickListener(InitTypeClickListener(this))
        // Opens the true-name editor; onStart reloads truename from preferences when this screen
        // returns.
        tv_trueName?.setOnClickListener{
            val intent = Intent(this@Me_GerenxinxiActivity,Me_updateNameActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Filled in parallel by getAllType, so names[i] and cropIds[i] come from the same crop entry.
     */
    var names: MutableList<String> = ArrayList()
    var cropIds: MutableList<String> = ArrayList()
    /**
     * Clears both lists and refills them from the server reply, then shows the names joined
     * without brackets. Example: ["wheat","corn"] gives "wheat, corn".
     */
    fun getAllType() {
        if (NetWorkAndGpsUtil.netState()) {
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String,String>()
            map["userId"] = MyApp.Userid
            userInfoNet
                    .getAllType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: CropTypeEnt) {

                            names.clear()
                            cropIds.clear()
                            val size = value.o.size
                            for (i in 0 until size) {
                                val name = value.o[i]
                                names.add(name.farmName)
                                cropIds.add(name.id.toString())
                            }
                            var croptype: String = names.toString()
                            croptype = croptype.replace("[","")
                            croptype = croptype.replace("]","")
                            if (tv_type != null) {
                                tv_type!!.text = croptype
                            }

                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    fun updateType(typeid: String) {
        // Sends the joined id string; the reply and any error are both ignored, so the label is
        // not rolled back if the server rejects it.
        if (NetWorkAndGpsUtil.netState()) {
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            map["farmProductIds"] = typeid
            userInfoNet
                    .alterType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: Any) {

                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    /**
     * 开始定位
     */
    internal fun positioning() {
        try {
            // Builds a fresh client with GPS on, bd09ll coordinates, address lookup and a 3000 ms
            // repeat interval. The listener stops the client after the first non-null fix.
            // Exceptions are only printed, so positioning then silently does nothing.
            mLocationClient?.stop()
            mLocationClient = LocationClient(applicationContext)
            //声明LocationClient类
            option = LocationClientOption()
            option!!.openGps = true // 打开gps
            option!!.setCoorType("bd09ll") // 设置坐标类型
            option!!.prodName = "locSDK"//产品线名字
            option!!.setScanSpan(3000)//定时定位 间隔3秒
            option!!.setIsNeedAddress(true) //获取地址信息
            option!!.isNeedDeviceDirect = true// 获取方向信息
            mLocationClient!!.locOption = option

            mLocationClient!!.registerLocationListener(listener)
            mLocationClient!!.start()
            mLocationClient!!.requestLocation()//开启网络请求
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 定位结果回调，取到位置后上传并停止定位
    private val listener = object : BDLocationListener {
        // A null fix is ignored and the client keeps scanning. A real fix sends the full address
        // string as addr, while dingwei keeps only province, city and district for preferences.
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) {
                return
            }
            lng = location.longitude.toString()
            lat = location.latitude.toString()
            dingwei = location.province + location.city + location.district
            updatePositioning(lng, lat, location.addrStr, location.province, location.city, location.district)
            mLocationClient?.stop()
        }
    }

    /**
     * 定位成功，上传位置
     */
    internal fun updatePositioning(lng:String?,lat:String?,addr:String?,province:String?,city:String?,county:String?) {
        // Does nothing offline. Nullable arguments become strings through toString before being
        // put into the request map.
        if (NetWorkAndGpsUtil.netState()) {
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            map["lng"] = lng.toString()
            map["lat"] = lat.toString()
            map["addr"] = addr.toString()
            map["province"] = province.toString()
            map["city"] = city.toString()
            map["county"] = county.toString()
            userInfoNet.anewLocation(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt>{
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: LoginEnt?) {
                            value?.let {
                                if ("1" == it.e) {
                                    ToastUtils.showShort("修改成功")
                                    // On success, the level row and profile are refreshed with the
                                    // new region and role ids. The region id is saved so the next
                                    // onStart queries the same region.
                                    getRegionInfoById(it.o.regionId,it.o.roleId)
                                    getUserInfo()
                                    SharedPreferencesUtils.SavaSharedPreferences(this@Me_GerenxinxiActivity,"Location_value","district",dingwei)
                                    SharedPreferencesUtils.SavaSharedPreferences(this@Me_GerenxinxiActivity,"regionid","regionid",it.o.regionId)
                                } else {
                                    ToastUtils.showShort("修改失败")
                                }
                            }?:ToastUtils.showShort("修改失败")

                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {

                        }


                    })
        }
    }

    /**
     * Only delegates to BaseActivity, so its result is unchanged.
     */
    override fun filterViewByIds(): Array<View>? {
        return super.filterViewByIds()
    }


    override fun hideSoftByEditViewIds(): IntArray {
        // Returns the ids of the name field and the phone view to BaseActivity's soft-keyboard
        // hook.
        return intArrayOf(R.id.xingming, R.id.shouji)
    }

    /**
     * Delivered on the main thread, so views can be updated directly. The progress dialog is
     * dismissed for every message, and only "ok" and "no" show a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        pd?.dismiss()
        reustlsUpdateImg = event.msg
        LogUtils.e("bgy",event.msg)
        if ("ok" == reustlsUpdateImg) {
            touxiang!!.setImageBitmap(updateUserImage)
            val mCache = ACache.get(applicationContext)
            // The uploaded bitmap is cached in ACache under "me_touxiang" plus the device's
            // Build.ID.
            mCache.put("me_touxiang" + Build.ID, updateUserImage)
            Toast.makeText(applicationContext, "修改头像成功", Toast.LENGTH_LONG).show()
        } else if ("no" == reustlsUpdateImg) {
            Toast.makeText(applicationContext, "修改头像失败", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Held in the companion object, so the dialog reference is shared by every instance of
         * this activity. onDestroy and onEventMainThread both clear or dismiss it.
         */
        private var pd: ProgressDialog? = null
        /**
         * The three request codes are distinct (0, 1 and 2) so onActivityResult can tell album,
         * camera and crop results apart. The init block reassigns the same values.
         */
        private val REQUESTCODE_PICK = 0        // 相册选图标记
        private var REQUESTCODE_TAKE = 1        // 相机拍照标记
        private var REQUESTCODE_CUTTING = 2     // 图片裁切标记
        init {
            REQUESTCODE_TAKE = 1        // 相机拍照标记
            REQUESTCODE_CUTTING = 2     // 图片裁切标记
        }

        /**
         * Shared by selectTaskPhone and onActivityResult so both resolve the same capture file.
         */
        private var IMAGE_FILE_NAME = "avatarImage.jpg"
    }


    /**
     * Folder under external storage, assigned in the instance init block and created on demand in
     * updatehead.
     */
    private val saveDir: String

    private val GET_USERINFO_JSON = 11

    /**
     * Runs during construction, before onCreate, so saveDir is set before any method can use it.
     */
    init {
        val sdcardDir = Environment.getExternalStorageDirectory()
        saveDir = sdcardDir.path + "/" + "temp_image"
    }
}
