/*
 * Shows one warning's title, time and content, all taken from the launching Intent's extras, on a
 * layout whose action bar is hidden and whose status bar is handled by ImmersionBar.
 * baojinghuishou closes the screen.
 */
package com.example.administrator.sdsweather.main.four.gaojing.activity

import android.os.Bundle
import android.view.View
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.home__jing_bao__main.*

class SueWarningInfoActivity : BaseActivity() {
    override fun onClick(v: View) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home__jing_bao__main)
        if (supportActionBar != null)
            supportActionBar!!.hide() //去掉标题栏
        ImmersionBar.with(this)
            .statusBarView(top)//顶部视图
            .init()
        val intent = intent
        // extras!! throws if the Intent carries no extras at all; a missing key only yields null
        // text.
        val title = intent.extras!!.getString("title")
        val time = intent.extras!!.getString("time")
        val content = intent.extras!!.getString("content")
        title_tech_xxx.text = title
        content_tech_xxx.text = content
        time_tech.text = time



    }

    fun baojinghuishou(v: View) {
        finish()
    }
}
