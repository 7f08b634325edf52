/*
 * Shows a paged, two-column grid of flower-viewing records and lets the user open a record's
 * detail screen or jump to related screens from a floating menu. The activity builds its views in
 * onCreate, then loads page 1 through getFeedback, which builds a fresh KotlinRecAdapter. Pulling
 * up at the bottom raises pageNum and goes through pageGetFeedback and pageSelectData, which
 * append to that adapter's list. Pulling down at the top goes back to page 1. Every request's
 * Disposable goes into sDisposable, which onDestroy clears. KotlinRecAdapter remembers each
 * position's scaled image size in whList, so a later bind can request that exact size.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import org.jetbrains.anko.find

/**
 * Record-list screen that is also the listener for its own swipe layout. When opened with a
 * "userId" extra it lists that user's records, shows review status and hides the menu.
 */
class marvelFlowersRecordActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {


    /**
     * Holds the list requests so onDestroy can dispose them, which stops callbacks from touching
     * views after the activity is gone.
     */
    internal val sDisposable = CompositeDisposable()

    /**
     * A top pull resets to page 1 and rebuilds the list; a bottom pull asks for the next page and
     * appends. In both cases the spinner is turned off at once, without waiting for the request to
     * finish.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1
            getFeedback()
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // pageNum is raised before the request, so pageGetFeedback sends the new value. For
            // example, after page 1 a bottom pull asks for page 2. A failed, empty or repeated
            // page lowers it again.
            pageNum++
            pageGetFeedback()
            warningWwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Key for the intent extra that carries the user id. Menu item 2 writes it and initView reads
     * it.
     */
    object paramsObj {
        val params = "userId"
    }

    /**
     * Page index sent to the server, starting at 1. onRefresh and getFeedback set it, and
     * pageGetFeedback and pageSelectData lower it again after a pull that brings no new page.
     */
    var pageNum = 1
    override fun onClick(v: View?) {

    }

