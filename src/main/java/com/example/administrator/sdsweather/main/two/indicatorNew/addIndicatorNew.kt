/*
 * Loads the user's farm products and lets the user pick one, then a growth-stage record
 * (birthName) for it, and finally lists suitability indicators for that pair. The steps run as a
 * chain of callbacks: onCreate → getAllCrop → initCropSpinner → crop selection → getAllRearTime →
 * initRearTimeSpinner → stage selection → getTipsByFarmProdiuctId → getCropLevel → initRecycler.
 * The fields farmProductId, farmProductName and birthName carry the current choices from one step
 * to the next. The loading HUD is shown at the start and dismissed by the rear-time or recycler
 * steps. Editing an indicator through a dialog from KotlinRecAdapter calls getAllCrop again, which
 * reruns the whole chain.
 */
package com.example.administrator.sdsweather.main.two.indicatorNew

import android.app.AlertDialog
import android.app.FragmentManager
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.CropLevelChangeModel
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.model.sydTipsModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_addindicator_new.*

import retrofit2.Retrofit

class addIndicatorNew:BaseActivity() {

    /**
     * Built once when the activity is constructed and shared by the rear-time and tips requests;
     * getAllCrop builds its own Retrofit instead.
     */
    val retrofit: Retrofit = RetrofitU.create()
    override fun onClick(v: View) {
    }

