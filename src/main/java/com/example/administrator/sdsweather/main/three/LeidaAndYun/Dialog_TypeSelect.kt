/*
 * A dialog that offers two radio groups, a "big" type with two options and a "little" type with
 * five, and reports the user's choice to a registered callback. When the view is created, default
 * checks come from stored view ids, and then checks derived from stored type names override them.
 * Pressing the submit button passes the checked view ids of both groups to the callback and
 * dismisses the dialog. Callers set the callback with setMyClick and the names with
 * setBigAndLittle before the dialog builds its view.
 */
package com.example.administrator.sdsweather.main.three.LeidaAndYun

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.customview.MyRadioGroup

class Dialog_TypeSelect : DialogFragment() {
    var bigTypeGroup:MyRadioGroup?=null
    var bigOneRadio:RadioButton?=null
    var bigTwoRadio:RadioButton?=null
    var  littleGroup:MyRadioGroup?=null
    var littleOneRadio:RadioButton?=null
    var littleTwoRadio:RadioButton?=null
    var littleThreeRadio:RadioButton?=null
    var littleFourRadio:RadioButton?=null
    var littleFiveRadio:RadioButton?=null
    var tijiao:Button?=null
    /**
     * Set by initRadio to the 1-based position of the default option (1–2 and 1–5). The click
     * callback reports view ids instead of these numbers.
     */
    var  bigRadioType:Int?=null
    var  littleRadioType:Int?=null
    private var  myClick:clicOk?=null
    fun setMyClick(click: clicOk?) { myClick = click }
    /**
     * View ids that initRadio matches to pick the default radios. They start on the first option
     * of each group.
     */
    var  bigoneType= R.id.bigOneRadio
    var  littleOne=R.id.littleOneRadio
    /**
     * Names that initCheckByName maps to radios. "fy2e" and "IR1" pick the same first options as
     * the id defaults.
     */
    var bigTypeName="fy2e"
    var littltTypeName="IR1"

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog: Dialog = getDialog()
        val window = dialog.window
        // A transparent window background, so only the inflated layout's own drawing is visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view=inflater?.inflate(R.layout.dialog_yuntutype,container)
        bigTypeGroup=view?.findViewById(R.id.bigTypeGroup) as MyRadioGroup
        bigOneRadio=view.findViewById(R.id.bigOneRadio) as RadioButton
        bigTwoRadio=view.findViewById(R.id.bigTwoRadio) as RadioButton
        littleGroup=view.findViewById(R.id.littleGroup) as MyRadioGroup
        littleOneRadio=view.findViewById(R.id.littleOneRadio) as RadioButton
        littleTwoRadio=view.findViewById(R.id.littleTwoRadio) as RadioButton
        littleThreeRadio=view.findViewById(R.id.littleThreeRadio) as RadioButton
        littleFourRadio=view.findViewById(R.id.littleFourRadio) as RadioButton
        littleFiveRadio=view.findViewById(R.id.littleFiveRadio) as RadioButton
        initRadio()
        tijiao=view.findViewById(R.id.tijiao) as Button
        // Report the checked ids of both groups, then close the dialog
        tijiao?.setOnClickListener {
            val click=myClick
            if(null!=click){
                // Without a registered callback, the button only dismisses the dialog. The throws
                // fire only if a group reference is null.
                click.clicOkListener(bigTypeGroup?.getCheckedRadioButtonId() ?: throw NullPointerException(),
                        littleGroup?.getCheckedRadioButtonId()?: throw NullPointerException())
            }
            dismiss()
        }
        // Runs after initRadio, so name-based checks override the id defaults. For example,
        // setBigAndLittle("x", "VIS") ends with bigTwoRadio and littleFiveRadio checked.
        initCheckByName()
        return view
    }
    interface clicOk {
        fun clicOkListener(bigType:Int, littleType:Int)
    }

    /**
     * The names are applied only in onCreateView, or through a direct call to initCheckByName.
     * Setting them after the view exists changes no radio unless that method runs again.
     */
    fun setBigAndLittle(bigType:String, littleType:String) {
        this.bigTypeName = bigType
        this.littltTypeName = littleType
    }
    fun initCheckByName(){
        // Any big name other than "fy2e" selects the second option.
        if(bigTypeName.equals("fy2e")){
            bigOneRadio?.isChecked=true
        }else{
            bigTwoRadio?.isChecked=true
        }
        // A name outside these five cases changes nothing, so the check set by initRadio stays.
        when(littltTypeName){
            "IR1"->{
                littleOneRadio?.isChecked=true
            }
            "IR2"->{
                littleTwoRadio?.isChecked=true
            }
            "IR3"->{
                littleThreeRadio?.isChecked=true
            }
            "IR4"->{
                littleFourRadio?.isChecked=true
            }
            "VIS"->{
                littleFiveRadio?.isChecked=true
            }
        }
    }
    fun initRadio(){
        // With the default bigoneType = R.id.bigOneRadio, bigRadioType becomes 1 and the first big
        // radio is checked.
        when(bigoneType){
            R.id.bigOneRadio->{
                bigRadioType=1
                bigOneRadio?.isChecked=true
            }
            R.id.bigTwoRadio->{
                bigRadioType=2
                bigTwoRadio?.isChecked=true
            }

        }
        when(littleOne){
            R.id.littleOneRadio->{
                littleRadioType=1
                littleOneRadio?.isChecked=true
            }
            R.id.littleTwoRadio->{
                littleRadioType=2
                littleTwoRadio?.isChecked=true
            }
            R.id.littleThreeRadio->{
                littleRadioType=3
                littleThreeRadio?.isChecked=true
            }
            R.id.littleFourRadio->{
                littleRadioType=4
                littleFourRadio?.isChecked=true
            }
            R.id.littleFiveRadio->{
                littleRadioType=5
                littleFiveRadio?.isChecked=true
            }
        }
    }
}
