/*
 * Shows a paged list of weather certificate records for the current user, lets a registered user
 * submit a new one through a dialog, and opens a detail screen when a row is tapped. onCreate
 * builds the views, starts a one-off Baidu location fix and sends a staff-count request, and
 * onStart loads page 1. Pulling down reloads page 1 and replaces the adapter, while pulling up
 * raises pageNum and appends the next 20 rows to the same adapter. The latest location fix is kept
 * in lon, lat and address and sent with each new submission. RxJava subscriptions that register
 * themselves in sDisposable are cleared in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.zhengming.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.three.zhengming.entity.CommomDialog
import com.example.administrator.sdsweather.main.three.zhengming.entity.ZM
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RecycleViewDivider
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Also acts as the refresh listener for the SwipyRefreshLayout, so every pull gesture comes back
 * through onRefresh.
 */
class Zhengming_Activity : BaseActivity() , SwipyRefreshLayout.OnRefreshListener {

    /**
     * Kept so each getloaction call can build fresh options for its new LocationClient.
     */
    private var option: LocationClientOption? = null

    /**
     * Holds the subscriptions whose onSubscribe adds them here, so onDestroy can drop them all at
     * once.
     */
    internal val sDisposable = CompositeDisposable()

    /**
     * Null until the first successful page-1 load, and replaced on every later page-1 load;
     * pageSelectData relies on it already existing.
     */
    var warningAdapter: KotlinRecAdapter? = null

    /**
     * Page index sent to getAllZM. It is 1-based and reset to 1 by onStart and selectWarning; each
     * bottom pull raises it by one.
     */
    var pageNum = 1

    /**
     * Filled by the location listener only when a fix comes with an address, and null until then;
     * addQXZM sends them as they are.
     */
    var lon: String? = null
    var lat: String? = null
    var address: String? = null
    private var mLocationClient: LocationClient? = null

