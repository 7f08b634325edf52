/*
 * Fetches an hourly forecast and shows it as a horizontal row of hour cards. When the view is
 * created, initRv either reports an offline error or starts a request on an IO thread and handles
 * the result on the main thread. A response whose e field reads "1" and whose o list is non-empty
 * is wrapped in KotlinRecAdapter and attached with a horizontal LinearLayoutManager. The
 * subscription is kept when it starts and disposed in onDestroyView, which stops further callbacks
 * once the view is gone.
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
import com.example.administrator.sdsweather.main.one.weatherfragment.entity.hourEntity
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

class HourFragment : ViewPagerFragment() {
   var hourElementRv:RecyclerView?=null
    /**
     * Assigned in onSubscribe and disposed in onDestroyView.
     */
    private var hourDisposable: Disposable? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_hour, container, false)
        // Must be assigned before initRv runs, because onNext sets the layout manager and adapter
        // through this field.
        hourElementRv=view.findViewById(R.id.hourElementRv) as RecyclerView?
        initRv()
        return view
    }
    override fun onDestroyView() {
        hourDisposable?.dispose()
        super.onDestroyView()
    }
    fun initRv(){
        // When offline, no request is made and the list stays empty.
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            // Only this branch dismisses the HUD; the success and error callbacks leave it as it
            // is.
            SimpleHUD.dismiss(activity)
        }else{
            val retrofit= RetrofitU.create()
            val servinet=retrofit.create(WeatherNet::class.java)
            // The query uses whatever MyApp returns from getsaveCacheCity and getsaveCachexian.
            servinet.findYb1(MyApp.getsaveCacheCity(),MyApp.getsaveCachexian())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<hourEntity> {
                        override fun onComplete() {
                        }
                        override fun onSubscribe(d: Disposable?) { hourDisposable = d }
                        override fun onNext(value: hourEntity?) {
                            // For a null value, value?.e.toString() yields "null", so the test
                            // fails; the value!=null check then lets the body use value without a
                            // safe call. For example, e = 1 passes and e = 2 is ignored.
                            if (value?.e.toString().equals("1")&&value!=null){
                                // An empty list leaves any earlier adapter and rows untouched.
                                if (value.o.size!=0){
                                    // The adapter keeps the response's list itself as its backing
                                    // list.
                                    val warningAdapter=KotlinRecAdapter(value.o )
                                    val activity = activity
                                    val linerMan= LinearLayoutManager(activity)
                                    linerMan.orientation=LinearLayoutManager.HORIZONTAL
                                    hourElementRv?.layoutManager=linerMan
                                    hourElementRv?.adapter=warningAdapter
                                    warningAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        // Failures only show a message; the list keeps what it already shows.
                        override fun onError(e: Throwable?) {
                            Utils.showError()
                        }
                    })
        }



    }

    class  KotlinRecAdapter( mList: MutableList<hourEntity.OBean>):RecyclerView.Adapter<KotlinRecAdapter.MHolder>(){
        /**
         * addDate appends to this same list and does not notify the adapter, so the caller must
         * trigger a refresh.
         */
        var list:MutableList<hourEntity.OBean> =mList
        fun getDate():MutableList<hourEntity.OBean>{
            return list
        }
        fun addDate( data:List<hourEntity.OBean>){
            this.list.addAll(data)
        }
        /**
         * Defaults to a no-op; calling itemClickUnit with a function replaces it.
         */
        var itemClickUnit:(news.OBean)->Unit ={ _ -> }
        fun itemClickUnit(itemClickDoing:(news.OBean)->Unit={ _ -> }){
            itemClickUnit =itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // A null field is cleared, so a recycled row shows nothing of the previous hour. Units
            // are appended to the raw string, e.g. "23" gives "23℃".
            if (list[position].temp!=null){
                holder?.wendu?.text = list[position].temp + ("℃")
            } else {
                holder?.wendu?.text = ""
            }
            if (list[position].windSpeed!=null){
                holder?.fengsu?.text=list[position].windSpeed+"m/s"
            } else {
                holder?.fengsu?.text = ""
            }
            if (list[position].humi!=null){
                holder?.yuliang?.text=list[position].humi+"%"
            } else {
                holder?.yuliang?.text = ""
            }
            if (list[position].time!=null){
                // Keeps the text before the first colon, so "14:00" shows "14时". A time with no
                // colon is shown whole.
                holder?.shijian?.text=list[position].time.split(":")[0]+"时"
            } else {
                holder?.shijian?.text = ""
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // The parent is passed only for layout params, and attachToRoot is false because
            // RecyclerView adds the row itself.
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.hour_item, parent, false))
        }

        override fun getItemCount(): Int {
            return  list.size
        }
        class MHolder( itemView: View?):RecyclerView.ViewHolder(itemView) {
             var wendu: TextView
            var fengsu: TextView
            var yuliang: TextView
            var shijian: TextView
            var hourItem: RelativeLayout
            init {
                // Throws if itemView is null; each ID must exist in hour_item, or the cast fails
                // when the holder is built.
                wendu=itemView!!.findViewById(R.id.wendu) as TextView
                fengsu=itemView.findViewById(R.id.fengsu) as TextView
                yuliang=itemView.findViewById(R.id.yuliang) as TextView
                shijian=itemView.findViewById(R.id.shijian) as TextView
                hourItem=itemView.findViewById(R.id.hourItem) as RelativeLayout
            }
        }

    }
}
