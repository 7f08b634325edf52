/*
 * Shows an app-update notice as a dialog. The caller assigns content before showing it.
 * onCreateView inflates the layout on a transparent window, and onActivityCreated fills in the
 * text and wires the close and update buttons. The update button starts UpdataService through
 * mContext and dismisses the dialog. content is saved in onSaveInstanceState and read back, so the
 * text survives recreation.
 */
package com.example.administrator.sdsweather.userinfo.activity.version

import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R

class dialog_updateApp : DialogFragment() {
    var mContext: Context? = null
    var content = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var dialog = dialog
        var window = dialog.window

        //设置背景使用空，不设就显示白色
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        var view = inflater?.inflate(R.layout.dialog_update, container)

        return view!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // Falls back to the host activity when the caller set no context, so the startService call
        // below has one to use.
        if (mContext == null) mContext = activity
        // On recreation the saved text replaces the empty default; on first show, content keeps
        // whatever the caller assigned.
        savedInstanceState?.getString("content")?.let { content = it }

        view.findViewById<TextView>(R.id.UpdateContentTv).text = content
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        view.findViewById<TextView>(R.id.tv_update).setOnClickListener {
            val mIntent = Intent(mContext, UpdataService::class.java)
            mContext?.startService(mIntent)
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putString("content", content)
    }
}
