/*
 * Shows one month of farm diary entries as a seven-column calendar grid inside a RelativeLayout.
 * selectDiary requests a month's entries with Retrofit and RxJava, and a successful reply goes to
 * initRecycler. initRecycler asks getDate for one MenuTree per day, with blank cells in front to
 * align the first weekday, and hands the list to DiaryRecAdapter. The adapter shows day numbers
 * and joined activity names, moves the highlight on a tap and forwards the tapped MenuTree to the
 * registered ItemOnClickItem. setSelectItem must be called before the data arrives for getDate to
 * mark that day selected.
 */
package com.example.administrator.sdsweather.main.two.mydiary.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

import retrofit2.Retrofit

class diaryView : RelativeLayout {

    /**
     * Set only by the two-argument constructor; used as the adapter's context and for the loading
     * message.
     */
    var mContent: Context? = null
    var diaryRecyclerView: RecyclerView? = null
    var adapter: DiaryRecAdapter? = null
    var onclickItem: ItemOnClickItem? = null
    /**
     * getDate marks a MenuTree selected only when its parsed midnight has exactly these
     * milliseconds.
     */
    var onselectItemByTime: Date? = null
    /**
     * Starts as the current month without padding, such as "3" for March, and getDate overwrites
     * it with the two-digit month of the data it builds.
     */
    var month: String = getStrMonth()

    /**
     * Collects the Disposable of each diary request made by selectDiary.
     */
    internal val sDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Registers the listener that itemClickUnit forwards taps to.
     */
    fun setClickItemListener(onclickItem: ItemOnClickItem) {
        this.onclickItem = onclickItem
    }


    /**
     * This constructor and the three-argument one do not inflate the layout, so diaryRecyclerView
     * and mContent stay null when they are used.
     */
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With attachToRoot true, activity_view's views are added to this layout and the call
        // returns this layout, so the RecyclerView is found among its children.
        val view = LayoutInflater.from(context).inflate(R.layout.activity_view, this, true)
        mContent = context
        diaryRecyclerView = view.findViewById<RecyclerView>(R.id.diaryRecyclerView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

    }

    /**
     * Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3 and the string "3".
     */
    fun getStrMonth(): String {
        var c = Calendar.getInstance()
        c.timeZone = TimeZone.getTimeZone("GMT+8:00");
        var mMonth = c.get(Calendar.MONTH) + 1
        return mMonth.toString()
    }

    fun setSelectItem(data: Date) {
        onselectItemByTime = data
    }

    /**
     * The adapter calls this on each tap; nothing happens until a listener is set.
     */
    fun itemClickUnit(menuTree: MenuTree) {
        onclickItem?.onclickItemListener(menuTree)
    }

