/*
 * Shows a paged list of news items from the server, lets the user open one, and marks items as
 * read. onCreate builds the title bar and the two-way pull layout, then selectWarning loads page
 * 1, and initRecycler wraps that result in a new KotlinRecAdapter. A pull from the bottom raises
 * pageNum, and pageSelectWarning appends the next page to the same adapter's list. Rows with a
 * non-null msg_id draw in red; a tap or "all read" clears msg_id locally and sends huiNongRead or
 * huiNongAllRead. Every request's subscription goes into sDisposable, which is cleared in
 * onDestroy.
 */
package com.example.administrator.sdsweather.main.three.news.activity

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
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.NewEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RecycleViewDivider
import com.example.administrator.sdsweather.util.ScreenShoot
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

class NewsActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {
    /**
     * Stays null until a page-1 load returns a non-empty list; the paging and "all read" code uses
     * safe calls, so before then they leave the screen unchanged.
     */
    var warningAdapter: KotlinRecAdapter? = null
    /**
     * Each request builds its ServiNet from this one instance.
     */
    val retrofit = RetrofitU.create()
    /**
     * onSubscribe adds each request here, and onDestroy clears it, which disposes them so their
     * callbacks stop touching views after the activity is gone.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * The page number sent to getAllTese. selectWarning resets it to 1, and each bottom pull
     * raises it before fetching: three bottom pulls after start request pages 2, 3 and 4.
     */
    var pageNum = 1
    override fun onClick(v: View?) {

    }

