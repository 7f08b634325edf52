/*
 * Shows a paged list of news items fetched from ServiNet.getAllTese, with a pull-down that reloads
 * and a pull-up that appends, both through SwipyRefreshLayout. selectWarning loads page 1, and
 * initRecycler builds a fresh KotlinRecAdapter from it and resets pageNum to 1, while
 * pageSelectWarning requests the current pageNum and appends its results to the existing adapter.
 * Rows whose msg_id is non-null are drawn red. Tapping a row clears its msg_id locally, opens
 * newsInfoAcitivy with the item id and reports the item as read to the server. The all-read button
 * clears msg_id on every loaded row once the server replies, and every subscription goes into
 * sDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.news.activity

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
import retrofit2.Retrofit

/*
惠农信息*/
class HuiNongActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Null until a first load returns a non-empty list; pageSelectWarning, allReadNewsInfo and
     * warningInfo reach it through ?. so they leave the screen unchanged before then.
     */
    var warningAdapter: KotlinRecAdapter? = null

    /**
     * The spinner is hidden as soon as the request starts, not when it ends; the SimpleHUD message
     * shows the progress instead.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        /*
        * pageNum  当前页码
        * direction TOP 下拉刷新  BOTTOM 上拉加载下一页
        *
        * */
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            warningWwipeRefresh.setRefreshing(false);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // The page number is raised before the request and lowered again when no page is
            // added, so after one pull-up from a fresh load pageNum is 2 and the next asks for 3.
            pageNum++;
            pageSelectWarning()
            warningWwipeRefresh.isRefreshing = false;
        }

    }

    override fun onClick(v: View?) {
    }

    /**
     * One Retrofit instance serves every request here; each method builds its ServiNet proxy from
     * it.
     */
    val retrofit: Retrofit = RetrofitU.create()

    /**
     * Collects the Disposable handed to each observer's onSubscribe so onDestroy can cancel
     * requests still running.
     */
    internal val sDisposable = CompositeDisposable()

    var pageNum: Int = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties are looked
        // up in it.
        setContentView(R.layout.activity_yujingmain)
        initView()
        selectWarning()
        getEmployNum("47")
    }

    /*
    * 初始加载数据
    * */
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // Without a network the HUD shown just above is closed again and no request is made.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val serviNet: ServiNet = retrofit.create(ServiNet::class.java)
        // The request runs on the io scheduler and its results come back on the main thread, so
        // onNext may touch views.
        serviNet.getAllTese("1", "20", "1", MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewEnt> {

                    override fun onNext(value: NewEnt?) {
                        // Only a non-null reply with e equal to 1 reaches initRecycler; anything
                        // else shows the empty message and keeps the current list.
                        if (value != null && value.e == 1) {
                            initRecycler(value.o)
                        } else {
                            Utils.showZanwu()
                        }
                    }

                    // onError also dismisses the HUD, so it closes on either ending.
                    override fun onComplete() {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                        Utils.showError()
                    }

                });

    }

    /*
     * 分页  往后查询数据
     * */
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val serviNet: ServiNet = retrofit.create(ServiNet::class.java)
        serviNet.getAllTese(pageNum.toString(), "20", "1", MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewEnt> {

                    override fun onNext(value: NewEnt?) {
                        if (value != null && value.e == 1) {
                            // The new page is appended to the adapter's own list; if no adapter
                            // exists yet, the page is dropped.
                            warningAdapter?.addDate(value.o)
                            warningAdapter?.notifyDataSetChanged()
                        } else {
                            // A null or non-success reply for a later page keeps the rows already
                            // shown, and the page is asked for again on the next pull.
                            pageNum--
                            Utils.showNoData()
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        pageNum--
                        SimpleHUD.dismiss(this@HuiNongActivity)
                        Utils.showError()
                    }

                });
    }

    /*
   * 点击咨询列表 查看详情 并且 把此 条咨询已读
   * */
    fun warningInfo(info: NewEnt.OBean, post: Int) {
        // Clearing msg_id makes onBindViewHolder draw this row black at once, before the server
        // hears of the read.
        info.msg_id = null;
        warningAdapter?.notifyDataSetChanged()
        // The detail screen receives the id as a string, together with a fixed title.
        val mInent: Intent = Intent(this@HuiNongActivity, newsInfoAcitivy::class.java);
        mInent.putExtra("id", info.id.toString());
        mInent.putExtra("title", "惠农政策");
        startActivity(mInent);
        // The read report is sent after the detail screen starts, and its reply does not change
        // the list.
        readNewsInfo(info.id.toString())
    }

    /*
    * 全部已读
    * */
    fun allReadNewsInfo() {
        // The HUD goes up before the network check, so the offline path has to dismiss it.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@HuiNongActivity)
            return
        }
        val serviNet: ServiNet = retrofit.create(ServiNet::class.java)
        // Any non-null reply string counts as success here; the reply's content is not inspected.
        serviNet.huiNongAllRead(MyApp.Userid, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {

                    override fun onNext(value: String?) {
                        // When no list is loaded, the !! below throws and this catch swallows it,
                        // so the call ends with nothing changed.
                        try {
                            value?.let {
                                val list = warningAdapter?.list
                                list.let {
                                    for (it in list!!) {
                                        // Every loaded row turns black; rows from pages not yet
                                        // fetched are untouched until they arrive.
                                        it.msg_id = null;
                                        warningAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // 列表尚未加载时忽略
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    // A failure only closes the HUD and shows no message, unlike the load methods.
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                })
    }

    /*
    * 点击 之后 把 此条咨询 变为 已读
    * */
    fun readNewsInfo(dataId: String) {
        // No HUD is shown for this call, but the dismiss calls close any HUD still open from
        // another request.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val serviNet: ServiNet = retrofit.create(ServiNet::class.java)
        serviNet.huiNongRead(dataId, MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {

                    override fun onNext(value: Return?) {
                        if (value != null && value.e == 1) {
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@HuiNongActivity)
                    }

                });
    }

    /**
     * 初始化recycler
     * */
    fun initRecycler(value: MutableList<NewEnt.OBean>) {
        // The HUD is closed here already, and onComplete closes it again afterwards.
        SimpleHUD.dismiss(this)
        // An empty first page leaves warningAdapter and the recycler as they were before the
        // reload.
        if (value.size == 0) {
            Utils.showNoData()
            return
        }
        // The adapter keeps the response's list object itself, so later addDate calls grow that
        // same list.
        warningAdapter = KotlinRecAdapter(value);
        pageNum = 1
        // The tapped item and its bound position are passed through to warningInfo.
        warningAdapter?.itemClickUnit { oBean, i -> warningInfo(oBean, i) }
        val linerMan: LinearLayoutManager = LinearLayoutManager(this);
        linerMan.orientation = LinearLayoutManager.VERTICAL;
        warning_recyclerView.layoutManager = linerMan;
        warning_recyclerView.adapter = warningAdapter;
        warningAdapter?.notifyDataSetChanged()
    }

    fun initView() {
        initTitleView()
        setLeftButton("");
        setTitle("惠农政策");
        setOhterImage();
        // In the title bar, the left button closes the screen, and the other button opens a
        // one-entry dialog whose entry 0 passes rly_tzmain and the name "tzmain.png" to
        // ScreenShoot.showPopupMenu.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) {
                    val mItems: Array<CharSequence> = arrayOf(resources.getString(R.string.shareR))
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@HuiNongActivity);
                    builder.setItems(mItems, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            when (which) {
                                0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rly_tzmain), findViewById<RelativeLayout>(R.id.rly_tzmain), "tzmain.png")
                            }
                        }
                    })
                    builder.show();
                }
            }
        })
        // The divider is added once here, and initRecycler swaps only the layout manager and
        // adapter, so repeated reloads do not stack dividers.
        warning_recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))
        addSwipeRefreshLayout()
        showOpenEyes("37")
        allRead.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                allReadNewsInfo();
            }

        })
    }

    private fun addSwipeRefreshLayout() {

        warningWwipeRefresh.setDistanceToTriggerSync(200);
        // BOTH lets onRefresh receive TOP and BOTTOM; a pull has to travel 200 before it fires.
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        warningWwipeRefresh.setColorSchemeColors(
                resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light));
        // The activity itself is the listener, so each pull arrives at onRefresh.
        warningWwipeRefresh.setOnRefreshListener(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing cancels requests still running, so their callbacks do not touch views after the
        // screen is gone.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Holds the rows and a click callback that stays a no-op until itemClickUnit is set; the
     * activity edits rows in place and calls notifyDataSetChanged itself.
     */
    class KotlinRecAdapter(mList: MutableList<NewEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<NewEnt.OBean> = mList
        var itemClickUnit: (NewEnt.OBean, Int) -> Unit = { _, _ -> }

        /**
         * Returns the live list, not a copy, so changes through it show on the next redraw.
         */
        public fun getDate(): MutableList<NewEnt.OBean> = list

        /**
         * The caller must call notifyDataSetChanged afterwards, as pageSelectWarning does.
         */
        fun addDate(data: List<NewEnt.OBean>) {
            list.addAll(data);
        }


        /**
         * Calling this with no argument puts back the no-op callback.
         */
        fun itemClickUnit(itemClickDoing: (NewEnt.OBean, Int) -> Unit = { _, _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.text = list.get(position).title
            if (list.get(position).time != null) {
                // Only the first ten characters are shown, so a nineteen-character stamp keeps
                // indices 0 to 9; a non-null time shorter than ten characters makes substring
                // throw.
                holder?.new_time?.text = list.get(position).time?.substring(0, 10)
            } else {
                // This branch is reached only when time is null, so the text is set to null.
                holder?.new_time?.text = list.get(position).time
            }

            // A null msg_id is drawn black with a grey date, and any other value draws both texts
            // red.
            if (list.get(position).msg_id == null) {
                holder?.new_title?.setTextColor(Color.BLACK);
                holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            } else {
                holder?.new_title?.setTextColor(Color.RED);
                holder?.new_time?.setTextColor(Color.RED);
            }
            holder?.new_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The position captured at bind time is the one passed to the callback,
                    // together with that position's item.
                    itemClickUnit.invoke(list.get(position), position)
                }

            })
            holder?.new_time?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemClickUnit.invoke(list.get(position), position)
                }

            })
            holder?.news_lay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemClickUnit.invoke(list.get(position), position)
                }

            })

        }

        /**
         * The view is inflated against the parent for layout params but not attached, because
         * RecyclerView adds it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder = MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))


        override fun getItemCount(): Int = list.size


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView;
            var new_time: TextView;
            var news_lay: RelativeLayout;

            init {
                // A null item view fails here, before any of the three lookups.
                if (itemView == null) throw NullPointerException()
                new_title = itemView.findViewById(R.id.new_title) as TextView;
                new_time = itemView.findViewById(R.id.new_time) as TextView;
                news_lay = itemView.findViewById(R.id.news_lay) as RelativeLayout
            }
        }
    }
}
