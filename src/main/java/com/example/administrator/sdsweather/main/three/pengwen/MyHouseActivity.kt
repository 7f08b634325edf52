package com.example.administrator.sdsweather.main.three.pengwen

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity

/**
 * One greenhouse site, opened from the site list with its "id" and "name": leads to the site's
 * history charts (the site id as the device id) and to the site management screen.
 */
class MyHouseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_house)
        initTitleView()
        setTitle(intent.getStringExtra("name") ?: "")
        setLeftButton("")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                }
            }
        })
        findViewById<View>(R.id.siteLiShiBtn).setOnClickListener(this)
        findViewById<View>(R.id.siteSettingBtn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.siteLiShiBtn -> startActivity(Intent(this, LiShiInfoActivity::class.java)
                    .putExtra("deviceId", intent.getStringExtra("id")))
            R.id.siteSettingBtn -> startActivity(Intent(this, MyHouseSiteSettingActivity::class.java))
        }
    }
}
