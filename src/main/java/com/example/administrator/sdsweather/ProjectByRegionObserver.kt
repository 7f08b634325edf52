/*
 * Shows a region's product records in the fragment's RecyclerView, or an empty-state text when
 * there is nothing to show. A result with e == 1 and a non-null o gets a new ProduceRecordAdapter
 * on every onNext, with a vertical LinearLayoutManager. The adapter's item clicks open
 * ChanPinViewPager, and the list is then made visible. Any other result, and any stream error,
 * shows noProductTv and hides the list. The subscription is added to the fragment's
 * compositeDisposable.
 */
package com.example.administrator.sdsweather

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.example.administrator.sdsweather.adapter.ProduceRecordAdapter
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinViewPager
import com.example.administrator.sdsweather.model.ProduceRecordModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class ProjectByRegionObserver(private val fragment: SimpleMainFragment): Observer<ProduceRecordModel> {

    override fun onError(t: Throwable) {
        // A failed request is shown the same way as an empty result.
        fragment.view!!.findViewById<TextView>(R.id.noProductTv).visibility =View.VISIBLE
        fragment.view!!.findViewById<RecyclerView>(R.id.productRecordRv).visibility =View.GONE
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        fragment.compositeDisposable.add(d)
    }

    override fun onNext(befor: ProduceRecordModel) {
        if(befor.e==1&&befor.o!=null){
            val data = befor.o
            val produceRecordAdapter = ProduceRecordAdapter(data)
            val context=fragment.context
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            fragment.view!!.findViewById<RecyclerView>(R.id.productRecordRv).layoutManager = linearLayoutManager
            // prefix and imgs are passed as their toString() text, so ChanPinViewPager receives
            // every extra as a String.
            produceRecordAdapter.itemClickUnit { itemDataFYP ->
                val activityIntent = Intent(fragment.activity, ChanPinViewPager::class.java)
                activityIntent.putExtra("prefix", itemDataFYP.prefix.toString())
                activityIntent.putExtra("image", itemDataFYP.imgs.toString())
                activityIntent.putExtra("productType", itemDataFYP.name)
                activityIntent.putExtra("content", itemDataFYP.content)
                fragment.startActivity(activityIntent)

            }
            // The layout manager is set before the adapter, and the list replaces any earlier
            // adapter wholesale.
            fragment.view!!.findViewById<RecyclerView>(R.id.productRecordRv).adapter = produceRecordAdapter
            produceRecordAdapter.notifyDataSetChanged()
            // Both visibilities are set on each result, because an earlier result or error may
            // have left the opposite state.
            fragment.view!!.findViewById<TextView>(R.id.noProductTv).visibility =View.GONE
            fragment.view!!.findViewById<RecyclerView>(R.id.productRecordRv).visibility =View.VISIBLE
        }else{
            fragment.view!!.findViewById<TextView>(R.id.noProductTv).visibility =View.VISIBLE
            fragment.view!!.findViewById<RecyclerView>(R.id.productRecordRv).visibility =View.GONE
        }
    }

}
