package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.one.main.cropLocalhostDialog
import com.example.administrator.sdsweather.main.one.main.followCropDialog
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    private var size: Int = 0
    private var firstInit = true

    private var address = ""
    private var cityAddress = ""
    private val retrofit = RetrofitU.create()
    /**
     * Id of the crop marked as checked in the follow-crop dialog. It starts from
     * MyApp.getSaveFarmId(), is re-read on every getAllType() call, and is set to -1 when the user
     * is sent to pick crop types.
     */
    var selectCropId = MyApp.getSaveFarmId()
    /**
     * Holds the last non-empty manor list from a successful getRural() response. It is cleared and
     * refilled only there, and startManorSelect() reads it to decide whether to offer a choice or
     * show the no-manor prompt.
     */
    var checkCropList = mutableListOf<RuralEnt.OBean>()
    /**
     * Id of the selected manor, restored from MyApp.getLocalId(). The value -1 means nothing is
     * selected, so getRural() falls back to the first manor in the list.
     */
    var localhostClickId = MyApp.getLocalId()


    /**
     * Fetches every crop type and opens the follow-crop dialog with that list and the current
     * selectCropId checked. Picking a crop runs getRural() with its name, then getSYQByName().
     * Without a network nothing happens, and request errors are ignored.
     */
    fun getAllType() {

        firstInit = false
        selectCropId = MyApp.getSaveFarmId()
        if (NetWorkAndGpsUtil.netState()) {
            val create = RetrofitU.create()
            val userInfoNet = create.create(UserInfoNet::class.java)
            userInfoNet.findAllProducteC()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onSubscribe(d: Disposable) {
                            // Each subscription is added to compositeDisposable, as in the other
                            // requests of this fragment.
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: CropTypeEnt) {
                            val followCropDialog = followCropDialog()
                            followCropDialog.setCheckCropId(selectCropId)
                            followCropDialog.setList(t.o)
                            // requireActivity() throws if the fragment is no longer attached when
                            // the response arrives.
                            followCropDialog.show(requireActivity().fragmentManager, "xxxx")
                            // The click handler is set after show(), and it only fires later when
                            // the user picks an item.
                            followCropDialog.itemClickUnit {
                                getRural(it.farmName)
                                getSYQByName()
                            }
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })

        }


    }


    /**
     * 跳转到选择作物dialog
     */
    fun cropClick() {
        // Same dialog and pick handling as getAllType(), but no crop list is fetched or passed in.
        val followCropDialog = followCropDialog()
        followCropDialog.setCheckCropId(selectCropId)
        followCropDialog.show(requireActivity().fragmentManager, "xxxx")
        followCropDialog.itemClickUnit {
            getRural(it.farmName)
            getSYQByName()
        }
    }


    /**
     * 跳转添加种养区页面
     */
    fun showNoCropAndToAddCropActivity() {
        // Resets to -1 and clears the crop label so no crop shows as chosen while the type dialog
        // is open.
        selectCropId = -1
        view!!.findViewById<TextView>(R.id.cropNameTv).text = ""
        val cropDialog = Dialog_ProductType()
        cropDialog.itemClickUnit {
            // The string chosen in Dialog_ProductType is passed on unchanged as farmProductIds.
            updateType(it)
        }
        cropDialog.show(requireActivity().fragmentManager, "cropDialog")
    }


    /**
     * Saves the user's followed crop types. A reply code "1" reruns getAllType(), so the
     * follow-crop dialog reopens with the fresh list. Any other code shows a toast, a failed
     * request calls Utils.showError(), and without a network nothing is sent.
     */
    fun updateType(typeid: String) {
        if (NetWorkAndGpsUtil.netState()) {
            val create = RetrofitU.create()
            val userInfoNet = create.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            map["farmProductIds"] = typeid

            userInfoNet.alterType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // A null reply is ignored with no message.
                        override fun onNext(value: LoginEnt?) {
                            if (value != null) {
                                if ("1" == value.e) {
                                    getAllType()
                                } else {
                                    Utils.showToast("关注作物失败")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {}
                    })
        }
    }


    /**
     * 提示品种没有种植区，选择是否添加
     */
    private fun showNoZhuangYuanMessage(cropName: String) {

        // Only logged-in users, meaning a non-null and non-empty Userid, get the prompt. Guests
        // see no change at all.
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            // Clears the selected manor and both address labels, so the screen no longer shows a
            // manor of the previous crop.
            localhostClickId = -1//重置
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = ""
            setAddrTv("")
            try {
                val builder = AlertDialog.Builder(activity)
                // The dialog can't be dismissed outside its buttons, so the user must choose
                // either confirm or cancel.
                builder.setCancelable(false)
                builder.setTitle("种植区提示")
                        .setMessage("$cropName" + "暂无种植区,是否前往添加")
                        .setCancelable(false)
                builder.setPositiveButton("确定") { dialog, id ->
                    val intent = Intent(activity, CropManagerActivity::class.java)
                    // Confirm opens CropManagerActivity through MyApp.checkToRegister with the
                    // flag true.
                    MyApp.checkToRegister(true, activity, intent)
                }
                builder.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 获取用户的种养区列表，没有种养区时提示添加
     */
    fun getRural(cropName: String) {

        // Loads the user's manor list and picks one to drive the location. A null reply, a code
        // other than 1, or an empty list all end in showNoZhuangYuanMessage(cropName). When logged
        // out, a fixed user id is sent instead of Userid.
        val indicatornet = RetrofitU.create().create(indicatorNet::class.java)
        val map = HashMap<String, String>()
        map["userId"] = if (MyApp.Userid != null && "" != MyApp.Userid) {
            MyApp.Userid
        } else {
            "100239"
        }

        indicatornet.selectRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RuralEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: RuralEnt?) {
                        if (value != null) {

                            if (value.e == 1) {
                                if (value.o != null && value.o.isNotEmpty() && value.o.size >= 1) {
                                    checkCropList.clear()
                                    checkCropList.addAll(value.o)

                                    if (checkCropList.size >= 1) {
                                        // The three values come from the last saved location and
                                        // may be null.
                                        var loaLon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
                                        var loaLat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
                                        var loaCity = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "district")
                                        // If either coordinate is missing or equals the string
                                        // form of Double.MIN_VALUE ("4.9E-324"), fixed default
                                        // coordinates and district are used instead.
                                        if (loaLon == null || loaLat == null || loaLat == "${Double.MIN_VALUE}" || loaLon == "${Double.MIN_VALUE}") {
                                            loaLat = "36.652116"
                                            loaLon = "117.152414"
                                            loaCity = "济南市市中区"
                                        }
                                        // A logged-in user gets the coordinates of a manor. A
                                        // guest gets the saved device location, or the defaults,
                                        // written back unchanged.
                                        if (MyApp.Userid != null && "" != MyApp.Userid) {//登陆
                                            val loaZhuanyuan = SharedPreferencesUtils.getSharedPreferences(activity, "select_city", "zhuangyuan")
                                            //查看当前的localhostClickId作物种养区id，没有就默认选中第一个，有就选中
                                            var canFindLocaIndex = 0
                                            // Linear search for the current localhostClickId. For
                                            // example, with ids [7, 9, 12] and localhostClickId 9,
                                            // the index is 1. With -1, or an id not in the list,
                                            // the index stays 0 and the first manor wins.
                                            for (i in checkCropList.indices) {
                                                if (checkCropList[i].id == localhostClickId) {
                                                    canFindLocaIndex = i
                                                    break
                                                }
                                            }
                                            var topRural = checkCropList[canFindLocaIndex]
                                            // localhostClickId takes the id from the index search,
                                            // before the saved-preference check below. It keeps
                                            // that id even if topRural is replaced there.
                                            localhostClickId = topRural.id

                                            // If no manor id is saved yet, the chosen one is
                                            // stored. Otherwise the manor whose id string matches
                                            // the saved value is used. If none matches, topRural
                                            // stays the index-search result.
                                            if (loaZhuanyuan == null || "" == loaZhuanyuan) {
                                                //保存本地,用于比较
                                                SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "zhuangyuan", topRural.id.toString())
                                            } else {//选择上次保存的种养区
                                                for (rural in value.o) {
                                                    if (loaZhuanyuan == "${rural.id}") {
                                                        topRural = rural
                                                        break
                                                    }
                                                }
                                            }

                                            // These writes overwrite the saved location with the
                                            // manor's coordinates and name and empty
                                            // select_district, so later reads of these keys get
                                            // the manor.
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", topRural.lng.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", topRural.lat.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", topRural.manorName)
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
                                            MyApp.saveCacheCity(topRural.manorName)
                                            MyApp.saveCachexian("")
                                            view!!.findViewById<RelativeLayout>(R.id.dangqianLay).visibility = View.VISIBLE
                                            // cityAddress and address are set before getToken()
                                            // runs.
                                            cityAddress = topRural.manorName
                                            address = ""
                                            getToken()
                                            setLocaAddrTv(topRural.manorName)
                                            view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
                                            setAddrTv(topRural.manorName)
                                        } else {
                                            // loaLon and loaLat are non-null here, because the
                                            // null case was replaced by defaults above.
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", loaLon.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", loaLat.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", loaCity)
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
                                            MyApp.saveCacheCity(loaCity)
                                            MyApp.saveCachexian("")
                                            view!!.findViewById<RelativeLayout>(R.id.dangqianLay).visibility = View.VISIBLE
                                            cityAddress = loaCity
                                            address = ""
                                            getToken()
                                            setLocaAddrTv(loaCity)
                                            setAddrTv(loaCity)
                                            view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
                                        }
                                    } else {
                                        showNoZhuangYuanMessage(cropName)
                                    }
                                } else {
                                    showNoZhuangYuanMessage(cropName)
                                }
                            } else {
                                showNoZhuangYuanMessage(cropName)
                            }
                        } else {
                            showNoZhuangYuanMessage(cropName)
                        }

                    }

                    // On failure, checkCropList and the labels keep their previous values.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                })
    }


    /**
     * 设置当前地址
     */
    fun setLocaAddrTv(content: String) {
        // Tourists get a fixed suffix added to the name. Other users see the name as given.
        if (Utils.isTourist()) {
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = "${content}大田"
        } else {
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = content
        }
    }


    /**
     * Stores the chosen manor's city and its latitude, longitude and address. Each value goes in
     * its own preference file under a key of the same name. It then updates both address labels
     * and clears the detail text.
     */
    fun setLocaMsg(it: RuralEnt.OBean) {
        MyApp.saveCacheCity(it.manorName)
        MyApp.saveCachexian("")
        SharedPreferencesUtils.SavaSharedPreferences(activity, "userlat", "userlat", it.lat.toString())
        SharedPreferencesUtils.SavaSharedPreferences(activity, "userlng", "userlng", it.lng.toString())
        SharedPreferencesUtils.SavaSharedPreferences(activity, "useraddr", "useraddr", it.addr.toString())
        setLocaAddrTv(it.manorName)
        view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
        setAddrTv(it.manorName)
    }

    /**
     * 选择当前品种的当前庄园,有的话以选择的庄园为定位参数
     */
    fun startManorSelect() {
        // A copy is passed so the dialog's list doesn't change when getRural() later clears and
        // refills checkCropList.
        val list = ArrayList<RuralEnt.OBean>()
        list.addAll(checkCropList)
        if (checkCropList.size >= 1) {
            val followCropDialog = cropLocalhostDialog()
            followCropDialog.setCropLocahostList(list)
            // Passes the selected manor id, not a list position.
            followCropDialog.setCheckIndex(localhostClickId)

            followCropDialog.itemClickUnit {
                SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "zhuangyuan", "$selectCropId")
                setLocaMsg(it)
                // localhostClickId is assigned right after this call but before the response is
                // handled. The result is observed on the main thread, which is busy running this
                // handler, so the index search in getRural() finds the manor just picked.
                getRural(it.farmProduct.farmName)
                getSYQByName()
                localhostClickId = (it.id)
                // Persisted so the field's initial value from MyApp.getLocalId() restores this
                // choice.
                MyApp.saveLocalId("$localhostClickId")
            }
            followCropDialog.setCropName(view!!.findViewById<TextView>(R.id.cropNameTv).text.toString())
            followCropDialog.show(requireActivity().fragmentManager, "xxxx")
        } else {
            // With no manors, the prompt uses the crop name currently shown in the label.
            showNoZhuangYuanMessage(view!!.findViewById<TextView>(R.id.cropNameTv).text.toString())
        }
    }


}
