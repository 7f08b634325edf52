/*
 * Shows disaster reports from WeatherNet.getDisasterInfo as a two-column staggered list, loaded 20
 * records per page. onStart and a downward pull call getFeedback, which resets pageNum to 1 and
 * builds a new adapter. An upward pull from the bottom raises pageNum and calls pageGetFeedback,
 * which appends only the records the adapter does not already hold, and lowers pageNum again when
 * the attempt fails. The two paths share pageNum, feeabackAdapter and sDisposable, and onDestroy
 * clears sDisposable. A floating boom menu opens the map, upload and record screens, and tapping a
 * record opens VideoInfoActivity with that record's fields.
 */
package com.example.administrator.sdsweather.main.four.RealScene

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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.three.disaster.DisasterActivity
import com.example.administrator.sdsweather.main.three.disaster.DisasterMapRecordActivity
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity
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
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.me_disaster.*

class DisasterRecordFragment : Fragment(),SwipyRefreshLayout.OnRefreshListener{

    // Holds the subscriptions of both list requests so that onDestroy can dispose any that are
    // still pending.
    internal val sDisposable =  CompositeDisposable()
    // Only getFeedback's path creates this adapter. Paging only adds to it, so it stays null until
    // a first page with records has arrived.
    var feeabackAdapter : KotlinRecAdapter?=null
    // One-based page number sent to the server. getFeedback sets it to 1 and a bottom pull raises
    // it before the request. pageGetFeedback lowers it again when there is no network, on an
    // error, or when the adapter is null or the page is empty.
    var pageNum = 1
    // Sent as the user id in both list requests. Nothing in this class assigns it after its
    // declaration.
    var myUserId :  String= ""

    // params is the extra key under which DisasterRecordActivity receives the logged-in user id.
    object paramsObj{
        val params = "userId"
    }

