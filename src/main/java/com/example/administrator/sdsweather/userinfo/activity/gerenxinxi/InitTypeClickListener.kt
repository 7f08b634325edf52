/*
 * Opens the product-type dialog seeded with the activity's cropIds. When the user confirms a
 * choice, the chosen name appears in tv_type and its id goes to the activity's updateType.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.view.View

import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType

class InitTypeClickListener(private val activity : Me_GerenxinxiActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        //服务产品选择
        val checkDialog = Dialog_ProductType()
        checkDialog.cropIds = activity.cropIds
        checkDialog.myClick = object : Dialog_ProductType.clicOk {
            override fun clicOkListener(name: String, id: String) {
                // tv_type must be set by the time the user confirms, or the non-null assertion
                // throws.
                activity.tv_type!!.text = name
                activity.updateType(id)
            }
        }
        checkDialog.show(activity.fragmentManager, "checkDialog")
    }
}
