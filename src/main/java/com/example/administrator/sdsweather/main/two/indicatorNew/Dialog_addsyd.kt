/*
 * Shows a dialog where the user builds a condition expression for a crop's growth stage from rows
 * of element, comparison operator, number and and/or joiner, then sends it to the server.
 * onCreateView titles the dialog from farmProductName, birthName and jibieType. It then calls
 * getElement, which loads the element list and passes it to initRV, which creates
 * VerifierRecAdapter with spinner adapters that every row shares. The adapter keeps each row's
 * choices in a HashMap inside myData. AddIndex joins those maps into one expression and posts it
 * with resetOwnIndicator or updateOwnNewType, depending on indiType. A successful submit, or a
 * reset through restoreSYQ, calls itemClickUnit with 1 and closes the dialog.
 */
package com.example.administrator.sdsweather.main.two.indicatorNew

import android.app.AlertDialog
import android.app.DialogFragment
import android.content.Context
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
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.indicator.indicatorElementEnt
import com.example.administrator.sdsweather.model.TagModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import org.json.JSONObject

/**
 * Callers set the crop, stage, level, type and indiType fields and register itemClickUnit before
 * the dialog is shown, because onCreateView reads them for the title and AddIndex reads them when
 * it builds the request.
 */
class Dialog_addsyd : DialogFragment() {
    /**
     * Sent as the request's priority field.
     */
    var type: String? = null
    private var addBtn: Button? = null
    private var cancelBtn: Button? = null
    private var resetBtn: Button? = null

    var addindicatorRv: RecyclerView? = null
    var progress: ProgressBar? = null
    /**
     * AddIndex uses resetOwnIndicator when this equals SharedPreferencesUtils.SYQTYPE; any other
     * value uses updateOwnNewType and also sends dateId.
     */
    var indiType: String =""
    var otherName: String =""
    var farmProductName: String? = null   /** 作物名称       */
    var farmProductId: String? = null     /** 作物ID        */
    /**
     * Sent as the JSON "type" field and appended to tips; the JSON "level" field is always the
     * fixed "4".
     */
    var level: String? = null             /** 指标等级 */
    var birthName: String? = null         /** 生育期 */
    var jibieType: String? = null         /** 级别类型       */
    val list: ArrayList<String> = ArrayList()
    var verifierRecAdapter : VerifierRecAdapter?=null
    /**
     * Labels for the joiner spinner; AddIndex turns 并且 into && and 或者 into ||, and passes any
     * other label through unchanged.
     */
    var alsos :List<String>  = mutableListOf("并且","或者")
    /**
     * One Retrofit instance shared by getElement, AddIndex and restoreSYQ; initWeatherRv creates
     * its own.
     */
    val retrofit = RetrofitU.create()
    var dateId: String = ""
    /**
     * Run with 1 after a successful submit or reset, just before dismiss; the default does
     * nothing.
     */
    var itemClickUnit: ((type:Int) -> Unit) = {}

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater!!.inflate(R.layout.dialog_addsyd, container)
        progress = view.findViewById(R.id.progress)
        addindicatorRv=view.findViewById(R.id.addindicatorRv)
        val title = view.findViewById<View>(com.necer.ndialog.R.id.title) as TextView
        title.text = farmProductName + "-" + birthName + "(" + jibieType + ")"
        // The element list appears only when this request answers. Until then verifierRecAdapter
        // stays null, so pressing add shows the "no indicators" toast.
        getElement()
        addBtn = view.findViewById(R.id.addBtn)
        addBtn?.setOnClickListener {
            AddIndex()
        }
        cancelBtn = view.findViewById(R.id.cancelBtn)
        cancelBtn?.setOnClickListener{dismiss()}

        resetBtn = view.findViewById(R.id.resetBtn)
        resetBtn?.setOnClickListener{
            // Reset needs a crop and a stage. An empty farmProductId or a null birthName only
            // shows a wait message; otherwise a non-cancelable confirmation runs restoreSYQ when
            // the user confirms.
            if(farmProductId==""||birthName==null){
                Utils.showToast("正在查询生育期信息,请稍等...")
            }else{
                val builder = AlertDialog.Builder(activity)
                builder.setCancelable(false)
                builder.setTitle("生育期重置提示")
                builder.setMessage("是否将$farmProductName-$birthName" + "指标恢复至默认?")
                        .setCancelable(false)
                        .setPositiveButton("确定") { _, _-> restoreSYQ() }
                        .setNegativeButton("取消") { _, _-> }
                        .show()
            }
        }

