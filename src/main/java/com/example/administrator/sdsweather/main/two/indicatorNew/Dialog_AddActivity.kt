/*
 * Builds a dialog where the user composes one indicator rule for a crop's growth stage and sends
 * it to the server. While the view is created it starts three requests: the element list builds
 * the RecyclerView of condition rows, the level list fills levelSpinner, and a tag or farming list
 * chosen by indiType fills nameSpinner. Each condition row keeps its choices in its own HashMap
 * inside the adapter's myData, written by spinner listeners and a TextWatcher. AddIndex joins
 * those maps into one expression, wraps it with the chosen level and name in URL-encoded JSON and
 * posts it, while restoreSYQ asks the server to reset instead. Both pass 1 to itemClickUnit on
 * success and close the dialog.
 */
package com.example.administrator.sdsweather.main.two.indicatorNew

import android.annotation.SuppressLint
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

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.indicator.indicatorElementEnt
import com.example.administrator.sdsweather.main.two.indicator.indicatorElementEnt.OBean
import com.example.administrator.sdsweather.model.BirthTypeModel
import com.example.administrator.sdsweather.model.FarmworkEnt
import com.example.administrator.sdsweather.model.TagModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.dialog_addactivity.*

import org.json.JSONObject

import retrofit2.Retrofit

/**
 * 添加指标对话框
 */
class Dialog_AddActivity : DialogFragment() {
    /**
     * farmProductId, farmProductName and birthName are read in onCreateView and the requests, so
     * they need their values before the view is created; the two names form the title and the tips
     * text.
     */
    var farmProductId: String? = null
    var farmProductName: String? = null
    var birthName: String? = null
    var level: String? = null
    /**
     * Filled from the inflated layout in onCreateView; initRV later attaches the row adapter to
     * this list.
     */
    var addindicatorRv: RecyclerView? = null
    var progress: ProgressBar? = null
    /**
     * Compared with SharedPreferencesUtils type constants to pick the request codes in
     * initWeatherRv and getLevel, and sent unchanged as indicatorType when adding.
     */
    var indiType: String = ""

    private var addBtn: Button? = null
    private var cancelBtn: Button? = null
    private var resetBtn: Button? = null

    val list: ArrayList<String> = ArrayList<String>()

    /**
     * Joiner words offered in every row's alsoSpinner; AddIndex turns the first into && and the
     * second into ||.
     */
    var alsos: List<String> = mutableListOf(
            "并且",
            "或者"
    )

    //网络请求
    val retrofit = RetrofitU.create()

    /**
     * Collects the subscriptions whose onSubscribe callbacks add them, so onDestroy can dispose
     * them together.
     */
    private val disposables = CompositeDisposable()


