/*
 * Shows recent field photos and soil and canopy readings for every station returned by the site
 * list request, one card per station, for a time window the user picks. onCreate wires the views,
 * then getAllSite loads the station list; initSiteSpinner keeps that list in siteValue and starts
 * getLiveimage, which fetches photos and hands them to getLiveData, which fetches readings and
 * binds both to liveImageAdapter. The two time TextViews carry the query window as text in the sf
 * format, and the picker dialogs write back into them through onDateSet. Every subscription is
 * collected in sDisposable and disposed in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.LiveImage

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mapapi.map.BaiduMap
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.model.LiveImageDataModel
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.model.LiveImageSiteModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_live_image.*

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Activity also acts as the OnDateSetListener for both time pickers, so onDateSet has to tell them
 * apart by instance.
 */
class Activity_LiveImage : BaseActivity(), OnDateSetListener {

    override fun onClick(p0: View?) {
        TODO("not implemented")
    }

    /**
     * Holds the disposables of all three network calls so onDestroy can cancel any still in
     * flight.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * Display and parse format for the two time TextViews; the ":00:00" part is literal text, so
     * formatting always drops minutes and seconds, and parsing expects that same fixed tail.
     */
    var sf = SimpleDateFormat("yyyy-MM-dd HH:00:00")
    /**
     * Built start picker, recreated by initTime on every click and compared by identity in
     * onDateSet.
     */
    var mDialogAllBegin: TimePickerDialog? = null
    /**
     * End picker kept as a builder so the minimum can be set from startMin just before build() and
     * show().
     */
    var mDialogAllEnd: TimePickerDialog.Builder? = null
    /**
     * Millisecond value of the last chosen start time, used as the earliest time the end picker
     * allows; 0 until the user picks a start.
     */
    var startMin:Long = 0L
    /**
     * Station list without the added "全部" entry; it decides how many cards the result list shows
     * and in what order.
     */
    var siteValue: ArrayList<LiveImageSiteModel.OBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_image)

        if (supportActionBar != null) supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(top).init()

        initTransition()
        initView()
        getAllSite()
    }

    var mBaiduMap: BaiduMap? = null
    /**
     * Requests the station list with a fixed set of query parameters and shows a loading HUD that
     * the later requests dismiss.
     */
    fun getAllSite() {

        SimpleHUD.showLoadingMessage(this,"正在查询...", true)
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val mapString = HashMap<String, String>()

        mapString["adminCode"] = "370000"
        mapString["realimage"] = "1"
        mapString["cliobservation"] = "1"

        // Runs the request on the IO scheduler and delivers results on the main thread, so the
        // callbacks may touch views directly.
        weatherNet.getAllLiveImageSite(mapString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<LiveImageSiteModel> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                sDisposable.add(d)
            }

            // Only a response whose e field equals 1 goes on to build the station selector.
            override fun onNext(data: LiveImageSiteModel) {
                if (null != data.e && data.e == 1) {
                initSiteSpinner(data)
                } else {
                    SimpleHUD.dismiss(this@Activity_LiveImage)
                }
            }

            override fun onError(e: Throwable) {
                SimpleHUD.dismiss(this@Activity_LiveImage)
            }

        })
    }

    /**
     * Sets the default "全部" selection, starts the first photo query for all stations, and wires
     * the dropdown that re-queries for one station.
     */
    fun initSiteSpinner(value: LiveImageSiteModel) {
        //设置界面默认信息
        if (value.o.size >= 1) {
            townSpinner.text = "全部"
            getLiveimage("")

            // siteValue is filled right after getLiveimage is called, yet before its response
            // arrives, because results are posted to the main thread and run only after this
            // method returns.
            siteValue = ArrayList<LiveImageSiteModel.OBean>()
            for (bean in value.o) {
                siteValue?.add(bean)
            }
        }
        // The "全部" entry is inserted at index 0 only after siteValue was copied, so it appears in
        // the dropdown but never as a card; its empty stationId makes getLiveimage omit the
        // station filter.
        val bean = LiveImageSiteModel.OBean()
        bean.stationName = "全部"
        bean.stationId = ""
        value.o.add(0,bean)

        townSpinner?.setOnClickListener {
            try {
                val myView = layoutInflater.inflate(R.layout.pop_week, null)

                // The popup is half the screen wide, for example 540 px on a 1080 px wide display.
                val x = resources?.displayMetrics?.widthPixels!! / 2
                val pw = PopupWindow(myView, x, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                pw.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.downcolor))
                pw.isFocusable = true
                pw.showAsDropDown(townSpinner)

                val lv = myView.findViewById<RecyclerView>(R.id.rv_popList)
                // A new popup and adapter are built on every click, always over the same list that
                // includes "全部" at the top.
                val but = popSiteRecAdapter(value.o)

                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                lv?.layoutManager = layoutManager
                lv.adapter = but
                // 条目点击监听
                but.itemClickUnit({

                    // The "全部" entry is shown by name only; any other station shows as name(id),
                    // matching the rows in popSiteRecAdapter.
                    if (it.stationName.equals("全部")){
                        townSpinner.text =it.stationName
                    }else {
                        townSpinner.text ="${it.stationName}(${it.stationId})"
                    }
                    pw.dismiss()
                    //筛数据

                    getLiveimage(it.stationId!!)

                })


            } catch (e: Exception) {
            }

        }
    }
    /**
     * Dropdown list adapter; each row shows one station and passes the chosen bean to the callback
     * set through itemClickUnit.
     */
    class popSiteRecAdapter(val nameList: List<LiveImageSiteModel.OBean>) : RecyclerView.Adapter<popSiteRecAdapter.exceedHolder>() {
        /** 条目中子控件点击监听 */
        var itemClickUnit: (LiveImageSiteModel.OBean) -> Unit = {}

        /**
         * Replaces the click callback; with no argument it resets to a no-op.
         */
        fun itemClickUnit(itemClickDoing: (LiveImageSiteModel.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }


        /**
         * The !! calls fail at creation if item_spinner lacks either view id.
         */
        class exceedHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
            var popItemTv: TextView = itemView?.findViewById(R.id.popItemTv)!!
            var popItemLay: RelativeLayout=itemView?.findViewById(R.id.popItemLay)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):exceedHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)
            return exceedHolder(view)
        }//绘制视图


        override fun getItemCount(): Int {
            //绘制多少条目
            return nameList.size
        }


        /**
         * Both the text and its surrounding layout forward the click, so a tap anywhere on the row
         * selects the station.
         */
        override fun onBindViewHolder(holder: exceedHolder, position: Int) {
            // 设置数据

            val item = nameList[position]
            if (item.stationName.equals("全部")){
                holder.popItemTv.text = item.stationName
            }else {
                holder.popItemTv.text = "${item.stationName}(${item.stationId})"
            }



            holder.popItemTv.setOnClickListener {
                itemClickUnit(item)
            }
            holder.popItemLay.setOnClickListener {
                itemClickUnit(item)
            }
        }
    }
    /**
     * Reads the time window from the two TextViews, converts it to the request format and fetches
     * photos for one station, or for all when stationId is empty.
     */
    fun getLiveimage(stationId:String) {


        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this@Activity_LiveImage, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@Activity_LiveImage)
            return
        }

        // The TextView text must match sf exactly; a string in another shape makes parse throw.
        var startTime =  countTvStartTime.text.toString()
        var endTime = countTvEndTime.text.toString()
        val toSf = SimpleDateFormat("yyyyMMddHH0000")

        // Converts for example the hour 14 text "…14:00:00" into the compact form ending
        // "…140000", that is yyyyMMddHH followed by four literal zeros.
        val startDate = sf.parse(startTime)
        val endDate = sf.parse(endTime)


        startTime = toSf.format(startDate)
        endTime = toSf.format(endDate)

        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val mapString = HashMap<String, String>()
        // An empty stationId sends no station parameter at all rather than an empty one.
        if (stationId!=""){
            mapString["stationId"] = stationId
        }

        mapString["startTimeStr"] = startTime
        mapString["endTimeStr"] = endTime
        weatherNet.getLiveImageBySite(mapString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBody> {
            override fun onComplete() {
                SimpleHUD.dismiss(this@Activity_LiveImage)
            }

            override fun onSubscribe(d: Disposable) {
                sDisposable.add(d)
            }

            // The body is read fully as a string and parsed by hand, because "o" is an object
            // keyed by stationId rather than a fixed model.
            override fun onNext(value: ResponseBody) {
                val bs = value.bytes()
                val json = String(bs)

                // An empty body or "{}" ends the chain here, so getLiveData is not called and no
                // cards are built.
                if ("" != json && "{}" != json) {
                    val joall = JSONObject(json)

                    val aa = joall.getString("e")
                    val map = HashMap<String, ArrayList<LiveImageModel>>()

                    // Each key of "o" is a stationId and each value an array; every element is
                    // turned back into its JSON text and mapped to LiveImageModel with Gson.
                    if ("1" == aa) {
                        val path = joall.getJSONObject("o")
                        val keys = path.keys()
                        val gson = Gson()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val array = path.getJSONArray(key)
                            val list = ArrayList<LiveImageModel>()
                            for (i in 0..(array.length() - 1)) {
                                val data = gson.fromJson(array.getString(i), LiveImageModel::class.java)
                                list.add(data)
                            }
                            map[key] = list
                        }

                        // The readings request runs after the photos have been parsed, so both
                        // maps reach the adapter together.
                        getLiveData(map,startTime,endTime,stationId)

                    }else {
                        // When e is not "1" the readings are still fetched with an empty photo
                        // map, so cards can show readings without images.
                        getLiveData(map,startTime,endTime,stationId)
                        SimpleHUD.dismiss(this@Activity_LiveImage)
                    }

                } else {
                    SimpleHUD.dismiss(this@Activity_LiveImage)
                    Utils.showToast("暂无记录")
                }
            }
            override fun onError(e: Throwable) {
                SimpleHUD.dismiss(this@Activity_LiveImage)
                Utils.showToast("暂无记录")
            }

        })
    }
    /**
     * Fetches soil and canopy readings for the same station and window, parses them like the
     * photos, and replaces the list adapter with the combined result.
     */
    fun getLiveData(imageMap: HashMap<String, ArrayList<LiveImageModel>>,startTime:String, endTime:String,stationId: String) {
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val mapString = HashMap<String, String>()
        if (stationId!=""){
            mapString["stationId"] = stationId
        }

        mapString["startTimeStr"] = startTime
        mapString["endTimeStr"] = endTime
        weatherNet.getLiveDataBySite(mapString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBody> {
            override fun onComplete() {
                SimpleHUD.dismiss(this@Activity_LiveImage)
            }

            override fun onSubscribe(d: Disposable) {
                sDisposable.add(d)
            }

            // Parsing mirrors getLiveimage: keys of "o" are stationIds and each array becomes a
            // list of LiveImageDataModel.
            override fun onNext(value: ResponseBody) {
                val bs = value.bytes()
                val json = String(bs)

                if ("" != json && "{}" != json) {
                    val joall = JSONObject(json)

                    val aa = joall.getString("e")
                    val map = HashMap<String, ArrayList<LiveImageDataModel>>()

                    if ("1" == aa) {
                        val path = joall.getJSONObject("o")
                        val keys = path.keys()
                        val gson = Gson()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val array = path.getJSONArray(key)
                            val list = ArrayList<LiveImageDataModel>()
                            for (i in 0..(array.length() - 1)) {
                                val data = gson.fromJson(array.getString(i), LiveImageDataModel::class.java)
                                list.add(data)
                            }
                            map[key] = list
                        }

                    }

                    // The "暂无记录" toast appears only when both maps are empty; a response with
                    // photos but no readings, or the reverse, still shows cards.
                    if (imageMap.keys.size == 0 && map.keys.size == 0) {
                        Utils.showToast("暂无记录")
                    } else {
                    // A new adapter is created for every query; it is sized by siteValue, so when
                    // one station is chosen every other station still gets a card, with the
                    // placeholder image and no readings.
                    val mAdapter = liveImageAdapter(imageMap,map,this@Activity_LiveImage,siteValue!!)
                    val linerMan = LinearLayoutManager(this@Activity_LiveImage)
                    linerMan.orientation = LinearLayoutManager.VERTICAL
                    liveImageRv.layoutManager = linerMan
                    liveImageRv.adapter =mAdapter
                    mAdapter.notifyDataSetChanged()
                    SimpleHUD.dismiss(this@Activity_LiveImage)
                    }
                } else {
                    Utils.showToast("暂无记录")
                }
            }
            override fun onError(e: Throwable) {
                SimpleHUD.dismiss(this@Activity_LiveImage)
                Utils.showToast("暂无记录")
            }

        })
    }
    /**
     * One card per station in siteValue; map and dataMap are looked up by that station's id and
     * only the first element of each list is displayed.
     */
    class liveImageAdapter(val map: HashMap<String, ArrayList<LiveImageModel>>,
                           val dataMap: HashMap<String, ArrayList<LiveImageDataModel>>, val mContext: Context,val siteValue: ArrayList<LiveImageSiteModel.OBean>) : RecyclerView.Adapter<liveImageAdapter.MHolder>() {


        /** 条目中子控件点击监听 */
        var itemClickUnit: (ArrayList<LiveImageModel>) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (ArrayList<LiveImageModel>) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var liveImageView: ImageView = itemView?.findViewById(R.id.liveImageView)!!
            var addrTv: TextView = itemView?.findViewById(R.id.addrTv)!!
            var guancengTv: TextView = itemView?.findViewById(R.id.guancengTv)!!
            var diwen0Tv: TextView = itemView?.findViewById(R.id.diwen0Tv)!!
            var diwen5Tv: TextView = itemView?.findViewById(R.id.diwen5Tv)!!
            var diwen10Tv: TextView = itemView?.findViewById(R.id.diwen10Tv)!!

            var hanshui10Tv: TextView = itemView?.findViewById(R.id.hanshui10Tv)!!
            var hanshui20Tv: TextView = itemView?.findViewById(R.id.hanshui20Tv)!!
            var hanshui30Tv: TextView = itemView?.findViewById(R.id.hanshui30Tv)!!

            var shidu10Tv: TextView = itemView?.findViewById(R.id.shidu10Tv)!!
            var shidu20Tv: TextView = itemView?.findViewById(R.id.shidu20Tv)!!
            var shidu30Tv: TextView = itemView?.findViewById(R.id.shidu30Tv)!!

            var moreTv:TextView=itemView?.findViewById(R.id.moreTv)!!

            var imageTimeTv:TextView=itemView?.findViewById(R.id.imageTimeTv)!!
            var dataTimeTv:TextView=itemView?.findViewById(R.id.dataTimeTv)!!

            var dataAllLay:LinearLayout=itemView?.findViewById(R.id.dataAllLay)!!

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            //绘制条目
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_live_image, parent, false))
        }

        /**
         * Counts stations, not query results, so the card count is the same for every query.
         */
        override fun getItemCount(): Int {
            return siteValue.size
        }

        /**
         * Any exception inside the try resets the card to its no-data state, keeping the link to
         * this station's details.
         */
        override fun onBindViewHolder(mHolder: MHolder?, position: Int) {


            try{





                // A station missing from either map gets null here, which the branches below treat
                // as no data.
                val siteMap = siteValue[position]
                val key = siteValue[position].stationId


                val list = map[key]
                val dataList = dataMap[key]

                var sitenName = siteMap.stationName

                mHolder?.addrTv?.text = "${siteMap.stationName}(${siteMap.stationId})"

                // Values above 100 or empty are shown as "—"; a value such as "12.5" becomes
                // "12.5℃" for temperatures or "12.5%" for moisture fields.
                if (null!=dataList&&dataList.size>=1){
                    mHolder?.dataAllLay?.visibility = View.VISIBLE
                    val data = dataList[0]

                    if (!StringUtils.isEmpty(data.canopy_t)&&data.canopy_t.toDouble()<=100){
                        mHolder?.guancengTv?.text = "${data.canopy_t}℃"
                    }else {
                        mHolder?.guancengTv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.st_0cm)&&data.st_0cm.toDouble()<=100){
                        mHolder?.diwen0Tv?.text = "${data.st_0cm}℃"
                    }else {
                        mHolder?.diwen0Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.st_5cm)&&data.st_5cm.toDouble()<=100){
                        mHolder?.diwen5Tv?.text = "${data.st_5cm}℃"
                    }else {
                        mHolder?.diwen5Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.st_10cm)&&data.st_10cm.toDouble()<=100){
                        mHolder?.diwen10Tv?.text = "${data.st_10cm}℃"
                    }else {
                        mHolder?.diwen10Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.vsm_10cm)&&data.vsm_10cm.toDouble()<=100){
                        mHolder?.hanshui10Tv?.text = "${data.vsm_10cm}%"
                    }else {
                        mHolder?.hanshui10Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.vsm_20cm)&&data.vsm_20cm.toDouble()<=100){
                        mHolder?.hanshui20Tv?.text = "${data.vsm_20cm}%"
                    }else {
                        mHolder?.hanshui20Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.vsm_30cm)&&data.vsm_30cm.toDouble()<=100){
                        mHolder?.hanshui30Tv?.text = "${data.vsm_30cm}%"
                    }else {
                        mHolder?.hanshui30Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.rsm_10cm)&&data.rsm_10cm.toDouble()<=100){
                        mHolder?.shidu10Tv?.text = "${data.rsm_10cm}%"
                    }else {
                        mHolder?.shidu10Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.rsm_20cm)&&data.rsm_20cm.toDouble()<=100){
                        mHolder?.shidu20Tv?.text = "${data.rsm_20cm}%"
                    }else {
                        mHolder?.shidu20Tv?.text = "—"
                    }

                    if (!StringUtils.isEmpty(data.rsm_30cm)&&data.rsm_30cm.toDouble()<=100){
                        mHolder?.shidu30Tv?.text = "${data.rsm_30cm}%"
                    }else {
                        mHolder?.shidu30Tv?.text = "—"
                    }
                    // datatime is read as yyyyMMddHH in its first 10 characters, so a value
                    // starting "…0814" renders as "…-08 14时"; shorter strings throw and end
                    // binding through the catch.
                    if (StringUtils.isEmpty(data.datatime)){
                        mHolder?.dataTimeTv?.text = "-"
                    }else {
                        val yearTime = data.datatime.substring(0,4)
                        val monthTime = data.datatime.substring(4,6)
                        val dayTime = data.datatime.substring(6,8)
                        val hourTime = data.datatime.substring(8,10)
                        val passTime = "${yearTime}-${monthTime}-${dayTime} ${hourTime}时"
                        mHolder?.dataTimeTv?.text = passTime
                    }
                }else {
                    mHolder?.dataTimeTv?.text = "-"
                    mHolder?.dataAllLay?.visibility = View.GONE

                }

                // The photo branch is separate from the readings branch, so a card can show an
                // image with the readings block hidden, or the reverse.
                if (null!=list&&list.size>=1){

                    // The image URL is the shared base PATH followed by the record's filePrefix
                    // and fileName joined with no separator.
                    val path = SharedPreferencesUtils.PATH+list[0].filePrefix+list[0].fileName
                    Glide.with(MyApp.AppContext).load(path).into(mHolder?.liveImageView)

                    if (StringUtils.isEmpty(list[0].datatime)){
                        mHolder?.imageTimeTv?.text = "-"
                        mHolder?.imageTimeTv?.visibility = View.GONE
                    }else {
                        val yearTime = list[0].datatime.substring(0,4)
                        val monthTime = list[0].datatime.substring(4,6)
                        val dayTime = list[0].datatime.substring(6,8)
                        val hourTime = "${list[0].datatime.substring(8,10)}时"
                        val passTime = "${yearTime}-${monthTime}-${dayTime} ${hourTime}"
                        mHolder?.imageTimeTv?.text = passTime
                        mHolder?.imageTimeTv?.visibility = View.VISIBLE
                    }
                }else {
                    // With no photo the time label is hidden and the noimg drawable replaces
                    // whatever a recycled holder showed before.
                    mHolder?.imageTimeTv?.visibility = View.GONE
                    mHolder?.imageTimeTv?.text = "-"
                    Glide.with(MyApp.AppContext).load(R.drawable.noimg).into(mHolder?.liveImageView)
                }
                // Opens the detail screen for this card's station, passing its id and name as
                // extras.
                mHolder?.moreTv?.setOnClickListener {
                    val mIntent = Intent(mContext, Activity_LiveImageInfo::class.java)
                    mIntent.putExtra("stationId",key)
                    mIntent.putExtra("sitenName",sitenName)
                    mContext.startActivity(mIntent)
                }
            }catch (e : Exception){
                mHolder?.dataAllLay?.visibility = View.GONE
                mHolder?.dataTimeTv?.text = "-"
                mHolder?.imageTimeTv?.visibility = View.GONE
                mHolder?.imageTimeTv?.text = "-"
                Glide.with(MyApp.AppContext).load(R.drawable.noimg).into(mHolder?.liveImageView)
                val site = siteValue[position]
                mHolder?.moreTv?.setOnClickListener {
                    val mIntent = Intent(mContext, Activity_LiveImageInfo::class.java)
                    mIntent.putExtra("stationId",site.stationId)
                    mIntent.putExtra("sitenName",site.stationName)
                    mContext.startActivity(mIntent)
                }

            }

        }

    }

    /**
     * Animates size changes of lin_readMain children, for example when a card's readings block is
     * shown or hidden; only on API 16 and above.
     */
    fun initTransition() {
        //布局动画
        val mLayoutTransition = lin_readMain.layoutTransition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * clear disposes every tracked subscription, so no callback reaches views after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets the default window to the 24 hours ending at the current hour; at 14:37 the end text
     * shows 14:00:00 today and the start text shows 14:00:00 one day earlier.
     */
    fun initView() {
        iv_back.setOnClickListener {
            finish()
        }
        countTvStartTime?.setOnClickListener {
            initTime()
            mDialogAllBegin?.show(supportFragmentManager, "begin")
        }
        countTvEndTime?.setOnClickListener {
            initTime()
            mDialogAllEnd?.setMinMillseconds(startMin)
            mDialogAllEnd?.build()?.show(supportFragmentManager, "end")
        }
        // Uses the same pattern as sf, so getLiveimage can parse these defaults back without
        // error.
        val simple = SimpleDateFormat("yyyy-MM-dd HH:00:00")
        val nowDate = Date()

        countTvEndTime.text = simple.format(nowDate)
        val cal = Calendar.getInstance()
        cal.time = nowDate
        // Subtracting HOUR_OF_DAY rolls the day, month and year back as needed.
        cal.add(Calendar.HOUR_OF_DAY, -24)

        countTvStartTime.text = simple.format(cal.time).toString()
    }

    /**
     * Rebuilds both pickers on each click so their maximum and starting value are the current
     * time, never a future hour.
     */
    fun initTime() {

        mDialogAllBegin = TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(this, R.color.royalblue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.mediumblue))
                .setWheelItemTextSize(12)
                .build()

        // The end picker is left unbuilt so the caller can apply startMin as its minimum first.
        mDialogAllEnd = TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("结束时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(this, R.color.royalblue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.mediumblue))
                .setWheelItemTextSize(12)
    }
    /**
     * A zero value is ignored; otherwise the picker that fired decides which TextView gets the new
     * time.
     */
    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {

        if (0L != millseconds) {
                // Comparison is by reference: only the stored begin dialog matches, and any other
                // dialog, including each freshly built end picker, updates the end time.
                if (timePickerView == mDialogAllBegin) {
                    startMin = millseconds
                    countTvStartTime.text = getDateToString(millseconds)
                } else {
                    countTvEndTime.text = getDateToString(millseconds)
                }
        }
    }

    /**
     * Formats milliseconds with sf, so a picked time such as 14:37 is stored as 14:00:00 and
     * minutes are discarded before any query.
     */
    fun getDateToString(time: Long): String {
        val d = Date(time)
        return sf.format(d)
    }

}
