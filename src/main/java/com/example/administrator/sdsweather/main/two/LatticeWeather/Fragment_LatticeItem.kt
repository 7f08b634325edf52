/*
 * Shows a horizontal strip of forecast items, one per time step, built from five parallel lists
 * the caller fills on the fragment. The caller calls init to supply a context and time, then fills
 * uList, vList, windList, tempList and imgPathList and sets colorType before the view is created,
 * because initRV hands those list objects to ChanPinRecAdapter only once, in onCreateView. A tap
 * on a row goes from the adapter's itemClickUnit to the fragment's itemClickUnit and on to the
 * caller's handler with the matching LattLiveImageTypeModel.
 */
package com.example.administrator.sdsweather.main.two.LatticeWeather

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.LattLiveImageTypeModel
import com.example.administrator.sdsweather.model.LattiveWeatherModel
import com.example.administrator.sdsweather.util.Utils

import java.text.SimpleDateFormat

class Fragment_LatticeItem : Fragment() {

    var mContent: Context? = null
    var time: String = ""
        private set

    private var rvLattic: RecyclerView? = null

    var uList: MutableList<LattiveWeatherModel> = mutableListOf()
    var vList: MutableList<LattiveWeatherModel> = mutableListOf()
    var windList: MutableList<LattiveWeatherModel> = mutableListOf()
    var tempList: MutableList<LattiveWeatherModel> = mutableListOf()
    var imgPathList:MutableList<LattLiveImageTypeModel> = mutableListOf()

    var tv_time: TextView?=null
    /**
     * Parses the time strings of the models; the adapter keeps its own instance with the same
     * pattern.
     */
    var simp = SimpleDateFormat("yyyyMMddHHmm")

    var colorType: String = "1"//1:黑色 2：白色

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View
        if ("2" == colorType) {
            view = inflater!!.inflate(R.layout.item_whitelatticeyb, container, false)
        } else {
            view = inflater!!.inflate(R.layout.item_latticeyb, container, false)
        }

        rvLattic = view.findViewById<RecyclerView>(R.id.rv_lattic)
        tv_time = view.findViewById(R.id.tv_time)
        tv_time?.setText("时间")


        // The header shows the placeholder text unless tempList has an entry, in which case it
        // shows the first entry's time reformatted to year-month-day.
        if(tempList!=null&&tempList.size>=1){
            val toSimp = SimpleDateFormat("yyyy-MM-dd")
            tv_time?.setText(toSimp.format(simp.parse(tempList.get(0).time)))
        }

