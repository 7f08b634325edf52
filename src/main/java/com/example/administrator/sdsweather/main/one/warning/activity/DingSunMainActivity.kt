/*
 * Shows the signed-in user's DingSun applications as a paged list and opens a screen for filing a
 * new one. A top pull calls selectWarning, which resets paging to page 1 and builds a fresh
 * KotlinRecAdapter from the response. A bottom pull calls pageSelectWarning, which requests the
 * next page and appends it to that adapter, so a top refresh has to succeed before later pages
 * have anywhere to go. Both requests run on the IO scheduler and deliver results on the main
 * thread, where they stop the refresh spinner and the SimpleHUD loading dialog.
 */
package com.example.administrator.sdsweather.main.one.warning.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.main.four.dingsun.activity.DingSun_ShenQingActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DingSunEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RecycleViewDivider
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

import kotlinx.android.synthetic.main.activity_yuan_chengdingsunmain.*

import retrofit2.Retrofit

/**
 * Takes both refresh directions through the OnRefreshListener interface and keeps the paging
 * cursor, the adapter and the subscriptions of paged requests as activity state.
 */
class DingSunMainActivity :BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    private var pageCount: Int = 0
    /**
     * Replaced with a new instance after every successful top refresh; pages loaded by bottom
     * pulls are appended to whichever instance is current.
     */
    var warningAdapter: KotlinRecAdapter? = null
    /**
     * Paged requests add their Disposable here in onSubscribe, and onDestroy clears it.
     */
    internal val sDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Page sent with each request of 20 rows: reset to 1 when a top refresh installs a new adapter,
     * incremented by pageSelectWarning before each call and stepped back when that call fails.
     */
    var pageNum:Int = 1
    /**
     * The layout is set to pull in BOTH directions, so this is the single entry point: TOP reloads
     * from page 1 and BOTTOM loads the next page.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if(direction== SwipyRefreshLayoutDirection.TOP){
            selectWarning()
        }else if(direction==SwipyRefreshLayoutDirection.BOTTOM){
            pageSelectWarning()
        }
    }

    override fun onClick(v: View?) {
    }
    val retrofit: Retrofit = RetrofitU.create()


    /**
     * initView uses the synthetic view properties, so it must run after setContentView has
     * inflated the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yuan_chengdingsunmain)
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initView()
    }


    override fun onStart() {
        super.onStart()
    }


    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        var homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "19", userProvince, userCity, userCounty, userLevel)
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


    /**
     * Shows the loading HUD first. Without a network it dismisses the HUD straight away. Otherwise
     * it asks for the first page of 20 rows for MyApp.Userid.
     */
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            warningWwipeRefresh?.isRefreshing = false
        } else {
            var userInfoNet = retrofit.create(UserInfoNet::class.java)
            userInfoNet.getDingSun(MyApp.Userid, "1", "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<DingSunEnt>() {
                        override fun onError(t: Throwable?) {
                            super.onError(t)
                            warningWwipeRefresh?.isRefreshing = false
                        }

                        override fun onNext(value: DingSunEnt?) {
                            warningWwipeRefresh?.isRefreshing = false
                            SimpleHUD.dismiss(this@DingSunMainActivity)
                            // A null response turns e into the string "null", so it falls into the
                            // no-data branch just like any code other than "1".
                            if (value?.e.toString() == "1") {
                                initRecycler(value)
                            } else {
                                Utils.showNoData()
                            }
                        }
                    })
        }
    }

    /**
     * Unlike selectWarning, this shows no HUD at start, stops the spinner as soon as the request
     * goes out, and uses a plain Observer that registers its Disposable and reports errors through
     * Utils.showError.
     */
    fun pageSelectWarning() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            warningWwipeRefresh?.isRefreshing = false
        } else {
            // After a top refresh pageNum is 1, so the first bottom pull requests page 2 and the
            // next one page 3.
            pageNum++
            warningWwipeRefresh?.isRefreshing = false
            var userInfoNet = retrofit.create(UserInfoNet::class.java)
            userInfoNet.getDingSun(MyApp.Userid, pageNum.toString(), "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DingSunEnt> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@DingSunMainActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)

                        }

                        override fun onNext(value: DingSunEnt?) {

                            warningWwipeRefresh?.isRefreshing = false
                            if (value?.e.toString() == "1") {
                                // New rows go onto the end of the adapter's existing list, and the
                                // whole list is then redrawn. If no top refresh has set
                                // warningAdapter, the safe call skips both steps.
                                warningAdapter?.addDate(value?.o!!)
                                warningAdapter?.notifyDataSetChanged()
                            } else {
                                pageNum--
                                Utils.showNoData()
                            }
                        }

                        override fun onError(e: Throwable?) {
                            warningWwipeRefresh?.isRefreshing = false
                            SimpleHUD.dismiss(this@DingSunMainActivity)
                            pageNum--
                            Utils.showError()
                        }
                    })
        }
    }

    /**
     * The clicked row is not read: every row shows the same toast.
     */
    fun warningInfo(info: DingSunEnt.OBean) {
        Utils.showToast("审核中，审核成功即可查看详情")
    }


    /**
     * Called only after a response whose code is "1". It dismisses the HUD and then either reports
     * no data or installs a new adapter with a vertical LinearLayoutManager.
     */
    fun initRecycler(value: DingSunEnt?) {
        SimpleHUD.dismiss(this)
        // An empty list leaves the previous adapter, and its rows, on screen.
        if (value == null || value.o?.size == 0) {
            Utils.showNoData()
            return
        } else {
            // The click callback is attached before the adapter is handed to the RecyclerView, so
            // every bound row forwards clicks to warningInfo.
            warningAdapter = KotlinRecAdapter(value.o)
            pageNum = 1
            warningAdapter?.itemClickUnit { warningInfo(it) }

            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan

            warning_recyclerView.adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()

        }
    }


    fun dingsun_finish(v: View) {
        finish()
    }

    /**
     * Adds the divider and sets up the pull-to-refresh. The new-application button first clears
     * the "temp" preferences file and then starts DingSun_ShenQingActivity.
     */
    fun initView() {
        warning_recyclerView.addItemDecoration(RecycleViewDivider(this,LinearLayoutManager.VERTICAL))
        addSwipeRefreshLayout()
        xinjianshenqing.setOnClickListener {
            // commit writes synchronously, so the preferences are already empty when the next
            // activity starts and reads them.
            var sharedPreferences = applicationContext.getSharedPreferences("temp", Context.MODE_PRIVATE)
            var editor = sharedPreferences.edit()
            editor.clear()
            editor.commit()
            // Reuses this activity's own Intent with its target changed, so any extras it carries
            // go on to the new screen.
            intent.setClass(this, DingSun_ShenQingActivity::class.java)
            startActivity(intent)
        }
        showOpenEyes("7")
    }

    /**
     * 初始化刷新视图
     */
    private fun addSwipeRefreshLayout() {
        // The user has to drag 200 before a refresh fires. The three colours cycle in the spinner,
        // and this activity receives both top and bottom triggers.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright), resources.getColor(android.R.color.holo_orange_light), resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }


    /**
     * Clearing the container disposes the paged requests still in flight, so their callbacks do
     * not touch the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }


    /**
     * Keeps the list it was given as a mutable list, so addDate grows it in place and getItemCount
     * follows it.
     */
    class KotlinRecAdapter(mList: MutableList<DingSunEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        fun getDate(): List<DingSunEnt.OBean> {
            return list
        }

        /**
         * Only changes the backing list. Callers must notify the adapter themselves, as
         * pageSelectWarning does.
         */
        fun addDate(data: List<DingSunEnt.OBean>) {
            list.addAll(data)
        }


        var list: MutableList<DingSunEnt.OBean> = mList
        /**
         * Defaults to a no-op, so rows can be clicked safely before itemClickUnit(...) sets a
         * handler.
         */
        var itemClickUnit: (DingSunEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (DingSunEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.listview_yuanchengdingsun, parent, false))
        }

        /**
         * Fills the date, description and type labels with fixed prefixes, then sets the status
         * text and the two backgrounds from status. It also wires four child views to pass the row
         * to the click callback.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            if (list[position].saveTime != null) {
                // Keeps only the first 11 characters of saveTime. A null saveTime takes the other
                // branch, where string concatenation prints "null".
                holder?.dingsun_shijian?.text = "申请时间:" + list[position].saveTime!!.substring(0, 11)
            } else {
                holder?.dingsun_shijian?.text = "申请时间:" + list[position].saveTime
            }
            holder?.dingsun_neirong?.text = "灾害内容:" + list[position].typeDesc
            holder?.zaihaileixing?.text="灾害类型:"+list[position].type

            // The string template turns any status type into text. For example, status 2 becomes
            // "2" and selects the third label and its backgrounds. Values other than "0" to "3"
            // leave the status views as they were.
            var panduan = "${list[position].status}"
            var hear_1 = "未处理"
            var hear_2 = "已处理"
            var hear_3 = "受理"
            var hear_4 = "不受理"

            if ("0" == panduan) {
                holder?.dingsun_shouli?.text = hear_1
                holder?.dingsun_shouli?.setBackgroundResource(R.drawable.weichuli)
                holder?.dingsun_shenqingnum?.setBackgroundResource(R.drawable.weiimg)
            } else if ("1" == panduan) {
                holder?.dingsun_shouli?.text = hear_2
                holder?.dingsun_shouli?.setBackgroundResource(R.drawable.yichuli)
                holder?.dingsun_shenqingnum?.setBackgroundResource(R.drawable.yiimg)
            } else if ("2" == panduan) {
                holder?.dingsun_shouli?.text = hear_3
                holder?.dingsun_shouli?.setBackgroundResource(R.drawable.yitongguobg)
                holder?.dingsun_shenqingnum?.setBackgroundResource(R.drawable.yitongimg)
            } else if ("3" == panduan) {
                holder?.dingsun_shouli?.text = hear_4
                holder?.dingsun_shouli?.setBackgroundResource(R.drawable.weitongguobg)
                holder?.dingsun_shenqingnum?.setBackgroundResource(R.drawable.weitongimg)
            }

            // Each listener captures the position given to this bind and looks the row up in the
            // list when it is clicked.
            holder?.dingsun_shijian?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }


            holder?.dingsun_neirong?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }

            holder?.zaihaileixing?.setOnClickListener {
                itemClickUnit.invoke(list[position])

            }

            holder?.dingsun_shouli?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }

        }


        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up all five TextViews once per inflated row. The casts assume each id exists in
         * listview_yuanchengdingsun and is a TextView.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var dingsun_shenqingnum:TextView? = itemView!!.findViewById<View>(R.id.dingsun_shenqingnum) as TextView
            var dingsun_shijian: TextView? = itemView!!.findViewById<View>(R.id.dingsun_shijian) as TextView
            var dingsun_shouli: TextView? = itemView!!.findViewById<View>(R.id.dingsun_shouli) as TextView
            var dingsun_neirong: TextView? = itemView!!.findViewById<View>(R.id.dingsun_neirong) as TextView
            var zaihaileixing: TextView? = itemView!!.findViewById<View>(R.id.zaihaileixing) as TextView
        }
    }
}
