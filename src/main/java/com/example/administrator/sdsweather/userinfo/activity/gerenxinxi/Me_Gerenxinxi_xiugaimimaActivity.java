/*
 * Lets a signed-in user change their password. onCreate builds the screen, and addEditTextListener
 * attaches listeners to the old-password field (jiu) and the new-password field (xin) that only
 * set or clear hint errors on their TextInputLayout wrappers. The button handler updatePassword
 * checks the typed old password against the value saved under "mima" and checks both lengths, then
 * xiugaiShuju sends the new password for MyApp.Userid through Retrofit on an IO thread and handles
 * the reply on the main thread. When the reply's e is "1", it wipes the "login_usernames"
 * preferences, closes every collected activity and opens LoginActivity.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.ActivityCollector;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.userinfo.activity.LoginActivity;
import com.example.administrator.sdsweather.util.BaseMyTextWatcher;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class Me_Gerenxinxi_xiugaimimaActivity extends BaseActivity {
    private boolean oldPas = false;
    private boolean newPas = false;
    /**
     * Stored password, re-read on every updatePassword call so it reflects what was last saved.
     */
    private String pwd;
    /**
     * Wrappers that show the validation errors for jiu and xin respectively.
     */
    private TextInputLayout inputOldPassword;
    private TextInputLayout inputNewPassword;
    private String xinmima;
    private String jiumima;
    /**
     * Old-password field; xin below is the new-password field.
     */
    private TextView jiu;
    private TextView xin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__gerenxinxi_xiugaimima);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The status bar is padded using the view with id top; this state is released in
        // onDestroy.
        ImmersionBar.with(this)
                .statusBarView(R.id.top)
                .init();
        // init must run before addEditTextListener, because the listeners dereference jiu and xin,
        // which stay null until init looks them up.
        init();
        addEditTextListener();
    }

    private void init() {
        jiu = (TextView) findViewById(R.id.jiuzhi);
        xin = (TextView) findViewById(R.id.xinzhi);
        inputOldPassword = (TextInputLayout) findViewById(R.id.input_OldPassword);
        inputNewPassword = (TextInputLayout) findViewById(R.id.input_NewPassword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    public void addEditTextListener() {
        // Leaving the field clears its error, so the length hint only shows while the user is
        // editing there.
        jiu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              if (!hasFocus) {
                  inputOldPassword.setError("");
                  inputOldPassword.setErrorEnabled(false);
              }

            }
        });

        // Re-checks on every keystroke: empty gives an "enter old password" error, 1 to 5
        // characters give a "6 or more" error, and 6 or more clear it. For example, "abc" (length
        // 3) shows the length error. Disabling the error after setting "" also removes the space
        // reserved for the message.
        jiu.addTextChangedListener(new BaseMyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (jiu.getText().length()==0){
                    inputOldPassword.setError("请输入旧密码");
                }else if (jiu.getText().length() < 6) {
                    inputOldPassword.setError("请输入6位数以上旧密码");
                } else {
                    inputOldPassword.setError("");
                    inputOldPassword.setErrorEnabled(false);
                }
            }
        });


        // Same three-way length rule as the old-password watcher, applied to the new password.
        xin.addTextChangedListener(new BaseMyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xin.getText().length()==0){
                    inputNewPassword.setError("请输入新密码");
                }else if (xin.getText().length() < 6) {
                    inputNewPassword.setError("请输入6位数以上新密码");
                } else {
                    inputNewPassword.setError("");
                    inputNewPassword.setErrorEnabled(false);
                }
            }
        });

        xin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    inputNewPassword.setError("");
                    inputNewPassword.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Leaves the screen without sending anything.
     */
    public void updatePasswordFinish(View v) {
        finish();
    }
    /**
     * Checks run in order and the first failure wins. The stored-password match is tested before
     * any length rule, so a wrong 3-character old password reports the mismatch rather than the
     * length. Without a network it only dismisses the HUD and shows no message.
     */
    public void updatePassword(View v){
        // Reads the value that UserSavaShared.saveUserSharedPrefer writes with the same "mima",
        // "mima" arguments.
        pwd = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
        jiumima = jiu.getText().toString();
        if (!NetWorkAndGpsUtil.netState()) {
            SimpleHUD.dismiss(Me_Gerenxinxi_xiugaimimaActivity.this);
        } else {
            if (!jiumima.equals(pwd)){
                Utils.showToast("您输入的旧密码不正确，请重新输入");
            }else if (jiu.getText().length()==0){
                Utils.showToast("请输入旧密码");
            }
            else if (jiu.getText().length() < 6) {
                Utils.showToast("请输入6位数以上旧密码");
            }
           else  if (xin.getText().length()==0){
                Utils.showToast("请输入新密码");
            }else if (xin.getText().length() < 6) {
                Utils.showToast("请输入6位数以上新密码");
            }  else if (jiu.getText().equals("") && xin.getText().equals("")){
                Utils.showToast("请输入密码");
            }else {
                // Reached only when the old password matches the stored one and both fields have
                // at least 6 characters.
                xiugaiShuju();
            }

        }
    }

    private void xiugaiShuju() {
        // The HUD is dismissed in onNext, onError and onComplete, so it closes however the call
        // ends.
        SimpleHUD.showLoadingMessage(Me_Gerenxinxi_xiugaimimaActivity.this, "正在修改...", true);
        xinmima=xin.getText().toString();
        Retrofit retrofit = RetrofitU.create();
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        // Subscribing on io keeps the request off the main thread; observing on mainThread lets
        // the callbacks touch views and start activities.
        userInfoNet.alterUserPwd(MyApp.Userid,xinmima)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LoginEnt value) {
                        SimpleHUD.dismiss(Me_Gerenxinxi_xiugaimimaActivity.this);
                        // A null body shows no message; only the HUD is dismissed.
                        if (value != null) {
                            String resultE = value.getE();
                            // The server signals success with e equal to "1"; any other value
                            // shows the failure toast.
                            if ("1".equals(resultE)) {
                                Toast.makeText(getApplicationContext(), "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                                finish();
                                // The stored user id is blanked, then the whole file is cleared
                                // and written synchronously with commit. This happens before any
                                // activity closes, so no saved id survives into the login screen.
                                SharedPreferences setting = getSharedPreferences("login_usernames", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = setting.edit();
                                editor.putString("userinfoId", "");
                                editor.clear().commit();
                                // Closes every activity registered with ActivityCollector before
                                // the login screen starts.
                                ActivityCollector.finisAll();
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }else {
                                Utils.showToast("密码修改失败");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        SimpleHUD.dismiss(Me_Gerenxinxi_xiugaimimaActivity.this);
                        Utils.showToast("密码修改失败");
                    }

                    @Override
                    public void onComplete() {
                        SimpleHUD.dismiss(Me_Gerenxinxi_xiugaimimaActivity.this);

                    }
                });
    }


}
