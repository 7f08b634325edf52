/*
 * A weather home page that keeps a grid of menu entries the user can reorder, speaks a broadcast
 * at most once a day, shows a bubble with the rain-time text, and passes lifecycle calls on to a
 * map view. The menu order lives in two places: in titles, and in shared preferences as a
 * comma-joined string. getMenuList loads or seeds that string, builds the grid adapter over titles
 * and attaches an ItemTouchHelper whose drags reorder titles and save the string again. A drag
 * starts from a long click or from a ViewHolder posted on EventBus.
 */
package com.example.administrator.sdsweather

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.MapView
import com.example.administrator.sdsweather.MoveRecycler.MyAdapter
import com.example.administrator.sdsweather.MoveRecycler.OnRecyclerItemClickListener
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.popupwindow.BubblePopupWindow
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Formats today as yyyyMMdd and compares it with the date saved at the last broadcast; when
     * none is saved or it differs, it saves today before calling oldManVoicePlay, so a second call
     * on the same day does nothing.
     */
    fun FormalPlayVoice() {
        // 每天只播报一次
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val nowTime = simpleDateFormat.format(Date())
        val time = MyApp.getFormalPlayVoiceTime()
        if (time == null || time != nowTime) {
            MyApp.saveFormalPlayVoiceTime(nowTime)
            oldManVoicePlay()
        }
    }

    /**
     * Hands r to the activity's speech player with a listener where only onCompleted acts and the
     * other callbacks only log; when mMainActivity is null nothing is spoken and the listener
     * never fires.
     */
    fun playVoice(r: Return, animationDrawable: AnimationDrawable, stopImg: Int) {
        mMainActivity?.justPlayText(r, object : SynthesizerListener {

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            }

            override fun onSpeakBegin() {
                Log.e("dxq", "onSpeakBegin")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                Log.e("dxq", "onSpeakProgress")
            }

            override fun onEvent(eventType: Int, value1: Int, value2: Int, extras: Bundle?) {
                Log.e("dxq", "onSpeakProgress")
            }

            override fun onSpeakPaused() {
                Log.e("dxq", "onSpeakPaused")
            }

            override fun onSpeakResumed() {
                Log.e("dxq", "onSpeakResumed")
            }

            override fun onCompleted(error: SpeechError?) {
                //播放结束
                animationDrawable.stop()
                // error is not checked, so the animation stops and the idle image stopImg is
                // restored both after normal completion and after a synthesis error.
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(stopImg)
            }

        })
    }

    /**
     * Opens a bubble popup anchored to viee that holds a copy of rainTimeTv's current text; when
     * that text is empty no popup is shown.
     */
    private fun showRainTimeDialog(viee: View) {
        val view = this.view!!.findViewById<TextView>(R.id.rainTimeTv)
        if ("" != view.text.toString()) {
            val centerWindow = BubblePopupWindow(activity)
            val bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null)
            val tvContent = bubbleView.findViewById<View>(R.id.tvContent) as TextView
            tvContent.text = this.view!!.findViewById<TextView>(R.id.rainTimeTv).text.toString()
            centerWindow.setBubbleView(bubbleView)
            centerWindow.show(viee, 3, (0).toFloat())
        }

    }


    /**
     * Created in getMenuList; before that, startDrag calls go through ?. and do nothing.
     */
    var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * All speech calls use ?., so they are skipped while this is null.
     */
    private var mMainActivity: MainActivity? = null


    /**
     * Widens chuxingLayout from its current width to 50 px more over 500 ms, writing each frame's
     * value into layoutParams and requesting layout, e.g. 300 to 350; endChuxingAnition runs the
     * same steps 50 px narrower.
     */
    private fun startChuxingAnition() {
        val valueAnimator = ValueAnimator.ofInt(view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width,
                view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width + 50).setDuration(500)
        valueAnimator.addUpdateListener { animation ->
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).layoutParams.width = animation?.animatedValue.toString().toInt()
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).requestLayout()
        }
        valueAnimator.start()
    }

    private fun endChuxingAnition() {
        val valueAnimator = ValueAnimator.ofInt(view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width,
                view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width - 50).setDuration(500)
        valueAnimator.addUpdateListener { animation ->
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).layoutParams.width = animation?.animatedValue.toString().toInt()
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).requestLayout()
        }
        valueAnimator.start()
    }

    private fun getMenuList() {
        val menuStr = MyApp.getMenuStr()
        // A stored string replaces titles entirely, e.g. "18,12" gives [18, 12]; with none stored,
        // the current defaults are written so later reads find a value.
        if ("" != menuStr && "" != menuStr) {
            titles.clear()
            titles.addAll(menuStr.split(","))
        } else {
            // titles.toString() gives "[12, 18]"; dropping the brackets and spaces gives "12,18",
            // the same comma form that split(",") reads back.
            val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "MENULISTKEY", "MENULISTVALUE", menStr)
        }
        val gridLayoutManager = GridLayoutManager(activity, 2)
        // With no item animator, moves and rebinds show at once instead of animating.
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler).itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.layoutManager = gridLayoutManager
        myAdapter = MyAdapter(titles, activity)
        //设置适配器
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.adapter = myAdapter
        myAdapter?.notifyDataSetChanged()
        //点击事件
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.addOnItemTouchListener(object : OnRecyclerItemClickListener(view!!.findViewById<RecyclerView>(R.id.swipeRecycler)) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {

            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                mItemTouchHelper?.startDrag(vh)
            }
        })

        // 拖动排序的Touch帮助类
        mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

            // 返回可拖动和滑动的方向
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // The grid allows drags in all four directions and a list only up and down; the
                // swipe flags are zero in both, so the helper never starts a swipe.
                if (recyclerView.layoutManager is GridLayoutManager) {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    val swipeFlags = 0
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
                } else {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
                }
            }

            override fun onMove(recyclerView: RecyclerView,
                                viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean {

                //得到当拖拽的viewHolder的Position
                val fromPosition = viewHolder.adapterPosition
                //拿到当前拖拽到的item的Position
                val toPosition = target.adapterPosition
                // Moves the item one slot at a time with adjacent swaps, so the items in between
                // shift by one, as notifyItemMoved expects; e.g. from 0 to 2 in [a, b, c] swaps
                // (0,1) then (1,2), giving [b, c, a].
                if (fromPosition < toPosition) {
                    //向下拖动交换数据
                    for (i in fromPosition until toPosition) {
                        Collections.swap(titles, i, i + 1)
                    }
                } else {
                    //向上拖动交换数据
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(titles, i, i - 1)
                    }
                }

                //通知Adapter移动并保存新的顺序
                myAdapter?.notifyItemMoved(fromPosition, toPosition)
                // The whole order is saved after every move step, so the stored string matches
                // titles at each step of the drag.
                val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
                SharedPreferencesUtils.SavaSharedPreferences(activity, "MENULISTKEY", "MENULISTVALUE", menStr)
                return true
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                myAdapter?.notifyItemRemoved(position)
                titles.removeAt(position)
            }

            // item选中的回调
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Pull-to-refresh is turned off on every selection change, including the change
                // back to idle, and clearView turns it back on after release, so a vertical drag
                // is not taken for a refresh.
                view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = false
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Get the Vibrator service from the Activity.
                    val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrate for 100 milliseconds
                    vibrator.vibrate(100)
                    // ItemTouchHelper passes a non-null viewHolder for any state other than idle,
                    // which is the only case that reaches this line.
                    viewHolder!!.itemView.setBackgroundColor(ContextCompat.getColor(MyApp.AppContext!!, R.color.cc_dark_fade))
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            // 手指放开之后调用的方法
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // Hands the fragment's own RecyclerView to the default cleanup, turns refresh back
                // on and sets the item's background to 0, which is transparent.
                val view = this@SimpleMainFragment.view!!.findViewById<RecyclerView>(R.id.swipeRecycler)
                super.clearView(view!!, viewHolder)
                this@SimpleMainFragment.view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = true
                viewHolder.itemView.setBackgroundColor(0)
            }
        })
        /** 和我们的RecyclerView关联  */
        mItemTouchHelper?.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.swipeRecycler))
    }

    /**
     * onStart becomes true on resume; while firstInit is false, each resume also calls getAllType.
     */
    private var onStart: Boolean = false
    private var firstInit = true
    /**
     * Cleared in onDestroy, which disposes the subscriptions added to it.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the radar map only when the layout holds one.
        if (view!!.findViewById<MapView>(R.id.RadatChartMap) != null) {
            view!!.findViewById<MapView>(R.id.RadatChartMap).onResume()
        }
        onStart = true
        if (!firstInit) {
            getAllType()
        }
        // Splits the in-memory menu into the same comma form; when titles is empty its text is
        // "[]", which yields an empty array instead of one blank entry.
        val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
        val menuStr = if ("[]" != titles.toString()) {
            menStr.split(",").toTypedArray()
        } else emptyArray<String>()
        // An empty stored string empties the grid; otherwise only the counts are compared, e.g.
        // stored "12,18,20" against [12, 18] gives 3 against 2 and rebuilds the grid, while a
        // reorder of the same length is not picked up here.
        if (MyApp.getMenuStr().equals("")) {
            titles.clear()
            myAdapter?.notifyDataSetChanged()
        } else {
            val locaMenuStr = MyApp.getMenuStr().split(",").toTypedArray()
            if (locaMenuStr.isEmpty()) {
                titles.clear()
                myAdapter?.notifyDataSetChanged()
            } else {
                if (menuStr.size != locaMenuStr.size) {
                    getMenuList()
                }
            }
        }

    }


    /**
     * Default entries shown until a stored order replaces them; the adapter holds this same list,
     * so changes here appear after a notify call.
     */
    val titles = mutableListOf("12", "18")

    var myAdapter: MyAdapter? = null

    /**
     * A ViewHolder posted on EventBus starts a drag on the main thread; it arrives only while this
     * object is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecyclerView.ViewHolder) { //在主线程执行,接收其他线程post或者postSticky的消息
        mItemTouchHelper?.startDrag(event)
    }

    /**
     * Clears the subscriptions, destroys the map view if present, and stops speech only when the
     * activity reports it is speaking.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear();//取消订阅
        if (view?.findViewById<MapView>(R.id.RadatChartMap) != null) {
            view?.findViewById<MapView>(R.id.RadatChartMap)?.onDestroy()
        }
        if (mMainActivity != null) {
            if (mMainActivity?.isSpeaking()!!) {
                mMainActivity?.stopPlay()
            }
        }
        EventBus.getDefault().unregister(activity)
    }
}
