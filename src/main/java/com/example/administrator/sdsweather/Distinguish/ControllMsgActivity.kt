/*
 * Shows the user's saved records in a list fetched from a remote service, with a share option in
 * the title bar. onCreate builds the title bar through initView, then getFeedback requests the
 * records off the main thread and hands a successful reply to initRecycler, which fills a
 * RecyclerView through the nested adapter. Each row can open a bubble popup whose single entry
 * deletes that record on the server and, on success, drops it from the adapter's list. The
 * activity's subscription is kept in sDisposable and cleared in onDestroy.
 */
package com.example.administrator.sdsweather.Distinguish

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ControllModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.popupwindow.BubblePopupWindow
import com.gyf.barlibrary.ImmersionBar
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.controll_activity.*

class ControllMsgActivity : BaseActivity() {


    // Holds the findAll subscription so onDestroy can cancel it and no result reaches initRecycler
    // after the activity is gone.
    internal val sDisposable = CompositeDisposable()
    val retrofit = RetrofitU.create()

    override fun onClick(v: View?) {

    }

    // Stays null until initRecycler gets a non-empty list, so it is still null after a failed
    // request or an empty reply.
    var feeabackAdapter: KotlinRecAdapter?=null
    // initView runs before getFeedback so the title bar exists before the loading HUD appears.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.controll_activity)
        initView()
        getFeedback()

    }

    fun getFeedback() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // When offline, an error message is shown, the HUD is dismissed at once and no request is
        // made.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)

        } else {
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)

            // findAll runs on the io scheduler and is observed on the main thread, because
            // initRecycler touches views.
            main.findAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ControllModel> {

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: ControllModel) {
                            // Only e == 1 counts as success; any other value leaves the list empty
                            // and onComplete dismisses the HUD.
                            if (value.e == 1) {
                                initRecycler(value)
                            }
                        }

                        // On failure the HUD is dismissed and the no-data message is shown, with no list.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@ControllMsgActivity)
                            Utils.showNoData()
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@ControllMsgActivity)
                        }
                    })

        }
    }

    // Dismisses the HUD itself because it is called from onNext, before onComplete runs.
    fun initRecycler(value: ControllModel) {
        SimpleHUD.dismiss(this)
        // An empty o shows the no-data message and leaves controllRv without an adapter.
        if (value.o.size != 0) {
            feeabackAdapter = KotlinRecAdapter(value.o)
            // Registers a no-op handler, so row taps invoke nothing; the popup comes from the
            // ViewClickUtils listener instead.
            feeabackAdapter!!.itemClickUnit() {

            }
            var linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            controllRv.layoutManager = linerMan
            controllRv.adapter = feeabackAdapter
            feeabackAdapter!!.notifyDataSetChanged()
        } else {
            Utils.showNoData()
        }

    }

    // Adapter that owns the list it shows; deletions and appends change it in place.
    class KotlinRecAdapter(mList: MutableList<ControllModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<ControllModel.OBean> = mList
        /**
         * Defaults to a no-op so the bind listeners can always invoke it, even if no handler was
         * set.
         */
        var itemClickUnit: (ControllModel.OBean) -> Unit = { _ -> }
        /**
         * A new popup is built each time the row listener runs; the field keeps the latest one so
         * the popup's own text listener can dismiss it.
         */
        var centerWindow: BubblePopupWindow? = null

        /**
         * Calling this with no argument resets the handler to the no-op default.
         */
        fun itemClickUnit(itemClickDoing: (
        ControllModel.OBean) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.contentTv?.text = list[position].content
            holder?.timeTv?.text = list[position].saveTime
            holder?.timeTv?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.contentTv?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.controllLay?.setOnClickListener{
                itemClickUnit.invoke(list[position])
            }
            // Corner radius 10, shadow elevation of 5 dp converted to pixels, shadow alpha 1.
            holder?.controllLay?.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(MyApp.AppContext, 5), 1F);
            // One listener is handed to ViewClickUtils together with the row layout, time and
            // content views.
            ViewClickUtils.addClick(View.OnClickListener {
                centerWindow = BubblePopupWindow(MyApp.AppContext)

                val bubbleView = LayoutInflater.from(MyApp.AppContext).inflate(R.layout.layout_popup_view, null)
                val tvContent = bubbleView.findViewById(R.id.tvContent) as TextView
                tvContent.setText("取 消 收 藏")
                tvContent.setTextColor(Color.BLACK)
                tvContent.setOnClickListener {

                    if (centerWindow != null) {
                        centerWindow!!.dismiss()
                    }

                    // The popup is dismissed first, then the server delete starts for this row's
                    // record.
                    deleteById(list[position])

                }
                centerWindow?.setBubbleView(bubbleView)
                // The popup is anchored to the row's time text.
                centerWindow?.show(holder?.timeTv, Gravity.BOTTOM, 0f)

            }, holder?.controllLay, holder?.timeTv, holder?.contentTv)

        }

        /**
         *删除已收藏文章
         */
        fun deleteById(reId: ControllModel.OBean) {
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)
            val map = HashMap<String, String>()
            // The server identifies the record by recordId, sent as the string form of the entry's
            // id.
            map["recordId"] = reId.id.toString()
            main.deleteControll(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        // This subscription is not added to any CompositeDisposable; errors show
                        // the delete failure message.
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onError(e: Throwable) {
                            Utils.showToast("删除失败")
                        }

                        override fun onComplete() {

                        }

                        override fun onNext(value: Return) {
                            if (value.e == 1) {
                                Utils.showToast("删除成功")
                                // Removal uses equality on the entry, then the whole list is
                                // redrawn.
                                list.remove(reId)
                                notifyDataSetChanged()
                            } else {
                                Utils.showToast("删除失败")
                            }
                        }

                    })
        }

        fun getDate(): MutableList<ControllModel.OBean> {
            return list
        }

        /**
         * Appends without notifying, so a caller must call a notify method for new rows to show.
         */
        fun addDate(data: MutableList<ControllModel.OBean>) {
            list.addAll(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.controll_item, parent, false))
        }


        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Views are looked up once per holder; the !! throws if itemView is null.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            var contentTv: TextView = itemView!!.findViewById(R.id.contentTv) as TextView
            var timeTv: TextView = itemView!!.findViewById(R.id.timeTv) as TextView
            var controllLay: QMUILinearLayout = itemView!!.findViewById(R.id.controllLay) as QMUILinearLayout
        }
    }

    // Sets up the title bar with a back button, a title and an extra image, and routes both
    // buttons through one RightClickInter.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("我的收藏")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                // The left button closes the activity; the other button opens a dialog whose only
                // choice is share.
                if (it == LEFT_BTN_FLAG) {
                    this@ControllMsgActivity.finish()
                } else if (it == OTHER_BTN_FLAG) {

                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))

                    val builder = AlertDialog.Builder(this@ControllMsgActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Index 0 is the only choice; rly_feebackmain is passed twice to
                            // ScreenShoot.showPopupMenu together with the image file name.
                            0 -> {
                                ScreenShoot.showPopupMenu(MyApp.AppContext, rly_feebackmain, rly_feebackmain, "feebackmain.png")
                            }
                        }
                    }
                    builder.show()

                }
            }
        })
    }


    // Clearing sDisposable cancels a pending findAll, and the ImmersionBar tied to this activity
    // is released.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

}
