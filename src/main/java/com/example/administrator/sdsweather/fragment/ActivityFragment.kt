/*
 * Shows one row of a grid: either a header of day labels or one activity's per-day suitability
 * levels. A title cell comes first, then one cell per list entry, seven cells to a grid row.
 * `init` must supply the list, title and context before `onActivityCreated` runs `initRv`, which
 * builds the adapter from them. In a level row each cell turns a numeric string into an icon and a
 * message. Tapping an icon opens a voice dialog; for crop-growth rows the advice is first fetched
 * from the network.
 */
package com.example.administrator.sdsweather.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.dialog.Dialog_PlayVoice
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar

class ActivityFragment : Fragment() {

    var mContent: Context? = null
    var mList: List<String>? = null
    var titleContent = ""

    /**
     * Must be called before `onActivityCreated`. If `mList` is still null then, `initRv` binds
     * nothing and the grid stays empty.
     */
    fun init(activity: Context, list: List<String>,titleContent:String) {
        mContent = activity
        mList = list
        this.titleContent=titleContent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        return inflater.inflate(R.layout.fragment_chanpin, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRv()
    }

    /**
     * Builds the adapter from the values passed to `init`. `activity` and `fragmentManager` are
     * force-unwrapped, so this only works while the fragment is attached.
     */
    fun initRv() {
        if (mList != null) {
            val adapter = ChanPinRecAdapter(mList!!,activity!!,titleContent,fragmentManager!!)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            // Seven vertical spans: a title cell plus six values fill one grid row, and any
            // further cells wrap onto the next grid row.
            view!!.findViewById<RecyclerView>(R.id.cityTypeRecy).layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
            view!!.findViewById<RecyclerView>(R.id.cityTypeRecy).adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Cell `position` 0 is the row title and `position` n shows `list[n-1]`. `mTitleContent` is
     * mutable and can be rewritten during binding.
     */
    class ChanPinRecAdapter(mList: List<String>,val context:Context,titleContent:String,val mFragmen:FragmentManager) : RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {
        var list: List<String> = mList
        var mTitleContent: String = titleContent

        /**
         * 传递点击事件
         */
        fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        var itemClickUnit: (String) -> Unit = {}

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_main_activity, parent, false))
        }

        override fun getItemCount(): Int {
            // The extra cell is the leading title cell. A list of 6 values gives 7 cells.
            return list.count() + 1
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
             // In the date header the list values are never read; only the list's size sets how
             // many day labels appear.
             if (mTitleContent.equals("日期")) {
                 //第一排是日期
                 holder?.fuwu_ming?.visibility=View.VISIBLE
                 holder?.activityLevelImg?.visibility=View.GONE
                 if (position == 0) {
                     holder?.fuwu_ming?.setText("日期")
                 } else if(position==1){
                     holder?.fuwu_ming?.setText("今天")
                 }else if(position==2){
                     holder?.fuwu_ming?.setText("明天")
                 }else if(position==3){
                     holder?.fuwu_ming?.setText("后天")
                 } else {
                     // Position n is n-1 days after today. For example, with today being the 10th,
                     // position 4 adds 3 days and shows "13号". The formatter is created anew on
                     // every bind.
                     val sdf = SimpleDateFormat("dd号");
                     val cal = Calendar.getInstance()
                     cal.add(Calendar.DAY_OF_MONTH, position-1)
                     holder?.fuwu_ming?.setText(sdf.format(cal.time));
                 }
            } else {
                 if(position==0){
                     //第一个是action的标题名称
                     holder?.fuwu_ming?.visibility=View.VISIBLE
                     holder?.activityLevelImg?.visibility=View.GONE
                     holder?.fuwu_ming?.setText(mTitleContent)
                 }else{
                     // This replaces the field itself, not a local. Every later message, the click
                     // branch below and any later rebind of position 0 then use "作物生长".
                     if (mTitleContent.contains("总适")) {
                         //总适宜度按作物生长显示
                         mTitleContent = "作物生长"
                     }
                     holder?.fuwu_ming?.visibility=View.GONE
                     holder?.activityLevelImg?.visibility=View.VISIBLE
                     //等级1-2适宜，2-3基本适宜，3及以上不适宜，其余无法判断；900及以上不提示
                     var toaskMsg=""
                     // An empty string gets the blank icon and a message without the title, so a
                     // tap still opens a dialog.
                     if(list[position-1]!=null&&!"".equals(list[position-1])){
                         // Values of 900 or more get the blank icon but leave `toaskMsg` empty, so
                         // tapping the cell does nothing.
                         if(list[position-1].toFloat()<900){
                             var level=list[position-1].toFloat()
                             // Worked cases: "1.5" maps to good and "2" to bitgood. "3.7" maps to
                             // nogood. "0.5" or a negative value falls through to nullgood with
                             // 无法判断.
                             if(level>=1&&level<2){
                                 holder?.activityLevelImg?.setImageResource(R.drawable.good)
                                 toaskMsg="适宜"+mTitleContent
                             }else if(level>=2&&level<3){
                                 holder?.activityLevelImg?.setImageResource(R.drawable.bitgood)
                                 toaskMsg="基本适宜"+mTitleContent
                             }else if(level>=3){
                                 holder?.activityLevelImg?.setImageResource(R.drawable.nogood)
                                 toaskMsg="不适宜"+mTitleContent
                             }else{
                                 holder?.activityLevelImg?.setImageResource(R.drawable.nullgood)
                                 toaskMsg="无法判断"+mTitleContent
                             }
                         }else{
                             holder?.activityLevelImg?.setImageResource(R.drawable.nullgood)
                         }
                     }else{
                         holder?.activityLevelImg?.setImageResource(R.drawable.nullgood)
                         toaskMsg="无法判断"
                     }



                     // Each bind replaces the listener, and the lambda keeps the message computed
                     // for this bind. A recycled holder therefore always shows the current cell's
                     // text.
                     holder?.activityLevelImg?.setOnClickListener {
                         if(!"".equals(toaskMsg)){
                             if(mTitleContent.equals("作物生长")){
                                 // The birth-period id is read from shared preferences under
                                 // "SYQID" and sent with the request. The dialog appears only
                                 // after the reply arrives.
                                 var birthId=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"SYQID","SYQID")
                                 getBirthInfo(birthId,toaskMsg,mFragmen)
                             }else{
                                 val dialog = Dialog_PlayVoice()
                                 dialog.playContent = toaskMsg
                                 dialog.show(mFragmen,"Dialog_PlayVoice")
                             }
                         }
                     }


                     // `position` equal to `list.size` is the last value cell; its right divider
                     // is hidden. For example, with 6 values, position 6 hides the line and
                     // positions 1 to 5 show it.
                     if(position==list.size){
                         holder?.rightLine?.visibility=View.GONE
                     }else{
                         holder?.rightLine?.visibility=View.VISIBLE
                     }

                 }

            }
        }

