/*
 * Loads the user's site list and shows it as a vertical RecyclerView of cards, and tapping a card
 * opens MyHouseActivity for that site. The list request posts an AES-encrypted JSON body that
 * carries a millisecond timestamp and the API token. Its result reaches initSiteList, which builds
 * a fresh siteRecAdapter each time. A loading HUD and the pull-to-refresh spinner are shared UI
 * state, and every outcome of the list request clears both. Pulling down from the top reruns the
 * same request. A second request sends the stored region fields, and its response leaves the
 * screen unchanged.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.APILoginModel
import com.example.administrator.sdsweather.model.ApiLogonRequstModel
import com.example.administrator.sdsweather.model.ApiSiteListModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.AESUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_peng.*

import okhttp3.MediaType
import okhttp3.RequestBody

class MyHouseSiteActivity : BaseActivity(),SwipyRefreshLayout.OnRefreshListener{

    /**
     * Click handling for this screen goes through the title-bar callback and the adapter's
     * listeners, so this override takes no action.
     */
    override fun onClick(v: View) {

    }

    /**
     * setContentView must come first because addSwipeRefreshLayout and initView reach views
     * through synthetic properties. The login (which then asks for the sites) and the count
     * request start independently, and neither waits for the other.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_peng)
        addSwipeRefreshLayout()
        initView()
        apiLogin()
        getEmployNum()
    }

    /** Logs the user in to the greenhouse service and keeps its token, then asks for the sites. */
    private fun apiLogin() {
        val test = ApiLogonRequstModel()
        test.timestamp = System.currentTimeMillis().toString()
        test.userId = MyApp.Userid
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), AESUtils.encrypt("AES_KEY_PLACEHOLDER", Gson().toJson(test)))
        RetrofitU.createT().create(UserNet::class.java).APILogin(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { getHouseList() }
            .subscribe(object : BaseRxObser<APILoginModel>() {
                override fun onNext(login: APILoginModel) {
                    SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, SharedPreferencesUtils.APITOKEN, SharedPreferencesUtils.APITOKEN, login.data)
                }
            })
    }

    /**
     * Reads the region level and the province, city and county from the "city" preferences and
     * sends them with the user id and the fixed "53". The request runs on the io scheduler and is
     * observed on the main thread.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city","REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city","meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city","mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city","mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet
            .getEmployNum(MyApp.Userid, "53",userProvince,userCity,userCounty,userLevel)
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

    /**
     * Only a pull from the top reloads. The spinner is stopped at once, and getHouseList's
     * callbacks stop it again when the response arrives.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            getHouseList()
            driteWwipeRefresh.setRefreshing(false)
        }
    }

    private fun addSwipeRefreshLayout() {
        // The user must pull 200 units before a refresh fires, and only the top edge is enabled.
        driteWwipeRefresh.setDistanceToTriggerSync(200)
        driteWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.TOP)
        // These three colours cycle in the spinner while it refreshes.
        driteWwipeRefresh.setColorSchemeColors(
            resources.getColor(android.R.color.holo_blue_bright),
            resources.getColor(android.R.color.holo_orange_light),
            resources.getColor(android.R.color.holo_green_light)
        )
        driteWwipeRefresh.setOnRefreshListener(this)
    }

    /**
     * initTitleView has to run before setTitle and setLeftButton so the title views exist. The
     * callback closes the screen only for LEFT_BTN_FLAG.
     */
    fun initView(){
        initTitleView()
        setTitle("智慧大棚")
        setLeftButton("")
        setMyRightClickInter(object :RightClickInter{
            override fun rightClick(it: Int) {
                if (it==LEFT_BTN_FLAG){
                    finish()
                }
            }

        })
        showOpenEyes( "44")
    }

    /**
     * Shows a cancelable loading HUD and then builds the request. For example, a timestamp of
     * 1700000000000 becomes the string field timestamp next to token. Gson serializes the object,
     * and the ciphertext is sent as the raw body, labelled as UTF-8 JSON.
     */
    fun getHouseList(){
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        val test = ApiLogonRequstModel()
        test.timestamp=System.currentTimeMillis().toString()
        test.token=MyApp.getAPIToken()
        val json: String = Gson().toJson(test)
        val JSON = MediaType.parse("application/json;charset=UTF-8")
        val aesStr: String =AESUtils.encrypt("AES_KEY_PLACEHOLDER",json)
        val body = RequestBody.create(JSON, aesStr)
        // Uses createT rather than the create used for HomeNet, so the two calls get differently
        // configured Retrofit instances.
        val retrofit = RetrofitU.createT()
        val chanpingNet = retrofit.create(UserNet::class.java)
        chanpingNet.getSiteList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRxObser<ApiSiteListModel>() {
                override fun onSubscribe(d: Disposable?) {
                    super.onSubscribe(d)
                }
                override fun onComplete() {

                }

                override fun onNext(siteList: ApiSiteListModel?) {
                  if (siteList!=null){
                      // A response counts as a success only when isSuccess is true and status is
                      // 1001. Any other response gets the same cleanup and toast as a network
                      // error.
                      if (siteList.isSuccess&&siteList.status==1001){
                          initSiteList(siteList.data)
                      }else{
                          SimpleHUD.dismiss(this@MyHouseSiteActivity)
                          Utils.showToast("查询失败,请刷新重试")
                          driteWwipeRefresh.setRefreshing(false)
                      }
                  }
                }

                // Transport and parsing failures arrive here after BaseRxObser's own handling.
                // They dismiss the HUD, show a retry toast and stop the spinner.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    SimpleHUD.dismiss(this@MyHouseSiteActivity)
                    Utils.showToast("查询失败,请刷新重试")
                    driteWwipeRefresh.setRefreshing(false)
                }

            })
    }
    /**
     * Stops the spinner and the HUD before checking the size, so both clear even when the list is
     * empty. An empty list shows a toast and keeps whatever adapter was set before.
     */
    fun initSiteList(data:MutableList<ApiSiteListModel.DataBean>){
        driteWwipeRefresh.setRefreshing(false)
        SimpleHUD.dismiss(this)
        if (data.size>=1){
            val  warningAdapter = siteRecAdapter(this,data)
            // Each tap passes the tapped row's siteId and siteName as strings under the extras
            // "id" and "name".
            warningAdapter.itemClickUnit{
               val mIntent= Intent(this,MyHouseActivity::class.java)
                mIntent.putExtra("id",it.siteId.toString())
                mIntent.putExtra("name",it.siteName.toString())
                startActivity(mIntent)
            }
            val linerMan= LinearLayoutManager(this)
            linerMan.orientation= LinearLayoutManager.VERTICAL
            mySiteListRv.layoutManager=linerMan
            mySiteListRv.adapter=warningAdapter
            warningAdapter.notifyDataSetChanged()
        }else{
            Utils.showToast("暂无大棚信息")
        }

    }

    /**
     * Wraps the list it is given without copying it. Row taps go to itemClickUnit, which a caller
     * replaces through the function of the same name after construction.
     */
    class siteRecAdapter(context: Context, mList: MutableList<ApiSiteListModel.DataBean>): RecyclerView.Adapter<siteRecAdapter.MHolder>() {
        val mContext=context
        var list = mList
        /**
         * The default does nothing, so taps made before a callback is registered are ignored.
         */
        var itemClickUnit: (ApiSiteListModel.DataBean) -> Unit = {}
        fun getDate(): MutableList<ApiSiteListModel.DataBean> = list
        /**
         * Appends to the same list the adapter displays but sends no notification, so the caller
         * must notify before the new rows appear.
         */
        fun addDate(data: MutableList<ApiSiteListModel.DataBean>) {
            list.addAll(data)

        }
        fun itemClickUnit(itemClickDoing: (ApiSiteListModel.DataBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }
        /**
         * Rows are recycled, so each branch below that writes nothing keeps the previous row's
         * value. That applies to a networkState or siteMode outside the known codes, and to a null
         * siteCrop. A networkState of "1" shows the online icon, "0" shows the offline icon, and
         * null or "" hides both status views.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val  data=list[position]
            // Applies a corner radius of 12, a 5dp shadow converted to pixels, and a shadow alpha
            // of 1f.
            holder?.siteBorderLay?.setRadiusAndShadow(12,QMUIDisplayHelper.dp2px(mContext,5),1f)
            if (data.networkState != null&&!"".equals(data.networkState)){
                if (data.networkState.equals("1")){
                    holder?.siteStateImage?.visibility=View.VISIBLE
                    holder?.siteStateTv?.visibility=View.VISIBLE
                    holder?.siteStateImage?.setImageResource(R.drawable.network)
                   holder?.siteStateTv?.setText("在线")
                }else if (data.networkState.equals("0")){
                    holder?.siteStateImage?.visibility=View.VISIBLE
                    holder?.siteStateTv?.visibility=View.VISIBLE
                    holder?.siteStateImage?.setImageResource(R.drawable.netnowork)
                    holder?.siteStateTv?.setText("离线")
                }
            }else{
                holder?.siteStateImage?.visibility=View.GONE
                holder?.siteStateTv?.visibility=View.GONE
            }
            if (data.siteName != null&&!"".equals(data.siteName)){
                holder?.siteNameT?.text=data.siteName
            }else{
                holder?.siteNameT?.text=""
            }
            if (data.siteMode != null&&!"".equals(data.siteMode)){
                if (data.siteMode.equals("auto")){
                    holder?.moshiTv?.text = "自动"
                }else if (data.siteMode.equals("hand")){
                    holder?.moshiTv?.text="手动"
                }
            }else{
                holder?.moshiTv?.text=""
            }
            if (data.siteCrop!=null){
                holder?.cropNameTv?.text=data.siteCrop
            }
            // Listeners are set again on every bind so each one captures this position's data
            // rather than a recycled row's data.
            holder?.siteBorderLay?.setOnClickListener {
                itemClickUnit(data)
            }
            holder?.cameraImage?.setOnClickListener {
               Utils.showToast("尚未接入监控设备!")
            }
            // Glide loads the row's icon field into the crop image.
            Glide.with(mContext).load(data.icon).into(holder?.cropImage)
        }

        /**
         * Inflates with the parent so the item gets its layout params, and passes false because
         * RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.apisitelist_item,
                    parent,
                    false
                )
            )
        }
        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Looks up every child view once per holder, so binding does no findViewById calls. A null
         * itemView throws at once instead of failing later.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var siteBorderLay: QMUILinearLayout
            var siteStateTv: TextView
            var moshiTv: TextView
            var siteStateImage: ImageView
            var siteNameT: TextView
            var cropImage: ImageView
            var cropNameTv: TextView
            var cameraImage: ImageView

            init {
                if (itemView==null){
                    throw NullPointerException()
                }else{
                    siteBorderLay=itemView.findViewById<View>(R.id.siteBorderLay) as QMUILinearLayout
                    siteStateTv=itemView.findViewById<View>(R.id.siteStateTv) as TextView
                    moshiTv=itemView.findViewById<View>(R.id.moshiTv) as TextView
                    siteStateImage=itemView.findViewById<View>(R.id.siteStateImage) as ImageView
                    siteNameT=itemView.findViewById<View>(R.id.siteNameT) as TextView
                    cropImage=itemView.findViewById<View>(R.id.cropImage) as ImageView
                    cropNameTv=itemView.findViewById<View>(R.id.cropNameTv) as TextView
                    cameraImage=itemView.findViewById<View>(R.id.cameraImage) as ImageView
                }
            }
        }
    }
}
