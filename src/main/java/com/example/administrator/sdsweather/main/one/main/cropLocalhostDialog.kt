/*
 * Shows a dialog listing the planting areas for one crop and hands the tapped area to a callback
 * set by the caller. The caller sets cropName, checkIndex and cropLocahostList before the view is
 * created. onCreateView wires the close and manage buttons and, if the list is already set, passes
 * it to initRV. initRV hides the progress bar and builds the adapter. The adapter reports only a
 * position, which initRV maps back to the OBean in the same list before calling the dialog's
 * callback and dismissing.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.disposables.CompositeDisposable

class cropLocalhostDialog : DialogFragment() {

    var cropName:String = ""
    var progress: ProgressBar? = null
    private var VerifierRv: RecyclerView? = null
    var cropLocahostList:ArrayList<RuralEnt.OBean>?=null
    var userInfo: ProducteEnt ? = null
    var verifierRecAdapter: VerifierRecAdapter ? = null
    private val disList = CompositeDisposable()
    /**
     * Compared in onBindViewHolder against each item's id, not its list position, so it must hold
     * an id.
     */
    var checkIndex: Int = -1


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = getDialog()
        // Makes the window background transparent so that only the inflated layout's own
        // background is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.pop_selecttype, container)

        progress = view?.findViewById(R.id.progress) as ProgressBar
        VerifierRv = view.findViewById(R.id.VerifierRv) as RecyclerView
        // The title view is looked up with a resource id from the com.necer.ndialog package, so
        // pop_selecttype must contain a view with that id or the cast fails.
        val title = view.findViewById(com.necer.ndialog.R.id.title) as TextView
        title.text = cropName+"(作物)的种植区"
        close = view.findViewById(R.id.close) as Button
        close?.text = "关闭"
        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            dismiss()
        }

        tijiao = view.findViewById(R.id.tijiao) as Button
        tijiao?.text = "管理"
        tijiao?.setOnClickListener {
            val intent = Intent(activity, CropManagerActivity::class.java)
            MyApp.checkToRegister(true,activity, intent)

        }
        // If no list was set before the view is created, the progress bar stays visible and the
        // RecyclerView is never given an adapter here.
        if (cropLocahostList!=null)
            initRV(cropLocahostList!!)

        return view
    }

    fun initRV(result: ArrayList<RuralEnt.OBean>){

        progress?.visibility = View.GONE
        VerifierRv?.visibility = View.VISIBLE

        verifierRecAdapter = VerifierRecAdapter(result, checkIndex)
        // The adapter's position indexes the same result list it was built from, so result.get(it)
        // yields the tapped item. The dialog's callback runs before dismiss().
        verifierRecAdapter?.itemClickUnit = {
            val mSelectId = result.get(it)
            itemClickUnit(mSelectId)
            dismiss()

        }
        val gridManager = LinearLayoutManager(activity)
        gridManager.orientation = LinearLayoutManager.VERTICAL
        VerifierRv?.layoutManager = gridManager
        VerifierRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.notifyDataSetChanged()
    }

    /**
     * Defaults to a no-op, so a tap with no callback set still dismisses the dialog.
     */
    var itemClickUnit :  (
            mSelect: RuralEnt.OBean
    ) -> Unit = {}

    // Sets the callback invoked with the selected planting area
    fun itemClickUnit(itemClickDoing: (RuralEnt.OBean) -> Unit = {}) {
        itemClickUnit = itemClickDoing
    }

    private var close: Button? = null
    private var tijiao: Button? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes every subscription in the container but leaves it usable, so clearing
        // again in onDestroy is harmless.
        disList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }

    class VerifierRecAdapter(mList: ArrayList<RuralEnt.OBean>, checkIndex:Int) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {

        var list: ArrayList<RuralEnt.OBean> = mList
        var itemClickUnit: (
                position: Int
        ) -> Unit = {}
        var mCheckIndex = checkIndex

        // Sets the callback invoked with the clicked position
        fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, p1: Int): MHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_crop, parent, false)
            return MHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(hd: MHolder?, position: Int) {

            val newsBean = list[position]
            hd?.new_title?.text = newsBean.manorName
            // Highlights by id: with checkIndex 5, only the item whose id is 5 gets the select
            // colour and white text, and its divider is hidden.
            if (mCheckIndex == newsBean.id){
                hd?.followMainLyout?.setBackgroundColor(ContextCompat.getColor(MyApp.AppContext,R.color.main_select))
                hd?.line_View?.visibility  = View.GONE
                hd?.new_title?.setTextColor(Color.WHITE)
            }else{
                hd?.followMainLyout?.setBackgroundColor(Color.TRANSPARENT)
                hd?.new_title?.setTextColor(Color.BLACK)
                hd?.line_View?.visibility =View.VISIBLE
            }
            hd?.cropImage?.visibility = View.GONE
            // The same listener is attached to the title, image and row layout, and each reports
            // the position captured at bind time.
            ViewClickUtils.addClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClickUnit(position)
                }

            }, hd?.new_title, hd?.cropImage, hd?.news_lay)

            // This runs after the highlight branch, so it overrides that branch's divider choice.
            // For example, with three items, a selected item at position 0 has its divider shown
            // again. With one item, the highlight branch alone decides.
            if (list.size > 1) {
                if (position == list.size - 1) {
                    hd?.line_View?.visibility = View.GONE
                } else {
                    hd?.line_View?.visibility = View.VISIBLE
                }
            }
            // Applied on every bind, so the divider stays faint no matter which branch set its
            // visibility.
            hd?.line_View?.alpha=(0.3f)
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            /**
             * Each lookup assumes the item_follow_crop layout has this id. A null itemView throws
             * at the first !!.
             */
            var new_title: TextView = itemView!!.findViewById(R.id.ver_title) as TextView
            var line_View: View = itemView!!.findViewById(R.id.line_View)
            var cropImage: ImageView = itemView!!.findViewById(R.id.cropImage)
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay)
            var followMainLyout: RelativeLayout = itemView!!.findViewById(R.id.followMainLyout) as RelativeLayout
        }
    }

}
