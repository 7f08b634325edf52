/*
 * Shows a list of diary entries with a swipe menu, and deletes an entry through the network
 * service when its right-side delete button is tapped. onCreate inflates the layout, reads the
 * type extra and runs selectDiary. initRecycler then binds alldiaryEnt's o list to
 * KotlinRecAdapter, or shows the empty view when alldiaryEnt is null. The adapter holds the same
 * list object as alldiaryEnt.o, so removing a row through the adapter also removes it from
 * alldiaryEnt. A delete tap sends the entry id to removeData, and the row is dropped locally only
 * once the server reports success.
 */
package com.example.administrator.sdsweather.main.two.mydiary.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_alterdiary.*

class AlterdiaryActivity : BaseActivity() {

    // Read from the launching intent's "type" extra in initView.
    var type: String? = null
    internal val sDisposable = CompositeDisposable()
    // Source for both the adapter's list and the ids sent on delete; null makes initRecycler show
    // the empty view.
    var alldiaryEnt: DiaryEnt? = null
    var kotlinRecAdapter: KotlinRecAdapter? = null
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alterdiary)
        initView()
        selectDiary()
    }

    fun initView() {
        supportActionBar?.hide()
        // Status-bar padding is applied to the top view from the layout, so it must run after
        // setContentView.
        ImmersionBar.with(this).statusBarView(top).init()
        var intent = intent
        // intent.extras is read without a null check, so the activity expects to be started with
        // extras.
        type = intent.extras.getString("type")
    }

    fun selectDiary() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            return
        }
        // Every entry of the user (any month, any crop) of the activity named by type.
        RetrofitU.create().create(WeatherNet::class.java).selectNewDiary(MyApp.Userid, "", type, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DiaryEnt> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: DiaryEnt) {
                        if (value.e == 1 && !value.o.isNullOrEmpty()) {
                            alldiaryEnt = value
                        }
                        initRecycler()
                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast("查询失败")
                        initRecycler()
                    }
                })
    }

    /**
     * 删除日记
     */
    fun removeData(id: String) {
        SimpleHUD.showLoadingMessage(this, "正在删除...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
            return
        }
        var retrofit = RetrofitU.create()
        var net = retrofit.create(WeatherNet::class.java!!)
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the HUD and adapter.
        net.removeDiary(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DiaryEnt> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        if (d != null) sDisposable.add(d)
                    }

                    override fun onNext(t: DiaryEnt?) {
                        // Only e == 1 counts as success; any other value just closes the HUD
                        // without a message.
                        if (t?.e == 1) {
                            Utils.showToast("删除成功")
                            // The row leaves the list only now that the server has deleted it.
                            kotlinRecAdapter?.list?.removeAll { it.id.toString() == id }
                            kotlinRecAdapter?.notifyDataSetChanged()
                        }
                        SimpleHUD.dismiss(this@AlterdiaryActivity)
                    }

                    override fun onError(e: Throwable?) {
                        Utils.showToast("删除失败")
                        SimpleHUD.dismiss(this@AlterdiaryActivity)
                    }
                })
    }

    override fun onDestroy() {
        sDisposable.clear()
        super.onDestroy()
    }

    fun initRecycler() {
        SimpleHUD.dismiss(this)
        if (alldiaryEnt != null) {
            val linerMan = LinearLayoutManager(this)
            linerMan.setOrientation(LinearLayoutManager.VERTICAL);
            // The adapter keeps a reference to alldiaryEnt.o rather than a copy, and o!! throws if
            // o is null while alldiaryEnt is not.
            kotlinRecAdapter = KotlinRecAdapter(alldiaryEnt?.o!!)
            alterRecyclerView.layoutManager = linerMan
            // The creator and click listener are attached before the adapter, so every row gets
            // the delete menu.
            alterRecyclerView.setSwipeMenuCreator(swipeMenuCreator)
            alterRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener)
            alterRecyclerView.adapter = kotlinRecAdapter
            kotlinRecAdapter!!.notifyDataSetChanged()
            emptyData.visibility = View.GONE
            alterRecyclerView.visibility = View.VISIBLE
        } else {
            emptyData.visibility = View.VISIBLE
            alterRecyclerView.visibility = View.GONE
        }
    }

    /**
     * RecyclerView的适配器类
     */
    class KotlinRecAdapter(mList: MutableList<DiaryEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<DiaryEnt.OBean> = mList
        fun getDate() = list

        fun addDate(data: List<DiaryEnt.OBean>){
            list.addAll(data)
        }

        /**
         * Removes from the shared list and animates just that row instead of rebinding all of
         * them.
         */
        fun removeAt(position: Int){
            list.removeAt(position)
            notifyItemRemoved(position)
        }


        /**
         * 界面点击事件的回调
         */
        var itemClickUnit: ((DiaryEnt.OBean) -> Unit) = {}

        fun itemClickUnit(itemClickDoing: (DiaryEnt.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * 创建ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.alterdiary_item, parent, false))
        }

        /**
         * 数据的绑定显示
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            //设置作物名
            holder?.diary_crop?.text = "种植作物："+list[position].farmAvtivities.farmProduct.farmName
            //设置农事标题
            holder?.diary_title?.text = "农事活动："+list[position].farmAvtivities.name
            //设置活动时间
            var time:String
            if(list[position].saveTime!=null) {
                // Slices a "yyyy-MM-dd..." string: characters 0–4 give the year, 5–7 the month and
                // 8–10 the day, so saveTime needs at least ten characters. When saveTime is null
                // the time text is left as it was.
                time = list[position].saveTime!!.substring(0, 4) + "年" + list[position].saveTime!!.substring(5, 7) + "月" + list[position].saveTime!!.substring(8, 10) + "日"
                holder?.diary_time?.text = "活动时间："+time
            }
            //点击事件
            holder?.diary_time?.setOnClickListener({clickAt(holder)})
            holder?.diary_title?.setOnClickListener({clickAt(holder)})
            holder?.alterinfoLayout?.setOnClickListener({clickAt(holder)})
        }

        private fun clickAt(holder: MHolder?) {
            val p = holder?.adapterPosition ?: return
            if (p != RecyclerView.NO_POSITION && p < list.size) itemClickUnit.invoke(list[p])
        }

        /**
         * 数据的总数
         */
        override fun getItemCount() = list.size

        /**
         * itemView must not be null; the first findViewById unwraps it with !!.
         */
        class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            //作物名
            var diary_crop: TextView = itemView!!.findViewById(R.id.diary_crop) as TextView
            //农事标题
            var diary_title: TextView = itemView.findViewById(R.id.diary_title) as TextView
            //活动时间
            var diary_time: TextView = itemView.findViewById(R.id.diary_time) as TextView
            //点击选项
            var alterinfoLayout: RelativeLayout = itemView.findViewById(R.id.alterinfoLayout) as RelativeLayout
        }
    }


    /**
     * 侧滑菜单的创建
     */

    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_100)
        val height = ViewGroup.LayoutParams.MATCH_PARENT

        val deleteItem = SwipeMenuItem(this@AlterdiaryActivity)
                .setBackground(R.drawable.selector_red)
                .setImage(R.mipmap.ic_action_delete)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height)


        // Only the right-side menu gets an item, so the left menu stays empty.
        swipeRightMenu.addMenuItem(deleteItem)// 添加菜单到右侧。
    }

    private val mMenuItemClickListener: SwipeMenuItemClickListener = object : SwipeMenuItemClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu()
            // menuPosition is read but not used; only the direction and the row position decide
            // the action.
            val direction = menuBridge.direction // 左侧还是右侧菜单。
            val adapterPosition = menuBridge.adapterPosition// RecyclerView的Item组position。
            val menuPosition = menuBridge.position// 菜单在RecyclerView的Item中的position。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                removeData(alldiaryEnt?.o?.get(adapterPosition)?.id.toString())
            }
        }
    }

    // Closes this screen.
    fun shikuangOnclick(v: View){
        finish()
    }


}