    /**
     * A top pull reloads from page 1 and a bottom pull fetches the next page. The spinner is
     * switched off at once, not when the request ends; SimpleHUD shows progress meanwhile.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNum++
            pageSelectWarning()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing = false
        }
    }

    /**
     * The layout must be set before initView, because initView and the loaders look up views by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yujingmain)
        initView()
        selectWarning()
        getEmployNum("16")
    }

    /**
     * Always restarts paging at 1. A successful reply goes to initRecycler, which builds a fresh
     * adapter; a reply with e other than 1 calls Utils.showZanwu. The HUD is dismissed offline, on
     * error, on completion and also inside initRecycler.
     */
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                .getAllTese("1", "20", "0",MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: NewEnt?) {
                        // A reply counts as success only when it is non-null and e equals 1;
                        // value.o then becomes the adapter's backing list.
                        if (value != null && value.e == 1) {
                            initRecycler(value.o)
                        } else Utils.showZanwu()
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@NewsActivity)
                        Utils.showError()
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@NewsActivity)
                    }

                })
        }
    }

    /**
     * Uses pageNum as it stands, without resetting it, and appends rather than replaces; a page
     * that fails lowers pageNum again. If no adapter exists yet, the safe calls skip and the new
     * page is not shown.
     */
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                .getAllTese(pageNum.toString(), "20", "0",MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: NewEnt?) {
                        if (value != null && value.e == 1) {
                            // addDate grows the same list the adapter holds, and a full
                            // notifyDataSetChanged redraws every row.
                            warningAdapter?.addDate(value.o)
                            warningAdapter?.notifyDataSetChanged()
                        } else {
                            pageNum--
                            Utils.showNoData()
                        }
                    }

                    override fun onError(e: Throwable) {
                        pageNum--
                        SimpleHUD.dismiss(this@NewsActivity)
                        Utils.showError()
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@NewsActivity)

                    }

                })

        }
    }

    /**
     * Clearing msg_id first makes the tapped row draw black when it is rebound. It then opens
     * newsInfoAcitivy with the id as the string extra "id" and sends huiNongRead. The local change
     * stays even if that request fails.
     */
    fun warningInfo(info: NewEnt.OBean) {
        info.msg_id=null
        warningAdapter?.notifyDataSetChanged()
        val intent = Intent(this, newsInfoAcitivy::class.java)
        intent.putExtra("id", info.id.toString())
        startActivity(intent)
        readNewsInfo(info.id.toString())
    }

    //一键已读
    fun allReadNewsInfo() {
        // Tourists skip the whole action. After any non-null reply, every loaded item's msg_id is
        // cleared so all rows draw black; the reply's contents are not checked.
        if (!Utils.isTourist()) {
            SimpleHUD.showLoadingMessage(this, "正在加载...", true)
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(this)
            } else {
                retrofit.create(ServiNet::class.java)
                    .huiNongAllRead(MyApp.Userid, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: String?) {
                            if (value != null) {
                                try {
                                    // With no adapter or list, the elvis throw lands in the empty
                                    // catch, so nothing is changed.
                                    warningAdapter?.list ?: throw NullPointerException()
                                    warningAdapter?.list?.forEach {
                                        it.msg_id=null
                                        warningAdapter?.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@NewsActivity)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@NewsActivity)
                        }

                    })
            }
        }
    }


    //新闻标记已读
    fun readNewsInfo(dataId: String) {
        // The reply is not acted on and no HUD is shown here; offline, only the network error is
        // shown.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            retrofit.create(ServiNet::class.java)
                .huiNongRead(dataId, MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: Return?) {
                        if (value?.e == 1) {

                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@NewsActivity)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@NewsActivity)
                    }

                })
        }
    }

    /**
     * An empty result keeps the current adapter and shows the no-data message. Otherwise a new
     * adapter wraps this very list object, so later addDate calls grow it, and row taps route to
     * warningInfo.
     */
    fun initRecycler(value: MutableList<NewEnt.OBean>) {
        SimpleHUD.dismiss(this)
        if (value.size != 0) {
            warningAdapter = KotlinRecAdapter(value)
            pageNum = 1
            warningAdapter?.itemClickUnit { warningInfo(it) }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.warning_recyclerView).layoutManager = linerMan
            findViewById<RecyclerView>(R.id.warning_recyclerView).adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()
        } else Utils.showNoData()
    }

    /**
     * Sets up the title bar, the buttons' handler, the divider, the pull layout and the "all read"
     * button.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("种植新闻")
        setOhterImage()
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                // The left button closes the screen. The other button opens a one-item dialog, and
                // choosing index 0 passes rly_tzmain and "tzmain.png" to
                // ScreenShoot.showPopupMenu.
                if (it == BaseActivity.LEFT_BTN_FLAG) finish()
                else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@NewsActivity)
                    builder.setItems(choice) { _, which ->
                        when (which) {
                            0 -> ScreenShoot.showPopupMenu(
                                MyApp.AppContext,
                                findViewById<RelativeLayout>(R.id.rly_tzmain),
                                findViewById<RelativeLayout>(R.id.rly_tzmain),
                                "tzmain.png"
                            )
                            else -> {
                            }
                        }
                    }
                    builder.show()
                }
            }
        }
        )
        // The divider is added once here; initRecycler swaps only the layout manager and adapter,
        // so reloads do not stack dividers.
        findViewById<RecyclerView>(R.id.warning_recyclerView).addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
        addSwipeRefreshLayout()
        showOpenEyes("39")
        findViewById<TextView>(R.id.allRead).setOnClickListener {
            allReadNewsInfo()
        }

    }

    private fun addSwipeRefreshLayout() {
        // The pull must travel 200 before it triggers. BOTH enables top and bottom pulls, and both
        // reach onRefresh.
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.BOTH)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(
            resources.getColor(android.R.color.holo_blue_bright),
            resources.getColor(android.R.color.holo_orange_light),
            resources.getColor(android.R.color.holo_green_light)
        )
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    /**
     * Clearing the disposables stops pending requests from calling back into this destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()

    }

    /**
     * Holds the given list by reference rather than copying it. Rows are red while msg_id is
     * non-null, and black with grey time once it is null.
     */
    class KotlinRecAdapter(mList: MutableList<NewEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<NewEnt.OBean> = mList
        /**
         * Returns the live list itself, so callers see later appends.
         */
        fun getDate(): List<NewEnt.OBean> {
            return list
        }

        fun addDate(data: List<NewEnt.OBean>) {
            list.addAll(data)
        }

        /**
         * Clicks do nothing until the function of the same name below replaces this no-op.
         */
        var itemClickUnit: (NewEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (NewEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * A non-null time shows only its first 10 characters, and a null time is passed to setText
         * as is.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.setText(list[position].title)
            if(list[position].time!=null){
                holder?.new_time?.setText(list[position].time.substring(0,10))
            }else holder?.new_time?.setText(list[position].time)
            if(list[position].msg_id==null){
                holder?.new_title?.setTextColor(Color.BLACK)
                holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            }else{
                holder?.new_title?.setTextColor(Color.RED)
                holder?.new_time?.setTextColor(Color.RED)
            }
            // Title, time and row container share one handler, so a tap anywhere on the row opens
            // it. Each lambda reads the position captured at bind time.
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

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        override fun getItemCount(): Int = list.size
        /**
         * Finds the views once per holder. news_reset_item must contain new_title and new_time as
         * TextViews and news_lay as a RelativeLayout, or the casts throw.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title=itemView!!.findViewById<View>(R.id.new_title) as TextView
            var new_time=itemView!!.findViewById<View>(R.id.new_time) as TextView
            var news_lay=itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout
        }
    }
}
