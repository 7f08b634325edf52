/*
 * Fetches the current user's relation records from the server and lists them with name, time and
 * phone. onCreate adds the list divider, then calls selectRelation, which shows a loading HUD,
 * checks the network and requests the records through TobaccoNet. A response with e == 1 goes to
 * initRecycler, which builds KotlinRecAdapter over the returned list. getEmployNum sends a
 * separate request built from the user id and stored region values. selectRelation's subscription
 * is kept in sDisposable, which onDestroy clears together with ImmersionBar.
 */
package com.example.administrator.sdsweather.main.four.relation

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.RelationEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.TobaccoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RecycleViewDivider
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.me_relationactivity.*

class RelationActivity : BaseActivity() {
    // Stays null until initRecycler receives a non-empty list, and is replaced with a new adapter
    // on every such call.
    var warningAdapter: KotlinRecAdapter? = null




    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_relationactivity)
        if (supportActionBar != null)
            supportActionBar!!.hide() //去掉标题栏
        ImmersionBar.with(this)
            .statusBarView(top)//顶部视图
            .init()
        // The divider is added once here rather than in initRecycler, so repeated loads do not
        // stack extra dividers.
        initView()
        selectRelation()
        getEmployNum()

    }

    private fun getEmployNum() {
        // All four values come from the "city" preferences file and are passed to the request
        // unchanged.
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val mRetrofit = RetrofitU.create()
        val mHomeNet = mRetrofit.create(HomeNet::class.java)
        mHomeNet.getEmployNum(MyApp.Userid, "29", userProvince,userCity,userCounty,userLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Return> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(d: Return?) {
                }
                override fun onError(e: Throwable) {
                }
                override fun onComplete() {
                }
            })


    }

    fun selectRelation() {
        // The HUD is shown before the network check, so the offline branch has to dismiss it
        // itself.
        SimpleHUD.showLoadingMessage(this,"正在查询...",true)
        if (!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        }else{
            val mRetrofit = RetrofitU.create()
            val mHomeNet = mRetrofit.create(TobaccoNet::class.java)
            mHomeNet.getUserRelation(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RelationEnt> {
                    override fun onSubscribe(d: Disposable?) {
                        // Keeping the Disposable lets onDestroy cancel an in-flight request, so
                        // its callbacks do not reach this Activity's views after it is destroyed.
                        sDisposable.add(d)
                    }
                    override fun onNext(d: RelationEnt) {
                        // Only e == 1 counts as success; any other code shows a toast, and the HUD
                        // is then dismissed in onComplete.
                        if (d.e ==1){
                            initRecycler(d)
                        }else{
                            Utils.showToast("暂无数据")
                        }
                    }
                    override fun onError(e: Throwable?) {
                        // On failure the HUD is dismissed and nothing else is shown to the user.
                        SimpleHUD.dismiss(this@RelationActivity)
                    }
                    override fun onComplete() {
                        SimpleHUD.dismiss(this@RelationActivity)
                    }
                })
        }

    }
    // Dismisses the HUD itself, so it is also gone on the success path before onComplete dismisses
    // it again. An empty list shows the no-data message and leaves any earlier adapter in place.
    fun initRecycler(value: RelationEnt) {
        SimpleHUD.dismiss(this)
        if (value.o.size != 0) {
            val boList = value.o
            warningAdapter = KotlinRecAdapter(boList)
            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayout.VERTICAL
            warning_recyclerView.layoutManager = linerMan
            warning_recyclerView.adapter = warningAdapter
            warningAdapter?.notifyDataSetChanged()

        } else {
            Utils.showNoData()
        }
    }
    fun initView() {
        warning_recyclerView.addItemDecoration(RecycleViewDivider(
            this,
            LinearLayoutManager.VERTICAL
        ))
        showOpenEyes("31")

    }

    // Holds a reference to the caller's list instead of a copy, so addDate appends to that same
    // list, and the caller must notify the adapter afterwards.
    class KotlinRecAdapter(mList: MutableList<RelationEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<RelationEnt.OBean> = mList

        fun getDate(): MutableList<RelationEnt.OBean> = list

        fun addDate(data: MutableList<RelationEnt.OBean>) {
            list.addAll(data)
        }

        //  声明一个函数变量 (点击事件抽象出来)
        var itemClickUnit : ((RelationEnt.OBean) -> Unit) = {}

        /**
         * Has the same name as the property it assigns; calling it without arguments resets the
         * handler to the no-op.
         */
        fun itemClickUnit(itemClickDoing:(RelationEnt.OBean) -> Unit = {}){
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            // Name and phone come from the item's nested checkUser object; each value is prefixed
            // with its label.
            holder?.tv_name?.text = "姓名：${list[position].checkUser.trueName}"
            holder?.tv_time?.text = "时间：${list[position].saveTime}"
            holder?.tv_phone?.text = "电话：${list[position].checkUser.phoneNum}"

            // All four views forward to the same handler with the item at the bound position, so
            // tapping anywhere on the row behaves the same.
            holder?.tv_name?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.tv_time?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.tv_phone?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
            holder?.jilu_lay?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row itself; parent still
         * provides the layout params.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder = MHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.jilu_item,
                parent, false
            )
        )


        /**
         * Looks up the four row views once per holder, so binding only sets text and listeners.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_time: TextView = itemView!!.findViewById(R.id.tv_time) as TextView
            var tv_name: TextView = itemView!!.findViewById(R.id.tv_name) as TextView
            var tv_phone: TextView = itemView!!.findViewById(R.id.tv_phone) as TextView
            var jilu_lay: LinearLayout = itemView!!.findViewById(R.id.jilu_lay) as LinearLayout
        }

        override fun getItemCount(): Int = list.size
    }




    fun jieshao_finish(v: View) {
        finish()
    }


    // Initialized when the Activity is constructed, so it already exists when selectRelation runs
    // from onCreate despite being declared further down.
    internal val sDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the pending subscriptions but leaves the container usable.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }




}
