/*
 * Shows the details of one agricultural upload record, filling its views from the launching
 * Intent's extras: text, time, address, crop and birth names, and an optional image. When both a
 * record id and an uploader id are supplied, it posts a view record for the current user and
 * fetches the record's viewers, which appear as a horizontal row of head images with a count. Both
 * network calls run on the IO scheduler and deliver results on the main thread. The viewer-list
 * subscription is held in compositeDisposable, which onDestroy clears. Tapping the image opens
 * ImageInfoActivity with the same full image path.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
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

import kotlinx.android.synthetic.main.activity_agricuitureinfo.*

class AgricultureInfoActivity : BaseActivity(){
    // These values come from the Intent extras in initView; prefix and imgs are kept as fields so
    // the image click listener can rebuild the full image URL later.
    var time: String? = null ;
    var addr: String? = null ;
    var imgs: String? = null ;
    var lat: String? = null ;
    var lng: String? = null ;
    var prefix: String? = null ;
    internal  val sDisposable: CompositeDisposable = CompositeDisposable()
    override fun onClick(view: View?) {

    }

    // Holds the viewer-list subscription from getAllRecord so that onDestroy can dispose it and
    // stop callbacks after the screen has closed.
    var compositeDisposable = CompositeDisposable()

    // The order matters: the layout must be set before ImmersionBar looks up R.id.top and before
    // initView touches the synthetic view properties.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agricuitureinfo)

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top))
                .init()

        initPermission()

        initView()

        initTransition()
    }

    @SuppressLint("NewApi")
    fun initView() {
        // The Intent must carry extras, because intent.extras is read here without a null check,
        // unlike the id lookups below.
        val content = intent.extras.getString("content")
        time = intent.extras.getString("time")
        lat = intent.extras.getString("lat")
        lng = intent.extras.getString("lng")
        addr = intent.extras.getString("addr")
        prefix = intent.extras.getString("prefix")
        imgs = intent.extras.getString("imgs")
        val birthName = intent.extras.getString("birthName")
        val cropName = intent.extras.getString("cropName")
        // These two use safe calls, so either may be absent; only when both are present does the
        // screen log a view and load the viewer list.
        val recordId = intent?.extras?.getString("id")
        val saveUserId = intent?.extras?.getString("saveUserId")

        if(recordId != null && saveUserId != null){
            saveRecord(recordId,saveUserId)
            getAllRecord(recordId)
        }


        cropNameTv.text = cropName
        birthNameTv.text = birthName

        // A null content clears the text, and the literal string "null" leaves the view as the
        // layout defines it; any other value is shown.
        if (content == null) {
            tv_con!!.text = ""
        } else {
            if (content != "null") {
                tv_con!!.text = content
            }
        }
        tv_time.text = time
        tv_address.text = addr

        imageView!!.setOnClickListener { finish() }


        // The image URL is SharedPreferencesUtils.PATH + prefix + imgs; with prefix "a/" and imgs
        // "b.jpg" it becomes PATH + "a/b.jpg". When imgs is null, the image view is removed from
        // the layout.
        if (imgs != null) {
            imag_tu.visibility = View.VISIBLE
            Glide.with(this).load(SharedPreferencesUtils.PATH + prefix + imgs).error(R.drawable.icon_error).into(imag_tu)
            imag_tu.setOnClickListener {

                val mIntnet = Intent(this@AgricultureInfoActivity, ImageInfoActivity::class.java)
                mIntnet.putExtra(ImageInfoActivity.imagePath.imagePath, SharedPreferencesUtils.PATH + prefix + imgs)
                startActivity(mIntnet)
            }
        } else {
            imag_tu.visibility = View.GONE
        }

    }


    // Queries viewers of recordId with type "2" and acts only on e == 1 with a non-null list; for
    // three entries the label reads "浏览 3". Errors and empty replies leave the list and label
    // untouched.
    fun getAllRecord(recordId:String){
        val retrofit = RetrofitU.create()
        var weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllRecordByUserIdAndType(recordId,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel> {
                    override fun onSubscribe(d: Disposable?) {
                        compositeDisposable.add(d)
                    }
                    override fun onNext(value: ImgRecordModel) {
                        if (value.e == 1 && value.o != null){
                            val o = value.o
                            val feeabackAdapter = KotlinRecAdapter(o)

                            feeabackAdapter.itemClickUnit {
                            }
                            // A horizontal LinearLayoutManager lays the viewer avatars out in a
                            // single row.
                            val linerMan = LinearLayoutManager(this@AgricultureInfoActivity)
                            linerMan.orientation = LinearLayoutManager.HORIZONTAL
                            recordList.layoutManager = linerMan
                            recordList.adapter = feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            recordCountTv.text = "浏览 "+value.o.size
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    // Uses the given list by reference; addDate appends to it in place without notifying, so a
    // caller must trigger a refresh itself.
    class KotlinRecAdapter(mList: MutableList<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list = mList
        val date get() = this.list

        fun addDate(data:List<ImgRecordModel.OBean>) {
            this.list.addAll(data)
        }

        var itemClickUnit: (ImgRecordModel.OBean) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Each row loads a circular head image from PATH + "headImg/" + headImg, using the
            // application context rather than the row's context.
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH+"headImg/"+list[position].headImg, holder?.userImg)

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * The inflated item_userimg layout must contain an ImageView with id userImg, or this
             * non-null cast throws.
             */
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView
        }

    }


    // A view is recorded only when the viewer is not the uploader
    fun saveRecord(recordId:String,UserId:String){
      if(UserId != MyApp.Userid){
          val retrofit = RetrofitU.create()
          val weatherNet = retrofit.create(WeatherNet::class.java)
          // Sends the record id, the current user's id and type "2", which is the same type that
          // getAllRecord queries with; the reply is ignored.
          weatherNet.saveRecordEntity(recordId,MyApp.Userid,"2")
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

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        // Builds a LayoutTransition and enables its CHANGING animation type.
        val mLayoutTransition = LayoutTransition()
        mLayoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }


    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        // Requests camera, storage and audio permissions at once; every callback is empty, so the
        // screen behaves the same whether or not they are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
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

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the viewer-list request so that its onNext cannot reach views of a
        // destroyed activity; ImmersionBar is then released for this activity.
        compositeDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

}
