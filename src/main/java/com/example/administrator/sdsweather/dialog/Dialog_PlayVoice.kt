/*
 * Shows a dialog that displays playContent and reads it aloud through the iFlytek
 * SpeechSynthesizer when the play image is tapped. Each tap runs the same steps in order: create
 * the synthesizer, apply its parameters in setParam, then start speaking with a listener. While
 * speech plays, the listener runs a frame animation on the image and restores the static icon when
 * synthesis completes. The synthesizer is kept in mTts so that dismissing the dialog can stop any
 * speech still playing.
 */
package com.example.administrator.sdsweather.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.cloud.util.ResourceUtil

class Dialog_PlayVoice : DialogFragment() {
    /**
     * Must be set before the dialog is shown, because setView reads it once when the view is set
     * up.
     */
    var playContent: String = ""
    var mTts: SpeechSynthesizer? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent window background means only the inflated layout's own drawing is
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater?.inflate(R.layout.dialog_playvoice, container)!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment's view exists by this point, because onCreateView has already returned it.
        // setView depends on that.
        setView()
    }

    fun setView() {
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        //设置语音内容
        view.findViewById<TextView>(R.id.tv_playText).setText(playContent)
        view.findViewById<ImageView>(R.id.playVideoImage).setOnClickListener {
            // The image's background becomes the animation drawable, which is then started.
            // onCompleted stops it and puts the play icon back.
            view.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.xml_play_animation)
            val animationDrawable = view.findViewById<ImageView>(R.id.playVideoImage).background as AnimationDrawable
            animationDrawable.start()

            justPlayText(playContent, object : SynthesizerListener {
                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                    Log.e("dxq", "onSpeakProgress")
                }

                override fun onSpeakResumed() {
                    Log.e("dxq", "onSpeakResumed")
                }

                override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
                }

                override fun onSpeakPaused() {
                    Log.e("dxq", "onSpeakPaused")
                }

                override fun onSpeakBegin() {
                    Log.e("dxq", "onSpeakBegin")
                }

                // This is called on both normal completion and error (error is non-null on
                // failure), so the animation stops either way.
                override fun onCompleted(error: SpeechError?) {
                    animationDrawable.stop()
                    view.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.ic_play_one)
                }

                override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                    Log.e("dxq", "onSpeakProgress")
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Stops playback so speech does not continue after the dialog has closed.
        mTts?.stopSpeaking()
    }

    /**
     * 初始化语音合成监听。
     */
    private val mTtsInitListener = InitListener { code ->
        Log.d("dxq", "InitListener init() code = " + code)
        // This only logs the result. Playback goes ahead whatever code is returned.
        if (code != ErrorCode.SUCCESS) {
            Log.e("dxq", "\"初始化失败,错误码：\"+code+\",请点击网址https://www.xfyun.cn/document/error-code查询解决方案\"")
        } else {
            Log.e("dxq", "初始化成功")
        }
    }


    private val mEngineType = "cloud"
    /**
     * 初始化语音合成对象
     */
    private fun initSpeechSynthesizer() {
        // A new synthesizer is created on every call and replaces the previous reference in mTts.
        mTts = SpeechSynthesizer.createSynthesizer(activity, mTtsInitListener)
    }

    /**
     * Requires mTts to be non-null, so initSpeechSynthesizer must run first. justPlayText keeps
     * that order.
     */
    private fun setParam() {
        //然后判断用户是否进行了设置，如果进行了设置，则使用用户设置的值，否则使用默认值。
        val mSharedPreferences = activity.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE)
        // Clears previously set parameters before the new values are applied.
        mTts!!.setParameter(SpeechConstant.PARAMS, null)
        // The branch taken depends on how mEngineType compares with the SDK's engine-type
        // constants. The last branch selects the "purextts" engine.
        if (mEngineType == SpeechConstant.TYPE_CLOUD) {
            val play_preference = mSharedPreferences.getString("play_preference", "xiaoqi")
            mTts!!.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
            mTts!!.setParameter(SpeechConstant.VOICE_NAME, play_preference)
        } else if (mEngineType == SpeechConstant.TYPE_LOCAL) {
            mTts!!.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL)
            mTts!!.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath())
            mTts!!.setParameter(SpeechConstant.VOICE_NAME, BaseActivity.voicerLocal)
        } else {
            mTts!!.setParameter(SpeechConstant.ENGINE_TYPE, "purextts")
            mTts!!.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath())
            mTts!!.setParameter(SpeechConstant.VOICE_NAME, BaseActivity.voicerXtts)
        }
        // Each value comes from the "com.iflytek.setting" preferences, falling back to the given
        // default string when the key is absent. For example, speed is "70" unless the user saved
        // another value.
        mTts!!.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "70"))
        mTts!!.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"))
        mTts!!.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"))
        mTts!!.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"))
        mTts!!.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true")
        mTts!!.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
        // Synthesized audio is written as wav under /msc/tts on external storage.
        mTts!!.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory().toString() + "/msc/tts")
    }


    fun justPlayText(playText: String, mTtsListener: SynthesizerListener?) {
        initSpeechSynthesizer()
        setParam()
        // startSpeaking returns a code, and 0 is logged as success. If mTts is null, the result is
        // null and is logged as failure.
        val it=mTts?.startSpeaking(playText, mTtsListener)
        if (it==0){
            Log.e("dxq","chenggong")
        }else{
            Log.e("dxq","shibai")
        }
    }

    /**
     * 获取本地合成所需的资源路径
     */
    private fun getResourcePath(): String {
        // Builds two asset resource paths joined by ";": the shared common.jet, then the voice
        // file. With type "tts" and voicerLocal "V", the result is the path for tts/common.jet,
        // then ";", then the path for tts/V.jet.
        val tempBuffer = StringBuffer()
        var type = "tts"
        // The folder is "xtts" only when mEngineType equals "purextts", and "tts" otherwise.
        if (mEngineType == "purextts") {
            type = "xtts"
        }
        tempBuffer.append(ResourceUtil.generateResourcePath(activity, ResourceUtil.RESOURCE_TYPE.assets, type + "/common.jet"));
        tempBuffer.append(";");
        // The voice file name comes from BaseActivity.voicerXtts for "purextts" and from
        // BaseActivity.voicerLocal in every other case.
        if (mEngineType == "purextts") {
            tempBuffer.append(ResourceUtil.generateResourcePath(activity, ResourceUtil.RESOURCE_TYPE.assets, type + "/" + BaseActivity.voicerXtts + ".jet"));
        } else {
            tempBuffer.append(ResourceUtil.generateResourcePath(activity, ResourceUtil.RESOURCE_TYPE.assets, type + "/" + BaseActivity.voicerLocal + ".jet"));
        }
        return tempBuffer.toString();
    }



}
