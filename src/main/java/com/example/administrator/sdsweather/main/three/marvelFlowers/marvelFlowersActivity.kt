/*
 * Runs a screen for uploading a flower-viewing report: the user writes a description, picks one
 * tag from a grid loaded from the server, picks one photo, and submits it with the current
 * location. onCreate builds the views, asks for permissions, starts a single location fix, sends a
 * region-based request and registers for EventBus events. The location callback fills jingdu,
 * weidu and address, which uploadMes requires. The tag adapter's checkList supplies the tag, and
 * onActivityResult supplies uploadImageSrc. uploadMes hands the form and files to UpLoadUtils, and
 * a ResultReturn event whose msg is ok or error shows a toast and closes the screen.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.Manifest
import android.animation.LayoutTransition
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 赏花
 */
class marvelFlowersActivity : BaseActivity() {
    /**
     * Composite holder cleared in onDestroy, so anything added to it is disposed along with the
     * screen.
     */
    internal val sDisposable = CompositeDisposable()


    /**
     * 录音语音文件
     */
    private var recordPath = ""
    /*
    选择图片后返回的地址
     */
    private var uploadImageSrc = ""
    /**
     * 视频文件
     */
    var strVideoPath = ""
    /**
     * 图像照片和视频
     */
    val REQUESTCODE_PICK = 200
    /**
     * 本地文件存放目录
     */
    var BASEPATH = Environment.getExternalStorageDirectory().absolutePath + "/disasterthree/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ImmersionBar and initView look up views by id, which is
        // why it comes first.
        setContentView(R.layout.activity_disuplord)
        getSupportActionBar()?.hide()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top))
                .init()
        initView()
        initPermission()
        // Starts the one-shot location request early, because uploadMes refuses to submit until
        // jingdu has been filled by the location callback.
        getloaction()
        initTransition()
        getEmployNum()
        // Registration happens last and is matched by the unregister call in onDestroy;
        // onEventMainThread only receives events while registered.
        EventBus.getDefault().register(this)
    }

    /**
     * Reads the stored region level and province, city and county codes from the city preferences,
     * then calls getEmployNum with the user id and the fixed type 4. Every observer callback is
     * empty, so nothing on this screen depends on the response.
     */
    private fun getEmployNum() {
        //获取省市区编码
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"4", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Return> {
                    override fun onSubscribe(b: Disposable) {

                    }

                    override fun onNext(p: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 界面归类
     */
    fun initView() {
        findViewById<TextView>(R.id.titleText).setText("赏花上传")
        val view: TextView = findViewById(R.id.tipCountTv)
        view.text = "(请选择标签)"
        findViewById<EditText>(R.id.select_weather_jiangyu_text).hint = "请尽量增加一些特殊天气/赏花的现场描述,让大家能更了解发生了什么"
        // Opens the album picker; the chosen path comes back through onActivityResult under
        // REQUESTCODE_PICK.
        findViewById<ImageView>(R.id.uploadImg).setOnClickListener {//选择图片
            getPicture()
        }
        findViewById<ImageView>(R.id.zaiqingimg).setOnClickListener {//返回
            finish()
        }
        initWeatherRv()
        // One listener is attached to both the submit text and its container. A tourist is routed
        // to registration instead of reaching uploadMes.
        ViewClickUtils.addClick(View.OnClickListener {
            if (!Utils.isTourist()) {
                uploadMes()
            } else {
                MyApp.toRegisterActivity(this, "赏花信息上传功能需要注册用户才可以使用！")
            }
        }, findViewById<TextView>(R.id.submitTv), findViewById<LinearLayout>(R.id.layout_submit))
        // For tourists the label is only greyed out and suffixed; the click still fires, and the
        // branch above redirects them.
        if (Utils.isTourist()) {
            findViewById<TextView>(R.id.submitTv).setTextColor(Color.GRAY)
            findViewById<TextView>(R.id.submitTv).text = findViewById<TextView>(R.id.submitTv).text.toString() + " (未登录)"
        }
    }

    /**
     * Stays null until the tag request succeeds; while it is null, uploadMes skips the tag check
     * and sends an empty tag.
     */
    var weatherAdapter: KotlinRecAdapter? = null

    /**
     * 天气标签
     */
    fun initWeatherRv() {
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getAllByType("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<TagModel> {
                    override fun onSubscribe(b: Disposable) {

                    }

                    override fun onNext(list: TagModel?) {
                        if (list != null && list.e == 1 && list.o != null) {
                            val weatherList = ArrayList<String>()
                            for (datebean in list.o!!) {
                                weatherList.add(datebean.getTagName())
                            }
                            // Each successful load builds a new adapter, so any earlier selection
                            // is dropped with the old one.
                            weatherAdapter = KotlinRecAdapter(weatherList)
                            val linerMan = GridLayoutManager(this@marvelFlowersActivity, 5)
                            findViewById<RecyclerView>(R.id.weatherTipRv).layoutManager = linerMan
                            findViewById<RecyclerView>(R.id.weatherTipRv).setAdapter(weatherAdapter)
                            weatherAdapter?.notifyDataSetChanged()
                        } else {
                            Utils.showToast("无鲜花种类")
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
     * 提交数据
     */
    fun uploadMes() {
        val audioPathList = ArrayList<String>()
        if ("" != recordPath) {
            audioPathList.add(recordPath)
        }
        if (null == findViewById<EditText>(R.id.select_weather_jiangyu_text).getText() || findViewById<EditText>(R.id.select_weather_jiangyu_text).getText().toString().equals("")) {
            Utils.showToast("请输入农情信息")
        } else {
            // jingdu is only assigned in onReceiveLocation, so submitting before the first valid
            // fix arrives asks the user to wait and requests another fix.
            if (jingdu == null) {
                mLocationClient?.requestLocation()
                Utils.showToast("正在定位，请稍等")
                return
            }
            if (weatherAdapter != null) {
                if (weatherAdapter!!.getCheckDate().size == 0) {
                    Utils.showToast("请最少选择一个标签")
                    return
                }
            }
            // Removes every occurrence of 中国 from the geocoded address; for example 中国山东省济南市
            // becomes 山东省济南市.
            var addr = address?.replace("中国".toRegex(), "")

            val map_ = HashMap<String, String>()
            map_.put("userId", MyApp.Userid)

            map_.put("lng", jingdu.toString())
            map_.put("lat", weidu.toString())
            map_.put("addr", addr ?: "")
            map_.put("content", findViewById<EditText>(R.id.select_weather_jiangyu_text).getText().toString())
            // Turns the selected tags into a comma list by stripping the brackets and spaces from
            // the list's toString. For example [桃花] becomes 桃花, and [a, b] becomes a,b.
            map_.put("tip", (weatherAdapter?.getCheckDate() ?: emptyList<String>()).toString().replace("[", "").replace("]", "").replace(" ", ""))

            // Files are gathered in the order image, recording, video, and at least one is
            // required even though the toast mentions only an image.
            val filesList = ArrayList<String>()

            if (!(uploadImageSrc == "")) {
                filesList.add(uploadImageSrc)
            }
            if (!(recordPath == "")) {
                filesList.add(recordPath)
            }
            if (!(strVideoPath == "")) {
                filesList.add(strVideoPath)
            }
            if (filesList.size == 0) {
                Utils.showToast("请选择一张图片")
                return
            }
            // The form map and file paths go to UpLoadUtils together with this activity; this
            // method does no more work after that.
            UpLoadUtils.onUploadFlowerImage(this, filesList, map_)
        }
    }

    /**
     * Longitude and latitude are stored as strings taken from the BDLocation doubles in
     * onReceiveLocation.
     */
    var jingdu: String? = null
    var weidu: String? = null
    var address: String? = null
    var content: String? = null

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val mTransitioner = LayoutTransition()
        mTransitioner.enableTransitionType(LayoutTransition.CHANGING)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Allows a single selection in a two-column gallery with the camera enabled. The request code
     * must match the check in onActivityResult.
     */
    fun getPicture() {
        //****************************相册*****************************
        Album.album(this).title("图库")
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start(REQUESTCODE_PICK)
    }


    internal lateinit var mHelper: PermissionHelper

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this::mHelper.isInitialized) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * RxPermissions emits one boolean that is true only when all five permissions are granted.
     * Denying any one of them shows the toast and closes the screen.
     */
    private fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                )
                .subscribe { aBoolean ->
                    if (!aBoolean) {
                        Toast.makeText(this@marvelFlowersActivity, "您拒绝了权限，无法使用此功能，请去设置中开启。", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }


    }

    var mLocationClient: LocationClient? = null
    /**
     * Only the pick request with non-null data is handled, and resultCode is not checked. Because
     * selectCount is 1, only the first path is read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取用户选择的图片
        if (requestCode == REQUESTCODE_PICK && data != null) {
            val pathList = Album.parseResult(data)
            val localSrc = pathList[0]
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            // When decodeFile gives back no bitmap, the preview is loaded through Glide via
            // TimeUtils.withSize instead.
            val bitmap = BitmapFactory.decodeFile(localSrc, opts)
            if (bitmap != null) {
                findViewById<ImageView>(R.id.uploadImg)?.setImageBitmap(bitmap)
            } else {
                val rmanager = Glide.with(this)
                TimeUtils.withSize(rmanager, localSrc, findViewById<ImageView>(R.id.uploadImg))
            }
            // The path is stored whichever way the preview was shown; uploadMes then adds it to
            // the files list.
            uploadImageSrc = localSrc
        }
    }

    /**
     * Both ok and error show a centred long toast and finish the screen, while any other msg
     * leaves the screen open. The application context keeps the toast showing after the activity
     * has finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    /**
     * 获取上传结果
     */
    fun onEventMainThread(event: ResultReturn) {
        if ("ok" == event.msg) {
            val toast = Toast.makeText(this.applicationContext, "上传成功", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        } else if ("error" == event.msg) {
            val toast = Toast.makeText(this.applicationContext, "上传失败", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        }
    }

    /**
     * Undoes the work of onCreate: it clears the disposables, releases ImmersionBar, unregisters
     * from EventBus, and stops the location client if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()

        EventBus.getDefault().unregister(this)
        if (null != mLocationClient) {
            mLocationClient!!.stop()
        }
    }

    /**
     * Sets up a single high-accuracy fix that includes address and direction. Any exception is
     * only printed, which leaves jingdu null, so uploadMes keeps reporting that it is still
     * locating.
     */
    private fun getloaction() {
        var option: LocationClientOption? = null
        try {
            mLocationClient = LocationClient(this)
            option = LocationClientOption()

            //LocationMode.Hight_Accuracy：高精度；

            //LocationMode. Battery_Saving：低功耗；

            //LocationMode. Device_Sensors：仅使用设备；

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)

            option.setOpenGps(true) // 打开gps

            // bd09ll is the Baidu coordinate type, so the lng and lat values sent in uploadMes are
            // in that system.
            option.setCoorType("bd09ll") // 设置坐标类型

            option.setProdName("locSDKDemo")

            // A span of 0 means a single fix rather than periodic updates.
            option.setScanSpan(0)//可选，设置发起定位请求的间隔，int类型，单位ms

            //如果设置为0，则代表单次定位，即仅定位一次

            option.setOpenGps(true)//可选，设置是否使用gps

            option.setLocationNotify(true)//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

            option.setIgnoreKillProcess(false)//可选，定位SDK内部是一个service，并放到了独立进程。

            //设置是否在stop的时候杀死这个进程

            option.setIsNeedAddress(true)//可选，设置是否需要地址信息

            option.setNeedDeviceDirect(true)//可选，设置是否需要设备方向
            mLocationClient?.setLocOption(option)
            mLocationClient?.registerLocationListener(object : BDLocationListener {

                override fun onConnectHotSpotMessage(p0: String?, p1: Int) {
                    TODO("not implemented")
                }

                // A null location is ignored, so the fields stay unset until a non-null fix
                // arrives.
                override fun onReceiveLocation(arg0: BDLocation?) {
                    if (arg0 != null) {
                        var sb = StringBuffer(256)
                        sb.append("time : ")
                        sb.append(arg0.getTime())
                        sb.append("\nerror code : ")
                        sb.append(arg0.getLocType())
                        sb.append("\nlatitude : ")
                        sb.append(arg0.getLatitude())
                        sb.append("\nlontitude : ")
                        sb.append(arg0.getLongitude())
                        sb.append("\nradius : ")
                        sb.append(arg0.getRadius())
                        if (arg0.getLocType() == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ")
                            sb.append(arg0.getSpeed())
                            sb.append("\nsatellite : ")
                            sb.append(arg0.getSatelliteNumber())
                        } else if (arg0.getLocType() == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ")
                            sb.append(arg0.getAddrStr())
                        }
                        // A failed fix carries no place, so it is not stored.
                        val locType = arg0.locType
                        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                                && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                            return
                        }
                        // These three assignments are what uploadMes reads. The address may be
                        // null when the SDK has no address for the fix.
                        jingdu = arg0.getLongitude().toString()
                        weidu = arg0.getLatitude().toString()
                        address = arg0.getAddrStr()

                        // The client is stopped after the first fix; onDestroy calls stop again if
                        // the client exists.
                        mLocationClient?.stop()
                        // The address label is updated with runOnUiThread, with 中国 stripped the
                        // same way as in uploadMes.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                findViewById<TextView>(R.id.select_weather_address_text).setText(arg0.addrStr?.replace("中国".toRegex(), ""))
                            }
                        })
                    }
                }
            })

            // start comes before requestLocation, and the request is made on the running client.
            mLocationClient?.start()

            mLocationClient?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the tag names and keeps the selected ones in checkList, which the tap handler limits
     * to one entry. uploadMes reads that list through getCheckDate.
     */
    class KotlinRecAdapter(mList: List<String>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: List<String> = mList
        var checkList = ArrayList<String>()
        var itemClickUnit: (String) -> Unit = {}

        public fun getDate(): List<String> = list
        public fun getCheckDate(): List<String> = checkList

        fun addDate(data: List<String>) {
            (list as MutableList).addAll(data)
        }

        fun itemClickUnit(itemClickDoing: (str: String) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * A selected tag is drawn with the clicked background and white text, and an unselected
         * tag with the plain background and black text.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.txt_title?.text = list[position]
            if (checkList.contains(list[position])) {
                holder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tip_clickbg)
                holder?.txt_title?.setTextColor(Color.WHITE)
            } else {
                holder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tipbg)
                holder?.txt_title?.setTextColor(Color.BLACK)
            }

            // A tap removes the tag if it is already selected. Otherwise the tag is added only
            // when nothing is selected yet: with A selected, tapping B shows the toast, and A must
            // be tapped first to clear it.
            holder?.txt_title?.setOnClickListener {
                if (checkList.contains(list[position])) {
                    checkList.remove(list[position])
                } else {
                    if (checkList.size >= 1) {
                        Utils.showToast("最多选择一个标签")
                    } else {
                        checkList.add(list[position])
                    }
                }
                // Rebinds every item so the old and new selection both repaint.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_weather_tip, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Caches the title text and background layout from item_weather_tip so onBindViewHolder
         * does not look them up again.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            var txt_title: TextView = itemView!!.findViewById<View>(R.id.txt_title) as TextView
            var checkBgLay: RelativeLayout = itemView!!.findViewById<View>(R.id.checkBgLay) as RelativeLayout
        }
    }
}
