/*
 * Main screen of the online supply/demand market. Two tab buttons swap a 求购 fragment and a 出售
 * fragment into one container. Other controls open the publish screen, close the activity, or
 * capture and share a screenshot of the content area. On creation it shows the 求购 tab by passing
 * that button to onClick, as if it had been tapped. It also requests a recruitment count for the
 * user's region, using region values stored in shared preferences.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.gongqiu.fragment.SupplydemandFragment_chushou;
import com.example.administrator.sdsweather.main.two.gongqiu.fragment.SupplydemandFragment_qiugou;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.ScreenShoot;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * 供求主界面
 */
public class GongQiuMainActivity extends BaseActivity{
    private Button qiugou, chushou;
    private TextView fabu;
    private ImageView gongqiuimg;
    private RelativeLayout rl_shuoguo;
    private View top;
    /**
     * These views are all bound in initOnclickButton and routed to this activity's onClick.
     */
    private ImageView img_liveShare;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongqiumain);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        top = this.findViewById(R.id.top);
        ImmersionBar.with(this).statusBarView(top).init();
        // The views must be found first, because addOnclickListener and the simulated tap through
        // onClick(qiugou) both dereference them.
        initOnclickButton();
        addOnclickListener();
        onClick(qiugou);
        getEmployNum();

    }

    private void initOnclickButton() {
        qiugou = (Button) findViewById(R.id.qiugou);
        chushou = (Button) findViewById(R.id.chushou);
        fabu = (TextView) findViewById(R.id.fabubutton);
        gongqiuimg = (ImageView) findViewById(R.id.gongqiuimg);
        rl_shuoguo=(RelativeLayout)findViewById(R.id.rl_shuoguo);
        img_liveShare=(ImageView)findViewById(R.id.img_liveShare);
        showOpenEyes("13");
        // Tourists still get a clickable publish label. Only its text and colour change here, and
        // the tap itself is redirected in onClick.
        if (Utils.isTourist()){
            fabu.setText("我要发布(未登录)");
            fabu.setTextColor(Color.GRAY);
        }

    }

    private void addOnclickListener() {
        // Passing this works because the activity acts as the listener, so every registered view
        // ends up in the switch in onClick.
        qiugou.setOnClickListener(this);
        chushou.setOnClickListener(this);
        fabu.setOnClickListener(this);
        gongqiuimg.setOnClickListener(this);
        img_liveShare.setOnClickListener(this);
    }





    //获取劳务信息本县招聘条数
    private void getEmployNum() {
        // All four region values come from the "city" preferences file. They are sent with the
        // user id and the constant "2".
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
        Retrofit retrofit = RetrofitU.create();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        // The request runs on an IO thread, and its callbacks are delivered on the Android main
        // thread.
        homeNet.getEmployNum(MyApp.Userid,"2",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Return value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A fresh transaction is begun inside each tab case, since a committed transaction cannot
        // be reused.
        FragmentTransaction tran;
        switch (v.getId()) {
            case R.id.qiugou:
                // The selected tab gets the "…zhong" background and white text, and the other tab
                // reverts to its plain drawable and grey-green text.
                qiugou.setBackgroundResource(R.drawable.qiugouzhong);
                chushou.setBackgroundResource(R.drawable.chushou);
                qiugou.setTextColor(getResources().getColor(R.color.white));
                chushou.setTextColor(getResources().getColor(R.color.gqxx_btn_color));
                // replace removes whatever fragment the container held, so exactly one tab
                // fragment is shown at a time. The tabs use getFragmentManager, the platform
                // fragment manager, so the fragments must be platform fragments.
                SupplydemandFragment_qiugou SF = SupplydemandFragment_qiugou
                        .getInstance("UF");
                tran = getFragmentManager().beginTransaction();
                tran.replace(R.id.framegongqiu, SF);
                tran.commit();
                break;

            case R.id.chushou:
                qiugou.setBackgroundResource(R.drawable.qiugou);
                chushou.setBackgroundResource(R.drawable.chushouzhong);
                qiugou.setTextColor(getResources().getColor(R.color.gqxx_btn_color));
                chushou.setTextColor(getResources().getColor(R.color.white));
                SupplydemandFragment_chushou SF1 = SupplydemandFragment_chushou
                        .getInstance("UF");
                tran = getFragmentManager().beginTransaction();
                tran.replace(R.id.framegongqiu, SF1);
                tran.commit();

                break;
            case R.id.fabubutton:
                // Tourists are sent to registration with an explanatory message. Logged-in users
                // open the publish screen with an empty "name" extra.
                if (Utils.isTourist()){
                    MyApp.toRegisterActivity(this,"上传线上市场功能需要注册用户才可以使用！");
                }else {
                    Intent intent = new Intent(this, SupplydemandActivity_fabu.class);
                    intent.putExtra("name", "");
                    startActivity(intent);
                }

                break;

            case R.id.gongqiuimg://返回键点击事件
                finish();
                break;

            case R.id.img_liveShare://说说截图
                // The loading message is shown on the main thread. The screenshot work is then
                // started on a separate thread so the UI is not blocked.
                SimpleHUD.showLoadingMessage(GongQiuMainActivity.this, "正在截图...",true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // rl_shuoguo is passed as both view arguments. The capture is saved under
                        // the file name "ShareImg.png".
                        ScreenShoot.showPopupMenu(MyApp.AppContext, rl_shuoguo, rl_shuoguo, "ShareImg.png");
                    }
                }).start();
                break;

        }


    }
}
