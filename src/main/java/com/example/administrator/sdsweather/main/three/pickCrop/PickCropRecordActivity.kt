/*
 * Shows a paged two-column grid of crop-picking records fetched from WeatherNet.getPickCrop, 20
 * per page, and opens a detail screen when a record is tapped. Pulling down reloads page 1 through
 * getFeedback, which builds a fresh KotlinRecAdapter. Pulling up raises pageNum, and
 * pageGetFeedback appends the next page through pageSelectData. An optional "userId" extra fills
 * myUserId, hides the floating menu and makes every card show its review status; without it
 * myUserId stays empty and the status labels are hidden. Every request's Disposable goes into
 * sDisposable, which onDestroy clears, and the adapter caches each position's image size so later
 * binds can request that size from Glide directly.
 */
package com.example.administrator.sdsweather.main.three.pickCrop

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

import kotlinx.android.synthetic.main.me_disaster.*

class PickCropRecordActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {
    // Replaced by initRecycler on each first-page load and appended to by pageSelectData, so it is
    // null until the first successful load returns at least one record.
    var feeabackAdapter: KotlinRecAdapter? = null
    // Collects the Disposable of every getPickCrop subscription so onDestroy can drop pending
    // results before they reach views that no longer exist.
    internal val sDisposable = CompositeDisposable()
    // One-based page index sent to the server; getFeedback always resets it to 1, and a bottom
    // pull increments it before requesting.
    var pageNum = 1
    // Empty unless the "userId" extra was supplied; it is sent as the user filter in every page
    // request and decides whether the adapter shows status labels.
    var myUserId = ""
    // Holds the extra key shared by the sender (menu item 2, which puts MyApp.Userid under it) and
    // the receiver (onCreate), so both sides always use the same key.
    object paramsObj{
        val params:String="userId"
    }

