/*
 * Loads the product types once in onCreate through ChanPinNet.getChanpinType on the io scheduler
 * and handles the answer on the main thread. Each type is shown as a plain list row of its
 * smallType and time. Tapping a row starts ChanPinTwoMain with that type's smallType. The
 * subscription is held in a CompositeDisposable that is cleared in onDestroy, so a late answer is
 * not delivered to a finished screen.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.ProductType
import com.example.administrator.sdsweather.net.ChanPinNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The service products: one row a product type with the time of its newest product
 * (ChanPinNet.getChanpinType); a row opens that type's products in ChanPinTwoMain.
 */
class ChanPinOneMain : BaseActivity() {
    private val sDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chanpin_one)
        initTitleView()
        setLeftButton("")
        setTitle("服务产品")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) finish()
            }
        })
        RetrofitU.create().create(ChanPinNet::class.java).getChanpinType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProductType> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(t: ProductType) {
                        // A null o counts as empty, so a failed status and an empty list both end
                        // in the no-data notice, and the list gets no adapter.
                        val types = t.o ?: emptyList<ProductType.OBean>()
                        if (t.e != 1 || types.isEmpty()) {
                            Utils.showNoData()
                            return
                        }
                        val list = findViewById<ListView>(R.id.productTypeList)
                        list.adapter = ArrayAdapter(this@ChanPinOneMain, android.R.layout.simple_list_item_1,
                                types.map { it.smallType + "  " + it.time })
                        // The position indexes the same types list the adapter was built from, so
                        // row 0 opens types[0].
                        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                            val intent = Intent(this@ChanPinOneMain, ChanPinTwoMain::class.java)
                            intent.putExtra("smallType", types[position].smallType)
                            // The same smallType goes out under both keys, "smallType" and
                            // "productType".
                            intent.putExtra("productType", types[position].smallType)
                            startActivity(intent)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Network and parsing errors only show a message; the list stays empty and
                        // nothing retries.
                        Utils.showOnlinError()
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the pending request while keeping the container usable.
        sDisposable.clear()
    }

    override fun onClick(v: View) {
    }
}
