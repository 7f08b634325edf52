/*
 * Shows the current user's crop records as a paged list that can be pulled down to refresh and
 * pulled up to load more, and opens PickCropInfoActivity for a tapped record. onActivityCreated
 * calls initView, which hides parts of the shared layout, sets up the swipe layout and sends the
 * region request. It then calls getFeedback, which loads page 1 with 20 records and builds a new
 * KotlinRecAdapter through initRecycler. Pulling up raises pageNum, and pageGetFeedback hands the
 * page to pageSelectData, which appends only records whose ids are not yet listed. pageNum,
 * feeabackAdapter and sDisposable are shared by these methods, and onDestroy clears sDisposable.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropInfoActivity
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.me_disaster.*

class PickCropTimeFragment : Fragment(), SwipyRefreshLayout.OnRefreshListener {
    // Collects the subscriptions of getFeedback and pageGetFeedback so onDestroy can dispose of
    // any request still running; getEmployNum does not add its subscription here.
    internal val sDisposable = CompositeDisposable()
    //当前页
    var pageNum: Int = 1
    // Stays null until getFeedback receives a first page with records; pageSelectData can only
    // append once it exists.
    var feeabackAdapter: KotlinRecAdapter?=null

    //上拉加载 下拉刷新
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        //下拉刷新
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum=1
            // getFeedback builds a new adapter from page 1, so records appended earlier are
            // dropped rather than merged.
            getFeedback()
            // The spinner stops as soon as the request starts; getFeedback shows its own progress
            // through SimpleHUD.
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            //上拉加载
            pageNum++
            pageGetFeedback()
            warningWwipeRefresh.isRefreshing = false
        }
    }
    // Sent as the userId of each getPickCrop request and passed to the adapter. Nothing in this
    // class assigns it, so it stays empty and the adapter hides the status label.
    var myUserId: String= ""



    // The synthetic properties used below, such as warningWwipeRefresh, warning_recyclerView and
    // layout_emptyData, refer to views in this me_disaster layout.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me_disaster, container, false)
    }

    // The view already exists at this point, so initView can use the synthetic properties before
    // the first load starts.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getFeedback()

    }





    //View的初始化
    fun initView() {
        // Hides the parts of the shared me_disaster layout that this list does not use.
        setting_rlnews.visibility = View.GONE
        top.visibility = View.GONE
        boomMenuFloat.visibility = View.GONE
        addSwipeRefreshLayout()
        getEmployNum()


    }
    object paramsObj{
        val params = "userId"


    }
    // Sends MyApp.Userid, the fixed code "52" and the region level, province, city and county
    // stored in the "city" preferences; the observer does nothing with the result.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        RetrofitU.create().create(HomeNet::class.java)
                .getEmployNum(MyApp.Userid, "52", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    //两个列表中存在相同id的元素时返回true
    fun findByList(allList: MutableList<AgicuitureMergeEnt.OBean>, dataList: MutableList<AgicuitureMergeEnt.OBean>): Boolean {
        // Compares every pair, so the cost is allList size times dataList size. pageSelectData
        // passes a one-element dataList, which turns this into "is this id already listed". Either
        // list being empty gives false.
        for (item in allList) {
            for (dataItem in dataList) {
                if (item.id == dataItem.id)
                    return true
            }
        }
        return false
    }

    /**
     * 获取反馈信息
     */
    fun getFeedback() {
        // Restarts from page 1 on both the first load and a pull-down refresh.
        pageNum=1
        // The loading HUD appears before the network check, so the offline branch and each request
        // callback must dismiss it.
        SimpleHUD.showLoadingMessage(activity, "正在查询...",true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            RetrofitU.create().create(WeatherNet::class.java)
                    .getPickCrop(myUserId,"$pageNum","20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AgicuitureMergeEnt> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            // Adding the request here lets onDestroy cancel it while it is still
                            // running.
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onNext(value: AgicuitureMergeEnt) {
                            // Counts as a result only when e is 1 and at least one record came
                            // back; otherwise the empty-data layout replaces the list.
                            if (value.e==1 && value.o != null && value.o.size>=1) {
                                // Replaces any existing adapter with one built from this page.
                                initRecycler(value)
                                layout_emptyData.visibility=View.GONE
                                warningWwipeRefresh.visibility=View.VISIBLE
                            } else {
                                Utils.showToast("暂无记录")
                                layout_emptyData.visibility=View.VISIBLE
                                warningWwipeRefresh.visibility=View.GONE
                            }
                        }
                    })
        }
    }

    //翻页获取数据
    fun pageGetFeedback() {
        // Offline: the increment made in onRefresh is undone so the next pull asks for the same
        // page again.
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            RetrofitU.create().create(WeatherNet::class.java)
                    .getPickCrop(myUserId,"$pageNum","20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AgicuitureMergeEnt> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            // Undoes the increment on a request error, e.g. a failed page 3 sets
                            // pageNum back to 2, so the next pull asks for 3 again.
                            pageNum--
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onNext(value: AgicuitureMergeEnt) {
                            // The page is handed to pageSelectData, which appends the records
                            // whose ids are not in the list yet.
                            pageSelectData(value)
                        }
                    })
        }
    }

    //mList 列表数据
    //userId 为空时不显示审核状态
    class KotlinRecAdapter(mList: MutableList<AgicuitureMergeEnt.OBean>,val userId:String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        /**
         * Assigning mList does not copy it, so this is the response's own list, and addDate grows
         * that same list.
         */
        var list = mList
        var layMap=HashMap<String, LinearLayout.LayoutParams>()
        //设置图片宽高比 HashMap(ID,Hash 宽高）
        val whList=HashMap<String, HashMap<String, String>>()

        /**
         * Returns the live list rather than a copy.
         */
        fun getDate(): MutableList<AgicuitureMergeEnt.OBean> {
            return list
        }

        //上拉加载刷新  添加数据
        fun addDate(data: MutableList<AgicuitureMergeEnt.OBean>) {
            // Does not notify the RecyclerView; the caller must call notifyDataSetChanged
            // afterwards, as pageSelectData does.
            list.addAll(data)
        }


        /**
         * Defaults to a no-op, so taps do nothing until initRecycler installs warningInfo through
         * itemClickUnit(...).
         */
        var itemClickUnit: (AgicuitureMergeEnt.OBean) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (AgicuitureMergeEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Holders are reused, so the title colour is set again on every bind.
            if (holder?.new_title != null) {
                holder?.new_title?.setTextColor(Color.BLACK)
            }
            val posotionData = list[position]

            //第一个去顶头断层
            if (position == 0) {
                // Row 0 hides the connecting line and top spacer above it. Every other row shows
                // them again, because a reused holder may still have them hidden.
                holder?.view_firstLine?.visibility = View.GONE
                holder?.view_time_margintop?.visibility = View.GONE
            } else {
                holder?.view_firstLine?.visibility = View.VISIBLE
                holder?.view_time_margintop?.visibility = View.VISIBLE
            }


            //数据
            if (list[position].addr != null) {
                if (holder?.new_title != null) {
                    holder?.new_title?.setText(posotionData.addr)
                }
            } else {
                holder?.new_title?.setText("")
            }
            if (list[position].saveTime != null) {
                if (holder?.new_time != null) {
                    holder?.new_time?.setText(posotionData.saveTime)
                }
            } else {
                holder?.new_time?.setText("")
            }


            // An empty userId hides the review-status label, and any other value shows it.
            if(userId.equals("")){
                holder?.stateTv?.visibility=View.GONE
            }else{
                holder?.stateTv?.visibility=View.VISIBLE
            }
            if (list[position].cropName != null) {
                if (holder?.tipTv != null) {
                    holder?.tipTv?.setText(list[position].cropName)
                }
            } else {
                holder?.tipTv?.setText("")
            }
            // status 0 restores the layout's own color; any value outside 0 to 4 leaves the old
            // text as well.
            if (posotionData.status==0){
                holder?.stateTv?.setText("审核中")
                holder?.let { it.stateTv.setTextColor(it.stateColor) }
            }else if (posotionData.status==1){
                holder?.stateTv?.setText("机审不通过")
                holder?.stateTv?.setTextColor(Color.RED)
            }else if (posotionData.status==2){
                holder?.stateTv?.setText("机审通过")
                holder?.stateTv?.setTextColor(Color.BLUE)
            }else if (posotionData.status==3){
                holder?.stateTv?.setText("人工审核不通过")
                holder?.stateTv?.setTextColor(Color.RED)

            }else if (posotionData.status==4){
                holder?.stateTv?.setText("人工审核通过")
                holder?.stateTv?.setTextColor(Color.BLUE)
            }

            // Listeners are set again on every bind so a reused holder passes its current record,
            // not the one it showed before.
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            holder?.imageImage?.setOnClickListener {
                itemClickUnit.invoke(posotionData)
            }
            // The image URL is SharedPreferencesUtils.PATH followed by the record's prefix and
            // imgs; if loading fails, icon_error is shown instead.
            Glide.with(MyApp.AppContext)
                    .load("${SharedPreferencesUtils.PATH}${posotionData.prefix}${posotionData.imgs}")
                    .error(R.drawable.icon_error)
                    .into(holder?.imageImage)



        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView
            var new_time: TextView
            var news_lay: RelativeLayout
            var imageImage: ImageView
            var view_firstLine: View
            var view_time_margintop: View
            //审核状态
            var stateTv: TextView
            /**
             * Taken from the layout before any bind changes it, so status 0 can restore the
             * label's original colour.
             */
            var stateColor: ColorStateList
            //作物名称
            var tipTv: TextView
            init {
                // Fails at once on a null item view instead of later inside findViewById.
                if (itemView == null) throw NullPointerException()
                new_title = itemView.findViewById(R.id.new_title) as TextView
                new_time = itemView.findViewById(R.id.new_time) as TextView
                news_lay = itemView.findViewById(R.id.news_lay) as RelativeLayout
                imageImage = itemView.findViewById(R.id.imageImage) as ImageView
                stateTv = itemView.findViewById(R.id.stateTv) as TextView
                stateColor = stateTv.textColors
                tipTv = itemView.findViewById(R.id.tipTv) as TextView
                view_firstLine = itemView.findViewById(R.id.view_firstLine)
                view_time_margintop = itemView.findViewById(R.id.view_time_margintop)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it itself.
            val itemView: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_time_nongqing, parent, false)
            return MHolder(itemView)
        }
        override fun getItemCount(): Int {
            return list.size
        }

    }
    // Copies the record's fields into extras for PickCropInfoActivity, with id and saveUserId
    // passed as strings.
    fun warningInfo(info: AgicuitureMergeEnt.OBean) {
        val intent = Intent(activity, PickCropInfoActivity::class.java)
        intent.putExtra("time", info.getSaveTime())
        intent.putExtra("lat", info.getLat())
        intent.putExtra("lng", info.getLng())
        intent.putExtra("addr", info.getAddr())
        intent.putExtra("content",info.getContent())
        intent.putExtra("prefix",info.getPrefix())
        intent.putExtra("imgs",info.getImgs())
        intent.putExtra("audios",info.getAudios())
        intent.putExtra("videos",info.getVideos())
        intent.putExtra("tips",info.getTip())
        intent.putExtra("birthName",info.getBirthName())
        intent.putExtra("cropName",info.getCropName())
        intent.putExtra("id", "${info.getId()}")
        // From here on, info names the record's userInfo, which hides the parameter; the
        // saveUserId extra is read from it.
        val info = info.userInfo
        intent.putExtra("saveUserId", "${info.getUserId()}")
        startActivity(intent)
    }
    //Recyclerview的初始化
    fun initRecycler(value: AgicuitureMergeEnt) {
        // Dismisses the HUD as soon as the data arrives; onComplete dismisses it again, which
        // leaves it hidden.
        SimpleHUD.dismiss(activity)
        if (value.o != null && value.o.size != 0) {
            //集合点击事件
            feeabackAdapter = KotlinRecAdapter(value.o,myUserId)
            // A tap on a row's title, body or image opens the detail screen for that record.
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            var linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            warning_recyclerView?.layoutManager = linearLayoutManager
            warning_recyclerView?.adapter = feeabackAdapter
            //解决item闪烁问题
            warning_recyclerView.itemAnimator.addDuration = 0
            warning_recyclerView.itemAnimator.changeDuration = 0
            warning_recyclerView.itemAnimator.moveDuration = 0
            warning_recyclerView.itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        } else {
            // Reached only when the page has no records; getFeedback's own check already sends
            // that case to the empty-data layout.
            Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
        }
    }

    //翻页加载数据
    //先找到整个数组 找一个子数组 找这个子数组在大的数组中出现的次数，如果为0，则表示这个子数组没有在大的数组中存在
    fun pageSelectData(value: AgicuitureMergeEnt) {
        // Unlike getFeedback, this does not check the e flag; any non-empty page is merged.
        SimpleHUD.dismiss(activity)
        try {
            //如果集合中是否存在为true.否则false
            if(feeabackAdapter?.list != null && value.o.size != 0
            ) {
                // Records already listed (newer uploads shift the pages) are left out and the rest
                // is added; a page with nothing new still moves pageNum on.
                val fresh = value.o.filter { !findByList(feeabackAdapter!!.list, mutableListOf(it)) }
                // Example: the list holds ids 1 to 20, and one new upload shifts page 2 to ids 20
                // to 39. Then fresh holds 21 to 39 (19 records) and no toast appears. If all 20
                // were already listed, the toast appears and nothing is added.
                if (fresh.isEmpty()) Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
                feeabackAdapter?.addDate(fresh.toMutableList())
                feeabackAdapter?.notifyDataSetChanged()

            } else {
                // No adapter yet, or an empty page: the page number goes back, e.g. 4 to 3, so the
                // next pull asks for 4 again.
                pageNum--
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception thrown while merging also sets the page number back, with no message
            // to the user.
            pageNum--
        }
    }

    /**
     * 设置srf属性
     */
    private fun addSwipeRefreshLayout() {
        //触发刷新所需的拖动距离
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        //上拉加载,下拉刷新都可用
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        //设置进度刷新的颜色 color可以写多个，出现循环刷新时，会按照color的提供顺序，进行刷新动画
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright), resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        //设置监听
        warningWwipeRefresh.setOnRefreshListener(this)

    }

    // clear disposes of the list requests still running, so their callbacks no longer touch this
    // fragment's views; ImmersionBar then releases the bar state it holds for this fragment.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

}
