/*
 * Shows a full-screen dialog with a chat-style history of recognition records in a RecyclerView,
 * and talks to its host in both directions. When the view is created it wires the controls, loads
 * the first page of history from the server and reports the user's region. Pulling down from the
 * top loads older pages and puts them above the rows already shown. The host learns about user
 * actions through the single itemClickUnit string callback and pushes rows back through
 * addItemToRv, replaceItemToRv, addImageToRv and setClickSpeak. The nested adapter draws each
 * record as a user bubble, a reply bubble or an image row, and a long press offers to collect an
 * uploaded record over the network.
 */
package com.example.administrator.sdsweather.Distinguish

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.sprcchRecordModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.popupwindow.BubblePopupWindow
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap

class Dialog_Distinguish : DialogFragment(),
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * Stays null until initContentRv runs, which happens after a non-empty first page or after the
     * first row the host adds; each method that changes rows checks it first and does nothing
     * while it is null.
     */
    var contentAdapter: ContentRecAdapter? = null
    /**
     * Sent as the page size of every history request; together with currPage it picks the slice
     * the server returns.
     */
    val pageSize = 30
    /**
     * One-based page number: 1 for the first load, raised before each older-page request and
     * lowered again if that request fails, so the same page is asked for on the next pull.
     */
    var currPage = 1

    /**
     * The host's only channel from this dialog: it receives "init" once the first load settles,
     * "stop" before the dialog leaves, "click" when the speak button is pressed, or the text of a
     * question the user asked.
     */
    var itemClickUnit: (String) -> Unit = {}
    /**
     * Read only by changeViewByState: 1 selects the text field, and any other value selects the
     * speak button; it is set from outside.
     */
    var clickSwitch = 1

    /**
     * Only a pull from the top loads more. Example: after the first load currPage is 1, so the
     * first pull asks for page 2, the next one for page 3, and so on.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            currPage++
            addRecord()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme; this has to be done in onCreate, before the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature must be requested before any content is attached to the window, so it
        // is done here rather than after inflation.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_distinguish, container)
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before getRecord because the load's callbacks look up views and call the
        // host callback that the listeners use.
        initView()
        getRecord()
        getEmployNum()

    }

    /**
     * Reads the stored region level, province, city and county and sends them with the user id to
     * the server. All four observer callbacks are empty, so the response and any failure are
     * ignored.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city",
                "meprovince"
        )
        val userCity = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city",
                "mecity"
        )

        val userCounty = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext, "city",
                "mecounty"
        )
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create<HomeNet>(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "82", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Fetches page currPage of older history for a pull-to-refresh. Its result is only added when
     * an adapter already exists; the spinner is stopped on success and on error alike.
     */
    private fun addRecord() {
        val retrofit = RetrofitU.create()
        val main = retrofit.create(UserNet::class.java)
        val map = HashMap<String, String>()
        // If the logged-in id is null or empty, the default id is used, so the request always
        // carries a userId.
        if ("" != MyApp.Userid && MyApp.Userid != null) {
            map["userId"] = MyApp.Userid
        } else {
            map["userId"] = MyApp.defaultUserid
        }
        map["pageSize"] = pageSize.toString()
        map["currPage"] = currPage.toString()
        main.findlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<sprcchRecordModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A result counts only when e equals 1 and the list is present; any other
                    // reply just stops the spinner.
                    override fun onNext(value: sprcchRecordModel) {
                        if (value.e == 1) {
                            if (value.o != null && value.o.list != null) {
                                if (this@Dialog_Distinguish.contentAdapter != null) {
                                    // The page is reversed and then inserted at index 0. Example:
                                    // a page [a,b,c] becomes [c,b,a] and ends up above the
                                    // existing rows as [c,b,a,old…].
                                    Collections.reverse(value.o.list)
                                    contentAdapter?.insertList(value.o.list)
                                    contentAdapter?.notifyDataSetChanged()
                                    // Scrolls to the index equal to the page size, which is the
                                    // row that was at the top before the insert. Example: with 30
                                    // new rows it scrolls to position 30, so the view does not
                                    // jump.
                                    view?.findViewById<RecyclerView>(R.id.distinguishRv)?.scrollToPosition(value.o.list.size)
                                }
                            }
                        }
                        if (view?.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh) != null)
                            view?.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh)?.isRefreshing = false
                    }

                    override fun onError(e: Throwable) {
                        // Undoes the increment made in onRefresh, so the next pull asks for the
                        // same page again.
                        currPage--
                        if (view?.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh) != null)
                            view?.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh)?.isRefreshing = false
                    }
                })
    }


    /**
     * Loads the first page with currPage still at 1. The adapter is built only for a non-empty
     * list. The host gets "init" when e equals 1, whether or not rows came back, and also on
     * error; any other e value sends nothing.
     */
    private fun getRecord() {
        val retrofit = RetrofitU.create()
        val main = retrofit.create(UserNet::class.java)
        val map = HashMap<String, String>()
        if ("" != MyApp.Userid && MyApp.Userid != null) {
            map["userId"] = MyApp.Userid
        } else {
            map["userId"] = MyApp.defaultUserid
        }
        map["pageSize"] = pageSize.toString()
        map["currPage"] = currPage.toString()
        main.findlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<sprcchRecordModel> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: sprcchRecordModel) {
                        if (value.e == 1) {
                            if (value.o != null && value.o.list != null && value.o.list.size >= 1) {
                                // The reversed list is handed to the new adapter as its backing
                                // list.
                                Collections.reverse(value.o.list)
                                initContentRv(value.o.list)
                                itemClickUnit.invoke("init")
                            } else {
                                itemClickUnit.invoke("init")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        itemClickUnit.invoke("init")
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Builds a new adapter each time it is called, replacing any earlier one along with its rows,
     * and attaches it with a vertical layout manager. It then scrolls to the last row. Any
     * exception, for example when the view is no longer there, is swallowed.
     */
    private fun initContentRv(initArray: MutableList<sprcchRecordModel.OBean.ListBean>) {
        try {


            contentAdapter = ContentRecAdapter(activity, initArray)
            var linerMan = LinearLayoutManager(activity)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            view.findViewById<RecyclerView>(R.id.distinguishRv).layoutManager = linerMan
            view.findViewById<RecyclerView>(R.id.distinguishRv).adapter = contentAdapter
            contentAdapter?.notifyDataSetChanged()

            if (contentAdapter?.getDate() != null && contentAdapter?.getDate()!!.size >= 1)
                view.findViewById<RecyclerView>(R.id.distinguishRv).scrollToPosition(contentAdapter?.getDate()!!.size - 1)
        } catch (e: Exception) {

        }

    }

    /**
     * Appends a record that the host has built and notifies an insert at the last index. It then
     * writes the same model back to that index and notifies with the "replace" payload, which
     * sends the row through the payload path that rewrites only its texts. It does nothing while
     * no adapter exists.
     */
    fun addImageToRv(model: sprcchRecordModel.OBean.ListBean) {
        try {

            if (contentAdapter != null) {
                contentAdapter?.getDate()?.add(model)
                contentAdapter?.notifyItemInserted(contentAdapter?.getDate()?.size?.minus(1) ?: 0)
                contentAdapter?.getDate()?.set(contentAdapter?.getDate()?.size?.minus(1) ?: 0, model)
                contentAdapter?.notifyItemChanged(contentAdapter?.getDate()?.size?.minus(1) ?: 0, "replace")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Creates a record from the given text, type flag and path, and adds it through the adapter,
     * or creates the adapter with it as the only row. It then scrolls to the end. The record is
     * returned even if an exception was swallowed, so the host can keep a reference to it and
     * update it later.
     */
    fun addItemToRv(content: String, isQuestion: String, videoPath: String): sprcchRecordModel.OBean.ListBean {
        val record = sprcchRecordModel.OBean.ListBean()
        try {
            record.content = content
            record.isQuestions = isQuestion
            record.path = videoPath
            if (contentAdapter != null) {
                contentAdapter?.addItem(record)
                if (contentAdapter?.getDate() != null && contentAdapter?.getDate()!!.size >= 1)
                    view.findViewById<RecyclerView>(R.id.distinguishRv).scrollToPosition(
                            contentAdapter?.getDate()!!.size - 1)
            } else {
                val array = mutableListOf<sprcchRecordModel.OBean.ListBean>()
                array.add(record)
                initContentRv(array)
            }
        } catch (e: Exception) {

        }
        return record
    }

    /**
     * Scrolls to the last row when there is at least one; the host can call it after it has
     * changed rows itself.
     */
    fun notifDialogRv() {
        try {
            if (contentAdapter != null && contentAdapter?.getDate() != null && contentAdapter?.getDate()!!.size >= 1)
                view.findViewById<RecyclerView>(R.id.distinguishRv).scrollToPosition(
                        contentAdapter?.getDate()!!.size - 1)
        } catch (e: Exception) {

        }
    }

    /**
     * Builds a record and puts it in place of the last row, notifying with the "replace" payload.
     * With no adapter or an empty list nothing is shown, but the built record is still returned.
     */
    fun replaceItemToRv(content: String, isQuestion: String, videoPath: String): sprcchRecordModel.OBean.ListBean {
        val record = sprcchRecordModel.OBean.ListBean()
        record.content = content
        record.isQuestions = isQuestion
        record.path = videoPath
        if (contentAdapter != null) {
            if (contentAdapter?.getDate() != null && contentAdapter?.getDate()!!.size >= 1) {
                contentAdapter?.getDate()?.set(contentAdapter?.getDate()?.size!! - 1, record)
                contentAdapter?.notifyItemChanged(contentAdapter?.getDate()?.size!! - 1, "replace")
            }
        }
        return record
    }

    /**
     * Puts the speak button back into its idle style with the label the host passes; it is the
     * counterpart of the pressed style set in the button's click handler.
     */
    fun setClickSpeak(s: String) {
        view.findViewById<Button>(R.id.speakTv).setBackgroundResource(R.drawable.edit_frame)
        view.findViewById<Button>(R.id.speakTv).setTextColor(ContextCompat.getColor(activity, R.color.white))
        view.findViewById<Button>(R.id.speakTv).text = s
    }

    /**
     * Lets the host set the callback; with no argument it resets the callback to a no-op.
     */
    fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
        itemClickUnit = itemClickDoing
    }

    /**
     * The trigger distance is 200 and the direction is top only, which is why onRefresh sees only
     * TOP pulls.
     */
    private fun addSwipeRefreshLayout() {
        view.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDistanceToTriggerSync(200)
        view.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setDirection(SwipyRefreshLayoutDirection.TOP)
        view.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setColorSchemeColors(ContextCompat.getColor(activity, android.R.color.holo_blue_bright),
                ContextCompat.getColor(activity, android.R.color.holo_orange_light),
                ContextCompat.getColor(activity, android.R.color.holo_green_light))
        view.findViewById<SwipyRefreshLayout>(R.id.warningWwipeRefresh).setOnRefreshListener(this)
    }

    fun initView() {
        addSwipeRefreshLayout()
        // Both close views tell the host "stop" before the dismiss, so the host can end any
        // ongoing work first.
        ViewClickUtils.addClick(View.OnClickListener {
            itemClickUnit.invoke("stop")
            dismiss()
        }, view.findViewById(R.id.closeLayout), view.findViewById(R.id.closeImage))


        // This help entry also dismisses the dialog; the two text help entries below open the same
        // screen and leave the dialog open.
        view.findViewById<ImageView>(R.id.helpImage).setOnClickListener({
            itemClickUnit.invoke("stop")
            val mIntent = Intent(activity, activity_distinguish_help::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mIntent)
            dismiss()
        })

        view.findViewById<TextView>(R.id.helpTv).setOnClickListener({
            itemClickUnit.invoke("stop")
            val mIntent = Intent(activity, activity_distinguish_help::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mIntent)
        })

        view.findViewById<TextView>(R.id.tv_setting).setOnClickListener({
            itemClickUnit.invoke("stop")
            val mIntent = Intent(activity, activity_distinguish_help::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mIntent)
        })

        // A preset question is shown as a user bubble (flag "1") and then passed to the host as if
        // it had been typed.
        view.findViewById<TextView>(R.id.tv_question_weather).setOnClickListener({
            addItemToRv("天气", "1", "")
            itemClickUnit.invoke("天气")
        })

        // Builds a window inside the current year. Calendar months start at zero, so indices 5 and
        // 8 are the sixth and ninth months. Both ends keep the current time of day.
        view.findViewById<TextView>(R.id.tv_question_crop).setOnClickListener({
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar[Calendar.MONTH] = 5
            calendar[Calendar.DATE] = 16
            val startDate = calendar.time

            calendar[Calendar.MONTH] = 8
            calendar[Calendar.DATE] = 20
            val endDate = calendar.time

            var result = "小麦"
            // Inside the window the second crop string is asked; otherwise the default one is.
            // Example: a tap while the month index is 6 falls inside the window and sends the
            // second string.
            if (Date().time >= startDate.time && Date().time <= endDate.time) {
                result = "玉米"
            }

            addItemToRv(result, "1", "")
            itemClickUnit.invoke(result)
        })


        // The speak button is shown only when the stored flag equals the string "true"; a missing
        // or different value hides it.
        val clickSpeak = SharedPreferencesUtils.getSharedPreferences(activity, "userming", "CLICKSPEAK")
        if (clickSpeak != null && clickSpeak.equals("true")) {
            view.findViewById<Button>(R.id.speakTv).visibility = View.VISIBLE
        } else {
            view.findViewById<Button>(R.id.speakTv).visibility = View.GONE

        }


        // Only IME_ACTION_UNSPECIFIED is handled. Non-empty text is added as a user bubble, passed
        // to the host, cleared and the keyboard is closed; empty text is just cleared. Both cases
        // consume the event, and any other action id returns false so the system handles it.
        view.findViewById<EditText>(R.id.editContent).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if ("" != view.findViewById<EditText>(R.id.editContent).text.toString()) {
                        addItemToRv(view.findViewById<EditText>(R.id.editContent).text.toString(), "1", "")
                        itemClickUnit.invoke(view.findViewById<EditText>(R.id.editContent).text.toString())
                        view.findViewById<EditText>(R.id.editContent).setText("")
                        hideKeyboard()
                    } else {
                        view.findViewById<EditText>(R.id.editContent).setText("")

                    }
                    return true
                }
                return false
            }
        })

        // Opens the collected-records screen, tells the host "stop" and closes the dialog.
        view.findViewById<ImageView>(R.id.collectionImage).setOnClickListener({
            val mIntent = Intent(activity, ControllMsgActivity::class.java)
            startActivity(mIntent)
            itemClickUnit.invoke("stop")
            dismiss()

        })

        // Tells the host "click" and switches the button to the pressed style and label;
        // setClickSpeak later puts it back to idle.
        view.findViewById<Button>(R.id.speakTv).setOnClickListener({
            itemClickUnit.invoke("click")
            view.findViewById<Button>(R.id.speakTv).setBackgroundResource(R.drawable.edit_click_frame)
            view.findViewById<Button>(R.id.speakTv).setTextColor(ContextCompat.getColor(activity, R.color.white))
            view.findViewById<Button>(R.id.speakTv).text = "正 在 说 话"
        })


    }

    /**
     * Switches between typing and speaking: the icon changes, and only one of the text field and
     * the speak button stays visible.
     */
    fun changeViewByState() {
        if (clickSwitch == 1) {
            view.findViewById<ImageView>(R.id.yuyinImage).setBackgroundResource(R.drawable.ic_yuyin)
            view.findViewById<EditText>(R.id.editContent).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.speakTv).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.yuyinImage).setBackgroundResource(R.drawable.ic_jianpan)
            view.findViewById<EditText>(R.id.editContent).visibility = View.GONE
            view.findViewById<Button>(R.id.speakTv).visibility = View.VISIBLE
        }
    }

    /**
     * toggleSoftInput flips the keyboard's state rather than only hiding it; HIDE_NOT_ALWAYS
     * leaves a keyboard that the user opened on purpose.
     */
    fun hideKeyboard() {
        val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * The window exists by onStart, so here its background is made transparent and it is stretched
     * to the full screen in both directions.
     */
    override fun onStart() {
        super.onStart()
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置dialog的大小
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    }


    /**
     * Holds the list passed in by reference; getDate returns that same list, and the fragment adds
     * and replaces entries in it directly before it calls the notify methods.
     */
    class ContentRecAdapter(private var mActivity: Activity, var list: MutableList<sprcchRecordModel.OBean.ListBean>) : RecyclerView.Adapter<ContentRecAdapter.MHolder>() {
        fun getDate() = list
        private var centerWindow: BubblePopupWindow? = null

        /**
         * Appends the entries and refreshes every row.
         */
        fun addDate(data: MutableList<sprcchRecordModel.OBean.ListBean>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        fun addItem(data: sprcchRecordModel.OBean.ListBean) {
            list?.add(data)
            notifyDataSetChanged()

        }

        /**
         * Puts the entries at the front without notifying; the caller must notify, as addRecord
         * does.
         */
        fun insertList(data: MutableList<sprcchRecordModel.OBean.ListBean>) {
            list?.addAll(0, data)
        }

        var itemClickUnit: (sprcchRecordModel.OBean.ListBean) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (sprcchRecordModel.OBean.ListBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing

        }

        /**
         * Every row has both the user and the reply views; binding decides which of them are
         * visible.
         */
        class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var meContent: TextView = itemView.findViewById<TextView>(R.id.meContent)
            var heContent: TextView = itemView.findViewById<TextView>(R.id.heContent)
            var heContentLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.heContentLayout)
            var meContentLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.meContentLayout)
            var imageInfo: ImageView = itemView.findViewById<ImageView>(R.id.imageInfo)
            var heTextLay: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.heTextLay)


        }

        /**
         * The type flag picks the look: "1" is a user bubble; "4" is an image row whose content is
         * a comma-separated list of file names; anything else is a reply text bubble. Both texts
         * are set each time whatever the type.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val data = list!![position]
            holder?.meContent?.setText(data.content)
            holder?.heContent?.setText( data.content)
            if (data.isQuestions == "1") {
                holder?.heContentLayout?.setVisibility(View.GONE)
                holder?.meContentLayout?.setVisibility(View.VISIBLE)
            } else if (data.isQuestions == "4") {
                holder?.heContentLayout?.setVisibility(View.VISIBLE)
                holder?.imageInfo?.setVisibility(View.VISIBLE)
                holder?.heTextLay?.setVisibility(View.GONE)
                holder?.meContentLayout?.setVisibility(View.GONE)
                val content = data.content
                // Example: content "a.jpg,b.jpg" loads the root-prefixed "a.jpg" into the row, and
                // a tap opens the pager with both full URLs joined by ", ", the default separator
                // of joinToString.
                val array = content.split(",")
                if (array != null && array.size >= 1) {
                    Glide.with(mActivity).load(SharedPreferencesUtils.root("http://203.0.113.10:15004/distinguishVoice/") + array.get(0)).into(holder?.imageInfo)
                    val list = mutableListOf<String>()
                    for (i in 0 until array.size) {
                        list.add(SharedPreferencesUtils.root("http://203.0.113.10:15004/distinguishVoice/") + array.get(i))
                    }
                    val imageStr = list.joinToString()
                    holder?.imageInfo?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            val intent = Intent(mActivity, ImageViewPager::class.java)
                            intent.putExtra("images", imageStr)
                            intent.putExtra("title", "详情")
                            mActivity.startActivity(intent)
                        }
                    })
                } else {
                    Glide.with(mActivity).load(R.drawable.xiangqing_zanwu).into(holder?.imageInfo)

                }


            } else {
                holder?.heContentLayout?.setVisibility(View.VISIBLE)
                holder?.imageInfo?.setVisibility(View.GONE)
                holder?.heTextLay?.setVisibility(View.VISIBLE)
                holder?.meContentLayout?.setVisibility(View.GONE)
            }

            // An id of 0 is treated as not yet uploaded, so the long press only shows a waiting
            // toast; any other id opens the collect menu under the bubble.
            holder?.heContentLayout?.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(it: View?): Boolean {
                    if (data.id != 0) {
                        showMenuWindow(holder?.heContent!!, data)
                    } else {
                        Utils.showToast("等待记录上传...")
                    }
                    return true
                }
            })
            holder?.meContentLayout?.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(it: View?): Boolean {
                    if (data.id != 0) {
                        showMenuWindow(holder?.meContent!!, data)
                    } else {
                        Utils.showToast("等待记录上传...")
                    }
                    return true
                }
            })
        }

        /**
         * Creates a new bubble popup on each call. A record with a non-empty controllerTime shows
         * the already-collected label with no click action; otherwise the label sends the collect
         * request and closes the popup.
         */
        fun showMenuWindow(view: View, record: sprcchRecordModel.OBean.ListBean) {
            this.centerWindow = BubblePopupWindow(mActivity)
            val bubbleView = LayoutInflater.from(mActivity).inflate(R.layout.layout_popup_view, null)
            val tvContent = bubbleView.findViewById<TextView>(R.id.tvContent)
            if (record.controllerTime != null && "" != record.controllerTime) {
                tvContent.setText("已收藏")

            } else {
                tvContent.setText("收藏")
                tvContent.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        controllerRecord(record)
                        this@ContentRecAdapter.centerWindow?.dismiss()
                    }
                })

            }
            this.centerWindow?.setBubbleView(bubbleView)
            this.centerWindow?.show(view, Gravity.BOTTOM, 0f)

        }

        //收藏记录
        private fun controllerRecord(recordId: sprcchRecordModel.OBean.ListBean) {
            // Sends the record id to the server to collect it. On e equal to 1 it fills
            // controllerTime, which makes the next popup show the collected state, and shows a
            // success toast; any other reply shows a failure toast, and errors are ignored.
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)
            val map = HashMap<String, String>()
            map["recordId"] = recordId.id.toString()
            main.controllerRecord(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(value: Return) {
                            if (value.e == 1) {
                                // Any non-empty value is enough here, because showMenuWindow
                                // checks only that controllerTime is non-null and not empty.
                                recordId.controllerTime = "222222"
                                Utils.showToast("收藏成功")
                            } else {
                                Utils.showToast("收藏失败")

                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {
                        }
                    })


        }

        /**
         * An empty payload list means a full bind. A non-empty one, such as the "replace" sent by
         * addImageToRv and replaceItemToRv, only rewrites the two texts, and leaves visibility and
         * listeners as they were.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int, payloads: MutableList<Any>?) {
            super.onBindViewHolder(holder, position, payloads)
            if (payloads!!.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                val item = list!![position]
                holder?.meContent?.setText(item.content)
                holder?.heContent?.setText(item.content)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates the row without attaching it to the parent, as RecyclerView needs to add it
            // itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.disaster_item, parent, false))

        }

        override fun getItemCount(): Int {
            // The row count is the size of the shared list, so direct changes to it must be
            // followed by a notify.
            return list?.size!!
        }


    }
}
