/*
 * Lets the user build one indicator rule for a crop and growth period and submit it to the server.
 * onCreate first requests the crop list, and the crop spinner's selection then fetches the growth
 * periods for that crop. onStart requests the indicator elements; the reply rebuilds the condition
 * rows in a RecyclerView, where each row is a HashMap that VerifierRecAdapter fills from its
 * spinners and its number field. AddIndex joins all rows into one expression string, adds the
 * chosen crop, growth period and level from the activity fields, and posts the result. The reset
 * button replaces the rows with a single fresh one.
 */
package com.example.administrator.sdsweather.main.two.indicator

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner

import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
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

import org.json.JSONObject

import retrofit2.Retrofit

class addIndicator : BaseActivity() {

    /**
     * Last successful crop reply; initCropSpinner reads its o entries to build the crop name and
     * id lists.
     */
    private var tzCropEnt: TzCropEnt? = null//作物数据
    /**
     * Crop names, kept index-aligned with cropIdList so one spinner position picks both the name
     * and the id.
     */
    private var cropCList: MutableList<String>? = null//作物中文名列表
    private var cropIdList: MutableList<String>? = null
    /**
     * Id of the selected crop, sent by getAllRearTime and AddIndex; it defaults to the first crop
     * once the list loads.
     */
    var farmProductId: String? = null
    private var cropAdapter: ArrayAdapter<*>? = null
    var farmProductName: String? = null

