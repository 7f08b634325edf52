/*
 * Shows a planting-diary screen with a one-month day list in a diaryView, left and right arrows
 * that step the month, and a grid of farm activities. Tapping a day turns its label into a
 * dash-separated date and opens a Dialog_crop for the saved farm. A ResultReturn event with
 * message "ok" then refreshes the diary view's selection. The shared calendar and selectDate are
 * written by the day-click, arrow and rebuild paths, and selectDate is read with a non-null
 * assertion, so initDiaryViewByDate must run before any of those readers.
 */
package com.example.administrator.sdsweather.main.two.mydiary.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.one.main.Dialog_crop
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.FarmworkEnt
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("CAST_NEVER_SUCCEEDS", "NestedLambdaShadowedImplicitParameter")
class diaryActivity  : BaseActivity() {
    /**
     * Holds the date last passed to initDiaryViewByDate; the arrows, day clicks and event handler
     * assert it non-null, which initView guarantees by building the current month first.
     */
    var selectDate :Date? = null
    //用来显示日期的SimpleDateFormat
    val format1 = SimpleDateFormat("yyyy年MM月dd日")
    //用来显示月份的SimpleDateFormat
    val monthFormat = SimpleDateFormat("yyyy年MM月")
    //获取日历对象
    val calendar = Calendar.getInstance()
    var id:String? = null
    /**
     * The layout must exist before initView looks up views, and EventBus registration here pairs
     * with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)
        initView()
        getEmployNum()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        getSelectFarming()
    }

    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; "ok" re-applies the selection for selectDate and hides the HUD,
     * "error" only hides it, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        if ("ok" == event.msg) {
            val ownDiary = findViewById<diaryView>(R.id.MyDiaryView)
            ownDiary.selectDiary(selectDate!!)
            SimpleHUD.dismiss(this)
        } else if ("error" == event.msg) {
            SimpleHUD.dismiss(this)
        }
    }

    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("种植日记")
        setOhterImage()
        // The left-button flag closes the screen; the other-button flag opens a one-item menu.
        this.setMyRightClickInter(object : BaseActivity.RightClickInter{
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG){
                    finish()
                }else if(flag == BaseActivity.OTHER_BTN_FLAG){
                    val choice = arrayOf(
                            resources.getString(R.string.shareR)
                    )
                    val builder = AlertDialog.Builder(this@diaryActivity)
                    builder.setItems(choice, DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            // Index 0 is the only menu entry; the same diaryMain layout is passed
                            // as both view arguments along with the image file name.
                            0 -> ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById<LinearLayout>(R.id.diaryMain),findViewById<LinearLayout>(R.id.diaryMain),"diarymain.png")
                        }
                    })
                    builder.show()
                }
            }

        })
        showOpenEyes("18")
        activityRv = findViewById(R.id.activityRv) as RecyclerView
        // Receives the MenuTree of a tapped day and turns its saveTime label into the dates the
        // crop dialog needs.
        findViewById<diaryView>(R.id.MyDiaryView).setClickItemListener(object:diaryView.ItemOnClickItem{
            override fun onclickItemListener(menuTree: diaryView.MenuTree) {
                    val time1 = menuTree.time
                 // A day with an empty label opens nothing.
                 if (time1.isEmpty()) {

                }else {
                    // The label must match format1's year-month-day pattern, since parse throws on
                    // text it cannot read.
                    var date = format1.parse(time1)
                    calendar.time = date
                    var year = calendar.get(Calendar.YEAR)//得到年
                    var months = (calendar.get(Calendar.MONTH) + 1).toString() //返回月份
                     // Calendar.MONTH counts from zero, so one is added and single digits are
                     // zero-padded, e.g. MONTH 2 becomes "3" and then "03"; the day is padded the
                     // same way.
                     if (months.length == 1) months = 0.toString() + months
                    var daySure = (calendar.get(Calendar.DAY_OF_MONTH)).toString() //返回月份中的某一天
                    if (daySure.length == 1) daySure = 0.toString() + daySure
                    // time takes year-month-day with dashes, while selectTime keeps only year and
                    // month.
                    time = year.toString() + "-" + months + "-" + daySure
                    selectTime = year.toString() + "-" + months
                    // time was assigned just above, so this branch is always taken.
                    if (time != null) {
                        // The dialog gets the padded date plus the farm id and crop type held in
                        // MyApp.
                        val checkDialog = Dialog_crop()
                        checkDialog.activityTime = time!!
                        checkDialog.farmId = MyApp.saveFarmId.toString()
                        checkDialog.farmName = MyApp.saveCropType
                        checkDialog.show(fragmentManager, "cropDialog")
                        val ownDiary = findViewById<diaryView>(R.id.MyDiaryView)
                         ownDiary.selectDiary(selectDate!!)
                    }
                }
            }
        })
        initDiaryViewByDate(Date())
        findViewById<ImageView>(R.id.leftArrowImg).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
              // Both arrows copy selectDate into the calendar, shift one month and rebuild;
              // Calendar.add keeps the day of month where it can, so day 31 moved into a 30-day
              // month lands on day 30.
              this@diaryActivity.calendar.time = this@diaryActivity.selectDate
                this@diaryActivity.calendar.add(Calendar.MONTH, -1)
                val dates = this@diaryActivity.calendar.time
                this@diaryActivity.initDiaryViewByDate(dates)
            }
        })
        findViewById<ImageView>(R.id.rightArrowImg).setOnClickListener((object:View.OnClickListener{
            override fun onClick(v: View?) {
               this@diaryActivity.calendar.time = selectDate
                this@diaryActivity.calendar.add(Calendar.MONTH, 1)
                val dates = this@diaryActivity.calendar.time
                this@diaryActivity.initDiaryViewByDate(dates)
            }
        }))

    }

    /**
     * Reads the region level and province, city and county names from the "city" preferences and
     * sends them with the user id; the call runs on the io scheduler and is observed on the main
     * thread.
     */
    private fun getEmployNum() {
        val level = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val mprovince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val mecity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val mecounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "7", mprovince, mecity, mecounty, level).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(result: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }


                })
    }

    /**
     * 根据时间初始化日记
     */
    fun initDiaryViewByDate(date:Date){
        // Rebuilds the diary list: the entry count is the length of date's month, and the labels
        // start at date itself and advance one day per entry.
        selectDate = date
        var listOBean = mutableListOf<DiaryEnt.OBean>()
        // The loop leaves the calendar past the last entry; every other user resets it before
        // reading.
        calendar.time = date //设置当前日期
        // 获取当月最大天数
        val maxDay  = getDaysOfMonth(date)
        for (i in 0 .. maxDay -1){
            val bean = DiaryEnt.OBean()
            bean.saveTime = format1.format(calendar.time)
            calendar.add(Calendar.DATE, 1)
            listOBean.add(bean)
        }
        // The heading shows selectDate in year-month form.
        findViewById<TextView>(R.id.selectDateTv).text= monthFormat.format(selectDate)
        val data = DiaryEnt()
        data.e = 1
        data.o = listOBean
        findViewById<diaryView>(R.id.MyDiaryView).initRecycler(data)
        val ownDiary = findViewById<diaryView>(R.id.MyDiaryView)
        // Selection is applied after initRecycler so it acts on the freshly loaded days.
        ownDiary.selectDiary(selectDate!!)
    }
    /**
     * 获取指定日期所在月的天数
     */
    fun getDaysOfMonth(date:Date): Int{
        // Uses its own Calendar so the shared one is untouched; February of a leap year returns
        // 29.
        var calendar = Calendar.getInstance()
        calendar.time = date
        return  calendar.getActualMaximum(Calendar.DATE)
    }


    fun getSelectFarming(){
        if (!Utils.isOnline(this)) {
            Utils.showOnlinError()
            return
        }
        RetrofitU.create().create(WeatherNet::class.java).getAllFarming(MyApp.saveFarmId.toString(), MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FarmworkEnt> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: FarmworkEnt) {
                        if (value.e == 1) {
                            checkUList = value
                            initRV(value)
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
    }
    var checkUList:FarmworkEnt? = null
    var time:String? = null
    var selectTime:String? = null
    var farmworkEnt :FarmworkEnt? = null
    var verifierRecAdapter: VerifierRecAdapter?=null
    var activityRv: RecyclerView? = null
    //刷新活动框架
    fun initRV(result: FarmworkEnt) {
        verifierRecAdapter = VerifierRecAdapter(result)
        val gridLayoutManager = GridLayoutManager(this, 3)
        activityRv?.layoutManager = gridLayoutManager
        activityRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.itemClickUnit {
            adapterItemClick(it)
        }
        verifierRecAdapter?.notifyDataSetChanged()
    }


    /**
     * Opens AlterdiaryActivity with the tapped item's name as the "type" extra.
     */
    fun adapterItemClick(data:FarmworkEnt.OBean){
        var intent = Intent(this,AlterdiaryActivity::class.java)
        intent.putExtra("type",data.name)
        startActivity(intent)
    }

    /**
     * Binds each entry of FarmworkEnt.o to a tile with an icon and title, forwarding taps to the
     * registered callback.
     */
    class VerifierRecAdapter(mList:FarmworkEnt): RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {
        /**
         * Icons are picked by position modulo the array size, 22, so position 23 reuses index 1.
         */
        val imgArray: IntArray? = intArrayOf(
                R.drawable.ic_at_one,
                R.drawable.ic_at_two,
                R.drawable.ic_at_three,
                R.drawable.ic_at_five,
                R.drawable.ic_at_six,
                R.drawable.ic_at_seven,
                R.drawable.ic_at_eight,
                R.drawable.ic_at_nine,
                R.drawable.ic_at_ten,
                R.drawable.ic_at_eleven,
                R.drawable.ic_at_twelve,
                R.drawable.ic_at_one,
                R.drawable.ic_at_two,
                R.drawable.ic_at_three,
                R.drawable.ic_at_five,
                R.drawable.ic_at_six,
                R.drawable.ic_at_seven,
                R.drawable.ic_at_eight,
                R.drawable.ic_at_nine,
                R.drawable.ic_at_ten,
                R.drawable.ic_at_eleven,
                R.drawable.ic_at_twelve)
        var list: FarmworkEnt = mList
        /**
         * Defaults to a no-op, so taps before itemClickUnit is given a handler do nothing.
         */
        var itemClickUnit:(data:FarmworkEnt.OBean)->Unit = {}
        fun itemClickUnit(itemClickDoing:(data:FarmworkEnt.OBean)->Unit = {}){
            itemClickUnit = itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // position indexes list.o directly, and getItemCount returns that same list's size, so
            // it stays in range.
            val checkInfo = list.o[ position]
            holder?.at_title?.text = checkInfo.name.toString()
            if (imgArray != null) {
                holder?.at_image?.setImageResource(imgArray[position % imgArray.size])
            }
            // Title, icon and whole row all call the same callback with the bound entry.
            holder?.at_title?.setOnClickListener {
                itemClickUnit.invoke(checkInfo)
            }
            holder?.at_image?.setOnClickListener {
                itemClickUnit.invoke(checkInfo)
            }
            holder?.at_lay?.setOnClickListener {
                itemClickUnit.invoke(checkInfo)
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates without attaching to the parent, because RecyclerView adds the row itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.farmavtivities_item,parent,false))
        }

        override fun getItemCount(): Int {
            return list.o.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * The holder looks up the three views once per row; a null itemView throws here.
             */
            var at_image: ImageView = itemView!!.findViewById(R.id.at_image) as ImageView
            var at_title: TextView = itemView!!.findViewById(R.id.at_title) as TextView
            var at_lay: RelativeLayout = itemView!!.findViewById(R.id.at_lay) as RelativeLayout
        }
    }
    internal  val sDisposable = CompositeDisposable()
    override fun onClick(v: View) {
        when(v.id){
        }
    }
}
