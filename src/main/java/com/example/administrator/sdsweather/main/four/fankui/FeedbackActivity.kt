/*
 * Shows the current user's submitted feedback as a paged list, reloads it on a pull from the top,
 * appends further pages on a pull from the bottom, opens a detail screen for a tapped entry and
 * leads to a form for new feedback. onCreate builds the views and the swipe layout, then every
 * onStart asks for page 1 through getFeedback, which builds a fresh adapter in initRecycler. A
 * bottom pull raises pageNum and pageGetFeedback appends the result to that same adapter through
 * pageSelectData. Both requests add their subscriptions to sDisposable, which onDestroy clears.
 * Tourist users trigger no list request and see a greyed submit button that sends them to
 * registration.
 */
package com.example.administrator.sdsweather.main.four.fankui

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
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.FeedbackEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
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

import kotlinx.android.synthetic.main.me_feeback.*

class FeedbackActivity : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {
    // Both directions clear the spinner right after starting a request, so the indicator stops
    // before any response arrives.
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        // A top pull reloads from the first page, because getFeedback resets pageNum to 1 and
        // swaps in a new adapter.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            getFeedback()

            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Only a bottom pull moves the counter. For example, two bottom pulls after a reload
            // make pageNum 3, so the request carries "3", and the next top pull sets it back to 1.
            pageNum ++
            //将当前页数+1
            pageGetFeedback()


