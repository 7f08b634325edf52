/*
 * Shows the current user's greenhouse sites and fetches details for whichever site is selected.
 * onCreate builds the layout and title bar, then getHouseList requests the site list. A successful
 * reply goes to initSiteList, which fills a horizontal RecyclerView through siteRecAdapter and
 * asks for the first site's details. Tapping a card highlights it and calls getSiteInfoBySiteId
 * with that card's siteId. Both requests send a Gson-serialized model holding a timestamp and the
 * API token, AES-encrypted, as a JSON-typed body.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.CardView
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
import com.example.administrator.sdsweather.model.ApiLogonRequstModel
import com.example.administrator.sdsweather.model.ApiSiteInfoModel
import com.example.administrator.sdsweather.model.ApiSiteInfoRequestModel
import com.example.administrator.sdsweather.model.ApiSiteListModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.AESUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class MyHouseSiteSettingActivity : BaseActivity() {
    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, since initView looks its views up with
        // findViewById.
        setContentView(R.layout.activity_mypengsetting)
        initView()
        getHouseList()
    }

    fun initView() {
        this.initTitleView()
        this.setTitle("大棚管理")
        this.setLeftButton("")
        // Only LEFT_BTN_FLAG closes the screen; any other flag is ignored.
        this.setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    this@MyHouseSiteSettingActivity.finish()
                }
            }
        })

        // Seven divider views are dimmed to 0.1 alpha, and lineSevenView further to 0.05.
        findViewById<View>(R.id.lineOneView).alpha=0.1f
        findViewById<View>(R.id.lineEightView).alpha=0.1f
        findViewById<View>(R.id.lineTwoView).alpha=0.1f
        findViewById<View>(R.id.lineThreeView).alpha=0.1f
        findViewById<View>(R.id.lineFourView).alpha=0.1f
        findViewById<View>(R.id.lineFiveView).alpha=0.1f
        findViewById<View>(R.id.lineSixView).alpha=0.1f
        findViewById<View>(R.id.lineSevenView).alpha=0.05f
    }

    /**
     * 查询当前用户大棚信息
     */
    fun getHouseList() {
        // This loading HUD is dismissed in initSiteList, in the failure branch of onNext, or in
        // onError.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        var test = ApiLogonRequstModel()
        test.timestamp = System.currentTimeMillis().toString()
        test.token = MyApp.getAPIToken()
        var json = Gson().toJson(test)
        var JSON = MediaType.parse("application/json;charset=UTF-8")
        // The request body carries the encrypted text of the JSON, not the plain JSON, even though
        // its media type says JSON.
        var aesStr = AESUtils.encrypt("YOUR_AES_KEY_16B", json)
        var body = RequestBody.create(JSON, aesStr)
        var retrofit = RetrofitU.createT()
        var chanpingNet: UserNet = retrofit.create(UserNet::class.java)
        // The network call runs on the IO scheduler, and callbacks arrive on the main thread so
        // they can touch the HUD and views.
        chanpingNet.getSiteList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<ApiSiteListModel>() {
            override fun onSubscribe(d: Disposable?) {
                super.onSubscribe(d)
            }

            override fun onComplete() {

            }

            override fun onNext(siteList: ApiSiteListModel?) {
                if (siteList != null) {
                    // A reply counts as success only when isSuccess is true and status equals
                    // 1001; anything else shows the retry toast.
                    if (siteList.isSuccess && siteList.status == 1001) {
                        initSiteList(siteList.data)
                    } else {
                        SimpleHUD.dismiss(this@MyHouseSiteSettingActivity)
                        Utils.showToast("查询失败,请刷新重试")
                    }
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                SimpleHUD.dismiss(this@MyHouseSiteSettingActivity)
                Utils.showToast("查询失败,请刷新重试")
            }
        })

    }

    /**
     * Dismisses the HUD first. An empty list shows a toast and leaves the RecyclerView untouched.
     */
    fun initSiteList(data: MutableList<ApiSiteListModel.DataBean>) {
        SimpleHUD.dismiss(this)
        if (data.size >= 1) {
            val warningAdapter = siteRecAdapter(this, data)
            // A card tap fetches that site's details, passing its siteId as a string.
            warningAdapter.itemClickUnit({
                getSiteInfoBySiteId(it.siteId.toString())
            })
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.HORIZONTAL
            findViewById<RecyclerView>(R.id.siteListRV).layoutManager = linerMan
            findViewById<RecyclerView>(R.id.siteListRV).adapter = warningAdapter
            warningAdapter.notifyDataSetChanged()
            // Indexing data[0] is guarded by the size check above. It also matches the adapter's
            // starting mIndex of 0, so the highlighted card and the loaded details agree.
            getSiteInfoBySiteId(data[0].siteId.toString())
        } else {
            Utils.showToast("暂无大棚信息")
        }
    }

    /**
     * 根据siteid 获取大棚详细信息
     */
    fun getSiteInfoBySiteId(siteId: String) {
        // Builds the same encrypted envelope as getHouseList, plus the siteId field.
        var test = ApiSiteInfoRequestModel()
        test.timestamp = System.currentTimeMillis().toString()
        test.token = MyApp.getAPIToken()
        test.siteId = siteId
        var json = Gson().toJson(test)
        var JSON = MediaType.parse("application/json;charset=UTF-8")
        var aesStr = AESUtils.encrypt("YOUR_AES_KEY_16B", json)
        var body = RequestBody.create(JSON, aesStr)
        var retrofit = RetrofitU.createT()
        var chanpingNet: UserNet = retrofit.create(UserNet::class.java)
        chanpingNet.getSiteInfoBySiteS(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<ApiSiteInfoModel>() {
            override fun onSubscribe(d: Disposable?) {
                super.onSubscribe(d)

            }

            override fun onComplete() {

            }

            override fun onNext(siteList: ApiSiteInfoModel?) {
                if (siteList != null) {
                    if (siteList.isSuccess && siteList.status == 1001) {
                    } else {
                        SimpleHUD.dismiss(this@MyHouseSiteSettingActivity)
                        Utils.showToast("查询失败,请刷新重试")
                    }
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                SimpleHUD.dismiss(this@MyHouseSiteSettingActivity)
                Utils.showToast("查询失败,请刷新重试")
            }
        })
    }

    /**
     * Keeps a reference to the list passed in rather than a copy, so addDate also grows the
     * caller's list. mIndex marks the highlighted row.
     */
    class siteRecAdapter(context: Context, mList: MutableList<ApiSiteListModel.DataBean>) : RecyclerView.Adapter<siteRecAdapter.MHolder>() {

        var list: MutableList<ApiSiteListModel.DataBean>
        val mContext = context
        /**
         * Position of the highlighted card; it starts at 0 to match the first site, which
         * initSiteList loads automatically.
         */
        var mIndex = 0
        /**
         * Defaults to a no-op, so taps before a handler is registered do nothing.
         */
        var itemClickUnit: (ApiSiteListModel.DataBean) -> Unit = {}

        init {
            this.list = mList
        }

        fun getDate(): MutableList<ApiSiteListModel.DataBean> {

            return list

        }

        /**
         * Appends without notifying the RecyclerView; the caller must call a notify method for new
         * rows to appear.
         */
        fun addDate(data: MutableList<ApiSiteListModel.DataBean>) {
            this.list.addAll(data)
        }


        /**
         * Replaces the click handler stored in the property of the same name.
         */
        fun itemClickUnit(itemClickDoing: (ApiSiteListModel.DataBean) -> Unit = {}) {

            itemClickUnit = itemClickDoing

        }

        /**
         * The row at mIndex gets the border drawable and every other row gets the borderless one.
         * For example, tapping row 2 while mIndex is 0 sets mIndex to 2. notifyDataSetChanged then
         * rebinds all rows, so row 0 loses its border and row 2 gains it, and the callback runs
         * with row 2's data.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var data = list[position]
            if (position == mIndex) {
                holder?.siteBorderCardView?.setBackgroundResource(R.drawable.sitesetting_border)
            } else {
                holder?.siteBorderCardView?.setBackgroundResource(R.drawable.sitesetting_noborder)

            }
            // The listener captures the position and data from this bind and is replaced on every
            // rebind.
            holder?.siteBorderCardView?.setOnClickListener {
                mIndex = position
                notifyDataSetChanged()
                itemClickUnit.invoke(data)
            }
            // Glide loads the site's icon into the card image.
            Glide.with(mContext).load(data.icon).into(holder?.cropImage)
            holder?.cropNameTv?.text = data.siteName
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {

            // attachToRoot is false because the RecyclerView attaches item views itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.apisitesettinglist_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the three child views once per holder. The non-null assertions throw if
         * itemView is null.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var siteBorderCardView: CardView = itemView!!.findViewById<View>(R.id.siteBorderCardView) as CardView
            var cropImage: ImageView = itemView!!.findViewById<View>(R.id.cropImage) as ImageView
            var cropNameTv: TextView = itemView!!.findViewById<View>(R.id.cropNameTv) as TextView
        }
    }
}