    /**
     * Stays empty unless the intent carries the userId extra. It is sent with every list request
     * and passed to the adapter, which uses it to decide whether the status label is shown.
     */
    var myUserId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_disaster)
        supportActionBar?.hide()
        // Uses the layout's top view as the status-bar placeholder, so content sits below the
        // system bar. onDestroy releases this ImmersionBar.
        ImmersionBar.with(this).statusBarView(top).init()
        initView()
        getEmployNum()
        getFeedback()
    }

    /**
     * 控件处理
     */
    fun initView() {
        tv_title.setText("赏花")
        addSwipeRefreshLayout()
        setting_setting_activity_top_return.setOnClickListener { finish() }
        showOpenEyes("43")
        initBoomMenu()
        ViewClickUtils.addClick({ boomMenuFloat.boom() }, menuImage, menuLay)
        // The extra is read twice, first to test for null and then to store it. When it is
        // present, the floating menu is hidden, so this copy of the screen offers no menu actions.
        if (intent.getStringExtra(marvelFlowersRecordActivity.paramsObj.params) != null) {
            myUserId = intent.getStringExtra(marvelFlowersRecordActivity.paramsObj.params)
            boomMenuFloat.visibility = View.GONE
        }
    }

    /**
     * Adds three menu buttons; their order sets the index i seen in onClicked (0 map, 1 share, 2
     * upload records).
     */
    private fun initBoomMenu() {
        boomMenuFloat!!.addBuilder(
                HamButton.Builder()
                        .shadowColor(R.color.red)
                        .normalImageRes(R.drawable.ic_menumap)
                        .normalText("赏花地图")
        )
        boomMenuFloat!!.addBuilder(
                HamButton.Builder()
                        .normalImageRes(R.drawable.ic_menu_upload)
                        .normalText("赏花信息分享")
        )
        boomMenuFloat!!.addBuilder(
                HamButton.Builder()
                        .normalImageRes(R.drawable.ic_menulist)
                        .normalText("上传记录")
        )

        // Each branch calls reboom so the menu closes after a choice. onBackPressed also closes an
        // open menu before leaving.
        boomMenuFloat!!.setOnBoomListener(object : OnBoomListenerAdapter() {

            override fun onClicked(i: Int, boomButton: BoomButton?) {
                super.onClicked(i, boomButton)
                when (i) {
                    0 -> {
                        val mIntent = Intent(this@marvelFlowersRecordActivity, marvelFlowersMapRecordActivity::class.java)
                        startActivity(mIntent)
                        boomMenuFloat.reboom()
                    }
                    1-> {
                        Utils.toNextActivity(this@marvelFlowersRecordActivity, marvelFlowersActivity::class.java)
                        boomMenuFloat.reboom()
                    }
                    2-> {
                        boomMenuFloat.reboom()
                        // Tourists are sent to registration with a message. Registered users get a
                        // new copy of this screen with their own id as the userId extra.
                        if (!Utils.isTourist()){
                            val mIntent = Intent(this@marvelFlowersRecordActivity, marvelFlowersRecordActivity::class.java)
                            mIntent.putExtra(marvelFlowersRecordActivity.paramsObj.params, MyApp.Userid)
                            startActivity(mIntent)
                        }else{
                            MyApp.toRegisterActivity(this@marvelFlowersRecordActivity, "上传赏花记录功能需要注册用户才可以使用！")
                        }
                    }

                }
            }
        })
    }

    /**
     * Reads the stored region level, province, city and county and sends them with the user id and
     * "52". Every observer callback is empty, so nothing is done with the reply.
     */
    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        var retrofit = RetrofitU.create()
        var homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "52", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Return> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Loads page 1 and replaces the list. A loading HUD is shown first; onComplete or onError
     * hides it. With no network, a toast appears, the HUD is hidden and no request is made.
     */
    fun getFeedback() {
        pageNum = 1
        SimpleHUD.showLoadingMessage(this@marvelFlowersRecordActivity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT) .show()
            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
            return
        } else {
            var retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            // Requests 20 records per page for myUserId. The same call in pageGetFeedback differs
            // only in how the reply is handled.
            weatherNet.getMarvelFlowersInfo(myUserId, pageNum.toString(), "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
                        }

                        override fun onNext(value: DisasterMergeEnt) {
                            // Only e == 1 with a non-null, non-empty o shows the grid. Any other
                            // reply, including a successful but empty one, shows the empty-data
                            // layout instead; the swipe layout stays so that a pull can reload.
                            if (value.e == 1 && value.o != null && value.o.size != 0) {
                                initRecycler(value)
                                layout_emptyData.visibility = View.GONE
                                warningWwipeRefresh.visibility = View.VISIBLE
                            } else {
                                Utils.showToast("尚无记录")
                                layout_emptyData.visibility = View.VISIBLE
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }
                    })
        }
    }

    /**
     * Loads the page already set in pageNum and appends it. Unlike getFeedback, it shows no HUD;
     * it still calls dismiss on failure and on completion.
     */
    fun pageGetFeedback() {
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT)
                    .show()
            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
            return
        } else {
            var retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getMarvelFlowersInfo(myUserId, pageNum.toString(), "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
                        }

                        override fun onNext(value: DisasterMergeEnt) {
                            // The whole reply goes to pageSelectData without checking e, so only
                            // the size of o and the duplicate test decide whether rows are
                            // appended.
                            pageSelectData(value)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@marvelFlowersRecordActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }
                    })
        }
    }

    /**
     * 打开赏花详情页
     */
    fun warningInfo(info: DisasterMergeEnt.OBean) {
        // Copies the record's fields into extras for the detail screen. The id and the saving
        // user's id are turned into strings, while the other fields are passed as they are.
        val intent = Intent(this, marvelFlowersInfoActivity::class.java)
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
        // This reads info.userInfo directly, so each record is expected to carry a userInfo with a
        // userId.
        intent.putExtra("saveUserId",info.userInfo.userId.toString())

        startActivity(intent)
    }

    /**
     * 初始化记录列表
     */
    var feeabackAdapter: KotlinRecAdapter? = null;
    /**
     * Builds a new adapter on every page-1 load, so a top pull throws away any appended pages. The
     * layout manager is set again each time as well.
     */
    fun initRecycler(value: DisasterMergeEnt) {
        SimpleHUD.dismiss(this)
        if (value.o.size != 0) {
            // The adapter keeps value.o itself, not a copy, so later addDate calls grow that same
            // list.
            feeabackAdapter = KotlinRecAdapter(value.o, myUserId)
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            // Two columns laid out vertically and staggered, so items of different heights keep
            // their own height.
            var linerMan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            warning_recyclerView.setLayoutManager(linerMan)
            warning_recyclerView.setAdapter(feeabackAdapter)
            // All four animation durations are zeroed so rebinding and inserting rows happen
            // without animation.
            warning_recyclerView.itemAnimator.addDuration = 0
            warning_recyclerView.itemAnimator.changeDuration = 0
            warning_recyclerView.itemAnimator.moveDuration = 0
            warning_recyclerView.itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        } else
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show()
    }

    /**
     * 追加下一页记录
     */
    fun pageSelectData(value: DisasterMergeEnt) {
        // Hides any HUD still shown, then appends the page only if a first page has built the
        // adapter and the new page has rows. Otherwise it shows "没有更多了". A page not appended
        // lowers pageNum again.
        SimpleHUD.dismiss(this)
        try {
            if (feeabackAdapter != null && value.o.size != 0) {
                // If any id in the new page is already in the list, the whole page is treated as
                // "no more" and nothing is appended. This stops a repeated final page from being
                // added twice.
                if (!findByList(feeabackAdapter!!.list, value.o)) {
                    feeabackAdapter!!.addDate(value.o)
                    feeabackAdapter!!.notifyDataSetChanged()
                } else {
                    pageNum--
                    Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show()
                }
            } else {
                pageNum--
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            pageNum--
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compares every pair of ids, so the cost grows with the size of both lists. The result is
     * true as soon as any single id appears in both.
     */
    fun findByList(allList: List<DisasterMergeEnt.OBean>, dataList: List<DisasterMergeEnt.OBean>): Boolean {
        var findData = false
        allList.forEach { item: DisasterMergeEnt.OBean ->
            dataList.forEach { dataItem: DisasterMergeEnt.OBean ->
                if (item.id == dataItem.id) {
                    findData = true
                    // This label returns only from the inner lambda's current pass. Both loops
                    // keep running, and findData stays true once set.
                    return@forEach
                }
            }
        }
        return findData
    }

    private fun addSwipeRefreshLayout() {
        // The pull has to travel 200 before a refresh fires. BOTH lets one layout fire both the
        // top and the bottom case in onRefresh.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright), resources.getColor(android.R.color.holo_orange_light), resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending requests but leaves the container usable.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Adapter over a mutable record list plus the viewer's userId. Clicks are passed out through
     * itemClickUnit instead of being handled here.
     */
    class KotlinRecAdapter(mList: MutableList<DisasterMergeEnt.OBean>,val userId:String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<DisasterMergeEnt.OBean> = mList

        fun getDate(): List<DisasterMergeEnt.OBean> {
            return list
        }

        /**
         * Appends to the list the adapter shows. The caller makes the notify call.
         */
        fun addDate(data:List<DisasterMergeEnt.OBean>){
            list.addAll(data)
        }

        /**
         * Defaults to doing nothing, so a click before initRecycler sets the handler does nothing.
         * initRecycler replaces it so a click opens the detail screen.
         */
        var itemClickUnit: (s: DisasterMergeEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (s: DisasterMergeEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): KotlinRecAdapter.MHolder {
            return KotlinRecAdapter.MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Maps a position, written as a string, to its measured "w" and "h" strings. Later binds
         * of that position then load the image at exactly that size.
         */
        val whList = HashMap<String, HashMap<String, String>>()
        override fun onBindViewHolder(holder: KotlinRecAdapter.MHolder?, posotion: Int) {
            holder?.new_title?.setTextColor(Color.BLACK)
            if (list[posotion].addr != null)
                holder?.new_title?.text = list[posotion].addr
            if (list[posotion].saveTime != null)
                holder?.new_time?.text = list[posotion].saveTime
            var posotionData = list[posotion]

            // The review status label is shown only when a user id was passed in.
            if (userId == ""){
                holder?.stateTv?.visibility = View.GONE
            }else{
                holder?.stateTv?.visibility = View.VISIBLE
            }
            if (list[posotion].tip != null){
                holder?.tipTv?.setText(list[posotion].tip)
            }

            when {
                // Status codes 0 to 4 map to a label. Codes 1 and 3 are red, 2 and 4 are blue, 0
                // has the layout's own color, and any other value leaves the label as it was.
                posotionData.status == 0 -> {
                    holder?.stateTv?.text = "审核中"
                    holder?.let { it.stateTv.setTextColor(it.stateTvColors) }
                }
                posotionData.status == 1 -> {
                    holder?.stateTv?.text = "机审不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                }
                posotionData.status == 2 -> {
                    holder?.stateTv?.text = "机审通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
                posotionData.status == 3 -> {
                    holder?.stateTv?.text = "人工审核不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                }
                posotionData.status == 4 -> {
                    holder?.stateTv?.text = "人工审核通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
            }
            // The title, the whole row and the image all call the handler with the record at this
            // bound position.
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(list[posotion])
            }
            holder?.news_lay?.setOnClickListener { itemClickUnit.invoke(list[posotion]) }
            holder?.imageImage?.setOnClickListener { itemClickUnit.invoke(list[posotion]) }

            // A cached entry means this position was measured before, so the image is loaded with
            // override at the stored size. For example, w=500 and h=400 asks Glide for a 500x400
            // result.
            if (whList.containsKey(posotion.toString())) {
                var item = whList.get(posotion.toString())
                var weight = item?.get("w")
                var s = item?.get("h")
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .override(weight!!.toInt(), s!!.toInt())
                        .into(holder?.imageImage)
            } else {
                // When the position is not cached, the image is loaded twice: once straight into
                // the view for display, and once into a SimpleTarget only to learn its natural
                // size.
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .into(holder?.imageImage)
                Glide.with(MyApp.AppContext)
                        .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                        .error(R.drawable.icon_error)
                        .into(object : SimpleTarget<GlideDrawable>() {
                            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                super.onLoadFailed(e, errorDrawable)
                            }

                            override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                                if (resource != null) {
                                    val width = resource.intrinsicWidth
                                    val height = resource.intrinsicHeight
                                    // Posting waits until the ImageView has been laid out, so
                                    // measuredWidth holds a real width before it is used.
                                    holder?.imageImage?.post {
                                        // 按控件宽度等比缩放后的高度
                                        val beishu = width.toFloat() / holder!!.imageImage.measuredWidth
                                        // Example: a 1000x800 image in a view 500 wide gives a
                                        // scale of 2.0 and a height of 400. If the view still
                                        // measures 0 wide, the division makes the height 0,
                                        // nothing is cached, and the next bind measures again.
                                        val canHeight = (height / beishu).toInt()
                                        if (canHeight > 0) {
                                            val map = HashMap<String, String>()
                                            map.put("w", holder!!.imageImage.measuredWidth.toString())
                                            map.put("h", canHeight.toString())
                                            whList.put(posotion.toString(), map)
                                        }
                                    }
                                } else {
                                    // When Glide delivers no drawable, a 50x50 entry is cached so
                                    // later binds of this position use that size.
                                    val map = HashMap<String, String>()
                                    map.put("w", "50")
                                    map.put("h", "50")
                                    whList.put(posotion.toString(), map)
                                }
                            }
                        })
            }


        }

        /**
         * Holds the item_nongqing views; every field is looked up once when the holder is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.find(R.id.new_title)
            var new_time: TextView = itemView!!.find(R.id.new_time)
            var news_lay: RelativeLayout = itemView!!.find(R.id.news_lay)
            var imageImage: ImageView = itemView!!.find(R.id.imageImage)
            var stateTv: TextView = itemView!!.find(R.id.stateTv)
            val stateTvColors = stateTv.textColors
            var tipTv: TextView = itemView!!.find(R.id.tipTv)
        }

    }

    /**
     * Back closes an open floating menu first; only when the menu is closed does it leave the
     * screen.
     */
    override fun onBackPressed() {
        if (boomMenuFloat.isBoomed) {
            boomMenuFloat.reboom()
        } else
            super.onBackPressed()
    }


}
