/*
 * Runs a picking-report form: the user chooses one followed crop from a horizontal list, types a
 * description, attaches one photo, and the report is sent with the device's position. onCreate
 * wires the views, asks for permissions, starts a one-shot location request and loads the followed
 * crops. The location callback fills jingdu, weidu and address, the crop list and its click
 * handler set clickCrop, and onActivityResult sets uploadImageSrc. uploadMes reads all of these
 * shared fields at submit time. The upload outcome comes back as an EventBus ResultReturn, so
 * registration in onCreate and unregistration in onDestroy bracket the whole screen.
 */
package com.example.administrator.sdsweather.main.three.pickCrop

import android.Manifest
import android.animation.LayoutTransition
import android.content.Intent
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
import com.example.administrator.sdsweather.util.ViewClickUtils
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

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_upload_nongqing.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PickCropActivity : BaseActivity() {

    /**
     * Null until the crop request succeeds and initFollowCropRv builds it, so every use goes
     * through ?. and the birthNametV tap reads its list and checkPoint.
     */
    var followCropAdapter: CropManagerActivity.KotlinRecAdapter?=null
    /**
     * Cleared in onDestroy together with the other per-screen resources.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * An empty string means there is no recording; uploadMes compares this field against "" before
     * adding it to the files.
     */
    private var recordPath = ""
    /**
     * Local path of the picked photo, set in onActivityResult; an empty string means no photo has
     * been chosen yet.
     */
    private var uploadImageSrc = ""
    var strVideoPath = ""
    /**
     * Passed to the album picker and matched in onActivityResult to recognise the picker's result.
     */
    val REQUESTCODE_PICK = 200
    internal lateinit var mHelper: PermissionHelper


    /**
     * Created in getloaction and stopped after the first fix, in getAddress and in onDestroy.
     */
    var mLocationClient: LocationClient?=null
    /**
     * Longitude as text, written by the location callback; it stays null until the first fix
     * arrives.
     */
    var jingdu: String? = null
    /**
     * Latitude as text, written alongside jingdu.
     */
    var weidu: String? = null
    var address: String? = null
    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_nongqing)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this)
            .statusBarView(top)
            .init()
        // Views are wired before getFollowCrop runs, because initFollowCropRv writes to
        // myFollowCropRv and birthNametV.
        initView()

        initPermission()
        getloaction()
        initTransition()
        getEmployNum()
        // Registered before any upload can start, so the ResultReturn posted after an upload
        // always reaches onEventMainThread.
        EventBus.getDefault().register(this)
        getFollowCrop()

    }

    var BASEPATH = Environment.getExternalStorageDirectory().absolutePath+"/disasterthree/"
    /**
     * Read once when the activity is constructed; getCropIndex compares its string form with each
     * crop's id to choose the preselected list position.
     */
    var clickFarmId = MyApp.getSaveFarmId()
    /**
     * The crop sent with the report; it is set to the preselected crop when that crop has a
     * birthName, or by tapping a list item, and uploadMes refuses to send while it is null.
     */
    var clickCrop:CropTypeEnt.OBean?=null
    override fun onClick(v: View?) {

    }

    /**
     * Only runs when the network is available; offline, no list is built, clickCrop stays null and
     * every submit ends in the no-crop toast. The HUD is dismissed on both success and error.
     */
    fun getFollowCrop(){
        if (NetWorkAndGpsUtil.netState()){
            SimpleHUD.showLoadingMessage(this,"正在查询",true)
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map= HashMap<String,String>()
            map["userId"]= MyApp.Userid
            userInfoNet.getMyCropFollowAllBirthNameApp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<CropTypeEnt>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: CropTypeEnt) {
                        SimpleHUD.dismiss(this@PickCropActivity)
                        // e == 1 is the success flag; any other value, or an empty list, leaves
                        // the screen without crops and shows nothing further.
                        if (value.e==1){
                            if (value.o!=null&&value.o.size>=1){
                                initFollowCropRv(value.o)
                            }

                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showError()
                        SimpleHUD.dismiss(this@PickCropActivity)

                    }
                })
        }
    }

    /**
     * Builds the horizontal crop list; the adapter receives the index of the saved farm id as its
     * initial checked position, and tapping an item updates both the label and clickCrop.
     */
    fun initFollowCropRv(result:MutableList<CropTypeEnt.OBean>){
        val gridManager = LinearLayoutManager(this@PickCropActivity)
        gridManager.orientation=LinearLayoutManager.HORIZONTAL
        myFollowCropRv?.layoutManager = gridManager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()
        followCropAdapter = CropManagerActivity.KotlinRecAdapter(result,getCropIndex(clickFarmId.toString(),result))
        myFollowCropRv?.adapter = followCropAdapter
        followCropAdapter?.itemClickUnit {
            birthNametV.text = it.birthName
            clickCrop = it
        }

        // Scrolls so the preselected crop is visible, e.g. saved id 9 in crops with ids [5, 9, 12]
        // gives index 1.
        var index = getCropIndex(clickFarmId.toString(),result)
        myFollowCropRv?.scrollToPosition(index)
        followCropAdapter?.notifyDataSetChanged()

        // When the preselected crop has no birthName, the label shows the placeholder text and
        // clickCrop is left unchanged, so the user must tap a crop before submitting.
        if (result.size>=1){
            if (result[index].birthName!=null){
                clickCrop = result[index]

                birthNametV.text = result[index].birthName
            }else{
                birthNametV.text = "不在生育期"
            }
        }


    }

    /**
     * Linear search over the string form of each id; it returns 0 both for no match and for an
     * empty list. Example: ids [5, 9, 12] with "12" gives 2, with "7" gives 0.
     */
    fun getCropIndex(selectCropId: String, cropList: List<CropTypeEnt.OBean>): Int {
        for ( i in cropList.indices) {
            if (cropList[i].id.toString() == selectCropId) return i
        }
        return 0
    }

    /**
     * Sends the four region values saved in the "city" preferences with a fixed level of "4"; all
     * four callbacks have empty bodies.
     */
    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        var level = "4"
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,level,userProvince,userCity,userCounty,userLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Return> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(value: Return?) {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Connects the header, photo, record-list and submit controls; tourists get a reduced screen
     * at the end.
     */
    fun initView() {
        titleText.text = "采摘上报"
        uploadImg.setOnClickListener {
            getPicture()
        }
        zaiqingimg.setOnClickListener {
            finish()
        }
        select_weather_jiangyu_text.hint = "请尽量增加一些特殊天气/采摘的现场描述,让大家能更了解发生了什么"
        selectTv.setOnClickListener {
            Utils.toNextActivity(this@PickCropActivity,PickCropRecordActivity::class.java)
        }
        // Assigning flags sets exactly the underline flag, replacing any other paint flags, and
        // marks the growth-stage label as tappable.
        var paint = birthNametV.paint
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Opens SelectCropActivity with the id of the crop at the adapter's checkPoint. Any
        // exception in the lookup, such as a null checkPoint hitting !!, is swallowed, so the tap
        // does nothing.
        birthNametV.setOnClickListener {
            try {
                val cropList = followCropAdapter?.list
                if (cropList!=null&&cropList.size>=1){
                    val cropEnt = cropList[followCropAdapter!!.checkPoint!!]


                    //跳转到作物选择界面
                    val intent = Intent(this@PickCropActivity, SelectCropActivity::class.java)
                    intent.putExtra("cropId", followCropAdapter!!.list[followCropAdapter!!.checkPoint!!].id)
                    startActivity(intent)

                }
            }catch (e:Exception){

            }

        }

        // One listener is attached to both submitTv and layout_submit; tourists are sent to
        // registration instead of uploading.
        ViewClickUtils.addClick(View.OnClickListener {
            if (!Utils.isTourist()) {
                uploadMes()
            }else{
                MyApp.toRegisterActivity(this@PickCropActivity, "采摘信息上传功能需要注册用户才可以使用！")
            }
        },submitTv,layout_submit)

        // Tourists cannot choose a crop or submit, so the list is hidden and the submit label is
        // greyed and given the not-logged-in suffix.
        if (Utils.isTourist()){
            myFollowCropRv.visibility=View.GONE
            submitTv.setTextColor(Color.GRAY)
            submitTv.text = submitTv.text.toString()+" (未登录)"
        }


    }

    /**
     * Validates in a fixed order: the description must be non-empty, then a crop must be chosen,
     * then a position must be known, then at least one file must exist. Example: text typed, a
     * crop chosen and a position known but no photo,
     * recording or video gives the pick-an-image toast and returns without uploading.
     */
    fun uploadMes() {
        var auditoPath = ArrayList<String>()
        if ("" != recordPath) {
            auditoPath.add(recordPath)
        }
        if (select_weather_jiangyu_text.text != null&&select_weather_jiangyu_text.text.toString() != "") {
            if (clickCrop==null){
                Utils.showToast("未选择作物")
                return
            }
            if (jingdu == null) {
                mLocationClient?.requestLocation()
                Utils.showToast("正在定位，请稍等")
                return
            }
            // Removes every occurrence of the literal "中国" from the address before it is sent, the
            // same way the address text view is filled.
            val addr = address?.replace("中国".toRegex(), "")
            var map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            // jingdu and weidu are set together by a valid fix; a missing address is sent empty.
            map["lng"] = jingdu.toString()
            map["lat"] = weidu.toString()
            map["addr"] = addr ?: ""
            map["content"] = select_weather_jiangyu_text.text.toString()
            if (clickCrop!=null){
                // The !! throws when the chosen crop has a null farmName or birthName.
                map["cropName"] = clickCrop?.farmName!!
                map["birthName"] = clickCrop?.birthName!!
            }

            // Files are added in a fixed order: photo, then recording, then video, each only when
            // its path is non-empty.
            val filesList = ArrayList<String>()
            if (uploadImageSrc != "") {
                filesList.add(uploadImageSrc)
            }
            if (recordPath != "") {
                filesList.add(recordPath)
            }
            if (strVideoPath != "") {
                filesList.add(strVideoPath)
            }

            if (filesList.size==0){
                Utils.showToast("请选择一张图片")
                return
            }
            // Returns without waiting; the outcome arrives later as a ResultReturn handled by
            // onEventMainThread.
            UpLoadUtils.onUploadPickCrop(this, filesList,map)

        } else {
            Utils.showToast("请输入描述信息")
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        var tran = LayoutTransition()
        tran.enableTransitionType(LayoutTransition.CHANGING)
    }


    /**
     * Single-selection picker in two columns with the camera allowed; the chosen path comes back
     * through onActivityResult under REQUESTCODE_PICK.
     */
    fun getPicture() {
        Album.album(this) // Image selection.
            .title("图库")
            .selectCount(1)
            .columnCount(2)
            .camera(true)
            .start(REQUESTCODE_PICK)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this::mHelper.isInitialized) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * RxPermissions emits one combined result for all five permissions; if any one is denied, a
     * toast is shown and the activity closes.
     */
    private fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (!granted) {
                    Toast.makeText(this@PickCropActivity, "您拒绝了权限，无法使用此功能，请去设置中开启。", Toast.LENGTH_SHORT).show()
                    this@PickCropActivity.finish()
                }
            }
    }
    /**
     * resultCode is not checked; a non-null data with the matching request code is taken as a
     * pick, and pathList[0] is the single allowed selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUESTCODE_PICK && data != null) {
            val pathList = Album.parseResult(data)
            val localSrc = pathList[0]
            val opts = BitmapFactory.Options()
            //第一解析
            opts.inJustDecodeBounds = true
            // With inJustDecodeBounds set, decodeFile only fills the size fields of opts and
            // returns null, so the preview is loaded through TimeUtils.withSize and Glide.
            val bitmap = BitmapFactory.decodeFile(localSrc, opts)
            if (bitmap != null) {
                uploadImg?.setImageBitmap(bitmap)
            } else {
                TimeUtils.withSize(Glide.with(this), localSrc, uploadImg)
            }
            // Stored whichever branch drew the preview, so uploadMes attaches the file from its
            // original path.
            uploadImageSrc = localSrc
        }
    }

    /**
     * "ok" and "error" each show a centred long toast and close the screen; any other msg is
     * ignored and the form stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        if ("ok" == event.msg) {
            val toast = Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            //显示
            toast.show()
            finish()
        } else if ("error" == event.msg) {
            val toast = Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            //显示
            toast.show()
            finish()
        }
    }


    /**
     * Mirrors onCreate: clears disposables, releases the status bar helper, unregisters from
     * EventBus and stops the location client if it was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        EventBus.getDefault().unregister(this)
        if (mLocationClient!=null){
            mLocationClient?.stop()
        }
    }








    /**
     * Configures a single high-accuracy fix with address lookup, then starts the client and
     * requests a location. Any exception is printed and the screen carries on without a position.
     */
    private fun getloaction() {
        try {
            mLocationClient = LocationClient(this)
            val option = LocationClientOption()
            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            option.isOpenGps = true         //设置是否使用gps
            option.coorType = "bd09ll"     //设置返回的定位结果坐标系
            option.prodName = "locSDKDemo"   //产品线名称
            option.scanSpan = 0       //发起定位请求的间隔，0代表单次定位
            option.isOpenGps = true  //设置是否使用gps
            option.setLocationNotify(true)     //设置是否当GPS有效时按照1S/1次频率输出GPS结果
            option.setIgnoreKillProcess(false)  //设置是否在stop的时候杀死定位服务进程
            option.setIsNeedAddress(true)  //需要地址信息
            option.setNeedDeviceDirect(true)  //需要设备方向结果
            mLocationClient?.setLocOption(option)
            mLocationClient?.registerLocationListener(object : BDLocationListener {
                override fun onConnectHotSpotMessage(message: String?, state: Int) {
                    TODO("not implemented")
                }

                // A null location is ignored. Otherwise the coordinates and address are stored for
                // uploadMes, the client is stopped after this first fix, and the address view is
                // filled with the same "中国"-stripped text.
                override fun onReceiveLocation(location: BDLocation?) {
                    if (null != location) {
                        val sb = StringBuffer(256)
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
                        if (location.locType == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ")
                            sb.append(location.speed)
                            sb.append("\nsatellite : ")
                            sb.append(location.satelliteNumber)
                        } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ")
                            sb.append(location.addrStr)
                        }
                        // A failed fix carries no place, so it is not stored.
                        val locType = location.locType
                        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                                && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                            return
                        }
                        jingdu = location.longitude.toString()
                        weidu = location.latitude.toString()
                        address = location.addrStr
                        getAddress(location.latitude,location.longitude,(location.addrStr ?: "").replace("中国".toRegex(),""))
                        if (mLocationClient!=null){
                            mLocationClient?.stop()
                        }
                        // The view is updated on the main thread whatever thread delivers the
                        // callback.
                        runOnUiThread {
                            select_weather_address_text.text = location.addrStr?.replace("中国".toRegex(),"")
                        }

                    }
                }
            })
            // start must come before requestLocation; with scanSpan 0 only one fix is delivered.
            mLocationClient?.start()
            mLocationClient?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Only stops the location client; the coordinate and address arguments are not read.
     */
    fun getAddress(weidu: Double, jingdu: Double,address:String) {
        if (mLocationClient!=null){
            mLocationClient?.stop()
        }
    }



    /**
     * Adapter for string tags that lets up to three be selected at once. Selection is kept by
     * value in checkList, so equal strings in the list are highlighted and toggled together.
     */
    class KotlinRecAdapter(mList: MutableList<String>) :
        RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * Holds the caller's list itself, so addDate and outside changes affect the same data;
         * after addDate the caller must notify the adapter to redraw.
         */
        var list: MutableList<String>
        var checkList: ArrayList<String> = ArrayList()

        init {
            list = mList
        }

        fun getDate(): List<String> {
            return list
        }

        fun getCheckDate(): List<String> {
            return checkList
        }

        fun addDate(data: List<String>) {
            list.addAll(data)
        }

        var itemClickUnit: (text: String) -> Unit = { _ -> }

        fun itemClickUnit(itemClickDoing: (text: String) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Selected tags get the highlighted background with white text and the rest the plain
         * background with black text; tapping the title toggles selection.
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

            holder?.txt_title?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (checkList.contains(list[position])){
                        checkList.remove(list[position])
                    }else{
                        // Example: with three tags selected, tapping a fourth only shows the limit
                        // toast, while tapping one of the three removes it and frees a slot.
                        if (checkList.size>=3){
                            Utils.showToast("最多选择三个标签")
                        }else{
                            checkList.add(list[position])
                        }
                    }
                    // The whole list is refreshed so every item's colours match checkList again.
                    notifyDataSetChanged()
                }
            })

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.getContext())
                    .inflate(R.layout.item_weather_tip, parent, false)
            )
        }


        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * itemView!! throws if the inflated view is null; both child views must exist in
         * item_weather_tip.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var txt_title: TextView
            var checkBgLay: RelativeLayout
            init {
                txt_title = itemView!!.findViewById(R.id.txt_title) as TextView
                checkBgLay = itemView.findViewById(R.id.checkBgLay) as RelativeLayout
            }

        }
    }

}
