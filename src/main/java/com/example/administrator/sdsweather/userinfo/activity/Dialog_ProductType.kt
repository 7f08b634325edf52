/*
 * Shows a dialog with a two-column grid of farm products, fetched over Retrofit with RxJava, each
 * row having a checkbox. Which boxes are checked is held in one map from product id string to
 * Boolean. initRV builds that map and gives it to the adapter, and getCheckerStr reads it back
 * when the confirm button is pressed. Confirming joins the checked ids and their names and hands
 * them to the itemClickUnit lambda and the clicOk listener. Every dismissal, whether by confirm or
 * cancel, posts InputReturn("ok") on EventBus.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.InputReturn
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

//农产品多选对话框
class Dialog_ProductType() : DialogFragment() {
    /**
     * When this is non-null at the time results arrive, initRV empties the fetched product list
     * before building the grid.
     */
    var userInfo : ProducteEnt? = null
    var progress: ProgressBar?=null
    private var VerifierRv: RecyclerView?=null
    /**
     * The last response whose e equals 1; getCheckerStr looks up farm names in it by id.
     */
    var checkUList: ProducteEnt? = null
    private var tijiao: Button? = null
    private var closeBtn: Button? = null

    /**
     * Holds the request subscription so that clear() in onDestroyView and onDestroy disposes it.
     */
    private val disList: CompositeDisposable = CompositeDisposable()
    // 回调
    var myClick : clicOk?= null

     /**
      * Ids to show as checked; initRV reads this once, so it must be set before the response
      * arrives. An id not in the fetched list still enters the map as checked and reaches the
      * confirmed id string, with no matching name.
      */
     var cropIds: List<String> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent window background lets the layout's own drawn background show; the
        // product request starts at the end of view creation.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.pop_selecttype, container)
        progress = view?.findViewById(R.id.progress) as ProgressBar
        VerifierRv = view?.findViewById(R.id.VerifierRv) as RecyclerView
        val textView = view?.findViewById(com.necer.ndialog.R.id.title) as TextView
        textView.text = "选择想要关注的农业产品"
        tijiao = view?.findViewById(R.id.sure) as Button
        tijiao?.setOnClickListener {
            getCheckerStr()
        }

        getSelectProduct()

        closeBtn = view?.findViewById(R.id.cancel) as Button
        closeBtn?.visibility = View.VISIBLE
        closeBtn?.setOnClickListener { dismiss() }
        return view!!
    }
    override fun onDismiss(dialog: DialogInterface?) {
        EventBus.getDefault().post(InputReturn("ok"))
        super.onDismiss(dialog)
    }
    //获取农产品名称(可多选)
    fun getCheckerStr() {
        // The adapter exists only after a successful response, so until then confirming only shows
        // a wait message.
        if (verifierRecAdapter?.idMa == null) {
            Utils.showToast(activity, "请等待查询完成")
        } else {
            var veriId = ""
            // Example: the map {"3"=true, "7"=false, "9"=true} gives "3,9,", which is trimmed to
            // "3,9". HashMap iteration order decides the id order.
            for ((k, v) in this.verifierRecAdapter!!.idMa) {
                if (v && k != null&&k != "null"&&k!="") veriId = veriId + k + ","
            }
            if (veriId == "") {
                Utils.showToast("尚未选择农业产品")
            } else {
                veriId = veriId.substring(0, veriId.length - 1)
                var name = ""
                val veriIdArray = veriId.split(",")
                val r = InputReturn(veriId)
                for (i in 0..(veriIdArray.size - 1)) {
                    // Names are collected in the order of the split ids. For ids "3,9" and
                    // products 3→A and 9→B the result is "A,B". checkUList is set whenever the
                    // adapter exists, so the !! holds on this path.
                    for (j in 0..(checkUList?.o?.size!! - 1)) {
                        if ((checkUList?.o?.get(j)?.id.toString()) == (veriIdArray[i])) name = name + checkUList?.o?.get(j)!!.farmName + ","
                    }
                }
                if (name != "") name = name.substring(0, name.length - 1)
                    r.Name = name
                    r.type = veriId
                // The lambda runs first, then the listener, then dismiss, which in turn posts the
                // EventBus event.
                itemClickUnit(veriId)
                myClick?.clicOkListener(name, veriId)
                dismiss()
            }
        }
    }

    //确认选择后的回调
    var itemClickUnit: (String) -> Unit={}
    /**
     * Replaces the stored confirm callback; the default does nothing.
     */
    fun itemClickUnit(itemClickDoing: (String) -> Unit={}){
        this.itemClickUnit=itemClickDoing
    }


    //获取农产品列表
    fun getSelectProduct() {
        // Offline, only an error is shown and no request is made.
        if (!Utils.isOnline(activity)) Utils.showOnlinError()
        else {
            val retrofit = RetrofitU.create()
            val registerNet = retrofit.create(UserInfoNet::class.java)
            registerNet.findAllProducte()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<ProducteEnt>() {
                        override fun onSubscribe(d: Disposable) {
                            disList.add(d)
                        }

                        override fun onError(e: Throwable) {
                            progress?.visibility = View.GONE
                            Utils.showError()
                        }

                        override fun onNext(result: ProducteEnt) {
                            // Only e == 1 counts as success; any other value leaves the grid
                            // unbuilt.
                            if (result.e == 1) {
                                checkUList = result
                                initRV(result)
                            } else Utils.showError()
                        }

                        override fun onComplete() {}
                    })
        }
    }
    var verifierRecAdapter: VerifierRecAdapter?=null
    fun initRV(result: ProducteEnt) {
        if(userInfo !=null) {
            result.o.removeAll(result.o)
        }

        progress?.visibility=View.GONE
        VerifierRv?.visibility=View.VISIBLE
        val idMap: HashMap<String, Boolean> = hashMapOf()
                // Every fetched id starts unchecked, then ids from cropIds are switched to true.
                for (j in 0..(result.o.size - 1)) idMap[result.o[j].id.toString()] = false
        for(item in cropIds){
            idMap[item]=true
        }
        // The adapter gets this same map instance, so toggles in the grid are what getCheckerStr
        // later reads.
        verifierRecAdapter = VerifierRecAdapter(result, idMap)
        val gridManager = GridLayoutManager(activity, 2)
        VerifierRv?.layoutManager = gridManager
        VerifierRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.notifyDataSetChanged()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        disList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }



    /**
     * Binds products from list.o to rows and writes each row's checked state into idMa.
     */
    class VerifierRecAdapter(var list: ProducteEnt, var idMa: HashMap<String, Boolean>) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {
        fun itemClickUnit(itemClickDoing: (Int) -> Unit={}){
            this.itemClickUnit=itemClickDoing
        }
        var itemClickUnit: (Int) -> Unit={}
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val checkInfo =  list.o[position]
            holder?.new_title?.text =  checkInfo.farmName.toString()

            holder?.checkVerifier?.isEnabled = true
            // Removing the recycled holder's old listener first stops the isChecked assignment
            // below from writing into the previous row's id.
            holder?.checkVerifier?.setOnCheckedChangeListener(null)
            //设置好初始选中的值
            holder?.checkVerifier?.isChecked = idMa[checkInfo.id.toString()]!!
            holder?.line_view?.alpha = 0.2F

            // Tapping the title flips the map entry and the checkbox; the checkbox listener then
            // writes the same value again.
            holder?.new_title?.setOnClickListener {
                if (idMa[checkInfo.id.toString()]!!) {
                    idMa.put(checkInfo.id.toString(), false)
                    holder.checkVerifier.isChecked = false
                } else {
                    idMa.put(checkInfo.id.toString(), true)
                    holder.checkVerifier.isChecked = true
                }
            }

            // The position captured at bind time selects which id is updated.
            holder?.checkVerifier?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) idMa.put(list.o[position].id.toString(), true)                //添加
                else if (!isChecked) idMa.put(list.o[position].id.toString(), false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_searchsite, parent, false))
        }

        override fun getItemCount(): Int {
            return list.o.size
        }


        /**
         * Looks up the title, container, checkbox and divider views once per inflated row.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.ver_title) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var checkVerifier: CheckBox = itemView!!.findViewById(R.id.checkVerifier) as CheckBox
            var line_view: View = itemView!!.findViewById(R.id.line_view) as View
        }
    }

    // 回调接口
    //设置点击事件回调
    interface clicOk {
        //点击确定
        fun clicOkListener(name: String, id: String)
    }
}
