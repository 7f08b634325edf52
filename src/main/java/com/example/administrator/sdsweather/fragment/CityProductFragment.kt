/*
 * Fetches the product categories for one region and level and lists them, then opens
 * ChanPinTwoMain for whichever category is tapped. init has to run before the activity is created,
 * because getType runs from onActivityCreated and sends levelStr and levelAddrStr with the
 * request. The request runs on an IO thread and its results arrive on the main thread, where they
 * switch between cityTypeRecy and emptyLayout. Its Disposable is held in compositeDisposable until
 * onDestroyView clears it.
 */
package com.example.administrator.sdsweather.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinTwoMain
import com.example.administrator.sdsweather.model.ProductTypeModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_chanpin.*

@SuppressLint("ValidFragment")
class CityProductFragment : Fragment() {
    // Sent as the last argument of findAllProducteC; it stays an empty string if init was never
    // called.
    var levelAddrStr = ""
    // Sent as the first argument of findAllProducteC.
    var levelStr = ""
    var mContent:Context?=null
    
    // Holds each request's Disposable so onDestroyView can cancel pending callbacks that would
    // touch views.
    var compositeDisposable = CompositeDisposable()



    // Only stores the values and starts no work; the fetch happens later in onActivityCreated.
    fun init(levelAddrStr:String,levelStr:String,activity:Context){
        this.levelAddrStr = levelAddrStr
        this.levelStr = levelStr
        this.mContent = activity
    }
    

    @SuppressLint("WrongConstant")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_chanpin, container, false)
    }

    // The layout is inflated by now, so the synthetic emptyLayout and cityTypeRecy lookups in the
    // callbacks resolve.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getType()
    }
    
    
    fun getType(){
   
        // The region id is read through the application context, so reading it doesn't depend on
        // this fragment being attached.
        val regionId = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext,"regionid","regionid")
        
        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(UserInfoNet::class.java)
        // The arguments go in the order level, region id, address, which differs from the order
        // init receives them.
        userInfoNet.findAllProducteC(levelStr,regionId,levelAddrStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProductTypeModel>{
                    override fun onSubscribe(d: Disposable) {compositeDisposable.add(d)}
    
                    override fun onComplete() {}
    
                    // Any network or parsing failure shows the empty layout instead of the list.
                    override fun onError(e: Throwable) {
                        Utils.showError()
                        emptyLayout.visibility = View.VISIBLE
                        cityTypeRecy.visibility = View.GONE
                    }
    
                    override fun onNext(value: ProductTypeModel) {
                        // The list is shown only when all three checks pass. For example, e == 1
                        // with an empty o still falls through to the empty layout.
                        if (value.e == 1&&value.o!=null&&value.o.size!=0){
                            emptyLayout.visibility = View.GONE
                            cityTypeRecy.visibility = View.VISIBLE
                            // The adapter keeps the very list it is given, so addDate appends to
                            // value.o itself.
                            val adapter = ChanPinRecAdapter(value.o)
                            val linearLayoutManager = LinearLayoutManager(context)
                            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            cityTypeRecy.layoutManager = linearLayoutManager
                            cityTypeRecy.adapter = adapter
    
                            // Both smallType and productType receive the item's name.
                            adapter.itemClickUnit {
                                val intent = Intent(activity,ChanPinTwoMain::class.java)
                                intent.putExtra("smallType",it.name)  //父栏目
                                intent.putExtra("productType",it.name)  //大栏目
                                intent.putExtra("province",it.province)  //省
                                intent.putExtra("city",it.city)        //市
                                intent.putExtra("county",it.county)      //县
                                intent.putExtra("level",it.level.toString())     //等级
                                // The !! throws if the fragment has been detached by the time of
                                // the tap.
                                activity!!.startActivity(intent)
                            }
                            adapter.notifyDataSetChanged()
                        }else{
                            emptyLayout.visibility = View.VISIBLE
                            cityTypeRecy.visibility = View.GONE
                        }
                    }
                })
        
    }

    
    
    // Binds each OBean's name to a row and forwards taps to itemClickUnit.
    class ChanPinRecAdapter(mList : MutableList<ProductTypeModel.OBean>) :
            RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {
        var list = mList
        /**
         * Defaults to a no-op, so taps do nothing until itemClickUnit(...) is called.
         */
        var itemClickUnit : (ProductTypeModel.OBean)-> Unit = {}
        fun getDate()=list
        fun addDate(data:List<ProductTypeModel.OBean>) { list.addAll(data) }
        fun itemClickUnit(itemClickDoing:(ProductTypeModel.OBean)-> Unit = {}) {itemClickUnit=itemClickDoing}
        /**
         * Looks up the row's views once per holder; the !! throws if the inflated view is null.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var fuwu_ming: TextView = itemView!!.findViewById(R.id.fuwu_ming) as TextView
            var chanpin_main_lay: RelativeLayout = itemView!!.findViewById(R.id.chanpin_main_lay) as RelativeLayout
            var NoLookCount: TextView = itemView!!.findViewById(R.id.NoLookCount) as TextView
        }
        
    
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder = MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.chanpin_rv_item,parent,false))
        override fun getItemCount() = list.size
        /**
         * A new listener is set on both the name text and the row layout on every bind, and it
         * reads list[position] with the position captured when the row was bound.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.fuwu_ming?.text = list[position].name
            ViewClickUtils.addClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClickUnit.invoke(list[position])
                }
            }, holder?.fuwu_ming, holder?.chanpin_main_lay)
        }
    }

    // clear() disposes the held subscriptions but leaves the container usable, so getType can
    // subscribe again if the view is recreated.
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }
}
