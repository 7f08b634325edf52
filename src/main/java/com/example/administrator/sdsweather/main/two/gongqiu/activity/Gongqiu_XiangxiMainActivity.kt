/*
 * Shows one supply or demand listing passed in through the launching Intent, and lets the viewer
 * reveal the poster's phone number or delete the listing. onCreate binds the views in init(), then
 * reads the "type" and "dxq" extras and hands the listing to changeUI, which fills the text
 * fields, builds the image grid and wires the phone button. Confirming the phone dialog reports
 * the lookup to the server through getCall and then opens the dialer through call. Deleting goes
 * from shanchuxinxi's dialog to shanchu, which sends the id that changeUI stored and closes the
 * screen on success.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.blankj.utilcode.util.ToastUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.gongqiu.adapter.VeryChuanImagesAdapter
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView
import com.example.administrator.sdsweather.model.CallEnt
import com.example.administrator.sdsweather.model.GongQiuModel
import com.example.administrator.sdsweather.model.ManorImg
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.TobaccoNet
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RetrofitManager
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Gongqiu_XiangxiMainActivity : BaseActivity() {

    private lateinit var title: TextView
    private lateinit var leixing: TextView //交易类型
    private lateinit var leibie: TextView //产品类别
    private lateinit var youxiaoqi: TextView //有效期
    private lateinit var lianxiren: TextView //联系人
    private lateinit var shouji: TextView //手机号
    private lateinit var danjia: TextView //单价
    private lateinit var dizhi: TextView  //地址
    private lateinit var xiangxi: TextView //内容
    private lateinit var time: TextView  //时间
    private lateinit var head: Furit_GridView  //图片
    private lateinit var tu: ImageView  //缺省图片
    private lateinit var shanchu: Button  //删除按钮
    private lateinit var btn_gainphone:Button   //获取手机号码按钮

    /**
     * Raw image-name string of the listing, kept only when it is not the text "null"; it is split
     * into imgNames.
     */
    private var tuming: String? = null
    /**
     * Holds the listing when the "type" extra is "qiugou"; gongqiu_chushou holds it for "chushou",
     * so at most one of the two is set.
     */
    private var gongqiu_qiugou: GongQiuModel.OBean? = null
    private var gongqiu_chushou: GongQiuModel.OBean? = null
    internal var type = ""    //求购或者出售
    /**
     * Listing id saved by changeUI and sent to the server by shanchu, so changeUI must have run
     * before a delete.
     */
    private var shanchu_id: String? = null
    //图片
    private lateinit var mDatas: ArrayList<ManorImg>
    private lateinit var adapter2: VeryChuanImagesAdapter
    /**
     * Image file names in listing order, one per grid cell.
     */
    private lateinit var imgNames: Array<String>
    private lateinit var top: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gongqiuxiangxi_main)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        top = findViewById(R.id.top)
        val bar = ImmersionBar.with(this)
        bar.statusBarView(top).init()

        // Views must be bound before changeUI runs, because every lateinit view is written there.
        init()

        // Only "qiugou" and "chushou" are handled; any other value leaves the screen unfilled and
        // the phone button unwired.
        type = intent.getStringExtra("type")

        if ("qiugou" == type) {
            gongqiu_qiugou = intent.getSerializableExtra("dxq") as GongQiuModel.OBean
            changeUI(gongqiu_qiugou!!)
        } else if ("chushou" == type) {
            gongqiu_chushou = intent.getSerializableExtra("dxq") as GongQiuModel.OBean
            changeUI(gongqiu_chushou!!)
        }
    }

    private fun init() {

        title = findViewById(R.id.title)
        leixing = findViewById(R.id.transactionType)
        leibie = findViewById(R.id.productType)
        youxiaoqi = findViewById(R.id.youXiaoQi)
        lianxiren = findViewById(R.id.contact)
        shouji = findViewById(R.id.phoneNumber)
        danjia = findViewById(R.id.price)
        dizhi = findViewById(R.id.addrs)
        xiangxi = findViewById(R.id.content)
        time = findViewById(R.id.time)
        head = findViewById(R.id.wangge_tupian)
        tu = findViewById(R.id.tu)
        shanchu = findViewById(R.id.gongqiu_shanchu)
        btn_gainphone = findViewById(R.id.btn_gainphone)

    }

    /**
     * 拨打电话（跳转到拨号界面）
     */
    fun call(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    /**
     * Asks for CALL_PHONE at runtime; the observer ignores the result, and the dialer is opened
     * whatever the answer.
     */
    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
            Manifest.permission.CALL_PHONE
        )
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(aBoolean: Boolean?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })


    }

    override fun onClick(v: View) {

    }


    /**
     * Closes the detail screen and returns to the previous one.
     */
    fun zifanhui(v: View) {
        finish()
    }

    private fun changeUI(result: GongQiuModel.OBean) {
        title.setText(result.title)

        // A listing type of 2 is labelled as a demand ("求购"); every other value is labelled as an
        // offer ("出售").
        if (2 == result.type) {
            leixing.setText("求购")
        } else {
            leixing.setText("出售")
        }
        leibie.setText(result.name)
        danjia.setText(result.price.toString() + "元")
        val callPhone= result.userInfo.phoneNum
        // Empty numbers and numbers of six characters or fewer leave the phone field with the
        // layout's own text.
        if (TextUtils.isEmpty(result.userInfo.phoneNum)) {

        } else {
            if (result.userInfo.phoneNum.length > 6) {
                val sb = StringBuilder()
                for (i in 0 until result.userInfo.phoneNum.length) {
                    val c = result.userInfo.phoneNum[i]
                    // Indexes 3 to 6 are masked, so "12345678901" is shown as "123****8901".
                    if (i >= 3 && i <= 6) {
                        sb.append('*')
                    } else {
                        sb.append(c)
                    }
                }
                shouji.setText(sb.toString())
            }
        }
        // The logged-in number is read once, when the listing is shown, and is not read again when
        // the button is clicked.
        var userPhone= SharedPreferencesUtils.getSharedPreferences(applicationContext,"Phone","Phone")
        btn_gainphone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                var builder= AlertDialog.Builder(this@Gongqiu_XiangxiMainActivity)
                builder.setTitle("确定获取联系人手机号？")
                builder.setMessage("温馨提示：在获取联系人手机号时，会把您的联系方式发送给对方")
                builder.setPositiveButton("确定",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        initPermission()
                        // Viewing one's own listing only shows a toast, so no server call and no
                        // dialer are made.
                        if (result.userInfo.phoneNum.toString().equals(userPhone)){
                            Utils.showToast("获取的联系人手机号与您当前登录的手机号一致，请不要重复获取")
                        }else{
                            // getCall runs asynchronously, so the dialer opens at once and does
                            // not wait for the server's answer.
                            getCall(result.userInfo.userId.toString())
                            call(callPhone)
                        }
                    }

                })
                builder.setNegativeButton("取消",null)
                builder.show()
            }
        })
        dizhi.setText(result.addr)
        xiangxi.setText(result.thisDesc)
        lianxiren.setText(result.userInfo.trueName)
        val jiequ = result!!.publishTime
        time.setText(jiequ)
        shanchu_id = result!!.id.toString() + ""
        shanchu.setVisibility(View.GONE)

        if (result!!.userInfo.userId.toString() == MyApp.Userid) {
            shanchu.setVisibility(View.VISIBLE)
        }

        //获取图片
        var panduan = result.imgs
        // Compares against the text "null", which is how a listing with no images arrives here.
        if (panduan != "null") {
            tuming = result.imgs
            //将字符串按照逗号切割，去掉末尾的空项
            var list=Regex(",").split(tuming!!, 0).dropLastWhile { it.isEmpty() }
            imgNames=list.toTypedArray()
            mDatas = ArrayList()
            for (i in imgNames.indices) {
                var tu = ManorImg()

                // The thumbnail and the full-size image use the same URL: PATH, then the listing's
                // prefix, then the file name.
                tu.addr = SharedPreferencesUtils.PATH + result.prefix + imgNames[i]
                tu.bigImg = SharedPreferencesUtils.PATH  + result.prefix + imgNames[i]
                Log.e("dxq", SharedPreferencesUtils.PATH + "supplyanddemand/" + imgNames[i])

                mDatas.add(tu)
            }

            // The adapter receives the grid view as well as the list, so it is built only after
            // mDatas is complete.
            adapter2 = VeryChuanImagesAdapter(this, head, mDatas)

            head!!.setAdapter(adapter2)
        } else {
            // When there are no images, a placeholder drawable goes into the single image view and
            // the grid stays empty.
            Glide.with(this).load(R.drawable.xiangqing_zanwu).into(tu)
        }


    }

    /**
     * Reports to the server that the current user fetched the publisher's number; nothing is sent
     * when NetWorkAndGpsUtil reports no network.
     */
    fun getCall(checkUserId: String){
        if (NetWorkAndGpsUtil.netState()) {
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(TobaccoNet::class.java)
            val map = HashMap<String, String>()
            map.put("publishUserId",checkUserId)
            map.put("checkUserId",MyApp.Userid)
            userInfoNet.getUserPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CallEnt> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: CallEnt?) {
                        if (value != null) {
                            // Only e equal to 1 counts as success; success is silent, and failure
                            // shows a short toast.
                            if (value.e != 1) {
                                ToastUtils.showShort("获取失败")
                            }
                        } else {
                            ToastUtils.showShort("获取失败")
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

    /**
     * Deletion needs an explicit confirmation; choosing "返回" closes the dialog and does nothing
     * else.
     */
    fun shanchuxinxi(v: View) {
        AlertDialog.Builder(this)
                .setTitle("确认删除")
                .setMessage("确定要删除这数据吗")
                .setPositiveButton("确定") { dialog, which -> shanchu() }
                .setNegativeButton("返回") { dialog, which -> }
                .show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun shanchu() {
        val mRetrofitManager = RetrofitManager.getInstance()
        val tobaccoNet = mRetrofitManager.retrofit.create(TobaccoNet::class.java)
        val callOne = tobaccoNet.deleteSupply(shanchu_id)

        callOne.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // An empty body, a null body or the text "null" are all treated as no data.
                if ("" == response.body() || response.body() == null || "null" == response.body()) {
                    Utils.showToast(this@Gongqiu_XiangxiMainActivity, "返回无数据!")
                } else {

                    val e = BaseService.getE(response.body())
                    //如果e返回为1则成功
                    if ("1" == e) {
                        finish()
                    }
                }
            }

            override fun onFailure(call: Call<String>, throwable: Throwable) {
                Utils.showError()
            }
        })


    }

}
