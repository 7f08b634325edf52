/*
 * Activity for editing the user's real name: it fills the text field with the locally stored name
 * and submits the edited text through UserInfoNet.alterUserInfo. The request runs on the IO
 * scheduler and its result comes back on the main thread. Only on a success response is the new
 * name written to SharedPreferences and the screen closed, so local storage changes only after the
 * server accepts it.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_updatename.*

class Me_updateNameActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super. onCreate(savedInstanceState)
        // The layout must be set before init(), because the synthetic view properties it uses
        // resolve against this content view.
        setContentView(R.layout.activity_updatename)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(com.necer.ndialog.R.id.top).init()
        init()
    }
    fun init(){
        // The file name and the key are both "truename"; the save in onNext uses the same pair, so
        // the two must change together.
        var name = SharedPreferencesUtils.getSharedPreferences(context, "truename", "truename")
        txys_changepwd_Text.setText(name)
        // Sends the field's current text, not the stored value, so whatever the user typed is what
        // goes to the server.
        txys_changepwd_submit.setOnClickListener({ updateName(txys_changepwd_Text.text.toString()) })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the ImmersionBar set up in onCreate.
        ImmersionBar.with(this).destroy()
    }

    // Does nothing; the submit button gets its own listener in init().
    override fun onClick(v: View) {
    }
    // Closes the screen without sending anything; it takes a View so it matches a click-handler
    // signature.
    fun updatePasswordFinish(v: View){
        finish()
    }

    // The network check comes first, then the empty check. Only "" is rejected, so a name of "  "
    // passes both checks and is sent as is.
    fun updateName(name: String) {
        var retrofit = RetrofitU.create()
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            if(name == ""){
                Utils.showToast("请输入姓名")
            }else {
                var updateUserInfo = retrofit.create(UserInfoNet::class.java)
                var map: HashMap<String, String> = HashMap()
                // userId comes from MyApp.Userid at call time, so it must already be set when the
                // user submits.
                map.put("userId", MyApp.Userid)
                map.put("trueName", name)
                // subscribeOn(io) keeps the HTTP call off the UI thread, and observeOn(mainThread)
                // lets the toasts and finish() run safely from the callbacks.
                updateUserInfo.alterUserInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<LoginEnt> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(value: LoginEnt?) {
                                if (value != null) {
                                    var baseEntity = value
                                    if ("1" == baseEntity.e) {
                                        ToastUtils.showShort("修改成功")
                                        // Saved before finish() so screens that read "truename"
                                        // later see the new name.
                                        SharedPreferencesUtils.SavaSharedPreferences(applicationContext, "truename", "truename", name)
                                        finish()
                                    } else {
                                        ToastUtils.showShort("修改失败")
                                    }
                                } else {
                                    ToastUtils.showShort("修改失败")
                                }
                            }

                            // On failure the activity stays open with the typed text, so the user
                            // can submit again.
                            override fun onError(e: Throwable) {
                                Utils.showError()
                            }

                            override fun onComplete() {
                            }
                        })
            }
        }

    }
}
