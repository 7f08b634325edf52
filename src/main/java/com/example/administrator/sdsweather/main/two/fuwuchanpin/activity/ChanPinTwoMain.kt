/*
 * Shows a paged list of products of the category given by the "smallType" extra, and marks in
 * black the ones this user has already read. onCreate fetches the read product ids into productId.
 * That call, on success or error, then loads page 1 through selectChanPinByid. The result builds a
 * ChanPinRecAdapter that holds the same productId list. A bottom pull appends later pages, a top
 * pull repeats the read-ids-then-page-1 sequence, and tapping a row marks it read locally, opens
 * ChanPinViewPager and saves the read record on the server. Every subscription except
 * getEmployNum's goes into sDisposable, which is cleared in onDestroy.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.activity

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
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.ChanPinPageEntity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ChanPinReadEnt
import com.example.administrator.sdsweather.net.ChanPinNet
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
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

import kotlinx.android.synthetic.main.activity_serviceproducts__productsindetail.*

import retrofit2.Retrofit

class ChanPinTwoMain : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {


    /**
     * Category sent with every list and read-record request; read from the "smallType" extra in
     * onCreate and again on each top pull.
     */
    var smallType: String? = null
    /**
     * Last page-1 response, stored only by selectChanPinByid. Its o list is the same object the
     * adapter holds as list, so pages appended later through addDate also appear here, and
     * allReadProductInfo walks all of them.
     */
    var chanPinPageEntity: ChanPinPageEntity? = null
    /**
     * Taken from the "productType" extra; used as the screen title and forwarded to the detail
     * screen.
     */
    var titleType: String? = null
    var type: String? = null
    /**
     * Stays null until initRecycler gets a non-empty list; every use goes through ?. so calls
     * before that do nothing.
     */
    var warningAdapter: ChanPinRecAdapter? = null
    val retrofit: Retrofit = RetrofitU.create()
    /**
     * Collects the request subscriptions so onDestroy can dispose them all and stop callbacks
     * touching views of a destroyed activity.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * 1-based page index. selectChanPinByid resets it to 1, a bottom pull increments it, and
     * PageChanPinByid decrements it again when the page cannot be fetched.
     */
    var pageNum = 1
    /**
     * Ids of read products, as strings so they match id.toString() in the adapter. The adapter
     * receives this same list object, so adding through warningAdapter?.productId adds here too.
     */
    val productId = ArrayList<String>()

    /**
     * 用户的地区
     */
    var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
    /**
     * These preference values, together with userLevel above, are read once when the activity is
     * constructed and are used only by saveReadRecordProduct. Every other request reads same-named
     * locals from the intent extras instead.
     */
    var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
    var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
    var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

    /**
     * isRefreshing is cleared right after the request is started, not when it finishes; the
     * SimpleHUD dialog is what shows progress.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // A top pull adds any newly read ids to productId without clearing it; duplicates do
            // not change colouring because binding stops at the first match.
            smallType = intent.extras!!.getString("smallType")
            getReadRecordProduct(smallType.toString())
            chanpinSwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Incremented before the request so the next page is fetched. Example: after the first
            // load pageNum is 1, a pull sends "2", and a failure puts it back to 1 so the next
            // pull retries page 2.
            pageNum++
            PageChanPinByid()
            chanpinSwipeRefresh.isRefreshing = false
        }
    }

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view properties used there
        // resolve against it.
        setContentView(R.layout.activity_serviceproducts__productsindetail)
        initView()

        // The !! throws if the activity is started without extras.
        smallType = intent.extras!!.getString("smallType")
        getReadRecordProduct(smallType.toString())

    }

    fun initView() {

        addSwipeRefreshLayout()//下拉刷新和上拉加载
        findViewById<RecyclerView>(R.id.rv_qixiangfuwu).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL)) //画分割线
        initTitleView()
        setLeftButton("")


        titleType = intent.extras!!.getString("productType")
        showOpenEyes("63")
        if (titleType != null) {
            // Falls back to a fixed title when no "productType" extra was passed.
            setTitle(titleType)
        } else {
            setTitle("农气产品")
        }
        setOhterImage()
        // The left button closes the screen. The other button opens a one-item dialog whose only
        // choice, index 0, hands rly_serviceTwo to ScreenShoot with the file name
        // "serviceTwo.png".
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == BaseActivity.OTHER_BTN_FLAG) {
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val ad = AlertDialog.Builder(this@ChanPinTwoMain)
                    ad.setItems(choice) { _, which ->
                        when (which) {

                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, rly_serviceTwo, rly_serviceTwo, "serviceTwo.png")

                        }
                    }
                    ad.show()


                }
            }
        })
        allRead.setOnClickListener {
            allReadProductInfo()//将产品全部设为已读
        }


    }

    /**
     * Sends the user id, typeName and the intent's location extras. All four callbacks are empty,
     * so the response and any error are ignored, and the subscription is not added to sDisposable.
     */
    override fun getEmployNum(typeName: String) {
        val userProvince = intent.getStringExtra("province")
        val userCity = intent.getStringExtra("city")
        val userCounty = intent.getStringExtra("county")
        val userLevel = intent.getStringExtra("level")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, typeName, userProvince, userCity, userCounty, userLevel)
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

    //将当前列表中的产品全部设为已读
    fun allReadProductInfo() {
        // The loading dialog is shown before the network check, so the offline branch has to
        // dismiss it before returning.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()

            SimpleHUD.dismiss(this)
            return
        }
        val userProvince = intent.getStringExtra("province")
        val userCity = intent.getStringExtra("city")
        val userCounty = intent.getStringExtra("county")
        val userLevel = intent.getStringExtra("level")
        // Asks the server to mark every product of smallType as read for this user and location.
        // On success the ids from chanPinPageEntity are added locally so rows turn black without a
        // reload.
        retrofit.create(ChanPinNet::class.java).allReadProductInfo(smallType, MyApp.Userid, userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // 开始请求
                        sDisposable.add(d)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                    }

                    override fun onNext(value: String) {
                        // If no page has loaded yet, chanPinPageEntity!! throws and the catch
                        // leaves productId unchanged.
                        try {
                            for (i in chanPinPageEntity!!.o!!) {
                                warningAdapter?.productId?.add("" + i?.id)

                                // notifyDataSetChanged runs once per id inside the loop, so every
                                // row is rebound after each addition.
                                warningAdapter?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {

                        }
                    }
                })
    }


    /**
     * 查询气象服务
     */
    fun selectChanPinByid() {
        // Always loads the first page and replaces the adapter, so paging restarts from 1.
        pageNum = 1
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val userProvince = intent.getStringExtra("province")
        val userCity = intent.getStringExtra("city")
        val userCounty = intent.getStringExtra("county")
        val userLevel = intent.getStringExtra("level")

        val chanpingnet = retrofit.create(ChanPinNet::class.java)

        // Page size is fixed at "20"; the page number and size are sent as strings.
        chanpingnet.getAllChanpin(smallType, pageNum.toString(), "20", userProvince, userCity, userCounty, userLevel)
                //rxjava2.0封装retrofit
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChanPinPageEntity> {
                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(value: ChanPinPageEntity?) {
                        if (value != null) {
                            // e == 1 is treated as success. The adapter is built before the
                            // response is stored, and the "all read" button is shown only in this
                            // case.
                            if (value.e == 1) {
                                initRecycler(value.o!!)
                                chanPinPageEntity = value
                                allRead.visibility = View.VISIBLE
                            } else {
                                // On a non-success code the button is hidden and a no-data hint is
                                // shown; the existing adapter, if any, is left in place.
                                allRead.visibility = View.GONE
                                Utils.showZanwu()
                            }
                        }
                        SimpleHUD.dismiss(this@ChanPinTwoMain)

                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                })


    }

    /**
     * 加载查询气象服务
     */
    fun PageChanPinByid() {
        // Appends the page at pageNum to the existing adapter and never replaces it.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            // Undoes the increment from onRefresh so an offline pull does not skip a page.
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val userProvince = intent.getStringExtra("province")
        val userCity = intent.getStringExtra("city")
        val userCounty = intent.getStringExtra("county")
        val userLevel = intent.getStringExtra("level")
        val chanpingnet = retrofit.create(ChanPinNet::class.java)

        chanpingnet.getAllChanpin(smallType, pageNum.toString(), "20", userProvince, userCity, userCounty, userLevel)
                //rxjava2.0封装retrofit
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChanPinPageEntity> {
                    override fun onError(e: Throwable?) {
                        // Same rollback for a failed request: pageNum goes from 3 back to 2, so
                        // the next pull asks for 3 again.
                        pageNum--
                        Utils.showError()

                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(value: ChanPinPageEntity?) {
                        if (value != null) {
                            if (value.e == 1) {

                                if (value.o != null) {
                                    // If the first load was empty, warningAdapter is null and this
                                    // page is dropped silently; addDate does not notify by itself,
                                    // hence the next line.
                                    warningAdapter?.addDate(value.o!!)
                                    warningAdapter?.notifyDataSetChanged()
                                } else {
                                    Utils.showNoData()
                                }
                            } else {
                                Utils.showNoData()
                            }
                        }
                        SimpleHUD.dismiss(this@ChanPinTwoMain)

                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                })


    }

    /**
     * 获取该用户的已读产品
     */
    fun getReadRecordProduct(typeName: String) {
        // When offline this returns without calling selectChanPinByid, so the list is not loaded
        // at all.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val chanpingnet = retrofit.create(ChanPinNet::class.java)
        chanpingnet.getReadRecordProduct(MyApp.Userid, typeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChanPinReadEnt> {
                    // An error still loads the list, just with no read ids, so every row shows
                    // red.
                    override fun onError(e: Throwable?) {
                        Utils.showError()

                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                        selectChanPinByid()
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(value: ChanPinReadEnt?) {
                        if (value != null) {
                            if (value.e == 1) {
                                if (value.o != null) {
                                    for (i in value.o!!.indices) {

                                        // The "" + concatenation stores each productId as a string
                                        // to match the adapter's id.toString() comparison.
                                        productId.add("" + value.o!![i].productId)
                                    }


                                }
                            }

                        }
                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                        // The list request starts only after the read ids have been collected, so
                        // the first bind already colours the rows correctly.
                        selectChanPinByid()
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                })


    }

    /**
     * Builds a new adapter on every call, sharing the productId list and wiring row taps to
     * onitemClick. An empty list keeps any previous adapter and only shows the no-data hint.
     */
    fun initRecycler(value: MutableList<ChanPinPageEntity.OBean>) {
        SimpleHUD.dismiss(this)
        if (value.size != 0) {

            warningAdapter = ChanPinRecAdapter(value, productId)
            warningAdapter?.itemClickUnit {
                onitemClick(it)
            }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            rv_qixiangfuwu.layoutManager = linerMan
            rv_qixiangfuwu.adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()
        } else {
            Utils.showZanwu()
        }
    }

    /**
     * Marks the row read locally before navigating, so it is black when the user returns. A null
     * content is replaced with "", and name must be non-null because of the !!.
     */
    fun onitemClick(value: ChanPinPageEntity.OBean) {

        warningAdapter?.productId?.add("" + value.id)
        warningAdapter?.notifyDataSetChanged()

        val intent = Intent(this, ChanPinViewPager::class.java)
        var content = value.content
        if (value.content == null) {
            content = ""
        }
        intent.putExtra("prefix", value.prefix.toString())
        intent.putExtra("image", value.imgs.toString())
        intent.putExtra("productType", titleType)
        intent.putExtra("content", content)
        startActivity(intent)

        val id = value.id.toString()
        val name = value.name
        // The product's name is sent as the typeName argument of saveReadRecordProduct.
        saveReadRecordProduct(id, name!!)


    }

    /**
     * 点击跳转详情之后设置已读
     */
    fun saveReadRecordProduct(productId: String, typeName: String) {
        // Uses the preference-based location fields rather than the intent extras. The response
        // body is not used; only the loading dialog is dismissed.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val chanpingnet = retrofit.create(ChanPinNet::class.java)
        chanpingnet.saveReadRecordProduct(productId, typeName, MyApp.Userid, userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChanPinPageEntity> {
                    override fun onError(e: Throwable?) {
                        Utils.showError()

                        SimpleHUD.dismiss(this@ChanPinTwoMain)
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(value: ChanPinPageEntity?) {
                        if (value != null) {
                            if (value.e == 1) {
                                if (value.o != null) {

                                }
                            }
                        }
                        SimpleHUD.dismiss(this@ChanPinTwoMain)

                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                })
    }

    /**
     * 添加上拉刷新的类
     */
    private fun addSwipeRefreshLayout() {

        // 触发刷新所需的滑动距离
        chanpinSwipeRefresh.setDistanceToTriggerSync(200)
        // 刷新的方向，上面和下面
        chanpinSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        // 刷新时，显示的颜色条的颜色
        chanpinSwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))

        // 设置刷新事件处理器。当触发刷新事件时，回调该处理器的onRefresh()方法
        chanpinSwipeRefresh.setOnRefreshListener(this)
    }


    /**
     * Binds each product as "name-time" in red, or in black when its id appears in productId, and
     * reports row taps through itemClickUnit.
     */
    class ChanPinRecAdapter(mList: MutableList<ChanPinPageEntity.OBean>, product: MutableList<String>) : RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {

        /**
         * Holds the caller's list object itself, so addDate also grows the response list it came
         * from.
         */
        var list = mList
        var productId = product
        /**
         * 获取其中所有的数据
         * @return MutableList<ChanPinPageEntity.OBean>
         */
        fun getDate(): MutableList<ChanPinPageEntity.OBean> {//获取其中所有的数据
            // Returns the live list, not a copy made here.
            return list
        }

        /**
         * 添加系列数据
         * @param data List<ChanPinPageEntity.OBean>
         */
        fun addDate(data: MutableList<ChanPinPageEntity.OBean>) {//添加系列数据
            // Appends without notifying; callers must call notifyDataSetChanged afterwards.
            list.addAll(data)
        }

        /**
         *   内部实现点击监听的方法
         */

        var itemClickUnit: ((ChanPinPageEntity.OBean) -> Unit) = {

        }

        /**
         * Replaces the tap callback; with no argument it installs a no-op.
         */
        fun itemClickUnit(itemClickDoing: (ChanPinPageEntity.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing

        }


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            with(holder) {
                // Example: name "X" and time "T" give the text "X-T".
                var formatnames = list[position].name + "-" + list[position].time
                this?.textView1_ming?.text = formatnames
                // Reset to red on every bind, because recycled holders may still carry black from
                // an earlier row.
                this?.textView1_ming?.setTextColor(Color.RED)

                // Scans the read ids and stops at the first match. Example: with productId
                // ["5","9"] and an item id of 9, the first pass leaves it red and the second turns
                // it black and breaks. An empty productId leaves the row red.
                for (i in productId) {
                    if (list[position].id.toString() != i) {
                        this?.textView1_ming?.setTextColor(Color.RED)
                    } else {
                        this?.textView1_ming?.setTextColor(Color.BLACK)
                        break
                    }
                }


                // The text and the whole row both fire the same callback with the item at the
                // bound position.
                this?.textView1_ming?.setOnClickListener {
                    itemClickUnit.invoke(list[position])
                }
                this?.lay?.setOnClickListener {
                    itemClickUnit.invoke(list[position])
                }

            }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates each row from chanpintwoman_rv_item without attaching it, as RecyclerView
            // requires.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.chanpintwoman_rv_item,
                    parent, false))
        }

        override fun getItemCount(): Int = list.size


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are looked up once per holder; the !! and casts throw if the row layout lacks
             * these ids.
             */
            var textView1_ming: TextView = itemView!!.findViewById<View>(R.id.textView1_ming) as TextView
            var lay: RelativeLayout = itemView!!.findViewById<View>(R.id.lay) as RelativeLayout


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every request still pending so no callback updates this destroyed activity.
        sDisposable.clear()

        ImmersionBar.with(this).destroy()

    }
}
