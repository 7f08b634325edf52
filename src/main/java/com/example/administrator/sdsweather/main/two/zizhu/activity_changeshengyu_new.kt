/*
 * Lets the user review and adjust the growth-stage timetable of a farm product for their region.
 * On creation it loads all products into a spinner; picking one fetches that product's stages and
 * lists them in a RecyclerView. If any stage lacks a start or end date, the user is asked for the
 * first stage's start day instead. All stage dates are then derived from the stages' day counts,
 * turned into a gap-filled day-of-year timeline and sent to the server. Each step triggers the
 * next: getAllCrop, initCropSpinner, getAllRearTime, then either initRecycler or
 * showSelectTimeDialog, settingBirthTime, initColorBar and updateCropNet, which finally reloads
 * the stages.
 */
package com.example.administrator.sdsweather.main.two.zizhu

import android.app.AlertDialog
import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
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
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.MyCrop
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

import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_change_new.*

import okhttp3.ResponseBody

import retrofit2.Retrofit

/**
 * Screen controller whose state (loaded products, parallel name/id lists, selected product id,
 * derived timeline) is shared between the network callbacks below, all of which run on the main
 * thread through AndroidSchedulers.mainThread().
 */
class activity_changeshengyu_new : BaseActivity() {

    override fun onClick(v: View) {

    }

    /**
     * Adapters backing the spinners. cropAdapter is rebuilt on every product load; nothing in this
     * class assigns rearAdapter, so its uses only take effect if it is set elsewhere.
     */
    private var cropAdapter: ArrayAdapter<*>? = null
    private var rearAdapter: ArrayAdapter<*>? = null

    /**
     * Product ids and display names kept as parallel lists: index i of cropIdList is the id of the
     * name at index i of cropCList and of spinner position i.
     */
    private var cropIdList: MutableList<String>? = null
    private var cropCList: MutableList<String>? = null

    private var rearIdList: MutableList<String>? = null
    private var rearCList: MutableList<String>? = null

    /**
     * Id of the product currently selected in cropSpinner, written by its item-selected listener.
     */
    var farmProductId: String? = null
    var shengyuqiId: String? = null
    var farmProductBirthId: String? = null
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
    /**
     * Last successful product response; getCropIndex, initCropSpinner and updateCropNet's reload
     * all dereference it, so they must run only after getAllCrop stored a non-empty list.
     */
    private var tzCropEnt: TzCropEnt? = null

    /**
     * The order matters: initView wires the title bar before any request runs, and getAllCrop
     * starts the chain that fills the whole screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_new)
        initView()
        getEmployNum()
        getAllCrop()
    }

    override fun onDestroy() {
        sDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Collects the subscriptions made in getAllCrop, getAllRearTime and updateCropNet; they are
     * disposed in onDestroy.
     */
    val sDisposable = CompositeDisposable()

