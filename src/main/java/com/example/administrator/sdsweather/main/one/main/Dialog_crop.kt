/*
 * Shows a dialog that loads a farm's farming activities from the server, lists them as
 * single-choice rows, and submits the chosen one as a diary entry. onCreateView wires the buttons
 * and calls getSelectFarming, whose result is kept in checkUList and passed to initRV, which
 * builds VerifierRecAdapter with every id unticked. The adapter keeps one id set to true in idMa,
 * shows a text field under the "其它" row or a province-wide count under any other selected row, and
 * copies typed text into the shared mapList. addActivity reads idMa and mapList back to build the
 * request, and on success posts ResultReturn("ok") through EventBus and closes. activityTime and
 * farmName must be set before the list arrives, because initRV and addActivity dereference them
 * with !!.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.FarmworkEnt
import com.example.administrator.sdsweather.model.PlantingNum
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class Dialog_crop : DialogFragment() {

    /**
     * Holds the subscriptions of both requests made by the dialog, so they can be disposed when
     * the view or fragment is destroyed.
     */
    private val disList = CompositeDisposable()
    /**
     * Shared with the adapter, which writes the "其它" text under the key "et_explain"; addActivity
     * reads it from there.
     */
    val mapList = HashMap<String, String>()


    private var verifierRv: RecyclerView? = null
    var progress: ProgressBar? = null
    var verifierRecAdapter: VerifierRecAdapter? = null
    var farmName: String? = null
    private var tijiao: Button? = null
    var close: Button? = null
    val list = ArrayList<String>()
    var activityTime:String? = null
    var checkUList:FarmworkEnt? = null
    var farmId: String? = null
    var farmworkEnt:FarmworkEnt? = null

    /**
     * One Retrofit instance shared by addActivity and getSelectFarming; each call builds its own
     * WeatherNet service from it.
     */
    val retrofit = RetrofitU.create()


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.pop_selecttype, container)
        progress = view?.findViewById(R.id.progress) as ProgressBar
        verifierRv = view.findViewById(R.id.VerifierRv) as RecyclerView
        (view.findViewById(R.id.title) as TextView).text = "请选择农事活动"
        tijiao = view.findViewById(R.id.tijiao) as Button
        tijiao?.setOnClickListener {
            addActivity()
        }
        close = view.findViewById(R.id.close) as Button
        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            dismiss()
        }

        // When the caller set no farm, "100000" is used; this value goes to getAllFarming and is
        // sent as both farmId and cropId in addActivity.
        if (farmId == null) {
            farmId = "100000"
        }

        getSelectFarming()// 获取农事活动列表
        return view
    }

    fun addActivity() {
        // The loading HUD is shown first, so every early return below must dismiss it again.
        SimpleHUD.showLoadingMessage(activity, "正在记录", true)
        // The adapter exists only after a successful list load, so before that there is nothing to
        // submit.
        if (verifierRecAdapter == null) {
            SimpleHUD.dismiss(activity)
            return
        }
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        // The ticked activity: the one whose id idMa holds true.
        val checked = checkUList?.o?.firstOrNull { verifierRecAdapter!!.idMa[it.id.toString()] == true }
        if (checked == null) {
            Utils.showToast("尚未选择农事活动")
            SimpleHUD.dismiss(activity)
            return
        }
        // 其它 is saved under the name typed into its field, as the user's own activity (type 1).
        val other = checked.name == "其它"
        // Holds the last text typed into any row's field, whichever row it was typed in; it is
        // only checked when the ticked row is "其它".
        val explainitem = mapList.get("et_explain")
        if (other && (explainitem == null || "" == explainitem)) {
            Utils.showToast("请填写农事活动")
            SimpleHUD.dismiss(activity)
            return
        }
        // For example, ticking a row with id 7 named "其它" and typing "x" sends farmActivitiesId
        // "7", type "1" and name "x".
        val map2 = HashMap<String, String>()
        map2.put("userId", MyApp.Userid.toString())
        map2.put("saveTime", activityTime!!)
        map2.put("farmActivitiesId", checked.id.toString())
        map2.put("type", if (other) "1" else "0")
        map2.put("farmId", farmId!!)
        // cropId is filled with the same farmId value.
        map2.put("cropId", farmId!!)
        map2.put("name", if (other) explainitem!! else checked.name)
        retrofit.create(WeatherNet::class.java).addDiary(map2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable?) {
                        // Registering the subscription lets onDestroyView and onDestroy dispose it
                        // if the dialog closes before the reply arrives.
                        disList.add(d!!)
                    }

                    override fun onNext(value: Return?) {
                        // Only e == 1 counts as success; any other reply hides the HUD and leaves
                        // the dialog open with no message.
                        if (value?.e == 1) {
                            Utils.showToast("记录成功")
                            EventBus.getDefault().post(ResultReturn("ok"))
                            dismiss()
                        }
                        SimpleHUD.dismiss(activity)
                    }

                    // On a failed request the dialog closes, so the user must reopen it to try
                    // again.
                    override fun onError(e: Throwable?) {
                        Utils.showToast("记录失败")
                        dismiss()
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    fun getSelectFarming() {
        // Offline, no request is made, so the progress bar stays visible and the list stays empty.
        if (!Utils.isOnline(activity)) {
            Utils.showOnlinError()
            return
        }
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllFarming(farmId, MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FarmworkEnt> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable?) {
                        disList.add(d!!)
                    }
                    // A null reply does nothing, leaving the progress bar and HUD as they were.
                    override fun onNext(value: FarmworkEnt?) {
                        if (value != null) {
                            // When e is not 1, checkUList stays null, and addActivity then finds
                            // no ticked row and asks the user to choose.
                            if (value.e==1) {
                                checkUList=value
                                initRV(value)
                            }
                            SimpleHUD.dismiss(activity)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        progress?.visibility = View.GONE
                        Utils.showToast("获取农事活动失败")
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    /**
     * 初始化RecyclerView
     */
    fun initRV(result: FarmworkEnt) {
        // Any exception, such as from activityTime or farmName being null, is caught here; the
        // progress bar may already be hidden, and the list then has no adapter.
        try {
            // When farmworkEnt has been set, every fetched row is removed, so the adapter is built
            // over an empty list.
            if (farmworkEnt != null) {
                result.o.removeAll(result.o)
            }
            val myData = ArrayList<HashMap<String, String>>()

            val map = HashMap<String, String>()
            map.put("position", "0")
            myData.add(map)

            progress?.visibility = View.GONE
            verifierRv?.visibility = View.VISIBLE
            // Every id starts unticked; keys are the id as a string, matching the lookups in
            // onBindViewHolder and addActivity.
            val idMap = HashMap<String, Boolean>()
            for (i in 0..result.o.size - 1) {
                idMap.put(result.o[i].id.toString(), false)
            }

            verifierRecAdapter = VerifierRecAdapter(result, idMap, activityTime!!,farmName!!, mapList)
            val linerMan = LinearLayoutManager(activity)
            linerMan.orientation = RecyclerView.VERTICAL
            verifierRv?.layoutManager = linerMan

            verifierRv?.adapter = verifierRecAdapter
            verifierRecAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    /**
     * The width is set here because the window layout must be applied once the dialog is showing.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Width is the screen width minus 30 pixels (1080 gives 1050); height keeps its current
        // window value.
        dialog.window!!.setLayout((dm.widthPixels - 30), dialog.window!!.attributes.height)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes each held subscription, so no callback touches the views after they are
        // gone.
        disList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }

    /**
     * A nested (not inner) class, so it cannot reach the dialog's fields; the dialog's map comes
     * in as mMap and is written to directly.
     */
    class VerifierRecAdapter(mList: FarmworkEnt, idMap: HashMap<String, Boolean>,  time: String, farmNames: String, mMap:HashMap<String, String>) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {
        var list = mList
        var idMa = idMap
        var activityTime = time
        var farmName = farmNames
        var checkInfo: FarmworkEnt.OBean? = null
        var data = mMap
        /**
         * Set when a row is ticked; during binding, only the row at this position is shown checked
         * and shows its extra views.
         */
        var index = -1// 标记当前处于操作状态的position
        var activityName:String? = null
        var itemClickUnit: (Int) -> Unit = {}

        /**
         * Replaces the stored row callback; the default does nothing.
         */
        fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * 清空所有的選中
         */
        fun clearAllMap() {
            // Only values of existing keys change, which does not alter the map's structure, so
            // updating while iterating is allowed.
            for ((key, _) in idMa) {
                idMa.put(key, false)
            }
        }


        /**
         * The row's checked state and its extra views are rebuilt on each bind, because holders
         * are reused for other positions.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            checkInfo = list.o[position]
            holder?.new_title?.text = checkInfo?.name
            holder?.checkVerifier?.isEnabled=true
            // The old listener is removed first so that setting isChecked for a reused holder does
            // not run the previous row's listener.
            holder?.checkVerifier?.setOnCheckedChangeListener(null)
            // Every id was put into idMa by initRV, so this lookup is not null for rows built from
            // the same list.
            holder?.checkVerifier?.isChecked = idMa[checkInfo?.id.toString()]!!
            holder?.new_title?.setOnClickListener {

            }
            // 灰色效果
            holder?.lineView?.alpha = 0.3f

            // Only ticking reacts. For example, with row 0 selected, ticking row 2 sets index to
            // 2, sets row 0's id to false and row 2's id to true, and rebinds all rows so row 0
            // redraws unticked.
            holder?.checkVerifier?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        index = position
                        clearAllMap()
                        idMa.put(list.o[position].id.toString(), true)
                        notifyDataSetChanged()
                    }
                }
            })

            // Removes the watcher added at this holder's previous bind, so each field has one
            // watcher; the new one is stored in holder.watcher through also.
            holder?.et_explain?.removeTextChangedListener(holder?.watcher)
            holder?.et_explain?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                    LogUtils.e("bgy", "afterTextChanged:")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    LogUtils.e("bgy", "beforeTextChanged:")
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke overwrites the single "et_explain" entry, so the shared map
                    // only ever holds one text.
                    data?.put("et_explain", holder.et_explain.text.toString())
                    LogUtils.e("bgy", "et_explain:" + holder.et_explain.text.toString())
                }
            }.also { holder.watcher = it })

            // This index check overrides the checked state just read from idMa.
            if (index == position) {
                holder?.checkVerifier?.isChecked  = true
                // The "其它" row shows an input field; every other selected row shows the count text
                // and loads its number.
                if (list.o[position].name.equals("其它")) {
                    holder?.et_explain?.visibility = View.VISIBLE
                    holder?.ver_explain?.visibility = View.GONE
                } else {
                    holder?.ver_explain?.visibility = View.VISIBLE
                    holder?.et_explain?.visibility = View.GONE

                    // Each bind of the selected row starts another count request, and
                    // notifyDataSetChanged rebinds it too.
                    getSelectUserNum(activityTime, list.o[position].id.toString(),holder);
                }
            } else {
                holder?.checkVerifier?.isChecked = false
                holder?.ver_explain?.visibility = View.GONE
                holder?.et_explain?.visibility = View.GONE
            }

        }
        /**
         * Fetches how many growers recorded the same activity on activityTime, and writes the
         * sentence into the given holder's ver_explain.
         */
        fun getSelectUserNum(activityTime: String, farmActivitiesId: String, holder: MHolder?){
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
            } else {
                val retrofit = RetrofitU.create()
                val weatherNet = retrofit.create(WeatherNet::class.java)
                weatherNet.selectPlantingNum(activityTime, MyApp.Userid, farmActivitiesId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<PlantingNum> {
                            override fun onNext(value: PlantingNum) {
                                if (value.e==1) {
                                    // For example, with o = 12 the sentence shows 12 before
                                    // farmName; when e is not 1, it shows 0 instead.
                                    holder?.ver_explain?.text = "全省有"+value.o+"个"+this@VerifierRecAdapter.farmName+"种植户进行了相同的农事活动"
                                } else {
                                    holder?.ver_explain?.text = "全省有"+"0个"+this@VerifierRecAdapter.farmName+"种植户进行了相同的农事活动"
                                }
                                // The HUD is dismissed through the application context in every
                                // callback that ends the request.
                                SimpleHUD.dismiss(MyApp.AppContext)
                            }

                            override fun onComplete() {
                                SimpleHUD.dismiss(MyApp.AppContext)
                            }

                            override fun onSubscribe(d: Disposable?) {
                            }

                            override fun onError(e: Throwable?) {
                                SimpleHUD.dismiss(MyApp.AppContext)
                            }
                        })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.crop_item, parent, false)
            return MHolder(itemView)
        }

        /**
         * One row per activity in the list given to the constructor.
         */
        override fun getItemCount(): Int {
            return list.o.size
        }

        /**
         * Caches a row's child views once so that binding only updates them.
         */
        class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.ver_title) as TextView
            var ver_explain: TextView = itemView.findViewById(R.id.ver_explain) as TextView
            var news_lay: RelativeLayout = itemView.findViewById(R.id.news_lay) as RelativeLayout
            var checkVerifier: RadioButton = itemView.findViewById(R.id.checkVerifier) as RadioButton
            var et_explain: EditText = itemView.findViewById(R.id.et_explain) as EditText
            var lineView: View = itemView.findViewById(R.id.view_line) as View
            /**
             * Remembers the TextWatcher added at the last bind so the next bind can remove it.
             */
            var watcher: TextWatcher? = null
        }
    }



}
