/*
 * Runs the agricultural-report screen, where the user types a description, picks one picture,
 * picks one followed crop, and a single Baidu location fix supplies coordinates and an address.
 * onCreate wires the views, requests permissions, starts the location request and loads the
 * followed crops. Those steps fill jingdu, weidu, address and clickCrop, which uploadMes checks
 * before it hands the file paths and form fields to UpLoadUtils.onUploadAgriImage. Upload results
 * arrive as ResultReturn events on the EventBus subscriber, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.Manifest
import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.annotation.RequiresApi
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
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
import com.example.administrator.sdsweather.SelectCropActivity
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.TimeUtils
import com.example.administrator.sdsweather.util.UpLoadUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.WeixinPecord.utils.PermissionHelper
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Album

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_upload_nongqing.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgricultureActivity : BaseActivity() {

    /**
     * Adapter for the horizontal list of followed crops; it stays null until getFollowCrop returns
     * at least one crop, so every use goes through a null check.
     */
    var followCropAdapter: CropManagerActivity.KotlinRecAdapter? = null
    internal val sDisposable = CompositeDisposable()
    /**
     * An empty string means no recording; uploadMes adds this path only when it is non-empty.
     */
    private var recordPath = ""
    /**
     * Album path of the chosen picture, set in onActivityResult; while it stays empty (and no
     * recording or video is set), uploadMes refuses to submit.
     */
    private var uploadImageSrc = ""

    var content: String? = null
    var strVideoPath = ""
    /**
     * Passed to Album.start and matched again in onActivityResult, so both places must use the
     * same value.
     */
    val REQUESTCODE_PICK = 200
    internal lateinit var mHelper: PermissionHelper

    //定位
    var mLocationClient: LocationClient? = null
    /**
     * Latitude (weidu) and longitude (jingdu) as strings; both stay null until the first location
     * callback, and uploadMes treats a null jingdu as still locating.
     */
    var weidu: String? = null
    var jingdu: String? = null
    var BASEPATH = Environment.getExternalStorageDirectory().absolutePath + "/disasterthree/"
    /**
     * Read once when the activity is built; getCropIndex compares it as a string with each crop id
     * to choose the preselected crop.
     */
    var clickFarmId = MyApp.getSaveFarmId()
    var address: String? = null
    /**
     * Crop that the report refers to, set by the initial selection or by a tap on a list item;
     * while it is null, uploadMes stops with a toast.
     */
    var clickCrop: CropTypeEnt.OBean? = null


    /**
     * setContentView must run before initView, because the synthetic view properties need the
     * inflated layout; the subscriber is registered before the crop request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_nongqing)
        supportActionBar?.hide()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top))
                .init()
        initView()
        initPermission()
        getloaction()
        initTransition()
        getEmployNum()
        EventBus.getDefault().register(this)
        getFollowCrop()
    }

    /**
     * Runs only when NetWorkAndGpsUtil reports a network; otherwise no request is sent and
     * clickCrop stays null, so a submit shows the no-crop toast.
     */
    fun getFollowCrop(){
        if (NetWorkAndGpsUtil.netState()) {
            SimpleHUD.showLoadingMessage(this, "正在查询", true)
            val retrofit = RetrofitU.create()//工厂模式构造 Retrofit对象
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = java.util.HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            userInfoNet.getMyCropFollowAllBirthNameApp(map)
                    .subscribeOn(Schedulers.io())//子线程运行
                    .observeOn(AndroidSchedulers.mainThread())//主线程运行
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onComplete() {

                        }
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }
                        override fun onNext(value: CropTypeEnt) {
                            // The loading HUD is dismissed on both onNext and onError, so it
                            // closes whichever way the request ends.
                            SimpleHUD.dismiss(this@AgricultureActivity)
                            // The list is built only when e == 1 and o holds at least one crop;
                            // any other reply leaves the list empty.
                            if (value != null && value!!.e == 1 && value!!.o != null && value!!.o!!.size >= 1) {
                                initFollowCropRv(value!!.o!!)
                            }
                        }
                        override fun onError(e: Throwable) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@AgricultureActivity)
                        }
                    })
        }

    }

    /**
     * Sets up the crop list and its initial choice. For example, with crop ids 5, 8, 9 and
     * clickFarmId 8, getCropIndex returns 1, the adapter is created with 1 as its checked index,
     * and the list scrolls to position 1.
     */
    fun initFollowCropRv(result: MutableList<CropTypeEnt.OBean>) {
        var gridMannager = LinearLayoutManager(this)
        gridMannager.orientation = LinearLayoutManager.HORIZONTAL
        myFollowCropRv?.layoutManager = gridMannager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()
        followCropAdapter = CropManagerActivity.KotlinRecAdapter(result, getCropIndex(clickFarmId.toString(),result))
        myFollowCropRv?.adapter = followCropAdapter
        // A tap always replaces clickCrop with the tapped crop, even one without a birthName, and
        // the label shows the birthName or the fallback text.
        followCropAdapter?.itemClickUnit { bean ->
            if(bean.birthName != null){
                birthNametV.text = bean.birthName
            }else{
                birthNametV.text = "不在生育期"
            }
            clickCrop = bean
        }
        myFollowCropRv?.scrollToPosition(getCropIndex(clickFarmId.toString(),result))
        followCropAdapter?.notifyDataSetChanged()
        // At the start, clickCrop is set only when the preselected crop has a birthName; otherwise
        // the label shows the fallback text and clickCrop keeps its value until the user taps a
        // crop.
        if(result.size >= 1){
            if(result.get(getCropIndex(clickFarmId.toString(),result)).birthName != null){
                clickCrop = result.get(getCropIndex(clickFarmId.toString(),result))
                birthNametV.text = result.get(getCropIndex(clickFarmId.toString(),result)).birthName
            }else{
                birthNametV.text = "不在生育期"
            }
        }
    }

    /**
     * Linear scan that returns the first index whose id, as a string, equals selectCropId. It
     * returns 0 when nothing matches, and also for an empty list, where the range 0..-1 is empty
     * and the loop never runs.
     */
    fun getCropIndex(selectCropId: String,cropList: MutableList<CropTypeEnt.OBean>): Int {
        var index = 0
        for (i in 0..cropList.size - 1) {
            if (cropList.get(i).id.toString() == selectCropId) {
                index = i
                break
            }
        }
        return index
    }


    /**
     * Reads the region level, province, city and county stored in the "city" preferences and sends
     * them with the user id and the literal "4" to HomeNet.getEmployNum.
     */
    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()//工厂模式构造 Retrofit对象
        val homeNet: HomeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "4", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//子线程运行
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//主线程运行
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {

                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {


                    }
                })
    }

    override fun onClick(v: View?) {


    }

    /**
     * Both submitTv and layout_submit lead to the same uploadMes, so any validation change applies
     * to both buttons.
     */
    fun initView() {
        titleText.text = "农情上报"
        uploadImg.setOnClickListener {
            getPicture()
        }
        zaiqingimg.setOnClickListener {
            finish()
        }
        submitTv.setOnClickListener {
            uploadMes()
        }
        layout_submit.setOnClickListener {
            uploadMes()
        }
        select_weather_jiangyu_text.hint = "请尽量增加一些特殊天气/农情的现场描述,让大家能更了解发生了什么"
        selectTv.setOnClickListener {
            Utils.toNextActivity(this, AgricultureRecordActivity::class.java)
        }
        // The underline marks the growth-stage label as tappable.
        birthNametV.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // Opens SelectCropActivity with the id of the adapter's item at checkPoint. Any exception,
        // such as a checkPoint outside the list, is caught and ignored, so the tap then does
        // nothing.
        birthNametV.setOnClickListener({
            try {
                if (followCropAdapter != null && followCropAdapter?.list != null && followCropAdapter?.list?.size!! >= 1) {
                    if (followCropAdapter?.list!!.get(followCropAdapter?.checkPoint!!) != null) {
                        var intent = Intent(this, SelectCropActivity::class.java)
                        intent.putExtra("cropId", followCropAdapter?.list!!.get(followCropAdapter?.checkPoint!!).id)
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {

            }


        })

    }

    /**
     * Checks run in this order: non-empty description, location present, crop chosen, then at
     * least one file. For example, a typed description with a location fix and a crop but no
     * picture ends at the pick-a-picture toast.
     */
    fun uploadMes() {
        val list = ArrayList<String>()
        if ("" != recordPath) {
            list.add(recordPath)
        }
		if(select_weather_jiangyu_text?.text != null && !select_weather_jiangyu_text.text.toString().equals("")){
            if(jingdu == null){
                Utils.showToast("正在定位，请稍等")
                return
            }
            if(clickCrop == null){
                Utils.showToast("未选择作物")
                return
            }
            // Removes every occurrence of 中国 from the address; a missing address is sent empty.
            var addr = address?.replace(Regex("中国"), "")
            val dataMap = HashMap<String, String>()
            dataMap["userId"] = MyApp.Userid
            dataMap["lng"] = jingdu.toString()
            dataMap["lat"] = weidu.toString()
            dataMap["addr"] = addr ?: ""
            dataMap["content"] = select_weather_jiangyu_text.text.toString()
            // cropName comes from farmName, and the !! throws if farmName is null; birthName is the
            // crop's growth stage, an empty string when the crop has none.
            if (clickCrop != null) {
                dataMap.put("cropName", clickCrop?.farmName!!)
                dataMap.put("birthName", clickCrop?.birthName ?: "")
            }

            // Files are added in a fixed order: picture, recording, video.
            val pathsList = ArrayList<String>()
            if (uploadImageSrc != "") {
                pathsList.add(uploadImageSrc)
            }
            if (recordPath != "") {
                pathsList.add(recordPath)
            }
            if (strVideoPath != "") {
                pathsList.add(strVideoPath)
            }
            if (pathsList.size == 0) {
                Utils.showToast("请选择一张图片")
                return
            }
            UpLoadUtils.onUploadAgriImage(this, pathsList, dataMap)
        }else{
            Utils.showToast("请输入农情信息")
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val lt = LayoutTransition()
        lt.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Opens the album picker for a single selection in two columns, with the camera allowed; the
     * choice comes back through onActivityResult under REQUESTCODE_PICK.
     */
    fun getPicture() {
        Album.album(this)
                .title("图库")
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start(REQUESTCODE_PICK)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this::mHelper.isInitialized) {
            mHelper!!.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Asks for all five permissions in one request; RxPermissions emits true only when every one
     * is granted, so any denial shows the toast and closes the screen.
     */
    private fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (!granted) {
                        Toast.makeText(this@AgricultureActivity, "您拒绝了权限，无法使用此功能，请去设置中开启。", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

    }

    /**
     * Handles only the picker result with non-null data, and uses the first path because
     * selectCount is 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUESTCODE_PICK && data != null) {
            val pathList = Album.parseResult(data)
            val localSrc = pathList[0]
            val opts = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills in only the image size in opts and
            // returns no pixels, so the preview normally goes through TimeUtils.withSize with
            // Glide.
            opts.inJustDecodeBounds = true
            var bitmap: Bitmap? = BitmapFactory.decodeFile(localSrc, opts)
            if (bitmap != null) {
                uploadImg?.setImageBitmap(bitmap)
            } else {
                val rmanager = Glide.with(this)
                TimeUtils.withSize(rmanager, localSrc, uploadImg)
            }
            // The path is stored whichever branch produced the preview, and this stored path is
            // what uploadMes sends.
            uploadImageSrc = localSrc
        }

    }

    /**
     * The upload outcome arrives on the main thread. Both "ok" and "error" show a centred long
     * toast and close the screen; any other msg is ignored and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        if ("ok" == event.msg) {
            val toast = Toast.makeText(applicationContext, "上传成功", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        } else if ("error" == event.msg) {
            val toast = Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            finish()
        }
    }

    /**
     * Unregistering from the EventBus matches the registration in onCreate, and stopping the
     * client ends any location request still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        EventBus.getDefault().unregister(this)
        mLocationClient?.stop()
    }


    /**
     * Sets up a single high-accuracy location request that includes an address. If setup throws,
     * the error is only printed and jingdu stays null, so every submit keeps showing the locating
     * toast.
     */
    private fun getloaction() {
        try {
            mLocationClient = LocationClient(this)
            val option = LocationClientOption()

            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            //设置定位模式为高精度

            option.setOpenGps(true) // 使用gps

            option.coorType = "bd09ll"
            //返回百度经纬度坐标

            option.setProdName("locSDKDemo")
            //设置产品线名称

            option.setScanSpan(0)
            //单次定位

            option.isOpenGps = true
            //使用gps

            option.setLocationNotify(true)
            //GPS有效时输出GPS结果

            option.setIgnoreKillProcess(false)
            //定位SDK内部在杀死进程时杀死自身

            option.isNeedAddress = true

            option.setNeedDeviceDirect(true)
            //定位结果包含设备方向

            mLocationClient?.locOption = option
            mLocationClient?.registerLocationListener(object : BDLocationListener {

                override fun onReceiveLocation(location: BDLocation?) {

                    //获取定位类型、定位错误返回码
                    if (location != null) {
                        var sb = StringBuffer(256)
                        sb.append("time : ")
                        sb.append(location.time)
                        sb.append("\nerror code : ")
                        sb.append(location.locType)
                        sb.append("\nlatitude : ")
                        sb.append(location.latitude)
                        sb.append("\nlontitude : ")
                        sb.append(location.longitude)
                        sb.append("\nradius : ")
                        sb.append(location.radius)
                        if (location.locType === com.baidu.location.BDLocation.TypeGpsLocation) {
                            // GPS定位结果
                            sb.append("\nspeed : ")
                            sb.append(location.speed)
                            sb.append("\nsatellite : ")
                            sb.append(location.satelliteNumber)
                        } else if (location.locType === com.baidu.location.BDLocation.TypeNetWorkLocation) {
                            // 网络定位结果
                            sb.append("\naddr : ")
                            sb.append(location.addrStr)
                        }
                        // These three fields are what uploadMes reads; setting jingdu is what
                        // allows submission to proceed.
                        if (location.locType == BDLocation.TypeGpsLocation
                                || location.locType == BDLocation.TypeNetWorkLocation
                                || location.locType == BDLocation.TypeOffLineLocation
                                || location.locType == BDLocation.TypeCacheLocation) {
                            jingdu = location!!.longitude.toString()// 经度
                            weidu = location!!.latitude.toString()// 纬度
                            address = location!!.addrStr
                        }
                        getAddress(location!!.latitude, location!!.longitude, (location!!.addrStr ?: "").replace(Regex("中国"), ""))
                        // Stops the client after the first fix, so later movement does not change
                        // the reported position.
                        mLocationClient?.stop()
                        if (location.addrStr != null) {
                            // The address label is updated through runOnUiThread so that the view
                            // change runs on the main thread.
                            runOnUiThread({
                                val local = location.addrStr.replace(Regex("中国"), "")
                                select_weather_address_text.text = local
                            })
                        }

                    }
                }

                override fun onConnectHotSpotMessage(s: String?, i: Int) {
                    TODO("not implemented")
                }

            })


            // start() connects the client and requestLocation() asks for the fix, which arrives in
            // onReceiveLocation.
            mLocationClient?.start()
            mLocationClient?.requestLocation()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only stops the location client; the arguments are not read.
     */
    fun getAddress(weidu: Double, jingdu: Double, address: String) {
        mLocationClient?.stop()
    }

    /**
     * Tag list that allows at most three selections, kept in checkList. Selection is matched by
     * string value, so equal strings toggle together. For example, with three tags selected,
     * tapping a fourth shows a toast and changes nothing, while tapping a selected tag removes it.
     */
    class KotlinRecAdapter(mList: MutableList<String>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList
        var checkList = ArrayList<String>()
        /**
         * Defaults to a no-op, so the adapter works even if itemClickUnit is never set.
         */
        var itemClickUnit: (String) -> Unit = { _ -> }

        /*
         * 获取所有数据
         * */
        fun getDate(): List<String> {
            return list
        }

        /**
         * 获取选中的 Date
         */
        fun getCheckDate(): List<String> {
            return checkList
        }

        /*
         * 添加数据
         * */
        fun addDate(data: List<String>) {
            // Appends the data without notifying the RecyclerView, so the caller must call a
            // notify method afterwards.
            list.addAll(data)
        }

        fun itemClickUnit(itemClickDoing: (String) -> (Unit) = { _ -> }) {
            this.itemClickUnit = itemClickDoing
        }


        /**
         * Background and text colour show whether the tag is in checkList; the click listener uses
         * the position captured at bind time, and notifyDataSetChanged rebinds every row so the
         * colours match the new selection.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.txt_title?.text = list.get(position)
            if (checkList.contains(list.get(position))) {
                holder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tip_clickbg)
                holder?.txt_title?.setTextColor(Color.WHITE)
            } else {
                holder?.checkBgLay?.setBackgroundResource(R.drawable.xml_weather_tipbg)
                holder?.txt_title?.setTextColor(Color.BLACK)
            }
            holder?.txt_title?.setOnClickListener {
                if (checkList.contains(list.get(position))) {
                    checkList.remove(list.get(position))
                } else {
                    if (checkList.size >= 3) {
                        Utils.showToast("最多选择三个标签")
                    } else {
                        checkList.add(list.get(position))
                    }
                }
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
         * The !! on itemView throws if the holder is built without a view.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var txt_title: TextView = itemView!!.findViewById(R.id.txt_title) as TextView
            var checkBgLay: RelativeLayout = itemView?.findViewById(R.id.checkBgLay) as RelativeLayout
        }
    }
}
