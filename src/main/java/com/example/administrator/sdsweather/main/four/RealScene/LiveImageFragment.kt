/*
 * Shows a two-column staggered grid that mixes the latest live image of each weather station with
 * paged user-uploaded agricultural records. Loading runs as a chain started in onActivityCreated:
 * getAllSite fetches stations, initSiteSpinner keeps up to ten of them, getLiveimage fetches the
 * last 24 hours of images, getAgricultrueRecord appends a page of records, and initLiveImageRv
 * hands the combined list to the adapter. The stages share siteValue, liveImageDataList,
 * rvDataList and pageNum, and rvDataList always holds live images ahead of records. Pulling down
 * reloads page one, pulling up loads the next page, and a floating menu opens three other screens.
 * Every subscription goes into sDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mapapi.map.BaiduMap
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureInfoActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureMapRecordActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureRecordActivity
import com.example.administrator.sdsweather.main.three.LiveImage.Activity_LiveImageInfo
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.model.LiveImageSiteModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.google.gson.Gson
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

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Implements the SwipyRefreshLayout listener so that addSwipeRefreshLayout can register the
 * fragment itself for both pull directions.
 */
class LiveImageFragment : Fragment(),SwipyRefreshLayout.OnRefreshListener {

    /**
     * Holds at most one LiveImageModel per station, taken from the first element of each station's
     * array, and is rebuilt on every image response. onRefresh copies it back to the head of
     * rvDataList so that live images stay above the upload records.
     */
    var liveImageDataList:MutableList<LiveImageModel>?=null;

    /**
     * Maps stationId to station. initSiteSpinner fills it with the first ten stations at most.
     * getLiveimage uses it to decide which stations' images are kept, and the adapter uses it to
     * label each image card.
     */
    var siteValue:HashMap<String,LiveImageSiteModel.OBean>?=null;

    /**
     * Items are either LiveImageModel or AgicuitureMergeEnt.OBean, and the adapter picks a card by
     * type. getLiveimage replaces this field with a new list, and initLiveImageRv passes whichever
     * list is current to the adapter.
     */
    var rvDataList:MutableList<Any>?=null;
        //   用户上传数据集合+气象站数据集合


    internal val sDisposable= CompositeDisposable()