    /**
     * The dialog window gets no title bar and a transparent background, so only the layout's own
     * panel is drawn. The element request starts here, before the buttons are wired.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.dialog_addactivity, container)
        progress = view?.findViewById(R.id.progress) as ProgressBar
        addindicatorRv = view?.findViewById(R.id.indicatorRv) as RecyclerView
        val title = view!!.findViewById(R.id.title) as TextView
        title.setText(farmProductName + "-" + birthName)
        // Its response reaches initRV, which creates verifierRecAdapter; until then AddIndex has
        // no rows to read.
        getElement()
        addBtn = view.findViewById(R.id.add) as Button
        addBtn?.setOnClickListener {
            AddIndex()
        }
        cancelBtn = view.findViewById(R.id.cancelBtn) as Button
        cancelBtn?.setOnClickListener {
            dismiss()
        }


        //重置按钮
        resetBtn = view.findViewById(R.id.resetBtn) as Button
        resetBtn?.setOnClickListener {
            restoreSYQ()
        }

        return view
    }

    /**
     * The level and type requests start after onCreateView has returned the view, since their
     * responses set adapters on levelSpinner and nameSpinner through the synthetic accessors.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getLevel()
        initWeatherRv()
    }


    //类型列表
    val typeList: MutableList<String> = mutableListOf<String>()

    /**
     * Loads the names for nameSpinner: tag names by type code for insect or weather disaster, or
     * the farming activities of farmProductId for the activity type. Any other indiType leaves
     * type empty and takes the tag branch. Each success clears typeList and refills it in server
     * order, so AddIndex can index it with nameSpinner's position.
     */
    fun initWeatherRv() {
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        var type = ""
        if (indiType == SharedPreferencesUtils.INSECTDISASTERTYPE) {
            type = "7"
        } else if (indiType == SharedPreferencesUtils.WEATHERDIASASTERTYPE) {
            type = "6"
        } else if (indiType == SharedPreferencesUtils.ACTIVITYTYPE) {
            //农事活动
            type = "5"
        }

        if (type != "5") {
            homeNet.getAllByType(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<TagModel> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(value: TagModel?) {
                            if (value != null) {
                                // Only e == 1 with a list counts as success; otherwise typeList
                                // keeps its earlier contents and the spinner is not rebuilt.
                                if (value.e == 1 && value.o != null) {
                                    typeList.clear()
                                    value.o.forEach {
                                        typeList.add(it.tagName)
                                    }
                                    initActivitySpinner()
                                }
                            }

                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                    })
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getAllFarming(farmProductId, MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<FarmworkEnt> {
                        override fun onComplete() {
                        }

                        override fun onNext(value: FarmworkEnt?) {
                            if (value != null) {
                                if (value.e == 1 && value.o != null) {
                                    if (value.o.size >= 0) {
                                        typeList.clear()
                                        value.o.forEach {
                                            typeList.add(it.name)
                                        }
                                        initActivitySpinner()
                                    }
                                } else {
                                    // A non-success farming response tells the user the crop has
                                    // no farming activities; the loading HUD is dismissed in
                                    // either case.
                                    Utils.showToast("当前作物尚无农事活动")
                                }
                                SimpleHUD.dismiss(activity)
                            }
                        }

                        override fun onSubscribe(d: Disposable?) {
                            if (d != null) disposables.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(activity)
                        }

                    })
        }
    }

    /**
     * Builds a fresh adapter over typeList for each list that arrives. The selection listener does
     * nothing, so the chosen name is read only from selectedItemPosition inside AddIndex.
     */
    fun initActivitySpinner() {
        val cropAdapter: ArrayAdapter<String> = ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_dropdown_item, typeList)
        cropAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        nameSpinner.adapter = cropAdapter
        nameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }

        }
    }

    /**
     * Level names in server order; AddIndex takes the entry at levelSpinner's position for type,
     * priority and tips, and refuses to add while the list is empty.
     */
    val levelNameList: MutableList<String> = mutableListOf<String>()


    //加载级别列表
    fun getLevel() {
        // Without a network only the offline error shows and nothing is requested, so
        // levelNameList stays empty and AddIndex stops at its level check.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        } else {
            var type = ""
            // Weather or insect disaster types ask for level code 2; every other indiType asks for
            // 3.
            if (indiType == SharedPreferencesUtils.WEATHERDIASASTERTYPE || indiType == SharedPreferencesUtils.INSECTDISASTERTYPE) {
                type = "2"
            } else {
                type = "3"
            }

            val jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.getBirthLevelByType(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<BirthTypeModel?>() {
                        override fun onComplete() {
                        }

                        override fun onNext(t: BirthTypeModel?) {
                            if (t != null) {
                                // Only e == 1 with a list rebuilds levelSpinner; other replies
                                // leave the previous list and adapter in place.
                                if (t.e == 1 && t.o != null) {
                                    levelNameList.clear()
                                    t.o.forEach {
                                        levelNameList.add(it.levelName)
                                    }
                                    val cropAdapter: ArrayAdapter<String> = ArrayAdapter<String>(activity,
                                            android.R.layout.simple_spinner_dropdown_item, levelNameList)
                                    cropAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    levelSpinner.adapter = cropAdapter
                                    levelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                                        }

                                        override fun onNothingSelected(parent: AdapterView<*>) {

                                        }
                                    }
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable?) {
                            super.onSubscribe(d)
                            if (d != null) disposables.add(d)
                        }

                        override fun onError(t: Throwable?) {
                            super.onError(t)
                        }


                    })

        }
    }

    /**
     * Run with 1 after a successful add or reset so the caller can react; the default does
     * nothing.
     */
    var itemClickUnit: (Int) -> Unit = {}

    /**
     * Replaces the callback; called with no argument it installs a no-op.
     */
    fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }

    /**
     * Stays null until the element response reaches initRV.
     */
    var verifierRecAdapter: VerifierRecAdapter? = null
    /**
     * Elements in the same order as the names in each elementSpinner, so a spinner position
     * selects its OBean; AddIndex reads the symbol at the adapter's elementIndex.
     */
    var symboldata: MutableList<OBean> = ArrayList()


