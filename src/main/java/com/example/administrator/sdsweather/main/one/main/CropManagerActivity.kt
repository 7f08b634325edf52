/*
 * Runs a screen where the user keeps planting areas for followed crops: a horizontal crop row, a
 * list of areas below it, and dialogs to follow a crop or to add, edit and delete an area. On
 * start, getRural loads every area of the user, groups the areas by crop name into followMap and
 * lists them all, and getFollowCrop fills the crop row. Tapping a crop in the row shows only that
 * crop's group. Each change is sent with Retrofit and RxJava, with the request on the io scheduler
 * and the result on the main thread, and each success calls getRural again to refresh. The field
 * mDialog holds whichever dialog was opened last, and close buttons and success handlers dismiss
 * that dialog.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.dingwei.activity.SelectRuralActivity
import com.example.administrator.sdsweather.model.AlterRuralEnt
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SuitableEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import android.app.Activity
import android.content.DialogInterface
import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType
import com.example.administrator.sdsweather.util.AvoidOnResult.AvoidOnResult
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_crop_manager.*

class CropManagerActivity : BaseActivity() {
    // Ids of the followed crops from the last successful getFollowCrop, stored as strings. The
    // list is cleared and refilled on each such response.
    var cropIds: MutableList<String> = ArrayList<String>()
    // Maps a crop's farmName to the planting areas of that crop. It stays null until getRural gets
    // a non-empty list, and each such response replaces it with a new map; an empty list sets it
    // back to null.
    var followMap: HashMap<String, ArrayList<RuralEnt.OBean>> ?= null

    // Id of the crop that is currently chosen. It starts from MyApp.getSaveFarmId() and changes
    // when a crop in the row is tapped. getCropIndex compares it to crop ids by their toString
    // form.
    var clickFarmId=MyApp.getSaveFarmId()

    var followCropAdapter:KotlinRecAdapter ?=null
    var addrAdapter:AddrRecAdapter ?=null

    // Shared by the crop picker, the add dialog and the detail dialog. Opening one dialog replaces
    // the reference, so later dismiss calls act only on the newest dialog.
    var mDialog:AlertDialog ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_manager)
        initView()
    }

    fun initView() {
        setLeftButton("")
        setTitle("种植区域")
        showOpenEyes("12")
        initTitleView()
        // The base class reports title-bar clicks by flag, and only the left-button flag is
        // handled here, by closing the screen.
        setMyRightClickInter(object :BaseActivity.RightClickInter{
            override fun rightClick(it:Int) {
                if(it== BaseActivity.LEFT_BTN_FLAG){
                    finish()
                }
            }
        })

        // Loads the areas before any crop is chosen, so the list starts with every area of the
        // user and followMap is ready for crop taps, and loads the crop row to tap.
        getRural()
        getFollowCrop()

        addFolloewTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG//设置下划线
        addFolloewTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                // The picker lists every crop from Utils.packCropList(). Tapping a crop sends it
                // as the followed type through updateType, and the picker stays open.
                val dialog_view = LayoutInflater.from(this@CropManagerActivity).inflate(R.layout.followcrop_dialog, null)
                val recyclerView = dialog_view.findViewById<RecyclerView>(R.id.followCropRv)
                val gridManager = LinearLayoutManager(this@CropManagerActivity)
                gridManager.setOrientation(LinearLayoutManager.VERTICAL)
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(gridManager)
                }
                recyclerView.setItemAnimator(DefaultItemAnimator())
                var packCropList = Utils.packCropList()
                // The second argument is the highlighted index, so the last entry of the list
                // starts out selected.
                val adapter = KotlinRecAdapter(packCropList,packCropList.size-1)
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter)
                }
                adapter.itemClickUnit {
                  updateType(it.id.toString())
                }
                val builder = AlertDialog.Builder(this@CropManagerActivity)
                builder.setView(dialog_view)
                builder.setCancelable(true)
                mDialog = builder.create()
                mDialog?.show()
            }
        })

        addLocahost.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                addAddrItemClick()
            }

        })
        //提示语末尾的文字可点击查看说明
        var cropSettingHit = cropSettingHitTv.text.toString()
        // Makes the last six characters of the hint text a link that opens the help dialog. The
        // text must be at least six characters long, or setSpan gets a negative start. For
        // example, a 20-character hint puts the span on characters 14 to 20.
        val s= SpannableStringBuilder(cropSettingHit)
        val span= TextViewSpan1()
        s.setSpan(span, cropSettingHit.length-6, cropSettingHit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        cropSettingHitTv.text = s
        // Without LinkMovementMethod the TextView does not send touches to ClickableSpan, so the
        // link would show its colour and underline but do nothing on tap.
        cropSettingHitTv.movementMethod = LinkMovementMethod.getInstance()

    }

    var otherTipDialog: AlertDialog?=null
    inner class TextViewSpan1 : ClickableSpan() {
        /**
         * Draws the link text in the app colour R.color.wholeColor with an underline, in place of
         * the default link style.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color=ContextCompat.getColor(this@CropManagerActivity, R.color.wholeColor)
            ds.isUnderlineText = true
        }
        override fun onClick(widget: View) {
            showOtherTip()
        }
    }
    fun showOtherTip(){
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("说明")
        alertDialog.setMessage("为关注的作物添加任意位置的种植区，即可在首页查看作物适宜度及气象信息。")
        alertDialog.setCancelable(true)
        // The button closes the dialog through otherTipDialog, which is set from the return value
        // of show() below.
        alertDialog.setPositiveButton("确定"
        ) { dialog, which -> otherTipDialog?.dismiss() }
        otherTipDialog=alertDialog.show()
    }

    override fun onClick(v: View) {

    }

    // Builds and shows the add-area dialog. The local vars are captured by the listeners below, so
    // the location picker writes into them and the add button reads them later.
    fun addAddrItemClick() {
        var mLat = ""
        var mLon = ""
        var mAddr = ""
        var mManorName = ""
        var mMushu = ""
        // Stays empty so that the server gets an empty id for a new area.
        val mId = ""
        var province = ""
        var city = ""
        var country = ""
        // The default crop for a new area, paired with the name shown in tycrop. No listener is
        // set on tycrop here, so this id is what addManor always sends.
        var cropId = "100000"//苹果
        var cropName="苹果"
        val dialog_view = LayoutInflater.from(this).inflate(R.layout.followcrop_ditudialog, null)
        val titme_name = dialog_view.findViewById<TextView>(R.id.titme_name)
        titme_name.setText("添加种植区")
        val tyname = dialog_view.findViewById<EditText>(R.id.tyname)//地块名称
        val tycrop = dialog_view.findViewById<TextView>(R.id.tycrop)//作物设置
        val tymushu = dialog_view.findViewById<EditText>(R.id.tymushu)//地块面积
        val tyaddress = dialog_view.findViewById<TextView>(R.id.tyaddress)//地块位置
        val updateTv = dialog_view.findViewById<TextView>(R.id.updateTv)//添加
        val btn_delete = dialog_view.findViewById<TextView>(R.id.btn_delete)//删除
        // The delete button is hidden because a new area has nothing to delete yet.
        btn_delete.visibility=View.GONE
        val img_close = dialog_view.findViewById<ImageView>(R.id.img_close)//关闭
        tyaddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)//设置下划线
        tyaddress.setText("点击选取位置信息")
        tycrop.setText(cropName)
        updateTv.setText("添加")
        // pickLocation calls back with the chosen coordinates, address and
        // region names. It fills the captured vars and shows the address in place of the prompt
        // text.
        tyaddress.setOnClickListener {
            //地图选点后回填经纬度、地址及省市县
            pickLocation(this@CropManagerActivity) { lat, lon, addr, provinceName, cityName, countyName ->
                mLat = lat
                mLon = lon
                mAddr = addr
                province = provinceName
                city = cityName
                country = countyName
                tyaddress.setText(addr)
            }
        }

        updateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                mManorName =tyname.text.toString()
                mMushu = tymushu.text.toString()
                // Checks run in order: location first, then name. Area size is not checked, so an
                // empty mushu is sent as an empty string.
                if (!TextUtils.isEmpty(mAddr)) {
                    if (!TextUtils.isEmpty(mManorName)) {
                        addManor(mLat, mLon, mAddr, mManorName, mMushu, mId,cropId,province,city,country)
                    } else {
                        Utils.showToast("请填写种植区名称")
                    }
                }else{
                    Utils.showToast("请选择种植区位置信息")
                }
            }
        })
        img_close.setOnClickListener(object : View.OnClickListener {  //关闭
            override fun onClick(it: View) {
                mDialog?.dismiss()
            }

        })
        // Assigning mDialog here lets img_close and the success handler of addManor dismiss this
        // dialog.
        val builder = AlertDialog.Builder(this)
        builder.setView(dialog_view)
        builder.setCancelable(true)
        mDialog = builder.create()
        mDialog?.show()
    }

   /**
    更新关注作物类型
    */
    fun updateType(typeid:String){
        // Posts userId and farmProductIds to alterType. Nothing happens when netState() is false.
        // A reply whose e is the string "1" triggers getFollowCrop to rebuild the crop row, and
        // any other reply shows a failure toast.
        if (NetWorkAndGpsUtil.netState()) {
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            var map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            map.put("farmProductIds", typeid)
            userInfoNet.alterType(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: LoginEnt?) {
                            if (t != null) {
                                if("1"==t.e){
                                    getFollowCrop()
                                }else{
                                    Utils.showToast("关注作物失败")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }
                    })
        }
    }
    /*
    查询关注列表*/
    fun getFollowCrop() {
        // Reads the followed crops with findAllProducteC and shows a loading HUD while the request
        // runs. The HUD is dismissed in both onNext and onError.
        if (NetWorkAndGpsUtil.netState()) {
            SimpleHUD.showLoadingMessage(this, "正在查询", true)
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            userInfoNet.findAllProducteC().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: CropTypeEnt) {
                            SimpleHUD.dismiss(this@CropManagerActivity)
                            if (t.e == 1) {
                                // The crop row and cropIds are rebuilt only when e is 1 and the
                                // list has at least one entry. An empty or failed reply leaves the
                                // previous row in place.
                                if (t.o != null && t.o.size >= 1) {
                                   cropIds.clear()
                                    for (item in t.o) {
                                        cropIds.add(item.id.toString())
                                    }
                                    initFollowCropRv(t.o)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@CropManagerActivity)
                        }
                    })
        }
    }

    var cropList:List<CropTypeEnt.OBean> ?=null
    // Creates a new adapter on each call. The highlight and the initial scroll go to the crop
    // whose id matches clickFarmId, and if no crop matches they go to index 0.
    fun initFollowCropRv(result: List<CropTypeEnt.OBean>) {
        cropList=result
        val gridManager = LinearLayoutManager(this)
        gridManager.orientation = LinearLayoutManager.HORIZONTAL
        myFollowCropRv?.layoutManager=gridManager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()
        val checkPoint = getCropIndex(clickFarmId.toString(),  result)
        followCropAdapter = KotlinRecAdapter(result,checkPoint)
        myFollowCropRv?.adapter=followCropAdapter
        // On a tap, clickFarmId takes the tapped crop's id and the area list is replaced by that
        // crop's group from followMap. A crop with no group, or any tap while followMap is null,
        // shows a toast and empties the list.
        followCropAdapter?.itemClickUnit {//点击作物类型
            clickFarmId=it.id
            var adapterList=  followMap?.get(it.farmName)
            if(adapterList!=null&&adapterList.size>=1){
                initAddrRv(adapterList)
            }else{
                Utils.showToast(it.farmName+"暂无种植区")
                addrAdapter?.removeAll()
            }
        }
        myFollowCropRv?.scrollToPosition(checkPoint)
        followCropAdapter?.notifyDataSetChanged()
        if(result.size>=1){
        }
    }
    // Returns the index of the first crop whose id string equals selectCropId, or 0 if none
    // matches. For example, ids [5, 8, 9] with "8" return 1, and with "7" return 0.
    fun getCropIndex(selectCropId:String, cropList: List<CropTypeEnt.OBean>):Int{
        for (i in 0..cropList.size-1){
            if(cropList.get(i).id.toString()==selectCropId){
                return i
            }
        }
        return 0
    }


    // The first call builds the adapter and connects its item taps to addrItemClick. Later calls
    // only swap the adapter's list and redraw, so the click wiring is set only once.
    fun initAddrRv(result: List<RuralEnt.OBean>) {
        if (addrAdapter==null) {
            val gridManager = LinearLayoutManager(this)
            gridManager.orientation = LinearLayoutManager.VERTICAL
            cropLocalhostRv?.layoutManager=gridManager
            cropLocalhostRv.itemAnimator = DefaultItemAnimator()
            addrAdapter = AddrRecAdapter(result,this)
            cropLocalhostRv?.adapter=addrAdapter
            addrAdapter?.itemClickUnit { addrItemClick(it) }
            addrAdapter?.notifyDataSetChanged()
        } else {
            addrAdapter?.list = result
            addrAdapter?.notifyDataSetChanged()
        }
    }
    // Opens the detail dialog of one area, filled in from the item. The captured vars start from
    // the stored values, so an edit without a new map pick sends the old coordinates and address.
    fun addrItemClick(itemData: RuralEnt.OBean){
        var mLat = itemData.lat.toString()
        var mLon = itemData.lng.toString()
        var mAddr = itemData.addr
        var mManorName =itemData.manorName.toString()
        var mMushu = itemData.mushu.toString()
        val mId = itemData.id.toString()
        var cropId = itemData.farmProduct.id.toString()
        // These start empty and are filled only by the location picker. An update without a new
        // pick therefore sends empty province, city and county.
        var province = ""
        var city = ""
        var country = ""

        val dialog_view = LayoutInflater.from(this).inflate(R.layout.followcrop_ditudialog, null)
        val titme_name = dialog_view.findViewById<TextView>(R.id.titme_name)
        titme_name.setText("种植区详情")
        val tyname = dialog_view.findViewById<EditText>(R.id.tyname)//地块名称
        val tycrop = dialog_view.findViewById<TextView>(R.id.tycrop)//作物设置
        val tymushu = dialog_view.findViewById<EditText>(R.id.tymushu)//地块面积
        val tyaddress = dialog_view.findViewById<TextView>(R.id.tyaddress)//地块位置
        val updateTv = dialog_view.findViewById<TextView>(R.id.updateTv)//修改
        val btn_delete = dialog_view.findViewById<TextView>(R.id.btn_delete)//删除
        val img_close = dialog_view.findViewById<ImageView>(R.id.img_close)//关闭
        tyaddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)//设置下划线
        tyname.setText(itemData.manorName)
        tycrop.setText(itemData.farmProduct.farmName)
        tymushu.setText(itemData.mushu.toString())
        tyaddress.setText(itemData.addr)

        tyaddress.setOnClickListener {
            //地图选点后回填经纬度、地址及省市县
            pickLocation(this@CropManagerActivity) { lat, lon, addr, provinceName, cityName, countyName ->
                mLat = lat
                mLon = lon
                mAddr = addr
                province = provinceName
                city = cityName
                country = countyName
                tyaddress.setText(addr)
            }
        }

        updateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                mManorName =tyname.text.toString()
                mMushu = tymushu.text.toString()
                // Unlike the add dialog, nothing is checked before the update is sent, so an empty
                // name or size goes to the server as it is.
                updateManor(mLat, mLon, mAddr, mManorName, mMushu, mId,cropId,province,city,country)
            }
        })
        // Captured once at dialog creation, so the delete confirmation shows the stored name even
        // if the name field has been edited.
        val manorName = itemData.manorName
        btn_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                deleteClick(manorName, mId)
            }

        })
        img_close.setOnClickListener(object : View.OnClickListener {  //关闭
            override fun onClick(it: View) {
                mDialog?.dismiss()
            }

        })
        val builder = AlertDialog.Builder(this)
        builder.setView(dialog_view)
        builder.setCancelable(true)
        mDialog = builder.create()
        mDialog?.show()
    }

    // Sends a new area to addRural as form fields. The id is empty and lngAndLats is the fixed
    // text "[]". On e == 1 it closes mDialog and reloads the areas. The HUD is dismissed when a
    // non-null reply arrives or when the request fails.
    private fun addManor(mLat: String, mLon: String, mAddr: String, mManorName: String, mMushu: String, mId: String, cropId: String,province:String,city:String,country:String) {
        val retrofit = RetrofitU.create()
        SimpleHUD.showLoadingMessage(this, "正在添加...", true)
        val indicatornet = retrofit.create<indicatorNet>(indicatorNet::class.java)
        var map = HashMap<String, String>()
        map.put("userId", MyApp.Userid)
        map.put("id", mId)
        map.put("userInfoId", MyApp.Userid)
        map.put("farmProductId", cropId)
        map.put("manorName", mManorName.toString())
        map.put("mushu", mMushu)
        map.put("lng", mLon)
        map.put("lat", mLat)
        map.put("addr", mAddr.toString())
        map.put("lngAndLats", "[]")
        map.put("province",province)
        map.put("city",city)
        map.put("county",country)
        indicatornet.addRural(map)
                .subscribeOn(Schedulers.io())
                . subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzInfoEnt> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: TzInfoEnt?) {
                        if (t != null) {
                            if (t.e == 1) {
                                Utils.showToast("添加成功")
                                mDialog?.dismiss()
                                getRural()
                            } else {
                                Utils.showToast("添加失败")
                            }
                            SimpleHUD.dismiss(this@CropManagerActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@CropManagerActivity)
                        Utils.showToast("添加失败")
                    }

                    override fun onComplete() {

                    }
                })
    }
    // Sends the same field set as addManor to modifyRural, but with the area's existing id so that
    // the server updates that area. Success closes mDialog and calls getRural.
    private fun updateManor(mLat: String, mLon: String, mAddr: String, mManorName: String, mMushu: String, mId: String, cropId: String,province:String,city:String,country:String) {
        val retrofit = RetrofitU.create()
        SimpleHUD.showLoadingMessage(this, "正在修改...", true)
        val indicatornet = retrofit.create(indicatorNet::class.java)
        var map = HashMap<String, String>()
        map.put("userId", MyApp.Userid)
        map.put("id", mId)
        map.put("userInfoId", MyApp.Userid)
        map.put("farmProductId", cropId.toString())
        map.put("manorName", mManorName.toString())
        map.put("mushu", mMushu.toString())
        map.put("lng", mLon.toString())
        map.put("lat", mLat.toString())
        map.put("addr", mAddr.toString())
        map.put("lngAndLats", "[]")
        map.put("province",province.toString())
        map.put("city",city.toString())
        map.put("county",country.toString())
        indicatornet.modifyRural(map)
                .subscribeOn(Schedulers.io())
                . subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AlterRuralEnt> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: AlterRuralEnt?) {
                        if (t != null) {
                            if (t.e == 1) {
                                Utils.showToast("修改成功")
                                mDialog?.dismiss()
                                getRural()
                            } else {
                                Utils.showToast("修改失败")
                            }
                            SimpleHUD.dismiss(this@CropManagerActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@CropManagerActivity)
                        Utils.showToast("修改失败")
                    }

                    override fun onComplete() {

                    }
                })
    }


    // Asks for confirmation in a dialog that cannot be cancelled by back or outside taps, so only
    // the two buttons close it. Only the positive button goes on to deleteManor.
    private fun deleteClick(manorName: String, mId: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("提醒")
        builder.setMessage("确定删除" + manorName + "？")
                .setCancelable(false)
                .setPositiveButton("确定")
                { dialog, id -> deleteManor(mId) }
                .setNegativeButton("取消") { dialog, id -> dialog.cancel() }
                .show()
    }

    // Deletes by area id only after netState() passes. Success dismisses mDialog, which is the
    // open detail dialog, and reloads the areas. A non-1 code or a null reply shows a failure
    // toast.
    private fun deleteManor(manorId: String) {
        if(!NetWorkAndGpsUtil.netState()){
            Utils.showOnlinError()
            return
        }
        val retrofit = RetrofitU.create()
        val indicatornet = retrofit.create(indicatorNet::class.java)
        indicatornet.deleteManorId(manorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SuitableEnt> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(t: Throwable) {}
                    override fun onComplete() {}
                    override fun onNext(t: SuitableEnt?) {
                        if (t != null) {
                            if (t.e == 1) {
                                Utils.showToast("删除成功")
                                mDialog?.dismiss()
                                getRural()
                            } else {
                                Utils.showToast("删除失败")
                            }
                        }else{
                            Utils.showToast("删除失败")
                        }
                    }
                })
    }

    // Loads all areas of MyApp.Userid. A reply with e == 1 and at least one item replaces
    // followMap and shows the full list. A reply with an empty list (e 0 once the last area is
    // deleted) sets followMap back to null and empties the list. Any other reply leaves followMap
    // and the list unchanged.
    private fun getRural() {
        val retrofit = RetrofitU.create()
        val indicatornet = retrofit.create(indicatorNet::class.java)
        var map = HashMap<String, String>()
        map.put("userId", MyApp.Userid)
        indicatornet.selectRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RuralEnt> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(t: Throwable) {}
                    override fun onComplete() {}
                    override fun onNext(t: RuralEnt?) {
                        if (t != null) {
                            if (t.o != null && t.o!!.size == 0) {
                                followMap = null
                                addrAdapter?.removeAll()
                            }
                            if (t.e == 1) {
                                if (t.o != null) {
                                    if (t.o!!.size >= 1) {
                                        // Groups by the crop's farmName. For example, items with
                                        // crops A, B, A in that order give {A: [item1, item3], B:
                                        // [item2]}, and each list keeps the server order.
                                        followMap = HashMap<String, ArrayList<RuralEnt.OBean>>()
                                        for (item in t.o!!) {
                                            var farmName = item.farmProduct.farmName
                                            if (followMap?.containsKey(farmName.toString())!!) {
                                                var list = followMap?.get(farmName.toString())
                                                list?.add(item)
                                                followMap?.put(farmName.toString(), list!!)
                                            } else {
                                                var list = ArrayList<RuralEnt.OBean>()
                                                list.add(item)
                                                followMap?.put(farmName, list)
                                            }
                                        }
                                        // Shows every area, not only the chosen crop's group. The
                                        // row filters only after a crop tap.
                                        initAddrRv(t.o!!)
                                    }
                                }
                            }
                        }
                    }
                })
    }




    // Lists crops with a single highlighted position, checkPoint. The item click callback is
    // stored in itemClickUnit, and the default does nothing until itemClickUnit(...) sets it.
    class KotlinRecAdapter(mList: List<CropTypeEnt.OBean>,checkPoint:Int) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list=mList

        // 点击回调，默认不做任何处理
        var itemClickUnit: (CropTypeEnt.OBean) -> Unit = {}
        var checkPoint=checkPoint
        /*应对Kotlin的接口回调*/
        fun itemClickUnit(itemClickDoing: (CropTypeEnt.OBean) -> Unit = {}) {
           this. itemClickUnit = itemClickDoing
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }
        /*
         * 创建ViewHolder,对应Java的onCreateViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.getContext()).inflate(R.layout.follow_type_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /*
         * 数据绑定到View
         * */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val itemData=list.get(position)
            // The selected item gets the filled background and white text. Every other item is reset
            // explicitly because recycled holders keep the look of their last bind.
            if(checkPoint==position){
                holder?.flollowMainLay?.setBackgroundResource(R.drawable.frame_follow_solidblue)
                holder?.cropDialogTv?.setTextColor(Color.WHITE)
            }else{
                holder?.flollowMainLay?.setBackgroundColor(Color.TRANSPARENT)
                holder?.cropDialogTv?.setBackgroundResource(0)
                holder?.cropDialogTv?.setTextColor(Color.BLACK)
            }
            // The image and the name behave the same on a tap: they move checkPoint, report the
            // crop, then redraw everything so that the old highlight is cleared. The position is
            // captured when the holder is bound.
            holder?.cropDialogImg?.setOnClickListener {
                checkPoint=position
                itemClickUnit.invoke(itemData)//调用点击回调方法
                notifyDataSetChanged()
            }
            holder?.cropDialogTv?.setOnClickListener {
                checkPoint=position
                itemClickUnit.invoke(itemData)//调用点击回调方法
                notifyDataSetChanged()
            }
            holder?.cropDialogTv?.text = itemData.farmName

            // The image URL is SharedPreferencesUtils.CROP_IMAGE_PATH followed by the item's
            // imagePath, loaded with the application context rather than this view's context.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH+itemData.imagePath).into(holder?.cropDialogImg)
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropDialogImg: ImageView
            var cropDialogTv: TextView
            var flollowMainLay: RelativeLayout

            init {

                // Uses itemView!!, so a null view throws here; the adapter always passes a newly
                // inflated view.
                cropDialogImg = itemView!!.findViewById(R.id.cropDialogImg)
                cropDialogTv = itemView.findViewById(R.id.cropDialogTv)
                flollowMainLay = itemView.findViewById(R.id.flollowMainLay)
            }
        }
    }

    // Lists planting areas and reports taps through itemClickUnit. The optional
    // OnItemClickListener is used only if it was set before a row is bound.
    class AddrRecAdapter(mList: List<RuralEnt.OBean>, context: Context) : RecyclerView.Adapter<AddrRecAdapter.MHolder>() {
        private var onItemClickListener: OnItemClickListener? = null
        var list=mList

        // 点击回调，默认不做任何处理
        var itemClickUnit: (RuralEnt.OBean) -> Unit = {}
        var mContent = context
        /*应对Kotlin的接口回调*/
        fun itemClickUnit(itemClickDoing: (RuralEnt.OBean) -> Unit = {}) {
            this. itemClickUnit = itemClickDoing
        }
        /**
         * Replaces the list with a new empty one instead of clearing the current one, so the list
         * given by the caller is left untouched.
         */
        fun removeAll() {
            list = ArrayList<RuralEnt.OBean>()
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }
        /*
         * 创建ViewHolder,对应Java的onCreateViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.getContext()).inflate(R.layout.follow_addr_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }
        /*
         * 数据绑定到View
         * */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val item=list.get(position)
            if (onItemClickListener != null) {
                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onItemClickListener?.onItemClick(view, position)
                    }
                })
            }
            holder?.lineView?.alpha = 0.3f
            holder?.cropNameTv?.text = item.manorName
            // Shows the area followed by the unit 亩. For example, a mushu of 12.5 is shown as
            // "12.5亩".
            holder?.cropMuShuTv?.text = item.mushu.toString() + "亩"
            holder?.addrTv?.text = item.addr
            // Taps on the address, name, size or content area all open the same detail dialog
            // through itemClickUnit.
            holder?.addrTv?.setOnClickListener {
                itemClickUnit.invoke(item)//调用点击回调方法
            }
            holder?.cropNameTv?.setOnClickListener {
                itemClickUnit.invoke(item)//调用点击回调方法
            }
            holder?.cropMuShuTv?.setOnClickListener {
                itemClickUnit.invoke(item)//调用点击回调方法
            }
            holder?.contentView?.setOnClickListener {
                itemClickUnit.invoke(item)//调用点击回调方法
            }

            // The map icon only starts SelectRuralActivity with a plain Intent. No result is read
            // back, so this path changes nothing in this list.
            holder?.localhost_map_view?.setOnClickListener {
                val mIntent = Intent(mContent, SelectRuralActivity::class.java)
                mContent.startActivity(mIntent)
            }
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropMuShuTv: TextView
            var cropNameTv: TextView
            var addrTv: TextView
            var contentView: RelativeLayout
            var lineView: View
            var localhost_map_view: ImageView

            init {
                // Each row layout must contain all six ids, because findViewById results are
                // assigned to non-null properties and a missing id fails when the holder is
                // created.
                cropMuShuTv = itemView!!.findViewById(R.id.cropMuShuTv)
                cropNameTv = itemView.findViewById(R.id.cropNameTv)
                addrTv = itemView.findViewById(R.id.addrTv)
                contentView = itemView.findViewById(R.id.contentView)
                lineView = itemView.findViewById(R.id.lineView)
                localhost_map_view = itemView.findViewById(R.id.localhost_map_view)
            }
        }
    }

    /**
     * Click handler that opens the address picker and writes the picked values back through the
     * shared Ref holders, so the code that owns those holders sees the new position.
     */
    class AddAddrItemClick1(val activity: CropManagerActivity, val mLat: Ref.ObjectRef<String>, val mLon: Ref.ObjectRef<String>, val mAddr: Ref.ObjectRef<String>,val province: Ref.ObjectRef<String>,val city: Ref.ObjectRef<String>,val country: Ref.ObjectRef<String>, val tyaddress: TextView)
         : View.OnClickListener
    {
        override fun onClick(v: View?) {
            var addrIntent= Intent(activity, selectAddrDialog::class.java)
            // only preselect a position once one has been chosen
            if ("" != mLat.element){
                addrIntent.putExtra(selectAddrDialog.param.IntentLatStr,mLat.element)
                addrIntent.putExtra(selectAddrDialog.param.IntentLonStr,mLon.element)
            }
            // Request code 2 is passed to AvoidOnResult; the result comes to this callback instead
            // of the activity's onActivityResult.
            AvoidOnResult(activity).startForResult(addrIntent, 2, object : AvoidOnResult.Callback {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
                    if (data!=null){
                        var state=data.getStringExtra("state")
                        // A missing "state" extra gives null, and null.equals("true") is false, so
                        // a cancelled or incomplete pick leaves every holder unchanged.
                        if (state.equals("true")){
                            // All six holders and the label are updated together only on success,
                            // so latitude, longitude and the address text always come from the
                            // same pick.
                            mLat.element=data.getStringExtra("lat")
                            mLon.element=data.getStringExtra("lon")
                            mAddr.element=data.getStringExtra("addr")
                            province.element=data.getStringExtra("province")
                            city.element=data.getStringExtra("city")
                            country.element=data.getStringExtra("country")
                            tyaddress.text = mAddr.element
                        }
                    }
                }

            })
        }
    }

    /**
     * Picks a place on selectAddrDialog, as AddAddrItemClick1 does, and hands back latitude,
     * longitude, address, province, city and county; a cancelled pick calls nothing.
     */
    fun pickLocation(activity: Activity, picked: (String, String, String, String, String, String) -> Unit) {
        AvoidOnResult(activity).startForResult(Intent(activity, selectAddrDialog::class.java), 2, object : AvoidOnResult.Callback {
            override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
                if (data != null && "true" == data.getStringExtra("state")) {
                    picked(data.getStringExtra("lat"), data.getStringExtra("lon"), data.getStringExtra("addr"),
                            data.getStringExtra("province"), data.getStringExtra("city"), data.getStringExtra("country"))
                }
            }
        })
    }

    object AddrRecItemClickUnit1 : (RuralEnt.OBean) -> Unit {
        override fun invoke(item: RuralEnt.OBean) {
            // default handler: no action
        }
    }

    /**
     * Same as AddAddrItemClick1, except that mAddr may hold null and the current position is
     * always sent, even when it is empty.
     */
    class AddrItemClick1(val activity: CropManagerActivity,val mLat: Ref.ObjectRef<String>,val mLon: Ref.ObjectRef<String>,val mAddr: Ref.ObjectRef<String?>,val province: Ref.ObjectRef<String>,val city: Ref.ObjectRef<String>,val country: Ref.ObjectRef<String>,val tyaddress: TextView)
        : View.OnClickListener{
        override fun onClick(v: View?) {
            var addrIntent= Intent(activity, selectAddrDialog::class.java)
            // Sent without a check, unlike AddAddrItemClick1, so the picker gets whatever is
            // stored, including an empty string.
            addrIntent.putExtra(selectAddrDialog.param.IntentLatStr,mLat.element)
            addrIntent.putExtra(selectAddrDialog.param.IntentLonStr,mLon.element)
            AvoidOnResult(activity).startForResult(addrIntent, 2, object : AvoidOnResult.Callback {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
                    if (data!=null){
                        var state=data.getStringExtra("state")
                        if (state.equals("true")){
                            mLat.element=data.getStringExtra("lat")
                            mLon.element=data.getStringExtra("lon")
                            mAddr.element=data.getStringExtra("addr")
                            province.element=data.getStringExtra("province")
                            city.element=data.getStringExtra("city")
                            country.element=data.getStringExtra("country")
                            tyaddress.text = mAddr.element
                        }
                    }
                }

            })
        }
    }

    object AddrRecItemClickUnit2 : (RuralEnt.OBean) -> Unit {
        override fun invoke(item: RuralEnt.OBean) {
            // default handler: no action
        }
    }

    object KotlinRecItemClickUnit1 : (CropTypeEnt.OBean) -> Unit {
        override fun invoke(item: CropTypeEnt.OBean) {
            // default handler: no action
        }

    }

    /**
     * Opens the crop type dialog with the activity's current cropIds, and passes the chosen item
     * to updateType.
     */
    class InitViewClickListener(val activity: CropManagerActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val cropDialog = Dialog_ProductType().apply {
                // Set before show so the dialog starts with the current selection.
                cropIds = this@InitViewClickListener.activity.cropIds
                itemClickUnit {
                    this@InitViewClickListener.activity.apply {
                        updateType(it)
                    }
                }
            }
            // Uses the platform fragmentManager, because this class extends Activity and not a
            // support activity.
            cropDialog.show(activity .fragmentManager,"cropDialog")
        }
    }


    /**
     * Shared listener for the negative button, so the dialog only closes.
     */
    object DeleteClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            // negative button: nothing to do
        }
    }

    object KotlinRecItemClickUnit2 : (CropTypeEnt.OBean) -> Unit {
        override fun invoke(item: CropTypeEnt.OBean) {
            // default handler: no action
        }

    }


}
