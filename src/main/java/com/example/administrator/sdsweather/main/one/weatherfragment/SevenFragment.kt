/*
 * Fetches an hourly forecast for the cached city and county and shows it as a horizontally
 * scrolling list of cards. onCreateView inflates the layout, keeps the RecyclerView in
 * hourElementRv and calls initRv. initRv sends findYb10 on the io scheduler and handles the answer
 * on the main thread. The Disposable from onSubscribe is kept so onDestroyView can dispose it,
 * after which RxJava delivers no further callbacks to the torn-down view. KotlinRecAdapter writes
 * each OBean's temp, rainfall, humi and time into four TextViews of hour_item.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment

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
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.one.weatherfragment.entity.tenEntity
import com.example.administrator.sdsweather.main.three.news.entity.news
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SevenFragment : ViewPagerFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_seven, container, false)
        hourElementRv = view.findViewById(R.id.hourElementRv) as RecyclerView?
        initRv()
        return view
    }

    /**
     * When offline, this shows the offline error, dismisses any HUD on the activity and returns
     * without sending a request.
     */
    fun initRv() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        // A fresh Retrofit instance and service are created on every call rather than shared.
        var retrofit = RetrofitU.create()
        var servinet = retrofit.create(WeatherNet::class.java)
        servinet.findYb10(MyApp.getsaveCacheCity(), MyApp.getsaveCachexian())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<tenEntity> {
                    override fun onSubscribe(d: Disposable?) {
                        disposable = d
                    }

                    override fun onNext(value: tenEntity?) {
                        // Only a response whose e field prints as "1" is displayed. A null value
                        // passes through value?.e as null, and toString() turns that into "null",
                        // so it is skipped silently like any other code.
                        if (value?.e.toString() == "1") {
                            if (value != null) {
                                // An empty o list leaves the RecyclerView as it was, with no
                                // layout manager or adapter set.
                                if (!(value.o.size == 0) ) {
                                    var mData = value.o
                                    var warningAdapter = KotlinRecAdapter(mData)
                                    // The layout manager is replaced on every successful response,
                                    // with horizontal orientation so the hours scroll sideways.
                                    hourElementRv?.layoutManager = LinearLayoutManager(activity).also {
                                        it.orientation = LinearLayoutManager.HORIZONTAL
                                    }
                                    hourElementRv?.adapter = warningAdapter
                                    warningAdapter.notifyDataSetChanged()
                                }
                            }
                            }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable?) {
                        Utils.showError()
                    }
                })

    }


    /**
     * Set in onCreateView before initRv runs, so it is already assigned when a response arrives.
     */
    var hourElementRv: RecyclerView? = null

    private var disposable: Disposable? = null

    /**
     * Disposal happens before super.onDestroyView so an in-flight request cannot bind data to a
     * view that is being destroyed.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    /**
     * The adapter keeps the caller's list reference rather than a copy, so addDate also grows the
     * caller's list. addDate sends no notify call, so the caller must refresh the RecyclerView
     * afterwards.
     */
    class KotlinRecAdapter(mList: MutableList<tenEntity.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<tenEntity.OBean> = mList
        /** API **/
        //Adapter自身需要的东西
        //返回数据以及添加数据
        fun getDate() = list

        fun addDate(data: MutableList<tenEntity.OBean>) {
            this.list.addAll(data)

        }

        //item Click
        var itemClickUnit: (item: news.OBean) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (item: news.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.hour_item, parent, false);
            return MHolder(view);
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Each null field sets an empty string instead of skipping the view, which clears text
         * left over from the item a recycled holder showed before.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

                var wendu: String? = null
                if (list[position].temp != null) {
                     wendu = list[position].temp
                    if (holder != null) {
                        holder.wendu.setText(list[position].temp + "℃")
                    }
                } else {
                    holder?.wendu?.setText("")
                }

            var yuliang: String? = null
            if (list[position].rainfall != null) {
                 yuliang = list[position].rainfall
                // Only a fraction that is exactly "0" is dropped: "3.0" shows "3mm", "3.5" shows
                // "3.5mm", "3" shows "3mm", but "3.00" keeps "3.00mm".
                if (list[position].rainfall.indexOf(".")!=-1){
                    if (list[position].rainfall.split(".")[1]=="0"){
                        if (holder != null) {
                            holder.fengsu.setText(list[position].rainfall.split(".")[0]+"mm")
                        }
                    }else{
                        if (holder != null) {
                            holder.fengsu.setText(list[position].rainfall + "mm")
                        }
                    }
                }else{
                    if (holder != null) {
                        holder.fengsu.setText(list[position].rainfall + "mm")
                    }
                }

            } else {
                holder?.fengsu?.setText("")
            }
            var fengxiang: String? = null
            // The humi value is shown with a percent sign in the view named yuliang, while
            // rainfall goes to fengsu.
            if (list[position].humi != null) {
                fengxiang = list[position].humi
                if (holder != null) {
                    holder.yuliang.setText(list[position].humi + "%")
                }
            } else {
                holder?.yuliang?.setText("")
            }

                var fenadeng: String? = null
                // time must contain a space, since only the part after the first space is shown,
                // followed by 时. Without a space, split(" ")[1] throws.
                if (list[position].time != null) {
                    fenadeng = list[position].time
                    if (holder != null) {
                        holder.shijian.setText(list[position].time.split(" ")[1] + "时")
                    }

                } else {
                    holder?.shijian?.setText("")
                }

        }

        /**
         * The property initializers read itemView from the superclass, so all five lookups run
         * once, after super(itemView), when the holder is created.
         */
        class MHolder : RecyclerView.ViewHolder {
            var wendu: TextView = itemView.findViewById(R.id.wendu)
            var fengsu: TextView = itemView.findViewById(R.id.fengsu)
            var yuliang: TextView = itemView.findViewById(R.id.yuliang)
            var shijian: TextView = itemView.findViewById(R.id.shijian)
            var hourItem: RelativeLayout = itemView.findViewById(R.id.hourItem)

            constructor(itemView: View?) : super(itemView) {
            }
        }
    }
}
