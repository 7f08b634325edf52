/*
 * Logs a user in by phone number and SMS code. sendCode generates the code on the device, keeps it
 * together with the phone number it went to, and asks the server to text it; submit only compares
 * the typed code and the phone number against those two saved values, then asks the server for
 * that number's account. A Timer counts down 60 seconds, posting to the handler each second to
 * refresh the button, and getMess is ignored while the count is above 0. On success the account is
 * saved and MainActivity starts.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.example.administrator.sdsweather.MainActivity
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RegisterEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_note_login.*
import java.security.SecureRandom
import java.util.Timer
import java.util.TimerTask

/** Log in with the phone number and an SMS code (UserInfoNet.getCode, userNoteLogin). */
class NoteLoginActivity : BaseActivity() {
    /**
     * Null until the first sendCode, and while it is null submit rejects every code.
     */
    private var code: String? = null
    private var codePhone: String? = null
    /**
     * Seconds left before another code can be requested; 0 means the button is free. The timer
     * thread writes it and the main thread reads it.
     */
    private var time = 0
    private var timer: Timer? = null
    /**
     * The Timer runs on its own thread, so the button text is updated through this main-thread
     * Handler; at 0 the label returns.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            getMess.text = if (time > 0) "" + time + "s" else "获取验证码"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_login)
        supportActionBar?.hide()
        note_return.setOnClickListener(this)
        getMess.setOnClickListener(this)
        note_submit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Read once; every button except return passes the format check, so submit checks the
        // number too.
        val phone = note_phone.text.toString().trim()
        if (v === note_return) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else if (!Utils.isChinaPhoneLegal(phone)) {
            Utils.showToast(applicationContext, "请填写正确的手机号格式")
        } else if (v === getMess && time == 0) {
            sendCode(phone)
        } else if (v === note_submit) {
            // Example: code "123456" is sent to number A; if the phone field is then changed to B,
            // phone != codePhone rejects even the right code.
            if (code == null || code != yanzhengma.text.toString() || phone != codePhone) {
                Utils.showToast(applicationContext, "验证码不正确")
            } else {
                login(phone)
            }
        }
    }

    private fun sendCode(phone: String) {
        time = 60
        // Cancels any earlier timer so two countdowns never decrement time together.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (time > 0) time--
                handler.sendEmptyMessage(0)
                // After reaching 0 the task cancels itself; the message sent just before has
                // already restored the label.
                if (time == 0) cancel()
            }
        }, 1000, 1000)
        // nextInt(900000) gives 0 to 899999, and adding 100000 keeps every code six digits long,
        // from 100000 to 999999.
        code = "" + (SecureRandom().nextInt(900000) + 100000)
        codePhone = phone
        val map = hashMapOf("phoneNum" to phone, "verifyCode" to code!!, "appStr" to "锄禾问天APP")
        RetrofitU.create().create(UserInfoNet::class.java).getCode(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<RegisterEnt>() {
                    // Resetting time to 0 frees the button at once; on its next tick the timer
                    // restores the label and cancels itself.
                    override fun onError(e: Throwable) {
                        time = 0
                        Utils.showToast(applicationContext, "验证码发送失败,请稍后重试")
                    }
                })
    }

    private fun login(phone: String) {
        RetrofitU.create().create(UserInfoNet::class.java).userNoteLogin(phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<LoginEnt>() {
                    override fun onNext(value: LoginEnt?) {
                        val user = value?.o
                        // e is compared with the string "1"; an answer without that e, or without
                        // a user, is shown as an unregistered number.
                        if ("1" != value?.e || user == null) {
                            Utils.showToast(applicationContext, "该手机号未注册")
                            return
                        }
                        // The address is saved as the fixed text 未填写 instead of a value from the
                        // answer.
                        UserSavaShared.saveUserSharedPrefer(user.userId, user.roleId, user.phoneNum, "未填写",
                                user.passWord, user.gender, user.trueName, user.headImg, user.regionId)
                        SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "USERLOGINTYPE", "USERLOGINTYPE", "true")
                        startActivity(Intent(this@NoteLoginActivity, MainActivity::class.java))
                        finish()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so the timer thread no longer posts to the handler after the screen
        // is gone.
        timer?.cancel()
    }
}
