/*
 * Shows uploaded farm-condition records as clustered markers on a Baidu map and opens detail
 * screens when markers are tapped. onCreate sets up the map in initView and then calls
 * getFeedback. getFeedback fetches all records on an IO thread and passes them on the main thread
 * to addPeopleToMap. That method pushes apart records lying within 100 m of each other and wraps
 * each record in MyItem for a ClusterManager. It also wires cluster taps to startAllImageInfo and
 * single-item taps to myItemClick, then centers the map on a stored location. The map view's
 * lifecycle and the shared CompositeDisposable follow the activity's pause, resume and destroy
 * calls.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.clusterutil.clustering.Cluster
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterItem
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterManager
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlin.random.Random

import kotlinx.android.synthetic.main.layout_disaster_map.*

class AgricultureMapRecordActivity : BaseActivity() {

    // Collects the request subscription from getFeedback, so onDestroy can clear it and stop
    // callbacks once the screen is gone.
    internal val sDisposable = CompositeDisposable()
    // Set in initView from the layout's map view and null until then, so the other methods reach
    // it through safe calls.
    var mBaiduMap: BaiduMap? = null
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, because synthetic references such as recordMap and top
        // resolve against this layout.
        setContentView(R.layout.layout_disaster_map)

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // Uses the top view as the status-bar placeholder for the immersive bar; the bar is
        // destroyed again in onDestroy.
        ImmersionBar.with(this)
                .statusBarView(top)
                .init()

        initView()
        // Loading starts only after initView, because the result callback draws onto mBaiduMap.
        getFeedback()

    }

    fun initView() {
        mBaiduMap = recordMap.map
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "农情地图"
        setting_setting_activity_top_return.setOnClickListener {
            finish()
        }

        recordMap.showScaleControl(false)
        recordMap.showZoomControls(false)
        // The map view's child at index 1 is hidden only if it really is an ImageView or
        // ZoomControls; any other child there is left visible.
        val child = recordMap.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        // Limits zoom to levels 9 to 21; the later centering at level 12 falls inside this range.
        mBaiduMap?.setMaxAndMinZoomLevel(21.0f, 9.0f)
    }

    fun getFeedback() {
        // The HUD is dismissed on every path: no network, a received value, completion or error.
        SimpleHUD.showLoadingMessage(this@AgricultureMapRecordActivity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this@AgricultureMapRecordActivity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            // allAgricult runs on an IO thread and results arrive on the main thread, where the
            // map and toast calls are made.
            weatherNet.allAgricult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<AgicuitureMergeEnt> {
                override fun onNext(value: AgicuitureMergeEnt) {
                    SimpleHUD.dismiss(this@AgricultureMapRecordActivity)
                    // Only a result flag of 1 with a non-null list is drawn; any other response
                    // shows the no-records toast.
                    if (value.e == 1 && value.o != null) {
                        addPeopleToMap(value.o)
                    } else {
                        Utils.showToast("尚无农情上传记录")
                    }
                }

                override fun onComplete() {
                    SimpleHUD.dismiss(this@AgricultureMapRecordActivity)
                }

                override fun onSubscribe(d: Disposable?) {
                    sDisposable.add(d)
                }

                override fun onError(e: Throwable?) {
                    SimpleHUD.dismiss(this@AgricultureMapRecordActivity)
                    Toast.makeText(this@AgricultureMapRecordActivity, "查询失败,请稍后重试!", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }


    // Cluster item for one record: its position drives clustering, and the record itself is kept
    // for click handling.
    class MyItem(internal var mPosition: LatLng, val myData: AgicuitureMergeEnt.OBean, val myContext: Context) : ClusterItem {
        override fun getPosition(): LatLng {
            return mPosition
        }
        override fun getBitmapDescriptor(): BitmapDescriptor {
            val spotView = LayoutInflater.from(myContext)
                    .inflate(R.layout.agricuiture_map_item, null, false)
            val agricuitureImg = spotView.findViewById<View>(R.id.agricuitureImg) as ImageView
            // The image URL is PATH + prefix + imgs, the same string getUrl returns; the bitmap is
            // set on the inflated view whenever Glide's callback fires.
            Glide.with(myContext).load(SharedPreferencesUtils.PATH + myData.prefix + myData.imgs).asBitmap().into(object : SimpleTarget<Bitmap>() {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    agricuitureImg.setImageBitmap(resource)
                }
            })
            return BitmapDescriptorFactory.fromView(spotView)
        }

        override fun getUrl(): String {
            return SharedPreferencesUtils.PATH + myData.prefix + myData.imgs
        }
    }

    // Returns 0 or 1 with equal chance; in addPeopleToMap, 1 adds the offset and 0 subtracts it.
    fun getSymbol(): Int {
        return Random.nextInt(2)
    }

    // The offset is in degrees, from 0.002 inclusive to 0.005 exclusive, which is roughly 220 to
    // 560 m in latitude.
    fun getRandomDouble(): Double {
        return Random.nextDouble(0.002, 0.005)
    }

    // Builds cluster markers for the fetched records and attaches the cluster manager to the map's
    // status-change and marker-click events.
    fun addPeopleToMap(o: MutableList<AgicuitureMergeEnt.OBean>) {
        val mClusterManager = ClusterManager<MyItem>(this, mBaiduMap)
        val items = ArrayList<MyItem>()

        run {
            var i = 0
            // Each pair (i, j) with j > i that lies closer than 100 m moves only record i, by a
            // random signed offset in both latitude and longitude. A record near several later
            // ones moves several times, and the last record never moves. For example, three
            // records at one spot shift the first record twice and the second once. The new
            // coordinates are written back as strings into the records, so the detail screens
            // receive the shifted values.
            while (i < o.size) {
                var j = i + 1
                while (j < o.size) {
                    if (o.get(i).lat == null || o.get(i).lng == null || o.get(j).lat == null || o.get(j).lng == null) {
                        j++
                        continue
                    }
                    val distance = DistanceUtil.getDistance(LatLng(o.get(i).lat.toDouble(), o.get(i).lng.toDouble()), LatLng(o.get(j).lat.toDouble(), o.get(j).lng.toDouble()))
                    if (distance < 100) {
                        if (getSymbol() == 1) {
                            o.get(i).lat = (o.get(i).lat.toDouble() + getRandomDouble()).toString()
                        } else {
                            o.get(i).lat = (o.get(i).lat.toDouble() - getRandomDouble()).toString()
                        }
                        if (getSymbol() == 1) {
                            o.get(i).lng = (o.get(i).lng.toDouble() + getRandomDouble()).toString()
                        } else {
                            o.get(i).lng = (o.get(i).lng.toDouble() - getRandomDouble()).toString()
                        }
                    }
                    j++
                }
                i++
            }
        }
        for (item in o) {
            // Records lacking either coordinate are left off the map.
            if (item.lat != null && item.lng != null) {
                val lat = LatLng(item.lat.toDouble(), item.lng.toDouble())
                val offsetItem = MyItem(lat, item, this)
                items.add(offsetItem)
            }
        }
        mClusterManager.addItems(items)
        // The cluster manager needs map status changes so it can regroup markers when the map
        // zooms or pans.
        mBaiduMap?.setOnMapStatusChangeListener(mClusterManager)
        // 添加Marker点击事件监听者(即为聚合Marker的点击事件)
        mBaiduMap?.setOnMarkerClickListener(mClusterManager)
        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MyItem> {
            override fun onClusterClick(cluster: Cluster<MyItem>): Boolean {
                val list = ArrayList<AgicuitureMergeEnt.OBean>()
                for (it in cluster.items) {
                    list.add(it.myData)
                }
                startAllImageInfo(list)
                // Returning false leaves the click unconsumed.
                return false
            }
        })
        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MyItem> {
            override fun onClusterItemClick(item: MyItem): Boolean {
                myItemClick(item.myData, this@AgricultureMapRecordActivity)
                return false
            }
        })
        //将地图移动到中心
        val lng = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude").toDouble()
        val lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude").toDouble()
        val cneter = LatLng(lat, lng)
        // Zooms to level 12 around that point, animated rather than jumped.
        val builder = MapStatus.Builder().zoom(12f).target(cneter).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder)
        mBaiduMap?.animateMapStatus(mMapStatusUpdate);


    }

    // Copies the cluster's records into a java.util.ArrayList so they travel as one Serializable
    // extra under the key data; this relies on the record type being serializable.
    fun startAllImageInfo(list: MutableList<AgicuitureMergeEnt.OBean>) {
        val mIntent = Intent(this, AgricultureAllInfoActivity::class.java)
        val arrayList = java.util.ArrayList<AgicuitureMergeEnt.OBean>()
        arrayList.addAll(list)
        mIntent.putExtra("data", arrayList as Serializable)
        startActivity(mIntent)
    }

    // Passes each field of one record as a separate extra; the record id and the uploader's userId
    // are sent as strings.
    fun myItemClick(info: AgicuitureMergeEnt.OBean, context: Context) {
        val intent = Intent(this, AgricultureInfoActivity::class.java)
        intent.putExtra("time", info.saveTime)
        intent.putExtra("lat", info.lat)
        intent.putExtra("lng", info.lng)
        intent.putExtra("addr", info.addr)
        intent.putExtra("content", info.content)
        intent.putExtra("prefix", info.prefix)
        intent.putExtra("imgs", info.imgs)
        intent.putExtra("audios", info.audios)
        intent.putExtra("videos", info.videos)
        intent.putExtra("tips", info.tip)
        intent.putExtra("birthName", info.birthName)
        intent.putExtra("cropName", info.cropName)
        intent.putExtra("id", "" + info.id)
        intent.putExtra("saveUserId", "" + info.userInfo.userId)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any pending request, so onNext cannot touch the map after the activity
        // is destroyed.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        recordMap.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The map view follows the activity lifecycle: it is paused, resumed and destroyed along
        // with the activity.
        recordMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        recordMap.onResume()
    }

}
