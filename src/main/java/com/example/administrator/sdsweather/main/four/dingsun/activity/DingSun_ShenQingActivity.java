/*
 * Screen to file a loss-assessment request: the user enters a disaster type and a description and
 * picks one photo through Album. submit sends the three, with MyApp.Userid, through
 * UpLoadUtils.oneDingSunFile. The activity is registered on the default EventBus from onCreate to
 * onDestroy. Meanwhile any ResultReturn posted there reaches onEventMainThread, which reports
 * success only for the message "ok" and closes the screen either way. onActivityResult stores the
 * chosen photo path, which submit needs before it will send anything.
 */
package com.example.administrator.sdsweather.main.four.dingsun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.ResultReturn;
import com.example.administrator.sdsweather.util.UpLoadUtils;
import com.example.administrator.sdsweather.util.Utils;
import com.yanzhenjie.album.Album;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建定损申请: the disaster type, what happened and a photo, sent with UpLoadUtils.oneDingSunFile;
 * the screen closes when the upload answers.
 */
public class DingSun_ShenQingActivity extends BaseActivity {

    /**
     * Tags the Album pick; onActivityResult accepts results only under this code.
     */
    private static final int REQUESTCODE_PICK = 300;

    private EditText typeEt;
    private EditText descEt;
    private ImageView photoImg;
    /**
     * Empty until a photo is picked; submit refuses to send while it stays empty.
     */
    private String photoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingsun_shenqing);
        initTitleView();
        setLeftButton("");
        setTitle("定损申请");
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int flag) {
                if (flag == LEFT_BTN_FLAG) {
                    finish();
                }
            }
        });
        typeEt = findViewById(R.id.dingsun_type);
        descEt = findViewById(R.id.dingsun_desc);
        photoImg = findViewById(R.id.dingsun_photo);
        photoImg.setOnClickListener(this);
        findViewById(R.id.dingsun_submit).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dingsun_photo) {
            Album.album(this).title("图库").selectCount(1).columnCount(2).camera(true).start(REQUESTCODE_PICK);
        } else if (v.getId() == R.id.dingsun_submit) {
            submit();
        }
    }

    private void submit() {
        String type = typeEt.getText().toString().trim();
        String desc = descEt.getText().toString().trim();
        // Both texts are trimmed first, so a field holding only spaces counts as empty.
        if (type.isEmpty() || desc.isEmpty()) {
            Utils.showToast("请填写灾害类型和灾害内容");
            return;
        }
        if (photoPath.isEmpty()) {
            Utils.showToast("请选择一张图片");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MyApp.Userid);
        params.put("type", type);
        params.put("typeDesc", desc);
        List<String> files = new ArrayList<>();
        files.add(photoPath);
        UpLoadUtils.oneDingSunFile(this, files, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings null data or an empty list, which keeps the earlier photo.
        // Otherwise the first path is taken, the pick being limited to one picture.
        if (requestCode == REQUESTCODE_PICK && data != null && !Album.parseResult(data).isEmpty()) {
            photoPath = Album.parseResult(data).get(0);
            Glide.with(this).load(new File(photoPath)).into(photoImg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultReturn event) {
        // A null message, or any message other than "ok", counts as a failure.
        Utils.showToast("ok".equals(event.getMsg()) ? "申请成功" : "申请失败");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