    /**
     * Sends the user id, the fixed code "8" and the stored province, city, county and region level
     * to HomeNet.getEmployNum; every observer callback is empty, so the response has no effect on
     * the screen.
     */
    private fun getEmployNum() {
        val city = "city"
        val region_level = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, city, "REGIONLEVEL")
        val prov = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, city, "meprovince")
        val city1 = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, city, "mecity")
        val district = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, city, "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "8", prov, city1, district, region_level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Return?) {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Sets up the title bar: the left button closes the screen, and the extra button opens a
     * one-item menu whose only entry passes auditAll and the file name "syqtzmain.png" to
     * ScreenShoot.showPopupMenu.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("生育期调整")
        setOhterImage()
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) this@activity_changeshengyu_new.finish()
                else if (flag == BaseActivity.OTHER_BTN_FLAG) {
                    val choice: Array<CharSequence>
                    choice = arrayOf(this@activity_changeshengyu_new.resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@activity_changeshengyu_new)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, auditAll, auditAll, "syqtzmain.png")
                        }
                    }
                    builder.show()
                }
            }
        })

        showOpenEyes("19")
    }

    /**
     * First step of the load chain. Without network it shows the offline message and stops before
     * any request. Otherwise it shows the loading HUD, which stays up until a later step or
     * failure path dismisses it.
     */
    fun getAllCrop() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this) //隐藏loading
            return
        }
        SimpleHUD.showLoadingMessage(this, "正在加载,请稍等", true)

        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.findAllProducte()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzCropEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)

                    }

                    // Only a result with e == 1 and at least one product is kept; an empty list or
                    // any other e just hides the HUD, leaving the spinner unfilled.
                    override fun onNext(t: TzCropEnt?) {
                        if (t != null) {
                            if (t.e == 1) {
                                if (t.o == null || t.o!!.size < 1) {
                                    SimpleHUD.dismiss(this@activity_changeshengyu_new)
                                    return
                                }
                                tzCropEnt = t
                                initCropSpinner()
                            } else {
                                SimpleHUD.dismiss(this@activity_changeshengyu_new)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu_new)
                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * Returns the position of the product whose id equals MyApp.getSaveFarmId(), so the previously
     * saved product is preselected. The return inside the map lambda leaves getCropIndex at once.
     * Example: if the saved id matches the third product, the result is 2. With no match it
     * returns 0, the first product.
     */
    fun getCropIndex(): Int {
        var index: Int = 0
        tzCropEnt!!.o!!.map {
            val saveFarmId = MyApp.getSaveFarmId()
            if (saveFarmId == it.id) {
                return index
            }
            index++
        }
        return 0
    }

    /**
     * Rebuilds the product spinner from tzCropEnt. Names and ids are filled in the same loop,
     * which keeps the spinner position, cropCList and cropIdList aligned.
     */
    fun initCropSpinner() {
        if (tzCropEnt == null) return
        //作物的spinner
        val cList = mutableListOf<String>()
        val idList = mutableListOf<String>()
        cropCList?.clear()
        cropIdList?.clear()
        cList.clear()
        idList.clear()
        for (item in tzCropEnt!!.o!!) {
            cList.add(item.farmName)
            // Ids are stored as strings because farmProductId and the request parameters are
            // strings.
            idList.add("" + item.id.toString())
        }
        cropIdList = idList
        cropCList = cList
        cropAdapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, cropCList)
        cropAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        cropSpinner.adapter = cropAdapter
        // Every selection, including the programmatic one below, stores the id and reloads that
        // product's stages through getAllRearTime.
        cropSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val selectedId = cropIdList?.get(position)
                farmProductId = selectedId
                cropAdapter?.notifyDataSetChanged()
                getAllRearTime(farmProductId.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The listener is attached before this call, so preselecting the saved product also drives
        // the first stage load.
        cropSpinner.setSelection(getCropIndex())
    }

    /**
     * Shared Retrofit instance; it is created while the activity object is constructed, before
     * onCreate runs.
     */
    val retrofit: Retrofit = RetrofitU.create()


    /**
     * Loads the growth stages of one product for the stored region id. Offline, it shows the
     * offline message, hides the HUD and returns.
     */
    fun getAllRearTime(farmProductId: String) {
        val region_id = SharedPreferencesUtils.getSharedPreferences(this@activity_changeshengyu_new, "regionid", "regionid")
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@activity_changeshengyu_new) //隐藏loading
            return
        }
        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.getAllRearTime(farmProductId, MyApp.Userid, region_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzRearEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)

                    }

                    override fun onNext(res: TzRearEnt?) {
                        if (res != null) {
                            // A stage counts as incomplete when its start or end date is null or
                            // empty. A single incomplete stage sends the whole list to the date
                            // dialog, titled with the first stage's name; otherwise the list is
                            // shown as it is.
                            if (res.e == 1 && res.o != null && res.o!!.size >= 1) {
                                var findNullTime = false
                                for (item in res.o!!) {
                                    if (item.startDate == null || item.startDate == ""
                                            || item.endDate == null || item.endDate == "") {
                                        findNullTime = true
                                        break
                                    }
                                }
                                if (findNullTime) {
                                    showSelectTimeDialog(res.o!![0].birthName, res.o!!)
                                } else initRecycler(res.o!!, res)
                            } else {
                                rearIdList?.clear()
                                rearCList?.clear()
                                rearAdapter?.notifyDataSetChanged()
                                layout_emptyData.visibility = View.VISIBLE
                                deploy_recyclerview.visibility = View.GONE
                            }
                            SimpleHUD.dismiss(this@activity_changeshengyu_new)
                        }
                        SimpleHUD.dismiss(this@activity_changeshengyu_new)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@activity_changeshengyu_new)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Formats millisecond times as month and day only ("MMdd"), the form that stage startDate and
     * endDate use.
     */
    var sf: SimpleDateFormat = SimpleDateFormat("MMdd")

    fun getDateToString(time: Long): String {
        val d = Date(time)
        return sf.format(d)
    }

    //选择生育期开始时间
    fun showSelectTimeDialog(birthName: String, list: List<TzRearEnt.OBean>) {
        mDialogYearMonthDayBegin = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val time = getDateToString(millseconds)
                        settingBirthTime(time, list)
                    }
                })
                .setCancelStringId("")
                .setSureStringId("确定")
                .setTitleStringId(MyApp.getSaveCropType() + birthName + "开始时间")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(MyApp.AppContext, R.color.topHoutClickBg))
                .setType(Type.MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(MyApp.AppContext, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(MyApp.AppContext, R.color.mediumblue))
                .setWheelItemTextSize(12)
        // The picker is shown through supportFragmentManager with an empty tag.
        mDialogYearMonthDayBegin?.build()?.show(supportFragmentManager, "")

    }

    /**
     * Derives every stage's dates from the picked start day and the stages' birthDayCount values,
     * writing them into the list objects in place. The current year is prefixed so "MMdd" can be
     * parsed, and one Calendar walks forward. Stage 0 starts on the picked day; each later stage
     * starts one day after the previous end, and each end is its start plus birthDayCount days.
     * Example: picked day D with counts 10 and 20 gives stage 0 from D to D+10 and stage 1 from
     * D+11 to D+31.
     */
    fun settingBirthTime(startTime: String, list: List<TzRearEnt.OBean>) {
        val yyyy = SimpleDateFormat("yyyy", Locale.CHINA)
        val format = yyyy.format(Date())
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val sdf1 = SimpleDateFormat("MMdd", Locale.CHINA)
        val parse = sdf.parse(format + startTime)
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = parse
        for (i in list.indices) {
            if (i == 0) {
                list[i].startDate = sdf1.format(calendar.time)
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                list[i].startDate = sdf1.format(calendar.time)
            }
            // birthDayCount is converted with toInt(), so a non-numeric value throws here.
            calendar.add(Calendar.DAY_OF_MONTH, list[i].birthDayCount.toInt())
            list[i].endDate = (sdf1.format(calendar.time))
        }
        // The updated list is wrapped in a new result object with e = 1; initColorBar must run
        // before updateCropNet because the upload reads colorDataList.
        val value = TzRearEnt()
        value.e = 1
        value.o = list
        initColorBar(value)
        updateCropNet()
    }

    /**
     * Uploads the derived timeline, one JSON object per real stage, carrying user id, stage id,
     * region id and start and end converted back from day numbers by Utils.getMonthByDaysNoStr.
     * The array's string form is URL-encoded and sent as one parameter.
     */
    fun updateCropNet() {
        val homeNet = retrofit.create(HomeNet::class.java)
        val region_id = SharedPreferencesUtils.getSharedPreferences(this@activity_changeshengyu_new, "regionid", "regionid")
        val jsonArray = java.util.ArrayList<org.json.JSONObject>()
        for (item in colorDataList) {
            // Entries named "无" are the gap fillers added by getBuQuanColorTime; they have no
            // stage id and are not sent.
            if ("无" == item.name) continue
            val itemMap = org.json.JSONObject()
            itemMap.put("userInfoId", MyApp.Userid)
            itemMap.put("farmProductBirthId", item.id)
            val days = unclampedDays[item.id.toString()]
            itemMap.put("startTime", Utils.getMonthByDaysNoStr(days?.first ?: item.startTime))
            itemMap.put("endTime", Utils.getMonthByDaysNoStr(days?.second ?: item.endTime))
            itemMap.put("regionId", region_id)
            jsonArray.add(itemMap)
        }
        SimpleHUD.showLoadingMessage(this@activity_changeshengyu_new, "正在修改生育期信息", true)
        homeNet.updateBirthTime(URLEncoder.encode(jsonArray.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(t: Return?) {
                        SimpleHUD.dismiss(this@activity_changeshengyu_new)
                        if (t != null) {
                            if (t.e == 1) {
                                Utils.showToast("修改生育期时间成功")
                                MyApp.getSaveFarmId().toString()
                                // On success the stages of the product now selected in the spinner
                                // are reloaded, so the list shows the saved dates. This reads
                                // tzCropEnt by spinner position, which relies on the spinner still
                                // matching tzCropEnt.o.
                                getAllRearTime(tzCropEnt?.o?.get(cropSpinner.selectedItemPosition)?.id.toString())
                            } else {
                                Utils.showToast("修改生育期时间失败")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast("修改生育期时间失败")
                        SimpleHUD.dismiss(this@activity_changeshengyu_new)
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * colorDataList holds the timeline as day numbers (sorted with fillers after initColorBar);
     * cropValueMap maps each stage name to its stage object, so stages with the same name
     * overwrite each other.
     */
    var colorDataList = mutableListOf<ColorTimeData>()
    var cropValueMap = HashMap<String, TzRearEnt.OBean>()
    private val unclampedDays = HashMap<String, Pair<Int, Int>>()
    /**
     * Converts each stage's "MMdd" dates into day numbers via Utils.getDayed, parsing them with
     * the current year. Values above 360 are clamped to 360, the same size getBuQuanColorTime uses
     * when wrapping around the year end.
     */
    fun initColorBar(value: TzRearEnt) {
        colorDataList.clear()
        unclampedDays.clear()
        val sdf = SimpleDateFormat("yyyyMMdd")
        val yearsdf = SimpleDateFormat("yyyy")
        val year = yearsdf.format(Date())
        for (item in value.o!!) {
            val startDate = sdf.parse("$year${item.startDate}")
            val endDate = sdf.parse("$year${item.endDate}")
            var startInt = Utils.getDayed(startDate)
            var endInt = Utils.getDayed(endDate)
            val itemColor = ColorTimeData()
            unclampedDays[item.id.toString()] = Pair(startInt, endInt)
            if (startInt > 360) startInt = 360
            if (endInt > 360) endInt = 360
            itemColor.startTime = startInt
            itemColor.endTime = endInt
            itemColor.name = item.birthName
            itemColor.id = item.id.toString()
            colorDataList.add(itemColor)
            cropValueMap[item.birthName] = item
        }
        // The field is replaced by the gap-filled list, not the sorted input list.
        colorDataList = getBuQuanColorTime(colorDataList)
    }

    /**
     * Sorts the segments by start day and returns a new list in which every gap is covered by a
     * filler segment named "无". The first segment is compared with the last one's end across the
     * year boundary on a 360-day circle; later segments are compared with their predecessor. A
     * difference of exactly 1 means the segments touch, and a difference of 0 or less (overlap)
     * adds no filler.
     */
    fun getBuQuanColorTime(colorDataList: MutableList<ColorTimeData>): MutableList<ColorTimeData> {
        colorDataList.sortWith(kotlin.Comparator<ColorTimeData> { p1, p2 ->
            when {
                p1.startTime.toFloat() < p2.startTime.toFloat() -> -1
                p1.startTime.toFloat() == p2.startTime.toFloat() -> 0
                else -> 1
            }
        })
        val newColorData = java.util.ArrayList<ColorTimeData>()
        for (index in 0..colorDataList.size - 1) {
            if (index == 0) {
                var frontEndTime = colorDataList[colorDataList.size - 1].endTime//最后一个
                var afterStartTime = colorDataList[0].startTime
                var cha = 0
                // 跨年时按360天一圈计算间隔
                cha = if (afterStartTime > frontEndTime) afterStartTime - frontEndTime else 360 - frontEndTime + afterStartTime
                if (cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    // A filler starts the day after the previous end and ends on the next
                    // segment's start day, so it shares that day with the segment that follows.
                    buquanItem.startTime = frontEndTime + 1
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[index])
                } else {
                    newColorData.add(colorDataList[index])
                }
            } else {
                var afterStartTime = colorDataList[index].startTime
                var frontEndTime = colorDataList[index - 1].endTime
                var cha = afterStartTime - frontEndTime
                if (cha > 0) {//相差1说明两个挨着的  不需要添加补全
                    if (cha != 1) {
                        val buquanItem = ColorTimeData()
                        buquanItem.name = "无"
                        buquanItem.startTime = frontEndTime + 1
                        buquanItem.endTime = afterStartTime
                        newColorData.add(buquanItem)
                        newColorData.add(colorDataList[index])
                    } else {
                        newColorData.add(colorDataList[index])
                    }
                } else {
                    newColorData.add(colorDataList[index])
                }
            }
        }
        colorDataList.sortWith(kotlin.Comparator<ColorTimeData> { p1, p2 ->
            when {
                p1.startTime.toFloat() < p2.startTime.toFloat() -> -1
                p1.startTime.toFloat() == p2.startTime.toFloat() -> 0
                else -> 1
            }
        })
        return newColorData
    }

    /**
     * Shows the complete stage list. An empty list swaps in the empty-data layout and returns
     * before any adapter is made.
     */
    fun initRecycler(value: MutableList<TzRearEnt.OBean>, tzRearEnt: TzRearEnt) {
        SimpleHUD.dismiss(this)
        if (value.size == 0) {
            layout_emptyData.visibility = View.VISIBLE
            deploy_recyclerview.visibility = View.GONE
            return
        }
        deploy_recyclerview.visibility = View.VISIBLE
        layout_emptyData.visibility = View.GONE
        val peizhiAdapter = KotlinRecAdapter(value, fragmentManager, tzRearEnt, this)
        // After a stage is edited in the adapter's dialog the whole chain is rerun from the
        // product list, refreshing the spinner and the stages.
        peizhiAdapter.itemClickUnit {
            getAllCrop()//重新获取服务产品
        }

        //更改生育期标题时间文字
        if (value[0].level == 4) {
            timeTitleTv?.text = "生育期时间(个人)"
        } else if (value[0].level == 3) {
            timeTitleTv?.text = "生育期时间(区)"
        } else if (value[0].level == 2) {
            timeTitleTv?.text = "生育期时间(市)"
        } else if (value[0].level == 1) {
            timeTitleTv?.text = "生育期时间(省)"
        }

        val linerMan = LinearLayoutManager(this)
        linerMan.orientation = OrientationHelper.VERTICAL
        deploy_recyclerview.layoutManager = linerMan
        deploy_recyclerview.adapter = peizhiAdapter
        peizhiAdapter.notifyDataSetChanged()

    }

    /**
     * Lists stages with their name and system time. Tapping the time opens Dialog_addsyq for that
     * stage, and the callback passed to itemClickUnit runs once the dialog reports back. The list
     * is kept by reference, not copied.
     */
    class KotlinRecAdapter(mList: MutableList<TzRearEnt.OBean>, fragmentManagers: FragmentManager, valueEnt: TzRearEnt, context: Context) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        val context: Context
        var list: MutableList<TzRearEnt.OBean> = mList
        val retrofit: Retrofit = RetrofitU.create()
        var fragmentManagerss: FragmentManager
        var tzRearEnt: TzRearEnt

        init {
            this.fragmentManagerss = fragmentManagers
            this.tzRearEnt = valueEnt
            this.context = context
        }

        fun getDate(): MutableList<TzRearEnt.OBean> {
            return list
        }

        /**
         * Appends to the same list the adapter displays; nothing here calls notifyDataSetChanged.
         */
        fun addDate(data: MutableList<TzRearEnt.OBean>) {
            list.addAll(data)
        }

        /**
         * Callback run with the tapped stage after the dialog reports a change; it defaults to
         * doing nothing until the activity sets it.
         */
        var itemClickUnit: (TzRearEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (TzRearEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Binds one stage. Dates in "MMdd" are split into month (chars 0–1) and day (chars 2–3)
         * for display; a stage without a start date keeps whatever text the recycled view held.
         * Any exception while binding is swallowed, leaving the row partly bound.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                holder?.tv_syqname?.text = list.get(position).birthName
                holder?.tv_xttime?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG//添加下划线
                holder?.tv_xttime?.paint?.isAntiAlias = true//设置抗锯齿
                holder?.tv_syq?.visibility = View.GONE

                var data = list.get(position)

                if (data.startDate != null && "" != data.startDate) {
                    val starttime = "" + data.startDate.substring(0, 2) + "月" + data.startDate.substring(2, 4) + "日"
                    // endDate is formatted only when startDate is present, so a stage with a start
                    // date but a null or short endDate throws and ends binding for this row.
                    val endtime = "" + data.endDate.substring(0, 2) + "月" + data.endDate.substring(2, 4) + "日"
                    holder?.tv_xttime?.text = "开始:" + starttime + "\n结束:" + endtime
                }

                holder?.tv_xttime?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tourists are sent to registration instead of the edit dialog.
                        if (!Utils.isTourist()) {
                            val checkDialog = Dialog_addsyq()
                            checkDialog.tzRearEnt = tzRearEnt
                            // The position captured at bind time identifies the stage inside
                            // tzRearEnt for the dialog.
                            checkDialog.shengyuqiPosition = position
                            checkDialog.syqName = list[position].birthName
                            checkDialog.zuowuName = list[position].farmProduct!!.farmName
                            checkDialog.farmProductId = list[position].farmProduct!!.id.toString()
                            checkDialog.itemClickUnit {
                                this@KotlinRecAdapter.itemClickUnit.invoke(this@KotlinRecAdapter.list[position])
                            }
                            checkDialog.show(fragmentManagerss, "addsyqDialog")
                        } else {
                            MyApp.toRegisterActivity(context as? android.app.Activity, "生育期时间调整功能需要注册用户才可以使用！")
                        }
                    }
                })
                holder?.addLaytout?.visibility = View.GONE//可添加生育期控件

            } catch (e: Exception) {
            }
        }

        /**
         * Fetches all configured times of one stage as raw JSON and writes them into the given
         * row. Keys in "o" are matched on their last four characters: a "用户配置" entry hides the add
         * icon, shows the personal time in tv_grtime and greys the system time, while a "省级配置"
         * entry overwrites tv_xttime. Empty-string entries are skipped, and only JSONException is
         * caught.
         */
        private fun getAllInfo(birthName: String, farmProductId: String, xtstartDate: String, xtendDate: String, holder: KotlinRecAdapter.MHolder?) {
            val region_id = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "regionid", "regionid")
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                return
            }

            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.getAllInfo(MyApp.Userid, region_id, farmProductId, birthName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: ResponseBody?) {
                            try {
                                // The body is read with bytes() and decoded with the platform
                                // default charset by String(ByteArray).
                                var jsonObject = org.json.JSONObject(String(t?.bytes()!!))
                                if ("1" == jsonObject.getString("e")) {
                                    //获取全部生育期信息
                                    val array = jsonObject.getJSONObject("o")
                                    val gson = Gson()
                                    for (item in array.keys()) {
                                        val itemStr = array.get(item)
                                        if ("" != itemStr) {
                                            val myCrop = gson.fromJson<MyCrop>(itemStr.toString(), MyCrop::class.java)
                                            if (myCrop == null) continue
                                            if ("用户配置" == item.substring(item.length - 4, item.length)) {
                                                holder?.image_addsyq?.visibility = View.GONE
                                                holder?.tv_grtime?.visibility = View.VISIBLE
                                                holder?.tv_xttime?.setTextColor(Color.GRAY)
                                                val starttime = "" + myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = "" + myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                holder?.tv_grtime?.text = "开始:" + starttime + "\n结束:" + endtime
                                            }
                                            if ("省级配置" == item.substring(item.length - 4, item.length)) {
                                                val starttime = "" + myCrop.startDate.substring(0, 2) + "月" + myCrop.startDate.substring(2, 4) + "日"
                                                val endtime = "" + myCrop.endDate.substring(0, 2) + "月" + myCrop.endDate.substring(2, 4) + "日"
                                                holder?.tv_xttime?.text = "开始:" + starttime + "\n结束:" + endtime
                                            }
                                        }
                                    }
                                }
                            } catch (e: org.json.JSONException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {

                        }
                    })
        }

        /**
         * Inflates one syqpeizhi_item row per view holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            var view = LayoutInflater.from(parent?.context).inflate(R.layout.syqpeizhi_item, parent, false)
            return MHolder(view)
        }


        override fun getItemCount(): Int {
            return list.size
        }


        /**
         * Finds the row's views once per holder, so binding does no lookups. A missing id in the
         * layout makes the cast throw when the holder is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_syqname: TextView = itemView!!.findViewById(R.id.tv_syqname) as TextView
            var tv_xttime: TextView = itemView!!.findViewById(R.id.tv_xttime) as TextView
            var tv_grtime: TextView = itemView!!.findViewById(R.id.tv_grtime) as TextView
            var tv_syq: TextView = itemView!!.findViewById(R.id.tv_syq) as TextView
            var image_addsyq: ImageView = itemView!!.findViewById(R.id.image_addsyq) as ImageView
            var addLaytout: RelativeLayout = itemView!!.findViewById(R.id.addLaytout) as RelativeLayout
        }

    }


}
