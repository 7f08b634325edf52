/*
 * Shows the weather warnings issued for the user's area over the last three days, newest first,
 * with warnings the user hasn't read drawn in red. onCreate starts a chain of calls. The read
 * records are fetched first, then the stored location is reverse-geocoded, then the server is
 * asked which city and county to query, and then the warnings are fetched and handed to
 * KotlinRecAdapter. Each step starts only from the previous step's callback, so the read keys are
 * already in stationnameList when rows are first drawn. That list is shared by reference with the
 * adapter, and allYujingInfo gathers every fetched warning for the "mark all read" button.
 */
package com.example.administrator.sdsweather.main.one.warning.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.example.administrator.sdsweather.model.ReadYujingEnt
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.model.YujingCityEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_warningapi.*

import org.json.JSONException

class YujingMainActivity : BaseActivity() {

    /**
     * Stays null until a non-empty warning list arrives, which is why the read-marking code
     * reaches it through safe calls.
     */
    var warningAdapter:KotlinRecAdapter?=null
    /**
     * Holds read-warning keys, each formed as stationname followed by yjissuedate. It is passed to
     * the adapter as the same list object, so adding a key here or through the adapter changes
     * what both see.
     */
    val stationnameList= ArrayList<String>()
    /**
     * Collects every warning received from getTopOneWarring so the allRead button can post a read
     * record for each one.
     */
    var allYujingInfo=ArrayList<Warning>()


    var retrofit = RetrofitU.create()
    /**
     * A single geocoder for the activity. getYujingCity replaces its listener before each reverse
     * lookup.
     */
    val geoCoder_yujing = GeoCoder.newInstance()