    // The spinner is switched off as soon as the request is started, not when the response comes
    // back. A null direction does nothing.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if(direction== SwipyRefreshLayoutDirection.TOP){
            getFeedback()
            warningWwipeRefresh.isRefreshing=false
        }else if(direction== SwipyRefreshLayoutDirection.BOTTOM){
            pageNum+=1
            pageGetFeedback()
            warningWwipeRefresh.isRefreshing=false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.me_disaster,container,false)
    }

    // These steps run once the views exist. The list itself is loaded in onStart, which comes
    // after this call.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getEmployNum()
        initView()
    }

    // Hides setting_rlnews and top, then sets up both pull directions and the menu. One listener
    // that opens the boom menu is handed to ViewClickUtils.addClick together with menuImage and
    // menuLay.
    fun initView(){
        setting_rlnews.visibility= View.GONE
        top.visibility= View.GONE
        addSwipeRefreshLayout()
        initBoomMenu()
        ViewClickUtils.addClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                boomMenuFloat.boom()
            }
        },menuImage,menuLay)
    }

    // In onClicked, the index follows the order in which the builders are added here. Reordering
    // these addBuilder calls therefore changes which screen each button opens.
    private fun initBoomMenu(){
        boomMenuFloat.addBuilder(HamButton.Builder()
                .shadowColor(resources.getColor(R.color.red))
                .normalImageRes(R.drawable.ic_menumap)
                .normalText("灾情地图"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menu_upload)
                .normalText("灾情上报"))
        boomMenuFloat.addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menulist)
                .normalText("上报记录"))
        boomMenuFloat.setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                when(index){
                    0->{
                        val mIntent = Intent(activity, DisasterMapRecordActivity::class.java)
                        startActivity(mIntent)
                    }
                    1->{
                        Utils.toNextActivity(activity,DisasterActivity::class.java)
                        boomMenuFloat.reboom()
                    }
                    2->{
                        // A tourist gets the registration screen with a message instead of the
                        // record screen. Any other user's MyApp.Userid is passed under
                        // paramsObj.params.
                        if(!Utils.isTourist()){
                            val mIntent = Intent(activity, DisasterRecordActivity::class.java)
                            mIntent.putExtra(paramsObj.params,MyApp.Userid)
                            startActivity(mIntent)
                        }else{
                            MyApp.toRegisterActivity(activity,"灾情记录功能需要注册用户才可以使用！")
                        }
                        boomMenuFloat.reboom()
                    }
                }
            }
        })
    }

    // Reads the stored level, province, city and county from the "city" preferences. It sends
    // them, with MyApp.Userid and a fixed code, to HomeNet.getEmployNum on an io thread.
    private fun getEmployNum() {
        val userLevel= SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city",
                "REGIONLEVEL"
        )//等级
        val userProvince= SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city",
                "meprovince"
        )
        val userCity= SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city",
                "mecity"
        )
        val userCounty= SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city",
                "mecounty"
        )
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create<HomeNet>(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"52",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        
                    }

                    override fun onNext(t: Return?) {
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    // Runs every time the fragment starts, so coming back from a detail or upload screen rebuilds
    // the list from page 1.
    override fun onStart() {
        super.onStart()
        pageNum = 1
        getFeedback()
    }

    // With no network it shows a toast, closes the loading overlay and sends nothing. Otherwise
    // page 1 is requested. The overlay is closed in onComplete and onError, and also inside
    // initRecycler.
    fun getFeedback(){
        pageNum = 1
        SimpleHUD.showLoadingMessage(activity,"正在查询...",true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create<WeatherNet>(WeatherNet::class.java)
            // Both requests use the same page size of "20". If they differed, page 2 would not
            // start right after the records of the first load.
            weatherNet.getDisasterInfo(myUserId,pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt>{
                        override fun onNext(value: DisasterMergeEnt) {
                            // A result other than 1 shows the toast and leaves any list already on
                            // screen unchanged.
                            if(value.e==1){
                                initRecycler(value)
                            }else{
                                Utils.showToast("尚无上传记录")
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                    }
                })
        }
    }

    // The caller has already raised pageNum, so each failure branch gives the page number back.
    // That way the next pull asks for the same page again. Unlike getFeedback, this path does not
    // check e before handing the result on.
    fun pageGetFeedback(){
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum-=1
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create<WeatherNet>(WeatherNet::class.java)
            weatherNet.getDisasterInfo(myUserId,pageNum.toString(),"20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt>{
                        override fun onNext(value: DisasterMergeEnt) {
                            pageSelectData(value)
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // Lowering pageNum here makes the next bottom pull retry the page that
                        // failed.
                        override fun onError(e: Throwable?) {
                            pageNum-=1
                            SimpleHUD.dismiss(activity)
                        }
                    })
        }
    }

    // Copies the record's fields into extras for VideoInfoActivity. id and userInfo.userId are
    // passed as strings.
    fun warningInfo(info:DisasterMergeEnt.OBean){
        val intent = Intent(activity, VideoInfoActivity::class.java)
                .putExtra("time",info.saveTime)
                .putExtra("lat",info.lat)
                .putExtra("lng",info.lng)
                .putExtra("addr",info.addr)
                .putExtra("content",info.content)
                .putExtra("prefix",info.prefix)
                .putExtra("imgs",info.imgs)
                .putExtra("audios",info.audios)
                .putExtra("videos",info.videos)
                .putExtra("tips",info.tip)
                .putExtra("id",info.id.toString())
                .putExtra("saveUserId",info.userInfo.userId.toString())
        startActivity(intent)
    }

    // Each call replaces the adapter with a new one over value.o, so any pages appended before are
    // dropped. An empty result shows "no more" and keeps the old adapter and list.
    fun initRecycler(value: DisasterMergeEnt){
        SimpleHUD.dismiss(activity)
        if(value.o.size != 0){
            // The adapter keeps value.o itself, and addDate adds later pages into that same list.
            feeabackAdapter = KotlinRecAdapter(value.o)
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }
            // Two columns: a page of 20 records fills 10 rows, and each column sizes its items on
            // its own.
            val linerMan= StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            warning_recyclerView.layoutManager=linerMan
            warning_recyclerView.adapter =feeabackAdapter
            //解决item闪烁
            warning_recyclerView.itemAnimator.addDuration = 0
            warning_recyclerView.itemAnimator.changeDuration = 0
            warning_recyclerView.itemAnimator.moveDuration = 0
            warning_recyclerView.itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        }else{
            Toast.makeText(activity,"没有更多了",Toast.LENGTH_SHORT).show()
        }

    }
    
    // Example: the adapter holds ids 1 to 20, and a new upload shifts page 2 so that it returns
    // ids 20 to 39. id 20 is filtered out and the other 19 are appended. If all 20 records are
    // already shown, the toast appears and pageNum keeps its raised value.
    fun pageSelectData(value: DisasterMergeEnt){
        SimpleHUD.dismiss(activity)
        try {
            // A page is only appended when a first page has already built the adapter. A null
            // adapter or an empty page falls through to the "no more" toast and gives the page
            // back, so paging never creates the list on its own.
            if(feeabackAdapter != null && value.o.size !=0 ){
                // Records already shown (newer uploads shift the pages) are left out, so the same
                // page is never appended twice and the rest of an overlapping page still is.
                val fresh = value.o.filter { !findByList(feeabackAdapter!!.getDate(), listOf(it)) }
                // findByList is called once per record with a one-element list, so each new record
                // is checked against the whole loaded list.
                if(fresh.isNotEmpty()){
                    feeabackAdapter!!.addDate(fresh)
                }else{
                    Toast.makeText(activity,"没有更多了",Toast.LENGTH_SHORT).show()
                }
            }else{
                pageNum-=1
                Toast.makeText(activity,"没有更多了",Toast.LENGTH_SHORT).show()
            }
        }catch (e:Exception){
            
        }
    }
    
    // True as soon as any id in the new page already appears in the loaded list. Empty lists on
    // either side return false. The cost is the product of the two sizes.
    fun findByList(allList: List<DisasterMergeEnt.OBean>, dataList: List<DisasterMergeEnt.OBean>):Boolean{
        allList.forEach { allItem  ->
            dataList.forEach { dataItem ->
                if(allItem.id == dataItem.id){
                    return true
                }
            }
        }
        return false
    }

    // Pulling works from both ends, and a pull of 200 is needed to start a refresh. The three
    // colours are used for the refresh indicator.
    private fun addSwipeRefreshLayout(){
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(
                resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light)
        )
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    // Binds each record to an item_nongqing row. The click callback for the rows is installed by
    // calling the itemClickUnit function.
    class  KotlinRecAdapter(mList : MutableList<DisasterMergeEnt.OBean>) :RecyclerView.Adapter<KotlinRecAdapter.MHolder>(){
        var list=mList
        /**
         * Starts as a no-op, so taps before itemClickUnit(...) is called do nothing.
         */
        var itemClickUnit :((DisasterMergeEnt.OBean)->Unit) = {}
        val whList = HashMap<String,HashMap<String,String>>()

        /**
         * Appends to the shared list and then redraws every row, not only the new ones.
         */
        fun addDate(data : List<DisasterMergeEnt.OBean>){
            list.addAll(data)
            this.notifyDataSetChanged()
        }

        fun getDate() =list

        /**
         * Replaces the click callback. Calling it with no argument puts the no-op back.
         */
        fun itemClickUnit(itemClickDoing:(DisasterMergeEnt.OBean)->Unit ={}){
            itemClickUnit = itemClickDoing
        }

        /**
         * A null addr or saveTime is shown as blank text. The status label appears only on records
         * whose owner id, as a string, equals MyApp.Userid.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.setTextColor(Color.BLACK)
            if(list[position].addr!=null){
                holder?.new_title?.text=list[position].addr
            }else{
                holder?.new_title?.text=""
            }
            if(list[position].saveTime!=null){
                holder?.new_time?.text=list[position].saveTime
            }else{
                holder?.new_time?.text=""
            }
            val posotionData = list[position]
            // Holders are recycled, so the colour is first set back to the layout's own. Without
            // this, a red or blue from an earlier row would carry over to status 0, which sets no
            // colour.
            holder?.let { it.stateTv.setTextColor(it.stateColors) }
            if (posotionData.userInfo.userId.toString() == MyApp.Userid) {
                holder?.stateTv?.visibility = View.VISIBLE
                // Statuses 0 to 4 map to pending, machine rejected, machine approved, manual
                // rejected and manual approved. Rejections are shown in red and approvals in blue.
                if (posotionData.status == 0) {
                    holder?.stateTv?.text = "审核中"
                } else if (posotionData.status == 1) {
                    holder?.stateTv?.text = "机审不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                } else if (posotionData.status == 2) {
                    holder?.stateTv?.text = "机审通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                } else if (posotionData.status == 3) {
                    holder?.stateTv?.text = "人工审核不通过"
                    holder?.stateTv?.setTextColor(Color.RED)
                } else if (posotionData.status == 4) {
                    holder?.stateTv?.text = "人工审核通过"
                    holder?.stateTv?.setTextColor(Color.BLUE)
                }
            } else {
                holder?.stateTv?.visibility = View.GONE
            }
            // The title, the row layout and the image all call the same callback with
            // list[position], where position is the value given at bind time.
            holder?.new_title?.setOnClickListener{
                itemClickUnit(list[position])
            }
            holder?.news_lay?.setOnClickListener{
                itemClickUnit(list[position])
            }

            holder?.imageImage?.setOnClickListener { itemClickUnit.invoke(list[position]) }

            // The image address is SharedPreferencesUtils.PATH followed by the record's prefix and
            // imgs. icon_error is shown if loading fails.
            Glide.with(MyApp.AppContext)
                    .load(SharedPreferencesUtils.PATH+"${posotionData.prefix}"+"${posotionData.imgs}")
                    .error(R.drawable.icon_error)
                    .into(holder?.imageImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing,parent,false))
        }

        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Looks up the five views once for each holder. stateColors keeps stateTv's original
         * colours so that binding can restore them.
         */
        class MHolder(itemView: View?): RecyclerView.ViewHolder(itemView){
            var new_title:TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time:TextView = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay:RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var imageImage:ImageView = itemView!!.findViewById(R.id.imageImage) as ImageView
            var stateTv:TextView = itemView!!.findViewById(R.id.stateTv) as TextView
            val stateColors = stateTv.textColors
        }
    }

    // Clearing sDisposable disposes pending list requests so that their callbacks no longer run.
    // ImmersionBar is released for this fragment.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }
}
