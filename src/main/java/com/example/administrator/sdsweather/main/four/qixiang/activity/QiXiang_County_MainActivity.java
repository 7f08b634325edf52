/*
 * Loads one city's counties from the weather service and shows them as a grid over a decoded
 * background image. onCreate decodes the background, binds the grid, then checks the network. The
 * Retrofit request is enqueued only when a connection is found, and the loading overlay opened
 * before that check is closed on each path. A reply whose status field is "1" is parsed into
 * CityandCounty. Its county list feeds both the adapter and the click handler, so tapping a cell
 * opens the site-name screen with that county's name and closes this one.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.adapter.CityAdapter;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.CityandCounty;
import com.example.administrator.sdsweather.main.two.gongqiu.service.ZhanDianService;
import com.example.administrator.sdsweather.net.WeatherService;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiXiang_County_MainActivity extends BaseActivity {
    private String panduan;

    private String dizhi;

    private String type;

    /**
     * 县列表
     */
    private GridView txy_zhencity_list;
    /**
     * 县适配器
     */
    private CityAdapter adapter;
    /**
     * 市县数据
     */
    private CityandCounty andCityEntity=new CityandCounty();
    /**
     * 当前市
     */
    private String city="昭通";

    /**
     * 背景
     */
    private RelativeLayout zhanbeijing;

    //    异步任务
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__city__main);

        BitmapFactorys();
        txy_zhencity_list = (GridView) findViewById(R.id.txy_zhencity_list);
        //县
        wangluowenti();
    }

    /**
     * 背景图
     */
    public void BitmapFactorys() {
        zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores each pixel in two bytes instead of the four of the default ARGB_8888,
        // which halves the memory of this full-screen image but drops alpha; the purgeable and
        // shareable flags are ignored on newer platform releases.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable=true;
        opt.inInputShareable = true;
        // Decoding from the raw resource stream is what lets the options above apply to this
        // image.
        Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.modernhome), null, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        zhanbeijing.setBackgroundDrawable(bd);
    }

    /**
     * 网络判断
     */
    private void wangluowenti() {
        // The loading overlay is shown before the network check and is dismissed when there is
        // no network or when the request completes or fails.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
        // A null result is taken as no network; any non-null string lets the request go ahead.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsyncfindCityandCounty();
        } else {
            SimpleHUD.dismiss(this);
            SimpleHUD.context=null;
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果AsynAsk任务还在运行中
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            // 这个是取消异步Task
            task.cancel(true);
    }

    private void testAsyncfindCityandCounty() {
        WeatherService weatherService= RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        // The value of the city field is sent as the only query parameter, so the grid lists the
        // counties of that city.
        Call<String> call= weatherService.getZhandianCounty(city);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The overlay is closed before the body is checked, so an empty body or a status
                // other than "1" leaves the grid empty with no message.
                SimpleHUD.dismiss(QiXiang_County_MainActivity.this);
                SimpleHUD.context=null;
                if (response.body()!=null&& !"".equals(response.body())){
                    String resultE= ZhanDianService.getE(response.body());
                    if ("1".equals(resultE)){
                        // andCityEntity is replaced here, and both the adapter and the click
                        // listener read getCountyList() from it, so a grid position indexes the
                        // same list the listener reads.
                        andCityEntity= ZhanDianService.getAllCounty(response.body());
                        adapter = new CityAdapter(QiXiang_County_MainActivity.this, andCityEntity.getCountyList());
                        txy_zhencity_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The grid position equals the county's index in the list; for
                                // example, tapping the third cell sends the element at index 2.
                                String name = andCityEntity.getCountyList().get(position);
                                Intent intent = new Intent();
                                intent.setClass(QiXiang_County_MainActivity.this, QiXiang_SiteName_MainActivity.class);
                                intent.putExtra("name", name);
                                startActivity(intent);
                                // Finishing here removes the grid from the back stack, so leaving
                                // the site-name screen does not return to it.
                                QiXiang_County_MainActivity.this.finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                SimpleHUD.dismiss(QiXiang_County_MainActivity.this);
                SimpleHUD.context=null;
                Utils.showToast(getApplicationContext(), "查询失败，请稍后重试");
            }
        });
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
