/*
 * Lets the user pick one of their followed crops, view that crop's growth-period dates and adjust
 * them, then sends the edits to the server. Loading runs as a chain: the crop-list request fills a
 * horizontal selector, and the selected crop id drives a growth-period request. The periods are
 * then shown on a circular colour bar when there are two or more, or on a range seek bar when
 * there is one, with a list of periods below. Both widgets work on day numbers wrapped into 0..360
 * and held in colorDataList. Every edit path rewrites that list before updateCropNet sends it and
 * the periods are fetched again. All requests run on the io scheduler, report on the main thread,
 * and register in sDisposable so that onDestroy can clear them.
 */
package com.example.administrator.sdsweather

import android.app.Activity
import android.app.AlertDialog
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.RangeSeekBar.OnRangeChangedListener
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.main.one.main.Dialog_crop
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new
import com.example.administrator.sdsweather.model.ColorListModel
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.CropLevel
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.LunarUtil
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_selectcropmain.*

import org.json.JSONObject

/**
 * Keeps all screen state in fields shared by the network callbacks and the widget listeners. Most
 * methods therefore read or write colorDataList, cropValueMap and the committed seek-bar values
 * instead of passing them as arguments.
 */
class SelectCropActivity : BaseActivity() {

    var dialog: AlertDialog? = null
    /**
     * True while the current touch gesture began inside colorBar; dispatchTouchEvent uses it to
     * keep routing MOVE and UP events to the bar.
     */
    var downCropView = false
    internal var size = 0
    /**
     * One Retrofit instance from RetrofitU, reused to create each service interface for the
     * requests below.
     */
    val retrofit = RetrofitU.create()
    /**
     * Growth-period beans keyed by birthName, filled in initColorBar. The colour bar reports
     * periods only by name, so this map turns a name back into the id saved through
     * MyApp.saveGrowthPeriodId. If two periods share a name, only the last one stays.
     */
    var cropValueMap = HashMap<String, TzRearEnt.OBean>()
    var zuowuValueMap = HashMap<String, TzCropEnt.OBean>()
    val cList = ArrayList<String>()
    val cropIdList = ArrayList<String>()

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    /**
     * Adapter of the period list, kept so that initBarColorList can hand it the colours the wheel
     * assigns. It stays null until initRecycler runs with a non-empty list.
     */
    var peizhiAdapter: KotlinRecAdapter? = null

    /**
     * Views and listeners are bound before the first request starts, because the request callbacks
     * touch those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selectcropmain)
        initView()
        getDate()
    }


    /**
     * Only the first load comes through here; later reloads call initIndicatorTypeAndCrop
     * directly.
     */
    fun getDate() { //七 在主线程开启异步线程子线程获取http的数据
        initIndicatorTypeAndCrop()
    }

    /**
     * Fetches the followed crops behind a loading HUD, which is dismissed on any response or
     * error. Response code e == 1 fills the selector, while -1 and 0 only show a toast. A null
     * value does nothing.
     */
    fun initIndicatorTypeAndCrop() {

        SimpleHUD.showLoadingMessage(this, "正在查询作物信息...", true)
        val jianCeNet = retrofit.create(indicatorNet::class.java)

        jianCeNet.findAllProducte().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzCropEnt> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription lets onDestroy clear it, so a late response
                        // never reaches the views of a finished activity.
                        sDisposable.add(d)
                    }

