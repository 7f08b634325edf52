/*
 * Collects a disaster report made of free text, one to three tags, one picked image and the device
 * position, and hands it to UpLoadUtils for upload. onCreate binds the views, asks for location,
 * audio, storage and camera permissions, starts a one-shot location fix and fetches the tag list.
 * The tags live in KotlinRecAdapter, whose checkList is the selection that uploadMes reads. The
 * location callback alone fills jingdu, weidu and address, and onActivityResult alone fills the
 * image path, so submit is refused until both have happened. The upload outcome comes back as an
 * EventBus ResultReturn event that closes the screen.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.annotation.RequiresApi
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.model.TagModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.TimeUtils
import com.example.administrator.sdsweather.util.UpLoadUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.WeixinPecord.utils.PermissionHelper
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Album

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_disuplord.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 灾情上报
 */
class DisasterActivity : BaseActivity() {

    override fun onClick(v: View?) {

    }


    /**
     * Receives the permission results forwarded from onRequestPermissionsResult.
     */
    internal lateinit var mHelper: PermissionHelper

    /**
     * Cleared in onDestroy.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * An empty string means nothing was chosen, and uploadMes compares each path against "" before
     * adding it to the file list.
     */
    private var recordPath: String = ""        //录音文件地址
    private var uploadImageSrc: String = ""        // 上传图片地址
    var strVideoPath: String = ""          //视频录音地址
    /**
     * Passed to Album.start in getPicture and matched in onActivityResult, so both places must use
     * the same value.
     */
    val REQUESTCODE_PICK = 200
    var BASEPATH: String = Environment.getExternalStorageDirectory().absolutePath + "/disasterthree/"

    var mLocationClient: LocationClient? = null

