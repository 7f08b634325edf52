/*
 * Lets the user set a new password. onCreate reads userId and type from the launching intent,
 * binds the two password fields, and sends taps on the back arrow and the submit button to
 * onClick. A submit tap is throttled, and then wangluowenti checks the two entries and calls
 * alterUserPwd on the io scheduler, handling the reply on the main thread. On success it wipes the
 * saved login preferences, finishes every activity through ActivityCollector and opens
 * LoginActivity. Back navigation goes to Me_GerenxinxiActivity when type is "2" and to
 * LoginActivity otherwise.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.ActivityCollector
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.LoginActivity
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 修改密码
 */

class XiuGaiMiMaActivity : BaseActivity() {


    //与用户有关
    private var userId: String? = null
    private var tel: String? = null
    private var result: String? = null

    /**
     * Time in milliseconds of the last accepted submit tap; because it starts at 0, the first tap
     * always gets through.
     */
    private var lastClick = 0L

    private var changepwd_Text: EditText? = null
    private var changepwd_editeText: EditText? = null
    private var changepwd_submit: TextView? = null
    private var changepwd_return: ImageView? = null

    /**
     * Chooses where back navigation leads: "2" goes to Me_GerenxinxiActivity, and any other value
     * or null goes to LoginActivity.
     */
    private var type: String? = null //类型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiugaimima)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(R.id.top).init()
        val name = intent
        // extras!! throws if the launching intent carries no extras at all; userId is null if only
        // the key is missing, and it is passed unchanged to alterUserPwd.
        userId = name.extras!!.getString("userId")
        val type1 = intent
        type = type1.extras!!.getString("type")
        init()
        onclickListener()
    }

    private fun init() {
        changepwd_Text = findViewById(R.id.txys_changepwd_Text) as EditText
        changepwd_editeText = findViewById(R.id.txys_changepwd_editeText) as EditText
        changepwd_return = findViewById(R.id.txys_changepwd_return) as ImageView

        changepwd_submit = findViewById(R.id.txys_changepwd_submit) as TextView
        // Puts the cursor in the first password field as soon as the screen opens.
        changepwd_Text!!.isFocusable = true
        changepwd_Text!!.isFocusableInTouchMode = true
        changepwd_Text!!.requestFocus()
    }

    private fun onclickListener() {
        // The activity itself is the listener, so onClick tells the two views apart by comparing
        // references.
        changepwd_return!!.setOnClickListener(this)
        changepwd_submit!!.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        //返回
        if (view == changepwd_return) {
            if ("2" == type) {
                val intent = Intent()
                intent.setClass(applicationContext, Me_GerenxinxiActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent()
                intent.setClass(applicationContext, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        //提交
        if (view == changepwd_submit) {
            // Taps within one second of the last accepted one are ignored. For example, a tap
            // accepted at 5000 ms blocks one at 5800 ms (800 <= 1000), while one at 6001 ms goes
            // through.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return
            }
            lastClick = System.currentTimeMillis()
            wangluowenti()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent()
        // Uses the same target rule as the back arrow in onClick.
        intent.setClass(applicationContext, if ("2" == type) Me_GerenxinxiActivity::class.java else LoginActivity::class.java)
        startActivity(intent)
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar that was set up in onCreate.
        ImmersionBar.with(this).destroy()
    }


    /**
     * 修改用户密码
     */
    fun wangluowenti() {
        //密码
        val tesp1 = changepwd_Text!!.text.toString().trim { it <= ' ' }
        //再次输入密码
        val tesp11 = changepwd_editeText!!.text.toString().trim { it <= ' ' }

        //判断密码长度
        if (tesp1.length < 6 || tesp11.length < 6) {
            // The trim removes leading and trailing characters up to and including space, so
            // "12345 " counts as 5 characters and is rejected here.
            Utils.showToast(applicationContext, "密码长度不符合要求")
            return
        }

        // Both trimmed entries have at least 6 characters at this point, and they must match
        // exactly.
        if (tesp11 != tesp1) {
            Utils.showToast(applicationContext, "两次密码输入不一致")
        } else {
            if ("" == tesp1 || "" == tesp11) {
                Utils.showToast(applicationContext, "密码不能为空")
                return
            } else {


                //转圈去修改密码
                SimpleHUD.showLoadingMessage(this, "正在修改...", true)//显示正在提交
                //创建链接
                val retrofit = RetrofitU.create()
                // alterUserPwd gets the confirmation entry, which by now equals the first one.
                val userInfoNet = retrofit.create(UserInfoNet::class.java)
                //修改用户密码
                val userPwd = userInfoNet.alterUserPwd(userId, tesp11)
                // The request runs on the io scheduler and the callbacks run on the main thread,
                // so the HUD, toasts and activity calls below touch the UI safely.
                userPwd.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<LoginEnt> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(value: LoginEnt?) {
                                SimpleHUD.dismiss(this@XiuGaiMiMaActivity)//隐藏对话框
                                if (value != null) {
                                    val result = value.e
                                    // Field e of the reply holds the status: "1" means the
                                    // password changed, and any other value shows the failure
                                    // toast. A null reply only closes the HUD.
                                    if ("1" == result) {

                                        Toast.makeText(applicationContext, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show()
                                        //结束当前页面
                                        finish()
                                        //清除本地保存的内容
                                        val sp = getSharedPreferences("login_usernames", Context.MODE_PRIVATE)
                                        val ed = sp.edit()// 获取编辑器
                                        ed.putString("userinfoId", "")// 清空Id
                                        ed.clear()
                                        // commit writes synchronously, so the saved login data is
                                        // already gone before LoginActivity starts.
                                        ed.commit() // 提交修改

                                        //结束全部，重新设置登录页面
                                        ActivityCollector.finisAll()
                                        // With every collected activity finished, the newly
                                        // started LoginActivity is the screen the user lands on,
                                        // and they log in again with the new password.
                                        val intent = Intent()
                                        intent.setClass(applicationContext, LoginActivity::class.java)
                                        startActivity(intent)
                                    } else {
                                        Utils.showToast("密码修改失败")
                                    }
                                }
                            }

                            // A network or parsing error also ends in the failure toast.
                            override fun onError(e: Throwable) {
                                SimpleHUD.dismiss(this@XiuGaiMiMaActivity)//隐藏对话框
                                Utils.showToast("密码修改失败")
                            }

                            override fun onComplete() {
                                // Dismissing here as well covers a stream that completes without
                                // emitting a value.
                                SimpleHUD.dismiss(this@XiuGaiMiMaActivity)//隐藏对话框
                            }

                        })


            }
        }

    }

}