                    override fun onNext(value: TzCropEnt?) {
                        SimpleHUD.dismiss(this@SelectCropActivity)
                        if (value != null) {
                            if (value.e == 1) {
                                initCropSpinner(value)
                            } else if (value.e == -1) {
                                Utils.showToast("系统异常")
                            } else if (value.e == 0) {
                                Utils.showToast("无作物")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@SelectCropActivity)
                    }

                })
    }


    /**
     * Ids of every crop in the last crop response, joined with commas by the add-follow click in
     * initView. Entries are appended on every reload and never removed.
     */
    val follwCropIdList = ArrayList<String>()
    /**
     * Picks the crop to show: the "cropId" intent extra when present, otherwise the saved farm id.
     * It then builds the selector with that crop highlighted and requests the crop's growth
     * periods. A response whose e is not 1, or that has no list, only shows a toast.
     */
    private fun initCropRecycler(mCrop: TzCropEnt?) {
        if (mCrop != null && mCrop.e == 1 && mCrop.o != null) {
            for (item in mCrop.o) {
                follwCropIdList.add(item.id.toString())
            }

            var cropId = MyApp.getSaveFarmId().toString()
            // When the extra is present, the header image and text are not updated here.
            if (intent.getStringExtra("cropId") != null) {
                cropId = intent.getStringExtra("cropId").toString()
            } else {
                // getCropIndex falls back to 0, so an unknown saved id shows the first crop in the
                // header. This requires mCrop.o to be non-empty.
                setCropText(mCrop.o[getCropIndex(cropId, mCrop.o)])
            }


            val adapter = CropKotlinRecAdapter(mCrop.o,getCropIndex(cropId,mCrop.o))
            var gridLayoutManager = LinearLayoutManager(this)
            gridLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            cropGuolinRecycler?.layoutManager = gridLayoutManager
            // A tap saves the tapped crop and reloads the whole chain, starting from the crop
            // list.
            adapter.itemClickUnit {
                setColorView(it.id.toString(), it.farmName)
            }
            cropGuolinRecycler?.adapter = adapter
            adapter.notifyDataSetChanged()

            getAllRearTime(cropId)
        } else {
            Utils.showToast("暂未关注作物")
        }

    }

    /**
     * Linear search comparing ids as strings. It returns the first matching position, or 0 when
     * nothing matches or the list is empty. Example: ids [5, 8, 9] with "8" give 1, and with "7"
     * give 0.
     */
    fun getCropIndex(selectCropId: String, cropList:  List<TzCropEnt.OBean>): Int {
        var index=0
        for (i in 0 until cropList.size) {
            if (cropList.get(i).id.toString() == selectCropId) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Name and id are saved first because initCropRecycler reads the saved farm id when it
     * rebuilds the selector.
     */
    fun setColorView(cropId: String, name: String) {
        MyApp.saveFarmName(name)
        MyApp.saveFarmId(cropId)
        intent.removeExtra("cropId")
        initIndicatorTypeAndCrop()
    }


    fun initCropSpinner(mCrop: TzCropEnt) {//1.1默认选择保存的作物 1.2没有默认就选 第一个 1.3初始化作物信息
        initCropRecycler(mCrop)
    }

    /**
     * After a connectivity check, requests the periods for the crop, user and region. If any
     * period lacks a start or end date, the user picks the first period's start and
     * settingBirthTime derives the rest. Otherwise the data goes straight to changeTimeByVlue.
     */
    fun getAllRearTime(farmProductId: String) {//根据作物id获取生育期时间

        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val indicatornet = retrofit.create(indicatorNet::class.java)
            var userId = MyApp.Userid
            // With no stored user id, the request uses a fixed fallback id.
            if (userId == null || userId == "") {
                userId = "100238"
            }

            indicatornet.getAllRearTime(farmProductId, userId, regionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<TzRearEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: TzRearEnt?) {
                            // Only a success response with at least one period goes on; anything
                            // else is dropped without a message.
                            if (value != null && value.e == 1 && value.o != null && value.o.size >= 1) {
                                var findNullTime = false
                                for (item in value.o) {
                                    // A single period with a missing start or end date is enough
                                    // to send the whole list through the date picker.
                                    if (item.startDate == null || item.startDate == ""
                                            || item.endDate == null || item.endDate == "") {
                                        //存在生育期时间为空
                                        findNullTime = true
                                        break
                                    }
                                }
                                if (findNullTime) {
                                    // The picker title uses the first period's name because the
                                    // chosen date becomes that period's start.
                                    showSelectTimeDialog(value.o[0].birthName, value.o)
                                } else {
                                    changeTimeByVlue(value)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@SelectCropActivity)
                        }
                    })
        }
    }

    /**
     * Chooses the display from the response code and the number of periods: the wheel for two or
     * more, the seek bar for one, and hidden widgets for e == 2 or other codes. The HUD is
     * dismissed whenever value is not null.
     */
    fun changeTimeByVlue(value: TzRearEnt?) {//生育期选择处理
        if (value != null) {
            if (value.e == 1) {//获取到生育期时间

                if (value.o != null) {//赋值生育期数据
                    // The period list is built before either widget, so the wheel's getColorList
                    // callback finds peizhiAdapter ready.
                    initRecycler(value.o, value)
                    if (value.o.size >= 2) {//1.1当作物生育期数量大于1时展现时间轴
                        resetImg.visibility = View.VISIBLE
                        cropLineTv.visibility = View.GONE
                        initColorBar(value)
                    } else if (value.o.size == 1) {//1.2当作物生育期数量等于1时展现生育期seekbar
                        resetImg.visibility = View.GONE
                        // In single-period mode the suitability label opens the advice dialog; in
                        // wheel mode the colour bar's own callbacks do this.
                        cropLineTv.setOnClickListener({
                            showLevelMessage()
                        })
                        initSYQLine(value)
                    } else {
                        Utils.showToast("暂无生育期")
                    }
                }

            } else if (value.e == 2) {//作物不属于任何生育期
                Utils.showToast("暂无生育期")
                // Hides both widgets and clears the bar's label so that no period from an earlier
                // crop stays on screen.
                colorBar.visibility = View.GONE
                resetImg.visibility = View.GONE
                syqSeekbar.visibility = View.GONE
                arrowCropTv.text = ""
                arrowCropTv.text = "——"
                colorBar.setUnit("")
            } else {
                Utils.showToast("系统错误")
                arrowCropTv.text = "——"
                colorBar.visibility = View.GONE
                resetImg.visibility = View.GONE
                syqSeekbar.visibility = View.GONE
                arrowCropTv.text = ""
                colorBar.setUnit("")
            }
            // Runs for every response code, which also closes a HUD opened by the reset request or
            // by updateCropNet.
            SimpleHUD.dismiss(this)
        }
    }


    /**
     * Fills the vertical period list and titles it by the first period's level: 4 personal, 3
     * district, 2 city, 1 province. Other levels keep the previous title. An empty list leaves the
     * previous list in place.
     */
    fun initRecycler(value: MutableList<TzRearEnt.OBean>, tzRearEnt: TzRearEnt) {//生育期时间展示
        SimpleHUD.dismiss(this)
        if (value.size != 0) {
            deploy_recyclerview.visibility = View.VISIBLE
            layout_emptyData.visibility = View.GONE
            val fragmentManager = fragmentManager

            var peizhiAdapter = KotlinRecAdapter(value, fragmentManager, tzRearEnt, this@SelectCropActivity)
            this.peizhiAdapter = peizhiAdapter
            if (value[0].level == 4) {
                timeTitle?.text = "生育期时间(个人)"
            } else if (value[0].level == 3) {
                timeTitle?.text = "生育期时间(区)"
            } else if (value[0].level == 2) {
                timeTitle?.text = "生育期时间(市)"
            } else if (value[0].level == 1) {
                timeTitle?.text = "生育期时间(省)"
            }
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            deploy_recyclerview.layoutManager = linerMan
            deploy_recyclerview.adapter = peizhiAdapter
            peizhiAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets the header for the chosen crop. The image is loaded from CROP_IMAGE_PATH plus the
     * crop's imagePath. The crop's name is shown and saved as the current crop type, which later
     * texts and dialogs read.
     */
    fun setCropText(data: TzCropEnt.OBean){
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + data?.imagePath)
                .into(cropSpinnerImg)
        cropSpinner.text = data?.farmName
        MyApp.saveCropType(data?.farmName)
    }

    /**
     * Single-period mode. The period's MMdd dates get the current year in front, are parsed, and
     * are turned into day numbers by Utils.getDayed. They are stored capped at 360 in
     * colorDataList and shown on the seek bar shifted down by 183. Example: day number 200 appears
     * at 17 on the bar, and moving the thumb to 20 maps back to 203.
     */
    fun initSYQLine(value: TzRearEnt?) {//生育期picker
        colorDataList.clear()
        val simpleDateFormat1: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd")
        val yearsimpleDateFormat1: SimpleDateFormat =
                SimpleDateFormat("yyyy")
        var year1 = yearsimpleDateFormat1.format(Date())
        var item1: TzRearEnt.OBean? = value?.o?.get(0)
        // Appending the MMdd start to the "yyyy" text gives a full yyyyMMdd string for the parser.
        var startDate1 = simpleDateFormat1.parse(year1 + item1?.startDate)
        var endDate1 = simpleDateFormat1.parse(year1 + item1?.endDate)
        var startInt1 = Utils.getDayed(startDate1)
        var endInt1 = Utils.getDayed(endDate1)
        var itemColor = ColorTimeData()
        // Caps day numbers at 360, the same range numberCount wraps into.
        if (startInt1 > 360) {
            startInt1 = 360
        }
        if (endInt1 > 360) {
            endInt1 = 360
        }
        itemColor.startTime = startInt1
        itemColor.endTime = endInt1
        itemColor.id = item1?.id?.toString()
        itemColor.name = item1?.birthName
        colorDataList.add(itemColor)

        colorBar.visibility = View.GONE
        resetImg.visibility = View.GONE
        syqSeekbar.visibility = View.VISIBLE
        cropLineTv.visibility = View.VISIBLE

        // The listener only tracks the moving thumbs. Nothing is committed until the finger lifts
        // and changeTime asks for confirmation.
        syqSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Tourists are sent to registration instead, and the thumbs stay where they were
                // dragged.
                if (Utils.isTourist()) {
                    MyApp.toRegisterActivity(this@SelectCropActivity, "此功能需要注册用户才可以使用！")
                } else {
                    changeTime()
                }
            }

            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                //滑块移动时触发
                if (leftValue < rightValue) {
                    // Keeps mMoveLeftValue below mMoveRightValue even when the thumbs cross,
                    // flooring both to whole days. Example: left 40.7 and right 12.2 store 12 and
                    // 40.
                    mMoveLeftValue = Math.floor(leftValue.toDouble()).toFloat()
                    mMoveRightValue = Math.floor(rightValue.toDouble()).toFloat()
                } else {
                    mMoveLeftValue = Math.floor(rightValue.toDouble()).toFloat()
                    mMoveRightValue = Math.floor(leftValue.toDouble()).toFloat()
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                //滑块开始移动时触发
                Log.e("SelectCropActivity", "onStartTrackingTouch:")
            }

        })

        // A second pass over the same first period sets the label and the committed values; these
        // day numbers are not capped at 360.
        var item: TzRearEnt.OBean? = null
        item = value?.o?.get(0)
        arrowCropTv.text = item?.birthName
        val simpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd")

        val yearsimpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyy")
        var year = yearsimpleDateFormat.format(Date())
        var startDate = simpleDateFormat.parse(year + item?.startDate)
        var endDate = simpleDateFormat.parse(year + item?.endDate)
        var startInt = Utils.getDayed(startDate)
        var endInt = Utils.getDayed(endDate)
        // The first period becomes the current growth period for the rest of the app.
        MyApp.saveGrowthPeriodId(item?.id.toString())
        // The committed pair starts out equal to the moving pair, so changeTime sees no change
        // until a thumb moves.
        mLeftValue = Math.floor(startInt.toDouble()).toFloat() - 183
        mRightValue = Math.floor(endInt.toDouble()).toFloat() - 183
        mMoveLeftValue = mLeftValue
        mMoveRightValue = mRightValue
        syqSeekbar.setValue((startInt - 183).toFloat(), (endInt - 183).toFloat())
    }

    /**
     * mLeftValue and mRightValue hold the last confirmed seek-bar positions; the two mMove values
     * hold the positions under the finger. All four are day numbers minus 183.
     */
    var mLeftValue: Float = 0.toFloat()
    var mRightValue: Float = 0.toFloat()
    var mMoveLeftValue: Float = 0.toFloat()
    var mMoveRightValue: Float = 0.toFloat()
    /**
     * Compares the floored moving positions with the committed ones and asks about one change at a
     * time. A changed start takes priority; the end is asked about only when the start is
     * unchanged. Confirming commits both positions, writes them plus 183 into colorDataList[0],
     * and calls updateCropNet. Cancelling moves the thumbs back. Example: committed left 17,
     * dragged to 20.6, gives left 20 and a question about day 203.
     */
    fun changeTime() {
        val left = Math.floor(mMoveLeftValue.toDouble())
        val right = Math.floor(mMoveRightValue.toDouble())
        if (mLeftValue != left.toFloat()) {
            //开始时间变化
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            // Adding 183 undoes the bar offset before Utils.getMonthByDayss turns the day number
            // into date text for the question.
            builder.setMessage("是否将生育期(" + arrowCropTv.text + ") 开始时间调整为"+ Utils.getMonthByDayss(left.toInt() + 183)).setCancelable(false)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id ->
                        mLeftValue = left.toFloat()
                        mRightValue = right.toFloat()
                        colorDataList.get(0).startTime = left.toInt() + 183
                        colorDataList.get(0).endTime = right.toInt() + 183
                        updateCropNet()
                    }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, id ->
                        try {
                            // Any exception while restoring the thumbs is swallowed, so the dialog
                            // still closes.
                            syqSeekbar.setValue(mLeftValue, mRightValue)
                        } catch (e: Exception) {
                        }
                    }).show()
        } else if (mRightValue != right.toFloat()) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage("是否将生育期(" + arrowCropTv.text + ") 结束时间调整为:" + Utils.getMonthByDayss(right.toInt() + 183)).setCancelable(false)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id ->
                        mLeftValue = left.toFloat()
                        mRightValue = right.toFloat()
                        colorDataList.get(0).startTime = left.toInt() + 183
                        colorDataList.get(0).endTime = right.toInt() + 183
                        updateCropNet()
                    }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, id ->
                        try {
                            syqSeekbar.setValue(mLeftValue, mRightValue)
                        } catch (e: Exception) {
                        }
                    }).show()
        }
    }

    /**
     * Reads the saved coordinates, using defaults when they are missing or equal to "4.9E-324". It
     * then picks a time-stamp text by hour: from 08 to 19 it is today with 0800, before 08 it is
     * yesterday with 2000, and from 20 on it is today with 2000. Example: at 06 the text ends in
     * 2000 of the day before.
     */
    fun initLattleWeather() {
        var lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        if (lon == null) {//有可能获取不到经纬度
            lon = "117.152414"
        } else if ("4.9E-324" == lon) {
            lon = "117.152414"
        }

        var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        if (lat == null) {//有可能获取不到经纬度
            lat = "36.652116"
        } else if ("4.9E-324" == lat) {
            lat = "36.652116"
        }

        // A longitude outside 114.65..122.80 resets only the latitude, to "36".
        if (lon.toDouble() < 114.65 || lon.toDouble() > 122.80) {
            lat = "36"
        }

        if (lat.toDouble() > 38.55) {
        } else if (lat.toDouble() < 34.25) {
        } else {
        }
        val DateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd0800")
        val DateFormat1: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd2000")
        val hourFormat: SimpleDateFormat =
                SimpleDateFormat("HH")
        var hour = hourFormat.format(Date())
        var mmonth: String
        try {
            // Parsing the hour text as a number is covered by the NumberFormatException catch
            // below.
            if (hour.toInt() in 8..19) {
                mmonth = DateFormat.format(Date())
            } else if (hour.toInt() < 8) {
                mmonth = DateFormat1.format(Calendar.getInstance().apply {
                    time = Date()
                    add(Calendar.DATE, -1)
                }.time)
            } else {
                mmonth = DateFormat1.format(Date())
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace();
        }
    }

    /**
     * Shared period model in day numbers 0..360, including "无" gap fillers in wheel mode.
     * initColorBar or initSYQLine rebuild it, updateColorList and changeTime edit it, and
     * updateCropNet and initColorByColorTimeData read it.
     */
    var colorDataList = mutableListOf<ColorTimeData>()
    /**
     * Set in initColorByColorTimeData and cleared after the first changeCropDay. This way the
     * bar's first report after a redraw only labels the current period instead of opening an edit
     * dialog.
     */
    var firstCome = true//第一次进入界面
    /**
     * Fallback coordinates for getCropLevel, used when none are stored or when the stored ones
     * fall outside the accepted ranges.
     */
    val LON = "117.152414"
    val LAT = "36.652116"
    /**
     * Builder of the start-date picker, kept between building and showing it in
     * showSelectTimeDialog.
     */
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
    var sf = SimpleDateFormat("MMdd")//小写的mm表示的是分钟

    /**
     * Wheel mode. Converts every period to capped day numbers and records each one in cropValueMap
     * by name. getBuQuanColorTime then fills the gaps with "无" entries, and the result goes to the
     * colour bar.
     */
    fun initColorBar(value: TzRearEnt) {//时间轴picker
        syqSeekbar.visibility = View.GONE
        colorBar.visibility = View.VISIBLE
        colorDataList.clear()
        val simpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd")

        val yearsimpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyy")
        var year = yearsimpleDateFormat.format(Date())
        for (item in value.o) {
            val startDate = simpleDateFormat.parse(year + item.startDate)
            val endDate = simpleDateFormat.parse(year + item.endDate)
            var startInt = Utils.getDayed(startDate)
            var endInt = Utils.getDayed(endDate)
            var itemColor = ColorTimeData()
            if (startInt > 360) {
                startInt = 360
            }
            if (endInt > 360) {
                endInt = 360
            }
            itemColor.startTime = startInt
            itemColor.endTime = endInt
            itemColor.name = item.birthName
            itemColor.id = item.id.toString()
            colorDataList.add(itemColor)
            cropValueMap.put(item.birthName, item)

        }
        // Replaces the list with the gap-filled one; updateCropNet later skips the fillers by
        // name.
        colorDataList = getBuQuanColorTime(colorDataList)
        initColorByColorTimeData()

        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val d = dateFormat.format(date)
        var today = Calendar.getInstance()
        today.time = LunarUtil.chineseDateFormat.parse(d)
    }

    /**
     * Redraws the wheel. Periods are sorted by start day, and their names and start days become
     * the bar's segments and proportions. The registered callbacks keep the labels, the saved
     * growth-period id and the edit dialogs in step with rotation. updateColorList calls this
     * again after every local edit.
     */
    fun initColorByColorTimeData() {//初始化颜色色块
        firstCome = true
        // firstCome is reset before the bar is reset and given new data, so the bar's first report
        // counts as initial.
        colorBar.resumePare()

        // Sorts ascending by startTime; a null entry counts as 0.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData?, o2: ColorTimeData?): Int {
                if ((o1?.startTime ?: 0) > (o2?.startTime ?: 0)) {
                    return 1
                } else if ((o1?.startTime ?: 0) < (o2?.startTime ?: 0)) {
                    return -1
                }
                return 0
            }
        })

        val list = ArrayList<String>()
        val proportionList = ArrayList<Float>()
        var index = 0
        for (item in colorDataList) {
            list.add(item.name)
            proportionList.add(item.startTime.toFloat())
            index++
        }
        colorBar.list = list
        colorBar.proportionList = proportionList
        colorBar.setCurrentValues(100f, 100f)
        colorBar.setCropChangeInterface(object : ColorArcProgressBar.CropChangeInterface {

            override fun getColorList(colorList: List<ColorListModel>?) {//获取色块的序列
                initBarColorList(colorList)
            }

            // A name of "" or "无" means the pointer sits in a gap: the label changes but the saved
            // growth-period id is kept.
            override fun back(cropName: String?) {
                if ("" != cropName && "无" != cropName) {
                    arrowCropTv.text = cropName
                    val bean = cropValueMap[cropName]
                    MyApp.saveGrowthPeriodId(bean?.id.toString())
                    colorBar.setCenText(cropName)
                } else {
                    arrowCropTv.text = cropName
                    colorBar.setCenText(cropName)
                }
            }

            override fun unitClick(unitStr: String) {//点击扇区或者cropLineTv触发
                showLevelMessage()
            }

            override fun cenClick(cenStr: String) {//点击扇区或者数字触发
                showLevelMessage()
            }

            // Unlike back, this only updates the saved id and leaves the labels alone.
            override fun changeCrop(cropName: String?) {//旋转时触发更新作物
                if ("" != cropName && "无" != cropName) {
                    val bean = cropValueMap[cropName]
                    MyApp.saveGrowthPeriodId(bean?.id.toString())
                }
            }

            /**
             *
             * @param arrowCropDay 负数 指针逆时针旋转时候为负数，提前结束一个生育期。正数 指针顺时针旋转，生育期延长。
             * @param cropName 现在指针作物
             */
            override fun changeCropDay(lastOneName: String?, cropName: String?, arrowCropDay: Float, arrowIndex: Int, lastTimePoint: Int) {
                // A nonzero rotation after the first report counts as a user edit. day is the
                // rotation floored and negated: a turn of -5.3 gives 6, a turn of 3.0 gives -3,
                // and a turn of 0.5 gives 0, which opens no dialog.
                if (arrowCropDay != 0f) {
                    //旋转过程中触发
                    if (!firstCome) {
                        val day = -Math.floor(arrowCropDay.toDouble())
                        if (Utils.isTourist()) {//游客
                            MyApp.toRegisterActivity(this@SelectCropActivity, "自定义生育期时间功能需要注册用户才可以使用！");
                        } else if (0.0 != day)
                            showUpdateDialog(day, arrowCropDay, lastOneName, cropName, arrowIndex, lastTimePoint)
                    } else {
                        if ("无" != cropName) {
                            val bean = cropValueMap[cropName]
                            MyApp.saveGrowthPeriodId(bean?.id.toString())
                            arrowCropTv.text = cropName
                            cropTv.text = MyApp.getSaveCropType() + "当前属于" + cropName
                        } else {
                            colorBar.setUnit("")
                            arrowCropTv.text = "无"
                            cropTv.text = MyApp.getSaveCropType() + "当前不在生育期内"
                        }
                    }
                }

                // The initial report labels the period under the pointer and saves its id. When
                // the pointer sits in a filler, it shows the "not in a growth period" text
                // instead.
                if (firstCome) {
                    if ("无" != cropName) {
                        val bean = cropValueMap[cropName]
                        MyApp.saveGrowthPeriodId(bean?.id.toString())
                        arrowCropTv.text = cropName
                        cropTv.text = MyApp.getSaveCropType() + "当前属于" + cropName
                    } else {
                        colorBar.setUnit("")
                        arrowCropTv.text = "无"
                        cropTv.text = MyApp.getSaveCropType() + "当前不在生育期内"
                    }
                }

                // From here on, every rotation counts as an edit until the next redraw.
                firstCome = false
            }

        })
    }


    fun initBarColorList(colorList: List<ColorListModel>?) {//色块picker和色块列表联动
        if (colorList != null) {
            this.peizhiAdapter?.setColorL(colorList)
        }
    }

    /**
     * Applies a confirmed rotation of arrowCropDay days: positive shortens, negative lengthens. If
     * the pointer stayed in the same period (arrowIndex == lastTimePoint), only that period's end
     * and the next period's start move, and the last period wraps to the first. Otherwise every
     * start and end shifts by one shared amount. All results wrap through numberCount, then the
     * list is re-sorted, sent and redrawn.
     */
    fun updateColorList(arrowIndex: Int, lastTimePoint: Int, arrowCropDay: Double) {

        if (arrowIndex == lastTimePoint) {//1.1还是同一个生育期发生了改变
            if (arrowCropDay > 0) {
                if (arrowIndex == colorDataList.size - 1) {
                    // Example: end 100 with arrowCropDay 6 becomes 94, and the next start moves by
                    // the same 6, so the boundary stays shared. With -6 both move later instead,
                    // e.g. 100 becomes 106.
                    colorDataList.get(arrowIndex).endTime = this.numberCount(colorDataList.get(arrowIndex).endTime - arrowCropDay)
                    colorDataList.get(0).startTime = this.numberCount(colorDataList.get(0).startTime - arrowCropDay)
                } else {
                    //前时间戳的结束应该等于后时间戳的开始  如果 = 就替换
                    colorDataList.get(arrowIndex).endTime = this.numberCount(colorDataList.get(arrowIndex).endTime - arrowCropDay)
                    colorDataList.get(arrowIndex + 1).startTime = this.numberCount(colorDataList.get(arrowIndex + 1).startTime - arrowCropDay)
                }

            } else {
                if (arrowIndex == colorDataList.size - 1) {
                    colorDataList.get(arrowIndex).endTime = this.numberCount(colorDataList.get(arrowIndex).endTime - arrowCropDay)
                    colorDataList.get(0).startTime = this.numberCount(colorDataList.get(0).startTime - arrowCropDay)
                } else {

                    //前时间戳的结束应该等于后时间戳的开始  如果 = 就替换
                    colorDataList.get(arrowIndex).endTime = this.numberCount(colorDataList.get(arrowIndex).endTime - arrowCropDay)
                    colorDataList.get(arrowIndex + 1).startTime = this.numberCount(colorDataList.get(arrowIndex + 1).startTime - arrowCropDay)

                }
            }
        }

        else { //1.2所有的时间戳都加减指针转动的度数
            if (arrowCropDay > 0) {
                val oldStart = colorDataList.get(arrowIndex).startTime
                // Shift amount is 360 minus Utils.getDayed(), plus the period's start, plus the
                // rotation, then wrapped. Example: getDayed() 100, start 120 and rotation 5 give
                // 385, which wraps to 25, so every time drops by 25.
                val cha = numberCount(360 - Utils.getDayed() + oldStart + arrowCropDay)

                for (i in 0..colorDataList.size - 1) {
                    colorDataList.get(i).startTime = this.numberCount((colorDataList.get(i).startTime - cha).toDouble())
                    colorDataList.get(i).endTime = this.numberCount((colorDataList.get(i).endTime - cha).toDouble())
                }
            } else {//指针顺时针转动相当于生育期增加

                // For a negative rotation, the period's end is used and the rotation's magnitude
                // is subtracted instead of added.
                val oldStart = colorDataList.get(arrowIndex).endTime
                val cha = numberCount(360 - Utils.getDayed() + oldStart - Math.abs(arrowCropDay))

                for (i in 0..colorDataList.size - 1) {
                    colorDataList.get(i).startTime = this.numberCount((colorDataList.get(i).startTime - cha).toDouble())
                    colorDataList.get(i).endTime = this.numberCount((colorDataList.get(i).endTime - cha).toDouble())
                }
            }
        }
        // Re-sorting before sending keeps the start-day order the wheel expects when it is
        // redrawn.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData?, o2: ColorTimeData?): Int {
                if ((o1?.startTime ?: 0) < (o2?.startTime ?: 0)) {
                    return -1
                } else if ((o1?.startTime ?: 0) > (o2?.startTime ?: 0)) {
                    return 1
                }
                return 0
            }
        })

        // The list is sent before the redraw. A successful send then reloads the periods from the
        // server, replacing this local state.
        updateCropNet()
        initColorByColorTimeData()

    }

    /**
     * Last suitability response from getCropLevel. It is null while a request runs or after an
     * error, and showLevelMessage then shows nothing.
     */
    var cropLevelValue: CropLevel? = null


    /**
     * Deletes the user's own period settings for the crop behind a HUD. On success it reloads the
     * periods for the saved farm id; an error closes the HUD and shows a message.
     */
    fun resetBirthByCropId(farmProductId: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            SimpleHUD.showLoadingMessage(this, "正在重置...", true)
            //重置作物生育期
            val indicatornet = retrofit.create(indicatorNet::class.java)
            val map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            map.put("farmProductId", farmProductId)

            indicatornet.removeOwnBirth(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<TzInfoEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: TzInfoEnt?) {
                            if (value != null && value.e == 1) {
                                val cropId = MyApp.getSaveFarmId().toString()
                                getAllRearTime(cropId)
                            }
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@SelectCropActivity)
                            Utils.showError()
                        }

                    })
        }
    }

    /**
     * Sends every non-filler entry of colorDataList as one JSON object per period. Each object
     * holds the user id, the period id, the start and end as date text from
     * Utils.getMonthByDaysNoStr, and the region id. The list's toString gives JSON array text,
     * which is URL-encoded into the request. Success reloads the periods so the screen shows the
     * stored values; failure only shows a toast.
     */
    fun updateCropNet() {
        val homeNet = retrofit.create(HomeNet::class.java)
        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")

        val jsonArray = ArrayList<JSONObject>()
        for (item in colorDataList) {
            // "无" entries are gaps added by getBuQuanColorTime and carry no period id.
            if ("无" != item.name) {
                val itemMap = JSONObject()
                itemMap.put("userInfoId", MyApp.Userid)
                itemMap.put("farmProductBirthId", item.id)
                itemMap.put("startTime", Utils.getMonthByDaysNoStr(item.startTime))
                itemMap.put("endTime", Utils.getMonthByDaysNoStr(item.endTime))
                itemMap.put("regionId", regionId)
                jsonArray.add(itemMap)
            }
        }

        SimpleHUD.showLoadingMessage(this, "正在修改生育期信息", true)

        homeNet.updateBirthTime(URLEncoder.encode(jsonArray.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: Return?) {
                        SimpleHUD.dismiss(this@SelectCropActivity)
                        if (value != null) {
                            if (value.e == 1) {
                                Utils.showToast("修改生育期时间成功")
                                val cropId = MyApp.getSaveFarmId().toString()
                                getAllRearTime(cropId)
                            } else {
                                Utils.showToast("修改生育期时间失败")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast("修改生育期时间失败")
                        SimpleHUD.dismiss(this@SelectCropActivity)
                    }

                })
    }

    /**
     * Wraps a day offset into 0..360. Negative values count back from 360, values above 360 take
     * the remainder, and the fraction is dropped. Examples: -10.0 gives 350, 370.5 gives 10, and
     * 360.0 stays 360. A value below -360 stays negative, e.g. -370 gives -10.
     */
    fun numberCount(number: Double): Int {
        var number = number
        if (number < 0) {
            number = 360 - Math.abs(number)
        } else if (number > 360) {
            number = number % 360
        }
        return number.toInt()
    }

    /**
     * Builds the confirmation for a wheel rotation. If the pointer is in the same period before
     * and after, day > 0 asks to end it absDay days early, and otherwise asks to extend it. If the
     * pointer moved into another period or a gap, it asks to move the previous period there.
     * Confirm calls updateColorList with day; cancel rotates the bar back and resets it.
     */
    fun showUpdateDialog(day: Double, pointDay: Float, lastOneName: String?, cropName: String?, arrowIndex: Int, lastTimePoint: Int) {
        // absDay is the magnitude of the floored rotation, e.g. -5.3 gives 6.
        val absDay = Math.abs(Math.floor(pointDay.toDouble())).toInt()
        if ("无" == cropName || "" == cropName) {
            colorBar.setUnit("")
            cropLineTv.text = "无"
        }

        var dialogMessage: String
        // Kotlin's equals on a nullable String is null-safe, so two null names count as the same
        // period.
        if (lastOneName.equals(cropName) == true) {//品种无变化
            if (day > 0) {
                dialogMessage = "生育期(" + cropName + ")提前" + absDay + "天结束？"
            } else {
                dialogMessage = "生育期(" + cropName + ")延长" + absDay + "天？"
            }
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage(dialogMessage).setCancelable(false)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id ->
                        updateColorList(arrowIndex, lastTimePoint, day)
                    }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, id ->
                        colorBar.backRotate()
                        colorBar.reset()//初始化
                    }).show()
        } else {
            if ("无" != cropName) {
                if (day > 0) {
                    dialogMessage = "是否将生育期(" + lastOneName + ")调整到" + cropName + "?"
                } else {
                    dialogMessage = "是否将生育期(" + lastOneName + ")调整到" + cropName + "?"
                }
                val builder = AlertDialog.Builder(this)
                builder.setCancelable(false)
                builder.setTitle("生育期调整提示")
                builder.setMessage(dialogMessage).setCancelable(false)
                        .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id ->
                            updateColorList(arrowIndex, lastTimePoint, day)
                        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, id ->
                            colorBar.backRotate()
                            colorBar.reset()
                        }).show()
            } else {
                if (day > 0) {
                    dialogMessage = "是否将生育期(" + lastOneName + ")调整到" + cropName + "?"
                } else {
                    dialogMessage = "是否将生育期(" + lastOneName + ")调整到" + cropName + "?"
                }

                val builder = AlertDialog.Builder(this)
                builder.setCancelable(false)
                builder.setTitle("生育期调整提示")
                builder.setMessage(dialogMessage).setCancelable(false)
                        .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id ->
                            updateColorList(arrowIndex, lastTimePoint, day)
                        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, id ->
                            colorBar.backRotate()
                            colorBar.reset()
                        }).show()
            }
        }

        // Runs as soon as the dialog is shown, not after the choice, so the label and saved id
        // follow the pointer even if the user cancels.
        if ("无" != cropName) {
            val bean = cropValueMap[cropName]
            MyApp.saveGrowthPeriodId(bean?.id.toString())
        } else {
            colorBar.setUnit("")
        }
        arrowCropTv.text = cropName
    }


    /**
     * Shows the advice text and indicator expression from the first entry of the last suitability
     * response. Nothing happens when there is no response or its e is not 1.
     */
    fun showLevelMessage() {
        if (cropLevelValue != null) {
            if (cropLevelValue?.e == 1) {
                var tips: String? = cropLevelValue?.o?.get(0)?.validIndicator?.tips
                val expressionText: String? = cropLevelValue?.o?.get(0)?.validIndicator?.expressionText

                val builder = AlertDialog.Builder(this)
                builder.setCancelable(true)
                builder.setTitle("生育期建议")

                builder.setMessage(tips + "\n判断指标" + expressionText).setCancelable(false)
                        .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, id -> }).show()
            }
        }
    }

    /**
     * Set in onResume and cleared by any getCropLevel response, so a request made right after
     * resuming runs without the loading HUD.
     */
    var onStart = false
    /**
     * Requests the suitability of the current period for the saved crop, location, region and
     * today's date in yyyyMMdd. The bar label and text are coloured by the returned type: 适宜 blue,
     * 较适宜 yellow, 不适宜 red, anything else grey. Missing data, any exception, or e other than 1
     * clears both labels.
     */
    fun getCropLevel(produid: String, syqName: String) {
        cropLevelValue = null
        if (!onStart) {
            SimpleHUD.showLoadingMessage(this, "正在查询生育期信息...", true)
        }
        var lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        if (lon == null) {//有可能获取不到经纬度。
            lon = LON
        } else if ("4.9E-324" == lon) {
            lon = LON
        }

        var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        if (lat == null) {//有可能获取不到经纬度
            lat = LAT
        } else if ("4.9E-324" == lat) {
            lat = LAT
        }

        // Coordinates outside latitude 34.25..38.55 or longitude 114.65..122.80 replace both
        // values with the defaults, not only the one out of range.
        if (lat.toDouble() < 34.250 || lat.toDouble() > 38.55) {
            lat = "36.652116"
            lon = "117.152414"
        }
        if (lon.toDouble() > 122.80 || lon.toDouble() < 114.65) {
            lat = "36.652116"
            lon = "117.152414"
        }

        val regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val cropId = MyApp.getSaveFarmId().toString()
        weatherNet.getCropLevel(lon, lat, cropId, MyApp.Userid, regionId, dateFormat.format(Date()), produid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CropLevel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: CropLevel?) {
                        onStart = false
                        cropLevelValue = value
                        if (value != null && value.e == 1) {
                            try {
                                // value.o!! throws for a null list, and the catch below turns that
                                // into cleared labels.
                                if (value.o!![0] != null) {
                                    if (value.o!![0].validIndicator != null) {
                                        if ("适宜" == value.o!![0].validIndicator!!.type) {
                                            colorBar.setUnitColor(Color.parseColor("#FF0028F1"))
                                            cropLineTv.setTextColor(Color.parseColor("#FF0028F1"))
                                        } else if ("较适宜" == value.o!![0].validIndicator!!.type) {
                                            colorBar.setUnitColor(Color.parseColor("#ffec41"))
                                            cropLineTv.setTextColor(Color.parseColor("#ffec41"))
                                        } else if ("不适宜" == value.o!![0].validIndicator!!.type) {
                                            colorBar.setUnitColor(Color.parseColor("#FFFF0011"))
                                            cropLineTv.setTextColor(Color.parseColor("#FFFF0011"))
                                        } else {
                                            colorBar.setUnitColor(Color.parseColor("#FFD4D4D4"))
                                            cropLineTv.setTextColor(Color.parseColor("#FFD4D4D4"))
                                        }

                                        cropTv.text = MyApp.getSaveCropType() + "当前处于" + syqName +
                                                ",气象条件" + value.o!![0].validIndicator!!.type + "作物生长。"
                                        colorBar.setUnit(value.o!![0].validIndicator!!.type)
                                        cropLineTv.text = value.o!![0].validIndicator!!.type
                                    } else {
                                        colorBar.setUnit("")
                                        cropLineTv.text = ""
                                    }
                                } else {
                                    colorBar.setUnit("")
                                    cropLineTv.text = ""
                                }
                            } catch (e: Exception) {
                                colorBar.setUnit("")
                                cropLineTv.text = ""
                            }
                        } else {
                            colorBar.setUnit("")
                            cropLineTv.text = ""
                        }
                        SimpleHUD.dismiss(this@SelectCropActivity)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@SelectCropActivity)
                        Utils.showToast("查询失败")
                        onStart = false
                        cropLevelValue = null
                    }
                })
    }


    /**
     * Returns a new list with "无" entries covering the gaps between periods, after sorting the
     * input by start day in place. The wrap gap from the last end to the first start is checked
     * first. Example: periods A 10..50 and B 60..100 give 无101..10, A, 无51..60, B, and the
     * caller's later sort puts 无101..10 last.
     */
    fun getBuQuanColorTime(colorDataList: MutableList<ColorTimeData>): MutableList<ColorTimeData> {

        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData?, o2: ColorTimeData?): Int {
                if ((o1?.startTime ?: 0) < (o2?.startTime ?: 0)) {
                    return -1
                } else if ((o1?.startTime ?: 0) > (o2?.startTime ?: 0)) {
                    return 1
                }
                return 0
            }
        })

        val newColorData = ArrayList<ColorTimeData>()
        for (i in 0..colorDataList.size - 1) {
            if (i == 0) {
                val frontEndTime = colorDataList[colorDataList.size - 1].endTime
                val afterStartTime = colorDataList[0].startTime
                // 跨年时的间隔天数
                val cha = if (afterStartTime > frontEndTime) afterStartTime - frontEndTime else 360 - frontEndTime + afterStartTime
                // The gap across the year end: with last end 100 and first start 10, 10 is not
                // above 100, so the gap is 360 - 100 + 10 = 270. A gap of exactly 1 means adjacent
                // days and gets no filler. Equal values count as a full 360-day gap and do get a
                // filler.
                if (cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    buquanItem.startTime = frontEndTime + 1
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[i])
                } else {
                    newColorData.add(colorDataList[i])
                }
            } else {
                val afterStartTime = colorDataList[i].startTime
                val frontEndTime = colorDataList[i - 1].endTime
                val cha = afterStartTime - frontEndTime
                // Overlapping or touching periods (gap 0 or less) and adjacent ones get no filler.
                if (cha > 0 && cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    buquanItem.startTime = frontEndTime + 1
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[i])
                } else {
                    newColorData.add(colorDataList[i])
                }
            }
        }

        // Sorts the input again; the returned list keeps its insertion order.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData?, o2: ColorTimeData?): Int {
                if ((o1?.startTime ?: 0) > (o2?.startTime ?: 0)) {
                    return 1
                } else if ((o1?.startTime ?: 0) < (o2?.startTime ?: 0)) {
                    return -1
                }
                return 0
            }
        })

        return newColorData
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Formats a millisecond time as MMdd for use as a period start, e.g. March 5 gives "0305".
     */
    fun getDateToString(time: Long): String {
        val d = Date(time)
        return sf.format(d)
    }

    /**
     * Chains the periods from the chosen start. The first period starts on that date, each period
     * ends birthDayCount days after its start, and the next starts the day after. Example: start
     * 0301 with counts 10 and 20 gives 0301–0311 and 0312–0401. The list is changed in place and
     * shown through changeTimeByVlue; updateCropNet then sends colorDataList as that display
     * rebuilt it.
     */
    fun settingBirthTime(startTime: String, list: List<TzRearEnt.OBean>) {//根据第一个生育期的开始时间修改第一个生育期时间加上此生育期的自然时间设置其他的生育期范围时间
        val yyyy: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.CHINA)
        val yearStr = yyyy.format(Date())
        val yyyy2: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val toSimple: SimpleDateFormat = SimpleDateFormat("MMdd", Locale.CHINA)
        val startDate: Date = yyyy2.parse(yearStr + startTime)
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = startDate
        var index = 0
        for (item in list) {
            if (index == 0) {
                item.startDate = toSimple.format(calendar.time)
            } else {
                calendar.add(Calendar.DATE, 1)
                item.startDate = toSimple.format(calendar.time)
            }
            val birthDayCount = item.birthDayCount
            // A Calendar rolls over month and year ends, e.g. 1225 plus 10 days gives 0104.
            calendar.add(Calendar.DATE, birthDayCount.toInt())
            item.endDate = toSimple.format(calendar.time)
            index = index + 1
        }
        val value: TzRearEnt = TzRearEnt().apply {
            e = 1
            o = list
        }
        changeTimeByVlue(value)
        updateCropNet()
    }


    /**
     * Date picker limited to month and day, not cyclic, and starting at the current time. The
     * chosen date becomes the first period's start through settingBirthTime.
     */
    fun showSelectTimeDialog(birthName: String, list: List<TzRearEnt.OBean>) {
        mDialogYearMonthDayBegin = TimePickerDialog.Builder()
                .setCallBack(
                        object : OnDateSetListener {
                            override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                                val time = getDateToString(millseconds)
                                settingBirthTime(time, list)
                            }
                        }
                )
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
        if (mDialogYearMonthDayBegin != null) {
            val dialog = mDialogYearMonthDayBegin?.build()
            if (dialog != null) {
                dialog?.show(getSupportFragmentManager(), "")
            }
        }
    }


    /**
     * Sets up the title bar and its back action, hides the add-follow link, and hides the reset
     * controls for tourists. It then wires the notepad, reset and colour-line toggle.
     */
    fun initView() {//六 添加控件的监听器，初始化其他辅助组件
        initTitleView()
        setLeftButton("")
        setTitle("作物与生育期调整")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(FLAG: Int) {
                if (BaseActivity.LEFT_BTN_FLAG == FLAG) {
                    finish()
                }
            }
        })
        addFolloewTv.visibility = View.GONE

        if (Utils.isTourist()) {
            resetImgLayout.visibility = View.GONE
        }
        MyApp.appFlage = "2"
        notepad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val day = Date()
                val simpleDateFormatone = SimpleDateFormat(
                        "yyyy-MM-dd")
                val time = simpleDateFormatone.format(day)

                // Dialog_crop receives today's date as yyyy-MM-dd plus the saved crop id and crop
                // type.
                val checkDialog = Dialog_crop()
                checkDialog.activityTime = time
                checkDialog.farmId = MyApp.getSaveFarmId().toString()
                checkDialog.farmName = MyApp.getSaveCropType()

                checkDialog.show(getFragmentManager(), "cropDialog")
            }
        })
        // The same reset action is attached to the icon, its layout and its text.
        ViewClickUtils.addClick(View.OnClickListener {
            resetBirthByCropId(MyApp.getSaveFarmId().toString())
        }, resetImg, resetImgLayout, resetTv)
        eyesImgLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (colorLine.visibility == View.VISIBLE) {
                    colorLine.visibility = View.GONE
                    main_eyesImg.setImageResource(R.drawable.main_close_eyes)
                } else {
                    colorLine.visibility = View.VISIBLE
                    main_eyesImg.setImageResource(R.drawable.main_open_eyes)
                }
            }
        })
        // The colour line starts visible with the open-eye icon, so the toggle's first click hides
        // it.
        colorLine.visibility = View.VISIBLE
        main_eyesImg.setImageResource(R.drawable.main_open_eyes)


        addFolloewTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Sends the ids of every crop in the last crop response as the followed set.
        addFolloewTv.setOnClickListener(View.OnClickListener {
            updateType(follwCropIdList.joinToString(","))
        })
    }

    /**
     * With connectivity, sends the comma-separated ids as the user's followed crops. A response
     * code of "1", compared as a string here, reloads the crop list; any other code shows a toast.
     * Without connectivity nothing happens.
     */
    fun updateType(typeid: String) {
        if (NetWorkAndGpsUtil.netState()) {

            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()

            map.put("userId", MyApp.Userid)
            map.put("farmProductIds", typeid)

            userInfoNet.alterType(map)
                    .subscribeOn(Schedulers.io())//被订阅者在io线程
                    .observeOn(AndroidSchedulers.mainThread())//观察者在主线程
                    .subscribe(object : Observer<LoginEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: LoginEnt?) {

                            if (value != null) {
                                if ("1" == value.e) {
                                    initIndicatorTypeAndCrop()
                                } else {
                                    Utils.showToast("关注作物失败")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }
                    })
        }
    }

    /**
     * Collects every subscription made above; onDestroy clears it.
     */
    internal var sDisposable = CompositeDisposable()


    override fun onResume() {
        super.onResume()
        // Makes the next getCropLevel a refresh without the loading HUD.
        onStart = true

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the pending requests, so their callbacks never run against views of a
        // destroyed activity.
        sDisposable.clear()

    }

    /**
     * While the wheel is visible, a gesture that starts inside it goes straight to colorBar and
     * the method returns false, so the normal view tree never sees it. Before each event the bar
     * gets its offset from the summed tops of its parent layouts. Gestures that start outside take
     * the normal path.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (colorBar.visibility == View.VISIBLE) {//作物下拉框中时时时调整
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                var location = IntArray(2)
                colorBar.getLocationOnScreen(location)
                var x: Int = location[0]
                var y: Int = location[1]

                // The bounds check uses the bar's screen position and size, and the edges count as
                // outside.
                if (ev.x > x && ev.x < colorBar.width + x && ev.y > y && ev.y < colorBar.height + y) {
                    downCropView = true
                    colorBar.initLeft(colorBar?.top!! + syqLay.getTop() + sydParLay.getTop() + contentLayout.getTop(), colorBar?.left!!, syqLay.getTop() + sydParLay.getTop())
                    colorBar.onTouchEvent(ev)
                    return false
                } else {
                    downCropView = false
                    return super.dispatchTouchEvent(ev)
                }
            } else if (downCropView) {
                // MOVE reaches the bar only while the gesture started inside and the point is
                // still inside; otherwise it falls through to super.
                if (ev != null && ev.action == MotionEvent.ACTION_MOVE) {
                    var location = IntArray(2)
                    colorBar.getLocationOnScreen(location)
                    var x: Int = location[0]
                    var y: Int = location[1]

                    if (ev.x > x && ev.x < colorBar.width + x && ev.y > y && ev.y < colorBar.height + y) {
                        colorBar.initLeft(colorBar?.top!! + syqLay.getTop() + sydParLay.getTop() + contentLayout.getTop(), colorBar?.left!!, syqLay.getTop() + sydParLay.getTop())
                        colorBar.onTouchEvent(ev)
                        return false
                    }
                } else if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                    // Cleared on UP whether or not the point is inside, which ends the routed
                    // gesture.
                    downCropView = false
                    var location = IntArray(2)
                    colorBar.getLocationOnScreen(location)
                    var x: Int = location[0]
                    var y: Int = location[1]

                    if (ev.x > x && ev.x < colorBar.width + x && ev.y > y && ev.y < colorBar.height + y) {
                        colorBar.initLeft(colorBar?.top!! + syqLay.getTop() + sydParLay.getTop() + contentLayout.getTop(), colorBar?.left!!, syqLay.getTop() + sydParLay.getTop())
                        colorBar.onTouchEvent(ev)
                        return false
                    }
                }

            }
        }


        return super.dispatchTouchEvent(ev)


    }


    /**
     * Horizontal crop selector. checkPoint is the highlighted position. A tap on a row's image or
     * name moves the highlight, runs the callback and rebinds all rows.
     */
    class CropKotlinRecAdapter(mList: List<TzCropEnt.OBean>, var checkPoint: Int) : RecyclerView.Adapter<CropKotlinRecAdapter.MHolder>() {
        //需要一个list<t>的集合
        var list: List<TzCropEnt.OBean> = mList
        // 定义一个函数变量
        var itemClickUnit: (TzCropEnt.OBean) -> Unit = {}

        /**
         * Lets initCropRecycler pass the callback as a trailing lambda.
         */
        fun itemClickUnit(itemClickDoing: (TzCropEnt.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }


        /**
         * Each bind sets both highlight states, because recycled holders keep the look of their
         * last row.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {//这里是给相对应的位置绑定数据的方法
            val itemData = list.get(position)
            //选中的item高亮显示

            if (checkPoint == position) {
                holder?.flollowMainLay?.setBackgroundResource(R.drawable.frame_follow_solidblue)
                holder?.cropDialogTv?.setTextColor(Color.WHITE)
            } else {
                holder?.flollowMainLay?.setBackgroundColor(Color.TRANSPARENT)
                holder?.cropDialogTv?.setBackgroundResource(0)
                holder?.cropDialogTv?.setTextColor(Color.BLACK)
            }
            holder?.cropDialogImg?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    //变换点击位置
                    checkPoint = position
                    itemClickUnit.invoke(itemData)
                    notifyDataSetChanged()
                }
            })
            holder?.cropDialogTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    //变换点击位置
                    checkPoint = position
                    itemClickUnit.invoke(itemData)
                    notifyDataSetChanged()
                }
            })
            holder?.cropDialogTv?.text = itemData.farmName
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + itemData?.imagePath)
                    .into(holder?.cropDialogImg)
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        override fun getItemCount(): Int { //获取有多少条目方法
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.follow_type_item, parent, false))
        }

        /**
         * Views are looked up once per holder; the !! makes a layout that lacks any of these ids
         * fail when the holder is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropDialogImg: ImageView = itemView?.findViewById(R.id.cropDialogImg)!!
            var cropDialogTv: TextView = itemView?.findViewById(R.id.cropDialogTv)!!
            var flollowMainLay: RelativeLayout = itemView?.findViewById(R.id.flollowMainLay)!!
        }
    }


    /**
     * Vertical list of growth periods showing their dates and a colour swatch taken from the
     * wheel. For registered users, a tap on the dates opens the period-editing screen.
     */
    class KotlinRecAdapter(mList: MutableList<TzRearEnt.OBean>, fragmentManagers: FragmentManager,
                           valueEnt: TzRearEnt, context: Context) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        //需要一个list<t>的集合
        var list: MutableList<TzRearEnt.OBean> = mList

        val retrofit = RetrofitU.create()

        // 定义一个函数变量
        var itemClickUnit: (TzRearEnt.OBean) -> Unit = {}
        /**
         * Used to start the editing activity and to open registration.
         */
        val mContent = context
        var mColor: List<ColorListModel>? = null
        var fragmentManagerss = fragmentManagers
        var tzRearEnt: TzRearEnt = valueEnt
        fun getDate(): MutableList<TzRearEnt.OBean> {
            return list
        }

        /**
         * Called from the wheel's getColorList callback; the full rebind makes the swatches match
         * the segments.
         */
        fun setColorL(colorL: List<ColorListModel>) {
            mColor = colorL
            notifyDataSetChanged()
        }

        fun addDate(data: List<TzRearEnt.OBean>) {
            this.list.addAll(data)
        }

        fun itemClickUnit(itemClickDoing: (TzRearEnt.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * Dates stored as MMdd are shown as "MM月dd日", e.g. 0315 becomes 03月15日. Any exception
         * during binding, such as a missing end date, is swallowed and leaves the row partly
         * bound.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            try {
                holder?.tv_syqname?.text = list.get(position).birthName


                val data = list.get(position)
                if (data.startDate != null && "" != data.startDate) {
                    //生育期
                    holder?.tv_xttime?.setTextColor(Color.GRAY)

                    // substring(0, 2) and substring(2, 4) need at least four characters.
                    var starttime = data.startDate!!.substring(0, 2) + "月" + data.startDate!!.substring(2, 4) + "日"
                    var endtime = data.endDate!!.substring(0, 2) + "月" + data.endDate!!.substring(2, 4) + "日"
                    holder?.tv_xttime?.text = "开始:" + starttime + "\n" + "结束:" + endtime
                }

                holder?.tv_xttime?.setOnClickListener {
                    if (Utils.isTourist()) {
                        MyApp.toRegisterActivity(mContent as Activity, "此功能需要注册用户才可以使用！")
                    } else {
                        val mIntent = Intent(mContent, activity_changeshengyu_new::class.java)
                        mContent.startActivity(mIntent)
                    }
                }

                holder?.tv_grtime?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                holder?.tv_xttime?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
                holder?.tv_grtime?.paint?.isAntiAlias = true
                holder?.addLaytout?.visibility = View.GONE
                // The swatch colour comes from the wheel segment with the same name; with
                // duplicate names, the last match wins.
                if (mColor != null) {
                    for (i in 0..(mColor!!.size - 1)) {
                        if (mColor!!.get(i).name.equals(list.get(position).birthName)) {
                            holder?.colorImg?.setBackgroundColor(Color.parseColor(mColor!!.get(i).colorStr))
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.syqlook_item, parent, false))
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_syqname: TextView = itemView?.findViewById(R.id.tv_syqname)!!
            var tv_xttime: TextView = itemView?.findViewById(R.id.tv_xttime)!!
            var tv_grtime: TextView = itemView?.findViewById(R.id.tv_grtime)!!
            var image_addsyq: ImageView = itemView?.findViewById(R.id.image_addsyq)!!
            var colorImg: ImageView = itemView?.findViewById(R.id.colorImg)!!
            var addLaytout: RelativeLayout = itemView?.findViewById(R.id.addLaytout)!!
        }

        override fun getItemCount(): Int { //获取有多少条目方法
            return list.size
        }

    }

}