    /**
     * setContentView must run before initView and the requests, because they look up views and the
     * synthetic spinners from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addindicator_new)
        SimpleHUD.showLoadingMessage(this,"正在加载,请稍等",true)
        initView()
        getEmployNum("19")
        getAllCrop()

    }

    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
    }

    /**
     * Sets up the title bar. The left button closes the activity. The other button opens a
     * two-item menu: item 0 only shows a toast, and item 1 passes the auditAll layout, twice, with
     * a file name to ScreenShoot.
     */
    fun initView(){
        showOpenEyes("16")
        initTitleView()
        setLeftButton("")
        setTitle("适宜度指标")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override
            fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                   finish()
                } else if (flag == OTHER_BTN_FLAG) {

                    val choice=arrayOf("效果说明",resources.getString(R.string.shareR))

                    val builder= AlertDialog.Builder(this@addIndicatorNew)
                    builder.setItems(choice,{dialog: DialogInterface?, which: Int ->
                        when(which){
                            0->{
                                Utils.showToast("待完善")
                            }
                            1->{
                                ScreenShoot.showPopupMenu(this@addIndicatorNew,findViewById<RelativeLayout>(R.id.auditAll),findViewById<RelativeLayout>(R.id.auditAll),"auditAll.png")
                            }
                        }
                    })
                    builder.show()
                }
            }
        })
    }

    /**
     * Farm products with duplicates removed, in the order they are held in the HashMap. This list
     * backs the crop spinner.
     */
    var cropList= mutableListOf<RuralEnt.OBean.FarmProductBean>()
    /**
     * Crop names, parallel to cropIdList, so a spinner position gives the matching id at the same
     * index.
     */
    private var cropCList: MutableList<String>?= null
    private var cropIdList: MutableList<String>?= null
    private var cropAdapter: ArrayAdapter<*>?= null
    /**
     * Id of the selected crop. It stays empty until the first product list arrives and is sent
     * with the rear-time and tips requests.
     */
    var farmProductId = ""
    var farmProductName: String? = null

    /**
     * When offline, shows an error and dismisses the HUD. When online, requests the user's land
     * records and rebuilds the crop spinner from the farm products they reference.
     */
    fun getAllCrop() {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            SimpleHUD.showLoadingMessage(this,"正在加载,请稍等",true)
            val indicatornet= RetrofitU.create().create(indicatorNet::class.java)
            var map=HashMap<String,String>()
            map.put("userId",MyApp.Userid)
            indicatornet.selectRural(map).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object :io.reactivex.Observer<RuralEnt>{
                        override fun onComplete() {}

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: RuralEnt?) {
                            if (value!=null){
                            try{
                                // e == 1 is treated as success. Any other code hides the list and
                                // shows the empty-data view.
                                if (value.e==1){
                                    // A null or empty result list only hides the HUD, so the
                                    // spinner keeps its previous contents.
                                    if (value.o==null||value.o.size<1){
                                        SimpleHUD.dismiss(this@addIndicatorNew)
                                    }else{
                                        // Keying by product id collapses land records that share a
                                        // product. For example, records with products 5, 5 and 7
                                        // give two spinner entries. Iterating the HashMap keys
                                        // does not keep server order.
                                        var ruralMap= HashMap<String,RuralEnt.OBean.FarmProductBean>()
                                        for (item in value.o){
                                            var farmProduct=item.farmProduct
                                            ruralMap.put(farmProduct.id.toString(),item.farmProduct)
                                        }
                                        cropList.clear()
                                        for (key in ruralMap.keys){
                                            if(ruralMap.get(key)!=null){
                                                cropList.add(ruralMap.get(key)!!)
                                            }
                                        }
                                        initCropSpinner()
                                    }

                                }else{
                                    var view=findViewById<RecyclerView>(R.id.deploy_recyclerview)
                                    view.visibility=View.GONE
                                    var view1=findViewById<View>(R.id.layout_emptyData)
                                    view1.visibility=View.VISIBLE
                                    Utils.showToast("暂无土地,无法配置指标信息")
                                    SimpleHUD.dismiss(this@addIndicatorNew)
                                }
                            }catch (e: java.lang.Exception){
                                var view=findViewById<RecyclerView>(R.id.deploy_recyclerview)
                                view.visibility=View.GONE
                                var view1=findViewById<View>(R.id.layout_emptyData)
                                view1.visibility=View.VISIBLE
                            }
                            }
                        }

                        // A network or parse failure is handled like a non-success code.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@addIndicatorNew)
                            var view=findViewById<RecyclerView>(R.id.deploy_recyclerview)
                            view.visibility=View.GONE
                            var view1=findViewById<View>(R.id.layout_emptyData)
                            view1.visibility=View.VISIBLE
                            Utils.showToast("暂无土地,无法配置指标信息")
                        }

                    })
        }
    }

    /**
     * Builds parallel name and id lists from cropList, makes the first crop the default and
     * attaches a new adapter. If cropList is empty, get(0) throws and the catch leaves the spinner
     * untouched.
     */
    fun initCropSpinner() {
        try {
            val bList =ArrayList<String>()
            val aList=ArrayList<String>()
            cropCList?.clear()
            cropIdList?.clear()
            bList.clear()
            aList.clear()
            for (i in cropList) {
                bList.add(i.farmName)
                aList.add("" + i.id.toString())
            }
            cropIdList = aList
            cropCList = bList
            // The first crop is preset so that farmProductId is valid before the user makes any
            // choice.
            farmProductId = cropIdList?.get(0)!!
            farmProductName = cropCList?.get(0)
            cropAdapter = ArrayAdapter(
                    this, android.R.layout.simple_spinner_dropdown_item, cropCList)
            cropAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            cropSpinner.adapter = cropAdapter
            // Android reports an initial selection of position 0 after the adapter is set, so this
            // listener also starts the first rear-time request without any user action.
            cropSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // The position indexes cropIdList, which was filled in the same order as the
                    // adapter's names.
                    farmProductId=cropIdList?.get(position)!!
                    farmProductName=cropCList?.get(position)
                    cropAdapter?.notifyDataSetChanged()
                    getAllRearTime()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * Growth-stage ids, parallel to rearCList. rearCList is also the list the rear adapter
     * displays.
     */
    private var rearIdList: MutableList<String>?=null
    private var rearCList: MutableList<String>?=null
    private var tzRearEnt: TzRearEnt?=null
    //台账
    private var rearAdapter: ArrayAdapter<*>?= null
    /**
     * Selected stage name, sent to the tips request. It is set to an empty string when no stages
     * are returned.
     */
    var birthName: String?=null
    /**
     * Requests the growth-stage records for the selected crop, the user and the stored region. On
     * success it rebuilds the stage spinner. Otherwise it empties the current stage lists and
     * refreshes the adapter so old stages disappear.
     */
    fun getAllRearTime() {
        // The region id is read from shared preferences under the "regionid" file and key.
        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid") // 当前地区的regionid
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val indicatornet= retrofit.create(indicatorNet::class.java)
            indicatornet.getAllRearTime(farmProductId,MyApp.Userid,regionId).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(object : io.reactivex.Observer<TzRearEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: TzRearEnt?) {
                            try {
                                if (value!=null){
                                if(value.e==1){
                                    tzRearEnt=value
                                    initRearTimeSpinner()
                                }else{
                                    // The adapter holds rearCList itself, so clearing it and then
                                    // calling notifyDataSetChanged empties the visible spinner.
                                    rearIdList?.clear()
                                    rearCList?.clear()
                                    birthName=""
                                    rearAdapter?.notifyDataSetChanged()
                                }
                                SimpleHUD.dismiss(this@addIndicatorNew)
                                }
                                SimpleHUD.dismiss(this@addIndicatorNew)
                            }catch (e: Exception){

                            }
                        }

                        // Errors only dismiss the HUD, so the stage spinner keeps what it last
                        // showed.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@addIndicatorNew)
                        }

                    })
        }
    }

    /**
     * Converts tzRearEnt.o into parallel name and id lists, presets birthName to the first stage,
     * and attaches a new adapter and listener. Selecting a stage triggers the tips request for the
     * current crop and that stage. An empty list leaves birthName empty and the spinner empty.
     */
    fun initRearTimeSpinner() {
        try {
            if(tzRearEnt!=null){

                rearCList = ArrayList<String>()
        val bList = ArrayList<String>()
        val aList = ArrayList<String>()
        rearIdList?.clear()
        rearCList?.clear()
        bList.clear()
        aList.clear()
        rearAdapter?.notifyDataSetChanged()
        for (i in tzRearEnt?.o!!) {
            bList.add(i.birthName)
            aList.add("" + i.id.toString())
        }
        rearIdList = aList
        rearCList = bList
        birthName = rearCList?.getOrNull(0) ?: ""
        rearAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, rearCList)
        rearAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        disasterSpinner.adapter = rearAdapter
        disasterSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                birthName=rearCList?.get(position)
                rearAdapter?.notifyDataSetChanged()

                getTipsByFarmProdiuctId(farmProductId,birthName!!)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

 }
    }catch (e1: java.lang.Exception) {
    }
    }

    /**
     * Collects the Disposable of each request through onSubscribe; cleared when the activity is
     * destroyed.
     */
    val sDisposable= CompositeDisposable()

    var level=""
    var type=""
    /**
     * The last tips response that had e == 1.
     */
    var mysydTipsModel:sydTipsModel?=null

    /**
     * Always builds the same two rows, "适宜" and "不适宜", using each label as both name and code.
     * Because there are always two rows, initRecycler always takes its non-empty branch. Each
     * label is later matched against the tips' type field. For example, tips that contain only
     * type "适宜" fill row one, and row two shows "暂无指标".
     */
    fun getCropLevel(mysydTips:sydTipsModel) {

        val leves= mutableListOf<String>()
        leves.add("适宜")
        leves.add("不适宜")

        var oList =ArrayList<CropLevelChangeModel.OBean>()
        for (i in 0..leves.size-1){
            var item = CropLevelChangeModel.OBean()
            item.name= leves[i]
            item.code= leves[i]
            oList.add(item)
        }
        initRecycler(oList,mysydTips)
    }



    /**
     * The parameters shadow the fields of the same names. SYQTYPE is sent along with crop, stage,
     * user and region.
     */
    fun getTipsByFarmProdiuctId(farmProductId: String, birthName: String) {
        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid") // 当前地区的regionid
        val jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet
                .getCropTips(farmProductId,birthName,MyApp.Userid,regionId,SharedPreferencesUtils.SYQTYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseMyObser<sydTipsModel>(){
                    override fun onNext(t: sydTipsModel?) {
                        // Only e == 1 with a non-null o uses the server's tips. Every other
                        // outcome, including onError, builds a fresh sydTipsModel so the two rows
                        // still render with their fallback text.
                        if (t!=null&&t!!.e==1) {
                            try {
                                mysydTipsModel=t
                                if (mysydTipsModel!=null&&mysydTipsModel?.o!=null){

                                    getCropLevel(mysydTipsModel!!)

            }else{
            var mysydTipsEnt = sydTipsModel()
            getCropLevel(mysydTipsEnt)
            }


                            }catch (e:Exception){
                            e.printStackTrace()
                            }

                        }else{
                            try {
                                var mysydTipsEnt = sydTipsModel()
                                getCropLevel(mysydTipsEnt)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }

                        }
                    }


                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        super.onSubscribe(d)
                        // Keeps this subscription in sDisposable.
                        sDisposable.add(d)
                    }
                    // After BaseMyObser's own error handling, the HUD is dismissed and the rows
                    // are drawn from an empty model.
                    override fun onError(t: Throwable?) {
                        super.onError(t)
                        SimpleHUD.dismiss(this@addIndicatorNew)
                        var mysydTipsEnt = sydTipsModel()
                        getCropLevel(mysydTipsEnt)
                    }
                })

    }

    /**
     * Last step of the loading chain, so it dismisses the HUD. It creates a new adapter on each
     * call. The adapter gets the activity's FragmentManager to host its edit dialogs, and the
     * current crop name, id and stage for those dialogs.
     */
    fun initRecycler(value: MutableList<CropLevelChangeModel.OBean>,mysydTipsModel:sydTipsModel) {
        SimpleHUD.dismiss(this)
        try {
            if (value.size != 0) {
                var view=findViewById<RecyclerView>(R.id.deploy_recyclerview)
                view.visibility=View.VISIBLE
                var view1=findViewById<View>(R.id.layout_emptyData)
                view1.visibility=View.GONE
                val peizhiAdapter = KotlinRecAdapter(value,mysydTipsModel,fragmentManager,farmProductName.toString(),farmProductId.toString(),birthName.toString())
                // After a dialog edit completes, the whole chain reloads from getAllCrop, which
                // refreshes the crops, the stages and these rows.
                peizhiAdapter.itemClickUnit {
                    getAllCrop()
                }
                val linerMan = LinearLayoutManager(this)
                linerMan.orientation = LinearLayoutManager.VERTICAL
                findViewById<RecyclerView>(R.id.deploy_recyclerview).layoutManager = linerMan
                findViewById<RecyclerView>(R.id.deploy_recyclerview).adapter = peizhiAdapter
                peizhiAdapter.notifyDataSetChanged()
            }else {
                findViewById<View>(R.id.layout_emptyData).visibility=View.VISIBLE
                findViewById<RecyclerView>(R.id.deploy_recyclerview).visibility=View.GONE
            }
        } catch (e1: java.lang.Exception) {
            findViewById<View>(R.id.layout_emptyData).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.deploy_recyclerview).visibility=View.GONE
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches the activity only through the fields
     * passed to its constructor. Each row is one level label, looked up in the tips by type.
     */
    class KotlinRecAdapter(mList: MutableList<CropLevelChangeModel.OBean>,mysydTips:sydTipsModel,fragmentManagers:FragmentManager,name:String,id:String,var birthName:String): RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list= mList
        var mysydTipsModel= mysydTips
        var fragmentManagerss= fragmentManagers
        var farmProductName=name
        var farmProductId=id

        fun getDate() = list

        /**
         * Appends without notifying, so the caller must call a notify method afterwards.
         */
        fun addDate(data: List<CropLevelChangeModel.OBean>) {
            list!!.addAll(data)
        }


        /**
         * Stored row callback, a no-op by default. The function of the same name below replaces
         * it.
         */
        var itemClickUnit: (item: CropLevelChangeModel.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (item: CropLevelChangeModel.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * Linear scan that returns the first tip whose type equals the row label, or null if none
         * match. For example, "不适宜" returns the bean whose type is "不适宜".
         */
        fun getPotionItem(type:String): sydTipsModel.OBean? {
           for (bean in mysydTipsModel.o.orEmpty()){
               if(type.equals(bean.type)){
                   return bean
               }
           }
            return null
        }

        /**
         * A row with a matching tip gets expression text and edit handlers. A row without one
         * shows "暂无指标" in grey, and its add icon opens the dialog for its level. Any exception
         * thrown during binding also falls back to the grey placeholder.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                holder?.tv_syqname?.text =list[position].name

                val name=list[position].name
                val itemData=getPotionItem(name)
                if(itemData!=null){
                    // At level 4 the expression text moves to tv_grtime, tv_xttime shows "暂无指标" in
                    // grey, and the add icon is hidden. At any other level tv_xttime shows the
                    // expression in black and the icon stays visible.
                    if(itemData.level==4){
                        holder?.tv_grtime?.text=itemData.expressionText
                        holder?.tv_xttime?.text="暂无指标"
                        holder?.image_addsyq?.visibility=View.GONE
                        holder?.tv_xttime?.setTextColor(Color.GRAY)
                    }else{
                        holder?.tv_xttime?.text=itemData.expressionText
                        holder?.image_addsyq?.visibility=View.VISIBLE
                        holder?.tv_xttime?.setTextColor(Color.BLACK)
                    }
                    // Assigning flags replaces every paint flag, including anti-aliasing, so the
                    // next line turns anti-aliasing back on.
                    holder?.tv_grtime?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                    holder?.tv_grtime?.paint?.isAntiAlias = true
                    holder?.tv_grtime?.setOnClickListener {
                        // Tapping the underlined text opens Dialog_addsyd. level, type and
                        // jibieType all receive the tip's type, and the crop id and name come from
                        // the activity.
                        val checkDialog= Dialog_addsyd()
                        checkDialog.level=itemData.type.toString()
                        checkDialog.type=itemData.type.toString()
                        checkDialog.birthName=itemData.birthName.toString()
                        checkDialog.jibieType=itemData.type.toString()
                        checkDialog.farmProductId=farmProductId
                        checkDialog.farmProductName=farmProductName
                        // Passes the dialog's completion on to this adapter's stored callback for
                        // the row.
                        checkDialog.itemClickUnit {
                            itemClickUnit(list[position]) //这一步是外向型执行itemClickUnit {}的操作的
                        }
                        // The dialog is shown under the tag "addsydDialog".
                        checkDialog.show(fragmentManagerss,"addsydDialog")
                    }

                    // The add icon opens the same dialog with the same values as the underlined
                    // text.
                    holder?.image_addsyq?.setOnClickListener {
                        val checkDialog= Dialog_addsyd()
                        checkDialog.level=itemData.type.toString()
                        checkDialog.type=itemData.type.toString()
                        checkDialog.birthName=itemData.birthName.toString()
                        checkDialog.jibieType=itemData.type.toString()
                        checkDialog.farmProductId=farmProductId
                        checkDialog.farmProductName=farmProductName
                        checkDialog.itemClickUnit {
                            itemClickUnit(list[position]) //这一步是外向型执行itemClickUnit {}的操作的
                        }
                        checkDialog.show(fragmentManagerss,"addsydDialog")
                    }
                }else{
                    holder?.tv_xttime?.text="暂无指标"
                    holder?.tv_xttime?.setTextColor(Color.GRAY)
                    holder?.image_addsyq?.visibility=View.VISIBLE
                    // The add icon opens the dialog for this row's level and the shown stage.
                    holder?.image_addsyq?.setOnClickListener {
                        val checkDialog= Dialog_addsyd()
                        checkDialog.level=name
                        checkDialog.type=name
                        checkDialog.birthName=birthName
                        checkDialog.jibieType=name
                        checkDialog.farmProductId=farmProductId
                        checkDialog.farmProductName=farmProductName
                        checkDialog.itemClickUnit {
                            itemClickUnit(list[position])
                        }
                        checkDialog.show(fragmentManagerss,"addsydDialog")
                    }
                }
            }catch (e:Exception){

                e.printStackTrace()
                holder?.tv_xttime?.text="暂无指标"
                holder?.tv_xttime?.setTextColor(Color.GRAY)
                holder?.image_addsyq?.visibility=View.VISIBLE
            }


        }


        /**
         * Inflates with attachToRoot false, so RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): KotlinRecAdapter.MHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.syqpeizhi_item, parent, false)
            return MHolder(view)
        }

        override fun getItemCount(): Int = list.size


        /**
         * Looks up the four row views once per holder, so binding does not search the layout
         * again.
         */
        class MHolder(view: View?) : RecyclerView.ViewHolder(view) {
            var tv_syqname: TextView = view!!.findViewById<View>(R.id.tv_syqname) as TextView
            var tv_xttime: TextView = view!!.findViewById<View>(R.id.tv_xttime) as TextView
            var tv_grtime: TextView = view!!.findViewById<View>(R.id.tv_grtime) as TextView
            var image_addsyq: ImageView = view!!.findViewById<View>(R.id.image_addsyq) as ImageView
        }

    }






}
