/*
 * Fetches a JSON array of help entries over HTTP on a worker thread, turns each entry into a
 * title/path/fileName map, and lists the titles in a vertical RecyclerView; tapping a row opens
 * ReferralInfoActivity with that entry's three fields as extras. Control runs onCreate → initView
 * (title bar, share dialog, divider) → getAllInfo, whose thread calls parseJSONWithJSONObject.
 * That method fills the shared infoList and posts message 1 to handler. handler then dismisses the
 * loading HUD and only at that point builds the adapter, so the list is attached after infoList is
 * complete.
 */
package com.example.administrator.sdsweather.main.five

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.RecycleViewDivider
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SimpleHUD

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray

class ReferralActivity : BaseActivity() {
    /**
     * Filled on the worker thread by parseJSONWithJSONObject and read on the main thread by the
     * adapter once message 1 arrives; each map holds the keys "title", "path" and "fileName".
     */
    val infoList=ArrayList<Map<String,String>>()

    @SuppressLint("HandlerLeak")
    var handler= object : Handler(){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1->{
                    //关闭进度条
                    SimpleHUD.dismiss(this@ReferralActivity)

                    // The adapter keeps a reference to infoList itself rather than a copy.
                    val recyAdapter=ReferralAdapter(infoList)
                    findViewById<RecyclerView>(R.id.gnjs_recyclerView).layoutManager= LinearLayoutManager(this@ReferralActivity)
                    findViewById<RecyclerView>(R.id.gnjs_recyclerView).adapter=recyAdapter
                    // The row listeners call the itemClickUnit property when a click happens, so
                    // setting it after the adapter is attached still reaches every row.
                    recyAdapter.itemClickUnit {
                        referralInfo(it)

                    }
                }
                2->{
                    SimpleHUD.dismiss(this@ReferralActivity)
                    Toast.makeText(this@ReferralActivity, "加载失败", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)// 设置背景透明
        setContentView(R.layout.activity_referral)
        initView()
        getAllInfo()
    }

    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("功能使用介绍")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter{
            override fun rightClick(it: Int) {
                // The left button closes the screen, and the extra image button offers a one-item
                // share dialog.
                if(it== LEFT_BTN_FLAG){
                    this@ReferralActivity.finish()
                }else if(it== OTHER_BTN_FLAG){
                    val choice = arrayOf(resources.getString(R.string.shareR))
                    //创建一个构建器
                    val builder = AlertDialog.Builder(this@ReferralActivity)
                    //设置构建器添加的列表
                    builder .setItems(choice,object:DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Index 0 is the only item, the share string.
                            when(which){
                                0->{
                                    ScreenShoot.showPopupMenu(MyApp.AppContext,
                                            findViewById<RelativeLayout>(R.id.rly_tzmain), findViewById<RelativeLayout>(R.id.rly_tzmain), "referralmain.png")
                                }
                            }
                        }
                    })
                    builder.show()
                }
            }

        })
        findViewById<RecyclerView>(R.id.gnjs_recyclerView).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))

    }

    /**
     * Shows a HUD that message 1 or 2 dismisses. If the request or the parse throws, the exception
     * is printed and message 2 is sent, so the HUD is dismissed and an error is shown.
     */
    open fun getAllInfo(){
        //显示进度条
        SimpleHUD.showLoadingMessage(this,"正在加载...",true)
        var jsonPath=SharedPreferencesUtils.root("http://203.0.113.10:8088/LinCang/json/help.json")
        val thread = Thread(Runnable {
            try {
                val client= OkHttpClient()
                val request= Request.Builder().url(jsonPath)
                        .build()
                // execute() blocks until the response arrives, which is why this runs on its own
                // thread.
                val response=client.newCall(request).execute()
                val responseData=response.body()!!.string()
                parseJSONWithJSONObject(responseData)

            }catch (e:Exception){
                e.printStackTrace()
                handler.sendEmptyMessage(2)
            }

        })
        thread.start()
    }

    /**
     * Expects a top-level array of objects, each with string fields title, path and fileName;
     * getString throws if a key is missing, and that goes to getAllInfo's catch, which sends
     * message 2. Entries added before the bad one stay in infoList. For example, an array of two valid
     * objects adds two maps and posts one message.
     */
    open fun parseJSONWithJSONObject(jsonData: String){
        val jsonArray= JSONArray(jsonData)

        for(i in 0 until jsonArray.length()){
            val jsonObject=jsonArray.getJSONObject(i)
            val map=HashMap<String,String>()
            val title=jsonObject.getString("title")
            val path=jsonObject.getString("path")
            val fileName=jsonObject.getString("fileName")
            map["title"]=title
            map["path"]=path
            map["fileName"]=fileName
            infoList.add(map)
        }
        val msg = Message()
        msg.what = 1
        handler.sendMessage(msg)
    }

    class ReferralAdapter(mList: List<Map<String,String>>) : RecyclerView.Adapter<ReferralActivity.ReferralAdapter.ViewHolder>(){
        var list=mList
        /**
         * Defaults to a no-op, so clicks before itemClickUnit(...) is called do nothing.
         */
        var itemClickUnit: (intent: Map<String,String>) -> Unit={}
        open fun itemClickUnit(itemClickDoing: (intent: Map<String,String>) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.news_reset_item,parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
            val name=list[position].get("title")
            holder?.new_title?.setText(name)
            // Entries carry no time, so the time field of the shared row layout is hidden.
            holder?.new_time?.setVisibility(View.GONE)
            // Both the whole row and the title text forward the same entry map.
            holder?.news_lay?.setOnClickListener {
                itemClickUnit(list[position])
            }
            holder?.new_title?.setOnClickListener {
                itemClickUnit(list[position])
            }
        }

        class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
            var news_lay=itemView!!.findViewById<RelativeLayout>(R.id.news_lay) as RelativeLayout
            var new_title=itemView!!.findViewById<TextView>(R.id.new_title) as TextView
            var new_time=itemView!!.findViewById<TextView>(R.id.new_time) as TextView
        }

    }


    /**
     * The extra keys must match the ones ReferralInfoActivity reads from its intent.
     */
    open fun referralInfo(info: Map<String, String>) {
        val intent= Intent(this@ReferralActivity, ReferralInfoActivity::class.java)
        intent.putExtra("title",info.get("title"))
        intent.putExtra("path",info.get("path"))
        intent.putExtra("fileName",info.get("fileName"))
        this.startActivity(intent)
    }



    override fun onClick(v: View?) {

    }

}
