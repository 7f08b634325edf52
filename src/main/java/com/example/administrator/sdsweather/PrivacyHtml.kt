/*
 * Hides the action bar, sets the title from the "type" extra and closes when the return view is
 * tapped.
 */
package com.example.administrator.sdsweather

import android.os.Bundle
import android.widget.TextView
import com.example.administrator.sdsweather.base.BaseActivity

/** The user agreement (extra "type" = "1") or the privacy policy. */
class PrivacyHtml : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_html)
        supportActionBar?.hide()
        // Only "1" picks the user agreement, and a missing extra or any other value picks the
        // privacy policy.
        val title = if ("1" == intent.getStringExtra("type")) R.string.user_agreement else R.string.privacy
        findViewById<TextView>(R.id.tv_privacy_title).setText(title)
        findViewById<android.view.View>(R.id.privacy_return).setOnClickListener { finish() }
    }
}
