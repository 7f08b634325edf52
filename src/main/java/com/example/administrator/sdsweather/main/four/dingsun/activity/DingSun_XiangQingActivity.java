/*
 * Shows the full detail of one record chosen on the list screen. onCreate reads the serialized
 * YuanChengDingSun from the intent's "bundle" extra and keeps its id. wangluowenti checks
 * connectivity and then testAsyncqixiang requests that id through TobaccoNet.
 * YuanChangDingSunservice parses the response, and when its E value is "1" the first parsed record
 * fills the text views, sets the status label from its hear code, and splits its image field into
 * URLs for the grid adapter. The pending call is kept in dingSunCall so onDestroy can cancel it,
 * and a cancelled call's failure callback returns without touching the UI.
 */
package com.example.administrator.sdsweather.main.four.dingsun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.adapter.VeryChuanImagesAdapter;
import com.example.administrator.sdsweather.main.four.dingsun.entity.YuanChengDingSun;
import com.example.administrator.sdsweather.main.four.dingsun.service.YuanChangDingSunservice;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DingSun_XiangQingActivity extends BaseActivity {
    private TextView baodanhao;
    private TextView zhuangtai;
    private TextView time;
    private TextView address;
    private TextView leixing;
    private TextView miaoshu;
    private ArrayList<ManorImg> mDatas;
    private VeryChuanImagesAdapter adapter2;
    private Furit_GridView head;
    private String tuming;
    private RelativeLayout rlnews;
    private TextView zaihaidizhi;
    private String[] imageNames;
    private ImageView tu;
    private View top;

    /**
     * Status labels chosen by hear code: "0" shows hear_1, "1" hear_2, "2" hear_3 and "3" hear_4;
     * any other code leaves the status view as the layout defines it.
     */
    private String hear_1="未处理";
    private String hear_2="已处理";
    private String hear_3="受理";
    private String hear_4="不受理";

    private YuanChengDingSun dingsun;
    /**
     * Static, so it is shared by every instance of this activity; onCreate overwrites it with the
     * record passed in, and testAsyncqixiang reads it when building the request.
     */
    private static int id;
List<YuanChengDingSun> shuju;
    AsyncTask<String, Long, String> task;
    /**
     * Held so onDestroy can cancel a request that is still in flight when the screen closes.
     */
    private Call<String> dingSunCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingsunxiangqing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        top= findViewById(R.id.top);
        ImmersionBar.with(this).statusBarView(top).init();
        // init must run before the request starts, because the response callback writes into the
        // views it looks up.
        init();
        // Expects the launching intent to carry a Bundle under "bundle" holding a Serializable
        // under "wpcell", as the list screen sends; without that extra this line throws.
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
         dingsun = (YuanChengDingSun) bundle.getSerializable("wpcell");
        id =dingsun.getId();
wangluowenti();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume moves focus onto the rlnews container, which setDefaultFocusable first makes
        // focusable in touch mode as well.
        setDefaultFocusable();
    }

    private void setDefaultFocusable() {
        rlnews = (RelativeLayout)findViewById(R.id.rlnews);
        rlnews.setFocusable(true);
        rlnews.setFocusableInTouchMode(true);
        rlnews.requestFocus();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 控件初始化
     */
    public void init(){
        zaihaidizhi=findViewById(R.id.zaihaidizhi);
        baodanhao=findViewById(R.id.baodanhao);
        zhuangtai=findViewById(R.id.zhuangtai);
        time=findViewById(R.id.time);
        address=findViewById(R.id.address);
        leixing=findViewById(R.id.leixing);
        miaoshu=findViewById(R.id.miaoshu);
        head=findViewById(R.id.wangge_tupian);
        tu=findViewById(R.id.tu);

    }


    /**
     * The loading HUD is shown before the network check. The offline branch dismisses the HUD and
     * shows a toast.
     */
    public void wangluowenti(){
        SimpleHUD.showLoadingMessage( this, "正在加载...", true );
        NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(this);
        // A non-null result from isOpenNetWork counts as online; null takes the offline branch.
        String ff=ww.isOpenNetWork();
        if (ff!=null) {
            testAsyncqixiang();
        }
        else{
            SimpleHUD.dismiss( this );
            wangluo();
        }
    }

    public void wangluo()
    {
        Utils.showToast( this, "网络出现异常，请及时检查" );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        if (dingSunCall != null) {
            dingSunCall.cancel();
        }
    }
    private void testAsyncqixiang() {
        TobaccoNet tobaccoNet= RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // The numeric id is sent as its decimal string, so 42 is sent as "42".
        final Call<String> call =tobaccoNet.getDingSun(""+id);
        dingSunCall = call;
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss( DingSun_XiangQingActivity.this);
                // The HUD's static context is cleared right after dismissing it.
                SimpleHUD.context = null;
                // A null or empty body leaves the screen as laid out, with the HUD already
                // dismissed.
                if (response.body() != null && !"".equals(response.body())){
                    String resultE=YuanChangDingSunservice.getE(response.body());
                    // Only an E value of "1" fills the screen; any other value leaves it
                    // unchanged.
                    if ("1".equals(resultE)) {
                        shuju = YuanChangDingSunservice.getYuanChengDingSunList_byresult(response.body());
                        // Only the first record of the parsed list is shown, so the list must hold
                        // at least one entry.
                        String hear=shuju.get(0).getHear();
                        if("0".equals(hear)){
                            zhuangtai.setText(hear_1);
                            zhuangtai.setBackgroundResource(R.drawable.weichuli);
                        }else if("1".equals(hear)){
                            zhuangtai.setText(hear_2);
                            zhuangtai.setBackgroundResource(R.drawable.yichuli);
                        }else if("2".equals(hear)){
                            zhuangtai.setText(hear_3);
                            zhuangtai.setBackgroundResource(R.drawable.yitongguobg);
                        }else if("3".equals(hear)){
                            zhuangtai.setText(hear_4);
                            zhuangtai.setBackgroundResource(R.drawable.weitongguobg);
                        }
                        baodanhao.setText(shuju.get(0).getInsureId());
                        time.setText(shuju.get(0).getDisasterTime());
                        address.setText(shuju.get(0).getUserAdd());
                        leixing.setText(shuju.get(0).getMoId());
                        zaihaidizhi.setText(shuju.get(0).getDisasterAdd());
                        miaoshu.setText(shuju.get(0).getDisasterDetail());

                        String panduan=shuju.get(0).getDisasterImg();
                        if (panduan!="null"&&!"null".equals(panduan)){

                            tuming=shuju.get(0).getDisasterImg();
                            // Image names are separated by apostrophes: a value a.jpg'b.jpg gives
                            // two entries, each prefixed with BASEPATH + "/insureImgs/" and used
                            // as both the thumbnail and the large-image URL.
                            imageNames = tuming.split("'");
                            mDatas = new ArrayList<ManorImg>();
                            for (int i = 0; i < imageNames.length; i++) {
                                ManorImg manorImg = new ManorImg();
                                manorImg.setAddr(SharedPreferencesUtils.BASEPATH +"/insureImgs/" + imageNames[i]);
                                String url = SharedPreferencesUtils.BASEPATH +"/insureImgs/"+ imageNames[i];
                                manorImg.setBigImg(url);
                                mDatas.add(manorImg);
                            }

                            // The adapter receives the grid view itself as well as the image list.
                            adapter2 = new VeryChuanImagesAdapter(DingSun_XiangQingActivity.this, head, mDatas);
                            head.setAdapter(adapter2);
                        }else{
                            // When the image field holds the literal text "null", the placeholder
                            // drawable is loaded into tu and the grid gets no adapter.
                            Glide.with(DingSun_XiangQingActivity.this).load(R.drawable.loadingimgbg).into(tu);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A call cancelled by onDestroy ends up here, and returning early skips the HUD
                // and toast for a screen that is gone.
                if (call.isCanceled()) {
                    return;
                }
                SimpleHUD.dismiss( DingSun_XiangQingActivity.this);
                SimpleHUD.context = null;
                wangluo();
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void newsView_finish(View v) {
        finish();
    }

}
