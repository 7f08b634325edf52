/*
 * Shows a pull-to-refresh list of the user's disaster upload records and opens a detail screen
 * when one is tapped. A pull from the top reloads page 1 and builds a new adapter, while a pull
 * from the bottom asks for the next page of 20 and appends only records whose id is not yet
 * listed. Both requests run through RxJava on the io scheduler, deliver on the main thread, and
 * add their subscriptions to one CompositeDisposable, which is cleared on a top reload and in
 * onDestroy. pageNum is the state the two paths share, and the loading HUD is dismissed by
 * whichever callback ends a request.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.three.disaster.VideoInfoActivity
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
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.me_disaster.*

class DisasterRecordTimeFragment : Fragment(), SwipyRefreshLayout.OnRefreshListener {

    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if ( direction ===  SwipyRefreshLayoutDirection.TOP ) {
            getDisasterRecord()
            // The spinner is stopped as soon as the request starts, not when it ends; for page 1
            // the HUD shown by getDisasterRecord is what shows progress.
            warningWwipeRefresh.setRefreshing(false)
        } else if ( direction ===  SwipyRefreshLayoutDirection.BOTTOM ) {
            // pageNum goes up before the request, so the request asks for the new page. It is
            // rolled back when the page is empty or fails, so the next pull asks for the same page
            // again.
            pageNum++
            pageGetFeedback()
            warningWwipeRefresh.setRefreshing(false)
        }
    }
    // Stays null until a first-page response with records reaches initRecycler; pageSelectData
    // treats a null adapter like an empty page.
    var feeabackAdapter: KotlinRecAdapter? = null
    // Clearing it disposes every live request, so a next-page reply still in flight when a top
    // reload starts is dropped instead of being appended to the rebuilt list.
    internal val sDisposable: CompositeDisposable = CompositeDisposable()
    // 1-based number of the last page requested: after a top load and two bottom pulls that
    // returned data it is 3.
    var pageNum = 1

    object paramsObj {
        val params = "userId"
    }
    // Sent as the first argument of every getDisasterInfo call.
    var myUserId=""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me_disaster, container, false)
    }

    // The views are already inflated by onCreateView here, and initView must attach the refresh
    // listener before the first load.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getEmployNum()
        initView()
    }

    fun initView(){
        // These parts of the shared me_disaster layout are not used on this screen.
        setting_rlnews.visibility=View.GONE           // 我的   详情
        top.visibility=View.GONE
        boomMenuFloat.visibility=View.GONE

        addSwipeRefreshLayout()
        pageNum=1
        getDisasterRecord()
    }


    // Sends the stored region level, province, city and county with the user id and "52" in one
    // request; every callback is empty, so nothing on screen depends on the reply.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"52",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }
                })
    }


    // A top reload always starts from page 1. When offline, no request is made, the HUD is closed
    // and the current list stays as it is.
    fun getDisasterRecord(){
        pageNum=1
        sDisposable.clear()
        SimpleHUD.showLoadingMessage(activity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        }else{
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getDisasterInfo(myUserId, pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: DisasterMergeEnt) {
                            // An e of 1 leads to initRecycler, and any other value only shows the
                            // no-records toast, leaving the old list on screen.
                            if(value.e==1){
                                initRecycler(value)
                            }else{
                                Utils.showToast("尚无上传记录")
                            }
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }
                    })
        }
    }



    // No HUD is shown here, and every response goes to pageSelectData without the e check that the
    // first page uses.
    fun pageGetFeedback(){
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        }else{
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getDisasterInfo(myUserId, pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: DisasterMergeEnt) {
                            pageSelectData(value)
                        }

                        override fun onError(e: Throwable?) {
                            // With pageNum at 3, a failure sets it back to 2, so the next bottom
                            // pull asks for page 3 again.
                            pageNum--
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }
                    })
        }
    }



    // 点击条目, 打开详情
    fun warningInfo(info: DisasterMergeEnt.OBean){
        // Every field is passed as a separate extra for VideoInfoActivity; the record id and the
        // uploader's userId are passed as strings.
        val intent = Intent(activity, VideoInfoActivity::class.java)
        intent.putExtra("time", info.saveTime)
        intent.putExtra("lat", info.lat)
        intent.putExtra("lng",info.lng)
        intent.putExtra("addr", info.addr)
        intent.putExtra("content", info.content)
        intent.putExtra("prefix", info.prefix )
        intent.putExtra("imgs", info.imgs)
        intent.putExtra("audios",  info.audios)
        intent.putExtra("videos",  info.videos)
        intent.putExtra("tips",  info.tip)
        intent.putExtra("id", info.id.toString())
        val userInfo=info.userInfo
        intent.putExtra("saveUserId", userInfo.userId.toString())
        startActivity(intent)
    }


    // Builds a new adapter from this response, so a top reload drops every page that was appended
    // before. When the response holds no records, only a toast is shown and the old adapter stays
    // in place.
    fun initRecycler(value: DisasterMergeEnt ){
        SimpleHUD.dismiss(activity)
        if(value.o==null|| value.o.size==0 ){
            Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
        }else{
            feeabackAdapter = KotlinRecAdapter(value.o)
            // 点击 item
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            val linearLayoutManager2 = LinearLayoutManager(activity)
            linearLayoutManager2.orientation = OrientationHelper.VERTICAL
            warning_recyclerView.layoutManager = linearLayoutManager2
            warning_recyclerView.adapter = feeabackAdapter
            // Zero durations make items appear, move and disappear without animation when the data
            // is refreshed.
            var animator = warning_recyclerView.itemAnimator
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        }
    }


    // Keeps the list it is given as its own, and addDate appends to that same list object.
    class KotlinRecAdapter(mList: MutableList<DisasterMergeEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list: MutableList<DisasterMergeEnt.OBean> = mList

        /**
         * Defaults to a no-op, so tapping a row before a handler is set does nothing.
         */
        var itemClickUnit: (info:DisasterMergeEnt.OBean) -> Unit = { _ -> }

        /**
         * Refreshes the whole list rather than only the inserted range, which also rebinds every
         * row.
         */
        fun addDate(data: List<DisasterMergeEnt.OBean>) {
            this.list.addAll(data)
            notifyDataSetChanged()
        }

        fun getDate() = this.list

        /**
         * Replaces the click handler; initRecycler uses it to route taps to warningInfo.
         */
        fun itemClickUnit(itemClickDoing: (info:DisasterMergeEnt.OBean) -> Unit = { _ -> }) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_disaster_time_record, parent, false))
        }

        /**
         * Runs on every rebind, so each view set here must be set in both branches, or a recycled
         * row would keep the previous item's state.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.setTextColor(Color.BLACK)
            val posotionData=list[position]

            // The first row hides its separator and top spacing so the timeline starts flush with
            // the top.
            if(position==0){
                holder?.view_firstLine?.visibility=View.GONE
                holder?.view_time_margintop?.visibility=View.GONE
            }else{
                holder?.view_firstLine?.visibility=View.VISIBLE
                holder?.view_time_margintop?.visibility=View.VISIBLE
            }


            // 栏目名称
            if (posotionData.addr!=null) {
                holder?.new_title?.text = list[position].addr
            } else {
                holder?.new_title?.text = ""
            }
            // 时间
            holder?.lastTimeTv?.text =posotionData.saveTime
            // 时间
            if (posotionData.saveTime !=null) {
                holder?.new_time?.text = list[position].saveTime
            } else {
                holder?.new_time?.text = ""
            }

            /** item 点击事件*/
            ViewClickUtils.addClick(View.OnClickListener {
                // Reads the list when the row is tapped, at the position from the latest bind.
                itemClickUnit.invoke(list[position])
            }, holder?.imageImage,holder?.news_lay ,holder?.new_title)

            // The image address is PATH followed by prefix and imgs: a prefix of "p/" and imgs
            // "1.jpg" load PATH + "p/1.jpg"; icon_error is shown if loading fails.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs).error(R.drawable.icon_error).into(holder?.imageImage)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up each child view once when the holder is created, so binding does no
         * findViewById calls.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById<View>(R.id.new_title) as TextView         // 栏目名称
            var new_time: TextView = itemView!!.findViewById<View>(R.id.new_time) as TextView           // 时间
            var news_lay: RelativeLayout = itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout           // 主布局
            var imageImage: ImageView = itemView!!.findViewById<View>(R.id.imageImage) as ImageView    // 图片
            var stateTv: TextView = itemView!!.findViewById<View>(R.id.stateTv) as TextView    // 状态

            var lastTimeTv: TextView = itemView!!.findViewById<View>(R.id.lastTimeTv) as TextView    // 时间

            var view_firstLine: View = itemView!!.findViewById(R.id.view_firstLine)    // 分隔线
            var view_time_margintop: View = itemView!!.findViewById(R.id.view_time_margintop)    // 顶部间距

        }
    }

    // 修改后的集合, 去重
    fun pageSelectData(value: DisasterMergeEnt ){
        // The three outcomes differ: no adapter or an empty page sets pageNum back by one; a page
        // whose records are all already listed keeps pageNum advanced, so the next pull moves on
        // to the page after it; an exception sets pageNum back and asks the user to retry.
        SimpleHUD.dismiss(activity)
        try {
            // A null adapter means no first page was ever shown, so there is nothing to append to.
            if(feeabackAdapter?.list==null||value.o==null||value.o.size==0){
                pageNum--
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
            }else{
                // Records already listed (newer uploads shift the pages) are left out, so a
                // repeated page adds nothing and an overlapping one adds the rest.
                val fresh = value.o.filter { !findByList(feeabackAdapter!!.list, listOf(it)) }
                // With 20 records received and 20 already listed, fresh is empty and only the
                // toast is shown.
                if(fresh.isEmpty()){
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
                }else{
                    feeabackAdapter?.addDate(fresh)
                }
            }
        }catch (e: Exception){
            pageNum--
            Toast.makeText(activity, "加载失败,请重试", Toast.LENGTH_SHORT).show()
        }
    }



    // Returns true as soon as any record in allList has the same id as any record in dataList, and
    // false when either list is empty. pageSelectData passes a one-item dataList, which makes this
    // a check of whether that single record is already in the list.
    fun findByList(allList:List<DisasterMergeEnt.OBean> , dataList: List<DisasterMergeEnt.OBean>):Boolean{
        for ( i in allList ){
            for ( j in dataList ){
                if ( i.id == j.id ){
                    return true
                }
            }
        }
        return false
    }

    private fun addSwipeRefreshLayout() {
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        // BOTH turns on pulls from the top and from the bottom, which onRefresh handles
        // separately.
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(
                resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light)
        )
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    // Clearing the subscriptions stops callbacks from running against the activity and views after
    // the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        // Releases the ImmersionBar instance bound to this fragment.
        ImmersionBar.with(this@DisasterRecordTimeFragment).destroy()
    }


}
