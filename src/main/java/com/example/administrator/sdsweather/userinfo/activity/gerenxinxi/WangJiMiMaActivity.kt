/*
 * Runs a forgot-password screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password. getCodeMsg makes a six-digit code on the device and sends
 * it with the phone number to UserInfoNet.getCode. It also starts a one-second Timer whose ticks
 * reach mHandler, which redraws the getMess button text. onClick checks the input against the
 * stored code and phoneStr, then calls wangluowenti, which looks up the user and passes the userId
 * to updatePwd. The fields time, code and phoneStr are shared by all of these, so a code must be
 * requested before a submit can pass the code check.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.ActivityCollector
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.model.JudGeEnt
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.RegisterEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.LoginActivity
import com.example.administrator.sdsweather.util.BaseMyTextWatcher
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.security.SecureRandom
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class WangJiMiMaActivity : BaseActivity() {
    /**
     * The message "what" value. The timer task sends it and mHandler matches it, and both read
     * this field, so the two sides stay in step if it changes.
     */
    internal var UPDATE_TEXT = 12
    /**
     * Time in milliseconds of the last submit that passed every check; a submit within 1000 ms of
     * it is dropped without a message.
     */
    private var lastClick: Long = 0//控制按钮连续点击
    private var getMess: Button? = null//添加获取短信验证码按钮
    private var verificationCode: EditText? = null//验证码
    private var mTimer: Timer? = null//计时器
    private var mTimerTask: TimerTask? = null//倒计时任务
    private var mHandler: Handler? = null//计时
    /**
     * The number the last code was sent to; a submit needs the current phone number to equal it,
     * so a code cannot be used for a different number.
     */
    internal var phoneStr: String? = null//用户填写的手机号
    /**
     * Countdown seconds. 0 means a new code may be requested; it is set back to 0 when a request
     * is refused or fails, which unlocks the button again.
     */
    private var time = 0//短信倒计时秒数
    /**
     * The last generated code as a decimal string. It stays null until the first request, so the
     * code check in onClick fails before then.
     */
    var code: String? = null//验证码
    private var forgetpwd_return: ImageView? = null
    private var forgetpwd_submit: TextView? = null
    private var forgetpwd_phoneediteText: EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wangjimima)
        //隐藏标题栏
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        //状态栏修改
        ImmersionBar.with(this)
                .statusBarView(R.id.top)
                .init()
        // init finds the views that onclickListener then dereferences with !!, so it must run
        // first.
        init()
        onclickListener()
    }

    private fun init() {
        //添加获取验证码
        getMess = findViewById<View>(R.id.getMess) as Button
        //添加验证码编辑框
        verificationCode = findViewById<View>(R.id.yanzhengma) as EditText
        forgetpwd_phoneediteText = findViewById<View>(R.id.forgetpwd_phoneediteText) as EditText
        forgetpwd_return = findViewById<View>(R.id.forgetpwd_return) as ImageView
        forgetpwd_submit = findViewById<View>(R.id.forgetpwd_submit) as TextView
        checkText()
        //倒计时显示
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == UPDATE_TEXT) {
                    //显示发送短信间隔
                    if (time > 0) {
                        // Reads time when the message is handled, e.g. 60 shows "60s"; 0 restores
                        // the original label.
                        getMess?.text = "" + time + "s"
                    } else {
                        getMess?.text = "获取验证码"
                    }
                }
            }
        }
    }

    /**
     * 手机号输入框：长度为11
     */
    private fun checkText() {
        forgetpwd_phoneediteText!!.setMaxLines(1)
        forgetpwd_phoneediteText!!.addTextChangedListener(object : BaseMyTextWatcher() {

            // Setting the text again fires this watcher again, so a paste of 15 digits is cut by
            // one character per pass until 11 remain. Each pass drops the last character and puts
            // the cursor at the end.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (s.length > 11) {
                        forgetpwd_phoneediteText!!.setText(s.subSequence(0, s.length - 1))
                        forgetpwd_phoneediteText!!.setSelection(s.length - 1)
                        Utils.showToast(applicationContext, "手机号为11位")
                    }
                } catch (e: Exception) {
                }

            }
        })
    }

    private fun onclickListener() {
        // Clicks on both views go to the onClick override below.
        forgetpwd_return!!.setOnClickListener(this)
        forgetpwd_submit!!.setOnClickListener(this)
        getMess?.setOnClickListener{
                    // Accepts a tap only while no countdown runs. It sets 61 before the request
                    // and cancels any old task before a new one is made.
                    if (time == 0) {
                        mTimerTask?.cancel()
                        time = 61//发送一次短信重新开始计时
                        getCodeMsg()
                    }
                }

    }
    /**
     * The return view goes back to LoginActivity. For submit, each failed check dismisses the
     * loading HUD and returns, while a pass leaves the HUD open for the network callbacks to
     * close.
     */
    override fun onClick(v: View) {
        if (v === forgetpwd_return) {
            val intent = Intent()
            intent.setClass(getApplicationContext(), LoginActivity::class.java)
            startActivity(intent)
            finish()
            return
        }
            // The HUD is shown before the view is checked, so every early return below has to
            // dismiss it.
            SimpleHUD.showLoadingMessage(this, "正在修改...", true)
            if (v === forgetpwd_submit) {
            var phone_e: EditText? = null
            phone_e = forgetpwd_phoneediteText
            val phone = phone_e!!.text.toString().trim { it <= ' ' }
            if ("" == phone) {

                Utils.showToast(getApplicationContext(), "手机号不能为空")
                SimpleHUD.dismiss(this)
                return
            } else if (phone.length != 11) {
                SimpleHUD.dismiss(this)
                Utils.showToast(getApplicationContext(), "手机号为11位")
                return
            } else if (!Utils.isChinaPhoneLegal(phone)) {//手机号合法性检验
                SimpleHUD.dismiss(this)
                Utils.showToast(getApplicationContext(), "手机号格式不正确")
                return
            } else if (code != verificationCode?.getText().toString() || phone != phoneStr) {
                SimpleHUD.dismiss(this)
                Utils.showToast(getApplicationContext(), "验证码不正确")
                return
            } else if (System.currentTimeMillis() - lastClick <= 1000) {
                SimpleHUD.dismiss(this)
                return
            } else {

                    val newpwd = findViewById<EditText>(R.id.edit_newpwd).getText().toString()
                    // The password must be 6 to 16 characters, both ends included, and is not
                    // trimmed: 5 is refused and 16 is accepted.
                    if (newpwd.length < 6 || newpwd.length > 16) {
                        SimpleHUD.dismiss(this)
                        Utils.showToast(getApplicationContext(), "密码长度不符合要求")
                        return
                    }

                lastClick = System.currentTimeMillis()

                wangluowenti()

            }
        }
    }

    /**
     * 获取短信验证码
     */
    fun getCodeMsg() {
        val phoneCode = forgetpwd_phoneediteText?.getText().toString().trim { it <= ' ' }
        // Invalid numbers and a missing network reset time to 0, so no countdown starts and
        // phoneStr and code keep their old values.
        if (!Utils.isChinaPhoneLegal(forgetpwd_phoneediteText?.text.toString().trim { it <= ' ' })) {//验证手机号是否合法
            Utils.showToast(this, "请填写正确的手机号格式")
            time = 0
        } else if (NetWorkAndGpsUtil(getApplicationContext()).isOpenNetWork() == null) {
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查")
            time = 0
        } else {
            phoneStr = phoneCode
            // Each tick sends UPDATE_TEXT and then decrements time. When it finds 0, it sends one
            // last update, which restores the label, and cancels itself. Starting from 61, that is
            // 61 decrements plus one final tick.
            mTimerTask = object : TimerTask() {

                override fun run() {
                    mHandler?.sendEmptyMessage(UPDATE_TEXT)
                    if (time == 0) {
                        //倒计时完毕取消计时任务
                        if (null != mTimerTask) {
                            mTimerTask?.cancel()
                        }
                    } else {
                        time--
                    }
                }
            }
            // A cancelled java.util.Timer cannot schedule again, so every request builds a new
            // one. The first tick comes after 1000 ms, then one every 1000 ms.
            mTimer?.cancel()
            mTimer = Timer()
            mTimer?.schedule(mTimerTask, 1000, 1000)
            // 六位数验证码：100000..999999
            val shortMessage = SecureRandom().nextInt(900000) + 100000
            code = "" + shortMessage
            val retrofit = RetrofitU.create()
            val registerNet = retrofit.create(UserInfoNet::class.java)
            val map =HashMap<String, String>()
            map.put("phoneNum",phoneCode)
            map.put("verifyCode",""+shortMessage)
            map.put("appStr","锄禾问天APP")
            // The code is stored in code before the reply comes. A failure only resets time to 0,
            // and the running task then sees 0 on its next tick and stops; the reply body itself
            // is ignored.
            registerNet.getCode(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<RegisterEnt>() {

                        override fun onError(e: Throwable) {
                            time = 0
                            Utils.showToast(applicationContext, "验证码发送失败，请稍后重试")
                        }
                        override fun onNext(value: RegisterEnt?) {

                        }
                        override fun onComplete() {

                        }
                    })
        }
    }

    override fun onDestroy() {
        // Cancels the timer thread and drops queued UPDATE_TEXT messages, so nothing writes to the
        // views after destruction.
        mTimer?.cancel()
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back also opens LoginActivity before this screen finishes.
        super.onBackPressed()
        val intent = Intent()
        intent.setClass(getApplicationContext(), LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    //根据输入的手机号查询用户
    fun wangluowenti() {

        // Looks up the account for the trimmed phone number. An e of 1 passes the userId from o to
        // updatePwd and leaves the HUD open; an e of 2 reports an unknown user; any other value, a
        // null reply or an error reports a problem and dismisses the HUD.
        val tel = forgetpwd_phoneediteText!!.getText().toString().trim { it <= ' ' }
        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(UserInfoNet::class.java)
        userInfoNet.judgeUserInfo(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JudGeEnt> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(judGeEnt: JudGeEnt?) {
                        if (judGeEnt!= null) {
                            val code = judGeEnt.e
                            if (code == 1) {
                                val data =judGeEnt.o
                                // userId is null when o is missing and is passed to updatePwd
                                // unchanged.
                                val userId = data?.userId
                                 updatePwd(userId)
                            } else if (code == 2) {
                                //账号不存在
                                Utils.showToast(applicationContext, "用户不存在")
                                SimpleHUD.dismiss(this@WangJiMiMaActivity)
                            } else {
                                //帐号或手机号错误
                                Utils.showToast(applicationContext, "帐号或手机号错误")
                                SimpleHUD.dismiss(this@WangJiMiMaActivity)
                            }

                        } else {
                            Utils.showToast(applicationContext, "网络出现异常，请及时检查")
                            SimpleHUD.dismiss(this@WangJiMiMaActivity)
                        }

                    }

                    override fun onError(e: Throwable) {
                        Utils.showToast(applicationContext, "网络出现异常，请及时检查")
                        SimpleHUD.dismiss(this@WangJiMiMaActivity)
                    }

                    override fun onComplete() {

                    }
                })

    }

    //根据用户id修改用户密码
     fun updatePwd(userId:String?) {
        // Reads the new password again from edit_newpwd, untrimmed, and sends it with userId. Here
        // e is compared with the string "1", while judgeUserInfo compares e with an Int. The HUD
        // is dismissed in onNext, onError and onComplete.
        val pwd = findViewById<EditText>(R.id.edit_newpwd).text.toString()
        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(UserInfoNet::class.java)
        userInfoNet.alterUserPwd(userId, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LoginEnt> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(loginEnt: LoginEnt?) {
                        SimpleHUD.dismiss(this@WangJiMiMaActivity)
                             if (loginEnt!=null){
                                   val resultCode = loginEnt.e
                             if ("1"==resultCode) {
                                Toast.makeText(applicationContext, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show()
                                finish()

                                //清除登录信息
                                val setting=getSharedPreferences("login_usernames",Context.MODE_PRIVATE)
                                val editor = setting.edit()
                                 editor.putString("userinfoId","")
                                 editor.clear()
                                 editor.commit()

                                // LoginActivity is then started so the user signs in with the new
                                // password.
                                ActivityCollector.finisAll()
                                val intent = Intent()
                                intent.setClass(applicationContext, LoginActivity::class.java)
                                startActivity(intent)
                            }else{
                                      Utils.showToast("密码修改失败")
                             }

                   }
                  }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@WangJiMiMaActivity)
                        Utils.showToast("密码修改失败")
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@WangJiMiMaActivity)
                    }
                })
    }

}
