/*
 * Shows a push notification opened through the Umeng click activity. onMessage takes the "body"
 * string extra, wraps it in a Message bundle and sends it to the handler, which parses it and
 * fills the three text views found in onCreate. The type field picks how the json field is shown.
 * A warning that carries both a user id and an identifier also triggers insertReadRecord. A parse
 * failure shows the exception message in the title view and the raw payload in the second view.
 */
package com.example.administrator.sdsweather.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.news.entity.news;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.Warning;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.SolarTerms;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushTestActivity.class.getName();

    private TextView txy_title;
    private TextView title_tech_xxx;
    private TextView content_tech_xxx;
    /**
     * handleMessage writes to the views that onCreate looks up, so a message must not be handled
     * before onCreate has run.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = msg.getData().getString("json");
            String contentJson;
            JSONObject customJson = null;
            try {
                // The custom field is itself a JSON string, so it is parsed twice, as in
                // {"body":{"custom":"{\"type\":...,\"json\":...}"}}.
                contentJson = new JSONObject(json).getJSONObject("body").getString("custom");
                customJson = new JSONObject(contentJson);
                String title = "";
                String content = "";
                // the payload may wrap type and json inside a "map" object
                if (customJson.has("map")) {
                    JSONObject customJson1 = customJson.getJSONObject("map");
                    title = customJson1.getString("type");
                    content = customJson1.getString("json");
                } else {
                    title = customJson.getString("type");
                    content = customJson.getString("json");
                }

                Gson gson = new Gson();
                txy_title.setText(title);
                // A type that matches none of the three branches sets only the title view and
                // leaves the other two unchanged.
                if (title.equals("下发信息")) {
                    news.OBean.NoticeInfoBean xinxiBean = gson.fromJson(content, news.OBean.NoticeInfoBean.class);
                    title_tech_xxx.setText(xinxiBean.getTitle());
                    content_tech_xxx.setText(xinxiBean.getContent());
                } else if (title.equals("节气信息")) {
                    title_tech_xxx.setText(content);
                    // Here json holds a plain name: the second view shows the name and the third
                    // shows the text SolarTerms returns for it.
                    content_tech_xxx.setText(SolarTerms.getContentByName(content));
                }else if(title.equals("预警信息")){
                    Warning warningjson = gson.fromJson(content,Warning.class);
                    title_tech_xxx.setText(warningjson.getYjtitle());
                    content_tech_xxx.setText(warningjson.getYjcontent());
                    // A read record is sent only when both ids are present, because the call needs
                    // both of them.
                    if((warningjson.getUserId()!=null)&&(warningjson.getIdentifier()!=null)){
                        insertReadRecord(warningjson.getUserId(), warningjson.getIdentifier());
                    }
                }
            } catch (Exception e) {
                // Missing keys, malformed JSON, a Gson failure or a null extra all end up here.
                txy_title.setText(e.getMessage());
                title_tech_xxx.setText(json);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home__jing_bao__main);

        txy_title = (TextView)findViewById(R.id.txy_title);
        title_tech_xxx = (TextView)findViewById(R.id.title_tech_xxx);
        content_tech_xxx = (TextView)findViewById(R.id.content_tech_xxx);

    }
    /**
     * Builds the service from RetrofitU.create211 and runs the call on the io scheduler, observing
     * on the main thread. All four callbacks are empty, so the response and any error are
     * discarded.
     */
    public void insertReadRecord(String staffId,String alarmId) {
        Retrofit retrofit = RetrofitU.create211();
        indicatorNet homeNet = retrofit.create(indicatorNet.class);
        Observable<Return> indicatorobservable = homeNet.recordWarningRead(staffId,alarmId);
        indicatorobservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Return aReturn) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The public method with a single View parameter fits a layout onClick handler, and it closes
     * the screen.
     */
    public void baojinghuishou(View view) {
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String contentjson = intent.getStringExtra("body");
        Message msg = new Message();
        // The handler never reads what, so only the bundled json string matters.
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("json",contentjson);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
