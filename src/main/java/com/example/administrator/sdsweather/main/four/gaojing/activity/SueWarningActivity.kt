/*
 * Shows the signed-in user's alarm list in a RecyclerView, loaded page by page from ServiNet, and
 * lets the user open an alarm, mark one as read or mark all as read. selectWarning fetches page 1
 * and builds a fresh KotlinRecAdapter. pageSelectWarning appends the page held in pageNum to that
 * adapter, so bottom paging only shows results after a first load has created one. onRefresh
 * drives both calls from pull-to-refresh. Each subscription goes into sDisposable, which onDestroy
 * clears, and infoId keeps the first-page response so the mark-all handler can flip isRead on
 * every loaded item.
 */
package com.example.administrator.sdsweather.main.four.gaojing.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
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
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.GaojingEnt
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

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.me_suewarning.*

import retrofit2.Retrofit

/**
 * The activity is its own refresh listener: initView registers it with warningWwipeRefresh, so
 * pulls arrive in onRefresh.
 */
@SuppressLint("SimpleDateFormat")
class SueWarningActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {
    /**
     * Stays null until a first page with at least one item arrives. Until then the ?. calls in
     * pageSelectWarning and the read handlers do nothing.
     */
    var warningAdapter: KotlinRecAdapter? = null
    val retrofit: Retrofit = RetrofitU.create()
    internal val sDisposable = CompositeDisposable()
    /**
     * Page index starting at 1 and sent as a string. selectWarning resets it to 1, and each bottom
     * pull increments it before requesting.
     */
    var pageNum: Int = 1
    /**
     * Its o list is the same object the adapter was built on, and addDate appends to that list. So
     * appended pages are also reachable through infoId.
     */
    var infoId: GaojingEnt? = null