    /**
     * Stays null until the first records response reaches initLiveImageRv, which creates it once
     * and only swaps its list afterwards.
     */
    var adapter:liveImageAdapter?=null;
    var mBaiduMap: BaiduMap?=null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_image, container, false);
    }

    /**
     * Sent as a string because getAgricultureInfo takes every paging argument as a string.
     */
    val pageSize="20";
    /**
     * One-based page of upload records. A pull-up increments it before fetching, and a failed
     * fetch rolls it back.
     */
    var pageNum=1;

    /**
     * A pull-down rebuilds the list from the cached live images and reloads records from page one.
     * A pull-up keeps the list and asks for the next page, which getAgricultrueRecord appends
     * without duplicates.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if(direction== SwipyRefreshLayoutDirection.TOP){
                pageNum=1;
                // Clearing first means the page-one records are added again after the images
                // rather than mixed with records from older pages. If no images have loaded yet,
                // both lists are still null and nothing is cleared.
                rvDataList?.clear();
                if(liveImageDataList!=null)
                rvDataList!!.addAll(liveImageDataList!!);
                adapter?.notifyDataSetChanged();
                getAgricultrueRecord();
                // The spinner is stopped as soon as the request starts, not when it finishes, so
                // the gesture can be repeated while a page is still loading.
                view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }else if(direction== SwipyRefreshLayoutDirection.BOTTOM){
                pageNum++;
                getAgricultrueRecord();
                view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setRefreshing(false)
        }
    }



    /**
     * initTransition and initView both read the fragment's view, which exists here because
     * onCreateView has already returned. getAllSite then starts the loading chain.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTransition()
        initView();
        getAllSite();
    }



    /**
     * Shows the loading HUD that the later stages dismiss when they finish or fail. The station
     * list is requested once per fragment creation.
     */
    fun getAllSite(){
        SimpleHUD.showLoadingMessage(activity, "正在查询...", true);
        val retrofit=RetrofitU.create();
        val weatherNet=retrofit.create(WeatherNet::class.java);
        val map = HashMap<String,String>();

        map.put("adminCode","370000");
        map.put("realimage","1");
        map.put("cliobservation","1");

        // Runs the request on the IO scheduler and delivers results on the main thread, because
        // the callbacks touch views and the HUD.
        weatherNet.getAllLiveImageSite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<LiveImageSiteModel>{
                    override fun onNext(data: LiveImageSiteModel) {
                        val e=data.getE();

                        // The list is only used when e equals 1. For any other e the HUD is
                        // dismissed.
                        if(e != null && e!!.toInt()==1){
                            initSiteSpinner(data
                            )
                        }else{
                            SimpleHUD.dismiss(activity);
                        }
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Every subscription in this class is added to sDisposable so that
                        // onDestroy can cancel callbacks that are still pending.
                        sDisposable.add(d);
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity);
                    }

                    // The HUD is left showing on purpose, because initSiteSpinner and getLiveimage
                    // continue the chain and dismiss it themselves.
                    override fun onComplete() {

                    }

                });
    }

    /**
     * Keeps only the first ten stations in list order, because the counter rises for every item. A
     * repeated stationId replaces the earlier entry, so the map can end up with fewer than ten.
     * With 25 stations, the first ten are kept and the rest are ignored. An empty list ends the
     * chain here and dismisses the HUD.
     */
    fun initSiteSpinner(value:LiveImageSiteModel){
        if(value.getO().size>=1){
            siteValue=HashMap<String,LiveImageSiteModel.OBean>();
            var i=0;
            for(item in value.getO())  {
                if(i<10){
                        siteValue!!.put(item.getStationId(),item);
                }
                i++;
            }

            // Passing an empty id leaves stationId out of the query, so images for all stations
            // come back and siteValue filters them afterwards.
            getLiveimage("");

        }else{
            SimpleHUD.dismiss(activity);
        }
    }

    /**
     * Without a network connection it only shows a toast and closes the HUD. Otherwise it queries
     * the 24 hours up to the current hour, keeps one image per known station, and calls
     * getAgricultrueRecord to append the records.
     */
    fun  getLiveimage(stationId:String) {
        if(!NetWorkAndGpsUtil.netState()){
            //无网络
            Toast.makeText(activity,"联网失败!请检查网络!",Toast.LENGTH_SHORT).show();
            SimpleHUD.dismiss(this@LiveImageFragment.activity);

        }else{

            // The digits 0000 are not pattern letters, so they are written literally. At 14:37,
            // both ends of the window therefore carry hour 14 followed by 0000, which truncates
            // the time to the start of the hour.
            val toSf= SimpleDateFormat("yyyyMMddHH0000");
            val nowDate= Date();

            val c=Calendar.getInstance();
            c.time=nowDate;
            // Moving back by 24 hours crosses day, month and year boundaries correctly, because
            // Calendar does the arithmetic.
            c.add(Calendar.HOUR_OF_DAY,-24);

            val startTime=toSf.format(c.time);
            val endTime=toSf.format(nowDate);


            val retrofit=RetrofitU.create();
            val weatherNet=retrofit.create(WeatherNet::class.java);
            val map = HashMap<String,String>();
            if(!stationId.equals("")){
                map.put("stationId",stationId);
            }
            map.put("startTimeStr",startTime);
            map.put("endTimeStr",endTime);

            weatherNet.getLiveImageBySite(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<ResponseBody>{
                        override fun onNext(value: ResponseBody) {
                            // bytes() reads the whole body into memory, and a ResponseBody can
                            // only be consumed once.
                            val bs=value.bytes();
                            val json=String(bs);
                            // An empty body or an empty object counts as no records. The HUD is
                            // dismissed, a toast is shown, and the current list and records are
                            // left unchanged.
                            if(""==json||"{}"==json){
                                SimpleHUD.dismiss(this@LiveImageFragment.activity);
                                Utils.showToast("暂无记录");
                            }else{
                                   val jsonObject= JSONObject(json);
                                   val eStr=jsonObject.getString("e");
                                   val siteImageMap=HashMap<String,ArrayList<LiveImageModel>>();

                                if("1"== eStr){

                                    // Each key of "o" is a station id, and each value is a JSON
                                    // array of image records.
                                    val pathObj=jsonObject.getJSONObject("o");

                                    val key=pathObj.keys();
                                    val gson= Gson();

                                    while (key.hasNext()) {
                                         val itemKey=key.next() as String;
                                         val itemArray=pathObj.getJSONArray(itemKey);
                                         var siteInfoList= ArrayList<LiveImageModel>();
                                         for(i in 0 until itemArray.length()) {
                                             // Each array element is read back as a string and
                                             // mapped onto LiveImageModel by Gson.
                                             val data = gson.fromJson(itemArray.getString(i), LiveImageModel::class.java);
                                             siteInfoList.add(data);
                                         }
                                            siteImageMap[itemKey]=siteInfoList;
                                    }

                                    liveImageDataList= ArrayList<LiveImageModel>();
                                    rvDataList=ArrayList<Any>();

                                    // Iterating a HashMap gives no fixed order, so the order of
                                    // stations in the grid can differ from the order in the
                                    // response.
                                    for(siteKey in siteImageMap.keys){
                                        var siteList=siteImageMap[siteKey]

                                        if(siteList!=null && siteList.size>=1){

                                            // Stations outside the ten kept in siteValue are
                                            // dropped here. The non-null assertion depends on
                                            // initSiteSpinner having run first, which the call
                                            // chain ensures.
                                            var mItem=siteValue!!.get(siteKey)

                                            if(mItem!=null){
                                                // Only the first image of each station's array is
                                                // shown.
                                                liveImageDataList!!.add(siteList[0])
                                            }
                                        }
                                    }

                                    rvDataList!!.addAll(liveImageDataList!!);




                                    // Records are appended after the images, so rvDataList keeps
                                    // images first and records after them.
                                    getAgricultrueRecord();

                                }else{
                                    SimpleHUD.dismiss(this@LiveImageFragment.activity);
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d);
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@LiveImageFragment.activity);
                            Utils.showToast("暂无记录");
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@LiveImageFragment.activity);
                        }

                    });
        }
    }

    /**
     * Fetches page pageNum with pageSize records. Duplicates already in rvDataList are left out,
     * and the result is passed to initLiveImageRv.
     */
    fun getAgricultrueRecord(){
        val retrofit= RetrofitU.create();
        val weatherNet=retrofit.create(WeatherNet::class.java);
        weatherNet.getAgricultureInfo("",pageNum.toString(),pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt>{
                    override fun onComplete() {
                        SimpleHUD.dismiss(this@LiveImageFragment.activity);

                    }
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: AgicuitureMergeEnt) {
                        // An empty page, or a response whose e is not 1, changes nothing. The HUD
                        // is still dismissed by onComplete.
                        if(value.getE()==1&&value.getO()!=null&&value.getO().size!=0){

                            // The list can still be null when a pull-down happens before any image
                            // response has arrived.
                            if(rvDataList==null){
                                rvDataList=ArrayList<Any>()
                            }

                            if(value.getO()!=null && value.getO()!!.size>=1){
                                 // If any record on the new page already exists in the list by id,
                                 // only the records not yet in the list are added. This keeps a
                                 // repeated page from being added twice.
                                 var findData=false;
                                 for(item in rvDataList!!)  {
                                      for(uploadItem in value.getO()){
                                          if(item is AgicuitureMergeEnt.OBean){
                                              if(item.getId()== uploadItem.getId()){
                                                  findData=true;
                                                  break;
                                              }
                                          }
                                   }
                                 }
                                if(!findData){
                                    rvDataList!!.addAll(value.getO());
                                    initLiveImageRv(rvDataList!!);
                                }else{
                                    // For example, if the list holds records with ids 5 and 6 and
                                    // the page brings 6 and 7, only 7 is added. Live-image items
                                    // are never matched, because of the type check.
                                    rvDataList!!.addAll(value.getO().filter { u -> rvDataList!!.none { it is AgicuitureMergeEnt.OBean && it.getId()== u.getId() } });
                                    initLiveImageRv(rvDataList!!);
                                }
                            }


                        }

                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@LiveImageFragment.activity);
                        // Rolling back makes the next pull-up retry the same page. The check keeps
                        // pageNum from falling below 1.
                        if(pageNum>1) pageNum--;

                    }
                })
    }

    /**
     * The first call creates the adapter and sets up the RecyclerView. Later calls swap the list
     * and redraw everything. If siteValue is not set yet, an empty station map is used.
     */
    fun initLiveImageRv(imageList:List<Any>){

        if(adapter==null){
            // The adapter keeps the map it receives here. If siteValue is assigned again later,
            // the adapter does not see the change, and an empty map stays empty.
            adapter= liveImageAdapter(imageList,activity,siteValue ?: HashMap<String,LiveImageSiteModel.OBean>())

            // Two columns that scroll vertically, with items of uneven height packed per column.
            var gridManager= StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
            //关闭条目动画
            view!!.findViewById<RecyclerView>(R.id.liveImageRv).getItemAnimator().setAddDuration(0);
            view!!.findViewById<RecyclerView>(R.id.liveImageRv).getItemAnimator().setChangeDuration(0);
            view!!.findViewById<RecyclerView>(R.id.liveImageRv).getItemAnimator().setMoveDuration(0);
            view!!.findViewById<RecyclerView>(R.id.liveImageRv).getItemAnimator().setRemoveDuration(0);

            view!!.findViewById<RecyclerView>(R.id.liveImageRv).layoutManager=gridManager
           view!!.findViewById<RecyclerView>(R.id.liveImageRv).adapter=adapter;


        }else{
            // Replaces the list reference only. The notifyDataSetChanged call below then redraws
            // every item.
            adapter?.dataList=imageList;
        }
        adapter?.notifyDataSetChanged();
        SimpleHUD.dismiss(this@LiveImageFragment.activity);

    }

    /**
     * Binds one layout that contains both cards, then shows the live-image card or the upload card
     * depending on the item's runtime type.
     */
    class liveImageAdapter(mDdataList:List<Any>, val mContext:Context, val siteValue:HashMap<String,LiveImageSiteModel.OBean>) : RecyclerView.Adapter<liveImageAdapter.MHolder>(){
        /**
         * initLiveImageRv reassigns this on every update after the first, so getItemCount and
         * binding always read the latest list.
         */
        var dataList=mDdataList

        val whList= HashMap<String,HashMap<String,String>>();


        var itemClickUnit:((ArrayList<LiveImageModel>)->Unit)={};

        fun itemClickUnit(itemClickDoing:((ArrayList<LiveImageModel>)->Unit)={}){
            itemClickUnit=itemClickDoing;
        }

        /**
         * Every view type uses the same layout, so a holder can be reused for either kind of item.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {

            return  MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_grid_live_image,parent,false))
        }

        override fun getItemCount(): Int = dataList.size

        /**
         * Each kind of item sets the visibility of both cards, so a recycled holder never shows
         * the card left over from its previous item.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
          // Any exception during binding is swallowed. The holder then keeps whatever had been set
          // before the failure.
          try {
            val item=dataList.get(position);

            if(item is LiveImageModel){
                holder?.card_userUpload?.visibility=View.GONE;
                holder?.card_liveImage?.visibility=View.VISIBLE;


                // Images whose station is missing from the map get an empty label and no station
                // extras on their click.
                val siteMap=siteValue?.get(item?.stationId)
                if(siteMap!=null){
                    holder?.addrTv?.setText(siteMap.stationName+"("+siteMap?.stationId+")")
                }else{
                    holder?.addrTv?.setText("");
                }

            // The image URL is the shared path, then the file prefix, then the file name, joined
            // with nothing between them.
            val path= SharedPreferencesUtils.PATH + item.filePrefix+item?.fileName
            Glide.with(MyApp.AppContext)
                    .load(path)
                    .into(holder?.liveImageView)

            // An empty time hides the time label entirely.
            if(StringUtils.isEmpty(item?.datatime)){
                holder?.imageTimeTv?.setText("-")
                holder?.imageTimeTv?.visibility=View.GONE
            }else{
                // The substrings read datatime as yyyyMMddHH… and display it as yyyy-MM-dd
                // followed by the hour and 时. A value shorter than ten characters throws, and the
                // catch below absorbs the exception.
                val timeJiequOne=item?.datatime?.substring(0,4)
                val timeJiequTwo=item?.datatime?.substring(4,6)
                val timeJiequThree=item?.datatime?.substring(6,8)
                val timeJiequFour=item?.datatime?.substring(8,10)+"时"
                holder?.imageTimeTv?.setText(timeJiequOne+"-"+timeJiequTwo+"-"+timeJiequThree+" "+timeJiequFour)
                holder?.imageTimeTv?.visibility=View.VISIBLE
            }

                // Setting the listener on every bind replaces the one from the holder's previous
                // item.
                holder?.moreTv?.setOnClickListener {
                    val mIntent=Intent(mContext, Activity_LiveImageInfo::class.java)
                    // When the station is unknown, siteMap is null, so both extras are null.
                    mIntent?.putExtra("stationId",siteMap?.stationId)
                    mIntent?.putExtra("sitenName",siteMap?.stationName)

                    mContext.startActivity(mIntent);
                }

            }else if(item is AgicuitureMergeEnt.OBean){
                holder?.card_liveImage?.visibility=View.GONE
                holder?.card_userUpload?.visibility=View.VISIBLE

                // The title, time and tip fields are cleared when the value is null, so a
                // recycled holder does not show text from an earlier record.
                holder?.new_title?.setTextColor(Color.BLACK)

                if(item.getAddr()!=null){
                    holder?.new_title?.setText(item?.getAddr())
                }else{
                    holder?.new_title?.setText("")
                }

                if(item.getSaveTime()!=null){
                    holder?.new_time?.setText(item?.getSaveTime())
                }else{
                    holder?.new_time?.setText("")
                }

                if(item.getCropName()!=null){
                    holder?.tipTv?.setText(item?.getCropName())
                }else{
                    holder?.tipTv?.setText("")
                }

                // The same listener is passed for the title, the card layout and the image, so
                // tapping any of them opens the record detail with its fields as extras.
                ViewClickUtils.addClick(View.OnClickListener {
                    val intent=Intent(mContext,AgricultureInfoActivity::class.java)
                    intent.putExtra("time",item.getSaveTime())
                    intent.putExtra("lat",item.getLat())
                    intent.putExtra("lng",item.getLng())
                    intent.putExtra("addr",item.getAddr())
                    intent.putExtra("content",item.getContent())
                    intent.putExtra("prefix",item.getPrefix())
                    intent.putExtra("imgs",item.getImgs())
                    intent.putExtra("audios",item.getAudios())
                    intent.putExtra("videos",item.getVideos())
                    intent.putExtra("tips",item.getTip())
                    intent.putExtra("birthName",item.getBirthName())
                    intent.putExtra("cropName",item.getCropName())
                    // The id and the uploader's user id are sent as strings rather than numbers.
                    intent.putExtra("id",item.getId().toString())
                    intent.putExtra("saveUserId",item.getUserInfo().getUserId().toString())


                    mContext.startActivity(intent)
                }, holder?.new_title,holder?.news_lay,holder?.imageImage)

                // If the image fails to load, the error drawable is shown.
                Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + item?.getPrefix() + item?.getImgs())
                        .error(R.drawable.icon_error)
                        .into(holder?.imageImage);

            }

          }catch (e:Exception){
          }

        }


        /**
         * Looks up the views of both cards once per holder, so binding does not search the tree
         * again. A view whose type differs from its cast throws ClassCastException at creation.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
            var liveImageView=itemView!!.findViewById<View>(R.id.liveImageView) as ImageView
            var addrTv=itemView!!.findViewById<View>(R.id.addrTv) as TextView
            var imageTimeTv=itemView!!.findViewById<View>(R.id.imageTimeTv) as TextView
            var card_liveImage=itemView!!.findViewById<View>(R.id.card_liveImage) as CardView
            var moreTv=itemView!!.findViewById<View>(R.id.moreTv) as TextView


            var new_title=itemView!!.findViewById<View>(R.id.new_title) as TextView
            var new_time=itemView!!.findViewById<View>(R.id.new_time) as TextView
            var news_lay=itemView!!.findViewById<View>(R.id.news_lay) as android.widget.RelativeLayout
            var imageImage=itemView!!.findViewById<View>(R.id.imageImage) as ImageView
            var tipTv=itemView!!.findViewById<View>(R.id.tipTv) as TextView
            var card_userUpload=itemView!!.findViewById<View>(R.id.card_userUpload) as CardView

        }
    }






    /**
     * getLayoutTransition returns null when the layout has no transition set, so the non-null use
     * here relies on lin_readMain having one. The CHANGING type only exists from API 16, hence the
     * version check.
     */
    fun initTransition(){
        val transition= view?.findViewById<RelativeLayout>(R.id.lin_readMain)!!.getLayoutTransition()
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
            transition.enableTransitionType(LayoutTransition.CHANGING)
        }

    }


    /**
     * clear disposes every pending request, so none of the callbacks above runs after the fragment
     * is destroyed.
     */
    override fun onDestroy(){
        super.onDestroy()
        sDisposable.clear()
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Registers the menu before the click that opens it, then enables pull-to-refresh.
     */
    fun initView(){
        initBoomMenu();

        // Tapping either the menu image or its layout opens the same floating menu.
        ViewClickUtils.addClick(View.OnClickListener {
            view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).boom()
        },view!!.findViewById<ImageView>(R.id.menuImage)
                ,view!!.findViewById<RelativeLayout>(R.id.menuLay))

        addSwipeRefreshLayout()
    }


    private fun addSwipeRefreshLayout() {
        // The pull must travel 200 before it triggers onRefresh. BOTH lets onRefresh receive both
        // TOP and BOTTOM.
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.BOTH)
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light)
        )
        view!!.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }


    /**
     * The order in which the buttons are added sets the indices that onClicked matches: map first,
     * share second, upload records third.
     */
    private fun initBoomMenu() {
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .shadowColor(resources.getColor(R.color.red))
                .normalImageRes(R.drawable.ic_menumap)
                .normalText("农情地图"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menu_upload)
                .normalText("农情信息分享"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).addBuilder(HamButton.Builder()
                .normalImageRes(R.drawable.ic_menulist)
                .normalText("上传记录"))
        view!!.findViewById<BoomMenuButton>(R.id.boomMenuFloat).setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                when (index) {
                    0 -> {
                        val mIntent = Intent(this@LiveImageFragment.activity,AgricultureMapRecordActivity::class.java)
                        startActivity(mIntent)
                    }
                    1 -> {
                        Utils.toNextActivity(this@LiveImageFragment.activity, AgricultureActivity::class.java)
                    }
                    2 -> {
                        val mIntent = Intent(this@LiveImageFragment.activity,AgricultureRecordActivity::class.java)
                        // Passes the current user id so the records screen can show that user's
                        // uploads.
                        mIntent.putExtra(AgricultureRecordActivity.paramsObj.params, MyApp.Userid)
                        startActivity(mIntent);
                    }
                }
            }
        })
    }
}