    /**
     * getEmployNum runs on its own and its result is ignored. Only findReadRecordYuJing leads on
     * to loading the warnings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warningapi)
        initView()
        getEmployNum()
        findReadRecordYuJing()
    }

    override fun onDestroy() {
        geoCoder_yujing.destroy()
        super.onDestroy()
    }

    /**
     * Loads the user's read records and turns each one into a key in stationnameList before it
     * continues to getYujingCity. When offline it stops at once and the list is never loaded.
     */
    fun findReadRecordYuJing() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet
                    .findReadRecordYuJing(MyApp.Userid,"10")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ReadYujingEnt> {
                        override fun onNext(value: ReadYujingEnt?) {
                            if (value != null) {
                                // If e isn't 1, no keys are added but the chain still goes on, so
                                // every warning will then show as unread. A null value stops the
                                // chain.
                                if (value.e == 1) {
                                    for (i in 0..(value.o.size) - 1) {
                                        val yujing = value.o.get(i).stationname+
                                                        value.o.get(i).yjissuedate;
                                        stationnameList.add(yujing)
                                    }
                                }
                                getYujingCity()
                            }
                        }

                        // A failure here ends the whole chain, so no warnings are fetched.
                        override fun onError(e: Throwable?) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@YujingMainActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * Reports the user id and the stored region fields (province, city, county and level from the
     * "city" preferences) to the server. Every callback is empty, so neither success nor failure
     * affects the screen.
     */
    private fun getEmployNum(){
        var  userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")

        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet=retrofit.create(HomeNet::class.java)
        homeNet
                .getEmployNum(MyApp.Userid,"32",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return>{
                    override fun onNext(value: com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return?) {
                    }
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() { }
                    override fun onError(e: Throwable) {}
                })
    }


    fun getYujingCity() {
        val lng = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")

        // These start empty and are filled only by the geocoder callback. If the callback gets
        // null, the server lookup runs with three empty strings.
        var mprovince = ""
        var mcity = ""
        var mdistrict = ""

        val latlng= LatLng(lat.toDouble(),lng.toDouble())
        val retrofit=RetrofitU.create()
        val weatherNet=retrofit.create(WeatherNet::class.java)

        geoCoder_yujing.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {}
                override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                    if(reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null){
                        mprovince = reverseGeoCodeResult.getAddressDetail().province;
                        mcity = reverseGeoCodeResult.getAddressDetail().city;
                        mdistrict = reverseGeoCodeResult.getAddressDetail().district;
                    }else{
                        // Dismisses the HUD on a null result, but the server call below still
                        // runs.
                        SimpleHUD.dismiss(this@YujingMainActivity)
                    }

                    weatherNet
                            .getYujingCity(mprovince,mcity,mdistrict)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<YujingCityEnt>{
                                override fun onError(t: Throwable) { SimpleHUD.dismiss(this@YujingMainActivity) }
                                override fun onComplete() {
                                }
                                override fun onSubscribe(d: Disposable) {
                                }
                                override fun onNext(value: YujingCityEnt) {
                                    // Shows the loading HUD again because it may have been
                                    // dismissed on a null geocode. getWarningList or an error
                                    // dismisses it later.
                                    SimpleHUD.showLoadingMessage(this@YujingMainActivity, "正在查询...", true)
                                    var city=""
                                    var county=""
                                    try {
                                        // With e equal to 1, the server's city_s and area_s are
                                        // used. A missing area_s is sent as an empty county, not
                                        // as "1", so a county filter is still added.
                                        if(value.e==1){
                                            if(value.o.city_s!=null){
                                                city=value.o.city_s.toString()
                                            }
                                            if(value.o.area_s!=null){
                                                county=value.o.area_s.toString()
                                            }
                                            getTopOneWarring(city,county)
                                        }else{
                                            // When the server doesn't resolve the area, the
                                            // geocoded city is used with the character 市 stripped
                                            // out, and "1" is passed to mean no county. A city
                                            // name ending in 市 loses that last character.
                                            if (mcity != null) {
                                                val jqcity = mcity.replace(Regex("市"), "")
                                                getTopOneWarring(jqcity, "1")
                                            }
                                        }
                                    }catch (e:Exception) {
                                        e.printStackTrace()
                                        if (mcity != null) {
                                            val jqcity = mcity.replace(Regex("市"), "")
                                            getTopOneWarring(jqcity, "1")
                                        }
                                    }
                                }
                            })
                }
            })
        geoCoder_yujing.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    /**
     * Fetches the warnings for one city, and optionally one county, over the last three days, up
     * to the current minute. Passing "1" as county leaves out the county filter.
     */
    fun getTopOneWarring(city:String,county:String) {
        val retrofit=RetrofitU.create()
        val weatherNet=retrofit.create(WeatherNet::class.java)

        // Both ends use the 12-digit yyyyMMddHHmm form, so timeRange is always 25 characters: 12
        // digits, a comma, then 12 digits.
        var formatTime= SimpleDateFormat("yyyyMMddHHmm")
        val endTime = formatTime.format(Date())

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Moves back three calendar days from now, so the window covers 72 hours.
        calendar.add(Calendar.DATE,-3)
        val startTime = formatTime.format(calendar.time)
        val timeRange= "$startTime,$endTime"

        val map= HashMap<String,String>()
        map.put("timeRange", timeRange)
        map.put("city", city)
        map.put("token", MyApp.getSaveToken())
        if(county!="1"){
            map.put("county", county)
        }
        weatherNet
                .getWarning(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<List<Warning>>{
                    override fun onError(t: Throwable) {SimpleHUD.dismiss(this@YujingMainActivity)}
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}

                    // The list is drawn before it is added to allYujingInfo. Each response adds to
                    // that list, and nothing clears it.
                    override fun onNext(beforTimes: List<Warning>) {
                        getWarningList(beforTimes)
                        allYujingInfo.addAll(beforTimes)
                    }
                })
    }

    /**
     * Dismisses the HUD and draws the list sorted newest first. A null list only shows a "no
     * warning" toast. An empty list reaches initRecycler, which switches to the empty-state view,
     * and the toast also shows.
     */
    fun getWarningList(beforTimes: List<Warning>?) {
        SimpleHUD.dismiss(this)
        if (beforTimes!=null){
            try {
                // Sorts in place by comparing yjissuedate strings in reverse order (p2 against
                // p1), so the larger string comes first.
                Collections.sort(beforTimes, object:Comparator<Warning>{
                    override fun compare(p1: Warning, p2: Warning): Int {
                        return p2.yjissuedate.compareTo(p1.yjissuedate)
                    }
                })
                initRecycler(beforTimes as MutableList<Warning>)
                if (beforTimes.size == 0) Utils.showToast("无预警")
            } catch (e: IOException) {e.printStackTrace()}
            catch (e: JSONException) {e.printStackTrace()}
        }else{
            Utils.showToast("无预警")
        }
    }

    /**
     * Marks a tapped warning as read, opens its detail screen, and then posts the read record. The
     * key is added through the adapter to the shared stationnameList, so the row turns black on
     * the next bind.
     */
    fun warningInfo(yujinginfo:Warning){
        val yujing =  yujinginfo.stationname +  yujinginfo.yjissuedate;
        warningAdapter?.stationnameList?.add(yujing)
        warningAdapter?.notifyDataSetChanged()

        val intent=Intent(this,YujinInfoActivity::class.java)
        val bundle = Bundle()
        // The detail activity reads the warning back from the "yujinginfo" extra, which is why
        // Warning must be Serializable.
        bundle.putSerializable("yujinginfo",yujinginfo)
        intent.putExtras(bundle)
        startActivity(intent)
        saveReadRecordProduct(yujinginfo.cityname,yujinginfo.stationname,yujinginfo.stationid,
                yujinginfo.yjtitle,yujinginfo.yjissuedate)

    }

    /**
     * A non-empty list shows the list and the allRead button and builds a new adapter each time.
     * An empty list hides both and shows a no-warning message, prefixed with the cached city and
     * county when a city is cached.
     */
    fun initRecycler(value:MutableList<Warning>){
        SimpleHUD.dismiss(this)
        if(value.size!=0){
            allRead.visibility= View.VISIBLE
            warning_recyclerView.visibility=View.VISIBLE
            emptyData.visibility= View.GONE
            // Passes stationnameList itself rather than a copy, so later read-marking through the
            // adapter also updates this activity's list.
            warningAdapter= KotlinRecAdapter(value,stationnameList)
            warningAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            var linerMan= LinearLayoutManager(this)
            linerMan.orientation= LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager=linerMan
            warning_recyclerView.adapter=warningAdapter
            warningAdapter!!.notifyDataSetChanged()
        }else{
            emptyData.visibility= View.VISIBLE
            allRead.visibility= View.GONE
            warning_recyclerView.visibility=View.GONE

            var tv_localhostText = MyApp.getsaveCacheCity();
            var tv_indetail = MyApp.getsaveCachexian();
            if(tv_localhostText!=null){
                var info = tv_localhostText + tv_indetail + "当前地区暂无预警"
                tv_nodata.text=info
            }else{
                tv_nodata.text="当前地区暂无预警"
            }
        }
    }

    /**
     * Posts one warning as read, along with the user id and the stored region fields. Any response
     * or error dismisses the HUD. When offline it shows the network error instead, and no record
     * is posted.
     */
    fun saveReadRecordProduct( cityname: String, stationname: String,
                                       stationid: String, yjtitle: String, yjissuedate: String) {
        if(!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        }else{
            var  userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
            var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
            var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
            var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

            val weatherNet=retrofit.create(WeatherNet::class.java)
            weatherNet
                    .saveReadRecordYuJing(cityname,stationname,stationid,yjtitle,yjissuedate,MyApp.Userid,userProvince,userCity,userCounty,userLevel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return>{
                        override fun onNext(value: com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return?) {
                            // Whatever the response contains, the HUD is dismissed on the next
                            // line.
                            if(value!=null&&value.e==1&&value.o!=null){}
                            SimpleHUD.dismiss(this@YujingMainActivity)
                        }
                        override fun onComplete() {
                        }
                        override fun onError(e: Throwable?) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@YujingMainActivity)
                        }
                        override fun onSubscribe(d: Disposable?) {
                        }
                    })
        }
    }

    override fun onClick(v: View?) {}
    /**
     * Sets up the title bar and wires the allRead button. The left button closes the screen. The
     * other button offers one share option, which captures the rly_yjmain layout as "yjmain.png"
     * through ScreenShoot.
     */
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("预警信息")
        setOhterImage()
        setMyRightClickInter(object:BaseActivity.RightClickInter{
            override fun rightClick(it: Int) {
                if(it==LEFT_BTN_FLAG){
                    finish()
                }else if(it==OTHER_BTN_FLAG){
                    val choice : Array<String> = arrayOf(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@YujingMainActivity)
                    builder.setItems(choice, object:DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Index 0 is the only entry in choice, so it is the only case handled.
                            when(which){
                                0 -> ScreenShoot.showPopupMenu(
                                        MyApp.AppContext,
                                        findViewById(R.id.rly_yjmain) as RelativeLayout,
                                        findViewById(R.id.rly_yjmain) as RelativeLayout,"yjmain.png")
                            }
                        }
                    })
                    builder.show()
                }
            }
        })

        showOpenEyes("51")

        // Posts a read record for every fetched warning and marks each one read locally. The
        // loading HUD shown here is dismissed by the first save call that responds. A warning that
        // is already read gets a second, duplicate key, which does not change how it is coloured.
        allRead.setOnClickListener(object:View.OnClickListener{
            override fun onClick(it: View?) {
                SimpleHUD.showLoadingMessage(this@YujingMainActivity, "正在加载...", true)

                for (yjinfo in allYujingInfo){
                    saveReadRecordProduct(yjinfo.cityname,yjinfo.stationname,yjinfo.stationid,
                            yjinfo.yjtitle,yjinfo.yjissuedate)

                    val yujing =  yjinfo.stationname +  yjinfo.yjissuedate;
                    warningAdapter?.stationnameList?.add(yujing)
                    warningAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Binds warnings to rows that show an icon, a text line and the issue time. It colours each
     * row by checking whether the row's key is in the shared stationnameList, and sends row taps
     * to the callback set through itemClickUnit.
     */
    class KotlinRecAdapter(mList:MutableList<Warning>,snameList:MutableList<String>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list: MutableList<Warning>
        var stationnameList: MutableList<String>
        /**
         * Defaults to a no-op, so taps do nothing until a callback is set.
         */
        var itemClickUnit: (Warning)->Unit = {}

        init {
            list=mList
            stationnameList=snameList
        }
        fun getDate():List<Warning>{
            return list
        }
        /**
         * Adds data to the list without notifying the RecyclerView, so callers must call a notify
         * method themselves.
         */
        fun addDate(data:List<Warning>){
            list.addAll(data)
        }

        //对外公布方法itemClickUnit
        fun itemClickUnit(itemClickDoing:(Warning)->Unit={}){
            itemClickUnit=itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The icon path is YJIMGPATH, then the warning's yjtitle, then "_small.png".
            Glide.with(MyApp.AppContext)
                    .load(SharedPreferencesUtils.YJIMGPATH+list.get(position).yjtitle+"_small.png")
                    .into(holder?.warningImage)

            var startTime = ""
            // Parses yjissuedate with this pattern and re-formats it as month, day, hour and
            // minute. If parsing fails, startTime stays empty, and both the content line and the
            // time field show no time.
            var simpleDateFormat:SimpleDateFormat= SimpleDateFormat("yyyyMMddHHmmssss")
            try {
                val startData =simpleDateFormat.parse(list.get(position).yjissuedate)
                simpleDateFormat=SimpleDateFormat("MM月dd日HH时mm分")
                startTime = simpleDateFormat.format(startData)
            }catch (e: ParseException) {
                e.printStackTrace()
            }

            val content= list.get(position).stationname+startTime+"发布"+list.get(position).yjtitle+"预警"
            holder?.yujing_ming?.text=content
            holder?.yujing_time?.text=startTime

            // The row turns black and the loop stops when its key matches a read key. Otherwise it
            // stays red. With an empty stationnameList the loop never runs, so the text colour set
            // by the layout or by a recycled row is left as it was.
            for(index: String in stationnameList){
                var yujing = list.get(position).stationname+list.get(position).yjissuedate;
                if(!yujing.equals(index)){
                    holder?.yujing_ming?.setTextColor(Color.RED);
                }else{
                    holder?.yujing_ming?.setTextColor(Color.BLACK);
                    break;
                }
            }

            //公布item点击事件
            holder?.yujing_ming?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(it: View?) {
                    itemClickUnit.invoke(list.get(position))
                }
            })
        }
        /**
         * The row is inflated from warning_item without being attached to the parent, as
         * RecyclerView requires.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.warning_item,parent,false))
        }
        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Looks up the three row views once per holder. itemView must not be null, or the
         * force-unwrap throws.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var yujing_ming=itemView!!.findViewById(R.id.yujing_ming) as TextView
            var yujing_time=itemView!!.findViewById(R.id.yujing_time) as TextView
            var warningImage=itemView!!.findViewById(R.id.warningImage) as ImageView
        }
    }
}
