/*
 * Shows a paged, pull-to-refresh list of records fetched from WeatherNet.getMarvelFlowersInfo
 * twenty at a time, and opens marvelFlowersInfoActivity when a row is tapped. Once the views
 * exist, onActivityCreated sends a region request, sets up the refresh view and loads page one. A
 * top pull reloads page one through getFeedback, which builds a new KotlinRecAdapter. A bottom
 * pull goes through pageGetFeedback and pageSelectData, which append only records whose id is not
 * listed yet. pageNum is the shared page cursor, and every list request's disposable goes into
 * sDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import android.annotation.SuppressLint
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
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersInfoActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DisasterMergeEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.me_disaster.*

class marvelFlowersTimeFragment : Fragment(), SwipyRefreshLayout.OnRefreshListener {

    // Both branches start an asynchronous request and then clear the spinner at once, so the
    // spinner never waits for the response; for a top pull, getFeedback's loading HUD shows the
    // progress instead.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNum = 1
            getFeedback()
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // The page counter is raised before the request, and pageGetFeedback lowers it again
            // after a duplicate, empty or failed page. After a failed pull, the next pull asks for
            // the same page.
            pageNum++
            pageGetFeedback()
            warningWwipeRefresh.isRefreshing = false
        }
    }

    // Inflates me_disaster without attaching it; the synthetic view accessors used in this class
    // read from this returned view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.me_disaster, container, false)

    // Runs after onCreateView, so the synthetic views used by initView and by the response
    // callbacks already exist.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getEmployNum()
        initView()
        getFeedback()
    }

    fun initView() {
        addSwipeRefreshLayout()
        setting_rlnews.visibility = View.GONE
        top.visibility = View.GONE
        boomMenuFloat.visibility = View.GONE
    }

    // Reads the stored region level and province, city and county names from the "city"
    // preferences and sends them, with MyApp.Userid and the fixed "52", to HomeNet.getEmployNum;
    // work runs on the io scheduler and results arrive on the main thread.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL") //地区等级
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince") //省名
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity") //市名
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty") //县名


        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        val getJokeFlowable: Observable<Return> = homeNet.getEmployNum(MyApp.Userid, "52", userProvince, userCity, userCounty, userLevel)
        getJokeFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    // Every callback of this observer is empty, so the response changes nothing on
                    // screen and this subscription is not added to sDisposable.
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

    // Holds the subscriptions of both list requests so that onDestroy can dispose them and stop
    // late responses from reaching the views.
    internal val sDisposable = CompositeDisposable()
    // One-based page index, sent as a string; for example, after two successful bottom pulls from
    // a fresh load it is 3.
    var pageNum = 1
    // Sent as the user id of the list request and handed to the adapter, where a non-empty value
    // makes the review status label visible.
    var myUserId = ""
    // Without a network it toasts, hides the HUD and returns before any request, so the list on
    // screen is left as it was.
    fun getFeedback() {
        pageNum = 1
        SimpleHUD.showLoadingMessage(activity, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
            return
        }
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // Requests the page in pageNum with a page size of "20".
        val getFlowableResultSet: Observable<DisasterMergeEnt> = weatherNet.getMarvelFlowersInfo(myUserId, pageNum.toString(), "20")
        getFlowableResultSet.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DisasterMergeEnt> {
                    // The HUD is closed here or in onError, whichever ends the stream; a non-empty
                    // result closes it earlier through initRecycler.
                    override fun onComplete() {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: DisasterMergeEnt) {
                        // The list is shown only for e == 1 with a non-empty o. Anything else,
                        // including an error code with data, shows the empty layout and keeps the
                        // refresh view.
                        if (value.e == 1 && value.o != null && value.o.size != 0) {
                            initRecycler(value)
                            layout_emptyData.visibility = View.GONE
                            warningWwipeRefresh.visibility = View.VISIBLE
                        } else {
                            Utils.showToast("尚无记录")
                            layout_emptyData.visibility = View.VISIBLE
                            // warningWwipeRefresh stays visible, so once the empty layout is
                            // shown a pull can still trigger a reload from this view.
                            warningWwipeRefresh.visibility = View.VISIBLE
                        }
                    }

                    // A failed reload only hides the HUD and shows no message; the current list
                    // stays.
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    object paramsObj {
        val params = "userId"
    }

    // Requests the page that onRefresh has already raised pageNum to; it shows no HUD of its own,
    // and its dismiss calls only close one left open elsewhere.
    fun pageGetFeedback() {
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
            pageNum--
            return
        }
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val getFlowableResultSet: Observable<DisasterMergeEnt> = weatherNet.getMarvelFlowersInfo(myUserId, pageNum.toString(), "20")
        getFlowableResultSet.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DisasterMergeEnt> {
                    override fun onComplete() {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    // pageSelectData decides whether the raised pageNum is kept or stepped back.
                    override fun onNext(value: DisasterMergeEnt) {
                        pageSelectData(value)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                        pageNum--
                    }
                })
    }

    // Stays null until the first non-empty load; pageSelectData reads a null here as nothing to
    // append to.
    var feeabackAdapter: KotlinRecAdapter? = null
    // Copies the record's fields into extras for the detail screen; id and the uploader's user id
    // are sent as strings.
    fun warningInfo(info: DisasterMergeEnt.OBean) {
        val intent = Intent(activity, marvelFlowersInfoActivity::class.java)
        intent.putExtra("time", info.saveTime)
        intent.putExtra("lat", info.lat)
        intent.putExtra("lng", info.lng)
        intent.putExtra("addr", info.addr)
        intent.putExtra("content", info.content)
        intent.putExtra("prefix", info.prefix)
        intent.putExtra("imgs", info.imgs)
        intent.putExtra("audios", info.audios)
        intent.putExtra("videos", info.videos)
        intent.putExtra("tips", info.tip)
        intent.putExtra("id", info.id.toString())
        intent.putExtra("saveUserId", info.userInfo.userId.toString())
        startActivity(intent)
    }

    // Replaces the adapter instead of updating it, so a top pull drops any pages appended before.
    // The adapter keeps value.o itself as its list, so later addDate calls grow that same list.
    fun initRecycler(value: DisasterMergeEnt) {
        SimpleHUD.dismiss(activity)
        if (value.o.size != 0) {
            feeabackAdapter = KotlinRecAdapter(value.o, myUserId)
            feeabackAdapter!!.itemClickUnit { warningInfo(it) }
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = OrientationHelper.VERTICAL
            warning_recyclerView.layoutManager = linearLayoutManager
            warning_recyclerView.adapter = feeabackAdapter
            // Zero durations make appended or changed rows appear at once, without animation.
            warning_recyclerView.itemAnimator.addDuration = 0
            warning_recyclerView.itemAnimator.changeDuration = 0
            warning_recyclerView.itemAnimator.moveDuration = 0
            warning_recyclerView.itemAnimator.removeDuration = 0
            feeabackAdapter!!.notifyDataSetChanged()
        } else {
            Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
        }
    }

    fun pageSelectData(value: DisasterMergeEnt) {
        SimpleHUD.dismiss(activity)
        try {
            // An empty page steps pageNum back; records already listed (newer uploads shift the
            // pages) are left out and the rest is added, so a page with nothing new moves on.
            if (feeabackAdapter?.list == null || value.o.size == 0) {
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
                pageNum--
                return
            } else {
                // Example: listed ids are 9, 8 and 7, and one new upload shifts the next page to
                // 7, 6 and 5; 7 is dropped and only 6 and 5 are appended.
                val fresh = value.o.filter { !findByList(feeabackAdapter!!.list, mutableListOf(it)) }
                if (fresh.isEmpty()) Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
                // addDate only appends to the list; the notify call after it makes the
                // RecyclerView show the new rows.
                feeabackAdapter?.addDate(fresh.toMutableList())
                feeabackAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            pageNum--
            Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    // Returns true when any record in allList has the same id as any record in dataList; each pair
    // is compared, so the cost is allList.size times dataList.size.
    fun findByList(allList: MutableList<DisasterMergeEnt.OBean>, dataList: MutableList<DisasterMergeEnt.OBean>): Boolean {
        var list: Boolean = false
        allList.forEach { item ->
            dataList.forEach { dataItem ->
                if (item.id == dataItem.id) {
                    list = true
                    // This label leaves only the current pass of the inner lambda; the outer loop
                    // keeps scanning, but the result stays true once it is set.
                    return@forEach
                }
            }
        }
        return list
    }

    // Binds each record to an item_time_nongqing row with its address, time, tip, review state and
    // image, and reports taps through itemClickUnit.
    class KotlinRecAdapter(mList: MutableList<DisasterMergeEnt.OBean>, val userId: String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * The same list object passed in, not a copy, so the fragment's response list and this
         * adapter change together.
         */
        var list = mList
        /**
         * Defaults to a no-op, so taps before a handler is set do nothing.
         */
        var itemClickUnit: (it: DisasterMergeEnt.OBean) -> Unit = {}
        /**
         * Shares its name with the property it sets; the fragment calls it with a trailing lambda
         * to install the tap handler.
         */
        fun itemClickUnit(itemClickDoing: (it: DisasterMergeEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        val whList = HashMap<String, HashMap<String, String>>()

        /**
         * Returns the live list, so changes made by a caller show in the adapter after a notify
         * call.
         */
        fun getDate(): MutableList<DisasterMergeEnt.OBean> = list

        fun addDate(data: MutableList<DisasterMergeEnt.OBean>) {
            list.addAll(data)
        }

        @SuppressLint("UseCompatLoadingForDrawables", "ResourceAsColor")
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The title colour is set on every bind, so a recycled holder does not keep a colour
            // from an earlier row.
            holder?.new_title?.setTextColor(Color.BLACK)
            if (list.get(position).addr != null)
                holder?.new_title?.text = list.get(position).addr

            // The first row hides its leading line and top spacer; the else branch shows them
            // again, because holders are recycled between positions.
            if (position == 0) {
                holder?.view_firstLine?.visibility = View.GONE
                holder?.view_time_margintop?.visibility = View.GONE
            } else {
                holder?.view_firstLine?.visibility = View.VISIBLE
                holder?.view_time_margintop?.visibility = View.VISIBLE
            }

            if (list.get(position).saveTime != null)
                holder?.new_time?.text = list.get(position).saveTime
            val posotionData = list[position]
            // The review state label is shown only when the adapter was built with a non-empty
            // user id.
            if (userId == "") holder?.stateTv?.visibility = View.GONE else holder?.stateTv?.visibility = View.VISIBLE
            if (list[position].tip != null) holder?.tipTv?.text = list[position].tip
            // Status codes 0 to 4 map to review labels: 0 pending, 1 and 3 rejected in red, 2 and
            // 4 approved in blue.
            if (posotionData.status == 0) {
                holder?.stateTv?.text = "审核中"
                // Restores the colours captured when the holder was created, because a red or blue
                // state from a recycled row would otherwise stay.
                holder?.let { it.stateTv.setTextColor(it.stateTvColors) }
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
            // The title, the row layout and the image all report the same record to itemClickUnit.
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.imageImage?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            // Loads the image from SharedPreferencesUtils.PATH followed by the record's prefix and
            // imgs, and shows icon_error if the load fails.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs)
                    .error(R.drawable.icon_error).into(holder?.imageImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_time_nongqing, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up every row view once when the holder is created; the casts need the layout to
         * hold views of these types under these ids.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var view_firstLine: View = itemView!!.findViewById(R.id.view_firstLine)
            var view_time_margintop: View = itemView!!.findViewById(R.id.view_time_margintop)
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var imageImage: ImageView = itemView!!.findViewById(R.id.imageImage) as ImageView
            var stateTv: TextView = itemView!!.findViewById(R.id.stateTv) as TextView
            /**
             * Must stay after stateTv: properties initialise in declaration order, and this
             * captures the layout's own colours before any bind changes them.
             */
            val stateTvColors = stateTv.textColors
            var tipTv: TextView = itemView!!.findViewById(R.id.tipTv) as TextView
        }
    }


    // BOTH enables the top and bottom pulls that onRefresh tells apart, and the spinner cycles
    // through the three colours.
    private fun addSwipeRefreshLayout() {
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.direction = SwipyRefreshLayoutDirection.BOTH
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        // Registering this fragment routes every pull to onRefresh.
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    // Clearing sDisposable disposes pending list requests, so their callbacks no longer touch this
    // fragment's views.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }
}
