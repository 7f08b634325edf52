/*
 * Shows a two-column grid of agricultural upload records, fetched page by page from a network
 * service for the user id given in the intent extra. onCreate sets up the views, the floating boom
 * menu and a swipe layout that refreshes from both ends, then loads page 1. A pull from the top
 * goes through getFeedback, which rebuilds the adapter. A pull from the bottom increments pageNum
 * and goes through pageGetFeedback, which appends to the existing adapter unless the page overlaps
 * ids already shown. Each list request's Disposable goes into sDisposable, which onDestroy clears,
 * and tapping a card opens the detail activity with the record's fields as extras.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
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
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the swipe layout's refresh listener (registered in addSwipeRefreshLayout), so both pull
 * directions arrive in onRefresh.
 */
class AgricultureRecordActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Stays null until a query returns a non-empty list; pageSelectData treats a missing adapter
     * list as nothing to append to.
     */
    var feeabackAdapter: KotlinRecAdapter? = null
   /**
    * Collects the subscriptions made by getFeedback and pageGetFeedback, so onDestroy can dispose
    * any request still in flight.
    */
   internal  val sDisposable = CompositeDisposable()

    override fun onClick(v: View?) {
    }

    /**
     * The page number sent with the next list request. It is set back to 1 for a reload and
     * incremented before each bottom pull, so two bottom pulls after the first load request page
     * 3. A pull that fails offline, with an error or with an unreadable reply steps it back.
     */
    var pageNum = 1

    /**
     * The spinner is switched off right after the request starts, not when the response arrives.
     * Any loading dialog comes from SimpleHUD, which only getFeedback shows.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1
            getFeedback()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++
            pageGetFeedback()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing = false
        }
    }

    /**
     * Holds the extra key used both when menu item 2 puts the user id and when initView reads it
     * back, so the two sides cannot drift apart.
     */
    object paramsObj {
        val params = "userId"
    }

    /**
     * initView must run before getFeedback, because it copies the user id from the intent into
     * myUserId, which the first query sends.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_disaster)
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }
        // The ImmersionBar set up here is released in onDestroy.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initView()
        getEmployNum()
        getFeedback()


    }

    /**
     * Empty unless the intent carries the user id extra. It is sent as the query's user id and
     * passed to the adapter, where an empty value hides the review-status label on every card.
     */
    var myUserId: String = ""
    fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "农情记录"
        addSwipeRefreshLayout()
        findViewById<ImageView>(R.id.setting_setting_activity_top_return).setOnClickListener {
            finish()
        }
        showOpenEyes("43")
        initBoomMenu()
        // One listener, which pops the boom menu, is registered with both the menu icon and its
        // surrounding layout.
        ViewClickUtils.addClick(View.OnClickListener {
            findViewById<BoomMenuButton>(R.id.boomMenuFloat).boom()
        }, findViewById<ImageView>(R.id.menuImage), findViewById<RelativeLayout>(R.id.menuLay))

        // Read only when the extra is present, so myUserId keeps "" otherwise.
        if (intent.getStringExtra(paramsObj.params) != null) {
            myUserId = intent.getStringExtra(paramsObj.params)
        }

    }

    /**
     * The order of the builders sets the indices seen in onClicked: 0 is the map, 1 the share
     * screen and 2 the upload record list.
     */
    private fun initBoomMenu() {

        findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .shadowColor(R.color.red)
                .normalImageRes(
                        R.drawable.ic_menumap)
                .normalText("农情地图"))
        findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(
                        R.drawable.ic_menu_upload)
                .normalText("农情信息分享"))
        findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(
                        R.drawable.ic_menulist)
                .normalText("上传记录"))
        findViewById<BoomMenuButton>(R.id.boomMenuFloat)
                .setOnBoomListener(object : OnBoomListenerAdapter() {
                    override fun onClicked(index: Int, boomButton: BoomButton?) {
                        super.onClicked(index, boomButton)
                        when (index) {
                            0 -> {
                                val mIntent = Intent(this@AgricultureRecordActivity, AgricultureMapRecordActivity::class.java)
                                startActivity(mIntent)
                            }
                            1 -> Utils.toNextActivity(this@AgricultureRecordActivity, AgricultureActivity::class.java)
                            // Reopens this same activity with the current MyApp.Userid, so the new
                            // instance lists that user's records and shows their status labels.
                            2 -> {
                                val mIntent = Intent(this@AgricultureRecordActivity, AgricultureRecordActivity::class.java)
                                mIntent.putExtra(paramsObj.params, MyApp.Userid)
                                startActivity(mIntent)
                            }
                        }
                    }
                })
    }

    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        // The request runs on the io scheduler, and its events are delivered on the main thread.
        homeNet.getEmployNum(MyApp.Userid, "52", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(value: Return?) {
                    }
                }
                )
    }

    /**
     * Reloads from page 1 and replaces the grid. It shows the loading dialog first, then returns
     * early with a toast and dismisses the dialog if netState reports no connection. Otherwise it
     * requests the page on the io scheduler and handles the response on the main thread. The
     * dialog is closed in onComplete or onError, and also by initRecycler.
     */
    fun getFeedback() {
        pageNum = 1
        SimpleHUD.showLoadingMessage(this@AgricultureRecordActivity, "正在查询...", true)


        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this@AgricultureRecordActivity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@AgricultureRecordActivity)
            return
        }
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAgricultureInfo(myUserId, pageNum.toString(), "20")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt> {
                    override fun onNext(value: AgicuitureMergeEnt) {
                        // The response is used only when e equals 1 and o is non-empty. In every
                        // other case initRecycler is skipped, so whatever grid was already shown
                        // stays in place.
                        if (value.e != 1 || value.o == null || value.o.size == 0) {
                            Utils.showToast("尚无农情上传记录")
                            return
                        }
                        initRecycler(value)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@AgricultureRecordActivity)

                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Registering the Disposable lets onDestroy cancel this request if the
                        // screen closes first.
                        sDisposable.add(d)

                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@AgricultureRecordActivity)

                    }
                }
                )

    }

    /**
     * Requests the current pageNum with the same user id and fixed arguments as getFeedback. The
     * response goes to pageSelectData, which appends instead of rebuilding.
     */
    fun pageGetFeedback() {
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(this@AgricultureRecordActivity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@AgricultureRecordActivity)
            return
        }
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAgricultureInfo(myUserId, pageNum.toString(), "20")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt> {
                    override fun onNext(value: AgicuitureMergeEnt) {
                        pageSelectData(value)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@AgricultureRecordActivity)

                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)

                    }

                    override fun onError(e: Throwable?) {
                        pageNum--
                        SimpleHUD.dismiss(this@AgricultureRecordActivity)

                    }
                }
                )

    }


    /**
     * Copies the tapped record into extras for AgricultureInfoActivity. The id and the saving
     * user's id are turned into strings first, so the receiver must read them as String extras.
     */
    fun warningInfo(info: AgicuitureMergeEnt.OBean) {
        val intent = Intent(this@AgricultureRecordActivity, AgricultureInfoActivity::class.java)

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
        intent.putExtra("id", info.id.toString())
        intent.putExtra("saveUserId", info.userInfo.userId.toString())
        startActivity(intent)
    }

    /**
     * Builds a new adapter over the response list each time it is called, so a reload drops every
     * page appended before. The grid uses a vertical two-span StaggeredGridLayoutManager, and the
     * animator durations are zeroed so inserted and changed cards appear without animation.
     */
    fun initRecycler(value: AgicuitureMergeEnt) {
        SimpleHUD.dismiss(this@AgricultureRecordActivity)
        if (value.o == null || value.o.size == 0) {
            Toast.makeText(this@AgricultureRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
            return
        }
        feeabackAdapter = KotlinRecAdapter(value.o, myUserId).apply {
            itemClickUnit {
                warningInfo(it)
            }
        }
        val linerMan: RecyclerView.LayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.warning_recyclerView).layoutManager = linerMan
        findViewById<RecyclerView>(R.id.warning_recyclerView).adapter = feeabackAdapter
        findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.addDuration = 0
        findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.changeDuration = 0
        findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.moveDuration = 0
        findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.removeDuration = 0
        feeabackAdapter!!.notifyDataSetChanged()

    }

    /**
     * Appends the page only when the adapter has a list, the page is non-empty and none of its ids
     * are already shown. For example, if ids 1 to 20 are shown and the next page returns 20 to 39,
     * the shared id 20 makes the whole page be dropped with the no-more toast. An exception inside
     * the block, such as a reply without o, is caught and steps pageNum back as a failed pull does.
     */
    fun pageSelectData(value: AgicuitureMergeEnt) {
        SimpleHUD.dismiss(this@AgricultureRecordActivity)

        try {
            if (feeabackAdapter?.list == null || value.o.size == 0 || findByList(feeabackAdapter?.list!!, value.o)) {
                Toast.makeText(this@AgricultureRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
                return
            }
            feeabackAdapter?.addDate(value.o ?: return)
        } catch (e: Exception) {
            pageNum--

        }

    }

    /**
     * Compares every pair of ids and returns true at the first match, so the cost grows with the
     * product of both sizes. For example, [5, 6] against [7, 6] returns true at 6, while an empty
     * list on either side returns false.
     */
    fun findByList(allList: MutableList<AgicuitureMergeEnt.OBean>, dataList: MutableList<AgicuitureMergeEnt.OBean>): Boolean {
        allList.forEach { item ->
            dataList.forEach { dataItem ->
                if (item.id == dataItem.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * BOTH lets the layout fire for pulls at the top and at the bottom. 200 is the pull distance
     * needed to trigger, and passing this sends both directions to onRefresh.
     */
    private fun addSwipeRefreshLayout() {
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).direction = SwipyRefreshLayoutDirection.BOTH
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright), resources.getColor(android.R.color.holo_orange_light)
                , resources.getColor(android.R.color.holo_green_light))
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    /**
     * Clearing the composite disposes pending list requests, so their callbacks no longer reach
     * this activity's views. The ImmersionBar is destroyed to match the init call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Binds one card per record in list. The list passed in is kept as the same object, so addDate
     * grows the caller's list too. whList caches a display size per position once an image has
     * loaded, and later binds of that position request the image at that size.
     */
    class KotlinRecAdapter(mList: MutableList<AgicuitureMergeEnt.OBean>, val userId: String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        fun getDate(): MutableList<AgicuitureMergeEnt.OBean> {
            return list
        }

        fun addDate(data: MutableList<AgicuitureMergeEnt.OBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Replaces the card click callback. Until it is called, clicks run the default no-op
         * lambda.
         */
        fun itemClickUnit(itemClickDoing: ((AgicuitureMergeEnt.OBean) -> Unit) = {}) {
            itemClickUnit = itemClickDoing

        }


        var list = mList
        var layMap = HashMap<String, LinearLayout.LayoutParams>()
        var itemClickUnit: ((AgicuitureMergeEnt.OBean) -> Unit) = {}
        /**
         * Keyed by position as a string. Each value holds "w" and "h" as pixel strings, for
         * example {"w":"400","h":"300"} for an 800x600 image shown in a 400-pixel-wide view.
         */
        val whList = HashMap<String, HashMap<String, String>>()

        /**
         * Recycled holders are rebound here. The title colour is reset to black on every bind,
         * while each text field is set only when its record value is non-null.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.setTextColor(Color.BLACK)
            val posotionData = list[position]
            if (list[position].addr != null && holder != null) {
                holder.new_title.text = posotionData.addr
            }
            if (list[position].saveTime != null && holder != null) {
                holder.new_time.text = posotionData.saveTime
            }
            if (list[position].cropName != null && holder != null) {
                holder.tipTv.text = list[position].cropName
            }
            // The status label is visible only when a user id was given, which means only when the
            // list came from the upload record menu item.
            if (userId == "") {
                holder?.stateTv?.visibility = View.GONE
            } else {
                holder?.stateTv?.visibility = View.VISIBLE
            }
            // Status codes 0 to 4 pick the label: 1 and 3 turn it red, 2 and 4 turn it blue, and 0
            // has the layout's own colour. Any other code leaves the label as it was.
            if (posotionData.status == 0) {
                //审核中
                if (holder != null) {
                    holder.stateTv.text = "审核中"
                    holder.stateTv.setTextColor(holder.stateTvColors)
                }
            } else if (posotionData.status == 1) {
                //机审不通过
                if (holder != null) {
                    holder.stateTv.text = "机审不通过"
                    holder.stateTv.setTextColor(Color.RED)
                }
            } else if (posotionData.status == 2) {
                //机审通过
                if (holder != null) {
                    holder.stateTv.text = "机审通过"
                    holder.stateTv.setTextColor(Color.BLUE)
                }
            } else if (posotionData.status == 3) {
                //人工审核不通过
                if (holder != null) {
                    holder.stateTv.text = "人工审核不通过"
                    holder.stateTv.setTextColor(Color.RED)
                }
            } else if (posotionData.status == 4) {
                //人工审核通过
                if (holder != null) {
                    holder.stateTv.text = "人工审核通过"
                    holder.stateTv.setTextColor(Color.BLUE)
                }
            }

            // The title, the card layout and the image all call the same callback with the record
            // bound at this position.
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            holder?.imageImage?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            // With a cached size, the image loads with override at the cached width and height, so
            // the staggered cell keeps the image's aspect ratio. Without one, the image is loaded
            // twice: once into the view, and once into a SimpleTarget that only measures its
            // intrinsic size.
            if (whList.containsKey(position.toString())) {
                val item = whList[position.toString()]
                val weight = item?.get("w")
                val s = item?.get("h")
                // The image URL is SharedPreferencesUtils.PATH followed by the record's prefix and
                // then imgs.
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs).error(R.drawable.icon_error).override(Integer.parseInt(weight!!), Integer.parseInt(s!!)).into(holder?.imageImage)
            } else {
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs).error(R.drawable.icon_error).into(holder?.imageImage)
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs).error(R.drawable.icon_error).into(object : SimpleTarget<GlideDrawable>() {
                    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                        super.onLoadFailed(e, errorDrawable)
                    }

                    override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                        val width = resource!!.intrinsicWidth
                        val height = resource.intrinsicHeight
                        Log.e("dxq", "width:" + width + " height:" + height + " po:" + position)
                        // Posting waits until the view has been laid out, so measuredWidth is
                        // real. A zero width on either side returns early, which avoids dividing
                        // by zero.
                        holder?.imageImage?.post {
                            val viewWidth = holder.imageImage.measuredWidth
                            // scale the image height to the measured view width
                            if (width <= 0 || viewWidth <= 0) return@post
                            // Integer scaling: an 800x600 image in a 400-pixel-wide view gives 600
                            // * 400 / 800 = 300.
                            val canHeight = height * viewWidth / width
                            val map = HashMap<String, String>()
                            map.put("w", viewWidth.toString())
                            map.put("h", canHeight.toString())
                            // Only the cache is written here, and the current bind is not
                            // reloaded. The stored size takes effect the next time this position
                            // is bound.
                            whList.put(position.toString(), map)
                        }

                    }
                })
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflating with the parent but attachToRoot false lets the item use the parent's
            // layout params while RecyclerView attaches it itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))
        }

        /**
         * Counts the live list, so records added by addDate are counted.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the six child views once per holder. The casts throw if item_nongqing lacks an
         * id or has a different view type at that id, and itemView!! throws on a null view.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView
            var new_time: TextView
            var news_lay: RelativeLayout
            var imageImage: ImageView
            var stateTv: TextView
            var tipTv: TextView

            init {
                new_title = itemView!!.findViewById<View>(R.id.new_title) as TextView
                new_time = itemView.findViewById<View>(R.id.new_time) as TextView
                news_lay = itemView.findViewById<View>(R.id.news_lay) as RelativeLayout
                imageImage = itemView.findViewById<View>(R.id.imageImage) as ImageView
                stateTv = itemView.findViewById<View>(R.id.stateTv) as TextView
                tipTv = itemView.findViewById<View>(R.id.tipTv) as TextView

            }
            val stateTvColors = stateTv.textColors
        }
    }


}