    /**
     * The location listener posts 1 when a fix includes an address and 0 when it does not.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {

            }
        }
    }

    override fun onClick(v: View?) {
    }
    /**
     * One Retrofit instance shared by every request here; each call builds the service interface
     * it needs from it.
     */
    var retrofit = RetrofitU.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_zhengming)


        initView()

        // Location starts before any submission so that lon, lat and address have a chance to be
        // set by the time the user confirms the dialog.
        getloaction()

        getEmployNum()
    }

    /**
     * Stops and drops any earlier client first, so repeated calls never leave two clients
     * reporting at once.
     */
    fun getloaction() {
        if (mLocationClient != null) {
            mLocationClient!!.stop()
        }
        mLocationClient = null
        //声明LocationClient类
        mLocationClient = LocationClient(this)
        option = LocationClientOption()

        option?.setOpenGps(true)
        // Coordinates come in Baidu's bd09ll latitude/longitude system, and these are the values
        // stored in lon and lat.
        option?.setCoorType("bd09ll")
        option?.setProdName("locSDKDemo")
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option?.disableCache(true)
        // A scan span of 0 asks for a single fix instead of periodic updates, so the stored
        // location is only refreshed when this method runs again.
        option?.setScanSpan(0)
        option?.setIsNeedAddress(true)
        option?.setNeedDeviceDirect(true)
        mLocationClient?.setLocOption(option)

        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(arg0: BDLocation?) {

                // A null callback is ignored, which leaves the previous lon, lat and address in
                // place.
                if (arg0 == null) {
                    return
                }
                val sb = StringBuffer(256)
                sb.append("time : ")
                sb.append(arg0.time)
                sb.append("\nerror code : ")
                sb.append(arg0.locType)
                sb.append("\nlatitude : ")
                sb.append(arg0.latitude)
                sb.append("\nlontitude : ")
                sb.append(arg0.longitude)
                sb.append("\nradius : ")
                sb.append(arg0.radius)
                if (arg0.locType == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ")
                    sb.append(arg0.speed)
                    sb.append("\nsatellite : ")
                    sb.append(arg0.satelliteNumber)
                } else if (arg0.locType == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ")
                    sb.append(arg0.addrStr)
                }
                // Coordinates are stored only when the fix carries an address, so a fix without
                // one never overwrites an earlier good location.
                if (arg0.address != null) {
                    handler.sendEmptyMessage(1)
                    lon = arg0.longitude.toString()
                    lat = arg0.latitude.toString()
                    // Strips the country name from the address text before it is stored and later
                    // sent with a submission.
                    address = arg0.addrStr.replace("中国", "")

                } else {
                    handler.sendEmptyMessage(0)

                }
            }

            override fun onConnectHotSpotMessage(s: String, i: Int) {

            }
        })
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    /**
     * 获取员工人数
     */
    private fun getEmployNum() {
        // The region level and the province, city and county names are read from the "city"
        // preferences and passed as the scope of the count request.
        val userLevel=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","REGIONLEVEL")
        val userProvince=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","meprovince")
        val userCity=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","mecity")
        val userCounty=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "18",userProvince,userCity,userCounty,userLevel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }



    /**
     * Runs on first show and on every return to this screen, for example after the detail screen
     * closes, so the list always restarts at page 1.
     */
    override fun onStart() {
        super.onStart()
        selectWarning()
    }


    /**
     * Loads page 1 and rebuilds the list. Tourists get no request at all, and with no network the
     * loading HUD is dismissed right away after an error message.
     */
    fun selectWarning() {

        if (Utils.isTourist()){
            return
        }
        SimpleHUD.showLoadingMessage(this,"正在查询...",true)
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val HomeNet = retrofit.create(ServiNet::class.java)
        HomeNet.getAllZM("1", "20", MyApp.Userid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ZM> {
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: ZM?) {
                        // A result counts as success only when e turns into the string "1"; a null
                        // value or null e gives false and shows the empty notice.
                        if (value?.e?.toString().equals("1")) {
                            initRecycler(value)
                        } else {
                            Utils.showZanwu()
                        }


                    }

                    // A failed request only hides the HUD, and the list that is already shown
                    // stays as it is.
                    override fun onError(e: Throwable?) {

                        SimpleHUD.dismiss(this@Zhengming_Activity)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@Zhengming_Activity)
                    }
                })
    }

    /**
     * Loads whatever page pageNum already points at and appends it. It does not reset pageNum, so
     * onRefresh must raise it before calling.
     */
    fun pageSelectWarning() {
        if (Utils.isTourist()){
            return
        }
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)

        if (!NetWorkAndGpsUtil.netState()){
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val servinet = retrofit.create(ServiNet::class.java)
        servinet.getAllZM(pageNum.toString(), "20", MyApp.Userid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
         .subscribe(object : Observer<ZM> {
             override fun onSubscribe(d: Disposable?) {
                 sDisposable.add(d)
             }

             override fun onNext(value: ZM?) {
                 // Uses the same success test as selectWarning, but a non-success result shows the
                 // no-data notice instead.
                 if (value?.e?.toString().equals("1")) {
                     pageSelectData(value)
                 } else{
                     pageNum--
                     Utils.showNoData()
                 }
             }

             override fun onError(e: Throwable?) {
                 pageNum--
                 SimpleHUD.dismiss(this@Zhengming_Activity)
                 Utils.showError()
             }

             override fun onComplete() {
                 SimpleHUD.dismiss(this@Zhengming_Activity)
             }
         })
    }

    /**
     * Passes the chosen record as a Serializable extra under "info" for ZhengmingInfo_Activity to
     * read.
     */
    fun warningInfo(info: ZM.OBean) {
        val intent = Intent(this, ZhengmingInfo_Activity::class.java)
        val bun = Bundle()
        bun.putSerializable("info", info)
        intent.putExtras(bun)
        startActivity(intent)
    }

    /**
     * Builds a new adapter around the returned list, so any rows added from later pages are thrown
     * away on each page-1 load.
     */
    fun initRecycler(value: ZM?) {
        SimpleHUD.dismiss(this)
        // An empty or missing page leaves the old adapter and rows on screen and only shows the
        // no-data notice.
        if (value == null || value.o.size == 0) {
            Utils.showNoData()
            return
        }

        val o = value.o
        warningAdapter = KotlinRecAdapter(o!!)
        pageNum = 1
        // Hooks row taps to warningInfo, so tapping any part of a row opens that record's details.
        warningAdapter!!.itemClickUnit { warningInfo(it) }

        val linerMan:LinearLayoutManager = LinearLayoutManager(this)
        linerMan.orientation=LinearLayoutManager.VERTICAL;
        val view = findViewById<RecyclerView>(R.id.warning_recyclerView)
        view.layoutManager = linerMan
        val view1 = findViewById<RecyclerView>(R.id.warning_recyclerView)
        view1.adapter = warningAdapter
        warningAdapter!!.notifyDataSetChanged()
    }

    /**
     * Appends a later page. If page 1 never loaded, warningAdapter is null and the page is
     * dropped; an empty page lowers pageNum again.
     */
    fun pageSelectData(value: ZM?) {
        SimpleHUD.dismiss(this)
        if (value == null || value.o.size==0){
            pageNum--
            Utils.showNoData()
            return
        }
        if (warningAdapter != null) {
            warningAdapter?.addDate(value.o!!)
        }
    }

    fun  back(v:View){

        finish()
    }


    /**
     * Sets up the divider, the pull gestures, the add button and the title bar. Tourists see the
     * add button grayed out, and tapping it sends them to registration.
     */
    fun initView(){


        findViewById<RecyclerView>(R.id.warning_recyclerView).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        addSwipeRefreshLayout()
        findViewById<TextView>(R.id.addZMButton).setOnClickListener {
            if (Utils.isTourist()){
                MyApp.toRegisterActivity(this,"气象证明上传功能需要注册用户才可以使用！")

            }else{
                addQXZMDialogShow()
            }
        }
        // Called with the argument "6" as the file shows it.
        showOpenEyes("6")
        initTitleView()
        setLeftButton("")
        setTitle("气象证明")
        setOhterImage()

        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(btn: Int) {
                // The left title button closes the screen, and the extra button opens a one-item
                // menu whose only entry, index 0, shares a screenshot of rly_qxzmmain saved as
                // "qxzmmain.png".
                if (btn == LEFT_BTN_FLAG) {
                    finish()
                } else if (btn == OTHER_BTN_FLAG) {

                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@Zhengming_Activity)
                    builder.setItems(choice, DialogInterface.OnClickListener { dialog, which ->
                        when(which) {
                            0
                            ->
                                ScreenShoot.showPopupMenu(
                                        MyApp.AppContext,
                                        findViewById<RelativeLayout>(R.id.rly_qxzmmain),
                                        findViewById<RelativeLayout>(R.id.rly_qxzmmain),
                                        "qxzmmain.png"
                                )
                            else -> {
                            }
                        }
                    })
                    builder.show()
                }

            }
        })

        if (Utils.isTourist()){
            findViewById<TextView>(R.id.addZMButton).setTextColor(Color.GRAY)
            findViewById<TextView>(R.id.addZMButton).setText("添加气象证明(未登录)")
        }
    }

    fun addQXZMDialogShow() {
        // The close listener hands back a plain dialog that is cast to CommomDialog, so addQXZM
        // can read its input fields.
        val dialog = CommomDialog(this, R.style.Mydialog,"", CommomDialog.OnCloseListener { dialog, confirm -> addQXZM(dialog as CommomDialog,confirm) }).setTitle("添加气象证明")
        dialog.show()
    }

    /**
     * Dismisses the dialog first in every case, so an incomplete form closes and must be typed in
     * again.
     */
    fun addQXZM(qxzmDialog: CommomDialog, confirm: Boolean) {
        qxzmDialog.dismiss()
        if (!confirm)
            return
        SimpleHUD.showLoadingMessage(this, "正在添加...", true)

        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }


        // The region id comes from its own "regionid" preference and is sent along with the form.
        val regionId = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"regionid","regionid")
        val name = qxzmDialog.name.text.toString()
        val neirong = qxzmDialog.neirong.text.toString()
        val time = qxzmDialog.time.text.toString()
        val weizhi = qxzmDialog.qianzi.text.toString()

        // All four fields are required. If any one of them is empty, a toast is shown, the HUD is
        // dismissed and nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(neirong) || TextUtils.isEmpty(weizhi)|| TextUtils.isEmpty(time)){
            Utils.showToast("请输入完整信息")
            SimpleHUD.dismiss(this)

            return
        }
        val homeNet = retrofit.create(HomeNet::class.java)
        // lon, lat and address can still be null here if no fix with an address has arrived yet.
        homeNet.addWeatherZM(MyApp.Userid, name, neirong, time, weizhi,lon,lat,address,regionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    // Only e == 1 counts as success and reloads page 1 so the new record shows.
                    // The HUD is dismissed whatever the result, because onComplete does nothing
                    // here.
                    override fun onNext(value: Return?) {
                        if (value != null && value.e == 1) {
                            Utils.showToast("添加成功")
                            selectWarning()
                        }
                        SimpleHUD.dismiss(this@Zhengming_Activity)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@Zhengming_Activity)
                        Utils.showToast("添加失败")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * BOTH directions enable a top pull and a bottom pull, which onRefresh tells apart; a drag of
     * 200 is needed before either one fires.
     */
    fun addSwipeRefreshLayout() {
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.BOTH)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)

    }

    /**
     * The spinner is stopped right after the request starts, so only the SimpleHUD shows progress.
     * For example, after page 1 loads, two bottom pulls ask for pages 2 and 3 and can show up to
     * 60 rows.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {


            selectWarning()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

            // The page is raised before the request and lowered again if it fails, so the next
            // bottom pull asks for the same page.
            pageNum++
            pageSelectWarning()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes the tracked subscriptions, so their callbacks cannot touch this activity
        // once it is gone.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Shows one row per record, with its name, date and review state, and sends taps back through
     * itemClickUnit.
     */
    class KotlinRecAdapter( mList: MutableList<ZM.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * The adapter keeps the list it was given, not a copy, so addDate appends to that same
         * list and getItemCount grows with it.
         */
        var list :MutableList<ZM.OBean> = mList
        val date: List<ZM.OBean>
            get() = list
        fun addDate(data: List<ZM.OBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * A no-op by default, so taps before itemClickUnit(...) is called do nothing.
         */
        var itemClickUnit:(s:ZM.OBean)->Unit = {}
        fun itemClickUnit( itemClickDoing: (s:ZM.OBean)->Unit={}){
            itemClickUnit = itemClickDoing}


        /**
         * Looks up the row's four views once for each holder, so binding does not search for them
         * again.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            var new_title: TextView = itemView!!.findViewById<View>(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById<View>(R.id.new_time) as TextView
            var tv_state: TextView = itemView!!.findViewById<View>(R.id.tv_state) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.zhengming_item,parent,false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * State "0" shows black, "1" green and "2" red on all three texts. Any other value keeps
         * the colors and label left from the row this holder showed before.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Any exception while binding is caught and ignored, which can leave a row only partly
            // filled in.
            try {
                if (list[position].verifystate == "0") {
                    holder?.tv_state?.setText("未审核");
                    holder?.tv_state?.setTextColor(Color.BLACK);
                    holder?.new_title?.setTextColor(Color.BLACK);
                    holder?.new_time?.setTextColor(Color.BLACK);
                } else if (list [position].verifystate == "1") {
                    holder?.tv_state?.setText("已通过");
                    holder?.tv_state?.setTextColor(Color.parseColor("#3FC97B"));
                    holder?.new_title?.setTextColor(Color.parseColor("#3FC97B"));
                    holder?.new_time?.setTextColor(Color.parseColor("#3FC97B"));
                } else if (list [position].verifystate == "2") {
                    holder?.tv_state?.setText("未通过");
                    holder?.tv_state?.setTextColor(Color.RED);
                    holder?.new_title?.setTextColor(Color.RED);
                    holder?.new_time?.setTextColor(Color.RED);
                }
                holder?.new_title?.setText(list [position].mingcheng)
                holder?.new_time?.setText(list [position].riqi)
                // Each listener captures the position at bind time, so all four views open the
                // same record.
                holder?.new_title?.setOnClickListener { itemClickUnit.invoke(list [position]) }
                holder?.new_time?.setOnClickListener { itemClickUnit.invoke(list [position]) }
                holder?.news_lay?.setOnClickListener { itemClickUnit.invoke(list [position]) }
                holder?.tv_state?.setOnClickListener { itemClickUnit.invoke(list [position]) }
            }catch (e:Exception){
            }

        }
    }
}
