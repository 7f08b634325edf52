/*
 * Shows one uploaded record whose text, tags, time, address and optional image all arrive as
 * intent extras, and lets a tap on the image open it full screen. When the extras also carry a
 * record id and the owner's user id, it sends a save call for the current user and then fetches
 * the record's viewer list, shown as a horizontal row of round avatars with a count. Both network
 * calls subscribe on the io scheduler and deliver on the main thread. Only the viewer-list
 * subscription is kept in compositeDisposable, which onDestroy clears together with the status-bar
 * helper.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.Manifest
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.ImageInfoActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ImgRecordModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_videoinfo.*

class VideoInfoActivity : BaseActivity() {
    override fun onClick(v: View?) {

    }

    // Filled from the intent in initView; PATH + prefix + imgs forms the image URL used for both
    // the preview and the full-screen screen.
    var prefix: String? = null
    var time: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null
    var imgs: String? = null
    internal val sDisposable:CompositeDisposable= CompositeDisposable()
    // Holds the viewer-list request, so clearing it in onDestroy stops onNext from touching views
    // after the activity is gone.
    var compositeDisposable: CompositeDisposable=CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoinfo)
        supportActionBar?.hide()

        // Uses the view with id top as the status-bar placeholder, so the layout must contain it.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()

        // initView reads synthetic view references, so it has to run after setContentView.
        initPermission()
        initView()
        initTransition()
    }

    // Fetches everyone recorded against recordId with type "1". The list is rebuilt only when e is
    // 1 and o is non-null; any other reply, or an error, leaves the row and count unchanged.
    fun getAllRecord(recordId:String){
        val retrofit = RetrofitU.create()
        retrofit.create(WeatherNet::class.java).getAllRecordByUserIdAndType(recordId,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel> {
                    override fun onComplete() {

                    }

                    override fun onNext(value: ImgRecordModel) {

                        // For example, e = 1 with four entries in o gives four avatars and the
                        // label "浏览 4".
                        if (value.e==1){
                            var list: List<ImgRecordModel.OBean>?=value.o
                            if(list!=null){
                                val feeabackAdapter = KotlinRecAdapter(list!!)
                                feeabackAdapter.itemClickUnit({
                                })
                                //设置布局管理器
                                val linerMan = LinearLayoutManager(this@VideoInfoActivity as Context?)
                                // Horizontal orientation makes the avatars scroll sideways in one
                                // row.
                                linerMan.orientation = LinearLayoutManager.HORIZONTAL
                                recordList.layoutManager = linerMan
                                recordList.adapter = feeabackAdapter

                                feeabackAdapter.notifyDataSetChanged()

                                recordCountTv.text="浏览 "+list!!.size
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable?) {

                        // Registering here is what lets onDestroy dispose the request.
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {

                    }
                })
    }

    // Sends recordId, the current MyApp.Userid and type "1" only when the viewer is not the
    // record's owner, so owners opening their own record add nothing. The reply and any error are
    // ignored.
    fun saveRecord(recordId:String,UserId:String){
        if (UserId!= MyApp.Userid){

            val retrofit=RetrofitU.create()
            val weatherNet : WeatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId, MyApp.Userid,"1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        override fun onSubscribe(d: Disposable?) {

                        }

                        override fun onNext(value: Return) {

                        }

                        override fun onError(e: Throwable?) {

                        }

                        override fun onComplete() {

                        }

                    })
        }
    }


    // Reads every extra by key. Missing keys give null, which each block below handles on its own.
    fun initView() {
        val content = intent?.extras?.getString("content")
        time = intent?.extras?.getString("time")
        lat = intent?.extras?.getString("lat")
        lng = intent?.extras?.getString("lng")
        addr = intent?.extras?.getString("addr")
        prefix = intent?.extras?.getString("prefix")
        imgs = intent?.extras?.getString("imgs")
        val tips = intent?.extras?.getString("tips")
        val reordId=intent?.extras?.getString("id")
        val saveUserId=intent?.extras?.getString("saveUserId")

        // Both ids are required. The two requests run independently, so the fetched list may or
        // may not include the save just sent.
        if (reordId!=null&&saveUserId!=null){
            saveRecord(reordId,saveUserId)

            getAllRecord(reordId)
        }

        // A null content clears the text. The literal string "null" leaves the layout's default
        // text. Any other value is shown as-is.
        if (content != null) {
            if (content != "null") {
                tv_con.text = content
            }
        } else {
            tv_con.text = ""
        }

        // Tags come as one comma-separated string, and only the first three are shown. For
        // "a,b,c,d", tipsOne to tipsThree show a, b and c and d is dropped. For "a", only tipsOne
        // is made visible.
        if (tips!=null&&tips!=""){
            val tipslist=tips.split(",")
            if (tipslist.size>=1){
                tipsOne.visibility=View.VISIBLE
                tipsOne.text=tipslist[0]
            }
            if (tipslist.size>=2){
                tipsTwo.visibility=View.VISIBLE
                tipsTwo.text=tipslist[1]
            }
            if (tipslist.size>=3){
                tipsThree.visibility=View.VISIBLE
                tipsThree.text=tipslist[2]
            }
        }

        tv_time.text = time
        tv_address.text = addr

        // This image acts as the back button and simply closes the screen.
        imageView.setOnClickListener { finish() }

        // Without imgs, the image view is removed from the layout with GONE, so it takes no space.
        if (imgs != null) {
            imag_tu.visibility = View.VISIBLE
            Glide.with(this)
                    .load(SharedPreferencesUtils.PATH + prefix + imgs)
                    .error(R.drawable.icon_error)
                    .into(imag_tu)

            // Passes the same full URL that was loaded here, under ImageInfoActivity's imagePath
            // key.
            imag_tu.setOnClickListener {
                val mIntnet = Intent(this@VideoInfoActivity, ImageInfoActivity::class.java)
                mIntnet.putExtra(ImageInfoActivity.imagePath.imagePath, SharedPreferencesUtils.PATH + prefix + imgs)
                startActivity(mIntnet)
            }
        } else {
            imag_tu.visibility = View.GONE
        }

    }

    // Marked for Jelly Bean because LayoutTransition.enableTransitionType requires API 16.
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    // Asks for camera, storage and audio permissions when the screen opens. Every callback is
    // empty, so granting or refusing changes nothing here.
    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Boolean?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    // Clears both disposable sets and releases the ImmersionBar state tied to this activity.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        compositeDisposable.clear()
    }


    // Binds one round avatar per viewer entry. The list passed in is used directly as the backing
    // data, not copied, and getItemCount reads its size on each call.
    class KotlinRecAdapter(mList: List<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list: List<ImgRecordModel.OBean> = mList

        fun getDate(): List<ImgRecordModel.OBean> {
            return list
        }

        fun addDate(data: List<ImgRecordModel.OBean>) {
            (list as MutableList<ImgRecordModel.OBean>).addAll(data)
        }

        var itemClickUnit: (ImgRecordModel.OBean) -> Unit = { _ -> }

        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = { _ -> }) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The avatar URL is PATH + "headImg/" + headImg, loaded with the application context
            // into a circle.
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH+"headImg/"+list[position].headImg,holder?.userImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_userimg, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Assumes item_userimg contains a view with id userImg; a null itemView or a missing
             * id throws here.
             */
            var userImg: ImageView = itemView!!.findViewById(R.id.userImg) as ImageView

        }
    }
}
