package com.example.administrator.sdsweather

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

/**
 * The privacy tips shown on the first start. Agreeing stores "YINSI" under "select_city", so they
 * are not shown again; the owner hears "agree" or "quit".
 */
class PrivacyTipsDialog : DialogFragment() {
    var itemClickUnit: (String) -> Unit = {}

    fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
        itemClickUnit = itemClickDoing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_privacy_tips, container, false)
        view.findViewById<TextView>(R.id.privacyAgreeTv).setOnClickListener {
            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "YINSI", "1")
            dismiss()
            itemClickUnit.invoke("agree")
        }
        view.findViewById<TextView>(R.id.privacyQuitTv).setOnClickListener {
            dismiss()
            itemClickUnit.invoke("quit")
        }
        return view
    }
}
