/*
 * Shows a dialog where the user picks a crop from a TzCropEnt result, with the crops grouped into
 * five farm-type tabs. The caller sets mCrop and the itemClickUnit callback and then shows the
 * dialog. onCreateView inflates the layout and calls initCropRecycler, which splits mCrop.o by
 * farmType into five lists and fills a four-column grid with the first list. Changing the radio
 * selection swaps in a new KotlinRecAdapter for the chosen list. Tapping a crop's image or name
 * passes its farmName to the callback and dismisses the dialog.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils

class CropSelectDialog : DialogFragment(){

    /**
     * Must be assigned before the view is created, because initCropRecycler reads it only once,
     * from onCreateView; later assignments are not shown.
     */
    var mCrop: TzCropEnt? =null
    private var cropGuolinRecycler: RecyclerView? = null
    private var cropTypeRadioGroup: RadioGroup? = null

    /**
     * Receives the farmName of the tapped crop. The adapter click lambdas read this property at
     * click time, so replacing it after the dialog is shown still takes effect.
     */
    var itemClickUnit : (String) -> Unit ={}

    /**
     * Calling it with no argument resets the callback to a no-op.
     */
    fun itemClickUnit(itemClickDoing : (String) -> Unit = {}){
        itemClickUnit=itemClickDoing
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the dialog has no window. The transparent background lets the layout's own
        // shape show instead of the default dialog frame.
        val window = dialog.window?:throw NullPointerException()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater?.inflate(R.layout.dialog_cropselect,container)
        cropGuolinRecycler = inflate?.findViewById(R.id.cropGuolinRecycler) as RecyclerView?
        cropTypeRadioGroup = inflate?.findViewById(R.id.cropTypeRadioGroup) as RadioGroup?
        initCropRecycler()
        // Throws if the inflater was null, since the declared return type is a non-null View.
        return inflate!!
    }


    /**
     * An e of 1 is treated as success. Any other value, including a null mCrop, only shows the
     * failure toast and leaves the grid empty.
     */
    private fun initCropRecycler() {
        val arrayOf = ArrayList<TzCropEnt.OBean>()                      //林果
        val arrayOf1 = ArrayList<TzCropEnt.OBean>()                     //设施
        val arrayOf2 = ArrayList<TzCropEnt.OBean>()                     //蔬菜
        val arrayOf3 = ArrayList<TzCropEnt.OBean>()                     //大田
        val arrayOf4 = ArrayList<TzCropEnt.OBean>()                     //其他
        if (mCrop?.e==1) {
            // When e is 1 but the o list is null, this throws instead of showing a toast.
            val node = mCrop?.o?:throw NullPointerException()
            // Each item lands in at most one list because the five labels differ. An item whose
            // farmType matches none of them, or is null, is dropped.
            for (childNode in node) {
                if ("林果" .equals(childNode.farmType)) arrayOf.add(childNode)
                if ("设施" .equals(childNode.farmType)) arrayOf1.add(childNode)
                if ("蔬菜" .equals(childNode.farmType)) arrayOf2.add(childNode)
                if ("大田" .equals(childNode.farmType)) arrayOf3.add(childNode)
                if ("其他" .equals(childNode.farmType)) arrayOf4.add(childNode)
            }
            // Declared var because the radio listener below reassigns it; the listener captures
            // this local variable, not a field.
            var adapter = KotlinRecAdapter(arrayOf)
            if (arrayOf.size>=1) {
                // Uses four columns, so six crops fill one full row plus a second row of two.
                val layoutManager = GridLayoutManager(activity, 4)
                cropGuolinRecycler?.layoutManager = layoutManager
                adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                cropGuolinRecycler?.adapter = adapter
                adapter.notifyDataSetChanged()
            }else{
                Utils.showToast("暂未关联果林作物")
            }
            // Each branch builds a new adapter for its own list. When that list is empty, the
            // branch still sets the empty adapter, so the grid clears the previous tab's crops
            // instead of leaving them visible. The layout manager is replaced only when there is
            // data.
            if(cropTypeRadioGroup!=null)cropTypeRadioGroup?.setOnCheckedChangeListener{group, checkedId ->
                when(checkedId){
                    R.id.guolinRadio->{
                        adapter = KotlinRecAdapter(arrayOf)
                        if (arrayOf.size>=1) {
                            val layoutManager = GridLayoutManager(activity, 4)
                            cropGuolinRecycler?.layoutManager = layoutManager
                            adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                            cropGuolinRecycler?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            cropGuolinRecycler?.adapter = adapter
                            Utils.showToast("暂未关联果林作物")
                        }
                    }
                    R.id.sheshiRadio->{
                        adapter = KotlinRecAdapter(arrayOf1)
                        if (arrayOf1.size>=1) {
                            val layoutManager = GridLayoutManager(activity, 4)
                            cropGuolinRecycler?.layoutManager = layoutManager
                            adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                            cropGuolinRecycler?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            cropGuolinRecycler?.adapter = adapter
                            Utils.showToast("暂未关联果林作物")
                        }
                    }
                    R.id.shucaiRadio->{
                        adapter = KotlinRecAdapter(arrayOf2)
                        if (arrayOf2.size>=1) {
                            val layoutManager = GridLayoutManager(activity, 4)
                            cropGuolinRecycler?.layoutManager = layoutManager
                            adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                            cropGuolinRecycler?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            cropGuolinRecycler?.adapter = adapter
                            Utils.showToast("暂未关联果林作物")
                        }
                    }
                    R.id.datianRadio->{
                        adapter = KotlinRecAdapter(arrayOf3)
                        if (arrayOf3.size>=1) {
                            val layoutManager = GridLayoutManager(activity, 4)
                            cropGuolinRecycler?.layoutManager = layoutManager
                            adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                            cropGuolinRecycler?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            cropGuolinRecycler?.adapter = adapter
                            Utils.showToast("暂未关联果林作物")
                        }
                    }
                    R.id.qitaRadio->{
                        adapter = KotlinRecAdapter(arrayOf4)
                        if (arrayOf4.size>=1) {
                            val layoutManager = GridLayoutManager(activity, 4)
                            cropGuolinRecycler?.layoutManager = layoutManager
                            adapter.itemClickUnit { itemClickUnit.invoke(it.farmName); dismiss() }
                            cropGuolinRecycler?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            cropGuolinRecycler?.adapter = adapter
                            Utils.showToast("暂未关联果林作物")
                        }
                    }
                }
            }
        }else{
            // Reached only for a null mCrop or an e other than 1. No radio listener is attached in
            // that case, so switching tabs does nothing.
            Utils.showToast("查询失败")
        }

    }


    /**
     * Binds a fixed list of crops to grid cells. notifyDataSetChanged is called only by the
     * dialog, right after it sets the adapter.
     */
    class KotlinRecAdapter(var list: List<TzCropEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * Receives the whole bean; the dialog's handler forwards only its farmName.
         */
        var itemClickUnit : (TzCropEnt.OBean) -> Unit ={}

        fun itemClickUnit(itemClickDoing : (TzCropEnt.OBean) -> Unit = {}){
            itemClickUnit=itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.cropselect_item, parent, false))
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val cropBean = list[position]
            holder?.cropDialogTv?.text=cropBean.farmName
            // The image URL is the CROP_IMAGE_PATH prefix joined directly to imagePath, with no
            // separator added here.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + cropBean.imagePath)
                    .into(holder?.cropDialogImg)

            // Listeners are set on every bind because holders are recycled, so each click reports
            // the bean at the holder's current position.
            holder?.cropDialogTv?.setOnClickListener {itemClickUnit.invoke(cropBean) }
            holder?.cropDialogImg?.setOnClickListener { itemClickUnit.invoke(cropBean) }
            // Reset on every bind so that a recycled cell keeps a transparent background.
            holder?.cropItemLayout?.setBackgroundColor(ContextCompat.getColor(MyApp.AppContext,R.color.transparent))
        }

        override fun getItemCount(): Int = list.size

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Throws if itemView is null or the item layout lacks any of these three ids.
             */
            var cropDialogImg : ImageView = itemView!!.findViewById(R.id.cropDialogImg) as ImageView
            var cropDialogTv : TextView = itemView!!.findViewById(R.id.cropDialogTv) as TextView
            var cropItemLayout : LinearLayout = itemView!!.findViewById(R.id.cropItemLayout) as LinearLayout
        }
    }
}
