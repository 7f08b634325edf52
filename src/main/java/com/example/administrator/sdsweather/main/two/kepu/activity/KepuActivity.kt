/*
 * Shows a paged list of planting-knowledge articles and opens the chosen one in a detail screen.
 * onStart and a pull-down call selectWarning, which fetches page 1 of 20 items and builds
 * a fresh KotlinRecAdapter. A pull-up increments pageNum and calls pageSelectWarning, which
 * appends the next page to that adapter through pageSelectData. Every request's Disposable goes
 * into sDisposable, which onDestroy clears. pageNum is the only state shared between the two fetch
 * paths.
 */
package com.example.administrator.sdsweather.main.two.kepu.activity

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
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.three.news.activity.KepuInfoAcitivy
import com.example.administrator.sdsweather.main.two.kepu.entity.Kepu
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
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

import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_yujingmain.*

import retrofit2.Retrofit

/**
 * 种植知识列表页
 */
class KepuActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener  {
    // Retrofit 对象
    val retrofit: Retrofit = RetrofitU.create()


    /**
     * Collects every request subscription so onDestroy can dispose them all, which stops callbacks
     * from touching views after the activity is gone.
     */
    internal val sDisposable = CompositeDisposable()

    //列表数据适配器
    var warningAdapter: KotlinRecAdapter? = null


    /**
     * 1-based page index sent to the server; it is reset to 1 for a full reload and incremented
     * once per pull-up.
     */
    var pageNum = 1

    // 新闻内容
    private val url = SharedPreferencesUtils.BASEPATH + "app/html/news.jsp?id="
    //type
    private val type = "&type="

