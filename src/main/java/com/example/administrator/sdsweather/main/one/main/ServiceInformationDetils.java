/*
 * Shows one service message whose title, body and id arrive as intent extras, and on opening sends
 * that id to the server through cancelMessageByMid. It also shuts down the player held in
 * NotificationService's static field, then hides the action bar before setting up the immersive
 * status bar.
 */
package com.example.administrator.sdsweather.main.one.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.util.NotificationService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceInformationDetils extends BaseActivity {
    private TextView title;
    private TextView content;
    private String shoujihao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_information_detils);
        shoujihao= SharedPreferencesUtils.getSharedPreferences(this,"Phone","phone_num");
        title=findViewById(R.id.serviceInforTitle);
        content=findViewById(R.id.content);
        Intent intent=getIntent();
        String serviceTitle = intent.getStringExtra("title");
        String serviceContent = intent.getStringExtra("content");
        String id=intent.getStringExtra("id");
        // The request is only queued here, so the title and body below are shown at once without
        // waiting for the server's reply.
        changeState(id);
        title.setText(serviceTitle);
        content.setText(serviceContent);
/*关闭媒体*/
        if (NotificationService.mp != null) {
            NotificationService.mp.stop();
            NotificationService.mp.release();
            // Clearing the shared static field after release lets later null checks skip the
            // released player instead of calling into it.
            NotificationService.mp = null;
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The status bar view is looked up by an id taken from the ndialog library's R class, not
        // this app's.
        ImmersionBar.with(this)
                .statusBarView(com.necer.ndialog.R.id.top)
                .init();
    }

    public  void back(View v){
        finish();
    }
    @Override
    public void onClick(View v) {

    }


    public void changeState(String id){
        UserNet s = RetrofitU.create().create(UserNet.class);
        Call<JsonObject> call = s.cancelMessageByMid(id);
        // enqueue runs the call asynchronously and hands the response or the failure back through
        // this callback.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if ("null".equals(response.body()) || response.body() == null) {
                } else {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
