/*
 * Shows one image that Glide loads from a path, and opens ImageInfoActivity with that same path
 * when the image is tapped. init stores the path and the context, and setView reads them from
 * onActivityCreated, so init has to run before that.
 */
package com.example.administrator.sdsweather.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.main.three.AgricultureUpload.ImageInfoActivity

class Image_Fragment: Fragment(){
    /**
     * Context for the tap Intent. When it is null, the fragment's activity is used.
     */
    var mContent:Context?=null
    /**
     * Path used both for the Glide load and as the Intent extra. It stays empty until init runs.
     */
    var imagePath:String = ""
    /**
     * Must be called before the activity is created; the click handler needs the context stored here.
     */
    fun init(context: Context,image:String){
        imagePath = image
        mContent = context

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater!!.inflate(R.layout.fragment_img, container,
                false);
        return view
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
    }

    fun setView(){

        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
                .load(imagePath)
                .into((view!!.findViewById(R.id.imageInfo)) as (ImageView));
        ((view!!.findViewById(R.id.imageInfo)) as (ImageView)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var mIntnet = Intent(mContent ?: activity, ImageInfoActivity::class.java)
                // The extra key comes from ImageInfoActivity.imagePath.imagePath, which the
                // receiving activity reads with the same key.
                mIntnet.putExtra(ImageInfoActivity.imagePath.imagePath, imagePath)
                startActivity(mIntnet)
            }

        })

    }

}