        return view
    }

    /**
     * Calling this with no argument resets the callback to a no-op.
     */
    fun itemClickUnit(itemClickDoing: (type:Int) -> Unit = {}){
        itemClickUnit=itemClickDoing
    }

    /** ---- 获取所有因子 ---- */
    fun getElement(){
        // Without network it shows the offline error, hides any loading HUD and leaves the list
        // unbuilt.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        val  typeTextList:MutableList<String> = ArrayList()
        val jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet.getAllElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseMyObser<indicatorElementEnt>() {
                    override fun onNext(t: indicatorElementEnt?) {
                        // Only e == 1 counts as success. symboldata is cleared before it is
                        // refilled, so repeated calls don't duplicate entries. typeTextList takes
                        // the names in the same order as the beans, so a spinner index points to
                        // the matching bean.
                        if (null != t && t.e == 1) {
                            symboldata.clear()
                            for (i in 0..(t.o?.size!!-1)){
                                typeTextList.add(t.o?.get(i)?.name!!)
                            }
                            symboldata.addAll(t.o!!)

                            // Passes the response list itself, so the adapter's element indexes
                            // line up with symboldata as AddIndex reads it.
                            initRV(typeTextList,t.o!!)
                        }
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable?) {
                        super.onSubscribe(d)
                    }

                    // Only hides the HUD; the list stays unbuilt.
                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    /**
     * Filled by getElement. AddIndex reads symboldata[elementIndex].symbol for manyElementName, so
     * this must be loaded before a submit.
     */
    var symboldata: MutableList<indicatorElementEnt.OBean> = ArrayList();  /* 因子数据 */

    /** 获取天气标签列表 */
    fun initWeatherRv(){
        val retrofit = RetrofitU.create()
        // Requests the tags of type "3". On a response with e == 1 and a non-empty list it gathers
        // each tagName, in order, into a local list; errors are ignored.
        retrofit.create(HomeNet::class.java).getAllByType("3")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<TagModel>{
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: TagModel?) {
                        if (value != null) {
                            if (value.e == 1) {
                                if (value.o != null && value.o!!.isNotEmpty()) {
                                    val weatherList=ArrayList<String>()
                                    var i: Int
                                    i = 0
                                    while (i < value.o!!.size) {
                                        val tagName = value.o!![i].tagName
                                        weatherList.add(tagName)
                                        i++
                                    }

                                }
                            }

                        }

                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}

                })
    }

    /*** ---  初始化指标列表  --- */
    fun initRV(data:List<String>,symboldata:List<indicatorElementEnt.OBean>){
        // The whole setup sits in a try whose catch ignores errors, so any failure here, such as a
        // null activity hitting the !! below, leaves the list without an adapter.
        try {
            val typeVlueList:MutableList<String> = ArrayList()
            // The spinner shows the operators in this order, and the adapter stores the chosen
            // string as typeSpinner.
            typeVlueList.add(">")
            typeVlueList.add(">=")
            typeVlueList.add("<")
            typeVlueList.add("<=")
            typeVlueList.add("=")
            typeVlueList.add("!=")

            val arr_adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item,typeVlueList)
            val elemt_adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, data)
            val alsos_adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, alsos)

            // The list starts with one row. Type "1" marks it as the first row, which carries the
            // + button, and position "0" is its index.
            var myData: MutableList<HashMap<String, String>>  = ArrayList()
            var map = HashMap<String, String>()
            map.put("type", "1")
            map.put("position", 0.toString())
            myData.add(map)

            // All rows share these three ArrayAdapters and the single operator and joiner lists.
            verifierRecAdapter= VerifierRecAdapter(activity!!,symboldata,typeVlueList,alsos,myData,arr_adapter,elemt_adapter,alsos_adapter)
            val gridManager = LinearLayoutManager(activity)
            addindicatorRv?.layoutManager = gridManager
            addindicatorRv?.adapter = verifierRecAdapter
            verifierRecAdapter?.notifyDataSetChanged()
        }catch (e:Exception){}
    }

    /*** ---  提交指标  --- */
    fun AddIndex(){
        // The region id comes from shared preferences and is sent with either request.
        val regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        // An empty birthName means the crop has no growth stage, so nothing is sent.
        if(birthName==""){
            Utils.showToast("该农作物无生育期，暂不能调整")
            return
        }
        var  jsonStr: String=""
        // verifierRecAdapter is null until getElement succeeds and initRV has run.
        if(verifierRecAdapter?.myData==null){
            Utils.showToast("未添加指标,无法录入")
            return
        }
        // The loading HUD is hidden later, in the request's onNext or onError.
        SimpleHUD.showLoadingMessage(activity, "正在添加,请稍等", true)
        val myDatas = verifierRecAdapter?.myData
        for (mydata in myDatas!!){
            // Missing row keys fall back to "temp", ">", "0" and "&&". Each row adds joiner +
            // symbol + operator + number, with the row's own joiner written before its condition.
            // The first row hides its joiner spinner, so it usually gets &&.
            var symbolitem : String = if(mydata.get("symbolSpinner")!=null ) mydata.get("symbolSpinner").toString() else "temp"
            var typeitem : String = if(mydata.get("typeSpinner")!=null) mydata.get("typeSpinner").toString() else ">"
            var numberitem : String = if(!mydata.get("et_numberContent").isNullOrEmpty()) mydata.get("et_numberContent").toString() else "0"
            var alsositem : String = if(mydata.get("alsosSpinner")!=null){
                val spinners = mydata.get("alsosSpinner").toString()
                if(spinners.equals("并且")) "&&" else if(spinners.equals("或者")) "||" else spinners
            } else "&&"
            // Example: rows {T, >=, 30, no joiner} and {R, <, 5, 或者} give "&&T>=30" followed by
            // "||R<5", which makes "&&T>=30||R<5".
            var jsonItem : String = alsositem+symbolitem+typeitem+numberitem
            jsonStr=jsonStr+jsonItem
        }
        if(!jsonStr.equals("")){
            // Drops the first two characters, the first row's joiner: "&&T>=30||R<5" becomes
            // "T>=30||R<5". The cut is exactly two characters, the length of && and ||.
            jsonStr=jsonStr.subSequence(2,jsonStr.length).toString()
        }
        var root = JSONObject();
        root.put("type",level)
        root.put("expression",jsonStr)
        // conditionJson is sent as the literal text "null", not as a JSON null.
        root.put("conditionJson","null")
        root.put("birthName",birthName.toString())
        root.put("farmProductId",farmProductId.toString())
        root.put("priority",type)
        root.put("otherName",otherName)
        root.put("level","4")
        // manyElementName comes from the element chosen last.
        root.put("manyElementName",symboldata[verifierRecAdapter?.elementIndex!!].symbol)
        root.put("tips",farmProductName+birthName+level)

        // The JSON text is URL-encoded with the platform's default charset before it goes into the
        // form map.
        val jsonCon = URLEncoder.encode(root.toString())
        val indicatornet =retrofit.create(indicatorNet::class.java)
        var map =HashMap<String,String>()
        map.put("userId",MyApp.Userid)
        map.put("regionId",regionId)
        map.put("oneIndicatorJson",jsonCon)
        map.put("indicatorType",indiType)
        // indiType chooses the endpoint; the two branches differ only in the call, the dateId
        // field and the toast text.
        if(indiType.equals(SharedPreferencesUtils.SYQTYPE)){
            indicatornet.resetOwnIndicator(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<Return>(){
                        override fun onNext(t: Return?) {
                            t?.let {
                                // On success it shows a toast, hides the HUD, runs the callback
                                // and closes the dialog. Any other e value keeps the dialog open.
                                if(it!!.e==1){
                                    Utils.showToast("添加指标成功")
                                    SimpleHUD.dismiss(activity);
                                    itemClickUnit.invoke(1)
                                    dismiss()
                                }else{
                                    Utils.showToast("添加失败")
                                    SimpleHUD.dismiss(activity);
                                }
                            }

                        }

                        override fun onComplete() {}

                        // A failed request only hides the HUD and keeps the dialog open.
                        override fun onError(e: Throwable) { SimpleHUD.dismiss(activity)}

                    })
        }else{
            // The update endpoint also needs dateId.
            map.put("dateId",dateId)
            indicatornet.updateOwnNewType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<Return>(){
                        override fun onNext(t: Return?) {
                            t?.let {
                                if(it!!.e==1){
                                    Utils.showToast("修改指标成功")
                                    SimpleHUD.dismiss(activity);
                                    itemClickUnit.invoke(1)
                                    dismiss()
                                }else{
                                    Utils.showToast("修改指标失败")
                                    SimpleHUD.dismiss(activity);
                                }
                            }

                        }

                        override fun onComplete() {}

                        override fun onError(e: Throwable) { SimpleHUD.dismiss(activity)}

                    })
        }

    }

    /**
     * Each row is a HashMap<String,String>. "type" is "1" for the first row and "-1" for rows
     * added later. "position" holds the row's index as text. symbolSpinner, typeSpinner,
     * et_numberContent and alsosSpinner hold the choices that AddIndex reads.
     */
    class VerifierRecAdapter(content: Context, symboldata:List<indicatorElementEnt.OBean>, typedata:List<String>, alsodata:List<String>, data: MutableList<HashMap<String, String>>, TypeAda: ArrayAdapter<*>, ElementAda: ArrayAdapter<*>, AlsoAda: ArrayAdapter<*>
    ) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>()
    {
        var myData: MutableList<HashMap<String,String>>? = data
        var myTypeAda= TypeAda
        var myElemAda= ElementAda
        var myAlsoAda= AlsoAda
        var mySymboldata: List<indicatorElementEnt.OBean>? = symboldata
        var myTypedata: List<String>? = typedata
        var myAlsodata: List<String>? = alsodata
        var itemClickUnit: ((type:Int) -> Unit) = {}
        /**
         * The element chosen last in any row; each row keeps its own choice in its map.
         */
        var elementIndex=0

        /**
         * Each lookup ends in !!, so the item layout must contain every one of these ids.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
            var termSpinner      = itemView?.findViewById<Spinner>(R.id.termSpinner)!!;         /** 条件类型     */
            var addImg           = itemView?.findViewById<ImageView>(R.id.addImg)!!;            /** + - 号       */
            var elementSpinner   = itemView?.findViewById<Spinner>(R.id.elementSpinner)!!;      /** 因子下拉框    */
            var numberContent    = itemView?.findViewById<EditText>(R.id.numberContent)!!;      /** 输入的数字框   */
            var alsoSpinner      = itemView?.findViewById<Spinner>(R.id.alsoSpinner)!!;         /** 并且/或者 下拉    */
            var frameImg         = itemView?.findViewById<ImageView>(R.id.frameImg)!!;
            var alsoLayout       = itemView?.findViewById<LinearLayout>(R.id.alsoLayout)!!;     /** 并且/或者 Layout  */
            var numberWatcher: TextWatcher? = null
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.addindicator_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // initRV supplies a list with one row, so this is at least 1 after setup.
            return myData!!.size
        }

        /**
         * Replaces the row list and redraws every row.
         */
        fun setDate(data: MutableList<HashMap<String, String>>){
            this.myData=data
            notifyDataSetChanged()
        }

        fun itemClickUnit(itemClickDoing: (type:Int) -> Unit = {}){
            itemClickUnit=itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                holder?.termSpinner?.setAdapter(myTypeAda)
                holder?.elementSpinner?.setAdapter(myElemAda)
                // Each row shows the element stored in its own map.
                holder?.elementSpinner?.setSelection(myData?.get(position)?.get("elementIndex")?.toInt() ?: 0)
                holder?.alsoSpinner?.setAdapter(myAlsoAda)
                var data: HashMap<String, String>? =myData?.get(position)
                // Rows of type "1" get the + icon and all others the − icon. A missing position is
                // filled in from the bind position.
                if(data?.get("type").equals("1")){
                    if(data!!.get("position")==null){
                        data.put("position",position.toString())
                    }
                    holder?.addImg?.setImageResource(R.drawable.jiahao)
                    holder?.addImg?.setOnClickListener {
                        // Appends a row whose position is one more than the last row's. For
                        // example, a last position of "2" gives a new row at 3.
                        addItem(Integer.parseInt(myData?.get(myData?.size!!-1)?.get("position")!!)+1)
                    }
                    // The joiner spinner shows only on rows after the first, once there are at least
                    // two rows.
                    if(myData?.size!!>1&& position>=1){
                        holder?.alsoLayout?.visibility=View.VISIBLE
                    }else{
                        holder?.alsoLayout?.visibility=View.GONE
                    }
                }else{
                    if(data!!.get("position")==null){
                        data.put("position",position.toString())
                    }
                    holder?.addImg?.setImageResource(R.drawable.jianhao)
                    holder?.addImg?.setOnClickListener {
                        // The last remaining row is never removed. The index comes from the row
                        // map's stored position, read at click time, so it reflects earlier
                        // removals.
                        if(myData!!.size>1){
                            removeItem(Integer.parseInt(data?.get("position")!!))
                        }
                    }
                    if(myData?.size!!>1&& position>=1){
                        holder?.alsoLayout?.visibility=View.VISIBLE
                    }else{
                        holder?.alsoLayout?.visibility=View.GONE
                    }
                }
                // Writes the same map back. The listeners below keep changing this map, which is
                // the object AddIndex later reads.
                myData?.set(position,data!!)


                holder?.numberContent?.removeTextChangedListener(holder?.numberWatcher)
                holder?.numberContent?.setText(data?.get("et_numberContent") ?: "")
                holder?.numberWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        LogUtils.d("bgy", "afterTextChanged:")
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        LogUtils.d("bgy", "beforeTextChanged:")
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Copies the typed number into the row's map on every change.
                        data!!.put("et_numberContent", holder?.numberContent?.text.toString())
                    }
                }
                holder?.numberContent?.addTextChangedListener(holder?.numberWatcher)

                /**  选择因子   */
                holder?.elementSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected( parent: AdapterView<*>, view: View, position: Int, id: Long ) {
                        // Stores the chosen bean's symbol, not its display name, and its index in
                        // this row.
                        data!!.put("symbolSpinner", mySymboldata?.get(position)?.symbol!!)
                        data.put("elementIndex", position.toString())
                        myElemAda.notifyDataSetChanged()
                        elementIndex=position
                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                })

                /**  选择 > = <   */
                holder?.termSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected( parent: AdapterView<*>, view: View, position: Int, id: Long ) {
                        // Stores the operator text itself, such as ">=", which AddIndex puts into
                        // the expression unchanged.
                        data!!.put("typeSpinner", myTypedata?.get(position)!!)
                        myTypeAda.notifyDataSetChanged()

                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                })

                /**  并且/或者   */
                holder?.alsoSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected( parent: AdapterView<*>, view: View, position: Int, id: Long ) {
                        // Stores the joiner label; AddIndex turns it into && or ||.
                        data!!.put("alsosSpinner", myAlsodata?.get(position)!!)
                        myAlsoAda.notifyDataSetChanged()
                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                })

            } catch (e:Exception){}

        }

        /** --- 添加指标 ---     */
        fun addItem(position:Int){
            // New rows are type "-1", so they show the − button.
            var map: HashMap<String, String> = HashMap()
            map.put("type","-1")
            map.put("position",position.toString())
            myData?.add(map)
            notifyItemInserted(position)
            // Rebinds the new row and every row after it, which updates joiner visibility for the
            // new row count.
            notifyItemRangeChanged(position, myData!!.size-position)
        }

        /** --- 删除指标 --- */
        fun removeItem(position:Int){
            // Lowers the stored position by one for the removed row and every row after it, then
            // removes the row. Example: with positions 0, 1, 2, removing 1 turns entries 1 and 2
            // into 0 and 1; entry 1 is removed, leaving 0, 1.
            for (index in position+1..myData?.size!!){
                var data:HashMap<String,String>? = myData?.get(index-1)
                var po = Integer.parseInt(data?.get("position")!!)-1
                data?.put("position",po.toString())
               myData?.set(index-1,data!!)
            }
            myData?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Asks the server to restore the default indicators for farmProductId and birthName. On e == 1
     * it runs the callback, ignoring any exception the callback throws, and closes the dialog.
     * Every onNext hides the loading HUD, and errors are ignored.
     */
    fun restoreSYQ(){
        val indicatornet =retrofit.create(indicatorNet::class.java)
        indicatornet.restoreSYQ(MyApp.Userid,farmProductId,birthName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Return>{
                    override fun onError(e: Throwable) { }
                    override fun onComplete() {  }
                    override fun onSubscribe(d: Disposable) { }
                    override fun onNext(t: Return?) {
                        t?.let {
                            if (it.e==1){
                                try{itemClickUnit.invoke(1)}catch (e:Exception){}
                                Utils.showToast("重置指标成功")
                                dismiss()
                            }else{
                                Utils.showToast("重置指标失败")
                            }
                        }
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    /**
     * Sets the window width to the screen width minus 100 pixels and keeps the height from the
     * current window attributes.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog.window!!.setLayout(dm.widthPixels-100,dialog.window!!.attributes.height)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
