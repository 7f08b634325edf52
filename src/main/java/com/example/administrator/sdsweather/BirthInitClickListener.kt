/*
 * Asks in a non-cancelable dialog whether to reinitialize the growth-period times and, on confirm,
 * resets them for the crop named in cropNameTv.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

internal class BirthInitClickListener(private val fragment: SimpleMainFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(fragment.activity?.let { fragment.activity })
        builder.setCancelable(false)
        builder.setTitle("提示")
        builder.setMessage("初始化生育期时间?").setCancelable(false).setPositiveButton("确定") { dialog, which ->
            val id = fragment.zuowuValueMap[fragment.view!!.findViewById<TextView>(R.id.cropNameTv).text.toString()]?.getId()?.toString()
            // The name in cropNameTv must be a key of zuowuValueMap with a non-null getId, or id!!
            // throws.
            fragment.resetBirthByCropId(id!!)
        }.setNegativeButton("取消") { dialog, which -> }.show()
    }
}
