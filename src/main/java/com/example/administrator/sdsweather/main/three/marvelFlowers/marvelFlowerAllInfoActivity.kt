/*
 * Shows a swipeable image gallery of records passed in through the launching Intent under "data",
 * with one image fragment per record. For the selected page it fills in the content, time and
 * address, and up to three comma-separated tips. Each page selection also reports a view to the
 * server when the record belongs to another user, then loads that record's viewer list into a
 * horizontal row of avatars with a count. The fields time, lat, lng, addr, prefix and imgs always
 * hold the current page's values, and the address click handler reads them when tapped.
 * Subscriptions from getAllRecord go into compositeDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.fragment.Image_Fragment
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureAllInfoActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DisasterMergeEnt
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

class marvelFlowerAllInfoActivity : BaseActivity() {
    /**
     * Overwritten by selectItem on every page change; the address click listener reads lat, lng
     * and addr only when tapped, so it always opens the most recently selected record.
     */
    var prefix: String? = null
    var time: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null
    var imgs: String? = null
    internal val sDisposable = CompositeDisposable()

    override fun onClick(v: View?) {
    }
    /**
     * Positions in this list match ViewPager page positions, because initView builds one fragment
     * per entry in the same order.
     */
    var list: ArrayList<DisasterMergeEnt.OBean>? = null
    /**
     * Holds getAllRecord subscriptions so onDestroy can cancel pending responses before they touch
     * views of a finished activity.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The layout must be set before initView, because initView looks up views and calls
     * selectItem(0).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_allinfo)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initPermission()
        initView()
        initTransition()
        findViewById<TextView>(R.id.titleTv).text = "赏花信息:"
        findViewById<ImageView>(R.id.imageView).setOnClickListener { finish() }
    }

    /**
     * Each call cancels the previous request and builds a fresh adapter, so the avatar row always
     * shows the latest response; an error clears the row and the count.
     */
    fun getAllRecord(recordId: String) {
        compositeDisposable.clear()
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllRecordByUserIdAndType(recordId, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ImgRecordModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable?) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: ImgRecordModel) {
                        // Only a response with e equal to 1 and a non-null o updates the row;
                        // otherwise the avatars and count from the previous page remain.
                        if (value.e == 1 && value.o != null) {
                            val feeabackAdapter = marvelFlowerAllInfoActivity.KotlinRecAdapter(value.o)

                            // Registers an empty handler, so tapping an avatar does nothing.
                            feeabackAdapter.itemClickUnit {

                            }
                            val linerMan = LinearLayoutManager(this@marvelFlowerAllInfoActivity)
                            linerMan.orientation = LinearLayoutManager.HORIZONTAL
                            findViewById<RecyclerView>(R.id.recordList).layoutManager = linerMan
                            findViewById<RecyclerView>(R.id.recordList).adapter = feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            // The count is the number of returned entries, e.g. five viewers give
                            // "浏览 5".
                            findViewById<TextView>(R.id.recordCountTv).text = "浏览 " + value.o.size
                        }
                    }

                    override fun onError(e: Throwable?) {
                        findViewById<RecyclerView>(R.id.recordList).adapter = null
                        findViewById<TextView>(R.id.recordCountTv).text = ""
                    }
                })
    }

    fun saveRecord(recordId: String, UserId: String) {
        // Viewing one's own record is not reported; only records saved by another user id send
        // saveRecordEntity, and its outcome is ignored.
        if (!UserId.equals(MyApp.Userid)) {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId, MyApp.Userid, "3")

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


    private val pageChangeListenter = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Every swipe goes through selectItem, so it refreshes the text views and sends both
        // network requests again, even for a page seen before.
        override fun onPageSelected(position: Int) {
            selectItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * The counter is one-based, e.g. position 2 in a list of 4 shows "3/4".
     */
    fun selectItem(position: Int) {
        findViewById<TextView>(R.id.currentNumberTv).text = (position + 1).toString() + "/" + list?.size
        val content = list?.get(position)?.content
        time = list?.get(position)?.saveTime
        lat = list?.get(position)?.lat
        lng = list?.get(position)?.lng
        addr = list?.get(position)?.addr
        prefix = list?.get(position)?.prefix
        imgs = list?.get(position)?.imgs
        var tips = list?.get(position)?.tip
        val recordId = list?.get(position)?.id.toString()
        val saveUserId = list?.get(position)?.userInfo?.userId.toString()
        findViewById<TextView>(R.id.tv_address).setTextColor(Color.BLUE)
        findViewById<TextView>(R.id.tv_address).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<ImageView>(R.id.addressImg).visibility = View.VISIBLE
        // One listener is attached to both the address icon and the address text, so tapping
        // either one opens the traffic weather screen with the current lat, lng and addr.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(this@marvelFlowerAllInfoActivity, Activity_TrafficWeather::class.java)
            mIntent.putExtra(Activity_TrafficWeather.param.lat, lat)
            mIntent.putExtra(Activity_TrafficWeather.param.lon, lng)
            mIntent.putExtra(Activity_TrafficWeather.param.addr, addr)
            startActivity(mIntent)

        }, findViewById<ImageView>(R.id.addressImg), findViewById<TextView>(R.id.tv_address))

        // The view is reported before the viewer list is requested, but the two requests run
        // independently.
        if (recordId != null && saveUserId != null) {
            saveRecord(recordId, saveUserId)
            getAllRecord(recordId)
        }


        // A null content or the literal text "null" clears the text.
        if (content != null) {
            if (content != "null") {
                findViewById<TextView>(R.id.tv_con).text = content
            } else {
                findViewById<TextView>(R.id.tv_con).setText("")
            }
        } else {
            findViewById<TextView>(R.id.tv_con).setText("")
        }

        // Tips are split on commas, and only the first three pieces are shown; e.g. "a,b,c,d"
        // fills the three labels with a, b and c and drops d.
        findViewById<TextView>(R.id.tipsOne).visibility = View.GONE
        findViewById<TextView>(R.id.tipsTwo).visibility = View.GONE
        findViewById<TextView>(R.id.tipsThree).visibility = View.GONE
        if (tips != null && (!"".equals(tips))) {
            var tipsA = tips.split(",")
            if (tipsA.size >= 1) {
                findViewById<TextView>(R.id.tipsOne).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsOne).text = tipsA[0]
            }
            if (tipsA.size >= 2) {
                findViewById<TextView>(R.id.tipsTwo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsTwo).text = tipsA[1]
            }
            if (tipsA.size >= 3) {
                findViewById<TextView>(R.id.tipsThree).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tipsThree).text = tipsA[2]

            }
        }

        findViewById<TextView>(R.id.tv_time).text = time
        findViewById<TextView>(R.id.tv_address).text = addr

    }

    /**
     * Each fragment loads the image at SharedPreferencesUtils.PATH followed by the record's prefix
     * and imgs.
     */
    val fragmengList = ArrayList<Image_Fragment>()

    @SuppressLint("NewApi")
    fun initView() {
        var intent = getIntent()
        list = intent.extras.getSerializable("data") as ArrayList<DisasterMergeEnt.OBean>
        list!!.forEach {
            val fragment = Image_Fragment()
            fragment.init(this, SharedPreferencesUtils.PATH + it.prefix + it.imgs)
            fragmengList.add(fragment)
        }
        //适配器
        val adapter = AgricultureAllInfoActivity.VpMainAdapter(supportFragmentManager, fragmengList)
        findViewById<ViewPager>(R.id.imageViewPapger).adapter = adapter
        findViewById<ViewPager>(R.id.imageViewPapger).addOnPageChangeListener(pageChangeListenter)
        if (list!!.size >= 1) {
            selectItem(0)
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Asks for camera, storage and audio permissions at launch; the result is discarded, so the
     * screen behaves the same whether or not they are granted.
     */
    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: Boolean?) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Keeps the caller's MutableList by reference, so addDate appends to that same list object;
     * the caller must still notify the adapter for new rows to appear.
     */
    class KotlinRecAdapter(mList: MutableList<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list = mList

        fun getDate(): List<ImgRecordModel.OBean> {
            return list
        }

        fun addDate(data: List<ImgRecordModel.OBean>) {

            list.addAll(data)
        }

        /**
         * Defaults to a no-op; the function of the same name replaces it with the caller's
         * handler.
         */
        var itemClickUnit: (ImgRecordModel.OBean) -> Unit = { _ -> }
        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Binding only loads the user's circular avatar from PATH plus "headImg/" plus headImg; no
         * other fields of the entry are shown.
         */
        override fun onBindViewHolder(holder: KotlinRecAdapter.MHolder?, position: Int) {
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH + "headImg/" + list[position].headImg, holder?.userImg)

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): KotlinRecAdapter.MHolder {
            return KotlinRecAdapter.MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg, parent, false))

        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up userImg once per inflated item view, so binding does not repeat findViewById.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView

        }
    }

    /**
     * Clears both disposable sets and releases the ImmersionBar state set up in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        compositeDisposable.clear()
    }
}
