/*
 * Lets the user pick one or more farm products and submit them as the ones they follow. On create
 * it sets up the views, then requests the full product list, and a successful reply fills a
 * four-column grid through the nested adapter. Each tap on a cell flips that item's isChecked flag
 * in the shared response list and rebuilds typeid from every checked item. The attention button
 * sends typeid, without its trailing comma, together with the user id, and a success code
 * navigates on to MainActivity.
 */
package com.example.administrator.sdsweather.main.one.main

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.MainActivity
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.ChoiceItemLayout
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CropTypeActivity : BaseActivity() {

    var kotlinRecAdapter: KotlinRecAdapter? = null
    /**
     * Holds the product-list subscription so onDestroy can clear it.
     */
    private val disList = CompositeDisposable()      //释放网络管理者
    /**
     * Comma-terminated ids of the checked products, e.g. "3,7,"; an empty string means nothing is
     * checked, and both the attention click and updateType test for that.
     */
    var typeid = ""     //保存id

    /**
     * One Retrofit instance serves both requests; each request builds its own UserInfoNet service
     * from it.
     */
    val retrofit = RetrofitU.create()

    override fun onClick(v: View) {
    }

    /**
     * Overrides back without calling super, so the system back key never closes this screen; only
     * the back image or a successful submit leaves it.
     */
    override fun onBackPressed() {
        Utils.showToast(this, "请选择农产品")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_type)
        // Views and listeners are set up first; the grid adapter is attached later, and only when
        // the product request succeeds.
        initView()
        getSelectProduct()
    }


    fun initView() {
        supportActionBar?.hide()
        ImmersionBar.with(this)
                .statusBarView(R.id.top)
                .init()

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        Glide.with(this).load(R.drawable.ic_croptypebg)
                .placeholder(R.drawable.ic_croptypebg)
                .into(findViewById<ImageView>(R.id.cropbg) )

        findViewById<TextView>(R.id.attention).apply {
            this.setOnClickListener {
                // An empty selection stops the request here; updateType checks it again.
                if (typeid == ""){
                    Utils.showToast("请选择产品")
                }else{
                    updateType()
                }

            }
        }

        //切换项目类型
        findViewById<RadioGroup>(R.id.cropTypeRadioGroup)?.apply {
            // Only the two non-crop choices react, and only with a notice; any other checked id
            // falls through the when and changes nothing.
            this.setOnCheckedChangeListener{ group, checkedId ->
                when(checkedId){
                    R.id.xumuRadio -> {
                        Utils.showToast("暂未关联畜牧业的产品")
                    }
                    R.id.yangzhiRadio -> {
                        Utils.showToast("暂未关联养殖业的产品")
                    }
                }
            }
        }
    }

    //获取农作物类型
    fun getSelectProduct() {
        // When offline, an error is shown, no request is sent and the grid stays empty.
        if (!Utils.isOnline(this)){
            Utils.showOnlinError()
        }else{
            val registerNet = retrofit.create(UserInfoNet::class.java)
            registerNet.findAllProducte()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseMyObser<ProducteEnt>() {
                        override fun onSubscribe(d: Disposable) {
                            disList.add(d)
                        }

                        override fun onNext(result: ProducteEnt) {
                            // e == 1 marks success; initCropRecycler repeats that check and also
                            // guards against null.
                            if (result.e == 1){
                                initCropRecycler(result)
                            }else{
                                Utils.showError()
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    //1、初始化农作物rec
    private fun initCropRecycler(result: ProducteEnt?) {
        if (result != null && result.e == 1) { //数据
            //1、设置布局管理器
            val gridLayoutManager = GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.cropGuolinRecycler)?.layoutManager = gridLayoutManager
            //2、设置item增加和删除动画
            findViewById<RecyclerView>(R.id.cropGuolinRecycler).itemAnimator = DefaultItemAnimator()
            //3、设置布局管理器和适配适配器
            val mList = result.o

            // The adapter gets the same list object as result.o, so the isChecked flips made in
            // the click listener are what onBindViewHolder reads when it rebinds.
            kotlinRecAdapter = KotlinRecAdapter(mList)
            findViewById<RecyclerView>(R.id.cropGuolinRecycler)?.adapter = kotlinRecAdapter //绑定适配器

            //点击事件
            kotlinRecAdapter?.setOnItemClickListener(object : KotlinRecAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val cropGuolinRecycler = findViewById<RecyclerView>(R.id.cropGuolinRecycler)
                    // The clicked view is the item root, so getChildViewHolder resolves its
                    // holder; the cast assumes the root of type_item is a ChoiceItemLayout.
                    val holder = cropGuolinRecycler.getChildViewHolder(view) as KotlinRecAdapter.MHolder
                    val itemView = holder.itemView as ChoiceItemLayout

                    val person = result.o[position]
                    // Only this cell's view is updated, directly, with no adapter notify.
                    person.isChecked = !person.isChecked
                    itemView.setChecked(person.isChecked)
                    //保存id
                    val sb = StringBuffer()
                    for (index in 0 until result.o.size){
                        val person1 = result.o[index]
                        if (person1.isChecked){
                            sb.append(person1.id.toString() + ",")
                        }
                    }
                    typeid = sb.toString()
                }
            }
            )
            // The listener was set after the adapter was attached, so this rebind makes every
            // holder pick up its click handler.
            kotlinRecAdapter?.notifyDataSetChanged()
        } else {
            Utils.showToast("查询失败")
        }
    }

    //关注产品
    fun updateType() {
        // When netState is false the method does nothing and shows no message.
        if (NetWorkAndGpsUtil.netState()) {
            if (typeid == ""){
                Utils.showToast("请关注农作物")
            }else{
                // Each id is followed by a comma, so a non-empty typeid ends in one and has at
                // least two characters; "3,7," becomes "3,7".
                val ids = typeid.substring(0, typeid.length - 1) //去掉末尾多余的字符
                SimpleHUD.showLoadingMessage(this, "正在关注..", true)
                val userInfoNet = retrofit.create(UserInfoNet::class.java)
                // Sent as two string fields, the user id from MyApp.Userid and the joined product
                // ids.
                val map = HashMap<String,String>()
                map["userId"] = MyApp.Userid
                map["farmProductIds"] = ids
                userInfoNet.alterType(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :Observer<LoginEnt>{
                            override fun onSubscribe(d: Disposable) {
                                disList.add(d)
                            }

                            override fun onNext(value: LoginEnt?) {
                                // The loading dialog is closed on any onNext before the reply is
                                // checked.
                                SimpleHUD.dismiss(this@CropTypeActivity)
                                if (value != null) {
                                    // This reply's code is compared as the string "1", while the
                                    // product-list reply's code is compared with the number 1.
                                    if ("1" == value.e) {
                                        ToastUtils.showShort("关注成功")
                                        if(MyApp.appFlage == "1"){
                                            Utils.toNextActivity(this@CropTypeActivity, MainActivity::class.java)
                                        }else{
                                            Utils.toNextActivity(this@CropTypeActivity, MainActivity::class.java)
                                        }
                                        // This screen is finished after the navigation call.
                                        finish()
                                    } else {
                                        ToastUtils.showShort("关注失败")
                                    }
                                } else {
                                    ToastUtils.showShort("关注失败")
                                }
                            }

                            override fun onError(e: Throwable) {
                                SimpleHUD.dismiss(this@CropTypeActivity)
                                Utils.showError()
                            }

                            override fun onComplete() {

                            }
                        })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // CompositeDisposable.clear disposes every subscription it holds, so a pending product
        // reply no longer reaches this activity's views.
        disList.clear()
    }

    //农作物选择适配器
    class KotlinRecAdapter(mList: List<ProducteEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * The same list the activity mutates through isChecked; the count and every bind read from
         * it.
         */
        var list: List<ProducteEnt.OBean> = mList
        var itemClickUnit: (ProducteEnt.OBean) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (ProducteEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        private var onItemClickListener: OnItemClickListener? = null

        /**
         * onBindViewHolder attaches the click handler only when this is non-null, so holders bound
         * before it was set need a rebind.
         */
        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.type_item, parent, false))
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val itemData = list[position]
            //增加点击事件侦听器
            if (onItemClickListener != null && holder != null) {
                // The lambda captures the position at bind time, and that position is what indexes
                // result.o in the activity.
                holder.itemView.setOnClickListener { view -> onItemClickListener?.onItemClick(view, position) }
            }
            // The checked state is reapplied from the data on every bind, so a recycled view never
            // keeps the previous item's state; the cast requires a ChoiceItemLayout root.
            val itemView = holder?.itemView as ChoiceItemLayout
            itemView.setChecked(itemData.isChecked)

            holder!!.cropDialogTv.text = itemData.farmName

            // The image URL is CROP_IMAGE_PATH followed by the item's imagePath, loaded with the
            // application context rather than the activity.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + itemData.imagePath)
                    .into(holder.cropDialogImg)
        }

        override fun getItemCount(): Int {
            return list.size
        }


        /**
         * Both child views are looked up once per holder; a null itemView throws at the !!.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            //引用itemS农田布局内容
            var cropDialogImg: ImageView = itemView!!.findViewById(R.id.cropDialogImg)
            var cropDialogTv: TextView = itemView!!.findViewById(R.id.cropDialogTv)
        }
    }
}
