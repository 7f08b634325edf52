/*
 * Shows the user's planting areas in a vertical list and lets each one be analysed, edited or
 * deleted. onCreate builds the title bar and the add button, then sends the stored region values
 * to getEmployNum. onStart reloads the list through selectRural whenever a user id is set, and a
 * reply with e == 1 hands its rows to the nested adapter. For every bound row the adapter sends
 * its own getDataByManorId request to fill in the suitability figures and the date. All network
 * calls subscribe on the io scheduler and deliver their results on the main thread, so views are
 * only touched there.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.MainActivity
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.dingwei.activity.LocationActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SuitableEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_qhpzsy.*

import retrofit2.Retrofit

class QhpzsuActivity: BaseActivity(){

    override fun onClick(v: View) {
    }


    /**
     * Built by initRecycler and null until a non-empty list arrives; a new adapter replaces it on
     * every successful load.
     */
    private var qhpzsyAdapter: QhpzsyAdapter? = null

    private var ruralDisposable: Disposable? = null

    /**
     * The content view must be set before initView, because the synthetic properties addCrop and
     * warning_recyclerView are looked up in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qhpzsy)
        initView()
        getEmployNum()
    }

    /**
     * Loading here rather than in onCreate fetches the list again each time the screen becomes
     * visible, for example when coming back from the edit screen, so changes made there appear.
     */
    override fun onStart() {
        super.onStart()
        getRural()
    }

    override fun onStop() {
        super.onStop()
        ruralDisposable?.dispose()
        SimpleHUD.dismiss(this)
    }

    /**
     * Sets up the title bar first, then the left button, title and extra image, and routes both
     * title buttons through one callback that tells them apart by flag.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("适宜度分析")
        setOhterImage()
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                // The left button opens MainActivity instead of only closing this screen.
                if (flag == LEFT_BTN_FLAG) {
                    var intent = Intent(this@QhpzsuActivity, MainActivity::class.java)
                    startActivity(intent)
                } else if (flag == OTHER_BTN_FLAG) {

                    //点击了分享
                    val choice = arrayOf<CharSequence>(resources
                            .getString(R.string.shareR))
                    // The dialog offers a single choice, so which is 0 whenever an item is picked.
                    val builder = AlertDialog.Builder(this@QhpzsuActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            // Passes the rl_qhzl layout as both view arguments and a fixed image
                            // file name to ScreenShoot.showPopupMenu.
                            0 -> //分享
                                ScreenShoot.showPopupMenu(MyApp.AppContext,
                                        findViewById<View>(R.id.rl_qhzl) as RelativeLayout,
                                        findViewById<View>(R.id.rl_qhzl) as RelativeLayout,
                                        "zwszfxmain.png")
                        }
                    }
                    builder.show()


                }
            }
        })

        // Opens LocationActivity with type "pingzhi" and finishes this screen, so a later return
        // creates a new instance that loads the list again.
        addCrop.setOnClickListener {
            var intent =  Intent(this,LocationActivity::class.java)
            intent.putExtra("type","pingzhi")
            startActivity(intent)
            finish()
        }

    }

    /**
     * Reads the region level, province, city and county saved in the "city" preferences and sends
     * them with the user id and the fixed value "3".
     */
    private fun getEmployNum() {

        val userLevel= SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city", "REGIONLEVEL"
        )
        val userProvince = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city", "meprovince"
        )
        val userCity = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city", "mecity"
        )
        val userCounty = SharedPreferencesUtils.getSharedPreferences(
                MyApp.AppContext,
                "city", "mecounty"
        )

        // A new Retrofit instance and service proxy are created on every call rather than kept in
        // a field.
        val retrofit = RetrofitU.create()

        val homeNet:HomeNet= retrofit.create(HomeNet::class.java)


        homeNet.getEmployNum(MyApp.Userid,"3",
                userProvince,
                userCity,
                userCounty,
                userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    private fun getRural() {

        // A null or empty user id skips the request entirely, so the loading HUD is never shown in
        // that case.
        if(MyApp.Userid!=null&&!"".equals(MyApp.Userid)){
            // The HUD is dismissed in onNext for any non-null reply and in onError, so it closes
            // whether or not e == 1.
            SimpleHUD.showLoadingMessage(this, "正在加载,请稍等", true)
            val retrofit = RetrofitU.create()

            val indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)

            val map = HashMap<String,String>()


            // The !! relies on the null check above.
            map["userId"]=MyApp.Userid!!

            indicatornet.selectRural(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<RuralEnt> {
                        override fun onSubscribe(d: Disposable) {
                            ruralDisposable = d

                        }

                        override fun onNext(value: RuralEnt?) {

                            if (value != null) {
                                // Only e == 1 reaches initRecycler; any other code leaves the rows
                                // from an earlier load on screen.
                                if(value.e==1){
                                    initRecycler(value.o)
                                }

                                SimpleHUD.dismiss(this@QhpzsuActivity);
                            }


                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@QhpzsuActivity);
                        }

                        override fun onComplete() {

                        }
                    })

        }
    }


    /**
     * An empty list returns without touching the recycler view, so whatever it showed before
     * stays.
     */
    fun initRecycler(value: MutableList<RuralEnt.OBean>){
        SimpleHUD.dismiss(this);
        if(value.size!=0){
            qhpzsyAdapter = QhpzsyAdapter(value,this)

            // The click callback is registered before the adapter is attached, so the first bind
            // already uses it.
            qhpzsyAdapter!!.itemClickUnit {
                byvalueInfo(it)
            }

            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = qhpzsyAdapter
            qhpzsyAdapter!!.notifyDataSetChanged()
        }
    }


    fun byvalueInfo(ruralEntinfo: RuralEnt.OBean) {



    }

    /**
     * Keeps the list object it is given rather than a copy, so addDate and row removal change the
     * caller's list.
     */
    class QhpzsyAdapter(mList: MutableList<RuralEnt.OBean>, context: Context) :
        RecyclerView.Adapter<QhpzsyAdapter.MHolder>() {

            var mContext: Context=context
            var list: MutableList<RuralEnt.OBean> = mList
            /**
             * Appends without notifying the view; the caller must call a notify method for new
             * rows to appear.
             */
            fun addDate(data:MutableList<RuralEnt.OBean>) {
                    list .addAll(data)
                }

            fun getDate():MutableList <RuralEnt.OBean> {
                    return list
                }

            /**
             * Defaults to a no-op, so row taps before registration do nothing.
             */
            var itemClickUnit: (RuralEnt.OBean) -> Unit = {}
            fun itemClickUnit(itemClickDoing: (RuralEnt.OBean) -> Unit = {}) {
                    this.itemClickUnit = itemClickDoing
                }

        /**
         * Each bind sends a network request for that row. Because RecyclerView rebinds rows when
         * they scroll back into view, one row can be fetched many times, and each reply writes
         * into the holder captured when its request was made, unless that holder has since been
         * bound to another row.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {


            //农场名称
            holder?.rural?.text =list[position].manorName
            getDataByManor(list[position].id.toString(),holder)
            // One listener is attached to the row layout and to its text views, so a tap on any of
            // them passes that row's item to itemClickUnit.
            ViewClickUtils.addClick(View.OnClickListener {
                // position is captured when the row is bound and is used when the tap happens.
                itemClickUnit.invoke(list[position])
            },holder?.buju,holder?.time,holder?.twosuitable,holder?.onesuitable,holder?.crop,holder?.rural)

            holder?.btn_fenxi?.setOnClickListener {
                analysis(position)

            }
            // The edit screen receives id, product name and id, manor name, mushu, coordinates and
            // address, all converted to strings with toString.
            holder?.btn_xiugai?.setOnClickListener {
                var intent = Intent(mContext, QhpzAlterActivity::class.java)
                intent.putExtra("id",list[position].id.toString())
                intent.putExtra("farmProductName",list[position].farmProduct.farmName.toString())
                intent.putExtra("farmProductid",list[position].farmProduct.id.toString())
                intent.putExtra("manorName",list[position].manorName)
                intent.putExtra("mushu",list[position].mushu.toString())
                intent.putExtra("lng",list[position].lng.toString())
                intent.putExtra("lat",list[position].lat.toString())
                intent.putExtra("addr",list[position].addr.toString())

                mContext!!.startActivity(intent)
            }
            holder?.delete?.setOnClickListener {
                // Sends the row id to the delete confirmation; the row leaves the local list only
                // after the server confirms the deletion.
                deleteManor(list[position].id.toString(),mContext)
            }

        }

        private fun analysis(position: Int) {
            var lon=list[position].lng.toString()
            var lat=list[position].lat.toString()
            //去农场适宜度分析页
            var intent=Intent(mContext,QhpzSyqActivity::class.java)
            intent.putExtra("manorName",list[position].manorName)
            intent.putExtra("manorId",list[position].id.toString())
            intent.putExtra("farmProductid",list[position].farmProduct.id.toString())
            intent.putExtra("lat",lat)
            intent.putExtra("lng",lon)
            intent.putExtra("addr",list[position].addr)
            mContext!!.startActivity(intent)
        }

        /**
         * Without a network it only shows the offline error. Otherwise it opens a dialog that
         * cannot be cancelled, so the user must pick a button. Confirming sends deleteManorId and
         * shows a toast with the result, and the negative button does nothing.
         */
        private fun deleteManor(manorId:String,context:Context) {

            //判断网络
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
            }else{
                val builder =  AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setTitle("提示")
                builder.setMessage("是否删除此种植区?")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                DialogInterface.OnClickListener { dialog, id ->


                                    var retrofit: Retrofit = RetrofitU.create()
                                    var indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
                                    indicatornet.deleteManorId( manorId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : Observer<SuitableEnt> {
                                                override fun onError(t: Throwable) {
                                                    Utils.showToast("删除失败")

                                                }

                                                override fun onComplete() {

                                                }

                                                override fun onSubscribe(d: Disposable) {

                                                }

                                                // A null reply, an e other than 1 and a network
                                                // error all show the failure toast.
                                                override fun onNext(value: SuitableEnt?) {
                                                    if (value != null) {
                                                        if(value.e==1){
                                                            Utils.showToast("删除成功")
                                                            val index = list.indexOfFirst { it.id.toString() == manorId }
                                                            if (index >= 0) {
                                                                list.removeAt(index)
                                                                notifyDataSetChanged()
                                                            }
                                                        }else{
                                                            Utils.showToast("删除失败")
                                                        }
                                                    }else{
                                                        Utils.showToast("删除失败")
                                                    }

                                                }

                                            })

                                })
                        .setNegativeButton("取消",
                                DialogInterface.OnClickListener { dialog, id ->
                                })
                builder.show()
            }





        }

        /**
         * Fills one row's suitability figures. With no network it only shows the offline error and
         * leaves the row's text as it was.
         */
        private fun getDataByManor(id:String,holder:MHolder?) {
            holder?.itemView?.tag = id

                //判断网络
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
            } else{
                var retrofit: Retrofit = RetrofitU.create()
                var indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
                indicatornet.getDataByManorId( id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<SuitableEnt> {
                            override fun onError(t: Throwable) {

                            }

                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(value: SuitableEnt?) {
                                if (holder?.itemView?.tag != id) return
                                if (value != null) {
                                    // With e == 1 the three fields show num1, num2 and date. Any
                                    // other code puts the placeholder "暂无" in all three.
                                    if (value.e == 1) {
                                        //种植区适宜度数据
                                        holder?.onesuitable?.text = value.o.num1
                                        holder?.twosuitable?.text =value.o.num2

                                        holder?.time?.text =value.o.date
                                    }else{
                                        //暂无
                                        holder?.onesuitable?.text ="暂无"
                                        holder?.twosuitable?.text ="暂无"
                                        holder?.time?.text ="暂无"
                                    }
                                    if (holder != null) {
                                        holder.delete.visibility = View.VISIBLE;
                                    }

                                }
                                // The delete button becomes visible after any reply, including a
                                // null one, so it stays hidden for rows whose request failed or
                                // was never sent.
                                if (holder != null) {
                                    holder.delete.visibility = View.VISIBLE;
                                }

                            }

                        })
            }


        }

        /**
         * Inflating with the parent and false takes the parent's layout parameters without
         * attaching the view, because RecyclerView attaches it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.item_qhpzsy,
                    parent, false
                )
            )
        }

        /**
         * The count follows the list size directly, so removeAt in the delete handler shrinks it
         * at once.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * itemView!! throws if the view is null. The child views are looked up once per holder and
         * reused on every rebind.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var rural: TextView = itemView!!.findViewById(R.id.rural) as TextView
            var crop: TextView = itemView!!.findViewById(R.id.crop) as TextView
            var onesuitable: TextView = itemView!!.findViewById(R.id.onesuitable) as TextView
            var twosuitable: TextView = itemView!!.findViewById(R.id.twosuitable) as TextView
            var time: TextView = itemView!!.findViewById(R.id.time) as TextView
            var buju: LinearLayout = itemView!!.findViewById(R.id.buju) as LinearLayout
            var delete: Button = itemView!!.findViewById(R.id.delete) as Button
            var btn_fenxi: Button = itemView!!.findViewById(R.id.btn_fenxi) as Button
            var btn_xiugai: Button = itemView!!.findViewById(R.id.btn_xiugai) as Button

        }
    }





}
