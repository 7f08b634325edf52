/*
 * Shows a swipeable gallery of disaster-record images passed in through the launching intent, with
 * the selected record's text, tags, time and address below it. Opening the screen reads the
 * serialized list under the "data" extra, builds one Image_Fragment per entry and hands the
 * fragments to a ViewPager. Every page selection, plus the first one forced in initView, runs
 * selectItem. selectItem refreshes the detail views, posts a view record when the viewer is not
 * the record's owner, and fetches the viewer list into a horizontal row of circular avatars.
 * Subscriptions from the viewer fetch are held in compositeDisposable and cleared in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.fragment.Image_Fragment
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureAllInfoActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DisasterMergeEnt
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

import kotlinx.android.synthetic.main.activity_video_allinfo.*

class DisasterAllInfoActivity : BaseActivity() {
    // Records received through the intent. They are filled once in initView and indexed by pager
    // position in selectItem.
    var list: ArrayList<DisasterMergeEnt.OBean>? = null
    // This field and the four below it mirror the currently selected record and are overwritten on
    // every selectItem call.
    var time: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null
    var prefix: String? = null
    var imgs: String? = null
    internal val sDisposable = CompositeDisposable()
    // Collects the subscription of each getAllRecord request so pending viewer fetches are
    // disposed when the screen is destroyed.
    var compositeDisposable = CompositeDisposable()

    // Holds one fragment per record, in the same order as list, so a pager position indexes both.
    val fragmengList = ArrayList<Image_Fragment>()

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_allinfo)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        // Status bar spacing is applied to the top view; this ImmersionBar setup is released in
        // onDestroy.
        ImmersionBar.with(this)
                .statusBarView(top)
                .init()
        // initView must run after setContentView because it touches the layout views. It also
        // starts the first network calls through selectItem(0).
        initPermission()
        initView()
        initTransition()
        titleTv.setText("赏花信息:")
        imageView.setOnClickListener {
            finish()
        }
    }

    // Loads the users recorded against recordId with type "1" on the IO thread, then sets a new
    // horizontal adapter on recordList on the main thread. A fresh adapter is built per call, so
    // switching pages replaces the previous viewer row. A response where e is not 1 or o is null
    // leaves the old row and count unchanged.
    fun getAllRecord(recordId: String) {
        compositeDisposable.clear()
        var retrofit = RetrofitU.create()
        retrofit.create(WeatherNet::class.java)
                .getAllRecordByUserIdAndType(recordId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        // Registered so that onDestroy can dispose a request still in flight.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: ImgRecordModel) {
                        if (value.e == 1 && value.o != null) {
                            var feeabackAdapter = KotlinRecAdapter(value.o)
                            feeabackAdapter.itemClickUnit {

                            }
                            var linerMan = LinearLayoutManager(this@DisasterAllInfoActivity)
                            linerMan.orientation = LinearLayoutManager.HORIZONTAL
                            recordList.layoutManager = linerMan
                            recordList.adapter = feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            // The entry count follows the fixed label, so a response with 5
                            // entries shows the label followed by 5.
                            recordCountTv.text = "浏览 " + value.o.size
                        }
                    }

                    override fun onError(e: Throwable?) {
                        recordList.adapter = null
                        recordCountTv.text = ""
                    }
                })

    }

    // Reports that the current user viewed recordId, sending MyApp.Userid and type "1". The call
    // is skipped when the record's owner is the current user, so owners opening their own records
    // send nothing. The response is not read.
    fun saveRecord(recordId: String, UserId: String) {
        if (UserId != MyApp.Userid) {
            var retrofit = RetrofitU.create()
            var weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId, MyApp.Userid, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return> {
                        override fun onError(e: Throwable?) {

                        }

                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable?) {

                        }

                        override fun onNext(value: Return) {

                        }
                    })
        }
    }

    @SuppressLint("NewApi")
    fun initView() {

        val intent = intent
        val bundle = intent.extras
        // The extra must be an ArrayList of DisasterMergeEnt.OBean; a missing bundle or a
        // different type throws here.
        list = bundle.getSerializable("data") as ArrayList<DisasterMergeEnt.OBean>
        list?.forEach {
            val fragment = Image_Fragment()
            // The image address is the shared server path followed by the record's prefix and
            // imgs, joined with no separator.
            fragment.init(this, SharedPreferencesUtils.PATH + it.prefix + it.imgs)
            fragmengList.add(fragment)
        }
        var adapter = AgricultureAllInfoActivity.VpMainAdapter(supportFragmentManager, fragmengList)
        imageViewPapger.adapter = adapter
        imageViewPapger.addOnPageChangeListener(pageChangeListenter)
        // The pager does not call onPageSelected for its initial page, so the first record's
        // details are loaded explicitly. An empty list leaves the detail views as laid out.
        if (list!!.size >= 1)
            selectItem(0)


    }

    fun selectItem(position: Int) {
        // The counter is 1-based: position 2 of a 5-item list shows 3/5.
        currentNumberTv.text = "${position + 1}/${list?.size}"
        val con = list?.get(position)?.content
        time = list?.get(position)?.saveTime
        lat = list?.get(position)?.lat
        lng = list?.get(position)?.lng
        addr = list?.get(position)?.addr
        prefix = list?.get(position)?.prefix
        imgs = list?.get(position)?.imgs
        val tips = list?.get(position)?.tip
        val recordId = list?.get(position)?.id.toString()
        val saveUserId = list?.get(position)?.userInfo?.userId.toString()
        if (recordId != null && saveUserId != null) {
            saveRecord(recordId, saveUserId)
            getAllRecord(recordId)
        }

        // A null content or the literal text "null" clears the view.
        if (con != null) {
            if (con != "null") {
                tv_con.setText(con)
            } else {
                tv_con.setText("")
            }
        } else {
            tv_con.setText("")
        }

        // Up to three comma-separated tags are shown, one per tag view, and anything past the
        // third is dropped. For example, "a,b,c,d" shows a, b and c.
        tipsOne.setVisibility(View.GONE)
        tipsTwo.setVisibility(View.GONE)
        tipsThree.setVisibility(View.GONE)
        if (tips != null && tips != "") {
            val tipsArray = tips.split(",")
            if (tipsArray.size >= 1) {
                tipsOne.setVisibility(View.VISIBLE)
                tipsOne.setText(tipsArray[0])
            }
            if (tipsArray.size >= 2) {
                tipsTwo.setVisibility(View.VISIBLE)
                tipsTwo.setText(tipsArray[1])
            }
            if (tipsArray.size >= 3) {
                tipsThree.setVisibility(View.VISIBLE)
                tipsThree.setText(tipsArray[2])
            }
        }
        tv_time.setText(time)
        tv_address.setText(addr)
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        //渐变动画
        val lt = LayoutTransition()
        lt.enableTransitionType(LayoutTransition.CHANGING)
    }


    fun initPermission() {
        // Requests camera, external storage write and audio recording permissions when the screen
        // opens.
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

                    }

                    override fun onNext(value: Boolean?) {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }


    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this)
                .destroy()
        compositeDisposable.clear()
    }


    // Only page selection is handled: it runs selectItem so the detail views follow the swipe.
    private val pageChangeListenter = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            selectItem(position)
        }

    }


    // Binds each viewer entry to a circular avatar image. The list is kept by reference, so
    // addDate appends to the caller's list and requires that list to be mutable underneath.
    class KotlinRecAdapter(mList: List<ImgRecordModel.OBean>) : android.support.v7.widget.RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList
        var itemClickUnit: ((ImgRecordModel.OBean) -> Unit) = {}

        fun getDate(): List<ImgRecordModel.OBean> {

            return list
        }

        fun addDate(data: List<ImgRecordModel.OBean>) {

            (list as MutableList<ImgRecordModel.OBean>).addAll(data)
        }

        /**
         * Replaces the click callback; calling it with no argument resets the callback to a no-op.
         */
        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The avatar URL is the server path plus "headImg/" plus the entry's headImg value. It
            // is loaded with the application context, not the activity.
            GlideUtils.setCircle(
                    MyApp.AppContext,
                    SharedPreferencesUtils.PATH+"headImg/"+list.get(position).headImg,
                    holder?.userImg
            )


        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : android.support.v7.widget.RecyclerView.ViewHolder(itemView) {
            /**
             * The item layout must contain an ImageView with id userImg, otherwise creating the
             * holder throws.
             */
            var userImg = itemView!!.findViewById(R.id.userImg) as ImageView
        }

    }

}