    /**
     * Last successful growth-period reply; initRearTimeSpinner builds its lists from it.
     */
    private var tzRearEnt: TzRearEnt? = null//生育期数据
    private var rearCList: MutableList<String>? = null//生育期中文名列表
    private var rearIdList: MutableList<String>? = null//生育期ID列表
    /**
     * Selected growth period. An empty string marks a crop with no growth periods, and AddIndex
     * refuses to submit in that case.
     */
    var birthName: String? = null
    private var rearAdapter: ArrayAdapter<*>? = null

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addindicator)
        // Shown before any request starts; each request callback dismisses it again.
        SimpleHUD.showLoadingMessage(this, "正在加载,请稍等", true)

        initView()
        // getAllCrop must run after initView so the crop spinner's views exist when the reply
        // arrives.
        getEmployNum()
        getAllCrop()
    }


    override fun onDestroy() {
        sDisposable.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the activity reloads the elements and rebuilds the
        // condition rows, discarding any unsaved input.
        getElement()
    }


    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("指标配置")
        setOhterImage()
        // Title bar callback: the left button closes the screen, and the other button opens a
        // one-item dialog whose only entry screenshots the auditAll layout.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {

                    finish()

                } else if (it == OTHER_BTN_FLAG) {
                    val colors = arrayOf<CharSequence>(resources.getString(R.string.shareR))

                    val builder = android.app.AlertDialog.Builder(this@addIndicator)
                    builder.setItems(colors) { dialog, which ->
                        when (which) {
                            // Index 0 is the single share entry in colors.
                            0 -> {


                                ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.auditAll), findViewById<RelativeLayout>(R.id.auditAll), "auditAll.png")

                            }
                        }
                    }
                    builder.show()

                }
            }

        })

        var resetBtn = findViewById<Button>(R.id.resetBtn)
        // Reset rebuilds only the condition rows; the crop, growth period and level selections
        // stay as they are.
        resetBtn.setOnClickListener{
            getRestore()
        }
        showOpenEyes("16")
        // Any exception while setting up the level spinner is swallowed, so the screen still opens
        // without it.
        try {
            var level_adapter = ArrayAdapter(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, leves)
            var spinner = findViewById<Spinner>(R.id.levelSpinner)
            spinner!!.setAdapter(level_adapter)

            var spinner1 = findViewById<Spinner>(R.id.levelSpinner)

            // Android spinners also report their initial selection, so type gets the first level
            // even if the user never touches this spinner.
            spinner1.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {


                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The chosen level text goes into type, which AddIndex sends as the type field
                    // and appends to the tips text.
                    type = leves.get(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }


        }catch (e:Exception){
        }
        var addIndi = findViewById<Button>(R.id.addIndi)
        addIndi.setOnClickListener {
            AddIndex()
        }


    }



    fun getAllCrop() {
        // With no network, the error is shown and the loading HUD is hidden, so the screen is not
        // left blocked.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()   //隐藏 加载状态
            SimpleHUD.dismiss(this@addIndicator)
        } else {

            SimpleHUD.showLoadingMessage(this@addIndicator, "正在加载,请稍等", true)
            val indicatornet = retrofit.create(indicatorNet::class.java)
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the callbacks may touch views directly.
            indicatornet.getAllCrop(MyApp.Userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<TzCropEnt> {
                override fun onSubscribe(d: Disposable) {
                    sDisposable.add(d)
                }

                override fun onNext(cropEnt: TzCropEnt?) {
                    if (cropEnt != null) {
                        // Only e == 1 counts as success; any other code leaves the previous crop
                        // data and spinner unchanged.
                        if (cropEnt.e == 1) {
                            tzCropEnt=cropEnt
                            initCropSpinner()
                        }
                        SimpleHUD.dismiss(this@addIndicator)
                    }
                    // The HUD is dismissed on every non-error reply, whether or not e == 1.
                    SimpleHUD.dismiss(this@addIndicator)
                }

                override fun onError(e: Throwable) {
                    SimpleHUD.dismiss(this@addIndicator)
                }

                override fun onComplete() {

                }
            })
        }
    }

    fun initCropSpinner() {
        // Any exception here is swallowed. For example, an empty crop list throws at get(0), and
        // the crop spinner is then never set up.
        try { if (tzCropEnt != null) {

            // Fresh lists are built and then swapped in, so the old lists are not changed while an
            // adapter may still hold them.
            val cList = ArrayList<String>()
            val idList = ArrayList<String>()
            cropCList?.clear()
            cropIdList?.clear()
            cList.clear()
            idList.clear()

            // Names and ids are appended in the same loop, which keeps index i of both lists
            // pointing at the same crop.
            for (entry in tzCropEnt?.o!!) {
                cList.add(entry.farmName)
                idList.add(""+entry.id)
            }

            cropIdList = idList
            cropCList = cList

            // The first crop is preselected so farmProductId is set even before the spinner
            // reports a selection.
            farmProductId=cropIdList?.get(0)
            farmProductName= cropCList?.get(0)




            cropAdapter = ArrayAdapter<String>(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, cropCList)

            //第三步：为适配器设置下拉列表下拉时的菜单样式。
            cropAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            //第四步：将适配器添加到下拉列表上
            var spinner = findViewById<Spinner>(R.id.cropSpinner)
            spinner.adapter = cropAdapter
            //第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
            var spinner1 = findViewById<Spinner>(R.id.cropSpinner)

            // Selecting a crop updates the id and the name together. It then reloads the growth
            // periods for that crop, which also happens once for the initial selection.
            spinner1.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    farmProductId = cropIdList?.get(position)
                    farmProductName= cropCList?.get(position)

                    cropAdapter?.notifyDataSetChanged()

                    getAllRearTime()

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        } }catch (e:Exception){

        }

    }


    fun getAllRearTime(){
        // The region id is read from preferences under the regionid name and key, and it is also
        // sent by AddIndex.
        var regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()   //隐藏 加载状态
            SimpleHUD.dismiss(this)
        } else {

            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.getAllRearTime(farmProductId, MyApp.Userid, regionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<TzRearEnt> {
                override fun onSubscribe(d: Disposable) {
                    sDisposable.add(d)
                }

                override fun onNext(rearEnt: TzRearEnt?) {
                    if (rearEnt != null) {
                        // On success the growth-period spinner is rebuilt from the reply.
                        if (rearEnt.e == 1) {
                            tzRearEnt=rearEnt
                            initRearTimeSpinner()
                        }else{

                            // On any other code the lists are emptied and birthName is set to the
                            // empty string, which blocks AddIndex until a crop with growth periods
                            // is chosen.
                            rearIdList?.clear()
                            rearCList?.clear()
                            birthName=""
                            rearAdapter?.notifyDataSetChanged()
                        }
                        SimpleHUD.dismiss(this@addIndicator)
                    }
                    SimpleHUD.dismiss(this@addIndicator)
                }

                override fun onError(e: Throwable) {
                    SimpleHUD.dismiss(this@addIndicator)
                }

                override fun onComplete() {
                }
            })
        }

    }

    fun initRearTimeSpinner(){
        if (tzRearEnt != null) {
            // A new rearCList is assigned and then replaced again below by cList; the old adapter
            // is notified while the lists are empty.
            rearCList = ArrayList()
            val cList = ArrayList<String>()
            val idList = ArrayList<String>()
            rearIdList?.clear()
            rearCList?.clear()
            cList.clear()
            idList.clear()

            rearAdapter?.notifyDataSetChanged()
            // Names and ids are filled in the same loop, so they stay index-aligned like the crop
            // lists.
            for (entry in tzRearEnt?.o!!) {
                cList.add(entry.birthName)
                idList.add(""+entry.id)
            }

            rearIdList = idList
            rearCList = cList

            // The first growth period is the default selection.
            birthName = rearCList?.get(0)
            rearAdapter = ArrayAdapter<String>(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, rearCList)

            //第三步：为适配器设置下拉列表下拉时的菜单样式。
            rearAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            //第四步：将适配器添加到下拉列表上
            var spinner = findViewById<Spinner>(R.id.disasterSpinner)
            spinner.adapter = rearAdapter
            //第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
            var spinner1 = findViewById<Spinner>(R.id.disasterSpinner)

            // Only the name is kept on selection; rearIdList is rebuilt but never read in this
            // class.
            spinner1.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    birthName = rearCList?.get(position)

                    rearAdapter?.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }

    private fun getEmployNum() {
        // The region level, province, city and county are read from the city preferences and sent
        // with the user id.
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "5", userProvince, userCity, userCounty, userLevel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Return> {
            override fun onSubscribe(d: Disposable) {
                sDisposable.add(d)
            }

            override fun onNext(employ: Return?) {
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {


            }
        })
    }


    /**
     * The level choices shown in levelSpinner; the selected text is sent as type.
     */
    var leves = mutableListOf("适宜", "较适宜", "不适宜", "其它")
    /**
     * Joiners shown in each row's alsoSpinner. AddIndex maps them to && and ||, in this order.
     */
    var alsos = mutableListOf("并且","或者")
    var type: String? = null
    /**
     * Collects the request subscriptions.
     */
    val sDisposable = CompositeDisposable()
    var verifierRecAdapter: VerifierRecAdapter? = null

    /**
     * A single Retrofit instance, created with the activity and shared by every request here.
     */
    val retrofit: Retrofit = RetrofitU.create()

    //得到全部指标要素
    fun getElement() {

        // With no network, the error is shown and the HUD is hidden instead of sending the
        // request.
        if(!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()   //隐藏 加载状态
            SimpleHUD.dismiss(this@addIndicator)
        }else{



            // A new list is made for each call, so repeated starts do not pile up names.
            val typeTextList = ArrayList<String>()

            var jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.allElement
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseMyObser<indicatorElementEnt>() {


                override fun onNext(t: indicatorElementEnt?) {
                    if (t == null) {
                        return
                    }
                    if (t!!.e == 1) {

                        // Names are copied in server order, so spinner position i matches entry i
                        // of t.o. The adapter relies on this to find the symbol for a chosen name.
                        for (i in 0..t!!.o!!.size-1) {
                            typeTextList.add(t!!.o!!.get(i).name!!)
                        }

                        // Each successful load replaces the adapter, so all rows return to a
                        // single empty row.
                        initRV( typeTextList,t!!.o!!)

                    }
                }


                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable?) {
                    super.onSubscribe(d)
                    // The subscription is added to sDisposable.
                    sDisposable.add(d)
                }

                override fun onError(t: Throwable?) {
                    super.onError(t)
                    SimpleHUD.dismiss(this@addIndicator)
                }
            })
        }

    }

    fun initRV( data: MutableList<String>, symboldata:MutableList<indicatorElementEnt.OBean>){
        // Comparison operators for termSpinner. Each is stored verbatim and placed between the
        // symbol and the number in the expression.
        var typeVlueList = ArrayList<String>()
        typeVlueList.add(">")
        typeVlueList.add(">=")
        typeVlueList.add("<")
        typeVlueList.add("<=")
        typeVlueList.add("=")
        typeVlueList.add("!=")

        // These three adapters are shared by every row, so all rows show the same choices.
        var arr_adapter = ArrayAdapter(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, typeVlueList)
        var elemt_adapter = ArrayAdapter(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, data)
        var alsos_adapter = ArrayAdapter(this@addIndicator, android.R.layout.simple_spinner_dropdown_item, alsos)
        var myData: MutableList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
        // The starting row has type "1" and position "0". It is the row that carries the add
        // button, and it can never be removed.
        val map = HashMap<String, String>()
        map.put("type", "1")
        map.put("position","0")
        myData.add(map)
        verifierRecAdapter = VerifierRecAdapter(this@addIndicator,symboldata,typeVlueList,alsos, myData ,arr_adapter,elemt_adapter,alsos_adapter )

        var gridManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.addindicatorRv)?.setLayoutManager(gridManager)
        findViewById<RecyclerView>(R.id.addindicatorRv)?.setAdapter(verifierRecAdapter)
        verifierRecAdapter?.notifyDataSetChanged()

    }

    /**
     * Each row is a HashMap: type is "1" for the first row and "-1" for added rows, position is
     * the row's index as a string, and the other keys hold the spinner choices and the number
     * typed in that row.
     */
    class VerifierRecAdapter(content: Context,  symboldata:MutableList<indicatorElementEnt.OBean>,typedata: MutableList<String>,alsodata: MutableList<String>, data: MutableList<HashMap<String, String>>, TypeAda:ArrayAdapter<*>, ElementAda:ArrayAdapter<*>,AlsoAda:ArrayAdapter<*>) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {

        var myData: MutableList<HashMap<String, String>>? = data

        /**
         * Replaces all rows and redraws the list; getRestore uses it to reset the form.
         */
        fun setDate(data: MutableList<HashMap<String, String>>) {
            this.myData = data
            notifyDataSetChanged()
        }

        var conten: Context? = content
        var myTypeAda: ArrayAdapter<*> = TypeAda
        var myElemAda: ArrayAdapter<*> = ElementAda
        var myAlsoAda: ArrayAdapter<*> = AlsoAda
        var mySymboldata: MutableList<indicatorElementEnt.OBean>? = symboldata
        var myTypedata: MutableList<String>? = typedata
        var myAlsodata: MutableList<String>? = alsodata

        /**
         * A click callback that can be set through itemClickUnit; nothing in this class calls it.
         */
        var itemClickUnit: (Int) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            holder?.termSpinner?.adapter = myTypeAda
            holder?.elementSpinner?.adapter = myElemAda
            holder?.alsoSpinner?.adapter = myAlsoAda

            // The row's map is captured by the listeners below, so later selections write straight
            // into the data that AddIndex reads.
            val data = myData?.get(position)!!

            if (data.get("type") == "1") {
                if (data.get("position") == null) data.put("position","" + position)
                holder?.addImg?.setImageResource(R.drawable.jiahao)
                holder?.addImg?.setOnClickListener {
                    // A new row gets the last row's position plus one. With rows at 0, 1 and 2
                    // this calls addItem(3), which equals the current size as long as positions
                    // stay contiguous.
                    addItem( myData?.get(myData!!.size-1)?.get("position")!!.toInt()+1)

                }
                // The joiner spinner is shown only when there are at least two rows, since a
                // single condition needs no joiner.
                if(myData!!.size>1){
                    holder?.alsoLayout?.visibility= View.VISIBLE
                }else{
                    holder?.alsoLayout?.visibility= View.GONE
                }

            } else {
                if (data.get("position") == null) data.put("position","" + position)
                holder?.addImg?.setImageResource(R.drawable.jianhao)
                holder?.addImg?.setOnClickListener {
                    // A row is removed only while more than one remains, so at least one condition
                    // always exists.
                    if (myData!!.size > 1) {
                        // The position is read from the map at click time, so values shifted by an
                        // earlier removeItem are respected.
                        removeItem(data.get("position")!!.toInt())
                    }
                }
                if(myData!!.size>1){
                    holder?.alsoLayout?.visibility= View.VISIBLE
                }else{
                    holder?.alsoLayout?.visibility= View.GONE
                }

            }


            myData?.set(position, data)


            // Every keystroke copies the whole field text into et_numberContent; AddIndex falls
            // back to "0" when the field is empty.
            holder?.numberWatcher?.let { holder?.numberContent?.removeTextChangedListener(it) }
            holder?.numberContent?.setText(data.get("et_numberContent") ?: "")
            val numberWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    LogUtils.e("bgy", "beforeTextChanged:" )
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    data.put("et_numberContent", holder?.numberContent?.text.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    LogUtils.e("bgy", "afterTextChanged:" )
                }
            }
            holder?.numberContent?.addTextChangedListener(numberWatcher)
            holder?.numberWatcher = numberWatcher

            holder?.elementSpinner?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    // The symbol is taken from the element at the same index as the chosen name,
                    // which relies on the order kept by getElement.
                    data.put("symbolSpinner", mySymboldata?.get(position)?.symbol!!)
                    myElemAda?.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            holder?.termSpinner?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The operator is stored as shown, for example ">=".
                    data.put("typeSpinner", myTypedata?.get(position)!!)
                    myTypeAda?.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            holder?.alsoSpinner?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The joiner is stored as its display text, and AddIndex converts it to && or
                    // ||.
                    data.put("alsosSpinner", myAlsodata?.get(position)!!)
                    myAlsoAda?.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            val termIndex = myTypedata?.indexOf(data.get("typeSpinner") ?: "") ?: -1
            if (termIndex >= 0) holder?.termSpinner?.setSelection(termIndex)
            val elemIndex = mySymboldata?.indexOfFirst { it.symbol == data.get("symbolSpinner") } ?: -1
            if (elemIndex >= 0) holder?.elementSpinner?.setSelection(elemIndex)
            val alsoIndex = myAlsodata?.indexOf(data.get("alsosSpinner") ?: "") ?: -1
            if (alsoIndex >= 0) holder?.alsoSpinner?.setSelection(alsoIndex)


        }

        /**
         * Appends a minus-type row at the end. The insert and range notifications start at the
         * given position, so it should equal the current size.
         */
        fun addItem(position: Int) {
            val map = HashMap<String, String>()
            map.put("type", "-1")
            map.put("position",""+position)
            myData?.add(map)
            notifyItemInserted(position)
            notifyItemRangeChanged( position,myData!!.size-position)
        }

        fun removeItem(position: Int) {

            // This shifts down the stored position of every row from the removed index to the end,
            // including the removed row. For example, with positions 0, 1 and 2, removing 1 turns
            // them into 0, 0 and 1, and after removeAt(1) the remaining rows hold 0 and 1.
            for(i:Int in position+1 .. myData!!.size){

                var po=  myData?.get(i-1)?.get("position")!!.toInt()
                myData?.get(i-1)?.put("position",""+(po-1))
                myData?.set(i-1, myData?.get(i-1)!!)
            }
            myData?.removeAt(position)



            // Only the removal is announced; the other rows keep their bound listeners, which read
            // the updated position from their maps.
            notifyItemRemoved(position)


        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.addindicator_item, parent, false))
        }

        override fun getItemCount(): Int {
            // The list is never null after construction, because both the constructor and setDate
            // assign a non-null list.
            return myData!!.size

        }

        /**
         * Looks up the row's views once per inflated item; each cast assumes the matching view
         * type in addindicator_item.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {


            var termSpinner: Spinner = itemView!!.findViewById<View>(R.id.termSpinner) as Spinner
            var addImg: ImageView = itemView!!.findViewById<View>(R.id.addImg) as ImageView
            var elementSpinner: Spinner = itemView!!.findViewById<View>(R.id.elementSpinner) as Spinner
            var numberContent: EditText = itemView!!.findViewById<View>(R.id.numberContent) as EditText
            var alsoSpinner: Spinner = itemView!!.findViewById<View>(R.id.alsoSpinner) as Spinner
            var frameImg: ImageView = itemView!!.findViewById<View>(R.id.frameImg) as ImageView
            var alsoLayout: LinearLayout = itemView!!.findViewById<View>(R.id.alsoLayout) as LinearLayout
            var numberWatcher: TextWatcher? = null


        }
    }

    fun AddIndex(){
        // The HUD is shown first, and each exit path below dismisses it.
        SimpleHUD.showLoadingMessage(this, "正在添加,请稍等", true)


        var regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()   //隐藏 加载状态
            SimpleHUD.dismiss(this)
        } else {

            // An empty birthName means the last growth-period request found none for this crop, so
            // nothing is sent.
            if(birthName == ""){
                Utils.showToast("该农作物无生育期，暂不能调整")
                SimpleHUD.dismiss(this)
                return
            }
            var jsonStr=""
            // Each row adds symbol, operator, number and joiner. Missing values fall back to
            // "temp", ">", "0" and "&&".
            for (item in verifierRecAdapter?.myData!!) {

                var symbolitem=if (item.get("symbolSpinner") != null) item.get("symbolSpinner").toString() else "temp"
                var typeitem=if (item.get("typeSpinner") != null) item.get("typeSpinner").toString() else ">"
                var numberitem=if (!item.get("et_numberContent").isNullOrEmpty()) item.get("et_numberContent").toString() else "0"
                var alsositem=if (item.get("alsosSpinner") != null) item.get("alsosSpinner").toString() else "&&"

                when(alsositem){
                    "并且"-> alsositem="&&"
                    "或者"-> alsositem="||"
                }
                // For example, rows (temp, >, 30, 并且) and (temp, <, 35, unset) give
                // "temp>30&&temp<35&&".
                var jsonItem= symbolitem+ typeitem+ numberitem+alsositem
                jsonStr=jsonStr+ jsonItem

            }
            // 去掉末尾多余的连接符
            jsonStr=jsonStr.substring(0,jsonStr.length-2)
            // The trim above drops the last two characters, which is always the final joiner
            // because && and || are both two characters, so the example becomes
            // "temp>30&&temp<35".
            var root = JSONObject()
            root.put("type", type)
            root.put("expression",jsonStr)
            // conditionJson is sent as the literal text "null", not as a JSON null.
            root.put("conditionJson", "null")
            // tips is the crop name, the growth-period name and the level text joined with no
            // separator.
            root.put("tips",farmProductName+birthName+type)
            // The whole JSON object is URL-encoded into one string before it goes into the request
            // map.
            var jsonCon= URLEncoder.encode(root.toString())







            val indicatornet = retrofit.create(indicatorNet::class.java)
            // The form fields sent with the request; a null farmProductId or type becomes the text
            // "null" through toString.
            var map: HashMap<String, String> = HashMap()
            map.put("userId", MyApp.Userid)
            map.put("regionId", regionId)
            map.put("farmProductId", farmProductId.toString())
            map.put("birthName", birthName.toString())
            map.put("type", type.toString())
            map.put("oneIndicatorJson", jsonCon)

            indicatornet.resetOwnIndicator(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<Return>() {
                override fun onSubscribe(d: Disposable) {
                    sDisposable.add(d)
                }

                override fun onNext(returns: Return?) {
                    if (returns != null) {
                        if (returns.e == 1) {
                            Utils.showToast("添加成功")
                            // After a successful add, the elements are reloaded, which also resets
                            // the condition rows to one empty row.
                            getElement()

                            SimpleHUD.dismiss(this@addIndicator)
                        }else{
                            Utils.showToast("添加失败")

                            SimpleHUD.dismiss(this@addIndicator)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    SimpleHUD.dismiss(this@addIndicator)

                }

                override fun onComplete() {

                }
            })
        }
    }


    /**
     * Builds the same single starting row as initRV. If the element list has not loaded yet,
     * verifierRecAdapter is null and nothing happens.
     */
    fun getRestore(){
        var myData: MutableList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
        val map = HashMap<String, String>()
        map.put("type", "1")
        map.put("position","0")
        myData.add(map)
        verifierRecAdapter?.setDate(myData)

    }
}
