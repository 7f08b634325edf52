/*
 * Shows one crop-picking record taken from the launching Intent's extras (crop and grower names,
 * text, time, address and an optional image). Tapping the address opens a traffic weather screen
 * for the record's coordinates, and tapping the image opens a full image view. When the Intent
 * also carries a record id and a saver user id, saveRecord sends the current user id for that
 * record, and getAllRecord loads a list of users whose head images fill a horizontal list through
 * the nested KotlinRecAdapter, with a count beside it. Network results arrive on the main thread,
 * and the getAllRecord subscription lives in compositeDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.pickCrop

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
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
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.three.AgricultureUpload.ImageInfoActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ImgRecordModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_agricuitureinfo.*

class PickCropInfoActivity : BaseActivity() {
    override fun onClick(v: View?) {
    }

    // These values are kept as fields because the click listeners set up in initView read them
    // later, after initView has returned.
    var time: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null
    var prefix: String? = null
    var imgs: String? = null
    internal val sDisposable = CompositeDisposable()

    // setContentView must run before anything touches the synthetic views, and ImmersionBar uses
    // the layout's top view as the status bar placeholder.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agricuitureinfo)
        if (null != supportActionBar) {
            supportActionBar!!.hide();
        }
        ImmersionBar.with(this).statusBarView(this.top).init();

        initPermission()
        initView()
        initTransition()


    }

    @SuppressLint("NewApi")
    fun initView() {
        // The extras bundle is required: a launch without any extras throws here. A missing key
        // only yields null.
        val content = intent.extras!!.getString("content")
        time = intent.extras!!.getString("time")
        lat = intent.extras!!.getString("lat")
        lng = intent.extras!!.getString("lng")
        addr = intent.extras!!.getString("addr")
        prefix = intent.extras!!.getString("prefix")
        imgs = intent.extras!!.getString("imgs")
        val birthName = intent.extras!!.getString("birthName")
        val cropName = intent.extras!!.getString("cropName")
        // The id and saveUserId are optional, and both must be present before either network call
        // is made. The two calls run independently, and neither waits for the other.
        val recordId=intent?.extras?.getString("id")
        val saveUserId=intent?.extras?.getString("saveUserId")
        if (recordId!=null&&saveUserId!=null) {
            saveRecord(recordId,saveUserId)
            getAllRecord(recordId)
        }
        cropNameTv.text = cropName
        birthNameTv.text = birthName
        titleTv.setText("采摘信息:")
        addressImg.visibility = View.VISIBLE
        tv_address.setTextColor(Color.BLUE)
        // The blue, underlined text marks the address as tappable, matching the click listener
        // below.
        tv_address.paint.flags = Paint.UNDERLINE_TEXT_FLAG


        // One listener is attached to both addressImg and tv_address, so either view opens the
        // traffic weather screen with the stored lat, lng and addr.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(this, Activity_TrafficWeather::class.java)
            mIntent.putExtra(Activity_TrafficWeather.param.lat, lat)
            mIntent.putExtra(Activity_TrafficWeather.param.lon, lng)
            mIntent.putExtra(Activity_TrafficWeather.param.addr, addr)
            startActivity(mIntent)
        }, addressImg, tv_address)

        // A missing content key clears the text, while the literal string "null" leaves whatever
        // text the layout already holds. For example, content = "null" skips setText entirely.
        if (content != null) {
            if (content != "null") {
                tv_con.setText(content)
            }
        } else {
            tv_con.setText("")
        }
        tv_time.text = time
        tv_address.text = addr

        imageView.setOnClickListener {
            finish()
        }

        // The image URL is PATH + prefix + imgs. The same string goes to ImageInfoActivity, so the
        // full view shows the same file as the preview.
        if (imgs != null) {
            imag_tu.visibility = View.VISIBLE
            Glide.with(this).load(SharedPreferencesUtils.PATH + prefix + imgs).error(R.drawable.icon_error).into(imag_tu)
            imag_tu.setOnClickListener {
                val mIntnet = Intent(this, ImageInfoActivity::class.java)
                mIntnet.putExtra(ImageInfoActivity.imagePath.imagePath, SharedPreferencesUtils.PATH + prefix + imgs)
                startActivity(mIntnet)
            }
        } else {
            imag_tu.visibility = View.GONE
        }


    }

    // A new Retrofit service is built on each call, and the fixed type value "4" is sent with the
    // record id. Errors are swallowed, so on failure the list and the count simply stay as the
    // layout left them.
    fun getAllRecord(recordId:String){
        var retrofit= RetrofitU.create()
        var weatherNet=retrofit.create(WeatherNet::class.java)
        weatherNet.getAllRecordByUserIdAndType(recordId,"4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel>{
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(value: ImgRecordModel) {
                        // The list is built only when e is 1 and o is non-null. For example, e = 1
                        // with three entries gives three avatars and a count ending in 3.
                        if (value.e==1&&value.o!=null){
                            var o=value.o!!
                            var feeabackAdapter=KotlinRecAdapter(o)
                            feeabackAdapter.itemClickUnit {

                            }
                            var linerMan=LinearLayoutManager(this@PickCropInfoActivity)
                            linerMan.orientation=LinearLayoutManager.HORIZONTAL
                            recordList.layoutManager=linerMan
                            recordList.adapter=feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            recordCountTv.text="浏览 "+value.o!!.size
                        }
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Holding this Disposable lets onDestroy cancel the request, so onNext
                        // will not touch views after the activity is gone.
                        compositeDisposable.add(d)
                    }

                })
    }

    fun saveRecord(recordId: String,UserId:String){
        // Nothing is sent when the saver is the current user. The response of the call is not
        // read.
        if (UserId!=MyApp.Userid){
            var retrofit= RetrofitU.create()
            var weatherNet=retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId, MyApp.Userid, "4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        override fun onComplete() {

                        }

                        override fun onError(e: Throwable?) {

                        }

                        override fun onNext(value: Return) {

                        }

                        override fun onSubscribe(d: Disposable?) {

                        }

                    })
        }

    }

    @RequiresApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val mLayoutTransition = LayoutTransition()
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    fun initPermission() {
        // With several permissions, RxPermissions emits a single Boolean that is true only if all
        // of them are granted.
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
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

    // This container is created with the activity, so it already exists when getAllRecord
    // subscribes during onCreate.
    var compositeDisposable=CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the held subscriptions but leaves the container reusable.
        compositeDisposable.clear()
        ImmersionBar.with(this).destroy();
    }

    // The adapter keeps the caller's list by reference, so addDate changes that same list, and the
    // caller must notify the adapter afterwards.
    class KotlinRecAdapter(mList: MutableList<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: MutableList<ImgRecordModel.OBean> = mList

        fun getDate() = list

        fun addDate(data: List<ImgRecordModel.OBean>) {
            list.addAll(data)
        }
        var itemClickUnit: (position: ImgRecordModel.OBean) -> Unit = { _ -> }
        /**
         * Passing no argument resets the stored handler to a no-op.
         */
        fun itemClickUnit(itemClickDoing: ((position: ImgRecordModel.OBean) -> Unit) = { _ -> }) {
            itemClickUnit = itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Each avatar URL is PATH + "headImg/" + headImg, so headImg "a.png" becomes PATH +
            // "headImg/a.png". It is loaded as a circle using the application context.
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH+"headImg/"+list[position].headImg,holder?.userImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * The holder requires a non-null view and looks up userImg once, when the holder is
             * created.
             */
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView
        }
    }
}
