/*
 * Shows a vertical list of entries for the current user, fetched from the server each time the
 * screen comes to the front. onCreate sets up the title bar once. onResume then calls selectSet,
 * which shows a loading HUD and runs the request on an IO thread. Back on the main thread,
 * selectSet dismisses the HUD and either shows a no-data notice or installs a new KotlinRecAdapter
 * on extensionRv. The adapter fills each row with a name and the first ten characters of saveTime,
 * and sends taps to one callback that the caller can replace.
 */
package com.example.administrator.sdsweather.main.five

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ExtensionModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_extension.*

import retrofit2.Retrofit

class ExtensionListActivity : BaseActivity() {
    val retrofit: Retrofit = RetrofitU.create()
    private var selectDisposable: Disposable? = null

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extension)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Running the query here instead of in onCreate reloads the list each time the user comes
        // back to this screen, and each load builds a new adapter.
        selectSet()
    }

    override fun onPause() {
        selectDisposable?.dispose()
        SimpleHUD.dismiss(this@ExtensionListActivity)
        super.onPause()
    }

    fun initView() {
        setLeftButton("")
        setTitle("我的推广")
        initTitleView()
        // Of the flags the title bar passes in, only LEFT_BTN_FLAG is handled, and it closes the
        // activity; any other flag does nothing.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override
            fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) this@ExtensionListActivity.finish()
            }
        })
    }

   private fun getEmployNum() {
        // The level and the three region codes are read from the "city" preferences file and sent
        // with Userid and the fixed value "51".
        var userlevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var provinceCode = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var cityCode = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var countyCode = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        var retrofit = RetrofitU.create()
        var homeNet = retrofit.create(HomeNet::class.java)
        // the response is not used
        homeNet.getEmployNum(MyApp.Userid, "51", provinceCode, cityCode, countyCode, userlevel)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(object : Observer<Return> {
                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onNext(value: Return?) {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })

    }

    fun selectSet() {
        // The HUD stays on screen until onNext or onError dismisses it.
        SimpleHUD.showLoadingMessage(this@ExtensionListActivity, "正在查询...", true)
        var retrofit = RetrofitU.create()
        var homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getMyShareUserList(MyApp.Userid).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(object : Observer<ExtensionModel> {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@ExtensionListActivity)
                        Toast.makeText(this@ExtensionListActivity, "查询失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(value: ExtensionModel) {
                        SimpleHUD.dismiss(this@ExtensionListActivity)
                        // The list is only touched when e equals 1; any other value leaves the
                        // current list unchanged.
                        if (value.e == 1) {
                            // A null o and an empty o are handled the same way: the no-data notice
                            // appears and the previous adapter stays in place.
                            if (value.o == null || value.o.size == 0) {
                                Utils.showNoData()
                            } else {
                                val o: MutableList<ExtensionModel.OBean> = value.o
                                // The adapter keeps the same list object as the response, so a
                                // later addDate call adds to o itself.
                                val warningAdapter = KotlinRecAdapter(o)
                                // The callback passed here is empty, so tapping a row has no
                                // effect.
                                warningAdapter.itemClickUnit {
                                }
                                val linerMan = LinearLayoutManager(this@ExtensionListActivity)
                                linerMan.orientation = LinearLayoutManager.VERTICAL
                                extensionRv.layoutManager = linerMan
                                extensionRv.adapter = warningAdapter
                                warningAdapter.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        selectDisposable = d
                    }
                })

    }

    /**
     * Holds a mutable list of OBean rows and inflates news_reset_item for each one. Every bound
     * row sends taps on its title, time or background to itemClickUnit with that row's entry.
     */
    class KotlinRecAdapter(mList: MutableList<ExtensionModel.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The !! throws if itemView is null, which lets the next two lookups use it without a
             * null check.
             */
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time: TextView = itemView.findViewById(R.id.new_time) as TextView
            var news_lay: RelativeLayout = itemView.findViewById(R.id.news_lay) as RelativeLayout
        }

        var list = mList

        var itemClickUnit: (ExtensionModel.OBean) -> Unit = {}

        /**
         * Returns the adapter's own list, not a copy.
         */
        fun getDate(): List<ExtensionModel.OBean> {
            return list
        }

        /**
         * Only appends to the list; the caller has to notify the adapter before the new rows show.
         */
        fun addDate(data: List<ExtensionModel.OBean>) {
            this.list.addAll(data)
        }

        /**
         * Calling this with no argument falls back to the default and resets the callback to a
         * no-op.
         */
        fun itemClickUnit(itemClickDoing: (ExtensionModel.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.new_title?.text = list.get(position).userinfo.trueName
            // A value like "yyyy-MM-dd HH:mm:ss" is cut down to its first ten characters,
            // "yyyy-MM-dd"; a value shorter than ten characters makes substring throw.
            if (list.get(position).saveTime != null) {
                // show only the date part
                holder?.new_time?.text = list.get(position).saveTime.substring(0, 10)
            } else {
                // When saveTime is null the text is set to null, which clears any time left in a
                // recycled row.
                holder?.new_time?.text = list.get(position).saveTime
            }
            // Each listener captures the position from this bind and looks up the entry again when
            // tapped.
            holder?.new_title?.setOnClickListener { itemClickUnit(list.get(position)) }
            holder?.new_time?.setOnClickListener { itemClickUnit(list.get(position)) }
            holder?.news_lay?.setOnClickListener { itemClickUnit(list.get(position)) }

        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.news_reset_item, parent, false))
        }

        override fun getItemCount() = list.size

    }
}
