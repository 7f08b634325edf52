/*
 * Shows a paged list of farm-service tracking records for the user's region. The saved location is
 * reverse-geocoded with the Baidu GeoCoder, the resulting city picks a region id, and that id
 * drives a Retrofit call through WeatherNet whose results go into ProduceRecordAdapter.
 * pageCurrent is the shared paging state: pull-down resets it to 0 and clears the adapter's list,
 * pull-up increments it, and both repeat the geocode-then-fetch chain. Request subscriptions
 * collect in sDisposable so onDestroy can dispose them, and tapping a row opens ChanPinViewPager
 * with that record's fields.
 */
package com.example.administrator.sdsweather.main.two.nongqichanp

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinViewPager
import com.example.administrator.sdsweather.model.ProduceRecordModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.DateUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_zhuizong.*

class ZhuiZongActivity : BaseActivity(),SwipyRefreshLayout.OnRefreshListener {
    // Zero-based page index sent with each request; with pageSize 20, page 0 asks for the first 20
    // records and page 1 for the next 20.
    var pageCurrent = 0
    val pageSize = 20
    // Null until the first successful response, then created once and reused so that later pages
    // append to the same list.
    var adapter: ProduceRecordAdapter? = null
    // One shared GeoCoder; each getProductRecordRv call installs a new result listener on it,
    // replacing the earlier one.
    val geoCoder = GeoCoder.newInstance()
    // Holds every request subscription so onDestroy can dispose them all at once.
    internal val sDisposable = CompositeDisposable()

    override fun onClick(v: View) {
    }

