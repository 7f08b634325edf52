/*
 * Shows a speech-input prompt as a borderless dialog pinned to the top of the screen, with no
 * dimming behind it. onCreateView inflates the layout and sets the gravity, onViewCreated fills in
 * the content, and onStart sizes the window, so these steps run in that order. The caller
 * registers a String callback through itemClickUnit, and the close image dismisses the dialog.
 */
package com.example.administrator.sdsweather.Distinguish

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.app.DialogFragment

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.util.Utils
import com.iflytek.cloud.SpeechRecognizer

/**
 * 听说
 */
class Dialog_Distinguish_JustHear : DialogFragment() {
    private var mIat: SpeechRecognizer?=null
    /*** 回调 */
    var itemClickUnit: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //去除遮罩的背景色
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.dialog_distinguish_justhear, container)
        //设置这个pop的位置
        dialog.window.setGravity(Gravity.TOP)
        return inflate
    }

    /**
     * Replaces the stored callback; calling it with no argument resets it to the no-op.
     */
    fun itemClickUnit(itemClickDoing: (String) -> Unit = {}){
        this.itemClickUnit=itemClickDoing
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView and the lookups below use getView(), which is only non-null once onCreateView
        // has returned, so they must stay here.
        initView()
        getView().findViewById<TextView>(R.id.talkTipText).visibility=View.GONE
        getView().findViewById<RelativeLayout>(R.id.helpLayout).visibility=View.GONE
        getView().findViewById<TextView>(R.id.contentText).text="说出您想输入的内容"
        // This listener fires on every layout pass and is never removed, so the view snaps back to
        // the bottom whenever the text grows.
        getView().findViewById<ScrollView>(R.id.contentScrollview).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getView().findViewById<ScrollView>(R.id.contentScrollview).fullScroll(ScrollView.FOCUS_DOWN)
            }
        })
    }

    fun initView(){
        getView().findViewById<ImageView>(R.id.closeImage).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        setDictationParam()
    }

    private fun setDictationParam() {
    }


    override fun onStart() {
        super.onStart()
        //去除窗口遮罩的透明度
        val params = dialog.window.attributes
        // A dim amount of 0 leaves the screen behind the dialog at full brightness; the attributes
        // are assigned back so the change takes effect.
        params.dimAmount = 0.0f
        dialog.window.attributes = params
        //去设置pop的宽和高
        val window = dialog.window
        // The 50 is in raw pixels, not dp, so the gap it leaves differs between screen densities.
        window.decorView.setPadding(0, 50, 0, 0)
        // The width is kept from the current params, and 180dp is converted to pixels, for example
        // 540px at density 3.
        window.setLayout(params.width, Utils.dp2px(activity, 180f))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
