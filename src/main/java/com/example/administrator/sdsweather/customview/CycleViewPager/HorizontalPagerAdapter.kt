/*
 * Feeds a ViewPager with one page per entry of a time list, or with a fixed six pages in two-way
 * mode, and fills each ordinary page with one station's readings and image. In ordinary mode,
 * instantiateItem takes the time string at the page's position and looks it up in weatherInfoMap.
 * It hands the resulting map to setupCustonItem, which finds every field view, prints each reading
 * with its unit or a dash, and starts Glide loads for the image. In two-way mode each page instead
 * hosts a vertical cycle pager with its own adapter, and the two collections are never read. The
 * inflated page view itself is the page key, and getItemPosition makes the pager rebuild every
 * page whenever the data set is reported changed.
 */
package com.example.administrator.sdsweather.customview.CycleViewPager

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.LiveImageDataModel
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager

class HorizontalPagerAdapter : PagerAdapter {
    private lateinit var mContext : Context
    private lateinit var mLayoutInflater : LayoutInflater
    /**
     * Fixed at construction with no setter; it picks both the page count and which layout
     * instantiateItem inflates.
     */
    private  var mIsTwoWay = false
    /**
     * Gives the page order: page i shows the weatherInfoMap entry keyed by myTimeList[i]. Both
     * collections are public vars, so they can be replaced before calling notifyDataSetChanged.
     */
    var myTimeList = arrayListOf<String>()
    /**
     * Maps each time string to a map that setupCustonItem reads by the keys sitenName, sitenId,
     * data, image and time. A time with no entry here yields a page whose views keep their layout
     * defaults.
     */
    var weatherInfoMap = hashMapOf<String, HashMap<String, Any>>()


    /**
     * Leaves myTimeList and weatherInfoMap empty, so outside two-way mode getCount is zero until
     * they are filled.
     */
    constructor(context: Context,isTwoWay:Boolean){
        mContext = context
        mLayoutInflater = LayoutInflater.from(mContext)
        mIsTwoWay = isTwoWay
    }

    /**
     * Stores the caller's list and map themselves, not copies, so later changes the caller makes
     * to them are seen by this adapter. The pager shows those changes only after
     * notifyDataSetChanged.
     */
    constructor(context: Context,isTwoWay:Boolean,timeList:ArrayList<String>,info:HashMap<String, HashMap<String, Any>>){
        myTimeList =  timeList
        weatherInfoMap = info
        mContext = context
        mLayoutInflater = LayoutInflater.from(mContext)
        mIsTwoWay = isTwoWay
    }
    override fun getCount(): Int {
        return if(mIsTwoWay){ //如果是IsTwoWay，就创建6个条目，否则就直接创建图片集合大小个布局
            6
        }else{
            // Positions 0 to size-1 are exactly the indexes instantiateItem uses into myTimeList.
            myTimeList.size
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes the ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, which is how new list or map contents reach the screen. Returning
        // POSITION_UNCHANGED instead would leave existing pages showing their old values.
        return POSITION_NONE
    }

    //水平布局
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each page is inflated with attachToRoot false and added by hand below, so the same view
        // can also be returned as the page key.
        var layout: View
        if (mIsTwoWay) { //水平布局中的子view也是垂直方向，因此在这里再次使用垂直布局
            // two_way_item must contain a VerticalInfiniteCycleViewPager with id vicvp; a missing
            // id gives null, which the non-null declared type below does not accept.
            layout = mLayoutInflater.inflate(R.layout.two_way_item, container, false)
            // The nested pager is given the horizontal position as its starting item, so
            // horizontal page n opens on vertical item n. What that item shows is decided by
            // VerticalPagerAdapter.
            val mVerticalInfiniteCycleViewPager
                    : VerticalInfiniteCycleViewPager = layout.findViewById(R.id.vicvp)
            // set adapter
            mVerticalInfiniteCycleViewPager.adapter = VerticalPagerAdapter(mContext)
            // set item position
            mVerticalInfiniteCycleViewPager.currentItem = position
        }else{
            // custom_item must supply every id that setupCustonItem looks up, or that method stops
            // at the first missing one.
            layout = mLayoutInflater.inflate(R.layout.custom_item, container, false)
            // A time with no map entry gives null here, and setupCustonItem then does nothing to
            // the page.
            val  weatherInfo : HashMap<String, Any>? = weatherInfoMap.get(myTimeList.get(position))
            setupCustonItem(layout,weatherInfo)
        }
        // Required because inflate did not attach the view; without it the page would never be
        // drawn.
        container.addView(layout)
        // The view doubles as the key object that the pager passes back to isViewFromObject and
        // destroyItem.
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because every key this pager receives came from instantiateItem as a
        // View.
        container.removeView(obj as View)
    }