    // Order matters: initView sets up the title bar and the refresh listener before the first
    // fetch starts.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhuizong)
        initView()
        getProductRecordRv()
        getEmployNum("68")

    }
    // Configures the refresh layout for both directions, so onRefresh receives TOP for pull-down
    // and BOTTOM for pull-up.
    private fun addSwipeRefreshLayout(){
        //设置触发刷新的下拉距离
        zhuizongRefreshLayout.setDistanceToTriggerSync(200)
        //Mode
        zhuizongRefreshLayout.direction = SwipyRefreshLayoutDirection.BOTH
        //设置下拉小圆圈的颜色
        zhuizongRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,android.R.color.holo_blue_bright),
                ContextCompat.getColor(this, android.R.color.holo_orange_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light))
        zhuizongRefreshLayout.setOnRefreshListener(this)
    }
    // Starts the two-step load: it shows the loading HUD, reverse-geocodes the saved coordinates,
    // and calls getPapgerByRegion only from the async callback with the chosen region id; the
    // request observer dismisses the HUD.
    private fun getProductRecordRv() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        var regionId: String? = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid")
        // A missing or empty saved region falls back to "1", and that value is kept whenever the
        // geocode yields no matching city.
        if (regionId == null || "" == regionId) {
            regionId = "1"
        }
        val lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        // Latitude and longitude are stored as strings under Location_value and parsed here;
        // LatLng takes latitude first.
        val parseDouble = lat.toDouble()
        val parseDouble1 = lon.toDouble()
        val latlng = LatLng(parseDouble, parseDouble1)

        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {

            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {

            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                try {
                    // Only the city of the first POI is used; a null result or an empty POI list
                    // leaves regionId unchanged.
                    if (null != reverseGeoCodeResult && null != reverseGeoCodeResult!!.poiList && reverseGeoCodeResult!!.poiList.size >= 1) {
                        val city = reverseGeoCodeResult!!.poiList.get(0).city
                        // Matching is by substring, so a city field containing one of these names
                        // maps to its fixed region id; the first matching branch wins, and an
                        // unknown city keeps the earlier value.
                        if (city.contains("济南")) {
                            regionId = "2"
                        } else if (city.contains("青岛")) {
                            regionId = "14"
                        } else if (city.contains("淄博")) {
                            regionId = "26"
                        } else if (city.contains("枣庄")) {
                            regionId = "36"
                        } else if (city.contains("东营")) {
                            regionId = "44"
                        } else if (city.contains("烟台")) {
                            regionId = "51"
                        } else if (city.contains("潍坊")) {
                            regionId = "65"
                        } else if (city.contains("济宁")) {
                            regionId = "79"
                        } else if (city.contains("泰安")) {
                            regionId = "92"
                        } else if (city.contains("威海")) {
                            regionId = "100"
                        } else if (city.contains("日照")) {
                            regionId = "106"
                        } else if (city.contains("临沂")) {
                            regionId = "116"
                        } else if (city.contains("德州")) {
                            regionId = "130"
                        } else if (city.contains("聊城")) {
                            regionId = "143"
                        } else if (city.contains("滨州")) {
                            regionId = "153"
                        } else if (city.contains("菏泽")) {
                            regionId = "162"
                        }
                    }
                    // The request runs on success and, through the catch below, after any
                    // exception during matching, so a load is attempted with whatever regionId
                    // holds at that moment.
                    getPapgerByRegion(regionId!!)
                } catch (e: Exception) {
                    Log.e("dxq", "e:" + e.message)
                    getPapgerByRegion(regionId!!)
                }

            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    // Requests page pageCurrent of size pageSize for the region on an IO thread and handles the
    // result on the main thread; the last argument is always the fixed string "1".
    fun getPapgerByRegion(regionId: String) {
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.groupByCityAppPage(regionId, pageSize.toString(), pageCurrent.toString(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProduceRecordModel> {
                    // A failed request dismisses the HUD and steps the page back, so the list
                    // stays as it was and the same page is requested again.
                    override fun onError(t: Throwable) {
                        if (pageCurrent > 0) pageCurrent--
                        SimpleHUD.dismiss(this@ZhuiZongActivity)
                    }

                    override fun onComplete() {
                    }

                    // Registered so that onDestroy can dispose the request if the screen closes
                    // first.
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: ProduceRecordModel) {
                        // The success branch needs e equal to 1 and a non-null o; any other
                        // response shows the no-data toast.
                        if (befor.e == 1 && befor.o != null) {
                            val list = ArrayList<ProduceRecordModel.OBean>()
                            list.addAll(befor.o!!)
                            // Later pages and refreshes append into the existing adapter, while
                            // the first success builds the adapter, its vertical layout manager
                            // and the click handler.
                            if (null != adapter) {
                                adapter?.addData(list)
                                adapter?.notifyDataSetChanged()
                            } else {
                                adapter = ProduceRecordAdapter(list)
                                val linearLayoutManager = LinearLayoutManager(context)
                                linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
                                productRecordRv.layoutManager = linearLayoutManager
                                // The click handler forwards the tapped record's prefix, raw imgs
                                // string, name and content to ChanPinViewPager as extras.
                                adapter?.itemClickUnit {
                                    var intent = Intent(this@ZhuiZongActivity, ChanPinViewPager::class.java)
                                    intent.putExtra("prefix", it?.prefix.toString())
                                    intent.putExtra("image", it?.imgs.toString())
                                    intent.putExtra("productType", it?.name)
                                    intent.putExtra("content", it?.content)
                                    startActivity(intent)
                                }
                                productRecordRv.adapter = adapter
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            Utils.showToast("暂无农事服务追踪")
                        }
                        // The HUD is dismissed on both branches.
                        SimpleHUD.dismiss(this@ZhuiZongActivity)
                    }
                })
    }


    // Binds each record to a row with its publish time, a relative age label, a region text chosen
    // by level and up to three thumbnails. The list is shared with the activity, which clears it
    // on pull-down and appends to it through addData, so the notify calls after those changes are
    // what keep the view in sync.
    class ProduceRecordAdapter(mList: ArrayList<ProduceRecordModel.OBean>) : RecyclerView.Adapter<ProduceRecordAdapter.MHolder>() {
        /**
         * Looks up the row's child views once, so binding does not repeat findViewById.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var recordTitleTv: TextView = itemView!!.findViewById(R.id.recordTitleTv) as TextView
            var recordTimeTv: TextView = itemView!!.findViewById(R.id.recordTimeTv) as TextView
            var recordAddrTv: TextView = itemView!!.findViewById(R.id.recordAddrTv) as TextView
            var imgOne: ImageView = itemView!!.findViewById(R.id.imgOne) as ImageView
            var imgTwo: ImageView = itemView!!.findViewById(R.id.imgTwo) as ImageView
            var imgThree: ImageView = itemView!!.findViewById(R.id.imgThree) as ImageView
            var lastTimeTv: TextView = itemView!!.findViewById(R.id.lastTimeTv) as TextView
            var nowTimeTv: TextView = itemView!!.findViewById(R.id.nowTimeTv) as TextView
        }

        var list: ArrayList<ProduceRecordModel.OBean>? = mList
        /**
         * Appends without notifying; the caller follows with notifyDataSetChanged.
         */
        fun addData(mList: ArrayList<ProduceRecordModel.OBean>) {
            list?.addAll(mList)
        }

        /**
         * Row click callback, a no-op until the activity sets one through the function below.
         */
        var itemClickUnit: (ProduceRecordModel.OBean?) -> Unit = { }
        fun itemClickUnit(itemClickDoing: (ProduceRecordModel.OBean?) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_product_zhuizong, parent, false))
        }

        override fun getItemCount(): Int {
            return list?.size!!
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Record times are parsed as yyyyMMddHHmm strings and reformatted with Chinese year,
            // month, day and hour units, followed by "发布".
            val sim = SimpleDateFormat("yyyyMMddHHmm")
            val toSim = SimpleDateFormat("yyyy年MM月dd日HH时")
            val itemData = list?.get(position)
            holder?.recordTimeTv?.text = toSim.format(sim.parse(itemData?.time)) + "发布"
            // Picks the coarsest unit that is at least 1. For example, if the day difference is 0
            // and the hour difference is 5, the label reads "5小时前"; minutes are shown only below
            // one hour.
            val dayCha = DateUtil.getDayCha(Date(), sim.parse(itemData?.time))
            if (dayCha >= 1) {
                holder?.lastTimeTv?.text = dayCha.toString() + "天前"
            } else {
                val hourCha = DateUtil.getHourCha(Date(), sim.parse(itemData?.time))
                if (hourCha >= 1) {
                    holder?.lastTimeTv?.text = hourCha.toString() + "小时前"
                } else {
                    val minueCha = DateUtil.getMinueCha(Date(), sim.parse(itemData?.time))
                    holder?.lastTimeTv?.text = minueCha.toString() + "分钟前"
                }
            }
            holder?.recordTitleTv?.text = itemData?.name
            // Address granularity follows level: 1 shows the province, 2 the province plus the
            // city, and 3 the city plus the county.
            if (itemData?.level == 1) {
                holder?.recordAddrTv?.text = itemData!!.province
            } else if (itemData?.level == 2) {
                holder?.recordAddrTv?.text = itemData!!.province + itemData!!.city
            } else if (itemData?.level == 3) {
                holder?.recordAddrTv?.text = itemData!!.city + itemData!!.county
            }
            // Title, time, address and all three images share one listener that passes this row's
            // record to itemClickUnit.
            ViewClickUtils.addClick(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    itemClickUnit.invoke(itemData)
                }
            },holder?.recordTitleTv, holder?.recordTimeTv, holder?.recordAddrTv,holder?.imgThree, holder?.imgTwo, holder?.imgOne)

            var imgs = itemData?.imgs
            var imgArray: List<String>? = null
            if (null != imgs) {
                // imgs holds a comma-separated list of file names.
                imgArray = imgs.split(",")
            }
            var newImgArray = ArrayList<String>()
            for(i in 0..(imgArray?.size ?: 0)-1){
                // Each name is URL-encoded and prefixed with SharedPreferencesUtils.PATH and the
                // record's prefix; for imgs "a.jpg,b.jpg" this yields two URLs.
                var img1And2 = URLEncoder.encode(imgArray!!.get(i)).replace("+", "%20")
                var realImgPath ="${SharedPreferencesUtils.PATH}${itemData!!.prefix}$img1And2"
                newImgArray.add(i,realImgPath)
            }
            // All three views are hidden first because recycled holders keep the visibility from
            // an earlier row. One view is then shown per URL, so two URLs show imgOne and imgTwo,
            // and names beyond the third are not displayed.
            holder?.imgOne?.visibility = View.INVISIBLE
            holder?.imgTwo?.visibility = View.INVISIBLE
            holder?.imgThree?.visibility = View.INVISIBLE
            if (newImgArray.size >= 1) {
                holder?.imgOne?.visibility = View.VISIBLE
                // Loads through the application context and shows the erroring drawable when a
                // load fails.
                Glide.with(MyApp.AppContext).load(newImgArray[0]).error(R.drawable.erroring).into(holder?.imgOne)
            }
            if (newImgArray.size >= 2) {
                holder?.imgTwo?.visibility = View.VISIBLE
                Glide.with(MyApp.AppContext).load(newImgArray[1]).error(R.drawable.erroring).into(holder?.imgTwo)
            }
            if (newImgArray.size >= 3) {
                holder?.imgThree?.visibility = View.VISIBLE
                Glide.with(MyApp.AppContext).load(newImgArray[2]).error(R.drawable.erroring).into(holder?.imgThree)
            }
            // Only the first row shows nowTimeTv.
            if (position == 0) {
                holder?.nowTimeTv?.visibility = View.VISIBLE
            } else {
                holder?.nowTimeTv?.visibility = View.GONE
            }
        }
    }


    // Builds the title bar: the left button closes the screen and the other button opens a
    // one-item share dialog.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("农事服务追踪")
        setOhterImage()
        setMyRightClickInter(
                object : RightClickInter {
                    override fun rightClick(it: Int) {
                        if (it == BaseActivity.LEFT_BTN_FLAG) {
                            finish()
                        } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                            val choice = arrayOf<CharSequence>(this@ZhuiZongActivity.resources.getString(R.string.shareR))
                            val builder = AlertDialog.Builder(this@ZhuiZongActivity)
                            builder.setItems(choice) { dialog, which ->
                                when (which) {
                                    // The single share entry hands rly_serviceTwo and the file
                                    // name serviceTwo.png to ScreenShoot.showPopupMenu.
                                    0 -> {
                                        ScreenShoot.showPopupMenu(MyApp.AppContext, rly_serviceTwo, rly_serviceTwo,
                                                "serviceTwo.png")
                                    }
                                }
                            }
                            builder.show()
                        }
                    }
                }
        )
        addSwipeRefreshLayout();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending requests so their callbacks do not touch this destroyed activity, then
        // releases this activity's ImmersionBar state.
        sDisposable.clear()
        geoCoder.destroy()
        ImmersionBar.with(this).destroy()
    }


    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if(direction ==SwipyRefreshLayoutDirection.TOP){//下拉刷新
            if (null !=adapter){
                // Clears the adapter's list before reloading page 0, so the fresh results are not
                // appended after the old ones.
                adapter?.list?.clear()
                adapter?.notifyDataSetChanged()
            }
            pageCurrent =0
            getProductRecordRv()
            // The spinner stops at once, and the HUD shown by getProductRecordRv covers the wait.
            zhuizongRefreshLayout.setRefreshing(false)
        }else if(direction ==SwipyRefreshLayoutDirection.BOTTOM){//上拉加载
            // Advances to the next page, whose records addData appends to the list.
            pageCurrent ++
            getProductRecordRv()
            zhuizongRefreshLayout.setRefreshing(false)
        }
    }
}
