/*
 * Shows a set of picking entries, passed in through the intent, as a swipeable image pager with
 * the selected entry's details below it. initView reads the serialized list and builds one
 * Image_Fragment per entry. It hooks the pager so that every page change calls selectItem.
 * selectItem fills the views and the shared location fields, records a view of the entry and
 * reloads its list of viewers through WeatherNet. The viewers request is added to
 * compositeDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.pickCrop

import android.Manifest
import android.animation.LayoutTransition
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
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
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

import kotlinx.android.synthetic.main.activity_pick_allinfo.*

class PickCropAllInfoActivity : BaseActivity() {

    // Set once in initView from the "data" extra; selectItem indexes it by pager position, so it
    // must stay in step with fragmengList.
    var list: ArrayList<AgicuitureMergeEnt.OBean>? = null
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    // One fragment per entry in list order, so pager page i shows the image of list[i].
    val fragmengList = ArrayList<Image_Fragment>()
    var prefix: String? = null
    var imgs: String? = null
    // time, lat, lng and addr hold the selected entry's values; the address click listener reads
    // lat, lng and addr when tapped, so it opens the entry selected most recently.
    var time: String? = null
    var lat: String? = null
    var lng: String? = null
    var addr: String? = null


    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pick_allinfo)

        supportActionBar?.hide()
        ImmersionBar.with(this)
                .statusBarView(top)
                .init()
        initPermission()
        initView()
        initTransition()
        titleTv.text="采摘信息:"
        imageView.setOnClickListener { finish() }
    }

    // Loads view records of type "4" for the entry. When the reply has e == 1 and a non-null o, it
    // puts a horizontal row of viewer head images in recordList and sets the count text, e.g.
    // three records give "浏览 3". Each call cancels the previous request, and an error clears the
    // row and the count.
    fun getAllRecord(recordId:String){
        compositeDisposable.clear()
        val retrofit = RetrofitU.create()
        var weatherNet: WeatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllRecordByUserIdAndType(recordId, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel> {
                    override fun onComplete() {

                    }

                    // Kept so that onDestroy can cancel a request that is still pending.
                    override fun onSubscribe(d: Disposable?) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: ImgRecordModel) {

                        if (value.e==1&&value.o!=null){
                            val list=value.o!!
                            // A new adapter is built for every reply, replacing the previous one
                            // instead of updating it.
                            val feeabackAdapter=KotlinRecAdapter(list)
                            feeabackAdapter.itemClickUnit {

                            }
                            val linerMan=LinearLayoutManager(this@PickCropAllInfoActivity)
                            linerMan.orientation=LinearLayoutManager.HORIZONTAL
                            findViewById<RecyclerView>(R.id.recordList).layoutManager=linerMan
                            findViewById<RecyclerView>(R.id.recordList).adapter=feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            findViewById<TextView>(R.id.recordCountTv).text="浏览 ${value.o!!.size}"
                        }
                    }

                    override fun onError(e: Throwable?) {
                        findViewById<RecyclerView>(R.id.recordList).adapter=null
                        findViewById<TextView>(R.id.recordCountTv).text=""
                    }
                })
    }

    // Posts a type "4" view record of recordId by the logged-in MyApp.Userid; the reply and any
    // error are dropped.
    fun saveRecord(recordId:String,UserId:String){
        // Only record views of other users' entries
        if (UserId!=MyApp.Userid) {
            val retrofit = RetrofitU.create()
            var weatherNet: WeatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId,MyApp.Userid,"4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<Return>{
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



    // Expects the intent extras to carry an ArrayList of AgicuitureMergeEnt.OBean under "data";
    // the cast is unchecked.
    fun initView() {
        val intent = intent
        val bundle = intent.extras
        list = bundle.getSerializable("data") as ArrayList<AgicuitureMergeEnt.OBean>
        for (item in list!!) {
            val fragment = Image_Fragment()
            // The image address is SharedPreferencesUtils.PATH, then the entry's prefix, then its
            // imgs value.
            fragment.init(this, SharedPreferencesUtils.PATH + item.prefix + item.imgs)
            fragmengList.add(fragment)
        }

        val adapter = AgricultureAllInfoActivity.VpMainAdapter(supportFragmentManager, fragmengList)
        imageViewPapger!!.adapter = adapter
        imageViewPapger!!.addOnPageChangeListener(pageChangeListenter)
        // The first page shows without an onPageSelected call, so entry 0 is selected here; an
        // empty list skips this and the details stay blank.
        if (list!!.size >= 1) {
            selectItem(0)
        }
        tv_address.setTextColor(Color.BLUE)
        tv_address.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        addressImg.visibility=View.VISIBLE
        // The same listener is put on both the address icon and the underlined address text.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent= Intent(this,Activity_TrafficWeather::class.java)
            mIntent.putExtra(Activity_TrafficWeather.param.lat,lat)
            mIntent.putExtra(Activity_TrafficWeather.param.lon,lng)
            mIntent.putExtra(Activity_TrafficWeather.param.addr,addr)
            startActivity(mIntent)
        },addressImg,tv_address)
    }


    /**
     * Shows the details of the entry at [position] and loads its view records.
     */
    fun selectItem(position: Int) {
        // Counter is one-based, e.g. position 0 of a five-entry list shows "1/5".
        currentNumberTv.text = "${((position + 1).toString())}/${list?.size}"

        val content = list?.get(position)?.content
        time = list?.get(position)?.saveTime
        lat = list?.get(position)?.lat
        lng = list?.get(position)?.lng
        addr = list?.get(position)?.addr

        prefix = list?.get(position)?.prefix
        imgs = list?.get(position)?.imgs

        val tips = list?.get(position)?.tip

        // toString on a null id gives the text "null", so recordId and userId are always non-null
        // strings.
        val recordId= list?.get(position)?.id.toString()
        val userId= list?.get(position)?.userInfo?.userId.toString()


        cropNameTv.text=list?.get(position)?.cropName
        birthNameTv.text=list?.get(position)?.birthName

        // Each selection, including a return to an earlier page, sends another view record and
        // then reloads the viewers for the same entry.
        if (recordId!=null&&userId!=null){
            saveRecord(recordId, userId)
            getAllRecord(recordId)
        }


        // A null content or the literal string "null" clears the text.
        if (content == null) {
            tv_con.text = ""
        } else {
            if (content!="null")
            tv_con.setText(content)
            else
            tv_con.text = ""
        }


        // Tips are comma-separated and up to three are shown, e.g. "a,b" fills tipsOne with "a"
        // and tipsTwo with "b"; pieces after the third are ignored.
        tipsOne.visibility=View.GONE
        tipsTwo.visibility=View.GONE
        tipsThree.visibility=View.GONE
        if (tips!=null&&tips!=""){
            val tip = tips.split(",")
            if (tip.size>=1){
                tipsOne.visibility=View.VISIBLE
                tipsOne.text=tip[0]
            }
            if (tip.size>=2){
                tipsTwo.visibility=View.VISIBLE
                tipsTwo.text=tip[1]
            }
            if (tip.size>=3){
                tipsThree.visibility=View.VISIBLE
                tipsThree.text=tip[2]
            }
        }

        tv_time.text = time
        tv_address.text = addr
    }

    // Sends every page selection to selectItem, so the details track the visible image.
    private val pageChangeListenter = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            selectItem(position)
        }

    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun initTransition() {
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    // Asks for camera, storage and audio permissions; the observer ignores the result.
    fun initPermission() {
        var rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).subscribe(object : Observer<Boolean> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(value: Boolean?) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    // Clears both disposable sets and releases the ImmersionBar state set up in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        compositeDisposable.clear()
    }

    internal val sDisposable = CompositeDisposable()

    /**
     * Shows the head images of the users who viewed an entry.
     */
    class KotlinRecAdapter(mList:MutableList<ImgRecordModel.OBean> ):RecyclerView.Adapter<KotlinRecAdapter.MHolder>(){
        // Holds the list reference passed in, so changes made by the caller to that list show up
        // here.
        var list:MutableList<ImgRecordModel.OBean> =mList

        // Returns the same backing list, not a copy.
        val date:MutableList<ImgRecordModel.OBean>
            get() {
                return list
            }

        // Appends without notifying the RecyclerView; the caller must call a notify method
        // afterward.
        fun addDate(data:List<ImgRecordModel.OBean>){
            list.addAll(data)
        }
        // Item click callback; it does nothing until the function of the same name replaces it.
        var itemClickUnit :((ImgRecordModel.OBean)->Unit) = { _ -> }
        fun itemClickUnit (itemClickDoing :(ImgRecordModel.OBean)->Unit={ _ -> }){
            itemClickUnit= itemClickDoing
        }
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Loads a circular head image from SharedPreferencesUtils.PATH + "headImg/" + the
            // viewer's headImg.
            GlideUtils.setCircle(MyApp.AppContext, SharedPreferencesUtils.PATH+"headImg/"+list[position].headImg,holder?.userImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_userimg,parent,false))
        }
        class MHolder(itemView: View?):RecyclerView.ViewHolder(itemView){
            /**
             * Looks up the image view once, when the holder is created from item_userimg.
             */
            var userImg: ImageView = itemView!!.findViewById<View>(R.id.userImg) as ImageView
        }
    }
}
