/*
 * Handles the result of the privacy prompt. Any action other than "quit" goes straight to
 * fragment.initPermission. "quit" first shows a non-cancelable dialog whose single button is the
 * only way to continue.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog

import com.example.administrator.sdsweather.util.SharedPreferencesUtils

internal class PrivacyDialogCallback(private val fragment: SimpleMainFragment) : (String) -> Unit {

    override fun invoke(action: String) {
        if (action == "quit") {
            val alertDialog = AlertDialog.Builder(fragment.activity?.let { fragment.activity })
            alertDialog.setTitle("需同意个人信息保护指引才能继续使用锄禾问天APP")
            alertDialog.setMessage("")
            alertDialog.setCancelable(false)
            // "1" is saved under "select_city"/"YINSI" through
            // SharedPreferencesUtils.SavaSharedPreferences before initPermission runs.
            alertDialog.setPositiveButton("同意引导") { _, _ ->
                SharedPreferencesUtils.SavaSharedPreferences(fragment.activity?.let { fragment.activity }, "select_city", "YINSI", "1")
                fragment.initPermission()
            }
            alertDialog.show()
        } else {
            fragment.initPermission()
        }
    }
}