    /**
     * Placing setupCustonItem here lets it be called as HorizontalPagerAdapter.setupCustonItem
     * without an adapter instance.
     */
    companion object {

        /**
         * Fills a custom_item view from one station map; null input leaves the view as it is. Each
         * reading passes one of two tests before display. The cap test accepts any number up to
         * 100, negatives included; the 9999 test accepts any number except 9999. Empty or failing
         * values show a dash, and passing values are printed as their original string plus a unit,
         * not reformatted.
         */
        fun setupCustonItem(itemView : View, weatherInfo:HashMap<String, Any>?) {
            // Any exception below is caught and dropped: a missing view id, a map value of another
            // type, or a short time string. Views set before the failure keep their new text, and
            // all later ones keep whatever they showed.
            try {

                if(weatherInfo !=null){
                    // findViewById returns null for an id the view lacks, and casting null with as
                    // throws, so a layout missing any of these ids ends the method before anything
                    // is filled.
                    val liveImageView = itemView.findViewById<View>(R.id.liveImageView) as ImageView
                    val guancengTv = itemView.findViewById<View>(R.id.guancengTv) as TextView
                    val diwen0Tv = itemView.findViewById<View>(R.id.diwen0Tv) as TextView
                    val diwen5Tv = itemView.findViewById<View>(R.id.diwen5Tv) as TextView
                    val diwen10Tv = itemView.findViewById<View>(R.id.diwen10Tv) as TextView
                    val diwen15Tv = itemView.findViewById<View>(R.id.diwen15Tv) as TextView
                    val diwen20Tv = itemView.findViewById<View>(R.id.diwen20Tv) as TextView
                    val diwen30Tv = itemView.findViewById<View>(R.id.diwen30Tv) as TextView
                    val diwen40Tv = itemView.findViewById<View>(R.id.diwen40Tv) as TextView
                    val diwen50Tv = itemView.findViewById<View>(R.id.diwen50Tv) as TextView
                    val hanshui10Tv = itemView.findViewById<View>(R.id.hanshui10Tv) as TextView
                    val hanshui20Tv = itemView.findViewById<View>(R.id.hanshui20Tv) as TextView
                    val hanshui30Tv = itemView.findViewById<View>(R.id.hanshui30Tv) as TextView
                    val hanshui40Tv = itemView.findViewById<View>(R.id.hanshui40Tv) as TextView
                    val hanshui50Tv = itemView.findViewById<View>(R.id.hanshui50Tv) as TextView
                    val shidu10Tv = itemView.findViewById<View>(R.id.shidu10Tv) as TextView
                    val shidu20Tv = itemView.findViewById<View>(R.id.shidu20Tv) as TextView
                    val shidu30Tv = itemView.findViewById<View>(R.id.shidu30Tv) as TextView
                    val shidu40Tv = itemView.findViewById<View>(R.id.shidu40Tv) as TextView
                    val shidu50Tv = itemView.findViewById<View>(R.id.shidu50Tv) as TextView
                    val qiwen30Tv = itemView.findViewById<View>(R.id.qiwen30Tv) as TextView
                    val qiwen60Tv = itemView.findViewById<View>(R.id.qiwen60Tv) as TextView
                    val qiwen150Tv = itemView.findViewById<View>(R.id.qiwen150Tv) as TextView
                    val qiwen300Tv = itemView.findViewById<View>(R.id.qiwen300Tv) as TextView
                    val fengsu30Tv = itemView.findViewById<View>(R.id.fengsu30Tv) as TextView
                    val fengsu60Tv = itemView.findViewById<View>(R.id.fengsu60Tv) as TextView
                    val fengsu150Tv = itemView.findViewById<View>(R.id.fengsu150Tv) as TextView
                    val fengsu300Tv = itemView.findViewById<View>(R.id.fengsu300Tv) as TextView
                    val fengsu600Tv = itemView.findViewById<View>(R.id.fengsu600Tv) as TextView
                    val kongqi30Tv = itemView.findViewById<View>(R.id.kongqi30Tv) as TextView
                    val kongqi60Tv = itemView.findViewById<View>(R.id.kongqi60Tv) as TextView
                    val kongqi150Tv = itemView.findViewById<View>(R.id.kongqi150Tv) as TextView
                    val kongqi300Tv = itemView.findViewById<View>(R.id.kongqi300Tv) as TextView
                    val qiyaTv = itemView.findViewById<View>(R.id.qiyaTv) as TextView
                    val jiangshuiTv = itemView.findViewById<View>(R.id.jiangshuiTv) as TextView
                    val imageTimeTv = itemView.findViewById<View>(R.id.imageTimeTv) as TextView
                    val dataTimeTv = itemView.findViewById<View>(R.id.dataTimeTv) as TextView
                    val addrTv = itemView.findViewById<View>(R.id.addrTv) as TextView//图片和数据标题
                    val dataAllLay = itemView.findViewById<View>(R.id.dataAllLay) as LinearLayout
                    // toString on an absent entry yields the text null, so a missing name or id
                    // appears as null inside the address text rather than as a dash.
                    val sitenName = weatherInfo["sitenName"].toString()
                    val sitenId = weatherInfo["sitenId"].toString()
                    addrTv.setText(sitenName + "(" + sitenId + ")")//地址
                    if (weatherInfo["data"] != null) {
                        // Set explicitly because the no-data branch sets GONE, and a view filled
                        // more than once must not stay hidden.
                        dataAllLay.visibility = View.VISIBLE
                        // Presence alone passed the check above; an entry of any other type throws
                        // on this cast and lands in the catch, leaving every reading unfilled.
                        val  item = weatherInfo["data"] as LiveImageDataModel
                        // StringUtils.isEmpty is true for both null and zero-length strings, so
                        // either case shows a dash without parsing.
                        if (!StringUtils.isEmpty(item.canopy_t)) {
                            val canopy_t = item.canopy_t
                            if((canopy_t.toDoubleOrNull() ?: Double.NaN) <=100){
                                guancengTv.setText(item.canopy_t + "℃") //冠层温度
                            }else{
                                guancengTv.setText("—")
                            }

                        } else {
                            guancengTv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ppp)) {
                            val ppp = item.ppp
                            // Here unparseable text becomes 9999.0 so that it fails the same test
                            // as the value 9999 itself, and no other bound applies. "1013.2" shows
                            // "1013.2pa", while "9999", "9999.00" and "abc" all show a dash.
                            if((ppp.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                qiyaTv.setText(item.ppp + "pa") //气压
                            }else{
                                qiyaTv.setText("—")
                            }
                        } else {
                            qiyaTv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.r_01)) {
                            val r_01 = item.r_01
                            // Same 9999 test as air pressure, so "0.0" passes and shows "0.0mm".
                            if((r_01.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                jiangshuiTv.setText(item.r_01 + "mm") //降水量(mm)
                            }else{
                                jiangshuiTv.setText("—")
                            }
                        } else {
                            jiangshuiTv.setText("—")
                        }
                        // All five wind speed heights use the 9999 test, so a negative or very
                        // large speed string is still shown with m/s.
                        if (!StringUtils.isEmpty(item.ws_30cm)) {
                            val ws_30cm = item.ws_30cm
                            if((ws_30cm.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                fengsu30Tv.setText(item.ws_30cm + "m/s") //风速
                            }else{
                                fengsu30Tv.setText("—")
                            }
                        } else {
                            fengsu30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ws_60cm)) {
                            val ws_60cm = item.ws_60cm
                            if((ws_60cm.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                fengsu60Tv.setText(item.ws_60cm + "m/s") //风速
                            }else{
                                fengsu60Tv.setText("—")
                            }
                        } else {
                            fengsu60Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ws_150cm)) {
                            val ws_150cm = item.ws_150cm
                            if((ws_150cm.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                fengsu150Tv.setText(item.ws_150cm + "m/s") //风速
                            }else{
                                fengsu150Tv.setText("—")
                            }
                        } else {
                            fengsu150Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ws_300cm)) {
                            val ws_300cm = item.ws_300cm
                            if((ws_300cm.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                fengsu300Tv.setText(item.ws_300cm + "m/s") //风速
                            }else{
                                fengsu300Tv.setText("—")
                            }
                        } else {
                            fengsu300Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ws_600cm)) {
                            val ws_600cm = item.ws_600cm
                            if((ws_600cm.toDoubleOrNull() ?: 9999.0) !=9999.0){
                                fengsu600Tv.setText(item.ws_600cm + "m/s") //风速
                            }else{
                                fengsu600Tv.setText("—")
                            }
                        } else {
                            fengsu600Tv.setText("—")
                        }
                        // From here on, relative humidity, air temperature, soil temperature,
                        // water content and soil humidity all use the cap of 100, like canopy
                        // temperature.
                        if (!StringUtils.isEmpty(item.rh_30cm)) {
                            val rh_30cm = item.rh_30cm
                            if((rh_30cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                kongqi30Tv.setText(item.rh_30cm + "%") //读取空气湿度
                            }else{
                                kongqi30Tv.setText("—")
                            }
                        } else {
                            kongqi30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rh_60cm)) {
                            val rh_60cm = item.rh_60cm
                            if((rh_60cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                kongqi60Tv.setText(item.rh_60cm + "%") //读取空气湿度
                            }else{
                                kongqi60Tv.setText("—")
                            }
                        } else {
                            kongqi60Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rh_150cm)) {
                            val rh_150cm = item.rh_150cm
                            if((rh_150cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                kongqi150Tv.setText(item.rh_150cm + "%") //读取空气湿度
                            }else{
                                kongqi150Tv.setText("—")
                            }
                        } else {
                            kongqi150Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rh_300cm)) {
                            val rh_300cm = item.rh_300cm
                            if((rh_300cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                kongqi300Tv.setText(item.rh_300cm + "%") //读取空气湿度
                            }else{
                                kongqi300Tv.setText("—")
                            }
                        } else {
                            kongqi300Tv.setText("—")
                        }
                        // Air temperatures share the humidity cap, so "100.5" shows a dash while
                        // "-30" shows "-30℃".
                        if (!StringUtils.isEmpty(item.ttt_30cm)) {
                            val ttt_30cm = item.ttt_30cm
                            if((ttt_30cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                qiwen30Tv.setText(item.ttt_30cm + "℃") //读取气温
                            }else{
                                qiwen30Tv.setText("—")
                            }

                        } else {
                            qiwen30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ttt_60cm)) {
                            val ttt_60cm = item.ttt_60cm
                            if((ttt_60cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                qiwen60Tv.setText(item.ttt_60cm + "℃") //读取气温
                            }else{
                                qiwen60Tv.setText("—")
                            }
                        } else {
                            qiwen60Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ttt_150cm)) {
                            val ttt_150cm = item.ttt_150cm
                            if((ttt_150cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                qiwen150Tv.setText(item.ttt_150cm + "℃") //读取气温
                            }else{
                                qiwen150Tv.setText("—")
                            }
                        } else {
                            qiwen150Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.ttt_300cm)) {
                            val ttt_300cm = item.ttt_300cm
                            if((ttt_300cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                qiwen300Tv.setText(item.ttt_300cm + "℃") //读取气温
                            }else{
                                qiwen300Tv.setText("—")
                            }
                        } else {
                            qiwen300Tv.setText("—")
                        }
                        // Soil temperature is read at eight depths starting at 0, while water
                        // content and soil humidity start at 10.
                        if (!StringUtils.isEmpty(item.st_0cm)) {
                            val st_0cm = item.st_0cm
                            if((st_0cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen0Tv.setText(item.st_0cm + "℃") //地温(℃)
                            }else{
                                diwen0Tv.setText("—")
                            }
                        } else {
                            diwen0Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_5cm)) {
                            val st_5cm = item.st_5cm
                            if((st_5cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen5Tv.setText(item.st_5cm + "℃") //地温(℃)
                            }else{
                                diwen5Tv.setText("—")
                            }
                        } else {
                            diwen5Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_10cm)) {
                            val st_10cm = item.st_10cm
                            if((st_10cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen10Tv.setText(item.st_10cm + "℃") //地温(℃)
                            }else{
                                diwen10Tv.setText("—")
                            }
                        } else {
                            diwen10Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_15cm)) {
                            val st_15cm = item.st_15cm
                            if((st_15cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen15Tv.setText(item.st_15cm + "℃") //地温(℃)
                            }else{
                                diwen15Tv.setText("—")
                            }
                        } else {
                            diwen15Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_20cm)) {
                            val st_20cm = item.st_20cm
                            if((st_20cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen20Tv.setText(item.st_20cm + "℃") //地温(℃)
                            }else{
                                diwen20Tv.setText("—")
                            }
                        } else {
                            diwen20Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_30cm)) {
                            val st_30cm = item.st_30cm
                            if((st_30cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen30Tv.setText(item.st_30cm + "℃") //地温(℃)
                            }else{
                                diwen30Tv.setText("—")
                            }
                        } else {
                            diwen30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_40cm)) {
                            val st_40cm = item.st_40cm
                            if((st_40cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen40Tv.setText(item.st_40cm + "℃") //地温(℃)
                            }else{
                                diwen40Tv.setText("—")
                            }
                        } else {
                            diwen40Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.st_50cm)) {
                            val st_50cm = item.st_50cm
                            if((st_50cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                diwen50Tv.setText(item.st_50cm + "℃") //地温(℃)
                            }else{
                                diwen50Tv.setText("—")
                            }
                        } else {
                            diwen50Tv.setText("—")
                        }
                        // Water content uses the same cap: "35.2" shows "35.2%", "120" shows a
                        // dash.
                        if (!StringUtils.isEmpty(item.vsm_10cm)) {
                            val vsm_10cm = item.vsm_10cm
                            if((vsm_10cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                hanshui10Tv.setText(item.vsm_10cm + "%") //含水量%
                            }else{
                                hanshui10Tv.setText("—")
                            }
                        } else {
                            hanshui10Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.vsm_20cm)) {
                            val vsm_20cm = item.vsm_20cm
                            if((vsm_20cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                hanshui20Tv.setText(item.vsm_20cm + "%") //含水量%
                            }else{
                                hanshui20Tv.setText("—")
                            }
                        } else {
                            hanshui20Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.vsm_30cm)) {
                            val vsm_30cm = item.vsm_30cm
                            if((vsm_30cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                hanshui30Tv.setText(item.vsm_30cm + "%") //含水量%
                            }else{
                                hanshui30Tv.setText("—")
                            }
                        } else {
                            hanshui30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.vsm_40cm)) {
                            val vsm_40cm = item.vsm_40cm
                            if((vsm_40cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                hanshui40Tv.setText(item.vsm_40cm + "%") //含水量%
                            }else{
                                hanshui40Tv.setText("—")
                            }
                        } else {
                            hanshui40Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.vsm_50cm)) {
                            val vsm_50cm = item.vsm_50cm
                            if((vsm_50cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                hanshui50Tv.setText(item.vsm_50cm + "%") //含水量%
                            }else{
                                hanshui50Tv.setText("—")
                            }
                        } else {
                            hanshui50Tv.setText("—")
                        }
                        // Soil humidity follows the same rule; "101" shows a dash and "-1" shows
                        // "-1%".
                        if (!StringUtils.isEmpty(item.rsm_10cm)) {
                            val rsm_10cm = item.rsm_10cm
                            if((rsm_10cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                shidu10Tv.setText(item.rsm_10cm + "%") //土壤湿度%
                            }else{
                                shidu10Tv.setText("—")
                            }
                        } else {
                            shidu10Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rsm_20cm)) {
                            val rsm_20cm = item.rsm_20cm
                            if((rsm_20cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                shidu20Tv.setText(item.rsm_20cm + "%") //土壤湿度%
                            }else{
                                shidu20Tv.setText("—")
                            }
                        } else {
                            shidu20Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rsm_30cm)) {
                            val rsm_30cm = item.rsm_30cm
                            if((rsm_30cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                shidu30Tv.setText(item.rsm_30cm + "%") //土壤湿度%
                            }else{
                                shidu30Tv.setText("—")
                            }
                        } else {
                            shidu30Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rsm_40cm)) {
                            val rsm_40cm = item.rsm_40cm
                            if((rsm_40cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                shidu40Tv.setText(item.rsm_40cm + "%") //土壤湿度%
                            }else{
                                shidu40Tv.setText("—")
                            }
                        } else {
                            shidu40Tv.setText("—")
                        }
                        if (!StringUtils.isEmpty(item.rsm_50cm)) {
                            val rsm_50cm = item.rsm_50cm
                            if((rsm_50cm.toDoubleOrNull() ?: Double.NaN) <=100){
                                shidu50Tv.setText(item.rsm_50cm + "%") //土壤湿度%
                            }else{
                                shidu50Tv.setText("—")
                            }
                        } else {
                            shidu50Tv.setText("—")
                        }
                        // datatime is read as at least ten digits in year, month, day, hour order.
                        // "0123456789" becomes "0123-45-67 89时". Extra characters after the tenth
                        // are ignored. A shorter string shows "-".
                        if (StringUtils.isEmpty(item.datatime) || item.datatime.length < 10) {
                            dataTimeTv.setText("-")
                        } else {
                            val timeJiequOne = item.datatime.substring(0, 4)
                            val timeJiequTwo = item.datatime.substring(4, 6)
                            val timeJiequThree = item.datatime.substring(6, 8)
                            val timeJiequFour = item.datatime.substring(8, 10)
                            dataTimeTv.setText(timeJiequOne + "-" + timeJiequTwo + "-" + timeJiequThree + " " + timeJiequFour + "时")
                        }

                    } else {
                        // Without a data entry, the whole reading block is hidden and the data
                        // time shows a dash. The image and image time below are still filled.
                        dataTimeTv.setText("-")
                        dataAllLay.visibility = View.GONE
                    }
                    // This first load asks Glide for a 300 by 300 result and shows loading_00
                    // until it arrives.
                    if(weatherInfo["image"] !=null){
                        val imageInfo = weatherInfo["image"] as LiveImageModel
                        // The path is plain concatenation of SharedPreferencesUtils.PATH, the file
                        // prefix and the file name, with no separator added between them.
                        var path: String = SharedPreferencesUtils.PATH + imageInfo.getFilePrefix() + imageInfo.getFileName()
                        Glide.with(MyApp.AppContext).load(path).placeholder(R.drawable.loading_00).override(300,300).into(liveImageView)
                    }else{
                        // A missing image entry shows the bundled noimg drawable instead.
                        Glide.with(MyApp.AppContext).load(R.drawable.noimg).into(liveImageView)
                    }
                    if (weatherInfo["time"] != null) {
                        // The entry may be of any type; its toString text is sliced into year,
                        // month, day and hour parts, the same way as datatime.
                        val time = weatherInfo["time"].toString()
                        // Unlike datatime, there is no length check here. A time shorter than ten
                        // characters makes substring throw, the catch swallows it, and the
                        // visibility update and the second image load below are skipped, so the
                        // first load above stays in effect.
                        val timeJiequOne = time.substring(0, 4)
                        val timeJiequTwo = time.substring(4, 6)
                        val timeJiequThree = time.substring(6, 8)
                        val timeJiequFour = time.substring(8, 10) + "时"
                        imageTimeTv.setText(timeJiequOne + "-" + timeJiequTwo + "-" + timeJiequThree + " " + timeJiequFour)
                        // Visibility is set on both branches so the view always matches whether a
                        // time entry exists, even when the same view is filled again.
                        imageTimeTv.visibility = View.VISIBLE
                    } else {
                        imageTimeTv.visibility = View.GONE
                    }
                    // The same image is requested again, this time without the size override.
                    // Calling into on a view that already has a Glide request cancels the earlier
                    // one, so the result of this request is the one shown.
                    if (weatherInfo["image"] != null) {
                        val imageInfo = weatherInfo["image"] as LiveImageModel
                        var path: String = SharedPreferencesUtils.PATH + imageInfo.getFilePrefix() + imageInfo.getFileName()
                        Glide.with(MyApp.AppContext).load(path).placeholder(R.drawable.loading_00).into(liveImageView)
                    } else {
                        Glide.with(MyApp.AppContext).load(R.drawable.noimg).into(liveImageView)
                    }
                }
            }catch (e:Exception){

            }

        }
    }

}
