/*
 * Shows a paged list of exchange records fetched from the server, optionally filtered by the crop
 * passed to init, and opens a detail screen when a row is tapped. Once the activity is created,
 * setView wires the two-way swipe layout to this fragment and loads the first page. From then on,
 * onRefresh resets to page one on a top pull or advances pageCurrent on a bottom pull, calling
 * getRecord each time. The response observer creates the adapter on the first non-empty page,
 * appends later pages to it, and switches between the list and the empty layout.
 */
package com.example.administrator.sdsweather.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.customview.requireView
import com.example.administrator.sdsweather.adapter.CommunicationRecordAdapter
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.three.jiaoliu.ExchangeReviewActivity
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.ManorImg
import com.example.administrator.sdsweather.model.jiaoliuEntity
import com.example.administrator.sdsweather.net.Net
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_communication.view.*
import java.io.Serializable

/**
 * Acts as its own refresh listener, so every pull in either direction arrives at onRefresh.
 */
class Communication_Fragment : Fragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Set only through init; listItemClick dereferences it with !!, so init must run before any
     * row is tapped.
     */
    var mContent: Context? = null

    /**
     * When null, getRecord sends an empty farm id; otherwise it sends the string form of this
     * object's id.
     */
    var mCropTypeEnt: CropTypeEnt.OBean? = null

    /**
     * Must be called by whoever creates the fragment before it is shown, since nothing else
     * assigns these two fields.
     */
    fun init(context: Context,cropType: CropTypeEnt.OBean?){
        mContent = context
        mCropTypeEnt = cropType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_communication, container, false)
    }

    /**
     * The view exists by this point, which setView needs because every step it takes goes through
     * requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
    }

    fun setView() {
        addSwipeRefreshLayout()
        getRecord()
    }

    /**
     * Stays null until the first non-empty page arrives, so null means nothing has been listed
     * yet; onError and onNext both branch on this.
     */
    var adapter: CommunicationRecordAdapter? = null
    var pageSize = 10
    /**
     * One-based page number sent to the server; a bottom pull raises it before the request, and
     * the error and empty-page paths lower it again, e.g. page 3 returning an empty list sets it
     * back to 2.
     */
    var pageCurrent = 1
    fun getRecord() {
        val retrofit = RetrofitU.create()
        val net = retrofit.create<Net>(Net::class.java)
        // Without a selected crop the farm filter stays empty
        var farmId = ""
        if (mCropTypeEnt != null) {
            farmId = mCropTypeEnt?.id.toString()
        }
        // Page number and size go as strings, so with the defaults the first call asks for page
        // "1" with size "10".
        net.getAllJiaoMessNew(pageCurrent.toString(), pageSize.toString(), "0", farmId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<jiaoliuEntity>() {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        // A failure before any page has loaded shows the empty layout; later
                        // failures keep the rows shown and step back so a pull retries the page.
                        if (adapter == null) {
                            requireView().enptyLayout.visibility = View.VISIBLE
                            requireView().swipeRefreshLayout.visibility = View.GONE
                        } else if (pageCurrent > 1) {
                            pageCurrent -= 1
                        }
                    }

                    override fun onNext(t: jiaoliuEntity?) {
                        super.onNext(t)
                        if (t != null) {
                            // Only e == 1 counts as a successful reply; any other value shows the
                            // empty layout, the same as a null reply.
                            if (t.e == 1) {
                                // An empty first page shows the empty layout; an empty later page
                                // keeps the rows already loaded.
                                if (t.`o`.list == null || t.`o`.list.size < 1) {
                                    if (pageCurrent > 1) {
                                        pageCurrent -= 1
                                        Utils.showToast("没有更多了")
                                    } else {
                                        requireView().enptyLayout.visibility = View.VISIBLE
                                        requireView().swipeRefreshLayout.visibility = View.GONE
                                    }
                                } else {
                                    // Rows exist, so the list is made visible again in case an
                                    // earlier empty reply had hidden it.
                                    requireView().enptyLayout.visibility = View.GONE
                                    requireView().swipeRefreshLayout.visibility = View.VISIBLE

                                    if (adapter != null) {
                                        // The server echoes the page it served; a mismatch after a
                                        // bottom pull means paging ran past the end, so the page
                                        // is not appended.
                                        if (t.`o`.currPage == pageCurrent) {
                                            adapter?.addData(t.`o`.list)
                                        } else {
                                            Utils.showToast("没有更多了")
                                        }
                                    } else {
                                        // The adapter receives a new list filled from the first
                                        // page rather than the response's list itself.
                                        adapter = CommunicationRecordAdapter(ArrayList<jiaoliuEntity.OBean.ListBean>().apply {
                                            addAll(t.`o`.list)
                                        })
                                        val linearLayoutManager = LinearLayoutManager(context)
                                        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                                        requireView().communicationView.layoutManager = linearLayoutManager
                                        // Row taps are routed to listItemClick, which builds the
                                        // detail intent.
                                        adapter?.itemClickUnit { listItemClick(it) }
                                        requireView().communicationView.adapter = adapter
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            } else {
                                requireView().enptyLayout.visibility = View.VISIBLE
                                requireView().swipeRefreshLayout.visibility = View.GONE
                            }
                        } else {
                            requireView().enptyLayout.visibility = View.VISIBLE
                            requireView().swipeRefreshLayout.visibility = View.GONE
                        }
                    }

                    override fun onSubscribe(d: Disposable?) {
                        super.onSubscribe(d)
                    }
                })
    }

    fun listItemClick(meses: jiaoliuEntity.OBean.ListBean) {
        val title = meses.title//标题
        // Always sent as an empty address.
        val dizhi = ""//地址
        val userId = meses.userId.toString() + ""//用户id
        var info = meses.info//信息
        var wentiId = meses.getId().toString() + ""
        val time = meses.time
        // Keeps only the first ten characters, so time must be at least ten characters long or
        // substring throws.
        val time1 = time.substring(0, 10)

        var jiequTu2: Array<String>?
        var jiequTuBig2: Array<String>?
        var tu: String? = null
        val OneData: MutableList<ManorImg>
        OneData = ArrayList()

        // With no images, tu stays null and an empty list is still sent under "imagesS".
        if (meses.imgs != null) {
            tu = meses.imgs.toString()//图片
            // imgs is split on commas and each piece gets the imgPath prefix; addr and bigImg end
            // up equal because both arrays come from the same split, e.g. "a.jpg,b.jpg" yields two
            // ManorImg entries, each with rid "0".
            jiequTu2 = meses.imgs.toString().split(",").toTypedArray()
            jiequTuBig2 = meses.imgs.toString().split(",").toTypedArray()
            val ce = "0"
            for (i in jiequTu2.indices) {
                //把路径分割bigImg
                val mm = ManorImg()
                mm.addr = SharedPreferencesUtils.imgPath + jiequTu2[i]
                mm.bigImg = SharedPreferencesUtils.imgPath + jiequTuBig2[i]
                mm.setRid(ce)
                OneData.add(mm)
            }
        }

        val intent = Intent()
        intent.putExtra("title", title)
        intent.putExtra("dizhi", dizhi)
        intent.putExtra("userId", userId)
        intent.putExtra("info", info)
        intent.putExtra("tu", tu)
        intent.putExtra("time", time1)
        val bundle = Bundle()
        bundle.putSerializable("imagesS", OneData as Serializable)
        intent.putExtras(bundle)
        intent.putExtra("wentiId", wentiId)
        // The non-null assertion throws if init was never called.
        intent.setClass(mContent!!, ExchangeReviewActivity::class.java)
        startActivity(intent)
    }

    private fun addSwipeRefreshLayout() {
        // A pull must travel 200 before a refresh fires, and BOTH lets top and bottom pulls reach
        // onRefresh with their direction.
        requireView().swipeRefreshLayout.setDistanceToTriggerSync(200)
        requireView().swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH)
        requireView().swipeRefreshLayout.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        requireView().swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // The adapter is kept rather than recreated, so the reloaded page goes through
            // addData, which happens once the reply's currPage of 1 matches pageCurrent.
            adapter?.clearData()
            pageCurrent = 1
            getRecord()
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageCurrent += 1
            getRecord()
        }
        // The spinner is stopped right away, without waiting for getRecord's reply.
        requireView().swipeRefreshLayout.isRefreshing = false
    }
}
