/*
 * Shows a two-column, paged list of flower-viewing records fetched over the network, with
 * pull-down to reload and pull-up to append more. onActivityCreated sends a request whose reply is
 * ignored, wires the refresh layout and the floating menu, and then getFeedback loads page 1 into
 * a new KotlinRecAdapter. A pull at the bottom raises pageNum and calls pageGetFeedback, and
 * pageSelectData merges the new records by id. Whenever nothing new arrives or the request fails,
 * pageNum is lowered again so the next pull asks for the same page. Item taps go through the
 * adapter's callback to warningInfo, which opens a detail screen with the record's fields as
 * extras.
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
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersActivity
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersInfoActivity
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersMapRecordActivity
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersRecordActivity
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
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import retrofit2.Retrofit

/**
 * Acts as its own refresh listener, since addSwipeRefreshLayout registers this fragment, so both
 * pull directions end up in onRefresh.
 */
class marvelFlowersRecordFragment : Fragment() , SwipyRefreshLayout.OnRefreshListener{

    /**
     * The 1-based page last shown at the end of the list, sent to the server as text with a fixed
     * page size of 20. Every full reload resets it to 1.
     */
    var pageNum = 1
    /**
     * A null direction matches neither branch, so nothing happens.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if(direction==SwipyRefreshLayoutDirection.TOP){
            pageNum = 1
            getFeedback()
            // The swipe indicator is hidden right after the request starts, not when the reply
            // arrives; for a reload, the loading message from getFeedback shows the wait.
            view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }else if (direction==SwipyRefreshLayoutDirection.BOTTOM){
            // The page number is raised before the request is sent, so pageGetFeedback asks for
            // the next page, e.g. 2 after the first load. A failed, empty or repeated page lowers
            // it again.
            pageNum++
            pageGetFeedback()
            view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }
    }

    /**
     * Null until the first non-empty page arrives; pageSelectData treats a null adapter as nothing
     * to extend and lowers pageNum again.
     */
    var feeabackAdapter: KotlinRecAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is only inflated here; every lookup happens from onActivityCreated on, because
        // each one reads view!!.
        return inflater.inflate(R.layout.me_disaster, container, false)
    }

    /**
     * 代码执行开始
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs before getFeedback so the refresh listener and menu are in place;
        // getEmployNum's reply is ignored, so its place in this order has no effect on the list.
        getEmployNum()
        initView()
        getFeedback()
    }

    /**
     * Sets up both-direction refresh, hides the header rows, builds the floating menu, and lets a
     * tap on the menu image or its container open the menu.
     */
    fun initView(){
        addSwipeRefreshLayout()
        view!!.findViewById<RelativeLayout>(R.id.setting_rlnews).visibility = View.GONE
        view!!.findViewById<View>(R.id.top).visibility = View.GONE
        initBoomMenu()
        ViewClickUtils.addClick(View.OnClickListener { view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).boom() },
                view!!.findViewById<ImageView>(R.id.menuImage), view!!.findViewById<RelativeLayout>(R.id.menuLay))
    }

    /**
     * 绘制Menu
     */
    private fun initBoomMenu() {
        // Buttons are added in this order, and the listener below picks its action by the same
        // index: 0 opens the map, 1 the share screen, 2 the upload records.
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .shadowColor(R.color.red)
                .normalImageRes(R.drawable.ic_menumap)
                .normalText("赏花地图"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menu_upload)
                .normalText("赏花信息分享"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menulist)
                .normalText("上传记录"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                // Each branch calls reboom so the menu folds back after a choice; for index 2 it
                // folds before the tourist check, so both outcomes leave it closed.
                when(index){
                0 -> {
                    // 点击顶部一级菜单
                    val mIntent = Intent(activity, marvelFlowersMapRecordActivity::class.java)
                    startActivity(mIntent)
                    view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                }
                1 -> {
                    // 点击中间一级菜单
                    Utils.toNextActivity(activity, marvelFlowersActivity::class.java)
                    view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                }
                2 -> {
                    // 点击最后一级菜单
                    view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).reboom()
                    // Tourists are sent to registration with a message instead of to the record
                    // screen.
                    if (!Utils.isTourist()) {
                        val mIntent = Intent(activity, marvelFlowersRecordActivity::class.java)
                        // The key comes from paramsObj, so the receiving screen has to read the
                        // same "userId" key.
                        mIntent.putExtra(paramsObj.params, MyApp.Userid)
                        startActivity(mIntent)
                    } else {
                        MyApp.toRegisterActivity(activity, "上传赏花记录功能需要注册用户才可以使用！")
                    }
                }
            }
            }
        })
    }

    /**
     * 请求employNum接口，返回结果不做处理
     */
    private fun getEmployNum() {
        // Reads the saved region level and province, city and county from the "city" preferences
        // and sends them with the user id and a fixed code.
        var USER_LEVEL = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var PROVINCE = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var CITY = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var COUNTY = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        var retrofit: Retrofit = RetrofitU.create()
        var homeNet = retrofit.create(HomeNet::class.java)
        // The request runs on the io scheduler and reports on the main thread. Every callback is
        // empty, so success and failure leave the screen unchanged, and the subscription is not
        // added to sDisposable.
        homeNet.getEmployNum(MyApp.Userid,"52",PROVINCE,CITY,COUNTY,USER_LEVEL).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : Observer<Return> {
            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
            }

            override fun onNext(value: Return?) {
            }
        })
    }

    /**
     * 进画面请求
     */
    var myUserId: String = ""
    /**
     * Every list request adds its subscription here, so it can be dropped when the fragment's view
     * is destroyed.
     */
    internal val sDisposable = CompositeDisposable()
      /**
       * A full reload always starts at page 1, and a non-empty reply builds a new adapter through
       * initRecycler, which drops everything shown before. Without a network it only shows a toast
       * and removes the loading message, keeping the current list. myUserId is sent as the user
       * filter and also decides, in the adapter, whether review states are shown.
       */
      fun getFeedback() {
          // Set here as well, so a reload after paging, such as on a recreated view, asks for page
          // 1 again.
          pageNum = 1
          //-----------UI-------------
          SimpleHUD.showLoadingMessage(activity, "正在查询...", true)

          //----------BUS------OK------
          if (!NetWorkAndGpsUtil.netState()) {
              Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
              SimpleHUD.dismiss(activity)
          } else {
              // ---------网络正常的情况下--------
              var retrofit: Retrofit = RetrofitU.create()
              var weaterNet = retrofit.create(WeatherNet::class.java)
              // Both loaders use a page size of 20, so load-more only lines up with the server's
              // paging if the server uses the same size.
              weaterNet.getMarvelFlowersInfo(myUserId, "${pageNum}", "20").subscribeOn(Schedulers.io()).observeOn(
                      AndroidSchedulers.mainThread()).subscribe(object : Observer<DisasterMergeEnt> {
                  override fun onNext(value: DisasterMergeEnt) {
                      // Only a successful response (e == 1) with at least one item replaces the
                      // list; any other reply shows the empty-data page, and the refresh view
                      // stays so that a pull can reload.
                      if (value.e == 1 && value.o != null && value.o.size!=0) {
                          // 数据正常
                          initRecycler(value)
                          // 隐藏缺省页
                          view!!.findViewById<View>(R.id.layout_emptyData).visibility = View.GONE
                          view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).visibility = View.VISIBLE
                      } else {
                          Utils.showToast("尚无记录")
                          // --------显示缺省页-------
                          view!!.findViewById<View>(R.id.layout_emptyData).visibility = View.VISIBLE
                      }
                  }

                  // The loading message goes away on completion or on error; initRecycler also
                  // dismisses it, so a successful reload dismisses it twice.
                  override fun onComplete() {
                      SimpleHUD.dismiss(activity)
                  }

                  override fun onSubscribe(d: Disposable?) {
                      sDisposable.add(d)
                  }

                  // A failed reload keeps the old list and the empty page as they were and shows
                  // no toast.
                  override fun onError(e: Throwable?) {
                      SimpleHUD.dismiss(activity)
                }
              })

          }
      }

    /**
     * 上拉刷新数据
     */
    fun pageGetFeedback() {

        //----------BUS------OK------
        if (!NetWorkAndGpsUtil.netState()) {
            // Takes back the rise made in onRefresh, so the next pull asks for the same page
            // again, e.g. 3 falls back to 2.
            pageNum--
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            // ---------网络正常的情况下--------
            var retrofit: Retrofit = RetrofitU.create()
            var weaterNet = retrofit.create(WeatherNet::class.java)
            weaterNet.getMarvelFlowersInfo(myUserId, "${pageNum}", "20").subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(object : Observer<DisasterMergeEnt> {
                // pageSelectData merges the result and decides whether pageNum stays raised.
                override fun onNext(value: DisasterMergeEnt) {
                    pageSelectData(value)
                }

                override fun onComplete() {
                    SimpleHUD.dismiss(activity)
                }

                override fun onSubscribe(d: Disposable?) {
                    sDisposable.add(d)
                }

                override fun onError(e: Throwable?) {
                    // A network or parsing failure rolls the page back in the same way as having
                    // no network.
                    pageNum--
                    SimpleHUD.dismiss(activity)
                }
            })

        }

    }

    /**
     * item点击
     */
    fun warningInfo(info: DisasterMergeEnt.OBean) {
        // Copies the record's fields one by one into the extras of the detail screen.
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
        // The id and the saving user's id are passed as strings, so the detail screen has to read
        // them as string extras.
        intent.putExtra("id", info.id.toString())
        // userInfo is read without a null check, so each record has to carry user info for a tap
        // to open the screen.
        intent.putExtra("saveUserId", info.userInfo.userId.toString())
        startActivity(intent)
    }

    /**
     * 首次展示数据
     */
    fun initRecycler(value: DisasterMergeEnt) {
        // Replaces the adapter rather than updating it, so any pages merged before are dropped;
        // this matches pageNum being reset to 1 by getFeedback.
        SimpleHUD.dismiss(activity)
        // From getFeedback this else branch is never reached, because it checks the size before
        // calling.
        if (value.o.size != 0) {
            //先把数据给adapter
            feeabackAdapter = KotlinRecAdapter(value.o,myUserId)
            // A tap on a row comes back here with that row's record and opens the detail screen.
            feeabackAdapter!!.itemClickUnit { warningInfo(it) }

            // 设置布局管理器：两列，竖直方向
            var linerMan = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Two staggered columns scrolling vertically; each reload sets a new layout manager.
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).setLayoutManager(linerMan)
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).setAdapter(feeabackAdapter)
            // All item animation durations are set to zero, so whole-list notifications redraw
            // without fades or moves.
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.addDuration = 0
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.changeDuration = 0
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.moveDuration = 0
            view!!.findViewById<RecyclerView>(R.id.warning_recyclerView).itemAnimator.removeDuration = 0
            // 刷新界面
            feeabackAdapter!!.notifyDataSetChanged()
        } else {
            Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 处理分页数据
     */
    fun pageSelectData(value: DisasterMergeEnt) {
        // The loading message is dismissed first, whatever the outcome below.
        SimpleHUD.dismiss(activity)
        // A page that cannot be merged leaves the list as it was and lowers the page number again.
        try {
            //刷新list的所有条目数据
            if (feeabackAdapter != null && value.o.size != 0) {
                //上拉加载更多数据(关键代码)
                //判断新数据是否存在，不存在则添加进去
                // Items already shown (newer uploads shift the pages) are left out, so the rest of
                // an overlapping page is still added.
                val fresh = value.o.filter { !findByList(feeabackAdapter!!.list, listOf(it)) }
                // E.g. with 20 rows shown, a page of 20 in which 3 ids are already present appends
                // 17; if all 20 are present, nothing is added and the page number falls back.
                if (fresh.isNotEmpty()) {
                    feeabackAdapter?.addDate(fresh.toMutableList())
                    feeabackAdapter?.notifyDataSetChanged()
                } else {
                    pageNum--
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
                }
            } else {
                pageNum--
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception while reading or merging the page is caught here; the page number is
            // rolled back and a failure toast is shown.
            pageNum--
            Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 封装去重判断
     */
    fun findByList(allList: List<DisasterMergeEnt.OBean>, dataList: List<DisasterMergeEnt.OBean>): Boolean {
        // Returns true as soon as any id in allList equals any id in dataList, and false when
        // either list is empty. Every pair is compared, so the cost grows with the product of the
        // two sizes.
        for (item in allList) {
            for (datas in dataList) {
                if (item.id == datas.id) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Holds the extra key used when the menu opens the upload records screen.
     */
    object paramsObj {
        val params: String
            get() = "userId"
    }

    /**
     * Binds each record to a row of item_nongqing with the address as title, the save time, the
     * tip, a review-state label and an image loaded by Glide. It keeps the given list by
     * reference, so addDate and the fragment's duplicate check work on the same list.
     */
    class KotlinRecAdapter(mList: MutableList<DisasterMergeEnt.OBean>, val userId: String ): RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        /**
         * Holds the same list object passed to the constructor, since init assigns mList directly.
         */
        var list: MutableList<DisasterMergeEnt.OBean>

        init {
            this.list = mList
        }

        /**
         * Returns the same object as list.
         */
        val date: MutableList<DisasterMergeEnt.OBean>
            get() = list

        // 函数类型的变量(item的点击事件)
        // (DisasterMergeEnt.OBean)表示的是方法的参数，Unit表示的是返回值
        var itemClickUnit: (DisasterMergeEnt.OBean) -> Unit = {

        }
        val whList: HashMap<String, HashMap<String, String>> = HashMap()

        /**
         * 增加数据
         */
        fun addDate(data: MutableList<DisasterMergeEnt.OBean>) {
            // Only appends to the list; the caller tells the RecyclerView about the new rows.
            list.addAll(data)
        }

        /**
         * 设置item点击事件
         */
        fun itemClickUnit(itemClickDoing: (DisasterMergeEnt.OBean) -> Unit = {}) {
            // Replaces the default callback, which does nothing. The click listeners read this
            // field only when clicked, so a callback set after binding still takes effect.
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The title colour is reset on every bind because rows are recycled.
            holder?.new_title?.setTextColor(Color.BLACK)
            //填充数据
            if (list[position].addr != null) {
                holder?.new_title?.text = list[position].addr
            }
            if (list[position].saveTime != null) {
                holder?.new_time?.text = list[position].saveTime
            }
            val posotionData = list[position]
            // The state label shows only when the adapter got a non-empty user id.
            if (userId == "") {
                holder?.stateTv?.visibility = View.GONE
            } else {
                holder?.stateTv?.visibility = View.VISIBLE
            }
            if (list[position].tip != null) {
                holder?.tipTv?.text = list[position].tip
            }
            // Status codes 0 to 4 map to review-state labels; 1 and 3 are shown in red, 2 and 4 in
            // blue, and 0 keeps the label's current colour.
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


            holder?.new_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // position is the one captured at bind time, so the callback gets the record
                    // that held that index when the row was bound.
                    itemClickUnit.invoke(list[position])
                }
            })
            holder?.news_lay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit.invoke(list[position])
                }
            })
            holder?.imageImage?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    itemClickUnit.invoke(list[position])
                }
            })
            // The image address joins the stored PATH with the record's prefix and imgs fields; a
            // failed load shows icon_error.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + posotionData.prefix + posotionData.imgs).error(R.drawable.icon_error).into(holder?.imageImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Rows are inflated against the parent but not attached to it, as RecyclerView
            // requires.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_nongqing, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the six row views once per holder, so binding needs no further searches of the
         * view tree.
         */
        class MHolder : RecyclerView.ViewHolder {

            var new_title: TextView
            var new_time: TextView
            var news_lay: RelativeLayout
            var imageImage: ImageView
            var stateTv: TextView
            var tipTv: TextView

            constructor(itemView: View?) : super(itemView) {
                // itemView has to be non-null; the later lookups use it after this check.
                new_title = itemView!!.findViewById(R.id.new_title)
                new_time = itemView.findViewById(R.id.new_time)
                news_lay = itemView.findViewById(R.id.news_lay)
                imageImage = itemView.findViewById(R.id.imageImage)
                stateTv = itemView.findViewById(R.id.stateTv)
                tipTv = itemView.findViewById(R.id.tipTv)
            }
        }

    }


    private fun addSwipeRefreshLayout() {
        // A pull of 200 pixels in either direction is needed before a refresh fires.
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200) // 下拉 或者是 上拉的像素距离

        // BOTH turns on pull-down reload and pull-up load-more, the two branches in onRefresh.
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.BOTH)

        // The refresh indicator cycles through these three colours.
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light), resources.getColor(android.R.color.holo_green_light))
        // 下面需要添加监听事件
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    /**
     * 界面销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops all running list requests when the view goes, so their callbacks no
        // longer touch it; a new view loads the list again in onActivityCreated.
        sDisposable.clear()//解除订阅
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state tied to this fragment once the fragment itself is
        // destroyed, which comes after onDestroyView.
        ImmersionBar.with(this).destroy()
    }



}
