/*
 * Builds a community tab inside a view pager: a grid of tiles that each open another screen, plus
 * an image banner at the top. The banner starts with four bundled pictures and fixed captions. Two
 * network paths can replace them: getTopFiveTeSe fills the banner from article images, and
 * getAllSite loads a station list into siteValue, then calls getLiveimage to show each station's
 * newest live photo. getLiveimage relies on siteValue being set first, and getAllSite calls it
 * only after making that copy. Live-image subscriptions go into liveImageDisposables and are
 * cleared when the view is destroyed, so their callbacks stop before requireView would fail.
 */
package com.example.administrator.sdsweather.main.four

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.four.RealScene.RealSceneMainActivity
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.four.fankui.FeedbackActivity
import com.example.administrator.sdsweather.main.four.serviceinfo.activity.AllService
import com.example.administrator.sdsweather.main.three.LiveImage.Activity_LiveImageInfo
import com.example.administrator.sdsweather.main.three.jiaoliu.Activity_communication_main
import com.example.administrator.sdsweather.main.three.news.activity.HuiNongActivity
import com.example.administrator.sdsweather.main.three.news.activity.NewsActivity
import com.example.administrator.sdsweather.main.three.news.activity.QianYanActivity
import com.example.administrator.sdsweather.main.three.news.activity.TeSeActivity
import com.example.administrator.sdsweather.main.three.news.activity.TeseInfoAcitivy
import com.example.administrator.sdsweather.main.three.zhengming.activity.Zhengming_Activity
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiuMainActivity
import com.example.administrator.sdsweather.main.two.kepu.activity.KepuActivity
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity.Activity_ZhandianShiKuang
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.model.LiveImageSiteModel
import com.example.administrator.sdsweather.model.TeseModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.GlideImageLoader
import com.example.administrator.sdsweather.util.GlideLocaImageLoader
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class FourFragment : ViewPagerFragment() {

    /**
     * Stations returned by getAllSite, in server order. It is null until the first successful
     * call, and each later success replaces it with a fresh list. getLiveimage walks it to decide
     * which stations get a slide and in what order.
     */
    var siteValue:ArrayList<LiveImageSiteModel.OBean>?=null

    /**
     * Holds every subscription made by getLiveimage. onDestroyView calls clear() rather than
     * dispose(), so the same container still accepts new subscriptions after the view is
     * recreated.
     */
    private val liveImageDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout; all lookups and listeners are wired in onViewCreated, once the
        // view exists and requireView can return it.
        return inflater!!.inflate(R.layout.activity_main_four, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the header title text and hides the view with id top; the rest of the method
        // attaches listeners and starts the banner.
        requireView().findViewById<TextView>(R.id.tvAllTopTitle).text = "便农社区"
        requireView().findViewById<View>(R.id.top).visibility = View.GONE

        // Each tile below follows one pattern: build an explicit Intent for a screen and pass it,
        // with false, to MyApp.checkToRegister rather than calling startActivity here, leaving the
        // launch to that call. A new tile should be added the same way to keep that behaviour.
        requireView().findViewById<RelativeLayout>(R.id.zhengmingLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, Zhengming_Activity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.gongqiuLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, GongQiuMainActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.xinwenLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, NewsActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.jiageLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Note the pairing: jiageLayout launches Activity_ZhandianShiKuang, so go by the
                // intent class, not the id, when changing a tile.
                val intent = Intent(activity, Activity_ZhandianShiKuang::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.kepuLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // kepuLayout opens AllService, while zhishiLayout below opens KepuActivity.
                val intent = Intent(activity, AllService::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.zhishiLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, KepuActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.teseLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, TeSeActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.qianyanLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, QianYanActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.jiaoliuLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, Activity_communication_main::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.huinongLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, HuiNongActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.yijianLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, FeedbackActivity::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }
        })
        // 交通气象
        requireView().findViewById<RelativeLayout>(R.id.layout_jiaotongmage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(activity, Activity_TrafficWeather::class.java)
                MyApp.checkToRegister(false, activity, intent)
            }

        })
        // 实景图
        ViewClickUtils.addClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the tiles above, this entry calls startActivity directly without
                // MyApp.checkToRegister. One listener is passed to ViewClickUtils.addClick
                // together with three views: the outer layout, the inner layout and the label.
                val intent = Intent(activity, RealSceneMainActivity::class.java)
                startActivity(intent)
            }

        }, requireView().findViewById<RelativeLayout>(R.id.lay_liveImageMain), requireView().findViewById<RelativeLayout>(R.id.Lay_liveImage), requireView().findViewById<TextView>(R.id.Tv_LiveImage))

        // images is typed Any because this banner takes drawable resource ids here, while the
        // network paths later pass URL strings. The GlideLocaImageLoader set below is paired with
        // these ids.
        val images = ArrayList<Any>()
        val imageTitle = ArrayList<String>()

        try {
              // The four pictures and four captions are matched by index, so slide n shows
              // drawable n with caption n. Adding a picture without a caption, or the reverse,
              // breaks that pairing.
              images.add(R.drawable.tianyuan1)
              images.add(R.drawable.tianyuan2)
              images.add(R.drawable.tianyuan3)
              images.add(R.drawable.tianyuan4)


              imageTitle.add("青州花卉 东方花都 古城青州")
              imageTitle.add("青州山楂 酸甜涎水动 开口万年长")
              imageTitle.add("青州银瓜 瓜中佳品")
              imageTitle.add("青州蜜桃 伴过菊花伴雪花 蜜桃甜入世人家")

            // Each call looks the banner up again by id. start() comes last, after the loader,
            // images, titles, style and listener are configured.
            requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideLocaImageLoader())
            requireView().findViewById<Banner>(R.id.banner).setImages(images);
            requireView().findViewById<Banner>(R.id.banner).setBannerTitles(imageTitle);//设置标题资源
            requireView().findViewById<Banner>(R.id.banner).setBannerStyle(5);
            requireView().findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
                // Clicks on the bundled slides do nothing; only the network-loaded banners below
                // attach a real handler.
                override fun OnBannerClick(position: Int) {

                }

            })
            requireView().findViewById<Banner>(R.id.banner).start()
        }catch (e:Exception){
            // Any failure while configuring the banner is printed and swallowed, so the tile grid
            // stays usable without a banner.
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        // Clearing before super disposes pending live-image requests while the view still exists,
        // so getLiveimage's onNext cannot call requireView on a destroyed view.
        liveImageDisposables.clear()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only delegates to the base class; visibility changes trigger no loading here.
        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * Fetches articles through ServiNet.getNewAllTese, passing the arguments "1" and "5" and the
     * current MyApp.Userid. It then rebuilds the banner from the result on the main thread.
     */
    fun getTopFiveTeSe() {
        var retrofit = RetrofitU.create()//初始化retrofit
        var serviNet = retrofit.create(ServiNet::class.java)//生成ServiNet接口的动态代理实现类
        serviNet.getNewAllTese("1", "5",MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TeseModel> {
                    override fun onNext(value: TeseModel?) {
                        // Only a response whose e equals 1 is shown. A null value or any other e
                        // calls Utils.showNoData, the same as onError does.
                        if (value != null && value.e == 1) {
                            val images = ArrayList<String>()
                            val imageTitle = ArrayList<String>()
                            for (item in value.o.list) {
                                val imgsurl = item.imgsurl
                                // imgsurl holds comma-separated file names, and each one becomes
                                // its own slide with the item's title repeated, so images and
                                // imageTitle always grow together. Example: an item with imgsurl
                                // "a.jpg,b.jpg" adds two slides, both captioned with that item's
                                // title.
                                val imagePath = imgsurl.split(",")
                                for(image in imagePath) {
                                    // The full image URL is SharedPreferencesUtils.PATH, then the
                                    // item's prefix, then the file name, joined with no separator
                                    // added.
                                    val path: String = SharedPreferencesUtils.PATH + item.prefix + image
                                    images.add(path)
                                    val title: String = item.title
                                    imageTitle.add(title)
                                }
                            }
                            try {
                                // GlideImageLoader replaces the local loader because images now
                                // holds URL strings instead of drawable ids.
                                requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
                                requireView().findViewById<Banner>(R.id.banner).setImages(images)
                                requireView().findViewById<Banner>(R.id.banner).setBannerTitles(imageTitle)
                                requireView().findViewById<Banner>(R.id.banner).setBannerStyle(5)
                                requireView().findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
                                    override fun OnBannerClick(position: Int) {
                                        // A tapped slide is mapped back to its article by title.
                                        // The caption at that position is compared with each
                                        // item's title, and the first match opens TeseInfoAcitivy
                                        // with the item as the info extra. If two articles share a
                                        // title, the earlier one always opens.
                                        val title = imageTitle.get(position)
                                        for (item in value.o.list) {
                                            if (item.title == title) {
                                                val mIntent = Intent(activity, TeseInfoAcitivy::class.java)
                                                mIntent.putExtra("info", item)
                                                startActivity(mIntent)
                                                break
                                            }
                                        }
                                    }
                                })
                                requireView().findViewById<Banner>(R.id.banner).start()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        } else {
                            Utils.showNoData()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // Network or parse errors show the same no-data notice as an e other than
                        // 1, and the banner keeps whatever it showed before.
                        Utils.showNoData()
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {

                    }
                })
    }

    /**
     * Requests the station list with fixed query parameters, stores it in siteValue and then loads
     * live images for those stations. Errors, an e other than 1 and an empty list are all ignored
     * silently, leaving the banner unchanged.
     */
    fun getAllSite(){
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val map = HashMap<String,String>()
        map.put("adminCode","370000")
        map.put("realimage","1")
        map.put("cliobservation","1")
        weatherNet.getAllLiveImageSite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LiveImageSiteModel>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable?) {

                    }

                    override fun onNext(value: LiveImageSiteModel) {

                        val e = value.e
                        // e is checked for null first because it may be missing from the response.
                        // Only e equal to 1 with at least one station proceeds.
                        if (e!=null&&e==1){
                            if (value.o != null && value.o.size >= 1) {
                                // A new list replaces any earlier one, so stations from a previous
                                // call never linger.
                                siteValue = ArrayList()
                                for (item in value.o) {
                                    siteValue?.add(item)
                                }
                                // The empty string makes getLiveimage leave out the stationId
                                // parameter. One request then covers every station, with the
                                // results grouped by station id.
                                getLiveimage("")
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }
                })
    }

    // Loads the last 24 hours of live images and shows them for the known sites in the banner
    fun getLiveimage(stationId:String){

        // Without a network connection the method returns at once, with no message and no request.
        if(NetWorkAndGpsUtil.netState()) {

            // Only letters are pattern symbols in SimpleDateFormat, so the trailing 0000 is copied
            // literally. Every time inside one hour therefore formats to the same string with
            // minutes and seconds zeroed, giving an hourly window.
            val toSf = SimpleDateFormat("yyyyMMddHH0000")
            val nowDate=Date()
            var endTime = toSf.format(nowDate)
            var c = Calendar.getInstance()
            c.setTime(nowDate)
            // startTime is the same instant moved back 24 hours and formatted the same way. The
            // window runs from this hour yesterday to the current hour.
            c.add(Calendar.HOUR_OF_DAY, -24 * 1)
            var startTime = toSf.format(c.getTime()).toString()

            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            val map = HashMap<String, String>()
            // An empty stationId means no filter; a non-empty one restricts the request to that
            // station.
            if (stationId != "") {
                map.put("stationId", stationId)
            }
            map.put("startTimeStr", startTime)
            map.put("endTimeStr", endTime)
            weatherNet.getLiveImageBySite(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable?) {
                            if (d != null) {
                                // Registering here ties the request to the view's lifetime:
                                // onDestroyView clears it, which stops onNext from touching the
                                // banner afterwards.
                                liveImageDisposables.add(d)
                            }
                        }

                        override fun onNext(value: ResponseBody) {
                            // The whole body is read into memory and decoded as UTF-8 by Kotlin's
                            // String constructor. An empty body or an empty JSON object shows a
                            // toast and nothing else.
                            val bytes = value.bytes()
                            val str = String(bytes)
                            if ("" == str || "{}" == str) {
                                Utils.showToast("暂无记录")
                            } else {
                                var jsonObject = JSONObject(str)
                                // getString returns e as text even when the server sends a number,
                                // so the comparison with "1" covers both forms. Any other value
                                // leaves the banner unchanged.
                                var eStr = jsonObject.getString("e")
                                var siteMap: HashMap<String, ArrayList<LiveImageModel>> = HashMap()
                                if ("1".equals(eStr)) {
                                    // o maps each station id to an array of image records. Gson
                                    // parses every element from its JSON text into a
                                    // LiveImageModel, and the list is stored in siteMap under the
                                    // same id.
                                    var pathObj = jsonObject.getJSONObject("o")
                                    val key = pathObj.keys()
                                    val gson = Gson()
                                    while (key.hasNext()) {
                                        val itemKey = key.next()
                                        val itemArray = pathObj.getJSONArray(itemKey)
                                        val siteInfoList = ArrayList<LiveImageModel>()
                                        for (i in 0..itemArray.length() - 1) {
                                            val data: LiveImageModel = gson.fromJson(itemArray.getString(i), LiveImageModel::class.java)
                                            siteInfoList.add(data)
                                        }
                                        siteMap.put(itemKey, siteInfoList)
                                    }

                                    val images = ArrayList<String>()
                                    val imageTitle = ArrayList<String>()
                                    val stationIdList = ArrayList<String>()
                                    val stationNameList = ArrayList<String>()
                                    var index = 0;
                                    // Walks the stations in siteValue order, which sets the slide
                                    // order. index counts stations examined, including those
                                    // without images, and only values 0 to 10 pass. So at most the
                                    // first eleven stations are considered, and fewer slides
                                    // appear when some have no images. siteValue is read with !!,
                                    // so getAllSite must have filled it before this runs.
                                    siteValue!!.apply {
                                        for(item in this){
                                            if(index<=10) {
                                                // The lookup needs the keys of o to equal the
                                                // stationId strings exactly. A station missing from
                                                // the response, or with an empty list, gets no
                                                // slide.
                                                val list = siteMap.get(item.stationId)
                                                if(list!=null&&list.size>=1) {
                                                    // Only the first record of each station's list is
                                                    // used, in the order the server returned the
                                                    // records.
                                                    val path: String = SharedPreferencesUtils.PATH + list.get(0).filePrefix + list.get(0).fileName
                                                    images.add(path)
                                                    // datatime must have at least ten characters. Its
                                                    // first ten are split 4-2-2-2 and shown as
                                                    // year-month-day, then the hour with the 时 suffix,
                                                    // after the station name and the id in parentheses.
                                                    val timeJiequOne = list.get(0).datatime.substring(0, 4)
                                                    val timeJiequTwo = list.get(0).datatime.substring(4,6)
                                                    val timeJiequThree = list.get(0).datatime.substring(6,8)
                                                    val timeJiequFour = list.get(0).datatime.substring(8,10) + "时"
                                                    imageTitle.add(item.stationName+"("+item.stationId+") "+timeJiequOne+"-"+timeJiequTwo+"-"+timeJiequThree + " "+timeJiequFour)
                                                    val siteId = item.stationId
                                                    // The four lists are appended together in one place,
                                                    // so one banner position indexes the image, title,
                                                    // station id and station name alike; the click
                                                    // handler relies on that.
                                                    stationIdList.add(siteId)
                                                    val siteName = item.stationName
                                                    stationNameList.add(siteName)
                                                }

                                                index++

                                            }
                                        }
                                    }
                                    try {
                                        requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
                                        requireView().findViewById<Banner>(R.id.banner).setImages(images)
                                        requireView().findViewById<Banner>(R.id.banner).setBannerTitles(imageTitle)
                                        // isAutoPlay(true) is set only on this path; the other
                                        // banners use the library's default.
                                        requireView().findViewById<Banner>(R.id.banner).isAutoPlay(true)
                                        requireView().findViewById<Banner>(R.id.banner).setBannerStyle(5)
                                        requireView().findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
                                            override fun OnBannerClick(position: Int) {
                                                val mIntent = Intent(activity, Activity_LiveImageInfo::class.java)
                                                // Opens the detail screen for the tapped slide's
                                                // station, reading the id and name from the parallel
                                                // lists at the same position.
                                                mIntent.putExtra("stationId", stationIdList.get(position))
                                                mIntent.putExtra("sitenName", stationNameList.get(position))
                                                startActivity(mIntent)
                                            }
                                        })
                                        requireView().findViewById<Banner>(R.id.banner).start()
                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }

                                }
                            }

                        }

                        override fun onError(e: Throwable?) {
                            // Failures print the stack trace and show the no-data notice, and the
                            // banner keeps its current content.
                            e?.printStackTrace()
                            Utils.showNoData()
                        }

                    })
        }
    }

}
