/*
 * Runs a settings screen that shows the installed version name, checks a server for a newer
 * version and logs the user out. onCreate sets the layout, hides the action bar and applies the
 * immersive status bar. It then runs init, which looks up views and attaches listeners, before it
 * sets the return button's listener. Logging out, also reached from the account-cancellation
 * dialog, removes the push alias, clears stored login data and starts VerifyLoginActivity. Version
 * checks run on an IO thread and report on the main thread.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.ActivityCollector
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.userinfo.activity.version.UpdateManager
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity
import com.example.administrator.sdsweather.userinfo.activity.version.Version
import com.example.administrator.sdsweather.util.ACache
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.umeng.message.PushAgent
import com.umeng.message.UTrack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class Me_ShezhiActivity : BaseActivity() {
    private var return_btn: ImageView? = null
    private var check_update_setting_sum: TextView? = null
    private var check_update_setting_layout: RelativeLayout? = null
    private var version: Version? = null
    private var apkurl: String? = null
    /**
     * Version code parsed from the stored "version" preference in init; it stays 0 when that value
     * is absent or not an integer.
     */
    private var versionn: Int = 0
    private var mCache: ACache? = null
    /**
     * Account-cancellation link; its confirm button runs the same logout as shezhi_tuichu.
     */
    internal var tv_cancellation: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me__shezhiactivity)
        if (supportActionBar != null) {
            supportActionBar!!.hide()//隐藏掉整个ActionBar
        }
        ImmersionBar.with(this).statusBarView(com.necer.ndialog.R.id.top).init()
        // init must come first because it assigns return_btn, which addOnclickListener
        // dereferences with !!.
        init()
        addOnclickListener()
    }

    private fun addOnclickListener() {
        return_btn!!.setOnClickListener(this)
    }

    //退出
    fun shezhi_tuichu(v: View) {
            //友盟别名
            val mPushAgent = PushAgent.getInstance(this)
            // The callback ignores its result, and nothing below waits for it, so logout goes on
            // whatever the outcome.
            mPushAgent.deleteAlias(MyApp.Userid, "userid", object : UTrack.ICallBack {
                override fun onMessage(isSuccess: Boolean, message: String) {
                }
            })

            // Overwrites the saved login type with an empty string.
            SharedPreferencesUtils.SavaSharedPreferences(this@Me_ShezhiActivity, "USERLOGINTYPE", "USERLOGINTYPE", "")
            //清除用户id
            val setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE)
            val editor = setting.edit()
            editor.putString("userinfoId", "")
            // On commit the clear is applied before any puts, so login_usernames ends holding only
            // userinfoId set to an empty string.
            editor.clear()
            // commit writes synchronously, so the cleared data is on disk before the activities
            // are finished and the login screen starts.
            editor.commit()
            ActivityCollector.finisAll()
            val intent = Intent()
            intent.setClass(applicationContext, VerifyLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
    }

    /**
     * Called once from onCreate after setContentView, since every findViewById here needs the
     * inflated layout.
     */
    private fun init() {
        showOpenEyes("32")
        mCache = ACache.get(applicationContext)
        check_update_setting_layout = findViewById(R.id.check_update_setting_layout) as RelativeLayout
        tv_cancellation = findViewById(R.id.tv_cancellation) as TextView
        check_update_setting_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkVersion()
            }
        })

        tv_cancellation?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val alertDialog = AlertDialog.Builder(this@Me_ShezhiActivity)
                alertDialog.setTitle("账号注销提醒")
                alertDialog.setMessage("账号注销后信息将会被清空，无法找回，请谨慎操作")
                // Not cancelable, so the dialog closes only through one of its two buttons.
                alertDialog.setCancelable(false)
                // Confirming runs shezhi_tuichu, passing the link itself as its view argument.
                alertDialog.setPositiveButton("确定注销") { dialog, which -> shezhi_tuichu(tv_cancellation!!) }
                alertDialog.setNegativeButton("在想想") { dialog, which -> }
                alertDialog.show()
            }
        })
        return_btn = findViewById(R.id.return_btn) as ImageView
        check_update_setting_sum = findViewById(R.id.check_update_setting_sum) as TextView
        val manager = packageManager
        try {
            // Reads this app's own package info; if NameNotFoundException is thrown, it is caught
            // and the summary keeps its layout text.
            val info = manager.getPackageInfo(packageName, 0)
            // 当前应用的版本名称
            check_update_setting_sum!!.text = "当前版本： v" + info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // A null preference skips parsing, and a non-numeric value is caught and leaves versionn
        // at 0; "12" gives 12.
        if (SharedPreferencesUtils.getSharedPreferences(applicationContext, "version", "version") != null) {
            try {
                versionn = Integer.parseInt(SharedPreferencesUtils.getSharedPreferences(applicationContext, "version", "version"))
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shared click handler registered on return_btn; only that view closes the screen, and clicks
     * from other views do nothing.
     */
    override fun onClick(v: View) {
        if (v == return_btn) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy()
    }

    /**
     * Does nothing when netState reports no network. Otherwise it builds a UserNet service from
     * RetrofitU, requests version on an IO thread and handles the reply on the main thread, where
     * the dialog and toast can be shown.
     */
    private fun checkVersion() {
        if (NetWorkAndGpsUtil.netState()) {
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)
            main.version
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<VerEntity>() {
                        // These overrides only defer to BaseRxObser.
                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                        }

                        override fun onNext(fore: VerEntity) {
                            super.onNext(fore)
                            // Only a reply whose e equals 1 is processed; any other value shows
                            // nothing.
                            if (fore.e == 1) {
                                val updateManager = UpdateManager(this@Me_ShezhiActivity, fragmentManager)
                                // A false result from checkUpdate for fore.o is the only case that
                                // shows the up-to-date toast.
                                val canUpdate = updateManager.checkUpdate(fore.o, "true")
                                if (!canUpdate) {
                                    Utils.showToast("当前已是最新版本")
                                }
                            }
                        }
                    })

        }
    }
}