/**
 * 初始化指标列表
 *data:要素名称
 */
    fun initRV(data: List<String>, symboldata: List<OBean>) {
        // Comparison operators offered in every row; the chosen text is copied into the expression
        // unchanged.
        val typeVlueList: MutableList<String> = ArrayList()
        typeVlueList.add(">")
        typeVlueList.add(">=")
        typeVlueList.add("<")
        typeVlueList.add("<=")
        typeVlueList.add("=")
        typeVlueList.add("!=")

        // One adapter of each kind is shared by the matching spinner in every row.
        var typeAda = ArrayAdapter<String>(activity as Context, android.R.layout.simple_spinner_dropdown_item, typeVlueList)
        var elemAda = ArrayAdapter<String>(activity as Context, android.R.layout.simple_spinner_dropdown_item, data)
        var alsoAda = ArrayAdapter<String>(activity as Context, android.R.layout.simple_spinner_dropdown_item, alsos)

        //项目加载初始阶段
        var myData: MutableList<HashMap<String, String>> = mutableListOf(HashMap<String, String>().apply {
            // The list starts with a single row of type 1, which shows the plus icon; rows added
            // later carry type -1.
            put("type", "1")
            put("position", "0")
        })
        // The adapter gets the same OBean list as the dialog's symboldata, so a row's
        // elementSpinner position maps to the same element in both.
        verifierRecAdapter = VerifierRecAdapter(activity!!, symboldata, typeVlueList, alsos,
                myData, typeAda, elemAda, alsoAda)


        val gridManager = LinearLayoutManager(activity as Context)
        addindicatorRv?.layoutManager = gridManager
        addindicatorRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.notifyDataSetChanged()
    }

    /**
     * 列表适配器
     */
    class VerifierRecAdapter @SuppressLint("UseSparseArrays")
    /**
     * Each map in myData is one condition row. Its keys are type, position, elementIndex,
     * symbolSpinner, typeSpinner, alsosSpinner and et_numberContent, written by the row's widgets
     * and read by AddIndex.
     */
    constructor(content: Context,
                //要素
                var mySymboldata: List<OBean>?,
                //符号
                var myTypedata: List<String>?,
                //单词
                var myAlsodata: List<String>?,
                var myData: MutableList<HashMap<String, String>>?,
                var myTypeAda: ArrayAdapter<*>,
                var myElemAda: ArrayAdapter<*>,
                var myAlsoAda: ArrayAdapter<*>) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {
        /**
         * AddIndex uses this value to pick manyElementName from the dialog's symboldata.
         */
        var elementIndex: Int = 0

        /**
         * Looks up the widgets of one addindicator_item row once, when the row view is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var termSpinner: Spinner = itemView!!.findViewById(R.id.termSpinner) as Spinner
            var addImg: ImageView = itemView!!.findViewById(R.id.addImg) as ImageView
            var elementSpinner: Spinner = itemView!!.findViewById(R.id.elementSpinner) as Spinner
            var numberContent: EditText = itemView!!.findViewById(R.id.numberContent) as EditText
            var alsoSpinner: Spinner = itemView!!.findViewById(R.id.alsoSpinner) as Spinner
            var frameImg: ImageView = itemView!!.findViewById(R.id.frameImg) as ImageView
            var alsoLayout: LinearLayout = itemView!!.findViewById(R.id.alsoLayout) as LinearLayout
        }


        /**
         * Replaces the whole row list and redraws every row.
         */
        fun setDate(data: MutableList<HashMap<String, String>>) {
            this.myData = data
            notifyDataSetChanged()
        }


        var itemClickUnit: (Int) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }


        @SuppressLint("InflateParams", "UseSparseArrays")
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Any exception while binding is caught and ignored, so the row keeps whatever was set
            // before the exception.
            try {
                holder?.termSpinner?.adapter = myTypeAda
                holder?.elementSpinner?.adapter = myElemAda
                // Each row shows the element stored in its own map.
                holder?.elementSpinner?.setSelection(myData?.get(position)?.get("elementIndex")?.toInt() ?: 0)
                holder?.alsoSpinner?.adapter = myAlsoAda
                val data = myData?.get(position)
                // Type 1 rows get the plus icon, whose click appends a row after the last one;
                // other rows get the minus icon, which removes this row unless it is the only one.
                if (data?.get("type") == "1") {
                    // position is filled only when missing, so a value already lowered by
                    // removeItem survives a rebind.
                    if (data!!["position"] == null) {
                        data.put("position", "" + position)
                    }
                    holder?.addImg?.setImageResource(R.drawable.jiahao)
                    holder?.addImg?.setOnClickListener {
                        // The new row's position is the last row's stored position plus one; with
                        // rows at 0 and 1 the new row gets position 2.
                        addItem(myData?.get(myData!!.size - 1)?.get("position")!!.toInt() + 1)
                    }
                    // The joiner spinner shows from the second row on; the first row's joiner is
                    // hidden, and AddIndex drops it from the expression.
                    if (myData!!.size > 1 && position >= 1) {
                        holder?.alsoLayout?.visibility = View.VISIBLE
                    } else {
                        holder?.alsoLayout?.visibility = View.GONE
                    }
                } else {
                    if (data!!["position"] == null) {
                        data.put("position", "" + position)
                    }
                    holder?.addImg?.setImageResource(R.drawable.jianhao)
                    holder?.addImg?.setOnClickListener {
                        if (myData!!.size > 1) {
                            // Uses the stored position rather than the bind-time position, because
                            // removals since this bind may have shifted the row.
                            removeItem(data["position"]!!.toInt())
                        }
                    }
                    if (myData!!.size > 1 && position >= 1) {
                        holder?.alsoLayout?.visibility = View.VISIBLE
                    } else {
                        holder?.alsoLayout?.visibility = View.GONE
                    }
                }

                // Writes the same map back at its index, so the row list keeps that map object,
                // which the listeners below update.
                myData?.set(position, data)
                // The watcher from an earlier bind is removed first, so the EditText writes only
                // into the map of the row it is bound to now.
                (holder?.numberContent?.tag as? TextWatcher)?.let { holder?.numberContent?.removeTextChangedListener(it) }
                // The typed number is restored before the new watcher is attached, so this setText
                // does not write back through a watcher.
                holder?.numberContent?.setText(data["et_numberContent"] ?: "")
                val numberWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        data.put("et_numberContent", s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }
                holder?.numberContent?.addTextChangedListener(numberWatcher)
                // The tag keeps the watcher so the next bind of this EditText can find and remove
                // it.
                holder?.numberContent?.tag = numberWatcher
                holder?.elementSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }

                    // Choosing an element stores its symbol and index in this row. It also moves
                    // the shared elementIndex to the latest choice.
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        data.put("symbolSpinner", mySymboldata?.get(position)?.symbol!!)
                        data.put("elementIndex", position.toString())
                        myElemAda.notifyDataSetChanged()
                        elementIndex = position
                    }

                }
                holder?.termSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }

                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // Stores the operator text itself, such as ">=", which AddIndex copies
                        // into the expression.
                        data.put("typeSpinner", myTypedata?.get(position)!!)
                        myTypeAda.notifyDataSetChanged()
                    }

                }
                holder?.alsoSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }

                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // Stores the joiner word; AddIndex converts it to && or || when it builds
                        // the expression.
                        data.put("alsosSpinner", myAlsodata?.get(position)!!)
                        myAlsoAda.notifyDataSetChanged()
                    }

                }

            } catch (e: Exception) {
            }
        }

        /**
         * 添加
         *
         * @param position
         */
        fun addItem(position: Int) {
            // The map is always appended at the end of the list; position only sets its stored
            // value and the range notified. With three rows, addItem(3) adds position 3 and
            // refreshes one row from index 3.
            myData?.add(HashMap<String, String>().apply {
                put("type", "-1")
                put("position", position.toString())
            })
            notifyItemInserted(position)
            notifyItemRangeChanged(position, myData!!.size - position)
        }

        /**
         * 删除
         *
         * @param position
         */
        fun removeItem(position: Int) {
            // Lowers the stored position of the row at position and of every later row by one,
            // then removes the row at position. With positions 0, 1, 2, removeItem(1) gives 0, 0,
            // 1 before removal and 0, 1 after.
            val s = myData!!.size
            var i = position + 1
            if (i <= s) {
                do {
                    var data = myData?.get(i - 1)
                    data?.put("position", (data?.get("position")!!.toInt() - 1).toString())
                    myData?.set(i - 1, data!!)
                    i++
                } while (i <= s)
            }
            myData?.removeAt(position)
            notifyItemRemoved(position)

        }

        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.addindicator_item, parent, false))
        }

        override fun getItemCount(): Int {
            // One list item per condition map.
            return myData!!.size
        }

    }


    /**
     *功能：添加指标
     */
    fun AddIndex() {
        // The region id comes from shared preferences and is sent as regionId.
        val regionid = SharedPreferencesUtils.getSharedPreferences(activity as Context?, "regionid", "regionid")
        // Checks run in order: network, growth stage name, type list, level list; the first one
        // that fails shows its message and nothing is sent.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        } else if (birthName == "") {
            Utils.showToast("该农作物无生育期，暂不能调整")
        } else if (typeList.size == 0) {
            Utils.showToast("无类型,请联系管理员")
        } else if (levelNameList.size == 0) {
            Utils.showToast("无可选择级别,无法添加")
        } else {
            var json: String = ""
            var jsonStr: String = ""
            var jsonCon: String
            // verifierRecAdapter stays null until getElement's response reaches initRV, so tapping
            // add before the elements load stops here.
            if (verifierRecAdapter?.myData == null) {
                Utils.showToast("未添加指标,无法录入")
            } else {
                SimpleHUD.showLoadingMessage(activity, "正在添加,请稍等", true)
                verifierRecAdapter?.myData!!.forEach {
                    // Rows whose spinners never reported a selection fall back to "temp", ">", "0"
                    // and "&&". A row the user left untouched still contributes a condition such
                    // as "&&temp>0" once the number defaults to "0".
                    var symbolitem: String = if (it["symbolSpinner"] != null) it["symbolSpinner"].toString() else "temp"
                    var typeitem: String = if (it["typeSpinner"] != null) it["typeSpinner"].toString() else ">"
                    var numberitem: String = if (!it["et_numberContent"].isNullOrEmpty()) it["et_numberContent"].toString() else "0"
                    var alsositem: String = if (it["alsosSpinner"] != null) {
                        var temp = it["alsosSpinner"].toString()
                        // Joiner words other than the two in alsos pass through unchanged.
                        when {
                            temp == "并且" -> {
                                temp = "&&"
                            }
                            temp == "或者" -> {
                                temp = "||"
                            }
                        }
                        temp
                    } else "&&"
                    // Each row adds joiner, symbol, operator and number with no spaces; "&&",
                    // "temp", ">=" and "10" give "&&temp>=10".
                    var jsonItem: String = alsositem + symbolitem + typeitem + numberitem
                    jsonStr += jsonItem
                }
                if (jsonStr != "") {
                    // Each row put its two-character joiner ("&&" or "||") before its condition,
                    // so dropping the first two characters removes the first row's joiner, which
                    // that row hides. Example: rows "&&temp>5" and "||rain<3" concatenate to
                    // "&&temp>5||rain<3" and become "temp>5||rain<3". This holds only while every
                    // joiner is exactly two characters long.
                    jsonStr = jsonStr.substring(2)
                }
                // type and priority both hold the selected level name, otherName holds the
                // selected type name, and conditionJson is the four-letter string "null" rather
                // than JSON null. manyElementName comes from symboldata at the adapter's shared
                // elementIndex, the element chosen most recently in any row.
                val root = JSONObject()
                root.put("type", levelNameList[levelSpinner.selectedItemPosition])
                root.put("expression", jsonStr)
                root.put("conditionJson", "null")
                root.put("birthName", birthName.toString())
                root.put("farmProductId", farmProductId.toString())
                //优先级以生育期等级为单位展示
                root.put("priority", levelNameList[levelSpinner.selectedItemPosition])
                root.put("otherName", typeList[nameSpinner.selectedItemPosition])
                root.put("level", "4")

                //提示
                root.put("tips", farmProductName + birthName + typeList[nameSpinner.selectedItemPosition] + levelNameList[levelSpinner.selectedItemPosition]
                )
                //添加参数
                root.put("manyElementName", symboldata[verifierRecAdapter?.elementIndex!!].symbol)

                //传参
                json = root.toString()
                // The whole JSON text is URL-encoded and sent as oneIndicatorJson, beside userId,
                // regionId and indicatorType.
                jsonCon = URLEncoder.encode(json)

                val indicatornet = retrofit.create(indicatorNet::class.java)
                val map = HashMap<String, String>()
                map["userId"] = MyApp.Userid
                map["regionId"] = regionid
                map["oneIndicatorJson"] = jsonCon
                map["indicatorType"] = indiType
                indicatornet.resetOwnIndicator(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseRxObser<Return>() {
                            override fun onNext(value: Return?) {
                                if (value != null) {
                                    // On e == 1 the HUD closes, the callback gets 1 and the dialog
                                    // closes; any other code keeps the dialog open so the user can
                                    // try again.
                                    if (value.e == 1) {
                                        Utils.showToast("添加指标成功")
                                        SimpleHUD.dismiss(activity)
                                        itemClickUnit.invoke(1)
                                        dismiss()
                                    } else {
                                        Utils.showToast("添加失败")
                                        SimpleHUD.dismiss(activity)
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                SimpleHUD.dismiss(activity)
                            }

                            override fun onComplete() {
                            }

                        })
            }
        }

    }


    /**
     *重置指标
     */
    fun restoreSYQ() {
        // Asks the server to reset the indicators for this user, crop and growth stage; the rows
        // in the dialog are not read.
        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.restoreSYQ(MyApp.Userid, farmProductId, birthName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(value: Return?) {
                        if (value != null) {
                            if (value.e == 1) {
                                try {
                                    // A failing callback is caught so the success toast and
                                    // dismiss still run.
                                    itemClickUnit.invoke(1)
                                } catch (e: Exception) {
                                }
                                Utils.showToast("重置指标成功")
                                dismiss()
                            } else {
                                Utils.showToast("重置指标失败")
                            }
                        }
                        // Runs after every non-null or null response, success or not.
                        SimpleHUD.dismiss(activity)

                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast("重置指标失败")
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * 设置Dialog展示大小
     */
    override fun onStart() {
        // With a 1080-pixel-wide screen the dialog becomes 980 pixels wide; its height stays
        // whatever the window attributes already hold.
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)

        dialog!!.window!!.setLayout(dm.widthPixels - 100, dialog!!.window!!.attributes.height)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the subscriptions collected in disposables so their callbacks stop reaching
        // this dialog.
        disposables.clear()
    }

    //要素
    fun getElement() {
        // Loads every element and passes the list to initRV, which builds the row adapter.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        } else {
            val typeTextList: MutableList<String> = ArrayList()
            val jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.getAllElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<indicatorElementEnt>() {
                        override fun onNext(t: indicatorElementEnt?) {
                            if (t != null && t.e == 1) {
                                symboldata.clear()
                                // 0..size-1 walks every element; an empty list gives an empty
                                // range and no names.
                                for (i in 0..t.o?.size!! - 1) {
                                    typeTextList.add(t.o?.get(i)?.name!!)
                                }
                                // symboldata and typeTextList receive the same elements in the
                                // same order, so one spinner position indexes both.
                                symboldata.addAll(t.o)
                                initRV(typeTextList, t.o)
                            }
                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable?) {
                            super.onSubscribe(d)
                            if (d != null) disposables.add(d)
                        }

                        override fun onError(t: Throwable?) {
                            super.onError(t)
                            SimpleHUD.dismiss(activity)
                        }

                    })
        }
    }
}