    // The refresh spinner is turned off right after the request is started rather than when the
    // data arrives, so the spinner is never tied to how long the network call takes.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        // A top pull replaces the whole list, because getFeedback builds a new adapter.
        if (direction == SwipyRefreshLayoutDirection.TOP) {//下拉刷新
            pageNum = 1
            getFeedback()
            // Cleared on this branch as well, so the swipe layout does not stay in its refreshing
            // state while the new adapter is built.
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//上拉刷新
            // Raising the page before calling pageGetFeedback makes the request ask for the
            // following page; for example, after the first load pageNum becomes 2.
            pageNum++
            pageGetFeedback()
            warningWwipeRefresh.isRefreshing = false
        }
    }

    override fun onClick(v: View?) {
    }

    // setContentView must run before initView and the rest, because those access the synthetic
    // view properties of me_disaster, which exist only once that layout is set.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_disaster)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(top).init()
        initView()
        getEmployNum()
        initBoomMenu()
        ViewClickUtils.addClick({ boomMenuFloat.boom() }, menuImage, menuLay)
        // When another screen passes a user id, the list is filtered to that user and the floating
        // menu is hidden; myUserId is read before getFeedback so the first request already carries
        // it.
        if(intent.getStringExtra(paramsObj.params)!=null){
            myUserId =intent.getStringExtra(paramsObj.params)
            boomMenuFloat.visibility=View.GONE
        }
        getFeedback()
    }

    // A back press while the floating menu is open only collapses the menu; only a second press
    // leaves the screen.
    override fun onBackPressed() {
        if (boomMenuFloat.isBoomed) {
            boomMenuFloat.reboom()
        } else {
            super.onBackPressed()
        }
    }

    // Adds three menu buttons whose order fixes the indices handled in onClicked: 0 opens the map
    // screen, 1 opens the sharing screen, and 2 reopens this screen for the current user.
    private fun initBoomMenu() {
        boomMenuFloat.addBuilder(HamButton.Builder().shadowColor(R.color.red)
                .normalImageRes(R.drawable.img_upvidao)
                .normalText("采摘地图"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.img_upvoice)
                .normalText("采摘信息分享"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.img_uptext)
                .normalText("上传记录"))
        boomMenuFloat.setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                when (index) {
                    0 -> {
                        boomMenuFloat.reboom()
                        var mIntent = Intent(this@PickCropRecordActivity, PickCropMapRecordActivity::class.java)
                        this@PickCropRecordActivity.startActivity(mIntent)
                    }
                    1 -> {
                        boomMenuFloat.reboom()
                        Utils.toNextActivity(this@PickCropRecordActivity, PickCropActivity::class.java)
                    }
                    2 -> {
                        boomMenuFloat.reboom()
                        // Tourists are sent to registration instead; other users get a new copy of
                        // this activity that carries their own id under paramsObj.params, so that
                        // copy shows their records together with review states.
                        if (!Utils.isTourist()) {
                            var mIntent = Intent(this@PickCropRecordActivity, PickCropRecordActivity::class.java)
                            mIntent.putExtra(paramsObj.params, MyApp.Userid)
                            this@PickCropRecordActivity.startActivity(mIntent)
                        } else {
                            MyApp.toRegisterActivity(this@PickCropRecordActivity, "上传采摘记录功能需要注册用户才可以使用！")
                        }
                    }
                }
            }

        })
    }

    // Sets the title, wires the swipe layout to this activity as its listener, and makes the
    // top-left return view finish the activity.
    fun initView() {
        tv_title.text = "采摘记录"
        addSwipeRefreshLayout()
        setting_setting_activity_top_return.setOnClickListener {
            finish()
        }

        showOpenEyes("43")

    }

    // Reads the saved region level, province, city and county from the "city" preferences and
    // sends them with MyApp.Userid through HomeNet.getEmployNum; the subscription is not added to
    // sDisposable.
    private fun getEmployNum() {
        var num = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var mprovince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var mcity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var mcounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        var retroft = RetrofitU.create()
        var mDateNet = retroft.create(HomeNet::class.java)
        mDateNet.getEmployNum(MyApp.Userid, "52", mprovince, mcity, mcounty, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    // Loads page 1 and, on success, replaces the adapter. The loading HUD opens first and is
    // closed on every path: right away when there is no network, or in onComplete, onError or
    // initRecycler.
    fun getFeedback() {
        pageNum = 1
        SimpleHUD.showLoadingMessage(this@PickCropRecordActivity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this@PickCropRecordActivity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@PickCropRecordActivity)
        } else {
            var retroftU = RetrofitU.create()
            var getDate = retroftU.create(WeatherNet::class.java)
            // Requests page pageNum with a page size of 20; an empty myUserId is sent as an empty
            // string.
            getDate.getPickCrop("$myUserId", pageNum.toString(), 20.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AgicuitureMergeEnt> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@PickCropRecordActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: AgicuitureMergeEnt) {

                            // A response is used only when e equals 1 and o holds at least one
                            // record; any other reply, including a null list, shows the empty-data
                            // layout and hides the swipe layout.
                            if (value.e == 1 && value.o != null && value.o.size >= 1) {
                                initRecycler(value)
                                layout_emptyData.visibility = View.GONE
                                warningWwipeRefresh.visibility = View.VISIBLE
                            } else {
                                Utils.showToast("暂无记录")
                                layout_emptyData.visibility = View.VISIBLE
                                warningWwipeRefresh.visibility = View.GONE
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@PickCropRecordActivity)
                        }
                    })
        }
    }

    // Loads the page in pageNum and appends it. Unlike getFeedback it shows no loading HUD and
    // leaves the existing items alone when the call fails.
    fun pageGetFeedback() {
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(this@PickCropRecordActivity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@PickCropRecordActivity)
        } else {
            var retroftU = RetrofitU.create()
            var getDate = retroftU.create(WeatherNet::class.java)
            getDate.getPickCrop(myUserId, pageNum.toString(), 20.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AgicuitureMergeEnt> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@PickCropRecordActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // Every result goes to pageSelectData, which decides whether it is
                        // appended or reported as the end of the list.
                        override fun onNext(value: AgicuitureMergeEnt) {
                            pageSelectData(value)
                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@PickCropRecordActivity)
                        }
                    })
        }
    }

    // Copies the record's fields into extras for PickCropInfoActivity. id and userInfo.userId are
    // sent as strings, so the receiving screen has to read them as strings.
    fun warningInfo(info: AgicuitureMergeEnt.OBean) {
        var we = info
        var intent = Intent(this, PickCropInfoActivity::class.java)
        intent.putExtra("time", we.saveTime)
        intent.putExtra("lat", we?.lat)
        intent.putExtra("lng", we?.lng)
        intent.putExtra("addr", we?.addr)
        intent.putExtra("content", we?.content)
        intent.putExtra("prefix", we?.prefix)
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


    // Builds a new adapter around value.o, so the adapter and this response share the same list
    // object; the null-or-empty check repeats the one in getFeedback's onNext, which normally
    // filters those cases out first.
    fun initRecycler(value: AgicuitureMergeEnt) {
        SimpleHUD.dismiss(this@PickCropRecordActivity)
        if (value.o == null || value.o.size == 0) {
            Toast.makeText(this@PickCropRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
        } else {
            feeabackAdapter = KotlinRecAdapter(value.o, myUserId)
            // Clicks on a card's title, layout or image all come back here with the bound record
            // and open its detail screen.
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            // Two vertical staggered columns let cards of different image heights pack together,
            // which is why the adapter caches per-position image heights.
            val linerMan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = feeabackAdapter
            // All item animation durations are set to zero, so rebinds and size changes appear at
            // once instead of animating.
            warning_recyclerView.itemAnimator.addDuration = 0
            warning_recyclerView.itemAnimator.changeDuration = 0
            warning_recyclerView.itemAnimator.moveDuration = 0
            warning_recyclerView.itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        }

    }

    // Appends a page only when an adapter exists, the page is not empty and none of its ids is
    // already listed; otherwise it reports that there is nothing more. Any exception, such as one
    // from a null o, is caught and ignored without a message.
    fun pageSelectData(value: AgicuitureMergeEnt) {
        SimpleHUD.dismiss(this@PickCropRecordActivity)
        try {
            // The overlap test treats a page that repeats any already-shown id as the end of the
            // data. For example, existing ids [1, 2] against a new page with ids [2, 3] gives "no
            // more".
            if (feeabackAdapter?.date == null || value.o.size == 0 || findByList(feeabackAdapter!!.date, value.o)) {
                Toast.makeText(this@PickCropRecordActivity, "没有更多了", Toast.LENGTH_SHORT).show()
            } else {
                feeabackAdapter?.addDate(value.o)
            }
        } catch (e: Exception) {

        }
    }

    // Compares every pair of ids in a nested loop and returns at the first match; the cost is the
    // size of allList times the size of dataList, and two empty lists give false.
    fun findByList(allList: List<AgicuitureMergeEnt.OBean>, dataList: List<AgicuitureMergeEnt.OBean>): Boolean {
        allList.forEach {
            var local = it
            dataList.forEach {
                var data = it
                if (local.id == data.id) {
                    return true
                }
            }
        }
        return false
    }

    // Pull distance is 200 and both directions are enabled; this is what lets onRefresh receive
    // BOTTOM pulls for paging as well as TOP pulls for reloading.
    private fun addSwipeRefreshLayout() {
        warningWwipeRefresh.setDistanceToTriggerSync(200)// 设置手指在屏幕下拉多少距离会触发下拉刷新
        //设置上拉和下拉两个方向都可刷新
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        // 设置刷新动画颜色
        warningWwipeRefresh.setColorSchemeColors(this.resources.getColor(android.R.color.holo_blue_bright),
                this.resources.getColor(android.R.color.holo_orange_light), this.resources.getColor(android.R.color.holo_green_light))
        // set refresh listener
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    // Clearing sDisposable disposes the page requests that are still running, so their observers
    // never touch views after the screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable?.clear()
        ImmersionBar.with(this).destroy()
    }

    // Binds pick records to item_nongqing cards. The list it holds is the same object passed in,
    // so addDate also grows the caller's list.
    class KotlinRecAdapter(mList: MutableList<AgicuitureMergeEnt.OBean>, val userId: String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList
        var layMap = HashMap<String, LinearLayout.LayoutParams>()
        /**
         * A read-only view of the live list, which pageSelectData uses for its duplicate-id check.
         */
        val date: List<AgicuitureMergeEnt.OBean>
            get() = list

        /**
         * Appends to the backing list and tells the RecyclerView that the items changed.
         */
        fun addDate(data: List<AgicuitureMergeEnt.OBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Defaults to a no-op, so taps do nothing until itemClickUnit(...) has been called with a
         * handler.
         */
        var itemClickUnit: (info: AgicuitureMergeEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (info: AgicuitureMergeEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Rebinds every field on each call because holders are recycled. The title color is reset
         * to black, and address, time and crop name are overwritten only when they are non-null,
         * so a null field keeps the text from the holder's previous item.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.let {
                it.new_title?.setTextColor(Color.BLACK)
            }

            var posotionData = list.get(position)
            if (list.get(position)?.addr != null) {
                if(holder!=null){
                    holder.new_title?.text = posotionData.addr
                }
            }
            if (list.get(position)?.saveTime != null) {
                if(holder!=null){
                    holder.new_time?.text = posotionData.saveTime
                }
            }
            // Status labels are shown only when a user id was supplied, which happens when the
            // list shows one user's own uploads.
            if (userId == "") {
                if(holder!=null){
                    holder.stateTv?.visibility=View.GONE
                }
            }else{
                if(holder!=null){
                    holder.stateTv?.visibility=View.VISIBLE

                }
            }
            if (list.get(position)?.cropName != null) {
                if(holder!=null){
                    holder.tipTv?.text = list.get(position).cropName
                }
            }
            // Status codes 0 to 4 map to: under review, machine review failed (red), machine
            // review passed (blue), manual review failed (red) and manual review passed (blue).
            // Code 0 sets no color.
            when (posotionData.status) {
                0 -> {
                    if(holder!=null){
                        holder.stateTv?.text = "审核中"
                    }
                }
                1 -> {
                    if(holder!=null){
                        holder.stateTv?.text = "机审不通过"
                    }
                    if(holder!=null){
                        holder.stateTv?.setTextColor(Color.RED)
                    }
                }
                2 -> {
                    if(holder!=null){
                        holder.stateTv?.text = "机审通过"
                    }
                    if(holder!=null){
                        holder.stateTv?.setTextColor(Color.BLUE)
                    }
                }
                3 -> {
                    if(holder!=null){
                        holder.stateTv?.text = "人工审核不通过"
                    }
                    if(holder!=null){
                        holder.stateTv?.setTextColor(Color.RED)
                    }
                }
                4 -> {
                    if(holder!=null){
                        holder.stateTv?.text = "人工审核通过"
                    }
                    if(holder!=null){
                        holder.stateTv?.setTextColor(Color.BLUE)
                    }
                }
            }

            if(holder!=null){
                holder.new_title?.setOnClickListener {
                    itemClickUnit.invoke(posotionData)
                }
            }
            if(holder!=null){
                holder.news_lay?.setOnClickListener {
                    itemClickUnit.invoke(posotionData)
                }
            }
            if(holder!=null){
                holder.imageImage?.setOnClickListener {
                    itemClickUnit.invoke(posotionData)
                }
            }

            // If this position's size is cached, Glide loads the image at that exact width and
            // height. Otherwise the image is loaded into the view once and loaded again into a
            // SimpleTarget that measures it and fills the cache.
            if (whList.containsKey(position.toString())) {
                val w = whList.get(position.toString())?.get("w")
                val h = whList.get(position.toString())?.get("h")
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .override(w!!.toInt(), h!!.toInt())
                        .into(holder?.imageImage)
            } else {
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .into(holder?.imageImage)

                // 加载完成后按控件宽度换算图片显示高度并缓存
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .into(object : SimpleTarget<GlideDrawable>() {
                            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                super.onLoadFailed(e, errorDrawable)
                            }

                            // The view is measured inside post so its measuredWidth is read after
                            // layout. The scale is an integer quotient: an image 1080 wide in a
                            // 540-wide view gives beishu 2, so a 1600-high image is cached as 540
                            // by 800.
                            override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                if (resource != null) {
                                    var imgW = resource.intrinsicWidth
                                    var imgH = resource.intrinsicHeight
                                    holder?.let {
                                        it.imageImage.post {
                                            try {
                                                // If the image is narrower than the view, or the
                                                // view width is 0, beishu is 0 or the division
                                                // fails; the resulting ArithmeticException leads to
                                                // the 50 by 50 fallback in the catch block.
                                                var beishu = imgW / it.imageImage.measuredWidth
                                                var hm = HashMap<String, String>()
                                                hm.put("w", it.imageImage.measuredWidth.toString())
                                                hm.put("h", (imgH / beishu).toString())
                                                whList.put(position.toString(), hm)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                var hm = HashMap<String, String>()
                                                hm.put("w", 50.toString())
                                                hm.put("h", 50.toString())
                                                whList.put(position.toString(), hm)
                                            }

                                        }

                                    }
                                } else {
                                    // A null resource also caches a 50 by 50 size, so later binds
                                    // of this position skip the measuring load.
                                    var hm = HashMap<String, String>()
                                    hm.put("w", 50.toString())
                                    hm.put("h", 50.toString())
                                    whList.put(position.toString(), hm)
                                }
                            }


                        })


            }
        }

        /**
         * Keys are positions as strings and values are maps with "w" and "h" stored as strings.
         * Because entries are keyed by position and never removed, a cached size stays tied to its
         * position.
         */
        val whList = HashMap<String, HashMap<String,String>>()
        /**
         * The card is inflated with attachToRoot false because the RecyclerView attaches it
         * itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
                return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))

        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up all six card views once per holder, so binding does no view lookups; the casts
         * throw if item_nongqing lacks one of these ids.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var imageImage: ImageView = itemView!!.findViewById(R.id.imageImage) as ImageView
            var stateTv: TextView = itemView!!.findViewById(R.id.stateTv) as TextView
            var tipTv: TextView = itemView!!.findViewById(R.id.tipTv) as TextView

        }
    }


}