    var content: String? = null
    /**
     * Holds the longitude as a string, written only by the location listener; uploadMes treats
     * null as meaning the fix has not arrived yet.
     */
    var jingdu: String? = null
    var weidu: String? = null
    var address: String? = null
    /**
     * Stays null until a tag response with e == 1 arrives or the tag request fails, and while it is
     * null uploadMes skips the at-least-one-tag check.
     */
    var weatherAdapter: KotlinRecAdapter? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disuplord)
        supportActionBar?.hide()
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top))
                .init()
        // initView runs first because the tag list and the click handlers need the bound views.
        initView()
        initPermission()

        getloaction()
        initTransition()

        getEmployNum()
        // Registration lets onEventMainThread receive the upload result, and it is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

    }

    private fun getEmployNum(){

        // The user's region level and province, city and county names are read from the "city"
        // preferences and sent with the user id and type "4".
        val userLevel=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince= SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","meprovince")
        val userCity= SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","mecity")
        val userCounty= SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"4",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // The response is not read, so this call only notifies the server.
                    override fun onNext(t: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }
                })


    }

    /**
     *  初始化View
     */
    @SuppressLint("RestrictedApi")
    fun initView() {
        titleText.text = "灾情上报"
        uploadImg.setOnClickListener {
            getPicture()
        }

        zaiqingimg.setOnClickListener {
            finish()
        }


        // The same listener is attached to both submitTv and layout_submit, so tapping either one
        // submits.
        ViewClickUtils.addClick(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (!Utils.isTourist()) {
                    uploadMes()
                } else {
                    // Tourists are sent to registration instead of uploading.
                    MyApp.toRegisterActivity(this@DisasterActivity, "灾情上报功能需要注册用户才可以使用！")
                }
            }
        }, submitTv, layout_submit)



        // The grey text and suffix only mark the button for tourists; the click still goes through
        // the tourist check above.
        if (Utils.isTourist()) {
            submitTv.setTextColor(Color.GRAY)
            submitTv.text = submitTv.text.toString() + " (未登录)"
        }

        initWeatherRv()


    }

    fun initWeatherRv() {
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getAllByType("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TagModel> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(t: TagModel?) {

                        // A list is built only when e == 1 and o is present; any other reply shows
                        // a toast and leaves weatherAdapter unchanged.
                        if (t != null && t.e == 1 && null != t.o) {
                            val weatherList = ArrayList<String>()
                            for (item in t.o) {
                                weatherList.add(item.tagName)
                            }

                            // Each successful response replaces the adapter, so any earlier
                            // selection is dropped.
                            weatherAdapter = KotlinRecAdapter(weatherList)

                            // The tags are laid out in a grid five columns wide.
                            val linerMan = GridLayoutManager(this@DisasterActivity, 5)
                            weatherTipRv.layoutManager = linerMan
                            weatherTipRv.adapter = weatherAdapter
                            weatherAdapter?.notifyDataSetChanged()
                        } else {
                            Utils.showToast("无灾害类型")
                        }

                    }

                    // Errors leave an empty tag list, so submit still requires a tag.
                    override fun onError(e: Throwable) {
                        weatherAdapter = KotlinRecAdapter(ArrayList<String>())
                    }
                })

    }

    /**
     * Shows tag names as toggleable chips and keeps the selected names in checkList, capped at
     * three.
     */
    class KotlinRecAdapter : RecyclerView.Adapter<KotlinRecAdapter.MHolder> {

        var list: MutableList<String>
        /**
         * Selection is stored by tag text, not by position, so two equal names would select and
         * deselect together.
         */
        var checkList: ArrayList<String>
        var itemClickUnit: (String) -> Unit = { _ -> }

        constructor(mList: MutableList<String>) {
            this.list = mList
            this.checkList = ArrayList<String>()
        }


        override fun onBindViewHolder(mHolder: MHolder?, position: Int) {
            mHolder?.txt_title?.text = list[position]

            // The selected or plain background and text colour are chosen on every bind, so
            // recycled holders never keep a stale highlight.
            if (checkList.contains(list[position])) {
                mHolder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tip_clickbg)
                mHolder?.txt_title?.setTextColor(Color.WHITE)
            } else {
                mHolder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tipbg)
                mHolder?.txt_title?.setTextColor(Color.BLACK)

            }

            mHolder?.txt_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // A tap toggles the tag: a selected tag is removed, and an unselected one is
                    // added only while fewer than three are chosen. For example, with three
                    // selected, tapping a fourth only shows a toast, while tapping one of the
                    // three leaves two.
                    if (checkList.contains(list[position])) {
                        checkList.remove(list[position])
                    } else if (checkList.size >= 3) {
                        Utils.showToast("最多选择三个标签")
                    } else {
                        checkList.add(list[position])
                    }
                    // Every item is rebound so that all chips repaint their selected state.
                    notifyDataSetChanged()
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_weather_tip, parent, false))


        }

        override fun getItemCount(): Int {
            return list.size;
        }

        /**
         * Returns the live backing list, not a copy.
         */
        fun getDate(): List<String> {
            return list;
        }

        fun getCheckDate(): List<String> {
            // Returns the live selection list, which uploadMes turns into the tip field.
            return checkList;
        }


        /**
         * Appends without notifying the adapter, so the caller must trigger a redraw.
         */
        fun addDate(data: List<String>) {
            list.addAll(data)


        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * itemView must be non-null because the non-null assertion throws otherwise.
             */
            var txt_title: TextView = itemView!!.findViewById(R.id.txt_title) as TextView
            var checkBgLay: RelativeLayout = itemView!!.findViewById(R.id.checkBgLay) as RelativeLayout
        }

        public fun itemClickUnit(itemClickDoing: (String) -> Unit = { _ -> }) {     //点击 事件
            this.itemClickUnit = itemClickDoing;
        }

    }

    fun uploadMes() {
        val audioPathList = ArrayList<String>()
        if ("" != recordPath) {
            audioPathList.add(recordPath)
        }

        // The checks run in a fixed order: text, then location, then tags, then files. The first
        // one that fails shows its toast and stops the upload.
        if (select_weather_jiangyu_text.text == null || select_weather_jiangyu_text.text!!.toString().equals("")) {
            Utils.showToast("请输入农情信息")
            return
        }

        if (jingdu == null) {
            Utils.showToast("正在定位，请稍等")
            return
        }

        if (weatherAdapter != null && weatherAdapter!!.getCheckDate().size == 0) {
            Utils.showToast("请最少选择一个标签")
            return
        }
        // The country name is stripped from the address, as it is for the on-screen address text.
        var addr = address?.replace("中国".toRegex(), "")

        var map = HashMap<String, String>()
        map["userId"] = MyApp.Userid
        map["lng"] = jingdu.toString()
        map["lat"] = weidu.toString()
        map["addr"] = addr ?: ""
        map["content"] = select_weather_jiangyu_text.text.toString()
        // List.toString gives "[A, B]", and removing the brackets and spaces leaves "A,B"; any
        // spaces inside a tag name are removed as well.
        var tip = weatherAdapter?.getCheckDate().toString().replace("[", "").replace("]", "").replace(" ", "")
        map["tip"] = tip

        // The files are added in a fixed order: image, then recording, then video, each only when
        // its path is not empty.
        val filesList = ArrayList<String>()
        if ("" != uploadImageSrc) {
            filesList.add(uploadImageSrc)
        }
        if ("" != recordPath) {
            filesList.add(recordPath)
        }
        if ("" != strVideoPath) {
            filesList.add(strVideoPath)
        }
        // Any one of the three paths passes this check, even though the message asks for an image.
        if (filesList.size == 0) {
            Utils.showToast("请选择一张图片")
            return
        }
        // The result is not returned here; it arrives later as a ResultReturn event handled by
        // onEventMainThread.
        UpLoadUtils.onUploadImage(this, filesList, map)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("ObsoleteSdkInt")
    fun initTransition() {

        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)

    }

    /**
     * 选择 图片
     */
    fun getPicture() {

        // Opens the picker for a single image with a camera button, and the result comes back in
        // onActivityResult under REQUESTCODE_PICK.
        Album.album(this)
                .title("图库")                            // 指定标题。
                .selectCount(1)                              // 指定选中数量。
                .columnCount(2)                              // 指定Item列数。
                .camera(true)                                // 指定相册是否显示拍摄按钮。
                .start(REQUESTCODE_PICK)


    }  //选择 图片结束

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also delegated to mHelper when it has been set.
        if (this::mHelper.isInitialized) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 自定义权限申请
     */
    private fun initPermission() {
        val rxPermissions = RxPermissions(this)
        // Requesting several permissions in one call yields a single Boolean that is true only if
        // every permission was granted.
        rxPermissions
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                ).subscribe(object : Consumer<Boolean> {
                    @Throws(Exception::class)
                    override fun accept(granted: Boolean) {
                        // Refusing any of the five permissions closes the screen.
                        if (!granted) {
                            Toast.makeText(
                                    this@DisasterActivity,
                                    "您拒绝了权限，无法使用此功能，请去设置中开启。",
                                    Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a cancelled picker is handled only because data is then null.
        if (requestCode == REQUESTCODE_PICK) {
            if (data != null) {
                val pathList = Album.parseResult(data)
                // Only the first path is used, which matches selectCount(1).
                val localSrc = pathList.get(0)   //  选中的 第一张图片
                val opts = BitmapFactory.Options()
                // With inJustDecodeBounds set, decodeFile reads only the dimensions and returns
                // null, so display falls through to TimeUtils.withSize.
                opts.inJustDecodeBounds = true
                val bitmap = BitmapFactory.decodeFile(localSrc, opts)
                if (bitmap != null) {
                    uploadImg?.setImageBitmap(bitmap)
                } else {
                    TimeUtils.withSize(Glide.with(this), localSrc, uploadImg)
                }

                // This path is what uploadMes later sends as the first file.
                uploadImageSrc = localSrc

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        // Both "ok" and "error" show a centred toast and close the screen; any other msg is
        // ignored and the form stays open.
        if ("ok" == event.msg) {
            var toast = Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        } else if ("error" == event.msg) {
            var toast = Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions, the status bar setup, the EventBus registration and the
        // location client that were acquired in onCreate.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        EventBus.getDefault().unregister(this)
        mLocationClient?.stop()
    }


    private fun getloaction() {

        try {
            mLocationClient = LocationClient(this)

            //可选，设置定位模式，默认高精度   LocationMode.Hight_Accuracy：高精度  LocationMode. Battery_Saving：低功耗    LocationMode. Device_Sensors：仅使用设备
            val option = LocationClientOption()
            // Coordinates come back as bd09ll latitude and longitude, with GPS enabled and address
            // lookup requested.
            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            option.isOpenGps = true
            //可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标，bd09ll：百度经纬度坐标，bd09：百度墨卡托坐标,海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            option.setCoorType("bd09ll")
            option.setProdName("locSDKDemo")

            option.scanSpan = 0   //  设置每次 定位的 时间间隔
            option.isOpenGps = true      //可选，设置是否使用gps，默认false
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            option.isLocationNotify = true
            //可选，定位SDK内部是一个service，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.setIgnoreKillProcess(false)
            option.setIsNeedAddress(true)//可选，是否需要地址信息，默认为不需要，即参数为false
            option.setNeedDeviceDirect(true)//可选，设置是否需要设备方向结果
            //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
            mLocationClient?.setLocOption(option)
            mLocationClient?.registerLocationListener(object : BDLocationListener {
                override fun onReceiveLocation(location: BDLocation?) {
                    if (location != null) {
                        val sb = StringBuffer(256)
                        sb.append("time : ")
                        /**
                         * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                         * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                         */
                        sb.append(location.getTime())
                        sb.append("\nerror code : ")
                        sb.append(location.getLocType())
                        sb.append("\nlatitude : ")// 纬度
                        sb.append(location.getLatitude())
                        sb.append("\nlontitude : ")// 经度
                        sb.append(location.getLongitude())
                        sb.append("\nradius : ")// 半径
                        sb.append(location.getRadius())
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            // GPS定位结果
                            sb.append("\nspeed : ")// 速度 单位：km/h
                            sb.append(location.getSpeed())
                            sb.append("\nsatellite : ")// 卫星数目
                            sb.append(location.getSatelliteNumber())
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            // 网络定位结果
                            sb.append("\naddr : ")// 地址信息
                            sb.append(location.getAddrStr())
                        }
                        val locType = location.getLocType()
                        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                                && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                            return
                        }
                        // Storing the position unblocks uploadMes, which sends these strings as
                        // lng and lat.
                        jingdu = location.longitude.toString()
                        weidu = location.latitude.toString()
                        address = location.getAddrStr()

                        // The client stops after the first fix, so the location is set only once
                        // per screen.
                        mLocationClient?.stop()

                        // The address text is updated on the UI thread because this callback is
                        // not guaranteed to arrive on it.
                        runOnUiThread(Runnable {
                            select_weather_address_text.text = location.getAddrStr()?.replace("中国", "")

                        })
                    }

                }

                override fun onConnectHotSpotMessage(s: String?, i: Int) {

                    TODO("not implemented")
                }

            })
            // start is called before requestLocation so that the client is running when the
            // request is made.
            mLocationClient?.start()

            mLocationClient?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
