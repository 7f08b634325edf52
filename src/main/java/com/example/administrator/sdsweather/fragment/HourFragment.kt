/*
 * Shows an hourly weather forecast as a horizontal list. When the fragment's activity is created,
 * it reads the stored coordinates and falls back to a fixed default pair when they are missing or
 * outside a set latitude/longitude box. It then asks the weather service for the next 24 hours
 * with product code "OCF1H". A JSON array reply is parsed into HourWeatherModel rows, capped at
 * 24, and shown through ChanPinRecAdapter. A reply of exactly "{}" starts getOneHourYBOne, which
 * asks for the past three hours and hands the parsed houtYBModel rows to getOneHourYBData. Every
 * subscription goes into one CompositeDisposable, which onDestroyView clears.
 */
package com.example.administrator.sdsweather.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.HourWeatherModel
import com.example.administrator.sdsweather.model.houtYBModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

import kotlin.math.pow

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

class HourFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rainhour, container, false)
    }
    /**
     * The request starts here, after onCreateView has inflated the layout that onNext later reads
     * through view!!. Because results are delivered later on the main thread, the size reset below
     * runs before any onNext can increment it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getOneHourYB()
        size =0
    }

    /**
     * Counts "{}" replies. It is reset only in onActivityCreated, so after one getOneHourYB call
     * it reaches 1 and the fallback is sent with "1". The under-10 limit matters only if
     * getOneHourYB runs again on the same fragment.
     */
    var size:Int = 0;
    /**
     * Both requests add their Disposable in onSubscribe, so one clear() cancels whichever calls
     * are still in flight. clear() leaves the container usable for later requests.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Disposing before super stops late onNext calls from reaching view!! once the view is
        // gone.
        disposables.clear()
        super.onDestroyView()
    }
    /**
     * 预报数据
     */
    fun getOneHourYB(){

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val simp= SimpleDateFormat("yyyyMMddHHmm")
        val dateString = simp.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        //往当前时间上另增加n小时
        calendar.add(Calendar.HOUR_OF_DAY, 24)
        val dateString2 = simp.format(calendar.time)
        // The window is "start,end" in minute precision, running from now to 24 hours later.
        val timerange = "$dateString,$dateString2"

        var longitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        var latitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        // A null value or the literal "4.9E-324" is treated as missing and replaced for that
        // coordinate alone.
        if(longitude == null){
            longitude = "117.152414"
        }else if("4.9E-324".equals(longitude)){
            longitude = "117.152414"
        }
        if(latitude == null){
            latitude = "36.652116"
        }else if("4.9E-324".equals(latitude)){
            latitude = "36.652116"
        }

        if(latitude.toDouble() < 34.4397 || latitude.toDouble() > 38.3911 ){
            latitude = "36.652116"
            longitude = "117.152414"
        }
        // This runs after the latitude check, so an out-of-range value on either axis ends in the
        // same default pair.
        if(longitude.toDouble() < 114.9436 || longitude.toDouble() > 122.7   ){
            latitude = "36.652116"
            longitude = "117.152414"
        }
        // The fourth argument is the fixed count "1". Work runs on the io scheduler, and callbacks
        // return to the main thread so they can touch views.
        weatherNet.getMainCityBeanInNearByTime(timerange,longitude,latitude,"1",MyApp.getSaveToken(),"OCF1H")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) { disposables.add(d) }

                    override fun onNext(befor: ResponseBody) {
                        // The progress HUD is dismissed at the start of every reply, whether or
                        // not it holds data.
                        SimpleHUD.dismiss(activity)
                        try {

                            // bytes() reads the whole body. String(a) decodes it with the platform
                            // default charset.
                            var a=befor.bytes()
                            var json=String(a)
                            // Only the exact text "{}" counts as empty. Any other non-array text
                            // reaches JSONArray, which throws, and the catch at the end swallows
                            // it.
                            if("{}".equals(json)){
                                size++
                                if(size<10){
                                    getOneHourYBOne(size)
                                }
                            }else{
                                var g= Gson()
                                // getString returns each element as JSON text, which Gson then
                                // maps to HourWeatherModel.
                                val jsonArray = JSONArray(json)
                                val integerList = mutableListOf<HourWeatherModel>()
                                val integerList2 = mutableListOf<HourWeatherModel>()
                                for (i in 0 until jsonArray.length()) {
                                    var item = jsonArray.getString(i)
                                    var aa=g.fromJson(item, HourWeatherModel::class.java)
                                    integerList.add(aa)
                                    // The check runs after the add, so rows 1 through 24 pass. An
                                    // array of 30 rows yields 24 in integerList2, while
                                    // integerList keeps all 30.
                                    if(integerList.size<=24){
                                        integerList2.add(g.fromJson(item,HourWeatherModel::class.java))
                                    }
                                }
                                // With zero rows the RecyclerView is left untouched and nothing is
                                // shown to the user.
                                if(integerList2!=null && integerList2.size>=1){
                                    var linerMan = LinearLayoutManager(context)
                                    linerMan.orientation = LinearLayoutManager.HORIZONTAL
                                    view!!.findViewById<RecyclerView>(R.id.hourRv).layoutManager = linerMan
                                    // Each reply installs a new adapter, which replaces any
                                    // earlier one.
                                    var ad = ChanPinRecAdapter(integerList2)
                                    view!!.findViewById<RecyclerView>(R.id.hourRv).adapter = ad
                                    ad.notifyDataSetChanged()
                                }
                                SimpleHUD.dismiss(activity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Network or stream errors only dismiss the HUD. No message is shown.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                    }
                })

    }
    /**
     * 预报数据
     */
    fun getOneHourYBOne(size:Int){
        // This follows the same coordinate rules as getOneHourYB, but its window ends now and it
        // sends the given size as the count. The size parameter shadows the field.
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val simp= SimpleDateFormat("yyyyMMddHHmm")

        val dateString4 = simp.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        //往当前时间上前减n小时
        calendar.add(Calendar.HOUR_OF_DAY, -3)
        // Subtracting three hours gives the start, so the range reads "three hours ago,now", with
        // the start first.
        val dateString3 = simp.format(calendar.time)
        val timerange = "$dateString3,$dateString4"

        var longitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        var latitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        if(longitude == null){
            longitude = "117.152414"
        }else if("4.9E-324".equals(longitude)){
            longitude = "117.152414"
        }
        if(latitude == null){
            latitude = "36.652116"
        }else if("4.9E-324".equals(latitude)){
            latitude = "36.652116"
        }


        if(latitude.toDouble() < 34.4397 || latitude.toDouble() > 38.3911 ){
            latitude = "36.652116"
            longitude = "117.152414"
        }
        if(longitude.toDouble() < 114.9436 || longitude.toDouble() > 122.7   ){
            latitude = "36.652116"
            longitude = "117.152414"
        }

        weatherNet.getMainCityBeanInNearByTime(timerange,longitude,latitude,"$size",MyApp.getSaveToken(),"OCF1H")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) { disposables.add(d) }

                    override fun onNext(befor: ResponseBody) {
                        SimpleHUD.dismiss(activity)
                        try {

                            var a=befor.bytes()
                            var json=String(a)
                            var  g= Gson()
                            // Parsing matches the first request, with rows mapped to houtYBModel
                            // and capped at 24.
                            val jsonArray = JSONArray(json)
                            val integerList = mutableListOf<houtYBModel>()
                            val integerList2 = mutableListOf<houtYBModel>()
                            for (i in 0 until jsonArray.length()) {
                                var item = jsonArray.getString(i)
                                var aa=g.fromJson(item,houtYBModel::class.java)
                                integerList.add(aa)
                                if(integerList.size<=24){
                                    integerList2.add(g.fromJson(item,houtYBModel::class.java))
                                }
                            }
                            // A non-empty list goes to getOneHourYBData. An empty array shows a
                            // toast instead.
                            if(integerList2!=null && integerList2.size>=1){
                                getOneHourYBData(integerList2)
                            }else{
                                Utils.showToast("无实况数据")
                            }
                            SimpleHUD.dismiss(activity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }catch (e:JSONException){
                            e.printStackTrace()
                        }
                    }

                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                    }
                })

    }

    /**
     * Reverses the given list, then fills parallel lists with hour labels, icon text, wind text
     * and whole-degree temperatures in that order. It also builds a sorted copy of the
     * temperatures. Any failure abandons all of them.
     */
    fun getOneHourYBData(befor: List<houtYBModel>){
        try {
            // Collections.reverse works in place, so the caller's list is flipped as well and its
            // last row comes first.
            Collections.reverse(befor);
            var simp= SimpleDateFormat("yyyyMMddHHmm")
            var simpTrue=SimpleDateFormat("HH时")

            val listTime = mutableListOf<String>()
            val listurl = mutableListOf<String>()
            val listwind = mutableListOf<String>()
            val listTemperature = mutableListOf<Int>()


            var listTp= mutableListOf<Int>()
            for (item in befor){

                // jf is parsed as a minute timestamp and printed as the hour followed by a suffix.
                // A parse failure throws ParseException, which the catch below handles.
                var time=simpTrue.format(simp.parse(item.jf))
                listTime.add(time)
                var tempImage=item.ja.toString()
                listurl.add(tempImage)
                // Only the text before the last dot is kept, so "23.0" becomes 23. A value with no
                // dot makes lastIndexOf return -1, substring throws, and the catch abandons
                // the whole list.
                var tempwd=item.jb.substring(0,item.jb.lastIndexOf("."))
                listTemperature.add(tempwd.toInt())
                // The wind text joins the direction from jc with the speed from jd.
                listwind.add(Utils.getFX(item.jc) +Utils.getFengSu(item.jd))
            }
            listTp.addAll(listTemperature)
            // listTemperature keeps row order, while listTp is sorted ascending, so [23, 19, 21]
            // becomes [19, 21, 23].
            Collections.sort(listTp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds HourWeatherModel rows to item views. The two formatters are shared by every bind,
     * which runs on the main thread.
     */
    class ChanPinRecAdapter(d:List<HourWeatherModel>) :RecyclerView.Adapter<ChanPinRecAdapter.MHolder>(){
        public var ulist:List<HourWeatherModel>
        var itemClickUnit:(String) ->Unit = {}
        var simp= SimpleDateFormat("yyyyMMddHHmm")
        var toSimp=SimpleDateFormat("HH时")
        /**
         * Replaces the stored click callback. Calling it with no argument installs the no-op
         * default.
         */
        fun itemClickUnit(itemClickDoing:(String) ->Unit={}){
            this.itemClickUnit = itemClickDoing
        }
        init {
            this.ulist =d
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                var item = ulist.get(position)
                holder?.tv_time?.setText(toSimp.format(simp.parse(item.ybtime)))
                // Turning tem into a double and back always yields a dot, because "23" becomes
                // "23.0". Cutting at the last dot then gives "23°". The cut truncates toward zero,
                // so -3.5 becomes "-3°". Values of 999.7 or more show "-".
                var tempwd= item.tem.toDouble()
                var wd="${tempwd}"
                if(wd.toDouble()<999.7){
                    wd="${wd.substring(0, wd.lastIndexOf("."))}°"
                }else{
                    wd="-"
                }
                holder?.tv_tev?.setText(wd)
                var fs=Utils.getWindLevelForNum(item.ff_level)
                holder?.tv_fengsu?.setText(fs)
                // A null dd_level shows fixed calm-wind text. Otherwise its string form is mapped
                // by Utils.getFX.
                var fx=item.dd_level
                if(fx!=null){
                    fx=Utils.getFX(fx.toString())
                }else{
                    fx="静风"
                }
                holder?.tv_fengxiang?.setText(fx)



                // The weather code is truncated to an Int, and codes below 10 get a leading zero.
                // For example, 3.0 becomes "03.png" and 12.0 becomes "12.png", each after the
                // QITIANYUBAO_DAY prefix.
                var tqxx=item.weather.toDouble()
                var tqxximage=""
                if(tqxx.toInt()<10){
                    tqxximage= SharedPreferencesUtils.QITIANYUBAO_DAY+ "0${tqxx.toInt()}"+".png"
                }else{
                    tqxximage= SharedPreferencesUtils.QITIANYUBAO_DAY+ tqxx.toInt()+".png"
                }
                // The image loads through the application context rather than the fragment.
                GlideUtils.with(MyApp.AppContext,tqxximage,holder?.weatherimg)

            } catch (e: Exception) {
                // On failure, the fields set before the failing step show the new row. Later
                // fields keep whatever the recycled holder showed before.
                e.printStackTrace()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return MHolder(LayoutInflater.from(parent?.getContext()).inflate(R.layout.item_homehouryb,parent,false))

        }

        override fun getItemCount(): Int {
            return ulist.size
        }

        /**
         * Rounds the vector magnitude, so u=3 and v=4 give 5.
         */
        private fun vectorToSpeed(uMS: Double, vMS: Double): Long {
            // Calculate speed from U and V vectors
            return Math.round(Math.sqrt(uMS.pow(2.0) + vMS.pow(2.0)))
        }

        /**
         * atan2(u, v) returns the direction the wind blows toward, and adding 180 gives where it
         * comes from, in the range (0, 360]. For example, u=0 and v=-5 give 180+180=360, meaning
         * wind from the north. Zero wind divides by zero, producing NaN, and Math.round(NaN)
         * returns 0.
         */
        private fun vectorToDegrees(uMS: Double, vMS: Double): Long {
            // Calculate the length of the vector
            val windAbs = Math.sqrt(uMS.pow(2.0) + vMS.pow(2.0))

            // Calculate the wind meteorological direction in radians
            var windDirTrigTo = Math.atan2(uMS / windAbs, vMS / windAbs)

            // Convert the radians value to degrees for readability
            val windDirTrigToDegrees = windDirTrigTo * 180 / Math.PI

            // Calculate the wind standard direction in degrees
            val windDirTrigFromDegrees = windDirTrigToDegrees + 180
            return Math.round(windDirTrigFromDegrees)
        }
        /**
         * Looks up the five views once per inflated row. A layout without one of these ids fails
         * the cast or the !! check.
         */
        class MHolder(itemView: View?): RecyclerView.ViewHolder(itemView) {

            var tv_tev=itemView!!.findViewById<View>(R.id.tv_tev) as TextView
            var tv_fengsu=itemView!!.findViewById<View>(R.id.tv_fengsu) as TextView
            var tv_fengxiang=itemView!!.findViewById<View>(R.id.tv_fengxiang) as TextView
            var tv_time=itemView!!.findViewById<View>(R.id.tv_time) as TextView
            var weatherimg=itemView!!.findViewById<View>(R.id.weatherimg) as ImageView

        }
    }
}