        /**
         * Runs the request on the IO scheduler and delivers the result on the main thread, where
         * the dialog is shown. All three outcomes show a dialog that includes the level message.
         * The exception is a reply whose `e` is not 1, which shows nothing at all.
         */
        fun getBirthInfo(birthId:String,msg:String,mFragmen:FragmentManager){
            // This catch covers only building the request; a failed request shows the level
            // without advice, as a reply that cannot be read does.
            try{
                val retrofit = RetrofitU.create()
                val userInfoNet = retrofit.create(ServiNet::class.java)
                userInfoNet.getBirthInfoById(birthId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Covers reading `it.o`. If the reply cannot be read, the dialog falls
                            // back to the level message without the advice line.
                            try{
                                if(it.e==1){
                                    // A missing or empty `proposalText` still opens the dialog,
                                    // with "无" in the advice line.
                                    var content=if(it.o.proposalText!=null&&!"".equals(it.o.proposalText)){
                                        "生育期适宜度:"+msg+"\n建议:"+it.o.proposalText
                                    }else{
                                        "生育期适宜度:"+msg+"\n建议:无"
                                    }
                                    val dialog = Dialog_PlayVoice()
                                    dialog.playContent = content
                                    dialog.show(mFragmen,"Dialog_PlayVoice")
                                }
                            }catch (e:Exception){
                                var content="生育期适宜度:"+msg
                                val dialog = Dialog_PlayVoice()
                                dialog.playContent = content
                                dialog.show(mFragmen,"Dialog_PlayVoice")
                            }
                        }, {
                            val dialog = Dialog_PlayVoice()
                            dialog.playContent = "生育期适宜度:"+msg
                            dialog.show(mFragmen,"Dialog_PlayVoice")
                        })
            }catch (e:Exception){
                // This fallback builds a plain `AlertDialog` on the adapter's context instead of
                // the voice dialog. It only shows the level message with a confirm button.
                val dialog = android.app.AlertDialog.Builder(context)
                dialog.setPositiveButton("确定", { dialogInterface, i ->
                    dialogInterface.dismiss()
                })
                dialog.setMessage("生育期适宜度:"+msg)
                dialog.setTitle("提示")
                dialog.setCancelable(true)
                dialog.create().show()
            }


        }

        /**
         * Looks up the four child views once per holder, so binding never searches the layout
         * again. If `item_main_activity` lacks any of these ids, the cast of the null result
         * throws when the holder is created.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var fuwu_ming: TextView = itemView!!.findViewById(R.id.fuwu_ming) as TextView
            var chanpin_main_lay: RelativeLayout = itemView!!.findViewById(R.id.chanpin_main_lay) as RelativeLayout
            var activityLevelImg: ImageView = itemView!!.findViewById(R.id.activityLevelImg) as ImageView
            var rightLine: View = itemView!!.findViewById(R.id.rightLine) as View
        }

    }


}
