package com.example.administrator.sdsweather.Distinguish

import android.os.Bundle
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity

/** The voice assistant's help: what it can be asked. */
class activity_distinguish_help : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distinguish_help)
        initTitleView()
        setTitle("语音助手帮助")
        setLeftButton("")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) finish()
            }
        })
    }
}
