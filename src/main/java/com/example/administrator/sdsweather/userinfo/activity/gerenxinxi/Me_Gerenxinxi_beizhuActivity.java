/*
 * Edits the user's remark text and sends it to the server. init loads the cached "me_beizhu"
 * string into the field, and the text watcher keeps a remaining-characters label in step with the
 * 150-character limit and trims input that goes over it. Every click routed to onClick uploads the
 * trimmed text with MyApp.Userid, and the screen closes once the server answers with a body.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.UserIsExist;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.util.ACache;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Me_Gerenxinxi_beizhuActivity extends BaseActivity {
    private EditText xiugai_beizhu;
    private Button update_beizhu;
    private TextView xianzhi;
    /**
     * Upper bound on the remark length, used both for the counter label and for trimming in the
     * watcher.
     */
    private static final int MAX_COUNT = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__gerenxinxi_beizhu);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarView(R.id.top).init();
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private void init() {
        update_beizhu = (Button) findViewById(R.id.update_beizhu);
        xiugai_beizhu = (EditText) findViewById(R.id.me_beizhu_xiugaizhong);
        xianzhi= (TextView) findViewById(R.id.xianzhi);
        String me_baizhu = ACache.get(getApplicationContext()).getAsString("me_beizhu");
        // The cached placeholder "未填写" means there is no remark, so the field starts empty instead
        // of showing it.
        if ("未填写".equals(me_baizhu)){
            xiugai_beizhu.setText("");
        }else {
            xiugai_beizhu.setText(me_baizhu);
        }
        xiugai_beizhu.addTextChangedListener(mTextWatcher);
        // Puts the cursor after any loaded text.
        xiugai_beizhu.setSelection(xiugai_beizhu.length());
        int temp=MAX_COUNT-xiugai_beizhu.length();
        // Only non-empty text brings temp below MAX_COUNT: 40 loaded characters show "剩余字数:110",
        // while an empty field shows the limit message instead.
        if (temp<MAX_COUNT){
            xianzhi.setText("剩余字数:"+temp);
        }else {
            xianzhi.setText("字数限制:" + MAX_COUNT + "字以内!");
        }
        // The activity itself is the listener, so a tap on this button reaches onClick below.
        update_beizhu.setOnClickListener(this);
    }
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Captured in onTextChanged so afterTextChanged can check the new length.
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
                 int zishu=MAX_COUNT-s.length();
            // Recomputed on every edit; typing one character into a 149-character text shows 0.
            xianzhi.setText("剩余字数:"+zishu);
                editStart = xiugai_beizhu.getSelectionStart();
                editEnd = xiugai_beizhu.getSelectionEnd();
                if (temp.length() > MAX_COUNT) {
                    Toast.makeText(getApplicationContext(),
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT)
                            .show();
                    // Removes up to two characters before the cursor up to the selection end,
                    // starting no earlier than the beginning of the text.
                    s.delete(Math.max(0, editStart - 2), editEnd);
                    // Writing the shortened text back fires this watcher again, which refreshes
                    // the counter for the new length.
                    xiugai_beizhu.setText(s);
                    xiugai_beizhu.setSelection(editStart);
                }
        }
    };


    private void xiugai_beizhu() {
        // With no network the method returns without sending a request or showing a message.
        if (NetWorkAndGpsUtil.netState()) {
            Retrofit retrofit = RetrofitU.create();
            UserNet userNet = retrofit.create(UserNet.class);
            Call<UserIsExist> call = userNet.getMeBeizhu(xiugai_beizhu.getText().toString().trim(), MyApp.Userid);
            call.enqueue(new Callback<UserIsExist>() {
                @Override
                public void onResponse(Call<UserIsExist> call, Response<UserIsExist> response) {
                    // Any body counts as an answer: an E of "1" shows success and any other value
                    // shows failure, and both paths close the screen. A null body keeps the screen
                    // open with a no-data toast.
                    if (response.body() != null && !"".equals(response.body())) {
                        String resultE = response.body().getE(); // 判断 是否能通过
                        if ("1".equals(resultE)) {
                            Utils.showToast(getApplicationContext(), "修改信息成功!");
                        } else {
                            Utils.showToast(getApplicationContext(), "修改信息失败!");
                        }
                        finish();
                    } else {
                        Utils.showToast(Me_Gerenxinxi_beizhuActivity.this, "返回无数据!");
                    }
                }

                @Override
                public void onFailure(Call<UserIsExist> call, Throwable t) {
                    // A transport failure leaves the screen open, so the user can tap again.
                    Utils.showToast(Me_Gerenxinxi_beizhuActivity.this, "修改信息失败!");
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        xiugai_beizhu();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Names the remark field as the only view id this BaseActivity override returns.
        int[] hideArray = {R.id.me_beizhu_xiugaizhong};
        return hideArray;
    }

    /**
     * Public and takes a View; it closes the screen without sending anything.
     */
    public void xiugai_fanhui(View view){
        finish();
    }
}
