/*
 * Shows a dialog that lists the planting areas of one crop and hands the tapped area back to the
 * caller. The caller sets cropName, cropLocahostList and the selection callback before the dialog
 * is shown. onCreateView reads these values, inflates the layout and, when the list is present,
 * calls initRV to replace the progress bar with the RecyclerView. VerifierRecAdapter reports a
 * tapped row as a position, which initRV maps back to the list entry, passes to itemClickUnit and
 * then dismisses the dialog.
 */
package com.example.administrator.sdsweather.main.one.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

//添加关注作物
class AddCropLocalhostDialog : DialogFragment(){
    private var tijiao: Button? = null
    private val disList = CompositeDisposable()
    private var VerifierRv: RecyclerView? = null
    var progress : ProgressBar? = null
    /**
     * If this is still null when the view is created, the progress bar stays visible and no list
     * appears unless initRV is called later.
     */
    var cropLocahostList: ArrayList<RuralEnt.OBean>? = null
    var verifierRecAdapter: AddCropLocalhostDialog.VerifierRecAdapter? = null
    /**
     * Read only for the title in onCreateView, so it must be set before the dialog is shown.
     */
    var cropName = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background lets only the layout's own shape show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.pop_selecttype,container)
        progress = view?.findViewById<View>(R.id.progress) as ProgressBar
        VerifierRv = view.findViewById<View>(R.id.VerifierRv) as RecyclerView
        val title = view.findViewById<View>(R.id.title) as TextView
        title.text = cropName+"(作物)的种植区"
        tijiao = view.findViewById<View>(R.id.tv_tell) as Button
        tijiao?.text = "关闭"
        tijiao?.setOnClickListener {
            dismiss()
        }
        cropLocahostList?.let { initRV(it) }
        return view;
    }

    var userInfo : ProducteEnt? = null
    /**
     * The default does nothing, so tapping a row with no registered callback only dismisses the
     * dialog.
     */
    var itemClickUnit: (RuralEnt.OBean)->Unit = {}

    fun itemClickUnit(itemClickDoing: (RuralEnt.OBean)->Unit={}){
        itemClickUnit=itemClickDoing
    }
    /**
     * Can also be called after the view exists, for example once data arrives. Before onCreateView
     * the view fields are null, so the safe calls skip them.
     */
    fun initRV(result: ArrayList<RuralEnt.OBean>) {
        progress?.visibility = View.GONE
        VerifierRv?.visibility = View.VISIBLE
        verifierRecAdapter = AddCropLocalhostDialog.VerifierRecAdapter(result)
        verifierRecAdapter?.itemClickUnit{
            // The position indexes the same list given to the adapter, so tapping the third row
            // sends result[2].
            itemClickUnit(result[it])
            dismiss()
        }
        // A span count of 1 lays the rows out as a single column.
        val gridManager = GridLayoutManager(activity, 1)
        VerifierRv?.layoutManager =  gridManager
        VerifierRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.notifyDataSetChanged()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every added disposable but leaves the container reusable.
        disList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }
    class VerifierRecAdapter(mList:ArrayList<RuralEnt.OBean>) :
            RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {
        var itemClickUnit: (Int)->Unit = {}

        fun itemClickUnit(itemClickDoing: (Int)->Unit={}){
            itemClickUnit=itemClickDoing
        }
        var list: ArrayList<RuralEnt.OBean>

        init {
            list=mList
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_crop, parent, false))
        }

        /**
         * The title, the image and the row layout all route to the same callback, so a tap
         * anywhere on the row selects it.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val checkInfo = list[position]
            holder?.new_title?.text = checkInfo.manorName
            holder?.new_title?.setOnClickListener { itemClickUnit(position) }
            holder?.cropImage?.setOnClickListener { itemClickUnit(position) }
            holder?.news_lay?.setOnClickListener { itemClickUnit(position) }
            // With 4 rows, positions 0 to 2 show the divider and position 3 hides it. With a
            // single row the visibility is never set, so that row keeps whatever the layout or a
            // recycled holder left.
            if(list.size>1){
                if (position==list.size-1) holder?.line_View?.visibility = View.GONE
                else holder?.line_View?.visibility = View.VISIBLE
            }
            // The image URL is the CROP_IMAGE_PATH prefix followed by the product's imagePath.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH+checkInfo.farmProduct.imagePath).into(holder?.cropImage)
            // The divider is drawn at 30% opacity whether or not it is visible.
            holder?.line_View?.alpha= 0.3F
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById<View>(R.id.ver_title) as TextView
            var line_View: View = itemView!!.findViewById(R.id.line_View)
            var cropImage: ImageView = itemView!!.findViewById(R.id.cropImage)
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay)
        }
    }
}