            warningWwipeRefresh.isRefreshing = false
        }
    }

    override fun onClick(v: View?) {
    }

    // Holds the subscriptions of both feedback requests so that onDestroy can clear them together.
    internal val sDisposable = CompositeDisposable()
    val retrofit = RetrofitU.create()
    // Null until the first non-empty first-page response. pageSelectData appends to it through a
    // safe call, so appended pages are dropped while it is still null.
    var feeabackAdapter: KotlinRecAdapter? = null

    var btn_putin: Button? = null

    // The order matters here: initView has to run after setContentView, because it reaches views
    // of that layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_feeback)

        initView()
        getEmployNum()
    }

    // Reads the user's region level, province, city and county from the "city" preferences and
    // sends them with the user id and "27". Every callback is empty, so the response is ignored.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city", "mecounty")

        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"27",userProvince,userCity,userCounty,userLevel)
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

    // The page number of the last feedback request. onStart and getFeedback reset it to 1, and
    // only a bottom pull increases it.
    var pageNum = 1

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, so the list is rebuilt from page 1 each time the
        // activity becomes visible.
        pageNum = 1
        getFeedback()
    }

    // Loads the first page and replaces the whole list. Tourists get no request and no loading
    // message.
    fun getFeedback() {
        if (!Utils.isTourist()) {

            // Resetting here keeps later bottom pulls counting on from page 1, whatever page was
            // reached before.
            pageNum = 1

            SimpleHUD.showLoadingMessage(this, "正在查询...", true)

            // Without a network the loading message is dismissed at once, so it never stays on
            // screen.
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(this)
            } else {

                val weatherNet = retrofit.create(WeatherNet::class.java)
                weatherNet.getFeeabackInfo(MyApp.Userid, pageNum.toString(), "20")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<FeedbackEnt> {
                            override fun onError(e: Throwable?) {
                                SimpleHUD.dismiss(this@FeedbackActivity)
                            }

                            override fun onSubscribe(d: Disposable?) {
                                // Registering the subscription lets onDestroy clear it if the
                                // activity closes while the request is still running.
                                sDisposable.add(d)
                            }

                            override fun onComplete() {
                                SimpleHUD.dismiss(this@FeedbackActivity)
                            }

                            override fun onNext(value: FeedbackEnt) {
                                // The list is rebuilt only when e equals 1. Any other response
                                // changes nothing on screen, and onComplete still dismisses the
                                // loading message.
                                if (value.e == 1) {
                                    initRecycler(value)
                                }
                            }
                        })
            }
        }
    }

    //分页查询数据（上拉加载）
    fun pageGetFeedback() {

        // Same request as getFeedback but with the current pageNum and no reset. Here a failure
        // also shows an error message.
        if (!Utils.isTourist()) {

            SimpleHUD.showLoadingMessage(this, "正在查询...", true)

            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(this)
                pageNum --
            } else {

                val weatherNet = retrofit.create(WeatherNet::class.java)
                weatherNet.getFeeabackInfo(MyApp.Userid, pageNum.toString(), "20")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<FeedbackEnt> {
                            override fun onError(e: Throwable?) {
                                SimpleHUD.dismiss(this@FeedbackActivity)
                                Utils.showError()
                                pageNum --
                            }

                            override fun onSubscribe(d: Disposable?) {
                                sDisposable.add(d)
                            }

                            override fun onComplete() {
                                SimpleHUD.dismiss(this@FeedbackActivity)
                            }

                            override fun onNext(value: FeedbackEnt) {
                                // When e is not 1 a "no data" toast is shown, but pageNum keeps
                                // its raised value.
                                if (value.e == 1) {

                                    pageSelectData(value)
                                } else {
                                    Utils.showToast("暂无数据")
                                }

                            }
                        })
            }
        }
    }

    /*
 * 跳转至反馈详情*/
    fun warningInfo(info: FeedbackEnt.OBean) {
        // Only the content text and save time go to the detail screen, under the keys "content"
        // and "time".
        val intent = Intent(this, FeedbackInfoActivity::class.java)
        intent.putExtra("content", info.content)
        intent.putExtra("time", info.saveTime)
        startActivity(intent)
    }


    //初始化RecyClerview
    fun initRecycler(value: FeedbackEnt) {
        SimpleHUD.dismiss(this)

        // An empty first page keeps the previous adapter and list on screen and only shows the
        // no-data notice.
        if (value.o.size == 0) {
            Utils.showNoData()
        } else {
            // A new adapter is created on every non-empty first page, so rows appended earlier are
            // discarded.
            feeabackAdapter = KotlinRecAdapter(value.o)


            // The callback is set before the adapter is attached, so taps on the rows always reach
            // warningInfo.
            feeabackAdapter!!.itemClickUnit {
                warningInfo(it)
            }

            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = feeabackAdapter
            // Assigning the adapter already triggers a full layout, so this call just redraws the
            // same data again.
            feeabackAdapter!!.notifyDataSetChanged()
        }

    }

    //分页查询数据（上拉加载）
    fun pageSelectData(value: FeedbackEnt) {
        SimpleHUD.dismiss(this)

        // Any exception thrown while appending is swallowed, leaving the current list as it is.
        try {
            if (value.e == 1) {


                if (value.o.size == 0) {
                    Utils.showToast("暂无数据")
                } else {
                    // addDate only adds to the list, so the RecyclerView is told about the new rows
                    // here.
                    val start = feeabackAdapter?.itemCount ?: 0
                    feeabackAdapter?.addDate(value.o)
                    feeabackAdapter?.notifyItemRangeInserted(start, value.o.size)
                }

            } else {
                Utils.showToast("暂无数据")
            }
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes every request registered by onSubscribe, so callbacks no longer touch a
        // destroyed activity.
        sDisposable.clear()

        ImmersionBar.with(this).destroy()

    }

    fun initView() {
        warning_recyclerView.addItemDecoration(RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL))

        addSwipeRefreshLayout()
        // Looked up by id and kept in a field, so the tourist check at the end of initView can
        // restyle the button.
        btn_putin = findViewById<View>(R.id.btn_putin) as Button
        btn_putin?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Tourists are sent to registration with a message instead of opening the
                // submission form.
                if (Utils.isTourist()) {
                    MyApp.toRegisterActivity(this@FeedbackActivity, "反馈信息上传功能需要注册用户才可以使用！")
                    return
                } else {
                    val intent = Intent(this@FeedbackActivity, FeedbackPutintActivity::class.java)
                    startActivity(intent)
                }
            }
        })


        //初始化公共标题
        showOpenEyes("29")
        initTitleView()
        setLeftButton("")
        setTitle("意见反馈")
        setOhterImage()
        // The left button closes the screen. The other button offers a single share entry, which
        // passes the root layout twice to ScreenShoot under the name "feebackmain.png".
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) {

                    val choice = arrayOf(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@FeedbackActivity)
                    builder.setItems(choice, DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            // The choice array holds one item, so index 0 is the only entry that
                            // can be picked.
                            0 -> {
                                ScreenShoot.showPopupMenu(MyApp.AppContext,
                                        findViewById<RelativeLayout>(R.id.rly_feebackmain),
                                        findViewById<RelativeLayout>(R.id.rly_feebackmain),
                                        "feebackmain.png")
                            }
                        }
                    })
                    builder.show()
                }
            }

        })


        // Tourists get a greyed button with changed text, but it stays clickable and still goes to
        // the tourist branch of its listener.
        if (Utils.isTourist()) {
            btn_putin?.setTextColor(Color.GRAY)
            btn_putin?.setText("意见填写(未登录)")
        }
    }

    private fun addSwipeRefreshLayout() {
        // Both pull directions use this distance. The activity's onRefresh tells the two apart.
        warningWwipeRefresh.setDistanceToTriggerSync(200)
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(
                resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    // Displays each feedback entry's content and save time and sends taps to the itemClickUnit
    // callback.
    class KotlinRecAdapter(mList: MutableList<FeedbackEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * The list given to the constructor is shared, not copied, so addDate also changes the
         * caller's list.
         */
        var list: MutableList<FeedbackEnt.OBean> = mList

        fun getDate(): MutableList<FeedbackEnt.OBean> {
            return list
        }

        /**
         * Appends to the end without notifying observers, so the caller decides when to refresh.
         */
        fun addDate(data: List<FeedbackEnt.OBean>){
            list.addAll(data)

        }


        /**
         * The title, the time and the row container all get the same listener, so a tap anywhere
         * on the row reports the entry at this position.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.text = list[position].content

            holder?.new_time?.text = list[position].saveTime
            holder?.new_title?.setTextColor(Color.BLACK)
            holder?.new_time?.setTextColor(Color.parseColor("#8f8f94"))

            holder?.new_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit(list[position])
                }
            })
            holder?.new_time?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit(list[position])
                }

            })
            holder?.news_lay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit(list[position])
                }

            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        /**
         * Starts as a no-op lambda, so taps before a callback is set do nothing.
         */
        var itemClickUnit: (FeedbackEnt.OBean) -> Unit = {}

        /**
         * 默认不传递值，传递应为 {s -> s操作}
         */
        fun itemClickUnit(itemClickDoing: (FeedbackEnt.OBean) -> Unit = {}) {
            // With no argument the callback goes back to the default no-op.
            itemClickUnit = itemClickDoing
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Each view is looked up once when the holder is created, and a missing id or view type
         * makes construction throw.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            var new_title: TextView = itemView!!.findViewById<View>(R.id.new_title) as TextView
            var new_time: TextView = itemView!!.findViewById<View>(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout

        }

    }

}
