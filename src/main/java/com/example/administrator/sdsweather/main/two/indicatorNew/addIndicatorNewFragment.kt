/*
 * Loads expert advice tips for one farm product, growth stage (birthName), region and indicator
 * type, and lists them in a RecyclerView. A host calls init, which stores those values and calls
 * getTipsByFarmProdiuctId. The RxJava request runs on the io scheduler and delivers on the main
 * thread. Its result, or a fresh sydTipsModel when the call fails or e is not 1, goes through
 * getCropLevel to initRecycler, which builds a KotlinRecAdapter over the o list or shows the
 * empty-data layout. The add button and each row open dialogs whose callbacks call
 * getTipsByFarmProdiuctId again with the stored values, so the list reloads after changes.
 * Subscriptions are collected in sDisposable and cleared in onDestroyView.
 */
package com.example.administrator.sdsweather.main.two.indicatorNew

import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.sydTipsModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class addIndicatorNewFragment : Fragment() {
    /**
     * Growth stage name set by init; the reload callbacks only fire a request while it is
     * non-null.
     */
    var birthName: String? = null
    var mysydTipsModel: sydTipsModel?=null  //专家建议信息实体类

    /**
     * Built once per fragment; each request creates an indicatorNet service from it.
     */
    val retrofit = RetrofitU.create()
    /**
     * Every subscription is added here in onSubscribe, so onDestroyView can cancel requests still
     * in flight; clear, unlike dispose, leaves it usable for later adds.
     */
    val sDisposable = CompositeDisposable()
    var farmProductId = ""
    var farmProductName:String?=null
    var level = ""
    var type = ""
    /**
     * One dialog instance is reused for every add click; the isAdded check keeps a second tap from
     * showing it twice.
     */
    val checkDialog = Dialog_AddActivity()
    var mRegionId = ""//地区
    /**
     * Compared with SharedPreferencesUtils.SYQTYPE to hide the name label, the add button and each
     * row's tv_syq, and also sent with the request and to both dialogs.
     */
    var mType:String = ""//页面指标类型

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_addindicator_new, container, false)
    }

    override fun onDestroyView() {
        sDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Uses view!!, which holds because onCreateView always returns an inflated layout; mType is
     * read here, so the button visibility matches the type only if init ran first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mType == SharedPreferencesUtils.SYQTYPE){
            view!!.findViewById<TextView>(R.id.nameTv).visibility = View.GONE
            view!!.findViewById<Button>(R.id.addBtn).visibility = View.GONE
        }else{
            view!!.findViewById<TextView>(R.id.nameTv).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.addBtn).visibility = View.VISIBLE
        }
        // The current fields are copied into the dialog on each click, so it sees the values from
        // the latest init; birthName.toString() gives "null" when it is unset.
        view!!.findViewById<Button>(R.id.addBtn).setOnClickListener {
            if (!checkDialog.isAdded) {
                checkDialog.farmProductId = farmProductId
                checkDialog.farmProductName = farmProductName
                checkDialog.birthName = birthName.toString()
                checkDialog.indiType = mType
                // When the dialog reports a change, the tips are fetched again with the stored
                // product, stage and region.
                checkDialog.itemClickUnit {
                    if (birthName != null){
                        getTipsByFarmProdiuctId(farmProductId,birthName!!,mRegionId)
                    }
                }
                checkDialog.show(activity!!.fragmentManager, "addsydDialogActivity")
            }
        }
    }

    /**
     * Passes the model straight to initRecycler.
     */
    fun getCropLevel(mysydTips:sydTipsModel) {
        initRecycler(mysydTips)
    }

    /**
     * The caller supplies product, stage and region, while the user id from MyApp and the
     * fragment's mType are added here.
     */
    fun getTipsByFarmProdiuctId(farmProductId: String, birthName: String, regionId: String) {
        //根据指标和生育期获取信息
        val jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet.getCropTips(farmProductId, birthName, MyApp.Userid, regionId, mType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<sydTipsModel> {
                    override fun onComplete() {

                    }

                    override fun onNext(t: sydTipsModel?) {
                        // e equal to 1 counts as success; with o null, or on any other e, a
                        // freshly constructed sydTipsModel is passed on so initRecycler can decide
                        // on the empty layout.
                        if (t != null && t.e == 1) {
                            try {
                                mysydTipsModel = t
                                if (mysydTipsModel != null && mysydTipsModel?.o != null) {
                                    getCropLevel(mysydTipsModel!!)
                                } else {
                                    val mysydTips = sydTipsModel()
                                    getCropLevel(mysydTips)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                val mysydTips = sydTipsModel()
                                getCropLevel(mysydTips)
                            } catch (e: Exception){
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Registered so that leaving the view cancels this request.
                        sDisposable.add(d)
                    }

                    // A failed request dismisses the progress HUD and falls back to the same
                    // empty-model path as a bad response.
                    override fun onError(t: Throwable?) {
                        SimpleHUD.dismiss(activity)
                        val mysydTips = sydTipsModel()
                        getCropLevel(mysydTips)
                    }
                })
    }

    /**
     * Also dismisses the HUD shown by the caller. A non-null o with at least one entry gets a new
     * adapter; null, empty or any exception while binding shows layout_emptyData instead.
     */
    fun initRecycler(mysydTipsModel:sydTipsModel) {
        //展示专家建议
        SimpleHUD.dismiss(activity)

        try {
            if (mysydTipsModel.o != null && mysydTipsModel.o.size >= 1) {
                view!!.findViewById<RecyclerView>(R.id.deploy_recyclerview).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_emptyData).visibility = View.GONE
                // A new adapter is built on each load, taking the activity's framework
                // FragmentManager, which the row dialogs are shown with.
                val peizhiAdapter = KotlinRecAdapter(mysydTipsModel, activity!!.fragmentManager, farmProductName.toString(),farmProductId,mType)
                // Row dialogs report back through this callback, which reloads the whole list.
                peizhiAdapter.itemClickUnit {
                    if (birthName != null){
                        getTipsByFarmProdiuctId(farmProductId,birthName!!,mRegionId)
                    }
                }
                val linerMan = LinearLayoutManager(activity)
                linerMan.orientation = LinearLayoutManager.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.deploy_recyclerview).layoutManager = linerMan
                view!!.findViewById<RecyclerView>(R.id.deploy_recyclerview).adapter = peizhiAdapter
                peizhiAdapter.notifyDataSetChanged()
            } else {
                view!!.findViewById<View>(R.id.layout_emptyData).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.deploy_recyclerview).visibility = View.GONE
            }
        } catch (e: Exception) {
            view!!.findViewById<View>(R.id.layout_emptyData).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.deploy_recyclerview).visibility = View.GONE
        }
    }

    /**
     * Stores every value before the first request, so the later reload callbacks reuse the same
     * product, stage and region.
     */
    fun init(item:String,context: Context, type: String, farmProductId: String, birthName:String,regionId:String,farmProductName:String){
        mType = type
        mRegionId = regionId
        this.birthName = birthName
        this.farmProductId = farmProductId
        this.farmProductName = farmProductName
        getTipsByFarmProdiuctId(farmProductId,birthName,regionId)
    }



    /**
     * One row per entry in o: the row shows the entry type and expression text, and tapping it
     * opens a Dialog_addsyd whose callback hands the entry to itemClickUnit.
     */
    class KotlinRecAdapter(mysydTips: sydTipsModel, fragmentManagers: FragmentManager, name: String,id:String,type:String) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var mysydTipsModel: sydTipsModel = mysydTips
        var fragmentManagerss: FragmentManager = fragmentManagers
        var farmProductId: String = id
        var farmProductName: String = name
        var mType: String = type

        /**
         * Linear search returning the first entry whose type equals the argument, or null when
         * none does.
         */
        fun getPotionItem(type: String): sydTipsModel.OBean? {
            for (item in mysydTipsModel.o) {
                if (type == item.type) {
                    return item
                }
            }
            return null
        }

        /**
         * Defaults to a no-op until the fragment replaces it through the setter below.
         */
        var itemClickUnit: (sydTipsModel.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (sydTipsModel.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                val itemData  = mysydTipsModel.o[position]
                if (itemData!=null){
                    if (mType == SharedPreferencesUtils.SYQTYPE){
                        holder?.tv_syq?.visibility = View.GONE
                        holder?.tv_syqname?.text = itemData!!.type
                    }else{
                        holder?.tv_syq?.visibility = View.VISIBLE
                        holder?.tv_syqname?.text = itemData!!.type
                        holder?.tv_syq?.text = itemData!!.otherName
                    }
                    // Level 4 moves expressionText to tv_grtime, shows "暂无指标" in gray and hides
                    // the add icon; any other level shows expressionText in black with the icon
                    // visible.
                    if (itemData!!.level == 4) {
                        holder?.tv_grtime?.text = itemData!!.expressionText
                        holder?.tv_xttime?.text = "暂无指标"
                        holder?.image_addsyq?.visibility = View.GONE
                        holder?.tv_xttime?.setTextColor(Color.GRAY)
                    } else {
                        holder?.tv_xttime?.text = itemData!!.expressionText
                        holder?.image_addsyq?.visibility = View.VISIBLE
                        holder?.tv_xttime?.setTextColor(Color.BLACK)
                    }
                    // Assigning flags replaces every paint flag with underline only, which is why
                    // anti-aliasing is switched back on just after.
                    holder?.tv_grtime?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                    holder?.tv_grtime?.paint?.isAntiAlias = true
                    // Both tv_grtime and the add icon open a new Dialog_addsyd per click; the
                    // entry type is passed as level, type and jibieType alike.
                    ViewClickUtils.addClick(View.OnClickListener {
                        val checkDialog = Dialog_addsyd()
                        checkDialog.level = itemData!!.type.toString()
                        checkDialog.type = itemData!!.type.toString()
                        checkDialog.farmProductId = farmProductId
                        checkDialog.farmProductName = farmProductName
                        checkDialog.birthName = itemData!!.birthName.toString()
                        checkDialog.jibieType = itemData!!.type.toString()
                        checkDialog.indiType = mType
                        checkDialog.dateId = itemData!!.id.toString()
                        // otherName is only copied when present, so the dialog keeps its own value
                        // otherwise.
                        if (itemData!!.otherName != null){
                            checkDialog.otherName = itemData!!.otherName
                        }
                        checkDialog.itemClickUnit {
                            itemClickUnit(itemData!!)
                        }
                        checkDialog.show(fragmentManagerss, "addsydDialog")
                    }, holder?.tv_grtime, holder?.image_addsyq)
                }else{
                    holder?.tv_xttime?.text = "暂无指标"
                    holder?.tv_xttime?.setTextColor(Color.GRAY)
                    holder?.image_addsyq?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                holder?.tv_xttime?.text = "暂无指标"
                holder?.tv_xttime?.setTextColor(Color.GRAY)
                holder?.image_addsyq?.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.syqpeizhi_item, parent, false))
        }

        /**
         * A null o counts as zero rows, matching the empty layout chosen in initRecycler.
         */
        override fun getItemCount(): Int {
            return if (mysydTipsModel.o != null) {
                mysydTipsModel.o.size
            } else {
                0
            }
        }

        /**
         * Looks up the five row views once per holder; the casts throw if syqpeizhi_item lacks any
         * of these ids.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_syqname: TextView
            var tv_xttime: TextView
            var tv_grtime: TextView
            var tv_syq: TextView
            var image_addsyq: ImageView

            init {
                tv_syqname = itemView!!.findViewById(R.id.tv_syqname) as TextView
                tv_xttime = itemView.findViewById(R.id.tv_xttime) as TextView
                tv_grtime = itemView.findViewById(R.id.tv_grtime) as TextView
                tv_syq = itemView.findViewById(R.id.tv_syq) as TextView
                image_addsyq = itemView.findViewById(R.id.image_addsyq) as ImageView
            }
        }
    }
}