    /**
     * TOP reloads from page 1 and BOTTOM appends the next page. The spinner is hidden as soon as
     * the request starts, and the HUD shows progress from then on.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            warningWwipeRefresh.isRefreshing = false
        } else if (direction === SwipyRefreshLayoutDirection.BOTTOM) {
            // pageSelectWarning steps the counter back when a request fails or no adapter exists,
            // so the next pull asks for the same page again. Example: after pages 1 and 2, pageNum is 2.
            pageNum++
            pageSelectWarning()
            warningWwipeRefresh.isRefreshing = false
        }
    }

    override fun onClick(v: View?) {
    }


    /**
     * initView must run first, because it wires the views and the refresh listener that the first
     * load and later pulls use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_suewarning)
        initView()
        getEmployNum()
        selectWarning()
    }

    fun selectWarning() {
        // Resetting here makes a later bottom pull continue from page 2.
        pageNum = 1
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // Without a network, an error is shown and the HUD closed without any request.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val homeNet = retrofit.create(ServiNet::class.java)
            homeNet.getAlarmInfo(MyApp.Userid, "", pageNum.toString(), "20").
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : Observer<GaojingEnt> {
                        override fun onNext(value: GaojingEnt?) {
                            // Only e == 1 counts as success. Any other code, or a null value,
                            // hides the mark-all button.
                            if (value?.e == 1) {
                                initRecycler(value)
                                // Stored after initRecycler, so the mark-all handler walks the
                                // same list the adapter displays.
                                infoId = value
                                allRead.visibility = View.VISIBLE
                            } else {
                                Utils.showZanwu()
                                allRead.visibility = View.GONE
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            // Registered so that onDestroy can cancel it.
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                            Utils.showError()
                        }
                    })
        }
    }

    /**
     * Same request as selectWarning, but it uses the current pageNum without resetting it, and
     * adds the result to the existing adapter.
     */
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val homeNet = retrofit.create(ServiNet::class.java)
            homeNet.getAlarmInfo(MyApp.Userid, "", pageNum.toString(), "20").
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : Observer<GaojingEnt> {
                        override fun onNext(value: GaojingEnt?) {
                            if (value?.e == 1) {
                                // Adds to the adapter's list in place. If no adapter exists yet,
                                // the page is dropped.
                                if (warningAdapter == null) pageNum--
                                warningAdapter?.addDate(value.o)
                                warningAdapter?.notifyDataSetChanged()
                            } else {
                                pageNum--
                                Utils.showNoData()
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@SueWarningActivity)
                            Utils.showError()
                        }
                    })
        }
    }

    /**
     * Builds a new adapter on each successful first-page load, so a TOP refresh discards appended
     * pages. An empty list keeps the previous adapter on screen and shows the no-data message.
     */
    fun initRecycler(value: GaojingEnt?) {
        SimpleHUD.dismiss(this)
        if (value != null && value.o.size != 0) {
            warningAdapter = KotlinRecAdapter(value.o)
            // Every clickable view of a row routes here with that row's item.
            warningAdapter?.itemClickUnit {
                warningInfo(it)//调用点击事件
            }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()
        } else {
            Utils.showNoData()
        }
    }

    /**
     * Marks the item read and redraws first, so the row turns black before the detail screen
     * opens. Any exception later on, for example from date parsing, is caught and ignored; the
     * item stays marked read and nothing opens.
     */
    fun warningInfo(info: GaojingEnt.OBean) {
        try {
            var listBean = info
            listBean.isRead = 1
            warningAdapter?.notifyDataSetChanged()
            val warningInfo = Intent(this, SueWarningInfoActivity::class.java)
            warningInfo.putExtra("title", listBean.alarmInfo.title)
            // dataTime is parsed as a ten-digit year-month-day-hour stamp and reformatted into
            // sdf's pattern for the message text.
            val format = SimpleDateFormat("yyyyMMddHH")
            val date = format.parse(listBean.alarmInfo.dataTime)
            val sdf = SimpleDateFormat("yyyy年MM月dd日HH时")

            var time = sdf.format(date)
            // The message has three forms. One smallType literal selects a sentence built from the
            // user's address and crop. Otherwise the sentence includes ybTime only when it is
            // non-null. Each form strips a fixed word from the title before inserting it.
            var content = if (!listBean.alarmInfo.smallType.equals("格点实况农业气象灾害指标")) {
                if (listBean.alarmInfo.ybTime == null) {
                    var titltStr = listBean.alarmInfo.title.replace("预警", "")
                    "根据$time" + "气象数据分析,您所处当前区域受到" + "${titltStr}" + "的可能性较大,请注意防范。"
                } else {
                    var ybTime = listBean.alarmInfo.ybTime.toString()
                    var titltStr = listBean.alarmInfo.title.replace("预警", "")
                    "根据$time" + "气象数据分析,您所处当前区域在$ybTime" + "受到" + "${titltStr}" + "的可能性较大,请注意防范。"
                }
            } else {
                // replace removes every occurrence of the literal, not only a leading one.
                var add = listBean.userInfo.addr.replace("中国", "")
                var farmName = listBean.farmProduct.farmName
                var titltStr = listBean.alarmInfo.title.replace("告警", "")
                "根据$time" + "气象数据分析,您位于$add" + "种植的${farmName}" + "受到" + "${titltStr}" + "的可能性较大,请注意防范。"
            }
            warningInfo.putExtra("content", content)
            warningInfo.putExtra("time", listBean.alarmInfo.sendTime)
            startActivity(warningInfo)
            // The read report is sent after the detail screen is started, using the item's id as a
            // string.
            readGaojing(listBean.id.toString())
        } catch (e: Exception) {
        }
    }


    /**
     * Sets up the title bar, the share dialog, the list divider, the pull-to-refresh behaviour and
     * the mark-all button.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("告警信息")
        setOhterImage()
        // The callback receives a button flag. The left button closes the screen, and the other
        // button opens a one-entry share dialog.
        setMyRightClickInter {
            if (it == BaseActivity.LEFT_BTN_FLAG) {
                finish()
            } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                val choice = arrayOf(resources.getString(R.string.shareR))
                val builder = AlertDialog.Builder(this)
                builder.setItems(choice, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        when (which) {
                            // Index 0 is the only entry. It captures rly_suewaring into the given
                            // image file name.
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, rly_suewaring,
                                    rly_suewaring, "suewaringmain.png")
                        }
                    }

                })
                builder.show()
            }
        }
        showOpenEyes("35")

        // Adds a vertical divider between rows. This is done once here, because initRecycler may
        // replace the adapter many times.
        findViewById<RecyclerView>(R.id.warning_recyclerView).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))

        // Distance, direction and colours are set before the listener is attached.
        addSwipeRefreshLayout()
        val warningWwipeRefresh = findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh)
        warningWwipeRefresh.setOnRefreshListener(this@SueWarningActivity)

        allRead.setOnClickListener {
            allReadGaojing()
        }
    }

    /**
     * Sends the region values stored in the "city" preferences along with the user id. The
     * observer ignores every callback, so the response never changes this screen.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "38", userProvince, userCity, userCounty, userLevel).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(object : Observer<Return?> {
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

    //一键已读
    fun allReadGaojing() {
        // The HUD is shown before the network check, so both branches dismiss it.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val homeNet = retrofit.create(ServiNet::class.java)
            homeNet.getArrReadInfo(MyApp.Userid).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : Observer<String> {
                        override fun onNext(value: String?) {
                            // Any non-null response counts as success. Every item in infoId.o,
                            // including appended pages, is marked read and the list redrawn.
                            if (value != null) {
                                for (listBean in infoId?.o!!) {
                                    listBean.isRead = 1
                                    warningAdapter?.notifyDataSetChanged()
                                }
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // On failure the HUD is dismissed and the items keep their read flags
                        // unchanged.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }
                    })
        }
    }

    //已读
    fun readGaojing(dataId: String) {
        // No HUD is shown here, but the callbacks still dismiss one. Calls made while the list is
        // on screen therefore also close any HUD still open.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val homeNet = retrofit.create(ServiNet::class.java)
            homeNet.getReadInfo(dataId).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : Observer<GaojingEnt> {
                        override fun onNext(value: GaojingEnt?) {
                            if (value?.e == 1) {

                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@SueWarningActivity)
                        }
                    })
        }
    }

    private fun addSwipeRefreshLayout() {
        // Sets a pull distance of 200 before a refresh fires. BOTH enables the TOP and BOTTOM
        // directions that onRefresh handles.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
    }

    /**
     * Keeps the caller's list by reference rather than a copy. addDate and outside changes to
     * isRead act on the very list this adapter draws.
     */
    class KotlinRecAdapter(mList: MutableList<GaojingEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList
        //闭包
        var itemClickUnit: ((GaojingEnt.OBean) -> Unit) = { _ -> }

        /**
         * Rebinds title, date, read colour and click handlers each time, because recycled holders
         * still carry the previous row's state.
         */
        @SuppressLint("SimpleDateFormat")
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            holder?.new_title?.text = list.get(position).alarmInfo.title

            if (list.get(position).alarmInfo.sendTime != null) {
                val sendTime = list.get(position).alarmInfo.sendTime
                // Keeps only the first ten characters of sendTime. A null sendTime falls through
                // to the else branch, which sets null text.
                var today = sendTime.substring(0, 10)
                holder?.new_time?.text = today
            } else {
                holder?.new_time?.text = list[position].alarmInfo.sendTime
            }
            // Read rows show a black title and a grey date; unread rows show both in red.
            if (list[position].isRead == 1) {
                holder?.new_title?.setTextColor(Color.BLACK)
                holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            } else {
                holder?.new_title?.setTextColor(Color.RED)
                holder?.new_time?.setTextColor(Color.RED)
            }
            // Each listener captures the position bound here and looks up that index in the list
            // when clicked.
            holder?.new_title?.setOnClickListener { itemClickUnit.invoke(list[position]) }
            holder?.new_time?.setOnClickListener { itemClickUnit.invoke(list[position]) }
            holder?.news_lay?.setOnClickListener { itemClickUnit.invoke(list[position]) }

        }

        /**
         * Returns the live list, not a copy.
         */
        fun getDate() = list


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        /**
         * The row count follows the shared list, so appended items appear after
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        //追加数据
        fun addDate(data: MutableList<GaojingEnt.OBean>) {
            // Appends in place, so an empty data list changes nothing.
            list.addAll(data)
        }

        //设置item点击事件
        fun itemClickUnit(itemClickDoing: (GaojingEnt.OBean) -> Unit = { _ -> }) {
            // Replaces the handler. Before this is called, clicks invoke the default no-op lambda.
            itemClickUnit = itemClickDoing
        }

        /**
         * The view must be non-null and the inflated news_reset_item layout must contain all three
         * ids, or construction throws.
         */
        class MHolder(hold: View?) : RecyclerView.ViewHolder(hold) {
            var new_title: TextView = hold!!.findViewById(R.id.new_title)
            var new_time: TextView = hold!!.findViewById(R.id.new_time)
            var news_lay: RelativeLayout = hold!!.findViewById(R.id.news_lay)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes pending requests so their callbacks cannot reach this finished screen.
        // The ImmersionBar state tied to this activity is also released.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

}
