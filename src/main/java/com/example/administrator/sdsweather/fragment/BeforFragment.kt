/*
 * Fills one day's weather and crop-suitability panel from a DetailedWeatherData item. The item and
 * context must be supplied through init before the view is built, because onActivityCreated calls
 * setView, which reads both fields to fill the inflated layout. setView writes the condition text,
 * day and night icons loaded with Glide, the temperature range, wind direction and speed, then
 * shows or hides the crop panel from the mSyd data. Any exception stops the filling and is only
 * logged.
 */
package com.example.administrator.sdsweather.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.util.DetailedWeatherview.DetailedWeatherData
import com.example.administrator.sdsweather.util.Utils

import java.text.SimpleDateFormat

class BeforFragment : Fragment() {
    var mContent: Context? = null
    var mItem: DetailedWeatherData? = null


    /**
     * Must be called before onActivityCreated; neither value is written to the saved state, so a
     * recreated fragment starts with both null.
     */
    fun init(item: DetailedWeatherData,activity: Context) {
        mItem=item
        mContent=activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_befor, container, false)
    }

    /**
     * setView runs here rather than in onCreateView because it reads view, which is set only after
     * onCreateView returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
    }

    fun setView() {
        try {
            view!!.findViewById<TextView>(R.id.dayWeatherTv).text = mItem?.max_state

            Glide.with(mContent).load(mItem?.weatherimg_daytime).into(view!!.findViewById<ImageView>(R.id.dayWeatherImg))

            Glide.with(mContent).load(mItem?.weatherimg_night).into(view!!.findViewById<ImageView>(R.id.nightWeatherImg))

            // Shows both temperatures with one degree sign, e.g. high 28 and low 19 give "28/19°";
            // a missing one (999) shows as a dash, e.g. "——/19°".
            view!!.findViewById<TextView>(R.id.dayTmpTv).text = (if (mItem?.highDegree == 999) "——" else mItem?.highDegree.toString()) + "/" + (if (mItem?.lowDegree == 999) "——" else mItem?.lowDegree) + "°"
            // Drop everything from the last "." on, e.g. "135.0" -> "135"
            var fengxiang = mItem?.fengxiang
            // A null direction falls back to 静风 before it is passed to Utils.getFX.
            fengxiang = fengxiang?.substringBeforeLast(".")
            ?: "静风"
            view!!.findViewById<TextView>(R.id.windFXtx).text = "" + Utils.getFX(fengxiang)

            var fengsu = mItem?.fengsu
            // The same trimming applies to speed, e.g. "3.0" -> "3"; a null speed becomes "—".
            fengsu = (fengsu?.substringBeforeLast(".") ?: "—")
            view!!.findViewById<TextView>(R.id.windFXts).text = Utils.getWindLevelForNum(fengsu)

            var cropMsg = ""
            // The crop panel needs mSyd; type "无" hides it, the three other listed types pick an
            // icon, and any other type keeps the current icon.
            if (mItem?.mSyd != null) {
                view!!.findViewById<TextView>(R.id.cropLevelTv).text = mItem?.mSyd?.validIndicator?.type
                view!!.findViewById<RelativeLayout>(R.id.cropMainLay).visibility = View.VISIBLE
                when (mItem?.mSyd?.validIndicator?.type) {
                    "无" -> {
                        view!!.findViewById<RelativeLayout>(R.id.cropMainLay).visibility = View.GONE
                    }
                    "适宜" -> {
                        view!!.findViewById<ImageView>(R.id.cropLevelImg).setImageResource(R.drawable.good)
                    }
                    "不适宜" -> {
                        view!!.findViewById<ImageView>(R.id.cropLevelImg).setImageResource(R.drawable.nogood)
                    }
                    "较适宜" -> {
                        view!!.findViewById<ImageView>(R.id.cropLevelImg).setImageResource(R.drawable.bitgood)
                    }
                    else -> {
                    }
                }

            // This check runs after the type switch and overrides its visibility: with birth
            // present the panel is shown even for "无", and without it the panel is hidden.
            if (mItem?.mSyd?.birth != null) {
                view!!.findViewById<RelativeLayout>(R.id.cropMainLay).visibility = View.VISIBLE
                // Reformats the yyyyMMdd date as MM月dd日; a parse failure jumps to the catch,
                // leaving cropMsgTv and tipsTv unchanged.
                cropMsg = SimpleDateFormat("MM月dd日").format(SimpleDateFormat("yyyyMMdd").parse(mItem?.mSyd?.ybData?.date)) + "天气情况${mItem?.mSyd?.validIndicator?.type}" + mItem?.mSyd?.birth?.farmProduct?.farmName + mItem?.mSyd?.birth?.birthName + "生长条件,判断依据为:" + mItem?.mSyd?.condition + "。"
                // Empty proposal text shows "建议:无" instead of a bare prefix.
                if (mItem?.mSyd?.birth!!.proposalText.equals("")) {
                    view!!.findViewById<TextView>(R.id.tipsTv).text = "建议:无"
                } else {
                    view!!.findViewById<TextView>(R.id.tipsTv).text = "建议:" + mItem?.mSyd?.birth!!.proposalText
                }
            } else {
                view!!.findViewById<RelativeLayout>(R.id.cropMainLay).visibility = View.GONE
            }
            // When birth is null, cropMsg stays empty, so the message view is cleared.
            view!!.findViewById<TextView>(R.id.cropMsgTv).text = cropMsg
            }else{
                view!!.findViewById<RelativeLayout>(R.id.cropMainLay).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Views set before the failing step keep their new values; the rest stay as they were.
            Log.e("dxq", "e:" + e.message)
        }
    }
}