    /**
     * Both branches clear the spinner as soon as the request starts, not when it finishes; the
     * loading HUD shows progress instead.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        when {
            direction === SwipyRefreshLayoutDirection.TOP -> {
                // 下拉重新查询第一页
                selectWarning()
                warningWwipeRefresh.isRefreshing = false

            }
            direction === SwipyRefreshLayoutDirection.BOTTOM -> {
                // The page number is raised before the request, so a pull-up from page 1 asks for
                // page 2.
                pageNum++
                // 显示加载框
                pageSelectWarning()
                warningWwipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yujingmain)
        initView()
        // Runs after initView so the title views are already set up.
        getEmployNum("48")

    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, including coming back from the detail screen, so
        // the list is always reloaded from page 1.
        selectWarning()
    }
    /**
     * 查询第一页列表内容
     */
    fun selectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // When offline, no request is made and the HUD is dismissed at once.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            // Page size is fixed at 20; the first argument is sent empty.
            serviNet.getSelectAll("", "1", "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Kepu> {

                        override fun onNext(value: Kepu?) {
                            // The reply is treated as a success only when its e field prints as
                            // "1"; any other value, or a null reply, shows the no-data message.
                            if (value?.e?.toString()=="1")
                            {
                                initRecycler(value?.o!!)

                            }else{
                                Utils.showNoData()
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@KepuActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // A failed first-page load only hides the HUD and shows no error message,
                        // unlike the paging path.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@KepuActivity)
                        }
                    })
        }

    }

    /**
     * 分页查询列表内容
     */
    fun pageSelectWarning() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val serviNet = retrofit.create(ServiNet::class.java)
            // Same request as selectWarning, but it uses the already incremented pageNum.
            serviNet.getSelectAll("", pageNum.toString(), "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Kepu> {


                        override fun onNext(value: Kepu?) {
                            if (value?.e?.toString()=="1")
                            {
                                // On success the whole reply is passed on, and pageSelectData
                                // reads its o.list.
                                pageSelectData(value!!)
                            }else{
                                pageNum--
                                Utils.showNoData()
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@KepuActivity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            pageNum--
                            SimpleHUD.dismiss(this@KepuActivity)
                            Utils.showError()
                        }
                    })
        }

    }


    /**
     * 列表项点击后进入详情
     * @param info
     */
    fun warningInfo(info: Kepu.OBean.ListBean) {
        val intent = Intent(this, KepuInfoAcitivy::class.java)
        // For example, id 5 gives BASEPATH + "app/html/news.jsp?id=5&type=" followed by the UTF-8
        // percent-encoded category label.
        intent.putExtra("url", url + info.id + type + URLEncoder.encode("种植技术", "UTF-8"))
        startActivity(intent)
    }

    /**
     * 采用kotlin 写的新的recyclerviewAdapter
     */
    fun initRecycler(value: Kepu.OBean) {
        // Dismisses the HUD here as well as in onComplete, so it is hidden even before the stream
        // completes.
        SimpleHUD.dismiss(this)
        if(value.list.size!=0) {
            val list: MutableList<Kepu.OBean.ListBean> = value.list!!
            // A new adapter replaces the old one, so a reload drops any pages appended earlier and
            // paging starts again after page 1.
            warningAdapter = KotlinRecAdapter(list)
            pageNum = 1
            // Clicking any row opens that row's article through warningInfo.
            warningAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = warningAdapter
            warningAdapter!!.notifyDataSetChanged()
        }else{
            // On an empty first page the previous adapter, if any, stays on screen.
            Utils.showNoData()
        }

    }

    /**
     * 分页
     */
    fun pageSelectData(value: Kepu) {
        SimpleHUD.dismiss(this)

        if (value.o.list.size != 0) {
            // Appends only if a first page has already created the adapter; otherwise the safe
            // call does nothing.
            warningAdapter?.addDate(value.o.list)
        } else {
            pageNum--
            Utils.showNoData()

        }
    }





    fun back(v: View) {
        finish()
    }

    fun initView() {

        warning_recyclerView.addItemDecoration(RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL
        ))

        addSwipeRefreshLayout()
        setLeftButton("")
        setTitle("种植知识")
        initTitleView()
        showOpenEyes("4")

        // Only the left title button is handled, and it closes the screen.
        setMyRightClickInter (object :RightClickInter{
            override fun rightClick(it : Int)
            {
                if(it == LEFT_BTN_FLAG){
                    finish()
                }
            }
        })
    }

    /**
     * RecycleView 新闻列表刷新控件
     */
    private fun addSwipeRefreshLayout() {
        // SwipListView 的设置
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        // BOTH enables pull-down (reload) and pull-up (next page), which onRefresh tells apart by
        // direction.
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        // The activity itself receives refresh events through onRefresh.
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        // Releases the immersion-bar state tied to this activity.
        ImmersionBar.with(this).destroy()
    }

    /**
     * 新闻列表适配器继承自RecycleView Adapter
     */
    class KotlinRecAdapter(mList: MutableList<Kepu.OBean.ListBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        /**
         * Holds the same list object that came from the response, so addDate adds to that list in
         * place.
         */
        var list = mList
        /**
         * Defaults to a no-op, so taps do nothing until itemClickUnit(...) sets a handler.
         */
        var itemClickUnit: (Kepu.OBean.ListBean) -> Unit = {}

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.text = list[position].title
            holder?.new_time?.text = list[position].time
            holder?.new_title?.setTextColor(Color.BLACK)
            holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))
            //加入适配器绑定事件
            holder?.new_title?.setOnClickListener({
                itemClickUnit(list[position])
            })
            holder?.new_time?.setOnClickListener({
                itemClickUnit(list[position])
            })
            holder?.news_lay?.setOnClickListener({
                itemClickUnit(list[position])
            })
        }

        fun getDate(): MutableList<Kepu.OBean.ListBean> {
            return list
        }

        /**
         * Adds the new items to the end and redraws the whole list rather than only the inserted
         * range.
         */
        fun addDate(data: MutableList<Kepu.OBean.ListBean>) {
            list?.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Sets the click property of the same name; called with no argument it resets the handler
         * to a no-op.
         */
        fun itemClickUnit(itemClickDoing: ((Kepu.OBean.ListBean) -> Unit) = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates news_reset_item without attaching it, since RecyclerView attaches the view
            // itself.
            return MHolder(
                    LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false)
            )

        }

        override fun getItemCount(): Int {
            return list.size

        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Throws if itemView is null; the three views are looked up once here and reused
             * whenever the holder is bound again.
             */
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout

        }
    }

}
