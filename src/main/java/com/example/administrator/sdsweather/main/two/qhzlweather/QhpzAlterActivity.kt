/*
 * Lets the user edit a saved plot (name, acreage and location) and send the change to the server.
 * onCreate calls initView, which fills the form from the launching Intent and wires the buttons,
 * and then calls positioning, which asks the location client for one fix and keeps it in the anew*
 * fields. alterRural builds a map from those fields and the form and posts it through modifyRural,
 * finishing the activity if the reply reports success. The anew flag picks which set of
 * coordinates and address parts goes into that request.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.one.main.dituDialog
import com.example.administrator.sdsweather.model.AlterRuralEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QhpzAlterActivity : BaseActivity() {
    override fun onClick(v: View) {    }
    /**
     * Stays "1" unless the anewLocation button is tapped: "1" sends the lng/lat from the Intent
     * with province, city and county cut from addr, and "2" sends the located anew* values
     * instead.
     */
    private var anew : String="1"

    private var mLocationClient: LocationClient? = null
    private var option: LocationClientOption? = null
    @SuppressLint("HandlerLeak")
    private val handler = object :  Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what==0){

            }

        }
    }
    /**
     * Filled from the Intent extras in initView; any extra that is missing stays null and reaches
     * the request as the text "null" through toString.
     */
    var id:String?=null
    var farmProductName:String?=null
    var manorName:String?=null
    var mushu:String?=null
    var farmProductId:String?=null
    var lngAndLats:String?=null
    var lng:String?=null
    var lat:String?=null
    var addr:String?=null
    /**
     * Set only by the location callback when its result has a district, so they stay null if no
     * such fix has arrived before submitting.
     */
    var anewlng:String?=null
    var anewlat:String?=null
    var anewaddr:String?=null
    var anewprovince:String?=null
    var anewcity:String?=null
    var anewcounty:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qhpzsyalter)
        initView()
        positioning()
    }

    /*初始化控件*/
    public fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("适宜度分析")
        setOhterImage()
        // LEFT_BTN_FLAG closes the screen, and OTHER_BTN_FLAG opens a one-item share dialog.
        setMyRightClickInter(object :BaseActivity.RightClickInter{
            override fun rightClick(flag: Int) {
                if (flag==BaseActivity.LEFT_BTN_FLAG){
                    finish()
                }else if(flag==BaseActivity.OTHER_BTN_FLAG){
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val builder=AlertDialog.Builder(this@QhpzAlterActivity)
                    builder.setItems(choice, { dialog, which ->
                        // 相片
                        if(which==0){
                            // Passes the rl_qhzl layout as both view arguments, together with a
                            // fixed png file name.
                            ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rl_qhzl), findViewById<RelativeLayout>(R.id.rl_qhzl),"zwszfxinfo.png")
                        }
                    })
                    builder.show()
                }
            }

        })
        try {
            val intent=intent
            // extras!! throws if the Intent has no extras; the catch below then leaves every field
            // after the failing one null and the views unfilled. The key for farmProductId is
            // spelled "farmProductid".
            id=intent.extras!!.getString("id")
            farmProductId=intent.extras!!.getString("farmProductid")
            farmProductName=intent.extras!!.getString("farmProductName")
            manorName=intent.extras!!.getString("manorName")
            mushu=intent.extras!!.getString("mushu")
            // lngAndLats is always sent as an empty JSON-style list, whatever the Intent holds.
            lngAndLats="[]"
            lng=intent.extras!!.getString("lng")
            lat=intent.extras!!.getString("lat")
            addr=intent.extras!!.getString("addr")
            (findViewById<View>(R.id.tyname) as EditText).setText(manorName)
            (findViewById<View>(R.id.tymushu) as EditText).setText(mushu)
            (findViewById<View>(R.id.tycrop) as TextView).text=farmProductName
            (findViewById<View>(R.id.tyaddress) as TextView).text=addr
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<View>(R.id.alterInfo).setOnClickListener {
            // Opens dituDialog and closes this screen without saving anything.
            Utils.toNextActivity(this, dituDialog::class.java)
            finish()
        }
        findViewById<Button>(R.id.anewLocation).setOnClickListener {
            alterRural()
        }
        // setOnClickListener keeps one listener, so this one replaces the listener set just above.
        // Once a located fix exists, tapping the button switches to the located values and shows the
        // located address, but it does not submit.
        findViewById<Button>(R.id.anewLocation).setOnClickListener {
            if (anewlng!=null) {
                anew="2"
                (findViewById<View>(R.id.tyaddress) as TextView).text=anewaddr
            }
        }
        (findViewById<View>(R.id.btn_queding) as Button).setOnClickListener {
            // Submitting reads the name and acreage from the edit fields, so edits made there are
            // sent.
            alterRural()
        }

    }
    /*修改园子提交地址*/
    public  fun alterRural(){
        var ruralprovince:String?=null
        var ruralcity:String?=null
        var ruralcounty:String?=null
        // Splits the address on the characters 省, 市 and 区 after stripping 中国. With no 省, "北京市海淀区"
        // gives province "北京", city "北京市" and county "海淀区".
        var ruralAddr=addr?.replace("中国".toRegex(),"")
        if (ruralAddr!=null){
            try {
                if (ruralAddr.indexOf("省") == -1) {
                    if (ruralAddr.indexOf("市") != -1) {
                        ruralprovince = ruralAddr.substring(0, ruralAddr.indexOf("市"))
                    } else {
                        ruralprovince = ""
                    }
                    if (ruralAddr.indexOf("市") != -1) {
                        ruralcity = ruralAddr.substring(0, ruralAddr.indexOf("市") + 1)
                    } else {
                        ruralcity = ""
                    }
                    if (ruralAddr.indexOf("区", ruralAddr.indexOf("市") + 1) != -1) {
                        ruralcounty = ruralAddr.substring(ruralAddr.indexOf("市") + 1, ruralAddr.indexOf("区", ruralAddr.indexOf("市") + 1) + 1)
                    } else {
                        ruralcounty = ""
                    }

                } else {
                    // With 省, "山东省济南市历下区" gives province "山东省", city "济南市" and county "历下区"; with
                    // no 市 the county starts after 省.
                    ruralprovince = ruralAddr.substring(0, ruralAddr.indexOf("省") + 1)
                    if (ruralAddr.indexOf("市") != -1) {
                        ruralcity = ruralAddr.substring(ruralAddr.indexOf("省") + 1, ruralAddr.indexOf("市") + 1)
                    } else {
                        ruralcity = ""
                    }
                    if (ruralAddr.indexOf("区") != -1) {
                        ruralcounty = ruralAddr.substring(maxOf(ruralAddr.indexOf("省"), ruralAddr.indexOf("市")) + 1, ruralAddr.indexOf("区") + 1)
                    } else {
                        ruralcounty = ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            }

        // userId and userInfoId both carry MyApp.Userid. The addr value is always read from the
        // tyaddress view, which shows either the Intent address or the located one.
        val map=HashMap<String,String>()
        map.put("userId",MyApp.Userid)
        map.put("userInfoId",MyApp.Userid)
        map.put("id",id.toString())
        map.put("farmProductId",farmProductId.toString())
        map.put("manorName",(findViewById<View>(R.id.tyname) as EditText).text.toString())
        map.put("mushu",(findViewById<View>(R.id.tymushu) as EditText).text.toString())
        map.put("lngAndLats",lngAndLats.toString())
        // This test only picks the source of lng, lat, province, city and county.
        if ("2"==anew){
            map.put("lng",anewlng.toString())
            map.put("lat",anewlat.toString())
            map.put("addr",(findViewById<View>(R.id.tyaddress) as TextView).text.toString())
            map.put("province",anewprovince.toString())
            map.put("city",anewcity.toString())
            map.put("county",anewcounty.toString())
        }else{
            map.put("lng",lng.toString())
            map.put("lat",lat.toString())
            map.put("addr",(findViewById<View>(R.id.tyaddress) as TextView).text.toString())
            map.put("province",ruralprovince.toString())
            map.put("city",ruralcity.toString())
            map.put("county",ruralcounty.toString())
        }
        // The request runs on the io scheduler and its result is handled on the main thread.
        val retrofit=RetrofitU.create()
        val indicatornet=retrofit.create(indicatorNet::class.java)
        indicatornet.modifyRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AlterRuralEnt>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Only e == 1 counts as success and closes the screen. A null value shows
                    // nothing and does not dismiss the HUD.
                    override fun onNext(value: AlterRuralEnt?) {
                        if (value!=null) {
                            if (value?.e==1){
                                Utils.showToast("修改成功")
                                finish()
                            }else{
                                Utils.showToast("修改失败")
                            }
                            SimpleHUD.dismiss(this@QhpzAlterActivity)
                        }

                    }

                    // A network or parse error dismisses the HUD and tells the user the change
                    // failed.
                    override fun onError(e: Throwable) {
                        Utils.showToast("修改失败")
                        SimpleHUD.dismiss(this@QhpzAlterActivity)
                    }

                    override fun onComplete() {

                    }

                })
    }


    /*百度地图定位*/
    fun positioning(){

        try {
            // Asks for bd09ll coordinates in high-accuracy mode with GPS on and caching disabled.
            // setIsNeedAddress(true) is needed so that addrStr, province, city and district are
            // filled.
            mLocationClient= LocationClient(this)
            option= LocationClientOption()
            option?.openGps=true
            option?.coorType="bd09ll"
            option?.setProdName("locSDKDemo")
            option?.locationMode=LocationClientOption.LocationMode.Hight_Accuracy
            option?.disableCache(true)//禁止启用缓存定位
            option?.setIsNeedAddress(true)
            option?.isNeedDeviceDirect=true
            mLocationClient?.setLocOption(option)
            // Builds a text summary of the fix, adding speed and satellite count for GPS fixes and
            // the address for network fixes.
            mLocationClient?.registerLocationListener(object : BDLocationListener {
                override fun onReceiveLocation(bdLocation: BDLocation?) {
                    if (bdLocation != null) {
                        val sb = StringBuffer(256)
                        sb.append("time : ")
                        sb.append(bdLocation.time)
                        sb.append("\nerror code : ")
                        sb.append(bdLocation.locType)
                        sb.append("\nlatitude : ")// 纬度
                        sb.append(bdLocation.latitude)
                        sb.append("\nlontitude : ")// 经度
                        sb.append(bdLocation.longitude)
                        sb.append("\nradius : ")// 半径
                        sb.append(bdLocation.radius)
                        if (bdLocation.locType == BDLocation.TypeGpsLocation) {// GPS定位结果
                            sb.append("\nspeed : ")// 速度
                            sb.append(bdLocation.speed)
                            sb.append("\nsatellite : ")// 卫星数目
                            sb.append(bdLocation.satelliteNumber)
                        } else if (bdLocation.locType == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                            sb.append("\naddr : ")// 地址信息
                            sb.append(bdLocation.addrStr)
                        }

                        // Only a fix with a district updates the anew* values, so a partial fix
                        // leaves the earlier values, or null, in place.
                        if (bdLocation.district!=null) {
                           handler.sendEmptyMessage(1)
                        anewlng=bdLocation.longitude.toString()
                        anewlat=bdLocation.latitude.toString()
                        anewaddr=bdLocation.addrStr
                           anewprovince=bdLocation.province
                           anewcity=bdLocation.city
                           anewcounty=bdLocation.district
                        }else{
                           handler.sendEmptyMessage(0)
                        }
                        // Stops the client after the first non-null result, so only one fix is
                        // ever used.
                        mLocationClient?.stop()
                    }
                }

                override fun onConnectHotSpotMessage(s: String, i: Int) {

                }

            })
            // start() must come before requestLocation() so that the request goes to a running
            // client.
            mLocationClient?.start()
            mLocationClient?.requestLocation()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /*返回*/
    fun back(v: View) {
        // Closes the screen without submitting anything.
        finish()
    }

    override fun onDestroy() {
        mLocationClient?.stop()
        super.onDestroy()
    }

}
