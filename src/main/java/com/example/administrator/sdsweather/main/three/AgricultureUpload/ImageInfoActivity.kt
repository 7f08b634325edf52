/*
 * Shows one image, whose path or URL arrives in an intent extra, and finishes when the close image
 * is tapped.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity

class ImageInfoActivity : BaseActivity() {
    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_info)
        initTitleView()
        setTitle("图片详情")
        // Callers must put the path under the key held in imagePath.imagePath; a failed load shows
        // icon_error.
        val image = intent.getStringExtra(imagePath.imagePath)
        Glide.with(this).load(image).error(R.drawable.icon_error)
                .into(findViewById<ImageView>(R.id.imageInfoImg))
        findViewById<ImageView>(R.id.imageView).setOnClickListener {
            finish()
        }
    }

    /**
     * The extra key is a mutable var, so changing it changes the key for both senders and this
     * reader.
     */
    object imagePath {
        var imagePath = "imagePath"
    }
}
