/*
 * Opens a type-selection dialog and waits for the user to confirm. The confirm callback maps the
 * chosen radio-button ids to the bigTypeName and littleTypeName strings and reloads the images
 * through getYunTuByTime. The callback and the current names are handed to the dialog after show,
 * and initRadio is called last.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.View

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Dialog_TypeSelect

class TypeSelectClickListener(weatherDialog: WeatherDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog_TypeSelect = Dialog_TypeSelect()
        dialog_TypeSelect.show(weatherDialog.fragmentManager, "dialogTypeSelect")
        dialog_TypeSelect.setMyClick(object : Dialog_TypeSelect.clicOk {
            override fun clicOkListener(bigType: Int, littleType: Int) {
                // An id that matches no branch leaves the stored name unchanged, so the previous
                // type stays in effect.
                when (bigType) {
                    R.id.bigOneRadio -> weatherDialog.bigTypeName = "fy2e"
                    R.id.bigTwoRadio -> weatherDialog.bigTypeName = "fy2g"
                }
                when (littleType) {
                    R.id.littleOneRadio -> weatherDialog.littleTypeName = "IR1"
                    R.id.littleTwoRadio -> weatherDialog.littleTypeName = "IR2"
                    R.id.littleThreeRadio -> weatherDialog.littleTypeName = "IR3"
                    R.id.littleFourRadio -> weatherDialog.littleTypeName = "IR4"
                    R.id.littleFiveRadio -> weatherDialog.littleTypeName = "VIS"
                }
                // Reloads with both names after every confirmation, even when neither name
                // changed.
                weatherDialog.getYunTuByTime(weatherDialog.littleTypeName, weatherDialog.bigTypeName)
            }
        })
        // Passes the names stored before this selection so the dialog can reflect them.
        dialog_TypeSelect.setBigAndLittle(weatherDialog.bigTypeName,weatherDialog.littleTypeName)
        dialog_TypeSelect.initRadio()
    }

    private val weatherDialog = weatherDialog
}