        initRV()
        return view
    }
    /**
     * Returns this so creation and setup can be chained; mContent is used later to build the
     * LinearLayoutManager.
     */
    fun init(index: String, context: Context):Fragment_LatticeItem {
        time = index
        mContent = context
        return this
    }


    /**
     * The adapter holds the fragment's list objects, so entries added to them later are shown on
     * the next refresh of the adapter.
     */
    fun initRV() {
        val adapter = ChanPinRecAdapter(uList,vList,windList,tempList,imgPathList,colorType)
        val linerMan = LinearLayoutManager(mContent)
        linerMan.orientation = LinearLayoutManager.HORIZONTAL
        rvLattic?.layoutManager = linerMan
        rvLattic?.adapter = adapter
        adapter.itemClickUnit {
            itemClickUnit.invoke(it)
        }
        adapter.notifyDataSetChanged()

    }


  override  fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

    }

    /**
     * Defaults to a no-op, so taps do nothing until a handler is set through itemClickUnit.
     */
    var itemClickUnit: (model: LattLiveImageTypeModel)->Unit={}
    fun itemClickUnit(itemClickDoing: (model: LattLiveImageTypeModel)->Unit={}){
        itemClickUnit=itemClickDoing
    }

    class ChanPinRecAdapter(d: List<LattiveWeatherModel>,vList: List<LattiveWeatherModel>,windList: List<LattiveWeatherModel>,tempList:List<LattiveWeatherModel>,imgPathList:List<LattLiveImageTypeModel>,type:String) : RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {

        var ulist: List<LattiveWeatherModel> = d
        var mVlist: List<LattiveWeatherModel> = vList
        var mWindlist: List<LattiveWeatherModel> = windList
        var mTemplist: List<LattiveWeatherModel> = tempList
        var mImgPathList:List<LattLiveImageTypeModel> = imgPathList
        var mType =type
        var itemClickUnit: (model: LattLiveImageTypeModel) -> Unit={}

        fun itemClickUnit(itemClickDoing: (model: LattLiveImageTypeModel) -> Unit={}) {
            itemClickUnit = itemClickDoing
        }

        var simp = SimpleDateFormat("yyyyMMddHHmm")
        var toSimp = SimpleDateFormat("HH时")

        /**
         * Every list is read at the same position, but the row count comes from ulist alone, so
         * each other list must be at least as long; a failure anywhere is caught and logged, and
         * that row keeps whatever was set before the failure.
         */
        override fun onBindViewHolder(holder: ChanPinRecAdapter.MHolder?, position: Int) {
            try {

                if ("2" == mType) {
                    holder?.tv_time?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                    holder?.tv_tev?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                    holder?.tv_uvfeng?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                    holder?.tv_uvfengxiang?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                    holder?.tv_rain?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                }

                // Shows only the hour followed by 时.
                holder?.tv_time?.setText(toSimp.format(simp.parse(mTemplist.get(position).time)))

                // Formatting to one decimal and then cutting at the last dot drops the fraction
                // without rounding it, so 23.7 is shown as 23.
                val tev=String.format("%.1f",mTemplist.get(position).temp)
                holder?.tv_tev?.setText(tev.substring(0,tev.lastIndexOf(".")))

                // The same cut is applied to pre_3h's text, so a value that prints as 1.5 is shown
                // as 1.
                val rain=mWindlist.get(position).pre_3h.toString()
                holder?.tv_rain?.setText(rain.substring(0,rain.lastIndexOf(".")))

                val uStr=ulist.get(position).u
                val vStr=mVlist.get(position).v

                holder?.tv_uvfeng?.setText(vectorToSpeed(uStr,vStr).toString())
                holder?.tv_uvfengxiang?.setText(Utils.fengXing(vectorToDegrees(uStr,vStr).toString()))

                holder?.itemLay?.setOnClickListener {
                    // Taps do nothing while mImgPathList is empty; otherwise the entry at this
                    // row's position is passed on.
                    if(mImgPathList!=null&&mImgPathList.size>=1) {
                        itemClickUnit.invoke(mImgPathList.get(position))
                    }
                }


            } catch (e: Exception) {
                Log.e("Fragment_LatticeItem", "bind failed at position $position", e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ChanPinRecAdapter.MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_rvlatticeyb, parent, false))
        }

        override fun getItemCount(): Int = ulist.size

        /**
         * Speed is the length of the (u, v) vector rounded to a whole number: u=3, v=4 gives 5.
         */
        private fun vectorToSpeed(uMs: Double, vMs: Double): Long {
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            return Math.round(windAbs)
        }

        // direction the wind blows from, in degrees
        private fun vectorToDegrees(uMs: Double, vMs: Double): Long {
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            // Dividing by the length leaves the angle unchanged; when u and v are both 0 the
            // length is 0, the angle is NaN, and Math.round gives 0.
            val windDirTrigTo = Math.atan2(uMs / windAbs, vMs / windAbs)
            val windDirTrigToDegrees = 180 * windDirTrigTo / Math.PI
            // atan2 returns a value in (-180, 180] degrees, so adding 180 gives (0, 360]: u=-3,
            // v=0 gives -90 and then 90, and u=0, v=5 gives 0 and then 180.
            val windDirTrigFromDegrees = windDirTrigToDegrees + 180
            return Math.round(windDirTrigFromDegrees)
        }

        /**
         * Finds each view of item_rvlatticeyb once when the holder is created, so binding only
         * sets text, colour and the click listener.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

            var tv_tev: TextView = itemView!!.findViewById(R.id.tv_tev)
            var tv_time: TextView =itemView!!.findViewById(R.id.tv_time)
            var tv_uvfeng: TextView = itemView!!.findViewById(R.id.tv_uvfeng)
            var tv_uvfengxiang: TextView = itemView!!.findViewById(R.id.tv_uvfengxiang)
            var tv_rain: TextView = itemView!!.findViewById(R.id.tv_rain)
            var itemLay: LinearLayout =itemView!!.findViewById(R.id.itemLay)
        }

    }
}
