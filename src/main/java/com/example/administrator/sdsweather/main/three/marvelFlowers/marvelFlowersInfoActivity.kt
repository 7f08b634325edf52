/*
 * Shows one flower-viewing record whose fields arrive as string extras on the launching intent:
 * text, time, address, up to three tips and one image. When an id and a saver id are present, it
 * logs the current user's view with saveRecord and fetches the record's viewers with getAllRecord,
 * which shows their avatars in a horizontal list with a count. onCreate runs in a fixed order:
 * layout, status bar, permission request, initView (fills views and starts both requests), then
 * initTransition. Subscriptions held in the composite disposables are cleared in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.Manifest
import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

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

class marvelFlowersInfoActivity : BaseActivity() {
    internal val sDisposable: CompositeDisposable = CompositeDisposable()
    override fun onClick(v: View?) {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoinfo)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initPermission()
        initView()
        initTransition()

    }

    /**
     * Holds the getAllRecord subscription (added in onSubscribe), so clearing it in onDestroy
     * stops a late response from reaching views.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Binds only an avatar per row; the list is kept by reference, so addDate changes the caller's
     * list and the caller must notify the adapter afterwards.
     */
    class KotlinRecAdapter(mList: MutableList<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list: MutableList<ImgRecordModel.OBean> = mList
        var itemClickUnit: (ImgRecordModel.OBean) -> Unit = { _ -> }
        fun getDate(): MutableList<ImgRecordModel.OBean> {
            return list
        }

        fun addDate(data: List<ImgRecordModel.OBean>) {
            list.addAll(data)
        }

        // Shares its name with the property; the trailing-lambda call in getAllRecord resolves to
        // this setter.
        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = { _ -> }) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The avatar URL is SharedPreferencesUtils.PATH + "headImg/" + the entry's headImg.
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH + "headImg/" + list.get(position).headImg, holder?.userImg)
        }


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Throws if the inflated item view is null; item_userimg must contain a view with id
             * userImg.
             */
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView

        }

    }

    /**
     * Type "3" matches the type sent by saveRecord, so both requests address the same kind of
     * record.
     */
    fun getAllRecord(recordId: String) {
        val retrofit = RetrofitU.create()
        retrofit.create(WeatherNet::class.java).getAllRecordByUserIdAndType(recordId, "3").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ImgRecordModel> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable?) {
                compositeDisposable.add(d)
            }

            override fun onNext(value: ImgRecordModel) {
                // The list is built only when e is 1 and o is non-null; any other response, or an
                // error, leaves the list and count as the layout defines them.
                if (value.e == 1) {
                    if (value.o != null) {
                        val o: MutableList<ImgRecordModel.OBean> = value.o
                        // Each response builds a fresh adapter over the returned list rather than
                        // appending to an existing one.
                        val feeabackAdapter = KotlinRecAdapter(o)
                        feeabackAdapter.itemClickUnit {
                        }
                        val linerMan = LinearLayoutManager(this@marvelFlowersInfoActivity)
                        linerMan.orientation = LinearLayoutManager.HORIZONTAL
                        findViewById<RecyclerView>(R.id.recordList).layoutManager = linerMan
                        findViewById<RecyclerView>(R.id.recordList).adapter = feeabackAdapter
                        feeabackAdapter.notifyDataSetChanged()
                        // The count shown is the size of o; five returned entries put 5 after the
                        // label.
                        findViewById<TextView>(R.id.recordCountTv).text="浏览 ${value.o.size}"
                    }
                }

            }

            override fun onError(e: Throwable?) {

            }

        })
    }

    /**
     * Does nothing when the saver is the current user, so owners viewing their own record are not
     * logged; the request sends the current user's id, not UserId. The response is ignored and the
     * subscription is not stored.
     */
    fun saveRecord(recordId: String, UserId: String) {
        if (UserId != MyApp.Userid) {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId, MyApp.Userid, "3").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Return> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable?) {

                }

                override fun onNext(value: Return) {
                }

                override fun onError(e: Throwable?) {

                }

            })
        }
    }

    /**
     * Kept as properties because the address and image click listeners read them later, after
     * initView has returned.
     */
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null
    var prefix: String? = null
    var imgs: String? = null
    var time: String? = null

    fun initView() {
        // Each extra is read separately; a missing extra or bundle gives null.
        val content = intent?.getExtras()?.getString("content")
        time = intent?.getExtras()?.getString("time")

       lat = intent?.getExtras()?.getString("lat")
       lng= intent?.getExtras()?.getString("lng")
        addr = intent?.getExtras()?.getString("addr")
        prefix = intent?.getExtras()?.getString("prefix")
        imgs = intent?.getExtras()?.getString("imgs")
        val tips = intent?.getExtras()?.getString("tips")
        val recordId: String? = intent?.getExtras()?.getString("id")
        val saveUserId: String? = intent?.getExtras()?.getString("saveUserId")
        findViewById<TextView>(R.id.titleTv).text = "赏花信息:"
        // Both ids are needed; the two requests run independently, so the fetched viewer list may
        // or may not already include this view.
        if (recordId != null && saveUserId != null) {
            saveRecord(recordId = recordId, UserId = saveUserId)
            getAllRecord(recordId)
        }

        // A null content clears the text, while the literal string "null" leaves whatever text the
        // layout set.
        if (content != null) {
            if (content != "null")
                findViewById<TextView>(R.id.tv_con).setText(content)
        } else {
            findViewById<TextView>(R.id.tv_con).setText("")

        }
        // Styles the address as a blue underlined link; tapping it or the icon opens
        // Activity_TrafficWeather with lat, lng and addr, any of which may be null.
        findViewById<TextView>(R.id.tv_address).setTextColor(Color.BLUE)
        findViewById<TextView>(R.id.tv_address).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        findViewById<ImageView>(R.id.addressImg).visibility = View.VISIBLE
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(this@marvelFlowersInfoActivity, Activity_TrafficWeather::class.java)
            mIntent.putExtra(Activity_TrafficWeather.param.lat, lat)
            mIntent.putExtra(Activity_TrafficWeather.param.lon, lng)
            mIntent.putExtra(Activity_TrafficWeather.param.addr, addr)
            startActivity(mIntent)
        }, findViewById<ImageView>(R.id.addressImg), findViewById<TextView>(R.id.tv_address))
        // Tips are split on commas and only the first three are shown; "a,b,c,d" shows a, b, c,
        // and "a," gives ["a", ""], so tipsTwo becomes visible with empty text.
        if (tips != null && tips != "") {
            val array = tips.split(",")
            if (array.size >= 1) {
                findViewById<TextView>(R.id.tipsOne).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsOne).text = array[0]
            }
            if (array.size >= 2) {
                findViewById<TextView>(R.id.tipsTwo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsTwo).text = array[1]
            }
            if (array.size >= 3) {
                findViewById<TextView>(R.id.tipsThree).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsThree).text = array[2]
            }
        }
        // A null time or addr sets the TextView to empty text.
        findViewById<TextView>(R.id.tv_time).setText(time)
        findViewById<TextView>(R.id.tv_address).setText(addr)
        findViewById<ImageView>(R.id.imageView).setOnClickListener {
            finish()
        }
        // The image URL is PATH + prefix + imgs; the same string goes to ImageInfoActivity for the
        // full-size view, and a failed load shows icon_error.
        if (imgs != null) {
            findViewById<ImageView>(R.id.imag_tu).visibility = View.VISIBLE
            Glide.with(this)
                    .load(SharedPreferencesUtils.PATH + prefix + imgs)
                    .error(R.drawable.icon_error)
                    .into(findViewById<ImageView>(R.id.imag_tu))
            findViewById<ImageView>(R.id.imag_tu).setOnClickListener {
                val mIntnet = Intent(this, ImageInfoActivity::class.java)
                mIntnet.putExtra(ImageInfoActivity.imagePath.imagePath, SharedPreferencesUtils.PATH + prefix + imgs)
                startActivity(mIntnet)
            }

        } else {
            findViewById<ImageView>(R.id.imag_tu).visibility = View.GONE
        }

    }

    /**
     * LayoutTransition.enableTransitionType exists only from API 16.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    }

    /**
     * Asks for camera, storage and audio permissions on entry; the observer does nothing with the
     * result, so the screen carries on whatever the user answers.
     */
    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(object : io.reactivex.Observer<Boolean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Boolean?) {

                    }

                    override fun onError(e: Throwable) {

                    }


                })
    }

    /**
     * Clearing disposes the pending getAllRecord call so its onNext cannot run findViewById on a
     * destroyed activity; ImmersionBar's state for this activity is released as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        compositeDisposable.clear()
    }
}
