/*
 * Shows a paged list of news items from ServiNet, with pull-to-refresh in both directions, opening
 * an item in newsInfoAcitivy, marking one or all items read, and a share menu. onCreate builds the
 * screen through initView, then selectWarning loads page 1 and initRecycler creates a fresh
 * KotlinRecAdapter. A bottom pull goes through onRefresh to pageSelectWarning, which appends the
 * next page to that same adapter. Each request runs on the io scheduler, reports back on the main
 * thread and adds its Disposable to sDisposable, which onDestroy clears. pageNum is shared by
 * refresh and paging, and each item's msg_id decides whether its row is drawn red or black.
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

import kotlinx.android.synthetic.main.activity_yujingmain.*

class QianYanActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    // Stays null until the first load returns a non-empty list, so paging and mark-all-read do
    // nothing before that.
    var warningAdapter: KotlinRecAdapter? = null
    // One Retrofit instance for the activity; every request method creates its ServiNet proxy from
    // it.
    val retrofit = RetrofitU.create()
    // Collects the subscription of every request so that onDestroy can stop callbacks into a
    // finished activity.
    internal val sDisposable = CompositeDisposable()
    // Page index sent with each list request: selectWarning resets it to 1 and each bottom pull
    // adds 1, so after two bottom pulls page "3" is requested.
    var pageNum = 1

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yujingmain)
        initView()
        // Runs after initView, because initRecycler puts its adapter on warning_recyclerView,
        // which initView has already set up with a divider.
        selectWarning()
        getEmployNum("46")
    }

    /**
     * 初始化 查询数据
     */
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // With no network the loading message is dismissed at once and no request is made.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            serviNet.getAllTese("1", "20", "4", MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<NewEnt> {
                        // Every observer registers its Disposable here, and that is the only place
                        // subscriptions get tracked.
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: NewEnt?) {
                            // Only a response whose e equals 1 builds the list, and its o list
                            // becomes the adapter's backing list; a null response or any other e
                            // shows the "none" message instead.
                            if (value?.e == 1) {
                                initRecycler(value.o)
                            } else {
                                Utils.showZanwu()
                            }
                        }

                        // The loading message is dismissed in both onError and onComplete, so it
                        // always closes whichever way the stream ends.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@QianYanActivity)
                            Utils.showError()
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }
                    })
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        // A top pull reloads from page 1 and replaces the adapter, while a bottom pull requests
        // the following page.
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            // The spinner stops at once instead of waiting for the request, which goes on behind
            // the loading message.
            warningWwipeRefresh.setRefreshing(false)
        } else if (direction === SwipyRefreshLayoutDirection.BOTTOM) {
            // The counter goes up before the request and comes back down if this page fails, so
            // the next bottom pull asks for the same page again.
            pageNum++
            pageSelectWarning()
            warningWwipeRefresh.setRefreshing(false)

        }
    }


    /**
     * 分页 查询数据
     */
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            // Uses the same fixed arguments as selectWarning, so the only thing that changes
            // between pages is pageNum.
            serviNet.getAllTese(pageNum.toString(), "20", "4", MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<NewEnt> {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: NewEnt?) {
                            if (value?.e == 1) {
                                // Appends to the adapter's list in place; if no adapter exists
                                // yet, both calls are skipped and the page is lost.
                                warningAdapter?.addDate(value.o)
                                warningAdapter?.notifyDataSetChanged()
                            } else {
                                pageNum--
                                Utils.showNoData()
                            }
                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@QianYanActivity)
                            Utils.showError()
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }
                    })
        }
    }

    /**
     * 跳转详情
     */
    fun warningInfo(info: NewEnt.OBean) {
        // Clearing msg_id turns the row black on the next redraw, so the item looks read before
        // the server is told about it.
        info.msg_id = null
        warningAdapter?.notifyDataSetChanged()
        val intent = Intent(this, newsInfoAcitivy::class.java)
        intent.putExtra("title", "农业前沿")
        // The detail screen gets the id as a string; the same string is then passed to
        // readNewsInfo.
        intent.putExtra("id", info.id.toString())
        startActivity(intent)
        // Called after startActivity, so the detail screen opens even when the read request fails
        // or there is no network.
        readNewsInfo(info.id.toString())
    }

    /**
     * 全部已读
     */
    fun allReadNewsInfo() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            // Takes only the user id and a fixed argument, so the server marks everything read in
            // one call, whatever has been loaded into the list.
            serviNet.huiNongAllRead(MyApp.Userid, "4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: String?) {
                            // Any non-null reply counts as success; the body is not read.
                            if (value != null) {
                                try {
                                    // With no adapter, the thrown exception is caught just below,
                                    // so the tap quietly changes nothing locally.
                                    val data = warningAdapter?.list ?: throw NullPointerException()
                                    for (b in data) {
                                        // Clears every loaded item so that all rows redraw black;
                                        // later pages loaded afterwards keep the msg_id the server
                                        // sends.
                                        b.msg_id = null
                                        warningAdapter?.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }
                    })
        }
    }


    /**
     * 已读新闻
     */
    fun readNewsInfo(dataId: String) {
        // Shows no loading message of its own; with no network it reports the error and makes no
        // request.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            serviNet.huiNongRead(dataId, MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // The reply does not change the screen; the row was already marked read in
                        // warningInfo.
                        override fun onNext(value: Return?) {
                            if (value?.e == 1) {
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@QianYanActivity)
                        }
                    })
        }
    }

    /**
     * 初始化 列表
     */
    fun initRecycler(value: MutableList<NewEnt.OBean>) {
        // Closes the loading message as soon as data arrives, before onComplete does it too.
        SimpleHUD.dismiss(this)
        // An empty first page leaves any earlier adapter and its rows in place and only shows the
        // no-data message.
        if (value.size != 0) {
            warningAdapter = KotlinRecAdapter(value)
            pageNum = 1

            // Installs the click callback that every bound row calls, routing a tap on the title,
            // time or row to warningInfo.
            warningAdapter?.itemClickUnit {
                warningInfo(it)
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
     * 初始化 监听
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("农业前沿")
        setOhterImage()
        /* 监听返回 | 分享 */
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == BaseActivity.OTHER_BTN_FLAG) {

                    // The dialog has one entry, so a tap can only give index 0; the else branch is
                    // never reached from this list.
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@QianYanActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Passes the rly_tzmain layout twice along with a file name to the
                            // screenshot share popup.
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext,
                                    findViewById<RelativeLayout>(R.id.rly_tzmain),
                                    findViewById<RelativeLayout>(R.id.rly_tzmain), "tzmain.png")
                            else -> {
                            }
                        }
                    }
                    builder.show()
                }
            }
        })

        // Added once here; adding it in initRecycler would stack a new divider on every refresh.
        warning_recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        addSwipeRefreshLayout()
        showOpenEyes("38")
        // Button that triggers allReadNewsInfo, the request that marks every item read.
        allRead.setOnClickListener {
            allReadNewsInfo()
        }
    }

    /**
     * 刷新插件
     */
    private fun addSwipeRefreshLayout() {
        // A pull has to travel 200 pixels before onRefresh fires.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        // BOTH enables the bottom pull as well, which is what drives paging in onRefresh.
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light), resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes all tracked requests, so no observer touches the views after the
        // activity is destroyed.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * 适配器 作为 内部类来写
     */
    class KotlinRecAdapter(mList: MutableList<NewEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        /**
         * Holds the list it was given rather than a copy, so addDate and the msg_id changes made
         * by the activity show up here.
         */
        var list: MutableList<NewEnt.OBean> = mList
        /**
         * Read-only view of the same list, not a snapshot.
         */
        val date: List<NewEnt.OBean>
            get() = list

        fun addDate(data: List<NewEnt.OBean>) {
            list.addAll(data)
        }

        /**
         * Defaults to doing nothing, so rows bound before a callback is set ignore taps.
         */
        var itemClickUnit: (NewEnt.OBean) -> Unit = { _ -> }

        /**
         * Replaces the click callback; calling it with no argument puts back the no-op.
         */
        fun itemClickUnit(itemClickDoing: (NewEnt.OBean) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            holder?.new_title?.text = list[position].title

            // Keeps only the first ten characters of a non-null time, so a value shorter than that
            // would throw here; a null time is shown as is.
            if (list[position].time != null) {
                holder?.new_time?.text = list[position].time.substring(0, 10)
            } else {
                holder?.new_time?.text = list[position].time
            }

            // A null msg_id means read and is drawn in black with grey time, while any other value
            // draws both texts in red.
            if (list[position].msg_id == null) {
                holder?.new_title?.setTextColor(Color.BLACK)
                holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            } else {
                holder?.new_title?.setTextColor(Color.RED)
                holder?.new_time?.setTextColor(Color.RED)
            }

            // The position is fixed when the row is bound; this stays correct because the list
            // only grows at its end and notifyDataSetChanged rebinds every row.
            holder?.new_title?.setOnClickListener {
                itemClickUnit(list[position])
            }
            holder?.new_time?.setOnClickListener {
                itemClickUnit(list[position])
            }

            holder?.news_lay?.setOnClickListener {
                itemClickUnit(list[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates with attachToRoot false, so the RecyclerView itself attaches the row.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the three views once per row so that binding does not search the layout again.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView
            var new_time: TextView
            var news_lay: RelativeLayout

            init {
                // A null item view fails at once here rather than on the first lookup below.
                if (itemView == null) {
                    throw NullPointerException()
                }
                new_title = itemView.findViewById(R.id.new_title) as TextView
                new_time = itemView.findViewById(R.id.new_time) as TextView
                news_lay = itemView.findViewById(R.id.news_lay) as RelativeLayout
            }
        }

    }
}