    /**
     * Builds the cells for the month of the first entry: one MenuTree per day, each listing the
     * names of the activities saved that day, then blank cells in front so day 1 lands under its
     * weekday.
     */
    fun getDate(value: DiaryEnt?): List<MenuTree> {
        val calendar = GregorianCalendar()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00");
        val format1 = SimpleDateFormat("MM")
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        val simpleSousFormat = SimpleDateFormat("yyyy-MM-dd")
        var de: Date? = null
        try {
            // The first entry's saveTime picks the month shown; it may be in "yyyy年MM月dd日" or
            // "yyyy-MM-dd" form, and the presence of "年" decides which parser is used. A null
            // value or null saveTime goes to the first branch, where parsing throws and the
            // current month is shown.
            if (value == null || value?.o?.get(0)?.saveTime == null || value?.o?.get(0)?.saveTime?.indexOf("年") != -1) {
                de = sdf.parse(value?.o?.get(0)?.saveTime)
                month = format1.format(de)
                if (month.length == 1) {
                    month = "0$month"
                }
            } else {
                //获取月份
                de = simpleSousFormat.parse(value?.o?.get(0)?.saveTime)
                month = format1.format(de)
                if (month.length == 1) {
                    month = "0$month"
                }
            }
        } catch (e: Exception) {
            de = Date()
            month = format1.format(de)
        }
        // The cells come from this calendar's year and actual month length, so February 2019 gives
        // 28 cells and March 31.
        calendar.time = de //设置为第一条数据的日期
        val data = ArrayList<MenuTree>()
        val c = GregorianCalendar()
        c.timeZone = TimeZone.getTimeZone("GMT+8:00");
        for (i in 0..(calendar.getActualMaximum(Calendar.DATE) - 1)) {
            // The day is left unpadded, as in "2019年03月5日"; sdf still parses it to that day's
            // midnight, and entries are matched against this same string.
            val itemDay = calendar.get(Calendar.YEAR).toString() + "年" + month + "月" + (i + 1).toString() + "日"
            val date = sdf.parse(itemDay)
            c.time = date
            var parDate = ""
            var insertTime = ""
            var activityName = ArrayList<String>()
            //循环找date日期，如果有，在下面添加，如果没有单纯添加时间
            try {
                // value!! throws when value is null, and the outer catch then leaves every day
                // without activity names.
                for (item in value!!.o) {
                    parDate = ""
                    // A failing item, such as a saveTime shorter than ten characters, is skipped
                    // while the other items are still matched.
                    try {
                    if (item?.saveTime != null) {
                        // saveTime is read as "yyyy-MM-dd": characters 0–3 hold the year, 5–6 the
                        // month and 8–9 the day. A leading zero in the day is dropped to match
                        // itemDay, so "2019-03-05" becomes "2019年03月5日" and "2019-03-15" becomes
                        // "2019年03月15日".
                        if (item?.saveTime?.substring(8, 9) == "0") {
                            parDate = item?.saveTime?.substring(0, 4) + "年" + item?.saveTime?.substring(5, 7) + "月" + item?.saveTime?.substring(9, 10) + "日"
                        } else {
                            parDate = item?.saveTime?.substring(0, 4) + "年" + item?.saveTime?.substring(5, 7) + "月" + item?.saveTime?.substring(8, 10) + "日"
                        }

                    }
                    // parDate is reset per item, so an item without saveTime is not counted on
                    // any day.
                    if (parDate == itemDay) {
                        //有值
                        activityName.add(item.farmAvtivities.name)
                    }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {

            }
            // The comparison uses exact milliseconds, so onselectItemByTime must be midnight in
            // the default time zone, the same instant sdf produces.
            if (onselectItemByTime != null) {
                if (onselectItemByTime?.time == date.time) {
                    //选中事件
                    data.add(MenuTree((i + 1).toString(), getDayNumber(c.get(Calendar.DAY_OF_WEEK)), itemDay, date, "", true, activityName, insertTime))
                } else {
                    //未选中事件
                    data.add(MenuTree((i + 1).toString(), getDayNumber(c.get(Calendar.DAY_OF_WEEK)), itemDay, date, "", false, activityName, insertTime))
                }
            } else {
                if (Date().time == date.time) {
                    //选中事件
                    data.add(MenuTree((i + 1).toString(), getDayNumber(c.get(Calendar.DAY_OF_WEEK)), itemDay, date, "", true, activityName, insertTime))
                } else {
                    //未选中事件
                    data.add(MenuTree((i + 1).toString(), getDayNumber(c.get(Calendar.DAY_OF_WEEK)), itemDay, date, "", false, activityName, insertTime))
                }
            }
        }
        if (data.size >= 1) {
            //获取第一条数据+空数据展示
            var activityName = ArrayList<String>()
            activityName.add("")
            // The leading blanks make day 1 fall under its weekday column in the 7-column grid:
            // Weep is 1 for Monday through 7 for Sunday, so a month starting on Wednesday (Weep
            // "3") gets 2 blank cells before it. Each blank carries one empty activity name so its
            // cell shows nothing.
            for (i in 0..(Integer.parseInt(data.get(0).Weep) - 2)) {
                data.add(0, MenuTree("", "", "", Date(), "", false, activityName, ""))
            }
        }
        return data
    }

    /**
     * Converts Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to a Monday-first
     * number: Sunday gives "7", Monday 2 gives "1" and Wednesday 4 gives "3".
     */
    fun getDayNumber(number: Int): String {
        if (number == 1)
            return "7"
        else
            return (number - 1).toString()
    }

    /**
     * An empty or missing reply clears the cells and shows the no-data notice. The adapter, layout
     * manager and decoration are set up on the first call only, and later calls only swap the
     * adapter's list, so the decoration is added once.
     */
    fun initRecycler(value: DiaryEnt?) {
        if (value == null || value.o.size == 0) {
            adapter?.clearFun()
            Utils.showNoData()
            return
        }
        val data = getDate(value)
        if (adapter == null) {
            adapter = DiaryRecAdapter(mContent, data)
            adapter?.itemClickUnit({ item ->
                this.itemClickUnit(item)
            })
            // Seven vertical spans make each row one week from Monday to Sunday, matching
            // getDayNumber and the blank cells that getDate puts in front.
            diaryRecyclerView!!.layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
            diaryRecyclerView!!.addItemDecoration(SpacesItemDecoration(1))
            diaryRecyclerView!!.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            if (data.size != 0) {
                adapter?.list = data
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.clearFun()
            }
        }
    }

    /**
     * One grid cell: title is the day number and is empty for a blank cell, Weep is the weekday
     * 1–7, time is the "yyyy年MM月d日" string, data is the day's midnight and activityName holds that
     * day's activities; getDate always leaves name and insertTime empty.
     */
    data class MenuTree(val title: String, val Weep: String, val time: String, val data: Date, val name: String, val selected: Boolean, val activityName: ArrayList<String>, val insertTime: String)

    /**
     * Binds MenuTree cells to diary_item views; only a cell whose title equals flag gets the
     * timebg background.
     */
    class DiaryRecAdapter(context: Context?, mList: List<MenuTree>) : RecyclerView.Adapter<DiaryRecAdapter.MHolder>() {
        var formatter = SimpleDateFormat("yyyy年MM月dd日")
        var curDate = Date(System.currentTimeMillis())
        var str = formatter.format(curDate)
        /**
         * Starts as today's full date string, which matches no day-number title, and then takes
         * the tapped cell's title. flag outlives list replacement, so after another month loads,
         * the same day number stays highlighted.
         */
        var flag = str
        var list = mList
        var mContent = context
        /**
         * Click callback set through itemClickUnit(...); it does nothing by default.
         */
        var itemClickUnit: ((MenuTree) -> Unit) = {}
        fun itemClickUnit(itemClickDoing: (MenuTree) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        fun clearFun() {
            list = ArrayList()
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: MHolder?, @SuppressLint("RecyclerView") position: Int) {
            holder?.tvName?.setText(list.get(position).title)
            // The list's toString gives "[a, b]", and removing the brackets leaves "a, b"; a blank
            // cell's single empty name leaves "".
            var nameStr = list.get(position).activityName.toString()
            nameStr = nameStr.replace("[", "")
            nameStr = nameStr.replace("]", "")
            holder?.activityNmae?.setText(nameStr)
            // The listener keeps this bind's position. A tap sends that cell's MenuTree to the
            // callback, stores its title in flag and redraws every cell so the highlight moves;
            // tapping a leading blank cell sets flag to "", which highlights nothing.
            holder?.cardView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {

                    itemClickUnit(list.get(position))
                    flag = list.get(position).title
                    notifyDataSetChanged()

                }
            })

            // Blank cells have an empty title and always get notimebg, even when flag is "".
            val mType = list.get(position).title
            if ("" != mType) {
                if (flag == (mType)) {
                    holder?.diaryItemLay?.setBackgroundResource(R.drawable.timebg)
                } else {
                    holder?.diaryItemLay?.setBackgroundResource(R.drawable.notimebg)
                }
            } else {
                holder?.diaryItemLay?.setBackgroundResource(R.drawable.notimebg)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            var v: View = LayoutInflater.from(parent?.context).inflate(R.layout.diary_item, parent, false)
            // The cell width is the screen width in pixels divided by 7,
            // giving the seven columns their share of the row.
            val wm = mContent?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.getDefaultDisplay().getWidth()
            var ll: RelativeLayout.LayoutParams = v.findViewById<CardView>(R.id.cardView).layoutParams as RelativeLayout.LayoutParams
            ll.width = (width / (7))
            v.findViewById<CardView>(R.id.cardView).layoutParams = ll
            return MHolder(v)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Each lookup is cast, so diary_item must hold these ids with these view types.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView!!.findViewById<View>(R.id.SiteName) as TextView
            var cardView: CardView = itemView!!.findViewById<View>(R.id.cardView) as CardView
            var diaryItemLay: RelativeLayout = itemView!!.findViewById<View>(R.id.diaryItemLay) as RelativeLayout
            var activityNmae: TextView = itemView!!.findViewById<View>(R.id.activityNmae) as TextView
        }

        /**
         * Converts dp to pixels with rounding: at density 1.5, 3 dp gives 3 × 1.5 + 0.5 = 5.0,
         * which becomes 5.
         */
        fun dp2px(context: Context?, dpValue: Int): Int {
            val scale = context!!.getResources().getDisplayMetrics().density
            return (dpValue * scale + 0.5f).toInt()
        }

    }

    /**
     * Pads every side of each cell by space pixels, so with space 1, neighbouring cells sit 2
     * pixels apart.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space

            if (parent.getChildPosition(view) == 0)
                outRect.top = space
        }
    }

    /**
     * Cuts the date down to "yyyy-MM" and sends it with the user id. A reply whose e is "1"
     * rebuilds the grid through initRecycler, and any other reply leaves the grid as it is. The
     * loading message is closed after each reply, on error, and at once when there is no network.
     */
    fun selectDiary(time: Date) {
        val time = SimpleDateFormat("yyyy-MM").format(time)
        SimpleHUD.showLoadingMessage(mContent, "正在查询...", true)
        // With no network the error is shown and the loading message opened above is closed.
        if (!NetWorkAndGpsUtil.netState()) {
            SimpleHUD.dismiss(mContent)
            Utils.showOnlinError()
        } else {
            val retrofit: Retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.selectNewDiary(MyApp.Userid, time, "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<DiaryEnt>() {
                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        // A failed request only closes the loading message, and the grid keeps
                        // what it showed.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(mContent)
                        }

                        override fun onNext(value: DiaryEnt?) {
                            if (value?.e?.toString() == "1") {
                                Log.e("dxq", "1111")
                                initRecycler(value)
                            } else {
                                Log.e("dxq", "2222")
                            }
                            SimpleHUD.dismiss(mContent)
                        }
                    })

        }
    }


    /**
     * Receives the MenuTree of a tapped cell and is registered with setClickItemListener.
     */
    interface ItemOnClickItem {
        fun onclickItemListener(menuTree: MenuTree)
    }
}
