/*
 * Fetches the user's crop types from the network and lists them in a one-column RecyclerView
 * inside a dialog, highlighting the entry whose id equals checkCropId. onCreateView inflates the
 * layout, wires the close button and calls getSelectProduct; a response with e == 1 goes to
 * initRV, which builds a fresh VerifierRecAdapter. Tapping a row passes the chosen OBean to
 * itemClickUnit and dismisses the dialog. Callers should set checkCropId before the response
 * arrives and itemClickUnit before a row is tapped. Each subscription is kept in disList and
 * cleared when the view or fragment is destroyed.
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
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class  followCropDialog:DialogFragment(){



    var userInfo:ProducteEnt?=null
    var verifierRecAdapter: VerifierRecAdapter?=null
    var progress: ProgressBar? = null
    private var VerifierRv: RecyclerView? = null
    private val disList = CompositeDisposable()
    private var tijiao: Button? = null
    /**
     * With the default -1, no row is highlighted unless some OBean has id -1.
     */
    var checkCropId=-1
    var list: List<CropTypeEnt.OBean>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog window's background is made transparent so only the inflated layout's own
        // background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val view = inflater!!.inflate(R.layout.pop_selecttype, container)
        progress = view.findViewById(R.id.progress) as ProgressBar
        VerifierRv = view.findViewById<View>(R.id.VerifierRv) as RecyclerView
        // The title is looked up by an id from the com.necer.ndialog resources, so pop_selecttype
        // must contain a view with that id.
        val title=view.findViewById<TextView>(com.necer.ndialog.R.id.title)
        title.text="关注的农业产品"
        // The button with id permission serves only as the close button here.
        tijiao = view.findViewById(R.id.permission) as Button
        tijiao?.text = "关闭"
        tijiao?.setOnClickListener {
            dismiss()
        }
        // The request runs on every view creation, so a recreated view fetches the list again.
        getSelectProduct()
        return view

    }
var itemClickUnit: (CropTypeEnt.OBean) -> Unit={}
    /**
     * Calling this with no argument resets the callback to a no-op.
     */
    fun itemClickUnit(itemClickDoing: (CropTypeEnt.OBean) -> Unit = {}) {
        itemClickUnit = itemClickDoing
    }
 fun getSelectProduct(){
     // When offline, only a message is shown and no request is made, so the spinner stays visible.
     if (Utils.isOnline(activity)) {
         val retrofit = RetrofitU.create()
         val userInfoNet = retrofit.create<UserInfoNet>(UserInfoNet::class.java)
         val map = HashMap<String, String>()
         map["userId"] = MyApp.Userid
         userInfoNet.getAllType(map)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(object : BaseMyObser<CropTypeEnt>() {
                     // Keeping the Disposable lets onDestroyView and onDestroy cancel a request
                     // still in flight.
                     override fun onSubscribe(d: Disposable) {
                         disList.add(d)
                     }

                     override fun onNext(result: CropTypeEnt) {
                         // Only e == 1 counts as success; any other code shows the generic error
                         // and leaves the list unbuilt.
                         if (result.e == 1) {
                             initRV(result)
                         } else
                             Utils.showError()
                     }

                     // On failure the spinner is hidden and a generic error is shown; the list
                     // stays as it was.
                     override fun onError(e: Throwable) {
                         progress?.visibility = View.GONE
                         Utils.showError()
                     }


                     override fun onComplete() {

                     }
                 })
     } else{
         Utils.showOnlinError()
     }
 }

    interface clicOk{
    fun clicOkListener(name:String,id:String)
    }
    /**
     * Hides the spinner, shows the list and replaces any previous adapter with one built from this
     * result.
     */
    fun initRV(result:CropTypeEnt) {
        progress?.visibility = View.GONE
        VerifierRv?.visibility = View.VISIBLE

        verifierRecAdapter= VerifierRecAdapter(result,checkCropId)
        verifierRecAdapter?.itemClickUnit {
            // The adapter reports only a position, which is mapped back to result.o so the caller
            // receives the OBean itself.
            itemClickUnit.invoke(result.o[it])
            dismiss()

        }
        // A grid with a span count of 1 lays items out as a single vertical column.
        val itemManager= GridLayoutManager(activity, 1)
        VerifierRv?.layoutManager = itemManager
        VerifierRv?.adapter = verifierRecAdapter
        verifierRecAdapter?.notifyDataSetChanged()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every held Disposable but leaves the container usable; calling it again
        // in onDestroy on an empty container does nothing.
        disList.clear()


    }
    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }

    /**
     * Binds each OBean in list.o to a row; mCheckCropId is fixed at construction, so changing the
     * dialog's checkCropId later does not affect an existing adapter.
     */
    class VerifierRecAdapter(mList: CropTypeEnt, checkCropId: Int) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {

        val mCheckCropId=checkCropId
        var list = mList
        var itemClickUnit: (position: Int) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (position: Int) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            val checkInfo=list.o[position]
            // Both branches set background, text color and divider, because recycled holders may
            // still carry another row's state.
            if (mCheckCropId==checkInfo.id){
            holder?.followMainLyout?.setBackgroundColor(ContextCompat.getColor(MyApp.AppContext,R.color.main_select))
                holder?.line_View?.visibility=View.GONE
                holder?.new_title?.setTextColor(Color.WHITE)
            }
            else{
                holder?.followMainLyout?.setBackgroundColor(Color.TRANSPARENT)
            holder?.new_title?.setTextColor(Color.BLACK)
                holder?.line_View?.visibility=View.VISIBLE
            }
            holder?.new_title?.text = checkInfo.farmName.toString()
        // The same handler is attached to the title, image and both layouts, so a tap anywhere in
        // the row reports the position captured at bind time.
        ViewClickUtils.addClick({
          itemClickUnit.invoke(position)
         },holder?.new_title,holder?.cropImage,holder?.news_lay,holder?.followMainLyout)
            // This overrides the divider set above: with 3 items and position 0 highlighted, the
            // highlight hides the line, then it is made visible again because 0 is not 2. With a
            // single item this block is skipped and the earlier setting stays.
            if (list.o.size>1){
                if (position==list.o.size-1){//最后一个护网线可以设置不显示
                    holder?.line_View?.visibility=View.GONE
                    }else
                { holder?.line_View?.visibility=View.VISIBLE}
                }
            // The image URL is CROP_IMAGE_PATH followed directly by the item's imagePath.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH+checkInfo.imagePath).into(holder?.cropImage)
            holder?.line_View?.alpha=0.3f
        }
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_follow_crop, parent, false))
        }
        override fun getItemCount(): Int {
            return list.o.size
        }

        /**
         * Looks up every row view once when the holder is created, so binding only sets values.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            lateinit var new_title:TextView
            lateinit var line_View:View
            lateinit var cropImage:ImageView
            lateinit var news_lay:RelativeLayout
            lateinit var followMainLyout:RelativeLayout
            init {
                new_title=itemView!!.findViewById(R.id.ver_title) as TextView
                line_View=itemView!!.findViewById(R.id.line_View)
                cropImage=itemView!!.findViewById(R.id.cropImage) as ImageView
                news_lay=itemView!!.findViewById(R.id.news_lay) as RelativeLayout
                followMainLyout=itemView!!.findViewById(R.id.followMainLyout) as RelativeLayout

            }


        }

    }


}
