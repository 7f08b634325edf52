/*
 * Shows a user's crop picking records in a two-column staggered grid, fetched page by page from
 * WeatherNet.getPickCrop with pageNum and "20". A pull at the top of the SwipyRefreshLayout calls
 * getFeedback, which resets pageNum to 1 and builds a new KotlinRecAdapter. A pull at the bottom
 * raises pageNum, and pageGetFeedback appends only records whose ids are not already shown.
 * pageNum is shared state: a next-page load that fails or returns an empty page lowers it again,
 * so the next pull retries that page. A floating boom menu opens the map, sharing and upload
 * screens, and tapping a record opens PickCropInfoActivity.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import com.example.administrator.sdsweather.customview.requireView
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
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
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropInfoActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropMapRecordActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropRecordActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements the SwipyRefreshLayout listener itself, and addSwipeRefreshLayout registers this
 * instance, so both pull directions arrive in onRefresh.
 */
class PickCropRecordFragment(
): Fragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Collects the list request subscriptions added in onSubscribe. Clearing it disposes them, so
     * their callbacks, which read views through requireView, stop arriving once the view or
     * fragment is gone.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * Page number sent to getPickCrop, starting at 1. Example: at 2, a bottom pull makes it 3. If
     * the network check or the request fails, it drops back to 2, so the next pull asks for page 3
     * again.
     */
    var pageNum = 1

    /**
     * Replaced by a new adapter on each successful initRecycler. pageSelectData appends to it and
     * treats a null list as nothing loaded yet.
     */
    var feeabackAdapter: KotlinRecAdapter?= null

    /**
     * Sent both to getPickCrop and to each new adapter. It starts empty, and the adapter hides the
     * status label while it is empty.
     */
    var myUserId = ""

    /**
     * A top pull reloads from page 1 and a bottom pull asks for the next page. The spinner is
     * switched off right after the request starts, not when data arrives, so results appear later
     * without it.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction== SwipyRefreshLayoutDirection.TOP){
            pageNum=1
            getFeedback()
            requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing=false
        }else if (direction== SwipyRefreshLayoutDirection.BOTTOM){
            pageNum+=1
            pageGetFeedback()
            requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).isRefreshing=false
        }
    }

    /**
     * The ids looked up later through requireView must exist in me_disaster: the list, the refresh
     * layout, the empty-data view and the boom menu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me_disaster, container, false)
    }

    /**
     * Runs after onCreateView, so the inflated view is already there for requireView in initView
     * and in the first load's callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getFeedback()
    }


    /**
     * Adds three HamButton entries, and their order gives the indexes 0, 1 and 2 handled in
     * onClicked. Reordering the builders changes which screen each entry opens.
     */
    private fun initBoomMenu() {
        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(
            HamButton.Builder()
                .shadowColor(resources.getColor(R.color.red))
                .normalImageRes(R.drawable.img_upvidao)
                .normalText("采摘地图")
        )


        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(
            HamButton.Builder()
                .normalImageRes(R.drawable.img_upvoice)
                .normalText("采摘信息分享")
        )
        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(
            HamButton.Builder()
                .normalImageRes(R.drawable.img_uptext)
                .normalText("上传记录")
        )
        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).setOnBoomListener(object:
            OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                // Every branch first calls reboom to close the menu and then starts another
                // screen.
                when(index){
                    0->{
                        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                        val mIntent = Intent(this@PickCropRecordFragment.activity, PickCropMapRecordActivity::class.java)
                        startActivity(mIntent)
                    }
                    1->{
                        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                        // Index 1 goes through Utils.toNextActivity with PickCropActivity instead
                        // of building an Intent here.
                        Utils.toNextActivity(this@PickCropRecordFragment.activity, PickCropActivity::class.java)
                    }
                    2->{
                        requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                        // Tourists are sent to registration with a message instead of their upload
                        // records.
                        if (!Utils.isTourist()){
                            val mIntent = Intent(this@PickCropRecordFragment.activity, PickCropRecordActivity::class.java)
                            // Passes MyApp.Userid under the key held in paramsObj.params.
                            mIntent.putExtra(paramsObj.params, MyApp.Userid)
                            startActivity(mIntent)
                        }else{
                            MyApp.toRegisterActivity(this@PickCropRecordFragment.activity, "上传采摘记录功能需要注册用户才可以使用！")
                        }

                    }
                }
            }
        })
    }

    /**
     * Hides two header views of the layout, then sets up refreshing, sends the count request and
     * builds the menu. It also lets both the menu image and its surrounding layout open the boom
     * menu. It registers this fragment as the refresh listener, so no pull is handled before it
     * runs.
     */
    fun initView(){

        requireView().findViewById<RelativeLayout>(R.id.setting_rlnews).visibility = View.GONE
        requireView().findViewById<View>(R.id.top).visibility = View.GONE
        addSwipeRefreshLayout()
        getEmployNum()
        initBoomMenu()
        ViewClickUtils.addClick(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<BoomMenuButton>(R.id.boomMenuFloat).boom()
                }
            }, requireView().findViewById<ImageView>(R.id.menuImage),requireView().findViewById<RelativeLayout>(R.id.menuLay)
        )
    }

    /**
     * Reads region level, province, city and county from the "city" preferences. It sends them,
     * with the user id and "52", to HomeNet.getEmployNum on the io scheduler, and the result is
     * observed on the main thread.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince: String  = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity: String = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty: String = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"52",userProvince,userCity,userCounty,userLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Return>{
                override fun onSubscribe(d: Disposable) {
                }
                override fun onError(e: Throwable) {
                }
                override fun onComplete() {
                }
                override fun onNext(value: Return?) {
                }
            })
    }

    /**
     * Loads page 1 and rebuilds the list from scratch. The loading HUD is shown before the network
     * check and is dismissed in the offline branch, in onError, in onComplete and in initRecycler.
     */
    fun getFeedback(){
        pageNum=1
        SimpleHUD.showLoadingMessage(this@PickCropRecordFragment.activity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this@PickCropRecordFragment.activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getPickCrop(myUserId, pageNum.toString(),"20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt>{
                    override fun onComplete() {
                        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
                    }
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
                    }
                    override fun onNext(value: AgicuitureMergeEnt) {
                        // Only e == 1 with at least one record counts as data. Any other reply,
                        // including an empty first page, swaps the grid for the empty-data view
                        // and hides the refresh layout.
                        if (value.e == 1 && value.o!= null && value.o.size>=1){
                            initRecycler(value)
                            requireView().findViewById<View>(R.id.layout_emptyData).visibility = View.GONE
                            requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).visibility = View.VISIBLE
                        }else{
                            Utils.showToast("暂无记录")
                            requireView().findViewById<View>(R.id.layout_emptyData).visibility = View.VISIBLE
                            requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).visibility = View.GONE
                        }
                    }
                })
        }
    }

    /**
     * Loads the pageNum already raised by onRefresh and hands the reply to pageSelectData. Unlike
     * getFeedback, it shows no HUD. When offline or on error, it lowers pageNum again so the same
     * page is requested next time.
     */
    fun pageGetFeedback(){
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum-=1
            Toast.makeText(this@PickCropRecordFragment.activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getPickCrop(myUserId, pageNum.toString(),"20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt>{
                    override fun onComplete() {
                        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
                    }
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }
                    override fun onError(e: Throwable?) {
                        pageNum-=1
                        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
                    }
                    override fun onNext(value: AgicuitureMergeEnt) {
                        pageSelectData(value)
                    }
                })
        }
    }
    /**
     * Holds the extra key under which the upload-records screen is given the user id.
     */
    object paramsObj {
        val params = "userId"
    }


    /**
     * Copies the tapped record's fields into extras for PickCropInfoActivity. The record id and
     * the uploader's userId are converted to strings first.
     */
    fun warningInfo(info: AgicuitureMergeEnt.OBean){
        val intent = Intent(activity, PickCropInfoActivity::class.java)
        intent.putExtra("time",info.saveTime)
        intent.putExtra("lat",info.lat)
        intent.putExtra("lng",info.lng)
        intent.putExtra("addr",info.addr)
        intent.putExtra("content",info.content)
        intent.putExtra("prefix",info.prefix)
        intent.putExtra("imgs",info.imgs)
        intent.putExtra("audios",info.audios)
        intent.putExtra("videos",info.videos)
        intent.putExtra("tips",info.tip)
        intent.putExtra("birthName",info.birthName)
        intent.putExtra("cropName",info.cropName)
        intent.putExtra("id",info.id.toString())

        intent.putExtra("saveUserId",info.userInfo.userId.toString())

        startActivity(intent)
    }

    /**
     * Builds a fresh adapter over this page's list and replaces any previous one, so a top refresh
     * drops every appended page. The list is cast to MutableList because addDate later appends to
     * it in place.
     */
    fun initRecycler(value: AgicuitureMergeEnt){
        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
        if (value.o == null || value.o.size == 0) {
            Toast.makeText(this@PickCropRecordFragment.activity, "没有更多了", Toast.LENGTH_SHORT).show()
        }else{
            val list = value.o as MutableList<AgicuitureMergeEnt.OBean>
            feeabackAdapter = KotlinRecAdapter(list, myUserId)
            // Uses the lambda form of itemClickUnit, which stores the callback. A tap on a row
            // then calls warningInfo with the record bound to that row.
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            // Two columns, filled vertically.
            val linerMan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).layoutManager = linerMan
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).adapter = feeabackAdapter
            // Zeroing every animator duration makes appends and rebinds show without animation.
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.addDuration = 0
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.changeDuration = 0
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.moveDuration = 0
            requireView().findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Handles a next page: it appends records not yet shown, or reports that nothing more is
     * available. The HUD is dismissed first, although pageGetFeedback never showed one.
     */
    fun pageSelectData(value: AgicuitureMergeEnt){
        SimpleHUD.dismiss(this@PickCropRecordFragment.activity)
        try {
            // An empty page or a missing adapter list ends paging with the "no more" toast and
            // gives the page back; a null page throws here and the catch below leaves the list
            // unchanged.
            if (feeabackAdapter?.list == null || value.o.size == 0) {
                pageNum-=1
                Toast.makeText(this@PickCropRecordFragment.activity, "没有更多了", Toast.LENGTH_SHORT).show()
            }else{
                // Items already shown (newer uploads shift the pages) are left out, so a repeated
                // page is never appended twice and the rest of an overlapping page still is.
                val fresh = value.o.filter { !findByList(feeabackAdapter?.list!!, listOf(it)) }
                if (fresh.isNotEmpty()){
                    feeabackAdapter?.addDate(fresh)
                }else{
                    Toast.makeText(this@PickCropRecordFragment.activity, "没有更多了", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true as soon as any record in allList has an id that is === to one in dataList.
     * pageSelectData passes one record at a time, so each call is a membership test of up to
     * allList.size comparisons.
     */
    fun findByList(
        allList: List<AgicuitureMergeEnt.OBean>,
        dataList: List<AgicuitureMergeEnt.OBean>
    ): Boolean {
        for (item in allList) {
            for (dataItem in dataList) {
                if (item.id === dataItem.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Enabling both directions is what lets onRefresh receive TOP and BOTTOM. It also sets a
     * trigger distance of 200 and three spinner colors.
     */
    private fun addSwipeRefreshLayout() {
        requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).direction = SwipyRefreshLayoutDirection.BOTH
        requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(
            resources.getColor(android.R.color.holo_blue_bright),
            resources.getColor(android.R.color.holo_orange_light),
            resources.getColor(android.R.color.holo_green_light)
        )
        requireView().findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    /**
     * Disposing here stops pending list callbacks from reaching views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sDisposable.clear()
    }

    /**
     * Clears once more at the fragment's end and releases the ImmersionBar bound to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Binds records to item_nongqing rows. The list is the same object the fragment passed in, so
     * addDate changes it in place.
     */
    class KotlinRecAdapter(mList: MutableList<AgicuitureMergeEnt.OBean>, val userId:String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Returns the same list object, not a copy.
         */
        val date: List<AgicuitureMergeEnt.OBean>
            get() = list
        /**
         * Appends to the end and refreshes the whole grid rather than notifying only the inserted
         * range.
         */
        fun addDate(data: List<AgicuitureMergeEnt.OBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }


        var layMap = HashMap<String, LinearLayout.LayoutParams>()


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.setTextColor(Color.BLACK)

            val posotionData = list.get(position)

            // Null fields clear the text, so a recycled holder keeps none of another record.
            if (list.get(position).addr != null) {
                holder?.new_title?.text = posotionData.addr
            }else {
                holder?.new_title?.text = ""
            }
            if (list.get(position).saveTime != null) {
                holder?.new_time?.text = posotionData.saveTime
            }else {
                holder?.new_time?.text = ""
            }

            // Status labels appear only when the adapter was given a non-empty userId.
            if (userId == "") {
                holder?.stateTv?.visibility = View.GONE
            }else {
                holder?.stateTv?.visibility = View.VISIBLE
            }
            if (list.get(position).cropName!= null) {
                holder?.tipTv?.text = list.get(position).cropName
            }else {
                holder?.tipTv?.text = ""
            }

            when {
                // Status 0 restores the row's original text color kept in stateColors. Statuses 1
                // and 3 are shown in red, and 2 and 4 in blue.
                posotionData.status==0 -> {
                    holder?.stateTv?.text = "审核中"
                    holder?.let { it.stateTv.setTextColor(it.stateColors) }
                }
                posotionData.status==1 -> {
                    holder?.stateTv?.text = "机审不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                }
                posotionData.status==2 -> {
                    holder?.stateTv?.text = "机审通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
                posotionData.status==3 -> {
                    holder?.stateTv?.text = "人工审核不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                }
                posotionData.status==4 -> {
                    holder?.stateTv?.text = "人工审核通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
            }

            // The title, the whole row and the image all call the stored click callback with the
            // record bound at this position.
            holder?.new_title?.setOnClickListener {
                itemClickUnit(posotionData)
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit(posotionData)
            }
            holder?.imageImage?.setOnClickListener {
                itemClickUnit(posotionData)
            }
            // The image URL joins PATH, the record's prefix and imgs in that order. A failed load
            // shows icon_error.
            Glide.with(MyApp.AppContext)
                .load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                .error(R.drawable.icon_error)
                .into(holder?.imageImage)

        }

        /**
         * Looks up all row views once per holder. stateColors keeps stateTv's color list from the
         * layout, so status 0 can restore it after a red or blue status was bound.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title = itemView!!.findViewById<View>(R.id.new_title) as TextView
            var new_time = itemView!!.findViewById<View>(R.id.new_time) as TextView
            var news_lay = itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout
            var imageImage = itemView!!.findViewById<View>(R.id.imageImage) as ImageView
            var stateTv = itemView!!.findViewById<View>(R.id.stateTv) as TextView
            val stateColors = stateTv.textColors
            var tipTv = itemView!!.findViewById<View>(R.id.tipTv) as TextView
        }

        var list = mList
        val whList = HashMap<String, HashMap<String, String>>()

        /**
         * Stored click callback, which does nothing until set. A call with a record, as in
         * onBindViewHolder, invokes this property. A call with a lambda, as in initRecycler, goes
         * to the function below and replaces it.
         */
        var itemClickUnit: (AgicuitureMergeEnt.OBean) -> Unit = { _ -> }
        fun itemClickUnit(itemClickDoing: (AgicuitureMergeEnt.OBean) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }
    }
}
