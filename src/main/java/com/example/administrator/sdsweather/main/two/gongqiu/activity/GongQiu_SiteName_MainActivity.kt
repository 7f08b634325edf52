/*
 * Loads the stations for the city code saved in shared preferences, shows them in a three-column
 * grid, and opens a weather screen for the station the user taps. onCreate reads the "type" extra,
 * sets up the title bar and calls getAllSite. getAllSite runs the Retrofit request on an I/O
 * thread and handles the result on the main thread. A non-empty result goes to initRecyView, which
 * builds a LineRecAdapter and routes taps to adapterItemClick. adapterItemClick uses the stored
 * type to choose the target activity and its extras.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.beforweather.activity.HourWeatherAcitivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.model.SiteModel
import com.example.administrator.sdsweather.net.ChanPinNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_shikuang_sitename__main.*

class GongQiu_SiteName_MainActivity :BaseActivity(){


    // These values are compared with the "type" extra in adapterItemClick to pick the screen that
    // opens.
    companion object {
        val LIVE_TYPE = "1"
        val YB_TYPE = "2"
        val ONEYB_TYPE = "3"


    }

    // Set once in onCreate from the launching Intent and read only when an item is tapped; a null
    // value matches neither constant, so it takes the last branch.
    internal var type: String? = ""


    // Stays null until initRecyView runs with a non-empty site list.
    var adapter: LineRecAdapter? = null
    override fun onClick(v: View) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shikuang_sitename__main)
        //隐藏actionBar
        if (this.supportActionBar != null) {
            this.supportActionBar!!.hide()
        }

        val intent = intent
        val bundle = intent.extras
        // The activity must be started with extras, because the !! throws a NullPointerException
        // when the bundle is missing.
        type = bundle!!.getString("type")
        initTitleView()
        setTitle("站点选择")
        setLeftButton("")
        // The right button only closes this screen; the Int passed to the callback is ignored.
        setMyRightClickInter(object :RightClickInter{
            override fun rightClick(it: Int) {
                finish()
            }

        })
        getAllSite()
    }


    fun getAllSite() {
        // The "mecode" value stored under "city" is sent, together with the saved token, as the
        // request parameters.
        val code = SharedPreferencesUtils.getSharedPreferences(this, "city", "mecode")
        SimpleHUD.showLoadingMessage(this,"正在查询...",true)
        val retrofit = RetrofitU.createApi()
        val chanpinNet = retrofit.create(ChanPinNet::class.java)
        // subscribeOn keeps the network call off the UI thread, and observeOn is needed because
        // the callbacks touch views, toasts and the HUD.
        chanpinNet.getAllSite(code, MyApp.getSaveToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(object :BaseRxObser<List<SiteModel>>(){
                    override fun onComplete() {
                    }

                    // onNext never runs after an error, so the loading HUD must be dismissed here
                    // as well.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        Utils.showToast("未查询到站点信息")
                        SimpleHUD.dismiss(this@GongQiu_SiteName_MainActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        super.onSubscribe(d)

                    }

                    // The HUD is dismissed before the checks so it closes even when the result is
                    // null or empty; in either case only a toast is shown and the grid stays
                    // empty.
                    override fun onNext(value: List<SiteModel>?) {
                        SimpleHUD.dismiss(this@GongQiu_SiteName_MainActivity)
                        if(value!=null){
                            if(value!!.size >= 1){
                                initRecyView(value!!)
                            }else{
                                Utils.showToast("未查询到站点信息")
                            }
                        }else{
                            Utils.showToast("未查询到站点信息")
                        }

                    }

                })

    }



    /**
     * RecyclerView Adapter
     */
    class LineRecAdapter(mList: List<SiteModel>) : RecyclerView.Adapter<LineRecAdapter.MHolder>() {
        /**
         * onBindViewHolder and getItemCount read this list; setData replaces it as a whole.
         */
        var list: List<SiteModel> = mList

        /**
         * The default is a no-op, so taps made before a handler is registered do nothing.
         */
        var itemClickUnit: ((SiteModel) -> Unit) = {}
        /**
         * 点击RecyclerView item回调
         */
        fun itemClickUnit(itemClickDoing: (SiteModel) -> Unit = {}){
            this.itemClickUnit = itemClickDoing
        }

        fun setData(mList: List<SiteModel>){
            this.list = mList
            notifyDataSetChanged()
        }


        /**
         * The text and its surrounding layout share one handler, so a tap anywhere in the cell
         * reports the same site. Listeners are set again on every bind because holders are
         * recycled.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.city?.text = this.list[position].name
            holder?.city?.setOnClickListener {
                itemClickUnit.invoke(this.list[position])
            }
            holder?.lay?.setOnClickListener {
                itemClickUnit.invoke(this.list[position])
            }

        }


        /**
         * Passing false for attachToRoot leaves attaching the view to the RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.site_item,parent,false))
        }

        override fun getItemCount(): Int {
            return this.list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
            /**
             * Both ids must exist in site_item, or the cast fails when the holder is built.
             */
            var city: TextView = itemView!!.findViewById(R.id.city) as TextView
            var lay: RelativeLayout = itemView!!.findViewById(R.id.city_itemlayout) as RelativeLayout

        }

    }


    // Copies the data into a new mutable list so the adapter holds its own list, then attaches the
    // grid layout, spacing and click handler. An empty list calls Utils.showZanwu instead.
    fun initRecyView(data: List<SiteModel>){
        if(data.size >= 1){
            var newD : MutableList<SiteModel> = mutableListOf()
            newD.addAll(data)
            adapter = LineRecAdapter(newD)
            siteRv.layoutManager = StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL)
            // The value 5 pads every side of each cell by 5 px, so two neighbouring cells end up
            // 10 px apart.
            siteRv.addItemDecoration(SpacesItemDecoration(5))
            adapter?.itemClickUnit {
                adapterItemClick(it)
            }
            siteRv.adapter = adapter
            adapter?.notifyDataSetChanged()
        }else{
            Utils.showZanwu()
        }

    }


    inner class SpacesItemDecoration constructor(private val space: Int) : RecyclerView.ItemDecoration() {

        /**
         * The offsets are applied per item, so every cell gets the same padding on all four sides.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space //底部间隔
            outRect.top = space    //顶部间隔
            if (parent.getChildPosition(view) == 0) {   //第一项顶部的间隔
                outRect.top = space
            }
        }
    }


    // LIVE_TYPE opens LiveActivity with the station id and name, and ONEYB_TYPE opens
    // HourWeatherAcitivity with coordinates. Any other value, YB_TYPE or null included, opens
    // beforNewAcitivity with coordinates. With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the
    // task is brought forward and the activities above it are removed. Any exception shows a toast
    // instead of propagating.
    fun adapterItemClick(data: SiteModel){
        try{
            if(type.equals(LIVE_TYPE)){
                val intent = Intent(this, LiveActivity::class.java)
                intent.putExtra("site",data.stationid)
                intent.putExtra("siteName",data.name)
                intent.putExtra("localhostText",data.area)
                intent.putExtra("indetail",data.city)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.startActivity(intent)
            }else if(type.equals(ONEYB_TYPE)){
                val intent = Intent(this, HourWeatherAcitivity::class.java)
                intent.putExtra("localhostText",data.area)
                intent.putExtra("indetail",data.city)
                // The coordinates are passed as strings, so the receiver reads them as String
                // extras.
                intent.putExtra("lon",data.lon.toString())
                intent.putExtra("lat",data.lat.toString())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.startActivity(intent)
            }else{
                val intent = Intent(this, beforNewAcitivity::class.java)
                intent.putExtra("localhostText",data.area)
                intent.putExtra("indetail",data.city)
                intent.putExtra("lon",data.lon.toString())
                intent.putExtra("lat",data.lat.toString())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.startActivity(intent)
            }
        }catch (e: Exception){
            Utils.showToast("查询失败")
        }

    }
}
