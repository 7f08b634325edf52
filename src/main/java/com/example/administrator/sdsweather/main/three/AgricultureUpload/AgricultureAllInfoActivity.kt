/*
 * Shows a swipeable gallery of uploaded agricultural records that arrive in the launching intent,
 * with one image page per record. Whenever a page is selected, selectItem fills the text fields
 * for that record, logs a view on the server unless the viewer is the uploader, and fetches the
 * viewer list, whose avatars appear in a horizontal RecyclerView. The network calls run on the io
 * scheduler and deliver results on the main thread. The first page is selected by hand, and later
 * pages reach selectItem through pageChangeListenter.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.fragment.Image_Fragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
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

class AgricultureAllInfoActivity : BaseActivity() {

    /**
     * Stays null until initView fills it from the intent; selectItem force-unwraps it, so
     * selectItem must never run before initView.
     */
    var list: ArrayList<AgicuitureMergeEnt.OBean>? = null
    internal val sDisposable = CompositeDisposable()
    private var viewerListDisposable: Disposable? = null

    /**
     * Holds one Image_Fragment per record in the same order as list, so one ViewPager position
     * indexes both.
     */
    val fragmengList = ArrayList<Image_Fragment>()
    override fun onClick(v: View?) {

    }

    /**
     * initView must run before the page listener can fire, because the listener reads list through
     * selectItem.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agricuiture_papger_info)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        initPermission()
        initView()
        initTransition()
        findViewById<ImageView>(R.id.imageView).setOnClickListener { finish() }
    }

    @SuppressLint("NewApi")
    fun initView() {


        val intent = getIntent()
        // The "data" extra must be an ArrayList of OBean; if the extras are missing or hold
        // another type, this line throws.
        list = intent.getExtras().getSerializable("data") as ArrayList<AgicuitureMergeEnt.OBean>
        list!!.forEach {
            val fragment = Image_Fragment()
            // The image address joins the shared base PATH, then the record's prefix, then its
            // imgs value.
            fragment.init(this, SharedPreferencesUtils.PATH + it.prefix + it.imgs)
            fragmengList.add(fragment)
        }

        val adapter = VpMainAdapter(supportFragmentManager, fragmengList)
        findViewById<ViewPager>(R.id.imageViewPapger).adapter = adapter
        findViewById<ViewPager>(R.id.imageViewPapger).addOnPageChangeListener(pageChangeListenter)

        // ViewPager does not call onPageSelected for its first page, so page 0 is filled here; an
        // empty list skips this, which avoids indexing into nothing.
        if (list!!.size >= 1) {
            selectItem(0)
        }
    }


    /**
     * Position is zero-based but the counter is one-based, so position 2 of five records shows
     * "3/5".
     */
    fun selectItem(position: Int) {

        findViewById<TextView>(R.id.currentNumberTv).text = (position + 1).toString() + "/" + list!!.size
        val data = list!![position]
        // Both requests are asynchronous and independent, so nothing makes the save finish before
        // the viewer list is fetched.
        saveRecord(data.id.toString(), data.userInfo.userId.toString())
        getAllRecord(data.id.toString())
        findViewById<TextView>(R.id.cropNameTv).text = data.cropName
        findViewById<TextView>(R.id.birthNameTv).text = data.birthName
        // A null content clears the field, so text from the previously shown record does not stay
        // on screen.
        if (data.content != null) {
            findViewById<TextView>(R.id.tv_con).text = data.content
        } else {
            findViewById<TextView>(R.id.tv_con).text = ""
        }

        findViewById<TextView>(R.id.tv_time).text = data.saveTime
        findViewById<TextView>(R.id.tv_address).text = data.addr

    }

    /**
     * Uses the same type code "2" that saveRecord sends, so it reads back views of this kind of
     * record.
     */
    fun getAllRecord(recordId: String) {
        findViewById<RecyclerView>(R.id.recordList).adapter = null
        findViewById<TextView>(R.id.recordCountTv).text = ""
        RetrofitU.create().create(WeatherNet::class.java)
                .getAllRecordByUserIdAndType(recordId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel> {
                    override fun onNext(value: ImgRecordModel) {
                        // Only e == 1 with a non-null o fills the list; any other response
                        // leaves it empty, as it was cleared when the request started.
                        if (value.e == 1) {
                            if (value.o != null) {
                                // A new adapter is built on every page change and replaces the old
                                // one, so there is no need to merge data.
                                val feeabackAdapter = KotlinRecAdapter(value.o)
                                feeabackAdapter.itemClickUnit { }
                                val linerMan = LinearLayoutManager(this@AgricultureAllInfoActivity)
                                linerMan.orientation = LinearLayout.HORIZONTAL
                                findViewById<RecyclerView>(R.id.recordList).layoutManager = linerMan
                                findViewById<RecyclerView>(R.id.recordList).adapter = feeabackAdapter
                                feeabackAdapter.notifyDataSetChanged()
                                // The count label is the number of entries the server returned.
                                findViewById<TextView>(R.id.recordCountTv).text = "浏览 " + value.o.size
                            }
                        }
                    }

                    override fun onComplete() {

                    }

                    // Adding the subscription lets onDestroy cancel a request that is still in
                    // flight.
                    override fun onSubscribe(d: Disposable) {
                        viewerListDisposable?.dispose()
                        viewerListDisposable = d
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {

                    }
                })

    }


    fun saveRecord(recordId: String, UserId: String) {
        // A view is only recorded when the viewer is not the uploader
        if (UserId == MyApp.Userid) {
            return
        }
        // The viewer is always MyApp.Userid; the response is ignored, and this subscription is not
        // added to compositeDisposable.
        val weatherNet = RetrofitU.create().create(WeatherNet::class.java)
        weatherNet.saveRecordEntity(recordId, MyApp.Userid, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return) {
                    }

                })
    }

    /**
     * The CHANGING transition type needs API 16, which the annotation declares.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val layoutTransitions = LayoutTransition()
        layoutTransitions.enableTransitionType(LayoutTransition.CHANGING)

    }

    /**
     * All three permissions are requested together, and RxPermissions reports a single combined
     * Boolean, which is ignored here.
     */
    fun initPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.RECORD_AUDIO)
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


    /**
     * Serves fragments that were built in advance; getItem hands back the same instance for a
     * position each time, even after the state adapter has dropped the page.
     */
    class VpMainAdapter : FragmentStatePagerAdapter {
        private var fragments: List<Image_Fragment>? = null

        /**
         * Leaves fragments null, so getCount reports zero pages.
         */
        constructor(fm: FragmentManager?) : super(fm) {

        }


        constructor(fm: FragmentManager?, fragments: ArrayList<Image_Fragment>?) : super(fm) {
            this.fragments = fragments
        }


        override fun getItem(position: Int): Image_Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return if (fragments == null) 0 else fragments!!.size
        }

    }

    /**
     * Shows each viewer as a round avatar; the item click handler starts as a no-op until
     * itemClickUnit replaces it.
     */
    class KotlinRecAdapter(mList: List<ImgRecordModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list = mList
        var itemClickUnit: (ImgRecordModel.OBean) -> Unit = {}
        fun getDate(): List<ImgRecordModel.OBean> {
            return list
        }

        /**
         * Works only if the list is a MutableList at runtime; otherwise the cast throws.
         */
        fun addDate(data: List<ImgRecordModel.OBean>) {
            (list as MutableList).addAll(data)
        }

        fun itemClickUnit(itemClickDoing: (ImgRecordModel.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The avatar address is PATH plus "headImg/" plus the entry's headImg, loaded with the
            // application context.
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
             * Every item layout must contain an ImageView with the id userImg.
             */
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView
        }
    }

    private val pageChangeListenter = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Each swipe reruns selectItem, which sends both requests again for the newly shown
        // record.
        override fun onPageSelected(position: Int) {
            selectItem(position)
        }
    }


    /**
     * Holds the viewer-list subscriptions; clear cancels them but leaves the container usable.
     */
    var compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        // Releases the ImmersionBar state that was set up in onCreate.
        ImmersionBar.with(this).destroy()
    }


}
