/*
 * Builds the voice assistant's help screen with the shared title bar and a back button. It holds a
 * switch bound to the stored CLICKSPEAK preference under USERNAME, and each change of the switch
 * is written back at once as "true" or "false".
 */
package com.example.administrator.sdsweather.Distinguish

import android.os.Bundle
import android.widget.Switch
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

/** The voice assistant's help: what it can be asked, and the switch that shows its speak button. */
class activity_distinguish_help : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distinguish_help)
        initTitleView()
        setTitle("语音助手帮助")
        setLeftButton("")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                // Only the left button's flag closes the screen, and other flags do nothing.
                if (flag == LEFT_BTN_FLAG) finish()
            }
        })
        val clickSpeak = findViewById<Switch>(R.id.clickSpeakSwitch)
        // The switch starts on only when the stored value is exactly "true", so a missing value or
        // any other text leaves it off.
        clickSpeak.isChecked = "true" == SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.USERNAME, SharedPreferencesUtils.CLICKSPEAK)
        clickSpeak.setOnCheckedChangeListener { _, checked ->
            SharedPreferencesUtils.SavaSharedPreferences(this, SharedPreferencesUtils.USERNAME, SharedPreferencesUtils.CLICKSPEAK, checked.toString())
        }
    }
}
