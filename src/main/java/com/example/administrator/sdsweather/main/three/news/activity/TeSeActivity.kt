/*
 * Shows a server-fetched list in a RecyclerView, reloading page one on a pull from the top and
 * appending the next page on a pull from the bottom. onCreate builds the title bar and refresh
 * layout, then selectWarning loads page one and initRecycler builds a fresh KotlinRecAdapter
 * around it. pageSelectWarning later appends rows to that adapter through addDate. Both requests
 * share pageNum, retrofit and sDisposable, and onDestroy clears sDisposable. Tapping a row's
 * title, time or layout hands its ListBean to warningInfo, which opens TeseInfoAcitivy.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.NewEnt
import com.example.administrator.sdsweather.model.TeseModel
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

import java.io.Serializable

/**
 * Registers itself as the refresh listener, so every swipe on warningWwipeRefresh arrives in
 * onRefresh.
 */
class TeSeActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    var infoId: NewEnt? = null

    /**
     * Stays null until a first page with at least one row arrives, so pageSelectWarning's safe
     * calls do nothing before that.
     */
    var warningAdapter: KotlinRecAdapter?=null

    /**
     * A pull at the top restarts from page one, and a pull at the bottom asks for the next page.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            // The spinner is stopped as soon as the request starts, and the SimpleHUD message
            // shows progress instead.
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        } else if (direction === SwipyRefreshLayoutDirection.BOTTOM) {
            // The page number goes up before the request, so after page 1 the call asks for "2".
            // It is rolled back if that request fails or returns nothing.
            pageNum++
            pageSelectWarning()
            findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }

    }

    override fun onClick(v: View?) {

    }

    /**
     * One instance serves both requests for the life of the activity.
     */
    val retrofit = RetrofitU.create()

    /*******************************CreateView  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initView, which looks up views in this layout.
        setContentView(R.layout.activity_yujingmain)
        initView()
        selectWarning()
        getEmployNum("21")
    }

    /******************************数据请求  */
    internal val sDisposable = CompositeDisposable()
    /**
     * The 1-based page index, sent as a string together with the fixed page size "20".
     */
    var pageNum: Int = 1
    //第一页数据请求
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)

        // The HUD is already showing, so it is dismissed before returning when there is no
        // network.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }

        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // callbacks can touch views directly.
        retrofit.create(ServiNet::class.java)
                .getNewAllTese("1", "20", MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TeseModel> {
                    // onComplete is not called after an error, so the HUD must be dismissed here
                    // as well.
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@TeSeActivity)
                        Utils.showError()
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Collected so that onDestroy can dispose of requests still running when
                        // the activity goes away.
                        sDisposable.add(d)
                    }

                    override fun onNext(t: TeseModel?) {
                        // An e value of 1 counts as success, and any other value or a null body
                        // shows the no-data notice. allRead is hidden in both cases.
                        if (t == null || t.e != 1) {
                            Utils.showZanwu()
                            findViewById<TextView>(R.id.allRead).setVisibility(View.GONE)
                        } else {
                            // Replaces the whole adapter, which drops any pages appended earlier.
                            initRecycler(t.o)
                            findViewById<TextView>(R.id.allRead).setVisibility(View.GONE)
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@TeSeActivity)
                    }
                })
    }

    //页面数据请求
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        retrofit.create(ServiNet::class.java)
                .getNewAllTese(pageNum.toString(), "20", MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TeseModel> {
                    override fun onError(e: Throwable?) {
                        pageNum--
                        SimpleHUD.dismiss(this@TeSeActivity)
                        Utils.showError()
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(t: TeseModel?) {
                        // A failed or empty page leaves the current list untouched.
                        if (t == null || t.e != 1) {
                            pageNum--
                            Utils.showNoData()
                        } else {
                            // The new rows are appended to the adapter's own list, and then the
                            // whole list is redrawn.
                            warningAdapter?.addDate(t.o!!.list)
                            warningAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@TeSeActivity)
                    }
                })
    }

    /**********************************处理数据 */
    fun warningInfo(info: TeseModel.OBean.ListBean) {
        warningAdapter?.notifyDataSetChanged()

        val intent = Intent(this@TeSeActivity, TeseInfoAcitivy::class.java)
        // TeseInfoAcitivy receives the row as a Serializable extra under the key "info".
        intent.putExtra("info", info as Serializable)

        startActivity(intent)
    }

    fun initRecycler(value: TeseModel.OBean?) {
        // Dismisses the HUD right away, even though onComplete dismisses it again later.
        SimpleHUD.dismiss(this)
        // An empty or missing first page keeps whatever adapter is already attached.
        if (value == null || value.list.size == 0) {
            Utils.showNoData()
            return
        }

        // The adapter holds the model's list object itself, so addDate grows that same list.
        warningAdapter = KotlinRecAdapter(value!!.list)
        pageNum = 1
        warningAdapter?.itemClickUnit item@ { info: TeseModel.OBean.ListBean ->
            warningInfo(info)
        }

        val linerMan = LinearLayoutManager(this)
        linerMan.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.warning_recyclerView).layoutManager = linerMan
        findViewById<RecyclerView>(R.id.warning_recyclerView).adapter = warningAdapter
        warningAdapter?.notifyDataSetChanged()
    }

    /**********************************初始化 */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("特色小镇")
        setOhterImage()
        // The left flag closes the screen. The other flag offers a one-entry dialog whose entry 0
        // passes rly_tzmain, as both views, and the name "tzmain.png" to
        // ScreenShoot.showPopupMenu.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
                else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(this@TeSeActivity.resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@TeSeActivity)
                    builder.setItems(choice) { _, which ->
                        when (which) {
                            0 -> {
                                ScreenShoot.showPopupMenu(MyApp.AppContext,
                                        this@TeSeActivity.findViewById<RelativeLayout>(R.id.rly_tzmain),
                                        this@TeSeActivity.findViewById<RelativeLayout>(R.id.rly_tzmain),
                                        "tzmain.png")
                            }
                        }
                    }
                    builder.show()
                }
            }
        })

        // The divider is added once here and not in initRecycler, so repeated reloads do not stack
        // extra dividers.
        findViewById<RecyclerView>(R.id.warning_recyclerView).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        addSwipeRefreshLayout()

        showOpenEyes("5")

        findViewById<TextView>(R.id.allRead).setOnClickListener { }
    }

    private fun addSwipeRefreshLayout() {
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)// in dp
        // BOTH enables top and bottom pulls, which is what lets onRefresh tell them apart.
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.BOTH)
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright), resources.getColor(android.R.color.holo_orange_light), resources.getColor(android.R.color.holo_green_light))
        findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing of the subscriptions stops late responses from calling into the destroyed
        // activity's views.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    //kotlin版本adapter
    class KotlinRecAdapter(mList: MutableList<TeseModel.OBean.ListBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        /**
         * A read-only view of the same list, so it reflects rows appended by addDate.
         */
        val date: List<TeseModel.OBean.ListBean>
            get() = list

        // 列表数据
        var list: MutableList<TeseModel.OBean.ListBean> = mList

        /**
         * Changes the list in place without notifying; the caller must call notifyDataSetChanged
         * afterwards.
         */
        fun addDate(data: List<TeseModel.OBean.ListBean>) {
            list.addAll(data)
        }

        // 单条item树枝内部的点击事件
        var itemClickUnit: (TeseModel.OBean.ListBean) -> Unit = {}

        // 暴露此方法，使得子类以传参的形式来接收控件的点击事件
        fun itemClickUnit(itemClickDoing: (TeseModel.OBean.ListBean) -> Unit = {}) {
            // Replaces the current handler, so only the last function passed in receives clicks.
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): KotlinRecAdapter.MHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.tese_item, parent, false))
        }

        override fun onBindViewHolder(holder: KotlinRecAdapter.MHolder?, position: Int) {
            val info = list[position]

            holder?.new_title?.text = info.title

            // A non-null insertDate must be at least ten characters long, because only its first
            // ten characters are shown.
            if (list[position].insertDate != null) {
                holder?.new_time?.text = list[position].insertDate.substring(0, 10)
            } else {
                holder?.new_time?.text = list[position].insertDate
            }

            val images = ArrayList<String>()
            // imgsurl is a comma-separated list of names, each prefixed with
            // SharedPreferencesUtils.PATH and info.prefix. For example, "a.jpg,b.jpg" becomes two
            // full URLs.
            val image = info.imgsurl.split(",")
            for (img in image) {
                val chuli = SharedPreferencesUtils.PATH + info.prefix + img
                images.add(chuli)
            }
            if (images.size >= 1) {
                // Only the first URL is loaded, into infoImage, through the application context.
                Glide.with(MyApp.AppContext).load(images[0]).into(holder?.infoImage)
            }

            holder?.new_title?.setTextColor(Color.BLACK)

            // Each listener uses the position captured when the row was bound, so all three views
            // report the same ListBean.
            holder?.new_title?.setOnClickListener { itemClickUnit.invoke(list[position]) }
            holder?.new_time?.setOnClickListener { itemClickUnit.invoke(list[position]) }
            holder?.news_lay?.setOnClickListener { itemClickUnit.invoke(list[position]) }
        }

        override fun getItemCount(): Int {
            // The count follows the shared list, so rows appended by addDate show up after the
            // next notify.
            return list.size
        }

        /**
         * The tese_item layout must contain these four ids with these view types, or the casts
         * throw when a holder is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            lateinit var new_title: TextView
            lateinit var new_time: TextView
            lateinit var news_lay: RelativeLayout
            lateinit var infoImage: ImageView

            init {
                new_title = itemView?.findViewById(R.id.new_title) as TextView
                new_time = itemView?.findViewById(R.id.new_time) as TextView
                news_lay = itemView?.findViewById(R.id.news_lay) as RelativeLayout
                infoImage = itemView?.findViewById(R.id.infoImage) as ImageView
            }
        }
    }


}
