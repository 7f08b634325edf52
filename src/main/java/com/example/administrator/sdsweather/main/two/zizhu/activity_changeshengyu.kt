/*
 * Lets the user shift a crop's growth-stage dates by a number of days, or remove their own
 * adjustment, through a chain of network lookups. Creating the screen fetches the crop list.
 * Picking a crop fetches its growth stages, and picking a stage fetches one date range per level
 * (user, county, city, province) into the text views. The choices are kept in shared fields:
 * farmProductId from the crop step, shengyuqiId from the stage step and farmProductBirthId from
 * the date step, and Adjust and Restore later send these. After a successful Adjust or Restore the
 * crop list is fetched again, so every step reloads.
 */
package com.example.administrator.sdsweather.main.two.zizhu

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.customview.AmountView
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.MyCrop
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for adjusting growth stages. Each step runs only after the previous step's response has
 * filled the fields and spinners it reads.
 */
class activity_changeshengyu : BaseActivity() {

    /**
     * Adapters and list pairs for the two spinners. Each name list matches its id list by index,
     * so a spinner position reads both.
     */
    private var cropAdapter: ArrayAdapter<*>? = null
    private var rearAdapter: ArrayAdapter<*>? = null
    private var cropCList: MutableList<String>? = null
    private var cropIdList: MutableList<String>? = null
    private var rearCList: MutableList<String>? = null
    private var rearIdList: MutableList<String>? = null
    /**
     * Latest successful crop and stage responses. The init*Spinner methods read these to rebuild
     * the spinners.
     */
    private var tzCropEnt: TzCropEnt? = null
    private var tzRearEnt: TzRearEnt? = null
    /**
     * Id of the selected crop, set by the crop spinner. getAllInfo and Restore send it.
     */
    var farmProductId: String? = null
    /**
     * Stage configuration id that Adjust sends. getAllInfo takes the user-level id when one exists
     * and the province-level id otherwise.
     */
    var farmProductBirthId: String? = null
    /**
     * Id of the selected stage. Adjust uses it when farmProductBirthId is still null.
     */
    var shengyuqiId: String? = null
    val sDisposable = CompositeDisposable()
    /**
     * A single Retrofit instance, reused to create a service interface for each request.
     */
    val retrofit = RetrofitU.create()
    /**
     * Configuration ids that getAllInfo takes from the user, county, city and province entries.
     */
    var userBirthId: String? = null
    var xianBirthId: String? = null
    var shiBirthId: String? = null
    var shengBirthId: String? = null
    override fun onClick(v: View){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change)
        initView()
        getEmployNum()
        getAllCrop()
    }

    override fun onDestroy() {
        sDisposable.clear()
        super.onDestroy()
    }

    /**
     * Sends the stored region level, province, city and county with the user id. Every observer
     * callback is empty, so nothing on this screen depends on the response.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
                homeNet.getEmployNum(MyApp.Userid, "8", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }
                })
    }

    /**
     * Sets up the title bar, the share action, the day counter and the two action buttons.
     */
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("生育期调整")
        setOhterImage()
        setMyRightClickInter(object :RightClickInter{
            override fun rightClick(it : Int) {
                // The left button closes the screen. The other button opens a dialog with one
                // share item.
                if (it==LEFT_BTN_FLAG){
                    finish()
                }else if (it== OTHER_BTN_FLAG){
                    //分享数据
                    val choice = kotlin.arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@activity_changeshengyu)
                    builder.setItems(choice, object: DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            when(which){
                                0 -> {
                                    // Passes the auditAll layout, as both views, and the file name
                                    // to ScreenShoot.showPopupMenu.
                                    ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById<RelativeLayout>(R.id.auditAll),findViewById<RelativeLayout>(R.id.auditAll),"syqtzmain.png")
                                }
                            }
                        }
                    })
                    builder.show()
                }
            }
        })
        showOpenEyes("19")
        val amountView = findViewById<AmountView>(R.id.changenumberView)
        // The day counter starts at 0. After a successful Adjust or Restore it is set back to 0.
        amountView?.setAmount(0)
        findViewById<Button>(R.id.btnResetChange).setOnClickListener {
            Restore()
        }
        findViewById<Button>(R.id.addTimeChange).setOnClickListener {
            Adjust()
        }
    }

    /**
     * First step of the chain: loads the crops available to the user and builds the crop spinner
     * from them.
     */
    fun getAllCrop(){
        // When offline, this shows the error, dismisses any HUD and sends no request.
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@activity_changeshengyu)
            return
        }
        // The loading HUD stays up until onNext or onError dismisses it.
        SimpleHUD.showLoadingMessage(this@activity_changeshengyu, "正在加载,请稍等", true)
        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.getAllCrop(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzCropEnt>{
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }
                    override fun onNext(value: TzCropEnt?) {
                        value?.apply {
                            // e == 1 marks success. Any other code leaves the crop spinner as it
                            // was.
                            if (e==1){
                                tzCropEnt = this
                                initCropSpinner()
                            }
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                        }
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Rebuilds the crop spinner from tzCropEnt. Item i of the response supplies both the name and
     * the id at index i.
     */
    fun initCropSpinner(){
        tzCropEnt?.let {
            val cList = ArrayList<String>()
            val idList = ArrayList<String>()
            cropCList?.clear()
            cropIdList?.clear()
            cList.clear()
            idList.clear()
        for (i in tzCropEnt?.o!!) {
           cList.add(i.farmName)
           idList.add(""+i.id)
        }
        // The fresh lists replace the fields, so the selection listener reads the current data.
        cropIdList = idList
        cropCList = cList
            cropAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cropCList)
            cropAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.cropSpinner).adapter = cropAdapter
            // Android normally reports the first selection once an adapter is set. Position 0
            // therefore starts the stage lookup without any user action.
            findViewById<Spinner>(R.id.cropSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View, position: Int, id: Long) {
                // The position indexes both parallel lists. For example, position 2 gives the
                // third crop's id and its name.
                farmProductId = cropIdList?.get(position)
                findViewById<TextView>(R.id.tishione).text=cropCList?.get(position)
                cropAdapter?.notifyDataSetChanged()
                // Chooses the crop, which then loads that crop's growth stages.
                getAllRearTime(""+farmProductId)
            }
                }
        }
    }

    /**
     * Second step: loads the growth stages of the given crop for the stored region id.
     */
    fun getAllRearTime(farmProductId:String){
        val regionId = SharedPreferencesUtils.getSharedPreferences(this@activity_changeshengyu,"regionid","regionid")
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.getAllRearTime(farmProductId,MyApp.Userid,regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzRearEnt>{
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }
                    override fun onNext(value: TzRearEnt?) {
                        value?.apply {
                            // On success the stage spinner is rebuilt, which leads on to the date
                            // lookup.
                            if (e==1){
                                tzRearEnt = this
                                initRearTimeSpinner()
                            }else{
                                // Any other code empties the stage lists and resets all four level
                                // ranges to the placeholder.
                                rearIdList?.clear()
                                rearCList?.clear()
                                rearAdapter?.notifyDataSetChanged()
                                // This exact text is the marker that Adjust and Restore check to
                                // refuse work when the crop has no stage.
                                findViewById<TextView>(R.id.tishitwo).text = "配置日期"
                                findViewById<TextView>(R.id.userDeploytwo).text = "暂无配置"
                                findViewById<TextView>(R.id.xianDeploytwo).text = "暂无配置"
                                findViewById<TextView>(R.id.shiDeploytwo).text = "暂无配置"
                                findViewById<TextView>(R.id.shengDeploytwo).text = "暂无配置"
                            }
                            SimpleHUD.dismiss(this@activity_changeshengyu)
                        }
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Rebuilds the stage spinner from tzRearEnt in the same way as the crop spinner, with names
     * and ids kept in index order.
     */
    fun initRearTimeSpinner(){
        tzRearEnt?.let {
            rearCList = ArrayList<String>()
            val cList = ArrayList<String>()
            val idList = ArrayList<String>()
            rearIdList?.clear()
            rearCList?.clear()
            cList.clear()
            idList.clear()
            rearAdapter?.notifyDataSetChanged()
            for (i in tzRearEnt?.o!!) {
                cList.add(i.birthName)
                idList.add(""+i.id)
            }
            rearIdList = idList
            rearCList = cList
            // Each rebuild creates a new adapter and puts it in place of the spinner's old one.
            rearAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, rearCList)
            rearAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.disasterSpinner).adapter = rearAdapter
            findViewById<Spinner>(R.id.disasterSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
                override fun onItemSelected(parent: AdapterView<*>,
                                            view: View, position: Int, id: Long) {
                    // The label becomes the stage name plus the configuration-date suffix. It no
                    // longer equals the bare marker, so Adjust and Restore are allowed to run.
                    findViewById<TextView>(R.id.tishitwo).text = rearCList?.get(position)+"配置日期"
                    shengyuqiId = rearIdList?.get(position)
                    rearAdapter?.notifyDataSetChanged()
                    // The date lookup is keyed by the stage name and the farmProductId field, not
                    // by the stage id.
                    getAllInfo(""+rearCList?.get(position))
                }
            }
        }
    }

    /**
     * Third step: fetches the date ranges of the selected stage and fills in one row per
     * configuration level.
     */
    fun getAllInfo(birthName:String){
        val regionId = SharedPreferencesUtils.getSharedPreferences(this@activity_changeshengyu,"regionid","regionid")
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        userBirthId = null
        shengBirthId = null
        farmProductBirthId = null
       val indicatornet = retrofit.create(indicatorNet::class.java)
        // The raw body is read as text so that the keys of "o", which vary, can be walked one by
        // one.
        indicatornet.getAllInfo(MyApp.Userid,regionId,farmProductId,birthName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onNext(value: ResponseBody?) {
                        try {
                            // The response text is parsed by hand because the levels arrive as
                            // keys, not as fixed fields.
                            val json = String(value!!.bytes())
                            val jsonObject = JSONObject(json)
                            // Only e == "1" is processed. Any other value leaves the rows as they
                            // were.
                            if ("1" == jsonObject.getString("e")) {
                                val array = jsonObject.getJSONObject("o")
                                val gson = Gson()
                                // Each key of "o" ends in a level suffix. Its value is either an
                                // empty string or an object that can be parsed as MyCrop.
                                val it: Iterator<*> = array.keys()
                                while (it.hasNext()) {
                                    val item = it.next() as String
                                    val itemStr: Any = array.get(item)
                                    // the last four characters of the key name the configuration level
                                    if (item.substring(item.length-4,item.length)=="用户配置"){findViewById<TextView>(R.id.userDeployone).text=item+"日期:"
                                        findViewById<TextView>(R.id.userDeploytwo).text="暂无配置"}
                                    if (item.substring(item.length-4,item.length)=="县级配置"){findViewById<TextView>(R.id.xianDeployone).text=item+"日期:"
                                        findViewById<TextView>(R.id.xianDeploytwo).text="暂无配置"}
                                    if (item.substring(item.length-4,item.length)=="市级配置"){findViewById<TextView>(R.id.shiDeployone).text=item+"日期:"
                                        findViewById<TextView>(R.id.shiDeploytwo).text="暂无配置"}
                                    if (item.substring(item.length-4,item.length)=="省级配置"){findViewById<TextView>(R.id.shengDeployone).text=item+"日期:"
                                        findViewById<TextView>(R.id.shengDeploytwo).text="暂无配置"}
                                    // An empty string means the level has no configuration, so the
                                    // placeholder stays.
                                    if ("" != itemStr) {
                                        // toString on the nested JSONObject gives JSON text, which
                                        // Gson maps onto MyCrop.
                                        val myCrop = gson.fromJson(itemStr.toString(), MyCrop::class.java)
                                        if (myCrop!=null){
                                            if(item.substring(item.length-4,item.length)=="用户配置") {
                                                // The dates are four characters, month then day. For
                                                // example, startDate "0315" and endDate "0420" show
                                                // as 03月15日—04月20日.
                                                val starttime = myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                findViewById<TextView>(R.id.userDeploytwo).text=starttime+"—"+endtime
                                                userBirthId = myCrop.id.toString()
                                            }
                                            if(item.substring(item.length-4,item.length)=="县级配置") {
                                                val starttime = myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                findViewById<TextView>(R.id.xianDeploytwo).text=starttime+"—"+endtime
                                                xianBirthId = myCrop.id.toString()

                                            }
                                            if(item.substring(item.length-4,item.length)=="市级配置") {
                                                val starttime = myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                findViewById<TextView>(R.id.shiDeploytwo).text=starttime+"—"+endtime
                                                shiBirthId = myCrop.id.toString()
                                            }
                                            if(item.substring(item.length-4,item.length)=="省级配置") {
                                                val starttime = myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                findViewById<TextView>(R.id.shengDeploytwo).text=starttime+"—"+endtime
                                                shengBirthId = myCrop.id.toString()
                                            }
                                            // User-level configuration wins over province-level.
                                            // For example, with user id 12 and province id 7
                                            // Adjust sends 12, and with no user entry it sends 7.
                                            if(userBirthId!=null){
                                                farmProductBirthId = userBirthId
                                            }else{
                                                farmProductBirthId = shengBirthId
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            // A parsing error stops the loop at the failing key. Rows set before
                            // it keep their new text.
                            e.printStackTrace()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }
                    override fun onComplete() {

                    }
                })
    }

    /**
     * Sends the day counter's value to shift the chosen stage configuration, then refreshes the
     * whole chain when the server accepts it.
     */
    fun Adjust(){
        SimpleHUD.showLoadingMessage(this@activity_changeshengyu, "正在调整,请稍等", true)
        val regionId = SharedPreferencesUtils.getSharedPreferences(this@activity_changeshengyu,"regionid","regionid")
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val rearDay = findViewById<TextView>(R.id.tishitwo)
        // The bare marker text means the last stage lookup failed, so no request is sent.
        if(rearDay.text.equals("配置日期")){
            Utils.showToast("该农作物无生育期，暂不能调整")
            SimpleHUD.dismiss(this)
            return
        }
        // When the date step has not set an id, the stage id from the spinner is sent.
        if (farmProductBirthId == null){
            farmProductBirthId = shengyuqiId
        }
        // The day count comes from the AmountView text, read at the moment of the click.
        val days = findViewById<AmountView>(R.id.changenumberView).getNumberText()
       val indicatornet = retrofit.create(indicatorNet::class.java)
        // The request has four string fields: user, region, stage configuration id and day count.
        val map = HashMap<String,String>()
        map["userId"]= MyApp.Userid
        map["regionId"]= regionId
        map["farmProductBirthId"]= ""+farmProductBirthId
        map["days"]= ""+days
        indicatornet.resetOwnBirth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<TzInfoEnt>() {
                    override fun onNext(value: TzInfoEnt?) {
                        value?.apply {
                            if (e==1){
                                // Fetching the crops again rebuilds both spinners and repeats the
                                // date lookup, so the shifted dates appear.
                                getAllCrop()
                                findViewById<AmountView>(R.id.changenumberView)?.setAmount(0)
                                Utils.showToast("生育期调整成功")
                                SimpleHUD.dismiss(this@activity_changeshengyu)
                            }else{ Utils.showToast("生育期调整失败")
                                SimpleHUD.dismiss(this@activity_changeshengyu)
                            }
                    }
                    }
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }
                    override fun onComplete() {
                    }
                })
    }

    /**
     * Asks the server to remove the user's stage adjustment for the selected crop, then refreshes
     * the chain as Adjust does.
     */
    fun Restore(){
        SimpleHUD.showLoadingMessage(this@activity_changeshengyu, "正在调整,请稍等", true)
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        val rearDay = findViewById<TextView>(R.id.tishitwo)
        // The same no-stage marker check as in Adjust. Without a stage, nothing is sent.
        if(rearDay.text.equals("配置日期")){
            Utils.showToast("该农作物无配置，暂不能还原")
            SimpleHUD.dismiss(this)
            return
        }
        val indicatornet = retrofit.create(indicatorNet::class.java)
        val map = HashMap<String,String>()
        map["userId"]= MyApp.Userid
        // Only the user and the crop are sent, so the request covers the crop as a whole and not
        // one stage.
        map["farmProductId"] = "" + farmProductId
        indicatornet.removeOwnBirth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :BaseRxObser<TzInfoEnt>(){
                    override fun onNext(value: TzInfoEnt?) {
                        value?.apply {
                            if (e==1){
                                // On success the crops are fetched again, which reloads the date
                                // ranges with the adjustment removed, and the counter goes back to
                                // 0.
                                getAllCrop()
                                findViewById<AmountView>(R.id.changenumberView)?.setAmount(0)
                                Utils.showToast("生育期删除成功")
                                SimpleHUD.dismiss(this@activity_changeshengyu)
                            }else{   Utils.showToast("生育期删除失败")
                                SimpleHUD.dismiss(this@activity_changeshengyu)
                            }
                        }
                    }
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu)
                    }
                    override fun onComplete() {
                    }
                })
    }
}
