/*
 * Shows a user's disaster reports as a two-column staggered grid of cards, loaded 20 at a time
 * from WeatherNet.getDisasterInfo. onCreate sets up the view, the swipe layout and the floating
 * menu through initView. onStart then calls getFeedback, which resets to page 1 and rebuilds the
 * adapter in initRecycler. A pull from the bottom raises pageNum and calls pageGetFeedback, whose
 * pageSelectData appends the page only if none of its ids are already shown. Every request's
 * Disposable goes into sDisposable, which onDestroy clears, and the adapter keeps per-position
 * image sizes in whList so that later binds can ask Glide for a scaled image.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DisasterMergeEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.me_disaster.*

class DisasterRecordActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    // Both directions start an asynchronous request and hide the spinner at once, so the indicator
    // never waits for the response; only getFeedback shows the loading HUD.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            getFeedback()
            warningWwipeRefresh.isRefreshing = false

        } else if (direction === SwipyRefreshLayoutDirection.BOTTOM) {
//获取下一页数据
            pageNum++
            pageGetFeedback()
            // pageNum stays raised whatever list the response holds (a failed request or a reply
            // without a list steps it back), so after page 2 the next bottom pull asks for page 3.
            warningWwipeRefresh.isRefreshing = false
        }

    }

    // Stays null until a page with items reaches initRecycler, which is why pageSelectData reads
    // it through safe calls.
    var feeabackAdapter: KotlinRecAdapter? = null
    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any synthetic view reference below, since those views are looked up in
        // this layout.
        setContentView(R.layout.me_disaster)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // The bar set up here is released in onDestroy.
        ImmersionBar.with(this@DisasterRecordActivity)
                .statusBarView(top)
                .init()
        initView()
        getEmployNum()
    }

    // Set from the paramsObj.params extra in initView and sent as the first argument of every
    // getDisasterInfo call; without the extra it keeps this initial value.
    var myUserId: String = ""
    fun initView() {
        tv_title.setText("灾情记录")
        addSwipeRefreshLayout()
        setting_setting_activity_top_return.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DisasterRecordActivity.finish()
            }
        })


        // The extra decides the screen's mode: when present, the floating menu is hidden and the
        // list is for that id; when absent, the menu is shown.
        if (intent.getStringExtra(paramsObj.params) != null) {
            myUserId = intent.getStringExtra(paramsObj.params)
            boomMenuFloat.visibility = View.GONE
        } else {
            boomMenuFloat.visibility = View.VISIBLE
        }
        showOpenEyes("43")

        //初始化悬浮按钮
        initBoomMenu()
        // Tapping either menuImage or menuLay opens the same boom menu.
        ViewClickUtils.addClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                boomMenuFloat.boom()
            }

        }, menuImage, menuLay)

    }

    // The three buttons are added in the order that the index checks in onClicked expect: map,
    // upload, records.
    private fun initBoomMenu() {
        boomMenuFloat.addBuilder(HamButton.Builder()
                .shadowColor(R.color.red)
                .normalImageRes(R.drawable.ic_menumap)
                .normalText("灾情地图"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menu_upload)
                .normalText("灾情上报"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menulist)
                .normalText("上报记录"))

        boomMenuFloat.setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                // Index 0 only launches the map screen; indexes 1 and 2 also call reboom to fold
                // the menu back after acting.
                when (index) {
                    0 -> {
                        //灾情地图
                        val mIntent = Intent(this@DisasterRecordActivity, DisasterMapRecordActivity::class.java)
                        startActivity(mIntent)
                    }
                    1 -> {
                        //灾情上报
                        Utils.toNextActivity(this@DisasterRecordActivity, DisasterActivity::class.java)
                        boomMenuFloat.reboom()
                    }
                    2 -> {
                        //上报记录
                        if (!Utils.isTourist()) {
                            // Opens a new instance of this same screen with the current Userid as
                            // the extra, so that instance hides its menu and lists that user's
                            // reports.
                            val mIntent = Intent(this@DisasterRecordActivity, DisasterRecordActivity::class.java)
                            mIntent.putExtra(paramsObj.params, MyApp.Userid)
                            startActivity(mIntent)
                        } else {
                            MyApp.toRegisterActivity(this@DisasterRecordActivity, "灾情记录功能需要注册用户才可以使用！")
                        }
                        boomMenuFloat.reboom()
                    }
                }
            }
        })
    }

    // Sends the user id, "52" and the stored region level, province, city and county to HomeNet;
    // every Observer callback is empty, so the response and any error are ignored.
    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL") //查询层级
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince") //省
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")  //市
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty") //县
        var retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "52", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onNext(t: Return?) {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    // Runs each time the screen becomes visible, for example after returning from the detail or
    // upload screens, so the list reloads from page 1 and any appended pages are dropped.
    override fun onStart() {
        super.onStart()
        pageNum = 1
        getFeedback()
    }

    var pageNum = 1 //分页查询的页码
    // Resets the page, shows the HUD and, when offline, shows a toast and closes the HUD without
    // any request; onNext, onError and onComplete each close the HUD.
    fun getFeedback() {
        pageNum = 1
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getDisasterInfo(myUserId, pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onNext(object1: DisasterMergeEnt) {
                            // Only when e equals 1 is the list rebuilt; any other value shows a
                            // toast and leaves the current adapter as it is.
                            if (object1.e == 1) {
                                initRecycler(object1)
                            } else {
                                Utils.showToast("尚无上传记录")
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@DisasterRecordActivity)
                        }

                        // Registered so that sDisposable.clear() in onDestroy disposes of a
                        // request still in flight.
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@DisasterRecordActivity)
                        }
                    })
        }
    }

    /**
     * 分页查询
     */
    fun pageGetFeedback() {
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            // Same query as getFeedback but keeps the current pageNum and shows no HUD first.
            weatherNet.getDisasterInfo(myUserId, pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onNext(object1: DisasterMergeEnt) {
                                // Passes every response to pageSelectData without checking e.
                                pageSelectData(object1)//分页查询数据

                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@DisasterRecordActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@DisasterRecordActivity)
                        }

                    })
        }
    }

    // Copies the tapped item's fields into extras for VideoInfoActivity; id and the owner's userId
    // are turned into strings.
    fun warningInfo(info: DisasterMergeEnt.OBean) {
        val intent = Intent(this, VideoInfoActivity::class.java)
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
        intent.putExtra("id", info.id.toString())
        intent.putExtra("saveUserId", info.userInfo.userId.toString())
        startActivity(intent)
    }

    /**
     * 对列表进行操作分装成一个方法
     */
    fun initRecycler(value: DisasterMergeEnt) {
        // Each call builds a new adapter, which drops earlier appended pages and the old whList
        // size cache; an empty o only shows a toast and keeps the previous adapter.
        SimpleHUD.dismiss(this)
            if (value.o.size != 0) {
                val data = value.o
                feeabackAdapter = KotlinRecAdapter(data)
                feeabackAdapter!!.itemClickUnit {
                    warningInfo(it)
                }
                // Two columns, vertical scrolling, so cards of different heights stack in a
                // staggered layout.
                val linerMan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                warning_recyclerView.layoutManager = linerMan
                warning_recyclerView.adapter = feeabackAdapter
                // Zero durations make adds, changes, moves and removals show at once without
                // animation.
                warning_recyclerView.itemAnimator.addDuration = 0
                warning_recyclerView.itemAnimator.changeDuration = 0
                warning_recyclerView.itemAnimator.moveDuration = 0
                warning_recyclerView.itemAnimator.removeDuration = 0
                feeabackAdapter!!.notifyDataSetChanged()
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show()
            }

    }

    /**
     * 分页查询到的数据处理结果
     */
    fun pageSelectData(value: DisasterMergeEnt) {
        // Appends only when an adapter exists, the page is non-empty and no id is shared; for
        // example, with ids 1–20 shown, a page that still contains id 20 shows "没有更多了" and nothing
        // is added. An exception, such as a reply without o, is caught and steps pageNum back as a
        // failed request does.
        SimpleHUD.dismiss(this)
        try {
            if (feeabackAdapter?.list != null && value.o.size != 0) {
                if (!findByList(feeabackAdapter!!.list, value.o)) {
                    feeabackAdapter?.addDate(value.o)
                } else {
                    Toast.makeText(this@DisasterRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@DisasterRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            pageNum--
        }
    }

    /**
     * 判断上一页和这一页的数据是否重复
     */
    fun findByList(allList: List<DisasterMergeEnt.OBean>, dataList: List<DisasterMergeEnt.OBean>): Boolean {
        // Returns true at the first id found in both lists, and false if either list is empty; 40
        // shown items against a 20-item page take up to 800 comparisons.
        allList.forEach {
            dataList.forEach { b ->
                if (it.id == b.id) {
                    return true
                }
            }
        }
        return false
    }

    /***
     * 添加小圈圈：RecycleView加载更多的布局
     */
    private fun addSwipeRefreshLayout() {
        // BOTH turns on top and bottom pulls, and each one goes to onRefresh with its direction.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes of pending requests, so their callbacks no longer run after the
        // activity is gone.
        sDisposable.clear()
        ImmersionBar.with(this@DisasterRecordActivity).destroy()
    }

    // Built when the instance is created, so it exists before onStart's first request adds to it.
    internal val sDisposable = CompositeDisposable()

    // The extra key used both when this screen is relaunched from the menu and when initView reads
    // the intent.
    object paramsObj {
        val params = "userId"
    }

    // Keeps the given list by reference as list, so addDate grows the same list that came from the
    // response, and getItemCount follows it.
    class KotlinRecAdapter(mList: MutableList<DisasterMergeEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        fun addDate(data: List<DisasterMergeEnt.OBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        fun getDate(): List<DisasterMergeEnt.OBean> {
            return list
        }
        var list = mList
        var itemClickUnit: (DisasterMergeEnt.OBean) -> Unit = {}
        /**
         * Shares its name with the property; the callback is replaced by the lambda passed in,
         * with a no-op as the default.
         */
        fun itemClickUnit(itemClickDoing: (DisasterMergeEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * The item_nongqing views are looked up once per holder; a null itemView throws here.
             */
            var new_title = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var imageImage = itemView!!.findViewById(R.id.imageImage) as ImageView
            var stateTv = itemView!!.findViewById(R.id.stateTv) as TextView
            val stateTvColors = stateTv.textColors
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {


            // The title color is set to black on every bind because recycled holders keep their
            // earlier state.
            holder?.new_title?.setTextColor(Color.BLACK)
            if (list.get(position).addr != null) {
                holder?.new_title?.setText(list.get(position).addr)
            }
            if (list.get(position).saveTime != null) {
                holder?.new_time?.setText(list.get(position).saveTime)
            }
            val posotionData = list[position]
            // A status label is shown only on cards whose owner matches the current Userid, with
            // codes 0 to 4 mapped to review states; 0 has the layout's own color. Other cards hide
            // it, since a recycled holder keeps the label of its last card.
            if (posotionData.userInfo.userId.toString() == MyApp.Userid) {
                holder?.stateTv?.visibility = View.VISIBLE
                if (posotionData.status == 0) {
                    holder?.stateTv?.setText("审核中")
                    holder?.let { it.stateTv.setTextColor(it.stateTvColors) }
                } else if (posotionData.status == 1) {
                    holder?.stateTv?.setText("机审不通过")
                    holder?.stateTv?.setTextColor(Color.RED)
                } else if (posotionData.status == 2) {
                    holder?.stateTv?.setText("机审通过")
                    holder?.stateTv?.setTextColor(Color.BLUE)
                } else if (posotionData.status == 3) {
                    holder?.stateTv?.setText("人工审核不通过")
                    holder?.stateTv?.setTextColor(Color.RED)
                } else if (posotionData.status == 4) {
                    holder?.stateTv?.setText("人工审核通过")
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
            } else {
                holder?.stateTv?.visibility = View.GONE
            }


            // Each listener captures the position it was bound with and passes that item to
            // itemClickUnit.
            holder?.new_title?.setOnClickListener({
                itemClickUnit.invoke(list[position])
            })
            holder?.news_lay?.setOnClickListener({
                itemClickUnit.invoke(list[position])
            })
            holder?.imageImage?.setOnClickListener({
                itemClickUnit.invoke(list[position])
            })


            // whList is keyed by the position as a string; the first bind loads the image as is
            // and loads it again into a SimpleTarget only to measure it, and later binds of that
            // position ask Glide to resize the image to the cached width and height.
            if (whList.containsKey(position.toString())) {
                val item = whList.get(position.toString())
                val weight = item?.get("w")
                val s = item?.get("h")
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH+posotionData?.prefix +posotionData?.imgs)
                        .error(R.drawable.icon_error).override(weight!!.toInt(), s!!.toInt()).into(holder?.imageImage)
            } else {
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH+posotionData?.prefix +posotionData?.imgs).error(R.drawable.icon_error).into(holder?.imageImage)
                // 记录图片按控件宽度缩放后的尺寸，供下次绑定时使用
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH+posotionData?.prefix +posotionData?.imgs)
                        .error(R.drawable.icon_error).into(object : SimpleTarget<GlideDrawable>() {


                    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                        super.onLoadFailed(e, errorDrawable)
                    }

                    override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                        if (resource != null) {
                            val width = resource.intrinsicWidth
                            val height = resource.intrinsicHeight
                            if (holder != null) {
                                // Posted so the ImageView has been measured before its width is
                                // read.
                                holder.imageImage.post {
                                    // Integer ratio of image width to view width; a 1080×720 image
                                    // in a 360-wide view gives beishu 3 and canHeight 240, while
                                    // an image narrower than the view gives 0 and keeps its own
                                    // height.
                                    val beishu = width / holder.imageImage.measuredWidth

                                    val canHeight = if (beishu != 0) height / beishu else height
                                    val mM = HashMap<String, String>()
                                    mM.put("w", "${holder.imageImage.measuredWidth}")
                                    mM.put("h", "$canHeight")
                                    whList.put(position.toString(), mM)
                                }
                            }

                        } else {
                            // A null resource still caches a 50×50 size for this position.
                            val mM = HashMap<String, String>()
                            mM.put("w", "50")
                            mM.put("h", "50")
                            whList.put(position.toString(), mM)
                        }
                    }
                })
            }
        }
        /**
         * Lives with the adapter, so a new adapter from initRecycler starts with an empty cache.
         */
        val whList=HashMap<String,HashMap<String,String>>()
        /**
         * Inflated with attachToRoot false, because the RecyclerView adds the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))
        }

        /**
         * Counts list as it is now, including pages added by addDate.
         */
        override fun getItemCount(): Int {
            return list.size
        }
    }
}
