/*
 * Shows a paged list of notices for the current user, loaded through ServiNet.getNoticeInfo, with
 * pull-down to reload and pull-up to append further pages. A top refresh resets pageNum to 1 and
 * rebuilds the adapter in initRecycler, while a bottom refresh raises pageNum and appends rows to
 * the existing adapter list. Tapping a row marks it read locally, opens TongzhiInfoAcitivy with
 * the notice fields, and reports the read through readGaojing, while the allRead button marks
 * every loaded row read after the server call returns. Every subscription except getEmployNum's
 * joins sDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.tongzhi

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.three.news.entity.news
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

import kotlinx.android.synthetic.main.activity_yujingmain.*

class TongzhiActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {


    // Null until the first page arrives with at least one row, so the safe calls elsewhere do
    // nothing before then.
    var warningAdapter: KotlinRecAdapter? = null
    // One Retrofit instance shared by every request in this screen, so each call only creates its
    // own service interface.
    val retrofit = RetrofitU.create()

    // Collects the Disposable of each notice request, so onDestroy can stop pending callbacks from
    // reaching views that are gone.
    internal val sDisposable = CompositeDisposable()

    // Holds the last first-page response, and its o list is the same object the adapter appends
    // to, so later pages are included when allReadTongZhi walks it.
    var infoId : news? = null


    // 1-based page index sent to getNoticeInfo: initRecycler resets it to 1, and each bottom pull
    // raises it before the request, so the first pull-up asks for page 2; a failed page lowers it.
    var pageNum = 1

    // A null direction matches neither branch and is ignored; the spinner is hidden right away in
    // both branches, and SimpleHUD shows progress while the request runs.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++
            pageSelectWarning()
            warningWwipeRefresh.isRefreshing = false
        }
    }
    // Item taps come through the adapter's itemClickUnit callback instead.
    override fun onClick(v: View?) {

    }

    // The layout must be set before initView, because the synthetic view properties used there and
    // in the request callbacks resolve against it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yujingmain)
        initView()
        selectWarning()
        getEmployNum()
    }

    // Reads four region values from the "city" preferences and sends them with the user id; every
    // callback is empty, so both the response and any error are dropped.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        retrofit.create(HomeNet::class.java)
                .getEmployNum(MyApp.Userid, "40", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(mBinInfo: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    // Loads the first page and replaces the whole list, so it serves both the first screen load
    // and a pull-down refresh.
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // Without a network the request is skipped, and the HUD opened just above is closed so it
        // does not stay on screen.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                    .getNoticeInfo(MyApp.Userid, "1","20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<news> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                           // Registering here lets onDestroy dispose the request even while it is
                           // still running.
                           sDisposable.add(d)
                        }

                        // Only e == 1 counts as a usable response; any other value or a null body
                        // hides the allRead button, because there is nothing to mark.
                        override fun onNext(t: news?) {
                            if (t != null && t.e == 1) {
                                initRecycler(t)
                                infoId = t
                                allRead.visibility = View.VISIBLE

                            } else {
                                Utils.showZanwu()
                                allRead.visibility = View.GONE

                            }

                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                            Utils.showError()
                        }
                    })
        }
    }

    // Requests the page in pageNum and appends it to the adapter's current list rather than
    // rebuilding it, so rows already on screen keep their read state.
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                    .getNoticeInfo(MyApp.Userid, pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<news> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(t: news?) {
                            if (t != null && t.e == 1) {
                                // addAll extends the adapter's list in place, and that list is
                                // also infoId.o, so a list of 20 rows followed by a page of 20
                                // gives 40 rows in both.
                                warningAdapter?.addDate(t.o)
                                warningAdapter?.notifyDataSetChanged()
                            } else {
                                pageNum--
                                Utils.showNoData()
                            }

                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@TongzhiActivity)
                            Utils.showError()
                        }
                    })
        }
    }
    // The row is marked read and redrawn before the detail screen opens, so it shows as read on
    // return even if the server call in readGaojing fails.
    fun  warningInfo(info : news.OBean){
        info.isRead = 1
        warningAdapter?.notifyDataSetChanged()
        val intent = Intent(this, TongzhiInfoAcitivy::class.java)
        intent.putExtra("title",info.noticeInfo.title)
        intent.putExtra("content",info.noticeInfo.content)
        intent.putExtra("time",info.sendTime)
        intent.putExtra("type", "通知信息")
        startActivity(intent)
        // Runs after startActivity and reports the read by the row's id; its response is not used
        // to update the list.
        readGaojing(info.id.toString())
    }
    // Marks all notices read on the server, then sets isRead = 1 on every row held in infoId.o,
    // which covers the first page and any appended pages.
    fun allReadTongZhi(){
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                    .getArrReadTzInfo(MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(t: String?) {
                            if (t != null) {
                                // When the first page had no data or never loaded, infoId is null
                                // and this throws inside onNext.
                                for (item in infoId?.o?: throw NullPointerException()) {
                                    item.isRead = 1
                                    warningAdapter?.notifyDataSetChanged()
                                }
                            }

                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }
                    })
        }
    }

    // Opens no loading HUD of its own, so the dismiss calls only close a HUD another request left
    // open.
    fun readGaojing(dataId:String){
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                    .getReadTzInfo(dataId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<news> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(t: news?) {
                            if (t != null && t.e == 1) {
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@TongzhiActivity)
                        }
                    })
        }
    }


    // Closes the HUD on success, since onComplete may not have run yet, then builds a fresh
    // adapter over value.o so later pages are appended to the same list.
    fun initRecycler(value: news?) {
        SimpleHUD.dismiss(this)
        // An empty list keeps the previous adapter on screen and only shows the no-data message.
        if (value != null&&value.o.size != 0) {
            val mList = value.o
            warningAdapter = KotlinRecAdapter(mList)
            pageNum = 1

            // Wires row taps to warningInfo, which marks the row read, opens the detail screen and
            // reports the read.
            warningAdapter?.itemClickUnit { warningInfo(it) }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()
        } else {
            Utils.showNoData()
        }
    }

    // The title bar helpers from BaseActivity must run before the click handler is set, because it
    // reacts to the flags of the buttons they create.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("通知信息")
        setOhterImage()

        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                // The left button closes the screen, and the other button offers a one-item dialog
                // whose only entry shares a screenshot.
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@TongzhiActivity)
                    builder.setItems(
                            choice
                    ) { dialog, which ->
                        when (which) {
                        // share a screenshot of the page
                            0 -> {
                                // Captures rly_tzmain into an image named tzmain.png and passes it
                                // to the share popup.
                                ScreenShoot.showPopupMenu(MyApp.AppContext, rly_tzmain, rly_tzmain, "tzmain.png")
                            }
                            else -> {
                            }
                        }
                    }
                    builder.show()
                }
            }
        })

        // Added once here, since calling addItemDecoration again on a refresh would stack another
        // divider.
        warning_recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        //刷新
        addSwipeRefreshLayout()
        showOpenEyes("36")
        allRead.setOnClickListener {
            allReadTongZhi()
        }

    }

    // BOTH lets pull-down and pull-up reach onRefresh, which tells them apart by direction; a pull
    // must travel 200 before it triggers.
    private fun addSwipeRefreshLayout() {
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(
                resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)

    }

    // Clearing disposes pending requests, so their callbacks no longer touch the HUD or views
    // after the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()

    }

    // Holds the list it was given by reference rather than a copy, so addDate and outside changes
    // to isRead both appear after notifyDataSetChanged.
    class KotlinRecAdapter(mList: MutableList<news.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList
        /**
         * Defaults to a no-op, so taps do nothing until itemClickUnit(...) installs a handler.
         */
        var itemClickUnit: (it: news.OBean) -> Unit = {}

        fun getDate() = list

        /**
         * Only changes the data; the caller must call notifyDataSetChanged afterwards to refresh
         * the rows.
         */
        fun addDate(data: MutableList<news.OBean>) {
            list.addAll(data)
        }

        fun itemClickUnit(itemClickDoing: (it: news.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }


        /**
         * Holders are recycled, so colours and click listeners are set again on every bind, to
         * keep a reused row from showing another row's state.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.text = list[position].noticeInfo.title
            if(list[position].sendTime != null) {
                // Keeps the first ten characters, so a time of the form yyyy-MM-dd HH:mm:ss
                // displays as yyyy-MM-dd; a null time sets null text.
                holder?.new_time?.text = list[position].sendTime!!.substring(0, 10)
            }else{
                holder?.new_time?.text = list[position].sendTime
            }
            val isread = list[position].isRead
            // Read rows show a black title with a grey time, and unread rows show both in red.
            if(isread==1){
                holder?.new_title?.setTextColor(Color.BLACK)
                holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            }else{
                holder?.new_title?.setTextColor(Color.RED)
                holder?.new_time?.setTextColor(Color.RED)
            }
            // Title, time and the whole row all send the same item to itemClickUnit.
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.new_time?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }


        }

        /**
         * Inflates with attachToRoot set to false, because RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        override fun getItemCount(): Int = list.size
        /**
         * Looks up the three row views once per holder; a null itemView throws at the first
         * lookup.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
        }

    }


}
