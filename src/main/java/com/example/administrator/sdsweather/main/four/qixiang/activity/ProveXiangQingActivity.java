/*
 * Shows the details of one submitted proof application, looked up by the id of a WPCell passed in
 * the starting intent. onCreate reads that id, binds the views, and wangluowenti shows a loading
 * HUD and checks the network before testAsync_zz requests the record. The response is parsed by
 * WPservice, and the first record fills the text views, the status badge and an image loaded with
 * Glide. onDestroy cancels the pending request, and onFailure ignores cancelled calls, so no toast
 * appears after the screen closes.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.four.qixiang.entity.WPCell;
import com.example.administrator.sdsweather.main.four.qixiang.service.WPservice;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProveXiangQingActivity extends BaseActivity {
    private ImageView fanhui,qixiangimg;
    private TextView name,shijian,dizhi,shengfenzheng,contents,zhuangtai,title;
    private WPCell wpcell;
    /**
     * Labels for status codes "0" to "3" in the response, in that order.
     */
    private String hear_1 = "未处理",hear_2="已处理",hear_3 ="审核通过",hear_4 ="审核未通过";
    AsyncTask<String, Long, String> task;
    private Call<String> detailCall;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it before that
     * instance's request reads it.
     */
    private static int id;
    List<WPCell> shuju;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provexiangqing);
        // The caller must put a Bundle under "bundle" that holds a serialized WPCell under
        // "wpcell"; only its id is used here.
        Bundle bund = getIntent().getExtras().getBundle("bundle");
        wpcell= (WPCell) bund.getSerializable("wpcell");
        id = wpcell.getId();
        init();
        addOnClickListener();
        wangluowenti();
    }
    private void init() {
        fanhui          = (ImageView) findViewById(R.id.returnback);
        qixiangimg      = (ImageView) findViewById(R.id.qixiangimg);
        name            = (TextView) findViewById(R.id.name);
        shijian         = (TextView) findViewById(R.id.shijian);
        dizhi           = (TextView) findViewById(R.id.dizhi);
        shengfenzheng   = (TextView) findViewById(R.id.shengfenzheng);
        contents        = (TextView) findViewById(R.id.contents);
        zhuangtai       = (TextView) findViewById(R.id.zhuangtai);
        title           = (TextView) findViewById(R.id.title);
    }

    private void addOnClickListener() {
        fanhui.setOnClickListener(this);
    }
    public void wangluowenti() {
        // The HUD is dismissed in onResponse, or in wangluo when there is no network or the request fails.
        SimpleHUD.showLoadingMessage(this,"正在加载...", true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsync_zz();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        SimpleHUD.dismiss(this);
        Utils.showToast(this,"网络出现异常，请及时检查");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here makes onFailure run with a cancelled call, which it ignores.
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (task!=null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);//如果Task还在运行，则先取消它
            }
        }
    }
    private void testAsync_zz() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        detailCall = tobaccoNet.getProveDetails("" + id);
        detailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(ProveXiangQingActivity.this);
                // A null or empty body is ignored, and since the HUD is already gone the screen
                // simply stays unfilled.
                if(response.body() != null  && !"".equals(response.body())) {
                    String resultE = WPservice.getE(response.body());
                    // WPservice.getE extracts a result code; only "1" leads to the record being
                    // parsed and shown.
                    if("1".equals(resultE)) {
                        shuju = WPservice.getKaoYannwenList_byresult(response.body());
                        // Only the first parsed record is displayed. A status other than "0" to
                        // "3" leaves the badge unchanged.
                        String panduan = shuju.get(0).getHear();
                        if ("0".equals(panduan)) {
                            zhuangtai.setText(hear_1);
                            zhuangtai.setBackgroundResource(R.drawable.weichuli);
                        } else if ("1".equals(panduan)) {
                            zhuangtai.setText(hear_2);
                            zhuangtai.setBackgroundResource(R.drawable.yichuli);
                        } else if ("2".equals(panduan)) {
                            zhuangtai.setText(hear_3);
                            zhuangtai.setBackgroundResource(R.drawable.yitongguobg);
                        } else if ("3".equals(panduan)) {
                            zhuangtai.setText(hear_4);
                            zhuangtai.setBackgroundResource(R.drawable.weitongguobg);
                        }
                        title.setText(shuju.get(0).getProveTitle());
                        name.setText(shuju.get(0).getTrueName());
                        String jiequ = shuju.get(0).getProveTime();
                        // Keeps the first 11 characters of the proof time; for example "2020-01-02
                        // 10:00:00" would show as "2020-01-02 ".
                        shijian.setText(jiequ.substring(0, 11));
                        dizhi.setText(shuju.get(0).getCity() + "  " + shuju.get(0).getCounty());
                        shengfenzheng.setText(shuju.get(0).getIdNum());
                        contents.setText(shuju.get(0).getProveDetail());
                        // The image URL is the fixed upload path constant followed by the record's
                        // proveImg value.
                        Glide.with(ProveXiangQingActivity.this).load(SharedPreferencesUtils.UPLOADQIXIANGZHENGMINGPATH+shuju.get(0).getProveImg()).into(qixiangimg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancelled call comes from onDestroy, so returning early avoids touching the
                // HUD and showing a toast for a closed screen.
                if (call.isCanceled()) {
                    return;
                }
                wangluo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==fanhui){
            finish();
        }
    }
}
